/*
 * Writes a Context into a NetworkMonitor's context field. injectMembers pulls the Context from the
 * provider given at construction, while the static injectContext lets a caller assign a Context
 * directly without any provider.
 */
package com.valdalor.api;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class NetworkMonitor_MembersInjector implements MembersInjector<NetworkMonitor> {
  private final Provider<Context> contextProvider;

  public NetworkMonitor_MembersInjector(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static MembersInjector<NetworkMonitor> create(Provider<Context> contextProvider) {
    return new NetworkMonitor_MembersInjector(contextProvider);
  }

  @Override
  public void injectMembers(NetworkMonitor instance) {
    // Calls get() on every injection, so what arrives depends on that provider.
    injectContext(instance, contextProvider.get());
  }

  @InjectedFieldSignature("com.valdalor.api.NetworkMonitor.context")
  public static void injectContext(NetworkMonitor instance, Context context) {
    instance.context = context;
  }
}
