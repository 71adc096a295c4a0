/*
 * Hands out the module's Gson through get(). The module is called on every request, so whether
 * callers share one instance depends on the module.
 */
package com.valdalor.dagger;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvidesGson$app_releaseFactory implements Factory<Gson> {
  private final MainModule module;

  public MainModule_ProvidesGson$app_releaseFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return providesGson$app_release(module);
  }

  public static MainModule_ProvidesGson$app_releaseFactory create(MainModule module) {
    return new MainModule_ProvidesGson$app_releaseFactory(module);
  }

  public static Gson providesGson$app_release(MainModule instance) {
    // Throws with a fixed message if the module returns null.
    return Preconditions.checkNotNull(instance.providesGson$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
