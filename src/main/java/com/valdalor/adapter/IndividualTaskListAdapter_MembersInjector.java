/*
 * Dagger members injector for IndividualTaskListAdapter that sets the adapter's nav_helper field
 * from a stored NavigationHelper provider, calling get() once per injectMembers call.
 */
package com.valdalor.adapter;

import com.valdalor.helper.NavigationHelper;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class IndividualTaskListAdapter_MembersInjector implements MembersInjector<IndividualTaskListAdapter> {
  private final Provider<NavigationHelper> navHelperProvider;

  public IndividualTaskListAdapter_MembersInjector(Provider<NavigationHelper> navHelperProvider) {
    this.navHelperProvider = navHelperProvider;
  }

  public static MembersInjector<IndividualTaskListAdapter> create(
      Provider<NavigationHelper> navHelperProvider) {
    return new IndividualTaskListAdapter_MembersInjector(navHelperProvider);
  }

  @Override
  public void injectMembers(IndividualTaskListAdapter instance) {
    injectNav_helper(instance, navHelperProvider.get());
  }

  /**
   * Static, so the field can be assigned an explicit helper value without going through the
   * provider; the direct write needs nav_helper to be non-private in this package.
   */
  @InjectedFieldSignature("com.valdalor.adapter.IndividualTaskListAdapter.nav_helper")
  public static void injectNav_helper(IndividualTaskListAdapter instance,
      NavigationHelper nav_helper) {
    instance.nav_helper = nav_helper;
  }
}
