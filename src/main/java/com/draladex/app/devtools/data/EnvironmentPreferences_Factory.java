/*
 * Builds EnvironmentPreferences for Dagger from a SharedPreferences provider. create only stores
 * the provider. Each get fetches a SharedPreferences and passes it to newInstance, which calls the
 * constructor, so every call yields a new EnvironmentPreferences.
 */
package com.draladex.app.devtools.data;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EnvironmentPreferences_Factory implements Factory<EnvironmentPreferences> {
  private final Provider<SharedPreferences> prefsProvider;

  public EnvironmentPreferences_Factory(Provider<SharedPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public EnvironmentPreferences get() {
    return newInstance(prefsProvider.get());
  }

  public static EnvironmentPreferences_Factory create(Provider<SharedPreferences> prefsProvider) {
    return new EnvironmentPreferences_Factory(prefsProvider);
  }

  public static EnvironmentPreferences newInstance(SharedPreferences prefs) {
    return new EnvironmentPreferences(prefs);
  }
}
