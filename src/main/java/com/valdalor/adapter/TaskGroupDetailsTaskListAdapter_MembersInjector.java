/*
 * Dagger members injector that assigns a NavigationHelper, taken from the stored provider, to the
 * nav_helper field of a TaskGroupDetailsTaskListAdapter. create and the public constructor both
 * just capture the provider; no helper is fetched until injectMembers runs.
 */
package com.valdalor.adapter;

import com.valdalor.helper.NavigationHelper;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class TaskGroupDetailsTaskListAdapter_MembersInjector implements MembersInjector<TaskGroupDetailsTaskListAdapter> {
  private final Provider<NavigationHelper> navHelperProvider;

  public TaskGroupDetailsTaskListAdapter_MembersInjector(
      Provider<NavigationHelper> navHelperProvider) {
    this.navHelperProvider = navHelperProvider;
  }

  public static MembersInjector<TaskGroupDetailsTaskListAdapter> create(
      Provider<NavigationHelper> navHelperProvider) {
    return new TaskGroupDetailsTaskListAdapter_MembersInjector(navHelperProvider);
  }

  @Override
  public void injectMembers(TaskGroupDetailsTaskListAdapter instance) {
    injectNav_helper(instance, navHelperProvider.get());
  }

  /**
   * Writes the field directly, which requires nav_helper to be non-private within the adapter's
   * package.
   */
  @InjectedFieldSignature("com.valdalor.adapter.TaskGroupDetailsTaskListAdapter.nav_helper")
  public static void injectNav_helper(TaskGroupDetailsTaskListAdapter instance,
      NavigationHelper nav_helper) {
    instance.nav_helper = nav_helper;
  }
}
