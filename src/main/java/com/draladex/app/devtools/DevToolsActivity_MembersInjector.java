/*
 * Fills DevToolsActivity's two preference fields from Dagger providers. create only wraps the two
 * providers in an injector and fetches nothing. injectMembers then asks each provider for a value
 * and hands it to the matching static setter, which writes the activity field directly.
 */
package com.draladex.app.devtools;

import com.draladex.app.devtools.data.EnvironmentPreferences;
import com.draladex.app.devtools.data.LaunchDarklyPreferences;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class DevToolsActivity_MembersInjector implements MembersInjector<DevToolsActivity> {
  private final Provider<EnvironmentPreferences> environmentPreferencesProvider;

  private final Provider<LaunchDarklyPreferences> launchDarklyPreferencesProvider;

  public DevToolsActivity_MembersInjector(
      Provider<EnvironmentPreferences> environmentPreferencesProvider,
      Provider<LaunchDarklyPreferences> launchDarklyPreferencesProvider) {
    this.environmentPreferencesProvider = environmentPreferencesProvider;
    this.launchDarklyPreferencesProvider = launchDarklyPreferencesProvider;
  }

  public static MembersInjector<DevToolsActivity> create(
      Provider<EnvironmentPreferences> environmentPreferencesProvider,
      Provider<LaunchDarklyPreferences> launchDarklyPreferencesProvider) {
    return new DevToolsActivity_MembersInjector(environmentPreferencesProvider, launchDarklyPreferencesProvider);
  }

  @Override
  public void injectMembers(DevToolsActivity instance) {
    // Each call fetches a value from each provider and writes both fields; the two writes are
    // independent, so their order does not change the result.
    injectEnvironmentPreferences(instance, environmentPreferencesProvider.get());
    injectLaunchDarklyPreferences(instance, launchDarklyPreferencesProvider.get());
  }

  /**
   * Static, so a field can be set without an injector instance; the value is written as given,
   * null included.
   */
  public static void injectEnvironmentPreferences(DevToolsActivity instance,
      EnvironmentPreferences environmentPreferences) {
    instance.environmentPreferences = environmentPreferences;
  }

  public static void injectLaunchDarklyPreferences(DevToolsActivity instance,
      LaunchDarklyPreferences launchDarklyPreferences) {
    instance.launchDarklyPreferences = launchDarklyPreferences;
  }
}
