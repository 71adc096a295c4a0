/*
 * Supplies a SignUpActivity with a navigation helper, local preferences and a network monitor; no
 * date helper is involved. The constructor or create stores three providers. injectMembers pulls
 * one value from each, in that order, and passes it to this class's own static setters. Each
 * setter assigns one field of the activity directly, with the field named in its
 * InjectedFieldSignature annotation.
 */
package com.valdalor.activity;

import com.valdalor.api.NetworkMonitor;
import com.valdalor.helper.NavigationHelper;
import com.valdalor.util.LocalPreference;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class SignUpActivity_MembersInjector implements MembersInjector<SignUpActivity> {
  private final Provider<NavigationHelper> navigationHelperProvider;

  private final Provider<LocalPreference> localPreferenceProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  public SignUpActivity_MembersInjector(Provider<NavigationHelper> navigationHelperProvider,
      Provider<LocalPreference> localPreferenceProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    this.navigationHelperProvider = navigationHelperProvider;
    this.localPreferenceProvider = localPreferenceProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  public static MembersInjector<SignUpActivity> create(
      Provider<NavigationHelper> navigationHelperProvider,
      Provider<LocalPreference> localPreferenceProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    return new SignUpActivity_MembersInjector(navigationHelperProvider, localPreferenceProvider, networkMonitorProvider);
  }

  /**
   * Order is navigation, preferences, network monitor. If a get() throws, the fields assigned
   * before it remain set.
   */
  @Override
  public void injectMembers(SignUpActivity instance) {
    injectNavigationHelper(instance, navigationHelperProvider.get());
    injectLocalPreference(instance, localPreferenceProvider.get());
    injectNetworkMonitor(instance, networkMonitorProvider.get());
  }

  /**
   * Plain field write with no null check. It can also be called on its own to place a chosen
   * NavigationHelper, for example a test double, without going through a provider.
   */
  @InjectedFieldSignature("com.valdalor.activity.SignUpActivity.navigationHelper")
  public static void injectNavigationHelper(SignUpActivity instance,
      NavigationHelper navigationHelper) {
    instance.navigationHelper = navigationHelper;
  }

  /**
   * Assigns localPreference directly. A null argument is stored as is.
   */
  @InjectedFieldSignature("com.valdalor.activity.SignUpActivity.localPreference")
  public static void injectLocalPreference(SignUpActivity instance,
      LocalPreference localPreference) {
    instance.localPreference = localPreference;
  }

  /**
   * Writes networkMonitor straight onto the activity, overwriting whatever value was there.
   */
  @InjectedFieldSignature("com.valdalor.activity.SignUpActivity.networkMonitor")
  public static void injectNetworkMonitor(SignUpActivity instance,
      NetworkMonitor networkMonitor) {
    instance.networkMonitor = networkMonitor;
  }
}
