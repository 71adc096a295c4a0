/*
 * Supplies a NotificationListActivity with its local preferences, network monitor, navigation
 * helper and date helper. The constructor or the static create method stores the four providers
 * once. Each call to injectMembers then asks every provider for a value and hands it to the
 * matching static injector of BaseActivity_MembersInjector, so the fields written are whichever
 * ones those injectors set on the activity.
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
 * Holds no state besides the four final providers, so one instance can inject any number of
 * activities.
 */
public final class NotificationListActivity_MembersInjector implements MembersInjector<NotificationListActivity> {
  private final Provider<LocalPreference> localPreferenceProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<NavigationHelper> navigationHelperProvider;

  private final Provider<DateHelper> dateHelperProvider;

  public NotificationListActivity_MembersInjector(
      Provider<LocalPreference> localPreferenceProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<NavigationHelper> navigationHelperProvider,
      Provider<DateHelper> dateHelperProvider) {
    this.localPreferenceProvider = localPreferenceProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.navigationHelperProvider = navigationHelperProvider;
    this.dateHelperProvider = dateHelperProvider;
  }

  public static MembersInjector<NotificationListActivity> create(
      Provider<LocalPreference> localPreferenceProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<NavigationHelper> navigationHelperProvider,
      Provider<DateHelper> dateHelperProvider) {
    return new NotificationListActivity_MembersInjector(localPreferenceProvider, networkMonitorProvider, navigationHelperProvider, dateHelperProvider);
  }

  /**
   * Each get() runs at injection time rather than at construction. Whether an activity receives a
   * fresh or a shared object therefore depends on how that provider was bound. If one get()
   * throws, the values set by the earlier lines stay on the activity.
   */
  @Override
  public void injectMembers(NotificationListActivity instance) {
    BaseActivity_MembersInjector.injectLocalPreference(instance, localPreferenceProvider.get());
    BaseActivity_MembersInjector.injectNetworkMonitor(instance, networkMonitorProvider.get());
    BaseActivity_MembersInjector.injectNavigationHelper(instance, navigationHelperProvider.get());
    BaseActivity_MembersInjector.injectDateHelper(instance, dateHelperProvider.get());
  }
}
