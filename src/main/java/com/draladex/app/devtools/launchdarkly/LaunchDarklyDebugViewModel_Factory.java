/*
 * Builds LaunchDarklyDebugViewModel for Dagger from two providers, one for FeatureFlagProvider and
 * one for LaunchDarklyPreferences. create stores the providers without calling them. Each get
 * fetches one value from each and passes both to newInstance, which calls the view model
 * constructor.
 */
package com.draladex.app.devtools.launchdarkly;

import com.draladex.app.devtools.data.LaunchDarklyPreferences;
import com.draladex.featureflag.FeatureFlagProvider;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class LaunchDarklyDebugViewModel_Factory implements Factory<LaunchDarklyDebugViewModel> {
  private final Provider<FeatureFlagProvider> featureFlagProvider;

  private final Provider<LaunchDarklyPreferences> launchDarklyPreferencesProvider;

  public LaunchDarklyDebugViewModel_Factory(Provider<FeatureFlagProvider> featureFlagProvider,
      Provider<LaunchDarklyPreferences> launchDarklyPreferencesProvider) {
    this.featureFlagProvider = featureFlagProvider;
    this.launchDarklyPreferencesProvider = launchDarklyPreferencesProvider;
  }

  @Override
  public LaunchDarklyDebugViewModel get() {
    // Arguments are fetched in constructor order, feature flag provider first, and a new view
    // model is built on every call because this factory caches nothing.
    return newInstance(featureFlagProvider.get(), launchDarklyPreferencesProvider.get());
  }

  public static LaunchDarklyDebugViewModel_Factory create(
      Provider<FeatureFlagProvider> featureFlagProvider,
      Provider<LaunchDarklyPreferences> launchDarklyPreferencesProvider) {
    return new LaunchDarklyDebugViewModel_Factory(featureFlagProvider, launchDarklyPreferencesProvider);
  }

  public static LaunchDarklyDebugViewModel newInstance(FeatureFlagProvider featureFlagProvider,
      LaunchDarklyPreferences launchDarklyPreferences) {
    return new LaunchDarklyDebugViewModel(featureFlagProvider, launchDarklyPreferences);
  }
}
