/*
 * Fills the four dependency fields that BaseActivity declares, and those of any subclass instance
 * passed in, from providers held since construction. injectMembers asks each provider for one
 * value and hands it to the matching static setter, in the order local preference, network
 * monitor, navigation helper, date helper. The setters are public and static so that injectors for
 * subclasses in other packages can reuse them instead of writing the fields themselves.
 */
package com.valdalor;

import com.valdalor.api.NetworkMonitor;
import com.valdalor.helper.DateHelper;
import com.valdalor.helper.NavigationHelper;
import com.valdalor.util.LocalPreference;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<LocalPreference> localPreferenceProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<NavigationHelper> navigationHelperProvider;

  private final Provider<DateHelper> dateHelperProvider;

  /**
   * Stores the providers without checking them. A null provider only shows up as a
   * NullPointerException when injectMembers calls get on it.
   */
  public BaseActivity_MembersInjector(Provider<LocalPreference> localPreferenceProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<NavigationHelper> navigationHelperProvider,
      Provider<DateHelper> dateHelperProvider) {
    this.localPreferenceProvider = localPreferenceProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.navigationHelperProvider = navigationHelperProvider;
    this.dateHelperProvider = dateHelperProvider;
  }

  /**
   * Static factory with the same argument order as the constructor. The injector comes back typed
   * as the MembersInjector interface, so callers do not depend on this concrete class.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<LocalPreference> localPreferenceProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<NavigationHelper> navigationHelperProvider,
      Provider<DateHelper> dateHelperProvider) {
    return new BaseActivity_MembersInjector(localPreferenceProvider, networkMonitorProvider, navigationHelperProvider, dateHelperProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    // Each provider is asked once per call, and the fields are set one at a time. If a get call
    // throws, the fields before it keep their new values and the ones after it stay as they were.
    injectLocalPreference(instance, localPreferenceProvider.get());
    injectNetworkMonitor(instance, networkMonitorProvider.get());
    injectNavigationHelper(instance, navigationHelperProvider.get());
    injectDateHelper(instance, dateHelperProvider.get());
  }

  /**
   * The annotation records which field this setter writes. The direct assignment needs that field
   * to stay visible within com.valdalor under this name.
   */
  @InjectedFieldSignature("com.valdalor.BaseActivity.localPreference")
  public static void injectLocalPreference(BaseActivity instance,
      LocalPreference localPreference) {
    instance.localPreference = localPreference;
  }

  @InjectedFieldSignature("com.valdalor.BaseActivity.networkMonitor")
  public static void injectNetworkMonitor(BaseActivity instance,
      NetworkMonitor networkMonitor) {
    // This setter and the two below follow the same rule as the local preference setter. They
    // write straight into the BaseActivity field, so it must stay reachable from this package
    // under the recorded name.
    instance.networkMonitor = networkMonitor;
  }

  @InjectedFieldSignature("com.valdalor.BaseActivity.navigationHelper")
  public static void injectNavigationHelper(BaseActivity instance,
      NavigationHelper navigationHelper) {
    instance.navigationHelper = navigationHelper;
  }

  @InjectedFieldSignature("com.valdalor.BaseActivity.dateHelper")
  public static void injectDateHelper(BaseActivity instance, DateHelper dateHelper) {
    instance.dateHelper = dateHelper;
  }
}
