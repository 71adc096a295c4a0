/*
 * Fills three fields declared on LoginActivity itself, the navigation helper, local preference and
 * network monitor, from providers stored at construction. Unlike the other activity injectors
 * here, it assigns through its own static setters and supplies no DateHelper. injectMembers reads
 * each provider once and sets the fields in that order.
 */
package com.valdalor.activity;

import com.valdalor.api.NetworkMonitor;
import com.valdalor.helper.NavigationHelper;
import com.valdalor.util.LocalPreference;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  private final Provider<NavigationHelper> navigationHelperProvider;

  private final Provider<LocalPreference> localPreferenceProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  /**
   * The parameter order starts with the navigation helper. Callers of create must pass the
   * providers in that order, not in the local-preference-first order that the BaseActivity
   * injectors use.
   */
  public LoginActivity_MembersInjector(Provider<NavigationHelper> navigationHelperProvider,
      Provider<LocalPreference> localPreferenceProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    this.navigationHelperProvider = navigationHelperProvider;
    this.localPreferenceProvider = localPreferenceProvider;
    this.networkMonitorProvider = networkMonitorProvider;
  }

  public static MembersInjector<LoginActivity> create(
      Provider<NavigationHelper> navigationHelperProvider,
      Provider<LocalPreference> localPreferenceProvider,
      Provider<NetworkMonitor> networkMonitorProvider) {
    return new LoginActivity_MembersInjector(navigationHelperProvider, localPreferenceProvider, networkMonitorProvider);
  }

  @Override
  public void injectMembers(LoginActivity instance) {
    // If a get call throws, the fields assigned before it keep their values and the later ones are
    // not touched.
    injectNavigationHelper(instance, navigationHelperProvider.get());
    injectLocalPreference(instance, localPreferenceProvider.get());
    injectNetworkMonitor(instance, networkMonitorProvider.get());
  }

  /**
   * These setters assign the LoginActivity fields directly. Each field must stay reachable from
   * this package under the name recorded in the annotation.
   */
  @InjectedFieldSignature("com.valdalor.activity.LoginActivity.navigationHelper")
  public static void injectNavigationHelper(LoginActivity instance,
      NavigationHelper navigationHelper) {
    instance.navigationHelper = navigationHelper;
  }

  @InjectedFieldSignature("com.valdalor.activity.LoginActivity.localPreference")
  public static void injectLocalPreference(LoginActivity instance,
      LocalPreference localPreference) {
    instance.localPreference = localPreference;
  }

  @InjectedFieldSignature("com.valdalor.activity.LoginActivity.networkMonitor")
  public static void injectNetworkMonitor(LoginActivity instance,
      NetworkMonitor networkMonitor) {
    instance.networkMonitor = networkMonitor;
  }
}
