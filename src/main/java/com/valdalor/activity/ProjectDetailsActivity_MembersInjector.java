/*
 * Supplies a ProjectDetailsActivity with the same four dependencies, in the same order, as the
 * other details screens: local preferences, network monitor, navigation helper and date helper.
 * The providers are captured by the constructor or by create. Every injectMembers call pulls one
 * value from each provider and passes it to the corresponding static injector in
 * BaseActivity_MembersInjector instead of writing any field here.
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
 * Immutable after construction; all of its behavior is the four provider lookups made per
 * injection.
 */
public final class ProjectDetailsActivity_MembersInjector implements MembersInjector<ProjectDetailsActivity> {
  private final Provider<LocalPreference> localPreferenceProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<NavigationHelper> navigationHelperProvider;

  private final Provider<DateHelper> dateHelperProvider;

  public ProjectDetailsActivity_MembersInjector(
      Provider<LocalPreference> localPreferenceProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<NavigationHelper> navigationHelperProvider,
      Provider<DateHelper> dateHelperProvider) {
    this.localPreferenceProvider = localPreferenceProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.navigationHelperProvider = navigationHelperProvider;
    this.dateHelperProvider = dateHelperProvider;
  }

  public static MembersInjector<ProjectDetailsActivity> create(
      Provider<LocalPreference> localPreferenceProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<NavigationHelper> navigationHelperProvider,
      Provider<DateHelper> dateHelperProvider) {
    return new ProjectDetailsActivity_MembersInjector(localPreferenceProvider, networkMonitorProvider, navigationHelperProvider, dateHelperProvider);
  }

  /**
   * Providers are consulted on every call, so injecting two activities asks each provider twice.
   * The order is preferences, then network monitor, then navigation, then dates, and a failure in
   * a later get() leaves the earlier fields already assigned.
   */
  @Override
  public void injectMembers(ProjectDetailsActivity instance) {
    BaseActivity_MembersInjector.injectLocalPreference(instance, localPreferenceProvider.get());
    BaseActivity_MembersInjector.injectNetworkMonitor(instance, networkMonitorProvider.get());
    BaseActivity_MembersInjector.injectNavigationHelper(instance, navigationHelperProvider.get());
    BaseActivity_MembersInjector.injectDateHelper(instance, dateHelperProvider.get());
  }
}
