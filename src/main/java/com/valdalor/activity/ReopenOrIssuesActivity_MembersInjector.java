/*
 * Supplies a ReopenOrIssuesActivity with local preferences, a network monitor, a navigation helper
 * and a date helper. Four providers are fixed at construction, either directly or through create.
 * injectMembers reads each provider once per call and routes the values through
 * BaseActivity_MembersInjector's static injectors, so this class itself touches no activity field.
 */
package com.valdalor.activity;

import com.valdalor.BaseActivity_MembersInjector;
import com.valdalor.api.NetworkMonitor;
import com.valdalor.helper.DateHelper;
import com.valdalor.helper.NavigationHelper;
import com.valdalor.util.LocalPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * All four provider fields are final and set only by the constructor, so the injector carries no
 * per-activity state.
 */
public final class ReopenOrIssuesActivity_MembersInjector implements MembersInjector<ReopenOrIssuesActivity> {
  private final Provider<LocalPreference> localPreferenceProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<NavigationHelper> navigationHelperProvider;

  private final Provider<DateHelper> dateHelperProvider;

  public ReopenOrIssuesActivity_MembersInjector(
      Provider<LocalPreference> localPreferenceProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<NavigationHelper> navigationHelperProvider,
      Provider<DateHelper> dateHelperProvider) {
    this.localPreferenceProvider = localPreferenceProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.navigationHelperProvider = navigationHelperProvider;
    this.dateHelperProvider = dateHelperProvider;
  }

  public static MembersInjector<ReopenOrIssuesActivity> create(
      Provider<LocalPreference> localPreferenceProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<NavigationHelper> navigationHelperProvider,
      Provider<DateHelper> dateHelperProvider) {
    return new ReopenOrIssuesActivity_MembersInjector(localPreferenceProvider, networkMonitorProvider, navigationHelperProvider, dateHelperProvider);
  }

  /**
   * Values are fetched lazily here, not when the injector was built. A provider that fails in
   * get() stops the sequence, leaving the fields set by the preceding lines in place and the rest
   * unset.
   */
  @Override
  public void injectMembers(ReopenOrIssuesActivity instance) {
    BaseActivity_MembersInjector.injectLocalPreference(instance, localPreferenceProvider.get());
    BaseActivity_MembersInjector.injectNetworkMonitor(instance, networkMonitorProvider.get());
    BaseActivity_MembersInjector.injectNavigationHelper(instance, navigationHelperProvider.get());
    BaseActivity_MembersInjector.injectDateHelper(instance, dateHelperProvider.get());
  }
}
