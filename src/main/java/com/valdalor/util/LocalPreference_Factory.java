/*
 * Builds a LocalPreference for Dagger in two steps: the no-argument constructor runs first, then
 * LocalPreference_MembersInjector's static setters inject its Context and Gson fields. The factory
 * holds only the two providers and queries each one on every get() call.
 */
package com.valdalor.util;

import android.content.Context;

import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocalPreference_Factory implements Factory<LocalPreference> {
  private final Provider<Context> mContextProvider;

  private final Provider<Gson> gsonProvider;

  public LocalPreference_Factory(Provider<Context> mContextProvider,
      Provider<Gson> gsonProvider) {
    this.mContextProvider = mContextProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public LocalPreference get() {
    // The fields are assigned after construction, so LocalPreference's constructor cannot rely on
    // mContext or gson.
    LocalPreference instance = newInstance();
    LocalPreference_MembersInjector.injectMContext(instance, mContextProvider.get());
    LocalPreference_MembersInjector.injectGson(instance, gsonProvider.get());
    return instance;
  }

  public static LocalPreference_Factory create(Provider<Context> mContextProvider,
      Provider<Gson> gsonProvider) {
    return new LocalPreference_Factory(mContextProvider, gsonProvider);
  }

  public static LocalPreference newInstance() {
    return new LocalPreference();
  }
}
