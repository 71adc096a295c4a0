/*
 * Fills the localPreference field of a MyFirebaseMessagingService that has already been created.
 * The injector keeps only a LocalPreference provider. injectMembers asks that provider for a value
 * on each call and passes it to the static injectLocalPreference, which assigns the field
 * directly.
 */
package com.valdalor.service;

import com.valdalor.util.LocalPreference;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MyFirebaseMessagingService_MembersInjector implements MembersInjector<MyFirebaseMessagingService> {
  private final Provider<LocalPreference> localPreferenceProvider;

  public MyFirebaseMessagingService_MembersInjector(Provider<LocalPreference> localPreferenceProvider) {
    this.localPreferenceProvider = localPreferenceProvider;
  }

  public static MembersInjector<MyFirebaseMessagingService> create(
      Provider<LocalPreference> localPreferenceProvider) {
    return new MyFirebaseMessagingService_MembersInjector(localPreferenceProvider);
  }

  @Override
  public void injectMembers(MyFirebaseMessagingService instance) {
    // The provider is queried on every injection, so whether services share one LocalPreference
    // depends on that provider.
    injectLocalPreference(instance, localPreferenceProvider.get());
  }

  @InjectedFieldSignature("com.valdalor.service.MyFirebaseMessagingService.localPreference")
  public static void injectLocalPreference(MyFirebaseMessagingService instance,
      LocalPreference localPreference) {
    // This is a plain field write from another class, so localPreference must not be private in
    // the service.
    instance.localPreference = localPreference;
  }
}
