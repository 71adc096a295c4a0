/*
 * Dagger members injector for AttachmentListAdapter, holding one provider per injected field.
 * injectMembers pulls a NavigationHelper and a LocalPreference from their providers and assigns
 * them to nav_helper and localPreference through the two static setters.
 */
package com.valdalor.adapter;

import com.valdalor.helper.NavigationHelper;
import com.valdalor.util.LocalPreference;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AttachmentListAdapter_MembersInjector implements MembersInjector<AttachmentListAdapter> {
  private final Provider<NavigationHelper> navHelperProvider;

  private final Provider<LocalPreference> localPreferenceProvider;

  public AttachmentListAdapter_MembersInjector(Provider<NavigationHelper> navHelperProvider,
      Provider<LocalPreference> localPreferenceProvider) {
    this.navHelperProvider = navHelperProvider;
    this.localPreferenceProvider = localPreferenceProvider;
  }

  public static MembersInjector<AttachmentListAdapter> create(
      Provider<NavigationHelper> navHelperProvider,
      Provider<LocalPreference> localPreferenceProvider) {
    return new AttachmentListAdapter_MembersInjector(navHelperProvider, localPreferenceProvider);
  }

  @Override
  public void injectMembers(AttachmentListAdapter instance) {
    // nav_helper is set first; if this get() throws, localPreference is never assigned.
    injectNav_helper(instance, navHelperProvider.get());
    injectLocalPreference(instance, localPreferenceProvider.get());
  }

  @InjectedFieldSignature("com.valdalor.adapter.AttachmentListAdapter.nav_helper")
  public static void injectNav_helper(AttachmentListAdapter instance, NavigationHelper nav_helper) {
    instance.nav_helper = nav_helper;
  }

  /**
   * Like the nav_helper setter, this writes the field directly and can be called alone to set only
   * localPreference.
   */
  @InjectedFieldSignature("com.valdalor.adapter.AttachmentListAdapter.localPreference")
  public static void injectLocalPreference(AttachmentListAdapter instance,
      LocalPreference localPreference) {
    instance.localPreference = localPreference;
  }
}
