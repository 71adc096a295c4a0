/*
 * Supplies DateHelper objects to Dagger: create() returns one shared factory, and each get() call
 * builds a new DateHelper.
 */
package com.valdalor.helper;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class DateHelper_Factory implements Factory<DateHelper> {
  @Override
  public DateHelper get() {
    return newInstance();
  }

  public static DateHelper_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DateHelper newInstance() {
    return new DateHelper();
  }

  // The holder class builds the shared factory only when create() first loads it.
  private static final class InstanceHolder {
    private static final DateHelper_Factory INSTANCE = new DateHelper_Factory();
  }
}
