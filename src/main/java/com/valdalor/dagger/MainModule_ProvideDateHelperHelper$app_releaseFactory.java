/*
 * Supplies a DateHelper to the dependency graph by calling the module's provider on every get();
 * nothing is cached here.
 */
package com.valdalor.dagger;

import com.valdalor.helper.DateHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainModule_ProvideDateHelperHelper$app_releaseFactory implements Factory<DateHelper> {
  private final MainModule module;

  public MainModule_ProvideDateHelperHelper$app_releaseFactory(MainModule module) {
    this.module = module;
  }

  @Override
  public DateHelper get() {
    return provideDateHelperHelper$app_release(module);
  }

  public static MainModule_ProvideDateHelperHelper$app_releaseFactory create(MainModule module) {
    return new MainModule_ProvideDateHelperHelper$app_releaseFactory(module);
  }

  /**
   * Static so callers can use it without a factory instance; a null from the module throws at once
   * rather than reaching the injected field.
   */
  public static DateHelper provideDateHelperHelper$app_release(MainModule instance) {
    return Preconditions.checkNotNull(instance.provideDateHelperHelper$app_release(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
