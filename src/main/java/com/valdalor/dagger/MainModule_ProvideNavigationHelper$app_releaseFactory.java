/*
 * Produces a NavigationHelper for injection, delegating each get() to the module passed at
 * construction; create() is the static way to build this factory.
 */
package com.valdalor.dagger;

import com.valdalor.helper.NavigationHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideNavigationHelper$app_releaseFactory implements Factory<NavigationHelper> {
  private final MainModule module;

  public MainModule_ProvideNavigationHelper$app_releaseFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public NavigationHelper get() {
    return provideNavigationHelper$app_release(module);
  }

  public static MainModule_ProvideNavigationHelper$app_releaseFactory create(MainModule module) {
    return new MainModule_ProvideNavigationHelper$app_releaseFactory(module);
  }

  /**
   * A null result from the module is turned into an exception here, so get() either returns a
   * non-null helper or fails.
   */
  public static NavigationHelper provideNavigationHelper$app_release(MainModule instance) {
    return Preconditions.checkNotNull(instance.provideNavigationHelper$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
