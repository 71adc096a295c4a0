/*
 * Supplies a TaskGroupDetailsActivity with the four dependencies shared by the details screens:
 * local preferences, network monitor, navigation helper and date helper. Providers are set once
 * through the constructor or create. injectMembers fetches a value from each and delegates every
 * assignment to BaseActivity_MembersInjector's static methods, leaving the injector itself free of
 * any per-activity state.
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
 * Carries nothing but the four providers, all final and fixed at construction.
 */
public final class TaskGroupDetailsActivity_MembersInjector implements MembersInjector<TaskGroupDetailsActivity> {
  private final Provider<LocalPreference> localPreferenceProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<NavigationHelper> navigationHelperProvider;

  private final Provider<DateHelper> dateHelperProvider;

  public TaskGroupDetailsActivity_MembersInjector(
      Provider<LocalPreference> localPreferenceProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<NavigationHelper> navigationHelperProvider,
      Provider<DateHelper> dateHelperProvider) {
    this.localPreferenceProvider = localPreferenceProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.navigationHelperProvider = navigationHelperProvider;
    this.dateHelperProvider = dateHelperProvider;
  }

  public static MembersInjector<TaskGroupDetailsActivity> create(
      Provider<LocalPreference> localPreferenceProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<NavigationHelper> navigationHelperProvider,
      Provider<DateHelper> dateHelperProvider) {
    return new TaskGroupDetailsActivity_MembersInjector(localPreferenceProvider, networkMonitorProvider, navigationHelperProvider, dateHelperProvider);
  }

  /**
   * Each call re-queries every provider, so scoping on the provider side decides whether instances
   * are shared. If a later get() fails, the earlier assignments are kept.
   */
  @Override
  public void injectMembers(TaskGroupDetailsActivity instance) {
    BaseActivity_MembersInjector.injectLocalPreference(instance, localPreferenceProvider.get());
    BaseActivity_MembersInjector.injectNetworkMonitor(instance, networkMonitorProvider.get());
    BaseActivity_MembersInjector.injectNavigationHelper(instance, navigationHelperProvider.get());
    BaseActivity_MembersInjector.injectDateHelper(instance, dateHelperProvider.get());
  }
}
