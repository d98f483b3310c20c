/*
 * Builds LaunchDarklyPreferences for Dagger from a SharedPreferences provider. create only stores
 * the provider. Each get fetches a SharedPreferences and passes it to newInstance, which calls the
 * constructor, so every call yields a new LaunchDarklyPreferences.
 */
package com.draladex.app.devtools.data;

import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LaunchDarklyPreferences_Factory implements Factory<LaunchDarklyPreferences> {
  private final Provider<SharedPreferences> prefsProvider;

  public LaunchDarklyPreferences_Factory(Provider<SharedPreferences> prefsProvider) {
    this.prefsProvider = prefsProvider;
  }

  @Override
  public LaunchDarklyPreferences get() {
    return newInstance(prefsProvider.get());
  }

  public static LaunchDarklyPreferences_Factory create(Provider<SharedPreferences> prefsProvider) {
    return new LaunchDarklyPreferences_Factory(prefsProvider);
  }

  public static LaunchDarklyPreferences newInstance(SharedPreferences prefs) {
    return new LaunchDarklyPreferences(prefs);
  }
}
