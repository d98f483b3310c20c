/*
 * Supplies the FeatureFlagProvider by passing both manager providers, unresolved, to
 * FeatureFlagModule, which decides whether and when either manager is created. Each get() repeats
 * this call, and the factory keeps no result of its own.
 */
package com.draladex.di;

import com.draladex.app.devtools.launchdarkly.LaunchDarklyManagerDebug;
import com.draladex.featureflag.FeatureFlagProvider;
import com.draladex.featureflag.launchdarkly.LaunchDarklyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class FeatureFlagModule_ProvideFeatureFlagProviderFactory implements Factory<FeatureFlagProvider> {
  private final Provider<LaunchDarklyManager> managerProvider;

  private final Provider<LaunchDarklyManagerDebug> debugManagerProvider;

  public FeatureFlagModule_ProvideFeatureFlagProviderFactory(
      Provider<LaunchDarklyManager> managerProvider,
      Provider<LaunchDarklyManagerDebug> debugManagerProvider) {
    this.managerProvider = managerProvider;
    this.debugManagerProvider = debugManagerProvider;
  }

  @Override
  public FeatureFlagProvider get() {
    // The providers themselves are passed, not their get() results, so neither manager is built in
    // this factory.
    return provideFeatureFlagProvider(managerProvider, debugManagerProvider);
  }

  public static FeatureFlagModule_ProvideFeatureFlagProviderFactory create(
      Provider<LaunchDarklyManager> managerProvider,
      Provider<LaunchDarklyManagerDebug> debugManagerProvider) {
    return new FeatureFlagModule_ProvideFeatureFlagProviderFactory(managerProvider, debugManagerProvider);
  }

  /**
   * Takes javax.inject.Provider parameters. The dagger.internal.Provider fields can be passed in
   * because that type extends javax.inject.Provider.
   */
  public static FeatureFlagProvider provideFeatureFlagProvider(
      javax.inject.Provider<LaunchDarklyManager> manager,
      javax.inject.Provider<LaunchDarklyManagerDebug> debugManager) {
    // A null provider from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(FeatureFlagModule.INSTANCE.provideFeatureFlagProvider(manager, debugManager));
  }
}
