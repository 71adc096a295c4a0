/*
 * Dagger members injector that fills the nav_helper field of an AllMyTaskIndividualTaskListAdapter
 * once the adapter already exists. create or the constructor only stores the provider;
 * injectMembers later fetches a NavigationHelper from it and passes it to the static setter.
 */
package com.valdalor.adapter;

import com.valdalor.helper.NavigationHelper;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class AllMyTaskIndividualTaskListAdapter_MembersInjector implements MembersInjector<AllMyTaskIndividualTaskListAdapter> {
  private final Provider<NavigationHelper> navHelperProvider;

  public AllMyTaskIndividualTaskListAdapter_MembersInjector(
      Provider<NavigationHelper> navHelperProvider) {
    this.navHelperProvider = navHelperProvider;
  }

  public static MembersInjector<AllMyTaskIndividualTaskListAdapter> create(
      Provider<NavigationHelper> navHelperProvider) {
    return new AllMyTaskIndividualTaskListAdapter_MembersInjector(navHelperProvider);
  }

  @Override
  public void injectMembers(AllMyTaskIndividualTaskListAdapter instance) {
    // The provider is asked again on every injectMembers call, so injecting two adapters makes two
    // get() calls.
    injectNav_helper(instance, navHelperProvider.get());
  }

  @InjectedFieldSignature("com.valdalor.adapter.AllMyTaskIndividualTaskListAdapter.nav_helper")
  public static void injectNav_helper(AllMyTaskIndividualTaskListAdapter instance,
      NavigationHelper nav_helper) {
    instance.nav_helper = nav_helper;
  }
}
