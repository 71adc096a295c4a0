/*
 * Dagger's factory for NetworkMonitor. Each get makes a new instance with the empty constructor
 * and passes it to NetworkMonitor_MembersInjector.injectContext, together with a Context from
 * contextProvider. create only wraps the provider. newInstance skips injection, so its result has
 * no context.
 */
package com.valdalor.api;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class NetworkMonitor_Factory implements Factory<NetworkMonitor> {
  private final Provider<Context> contextProvider;

  public NetworkMonitor_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkMonitor get() {
    NetworkMonitor instance = newInstance();
    NetworkMonitor_MembersInjector.injectContext(instance, contextProvider.get());
    return instance;
  }

  public static NetworkMonitor_Factory create(Provider<Context> contextProvider) {
    return new NetworkMonitor_Factory(contextProvider);
  }

  public static NetworkMonitor newInstance() {
    return new NetworkMonitor();
  }
}
