/*
 * Supplies a TaskDetailsActivity with local preferences, a network monitor, a navigation helper
 * and a date helper. The constructor or create keeps the four providers. Each injectMembers call
 * takes one value from every provider and passes it to the matching static injector in
 * BaseActivity_MembersInjector, which decides which field of the activity receives it.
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
 * Final provider fields only, so the injector is reusable across any number of activities.
 */
public final class TaskDetailsActivity_MembersInjector implements MembersInjector<TaskDetailsActivity> {
  private final Provider<LocalPreference> localPreferenceProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<NavigationHelper> navigationHelperProvider;

  private final Provider<DateHelper> dateHelperProvider;

  public TaskDetailsActivity_MembersInjector(Provider<LocalPreference> localPreferenceProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<NavigationHelper> navigationHelperProvider,
      Provider<DateHelper> dateHelperProvider) {
    this.localPreferenceProvider = localPreferenceProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.navigationHelperProvider = navigationHelperProvider;
    this.dateHelperProvider = dateHelperProvider;
  }

  public static MembersInjector<TaskDetailsActivity> create(
      Provider<LocalPreference> localPreferenceProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<NavigationHelper> navigationHelperProvider,
      Provider<DateHelper> dateHelperProvider) {
    return new TaskDetailsActivity_MembersInjector(localPreferenceProvider, networkMonitorProvider, navigationHelperProvider, dateHelperProvider);
  }

  /**
   * Lookups happen per call in a fixed order: preferences, network monitor, navigation, dates. If
   * a get() throws midway, the fields written by the earlier lines stay written.
   */
  @Override
  public void injectMembers(TaskDetailsActivity instance) {
    BaseActivity_MembersInjector.injectLocalPreference(instance, localPreferenceProvider.get());
    BaseActivity_MembersInjector.injectNetworkMonitor(instance, networkMonitorProvider.get());
    BaseActivity_MembersInjector.injectNavigationHelper(instance, navigationHelperProvider.get());
    BaseActivity_MembersInjector.injectDateHelper(instance, dateHelperProvider.get());
  }
}
