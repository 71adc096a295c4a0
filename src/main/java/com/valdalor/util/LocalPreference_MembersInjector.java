/*
 * Writes the mContext and gson fields of a LocalPreference object that already exists.
 * injectMembers takes one value from each stored provider and hands it to the matching static
 * setter. LocalPreference_Factory calls the same static setters directly, so both paths set the
 * two fields in the same order.
 */
package com.valdalor.util;

import android.content.Context;

import com.google.gson.Gson;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class LocalPreference_MembersInjector implements MembersInjector<LocalPreference> {
  private final Provider<Context> mContextProvider;

  private final Provider<Gson> gsonProvider;

  public LocalPreference_MembersInjector(Provider<Context> mContextProvider,
      Provider<Gson> gsonProvider) {
    this.mContextProvider = mContextProvider;
    this.gsonProvider = gsonProvider;
  }

  public static MembersInjector<LocalPreference> create(Provider<Context> mContextProvider,
      Provider<Gson> gsonProvider) {
    return new LocalPreference_MembersInjector(mContextProvider, gsonProvider);
  }

  @Override
  public void injectMembers(LocalPreference instance) {
    // mContext is set before gson. Neither setter checks for null, so a null from a provider is
    // stored as it is.
    injectMContext(instance, mContextProvider.get());
    injectGson(instance, gsonProvider.get());
  }

  @InjectedFieldSignature("com.valdalor.util.LocalPreference.mContext")
  public static void injectMContext(LocalPreference instance, Context mContext) {
    // Assigning the field from this class requires that mContext and gson are not private in
    // LocalPreference.
    instance.mContext = mContext;
  }

  @InjectedFieldSignature("com.valdalor.util.LocalPreference.gson")
  public static void injectGson(LocalPreference instance, Gson gson) {
    instance.gson = gson;
  }
}
