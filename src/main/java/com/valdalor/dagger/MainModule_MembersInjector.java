/*
 * Writes a LocalPreference into a MainModule's localPreference field. injectMembers takes the
 * value from the provider passed at construction, while the static injectLocalPreference assigns a
 * given LocalPreference directly, so a caller can fill the field without building a provider.
 */
package com.valdalor.dagger;

import com.valdalor.util.LocalPreference;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class MainModule_MembersInjector implements MembersInjector<MainModule> {
  private final Provider<LocalPreference> localPreferenceProvider;

  public MainModule_MembersInjector(Provider<LocalPreference> localPreferenceProvider) {
    this.localPreferenceProvider = localPreferenceProvider;
  }

  public static MembersInjector<MainModule> create(Provider<LocalPreference> localPreferenceProvider) {
    return new MainModule_MembersInjector(localPreferenceProvider);
  }

  @Override
  public void injectMembers(MainModule instance) {
    // A new get() on every call, so injecting twice may hand over two different LocalPreference
    // objects, depending on the provider.
    injectLocalPreference(instance, localPreferenceProvider.get());
  }

  @InjectedFieldSignature("com.valdalor.dagger.MainModule.localPreference")
  public static void injectLocalPreference(
      MainModule instance, LocalPreference localPreference) {
    instance.localPreference = localPreference;
  }
}
