/*
 * Dagger members injector for AllocationTaskListAdapter: it keeps a NavigationHelper provider and,
 * when injectMembers runs, writes one value from it into the adapter's nav_helper field through
 * the static setter.
 */
package com.valdalor.adapter;

import com.valdalor.helper.NavigationHelper;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AllocationTaskListAdapter_MembersInjector implements MembersInjector<AllocationTaskListAdapter> {
  private final Provider<NavigationHelper> navHelperProvider;

  public AllocationTaskListAdapter_MembersInjector(Provider<NavigationHelper> navHelperProvider) {
    this.navHelperProvider = navHelperProvider;
  }

  public static MembersInjector<AllocationTaskListAdapter> create(
      Provider<NavigationHelper> navHelperProvider) {
    return new AllocationTaskListAdapter_MembersInjector(navHelperProvider);
  }

  @Override
  public void injectMembers(AllocationTaskListAdapter instance) {
    injectNav_helper(instance, navHelperProvider.get());
  }

  /**
   * Being static, this setter assigns whatever helper it is given, with no provider involved;
   * passing null stores null.
   */
  @InjectedFieldSignature("com.valdalor.adapter.AllocationTaskListAdapter.nav_helper")
  public static void injectNav_helper(AllocationTaskListAdapter instance,
      NavigationHelper nav_helper) {
    instance.nav_helper = nav_helper;
  }
}
