/*
 * Dagger factory that builds a LaunchDarklyManager from the application Context its provider
 * supplies, either through get() or directly through the static newInstance.
 */
package com.draladex.featureflag.launchdarkly;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LaunchDarklyManager_Factory implements Factory<LaunchDarklyManager> {
  private final Provider<Context> appContextProvider;

  public LaunchDarklyManager_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public LaunchDarklyManager get() {
    // Reads the provider on each call, so every get() builds a new manager.
    return newInstance(appContextProvider.get());
  }

  public static LaunchDarklyManager_Factory create(Provider<Context> appContextProvider) {
    return new LaunchDarklyManager_Factory(appContextProvider);
  }

  public static LaunchDarklyManager newInstance(Context appContext) {
    return new LaunchDarklyManager(appContext);
  }
}
