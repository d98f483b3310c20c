/*
 * Builds LaunchDarklyManagerDebug for Dagger from a Context provider and a SharedPreferences
 * provider. create only stores the providers. Each get fetches one value from each, context first,
 * and passes them to newInstance, which calls the constructor, so every call yields a new manager.
 */
package com.draladex.app.devtools.launchdarkly;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LaunchDarklyManagerDebug_Factory implements Factory<LaunchDarklyManagerDebug> {
  private final Provider<Context> appContextProvider;

  private final Provider<SharedPreferences> prefsProvider;

  public LaunchDarklyManagerDebug_Factory(Provider<Context> appContextProvider,
      Provider<SharedPreferences> prefsProvider) {
    this.appContextProvider = appContextProvider;
    this.prefsProvider = prefsProvider;
  }

  @Override
  public LaunchDarklyManagerDebug get() {
    // The Context comes first here because that is the constructor's parameter order in
    // newInstance.
    return newInstance(appContextProvider.get(), prefsProvider.get());
  }

  public static LaunchDarklyManagerDebug_Factory create(Provider<Context> appContextProvider,
      Provider<SharedPreferences> prefsProvider) {
    return new LaunchDarklyManagerDebug_Factory(appContextProvider, prefsProvider);
  }

  public static LaunchDarklyManagerDebug newInstance(Context appContext,
      SharedPreferences prefs) {
    return new LaunchDarklyManagerDebug(appContext, prefs);
  }
}
