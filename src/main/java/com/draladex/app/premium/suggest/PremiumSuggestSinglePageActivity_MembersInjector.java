/*
 * Dagger members injector that sets the featureFlagProvider field of
 * PremiumSuggestSinglePageActivity. injectMembers resolves the Provider on each call and hands the
 * result to the static injectFeatureFlagProvider, which writes the field directly and can also be
 * called on its own.
 */
package com.draladex.app.premium.suggest;

import com.draladex.featureflag.FeatureFlagProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PremiumSuggestSinglePageActivity_MembersInjector implements MembersInjector<PremiumSuggestSinglePageActivity> {
  // Resolved lazily at injection time rather than in the constructor.
  private final Provider<FeatureFlagProvider> featureFlagProvider;

  public PremiumSuggestSinglePageActivity_MembersInjector(
      Provider<FeatureFlagProvider> featureFlagProvider) {
    this.featureFlagProvider = featureFlagProvider;
  }

  public static MembersInjector<PremiumSuggestSinglePageActivity> create(
      Provider<FeatureFlagProvider> featureFlagProvider) {
    return new PremiumSuggestSinglePageActivity_MembersInjector(featureFlagProvider);
  }

  @Override
  public void injectMembers(PremiumSuggestSinglePageActivity instance) {
    // Each call asks the Provider again, so the scoping of its binding decides whether instances
    // are shared.
    injectFeatureFlagProvider(instance, featureFlagProvider.get());
  }

  public static void injectFeatureFlagProvider(PremiumSuggestSinglePageActivity instance,
      FeatureFlagProvider featureFlagProvider) {
    // Direct field write, so the field must not be private.
    instance.featureFlagProvider = featureFlagProvider;
  }
}
