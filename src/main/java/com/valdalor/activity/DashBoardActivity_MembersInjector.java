/*
 * Populates a DashBoardActivity with the local preference, network monitor, navigation helper and
 * date helper that its BaseActivity parent declares. The providers are saved at construction. On
 * each injectMembers call a value is taken from every provider and handed to the corresponding
 * BaseActivity_MembersInjector setter, one field after another in a fixed order.
 */
package com.valdalor.activity;

import com.valdalor.BaseActivity_MembersInjector;
import com.valdalor.api.NetworkMonitor;
import com.valdalor.helper.DateHelper;
import com.valdalor.helper.NavigationHelper;
import com.valdalor.util.LocalPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DashBoardActivity_MembersInjector implements MembersInjector<DashBoardActivity> {
  private final Provider<LocalPreference> localPreferenceProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<NavigationHelper> navigationHelperProvider;

  private final Provider<DateHelper> dateHelperProvider;

  /**
   * Stores the providers unchanged. A null one is not caught here and only fails when its get is
   * called.
   */
  public DashBoardActivity_MembersInjector(Provider<LocalPreference> localPreferenceProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<NavigationHelper> navigationHelperProvider,
      Provider<DateHelper> dateHelperProvider) {
    this.localPreferenceProvider = localPreferenceProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.navigationHelperProvider = navigationHelperProvider;
    this.dateHelperProvider = dateHelperProvider;
  }

  public static MembersInjector<DashBoardActivity> create(
      Provider<LocalPreference> localPreferenceProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<NavigationHelper> navigationHelperProvider,
      Provider<DateHelper> dateHelperProvider) {
    // Returns a new injector built from the same providers, typed as the MembersInjector
    // interface.
    return new DashBoardActivity_MembersInjector(localPreferenceProvider, networkMonitorProvider, navigationHelperProvider, dateHelperProvider);
  }

  @Override
  public void injectMembers(DashBoardActivity instance) {
    // This goes through the base setters rather than assigning directly, because the fields belong
    // to com.valdalor.BaseActivity in another package.
    BaseActivity_MembersInjector.injectLocalPreference(instance, localPreferenceProvider.get());
    // Written only after the local preference. An exception from any provider stops the sequence,
    // so the fields already written stay set and the rest keep their old values.
    BaseActivity_MembersInjector.injectNetworkMonitor(instance, networkMonitorProvider.get());
    BaseActivity_MembersInjector.injectNavigationHelper(instance, navigationHelperProvider.get());
    BaseActivity_MembersInjector.injectDateHelper(instance, dateHelperProvider.get());
  }
}
