/*
 * Supplies a SplashScreenActivity with a network monitor, local preferences and a navigation
 * helper. Three providers are stored by the constructor or create. injectMembers asks each for a
 * value, network monitor first, and passes it to a static setter in this class. Each setter writes
 * one activity field directly, and the InjectedFieldSignature annotation on it names that field.
 * The setters are public and static, so other code can also call them to set a single field
 * without building an injector.
 */
package com.valdalor.activity;

import com.valdalor.api.NetworkMonitor;
import com.valdalor.helper.NavigationHelper;
import com.valdalor.util.LocalPreference;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

/**
 * Stores only the three final providers; no per-activity state is kept between injections.
 */
public final class SplashScreenActivity_MembersInjector implements MembersInjector<SplashScreenActivity> {
  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<LocalPreference> localPreferenceProvider;

  private final Provider<NavigationHelper> navigationHelperProvider;

  public SplashScreenActivity_MembersInjector(Provider<NetworkMonitor> networkMonitorProvider,
      Provider<LocalPreference> localPreferenceProvider,
      Provider<NavigationHelper> navigationHelperProvider) {
    this.networkMonitorProvider = networkMonitorProvider;
    this.localPreferenceProvider = localPreferenceProvider;
    this.navigationHelperProvider = navigationHelperProvider;
  }

  public static MembersInjector<SplashScreenActivity> create(
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<LocalPreference> localPreferenceProvider,
      Provider<NavigationHelper> navigationHelperProvider) {
    return new SplashScreenActivity_MembersInjector(networkMonitorProvider, localPreferenceProvider, navigationHelperProvider);
  }

  /**
   * A provider is queried on every call, not cached. A failure in a later get() leaves the earlier
   * assignments in place.
   */
  @Override
  public void injectMembers(SplashScreenActivity instance) {
    injectNetworkMonitor(instance, networkMonitorProvider.get());
    injectLocalPreference(instance, localPreferenceProvider.get());
    injectNavigationHelper(instance, navigationHelperProvider.get());
  }

  /**
   * Direct assignment; the argument, null or not, replaces the current value.
   */
  @InjectedFieldSignature("com.valdalor.activity.SplashScreenActivity.networkMonitor")
  public static void injectNetworkMonitor(SplashScreenActivity instance,
      NetworkMonitor networkMonitor) {
    instance.networkMonitor = networkMonitor;
  }

  /**
   * Writes localPreference onto the activity with no checks.
   */
  @InjectedFieldSignature("com.valdalor.activity.SplashScreenActivity.localPreference")
  public static void injectLocalPreference(SplashScreenActivity instance,
      LocalPreference localPreference) {
    instance.localPreference = localPreference;
  }

  /**
   * Sets navigationHelper directly; the last assignment to this field wins.
   */
  @InjectedFieldSignature("com.valdalor.activity.SplashScreenActivity.navigationHelper")
  public static void injectNavigationHelper(SplashScreenActivity instance,
      NavigationHelper navigationHelper) {
    instance.navigationHelper = navigationHelper;
  }
}
