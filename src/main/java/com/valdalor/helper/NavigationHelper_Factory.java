/*
 * Supplies NavigationHelper objects to Dagger: create() hands out one shared factory that holds no
 * state, and each get() call returns a new NavigationHelper from newInstance().
 */
package com.valdalor.helper;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NavigationHelper_Factory implements Factory<NavigationHelper> {
  @Override
  public NavigationHelper get() {
    return newInstance();
  }

  public static NavigationHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NavigationHelper newInstance() {
    return new NavigationHelper();
  }

  private static final class InstanceHolder {
    /**
     * Built once, when create() first loads InstanceHolder.
     */
    private static final NavigationHelper_Factory INSTANCE = new NavigationHelper_Factory();
  }
}
