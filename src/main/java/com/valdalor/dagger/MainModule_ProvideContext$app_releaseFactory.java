/*
 * Supplies a Context to the dependency graph. Each get() call asks the held module for a fresh
 * value through the static helper. That helper rejects a null result with an exception naming the
 * non-@Nullable @Provides rule instead of passing null on.
 */
package com.valdalor.dagger;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideContext$app_releaseFactory implements Factory<Context> {
  private final MainModule module;

  public MainModule_ProvideContext$app_releaseFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext$app_release(module);
  }

  public static MainModule_ProvideContext$app_releaseFactory create(MainModule module) {
    return new MainModule_ProvideContext$app_releaseFactory(module);
  }

  public static Context provideContext$app_release(MainModule instance) {
    return Preconditions.checkNotNull(instance.provideContext$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
