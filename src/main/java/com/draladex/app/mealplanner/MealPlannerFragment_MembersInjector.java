/*
 * Fills the feature-flag field of a MealPlannerFragment for Dagger. The factory keeps a Provider,
 * and each injectMembers call takes one value from it and hands it to the static helper, which
 * writes the field.
 */
package com.draladex.app.mealplanner;

import com.draladex.featureflag.FeatureFlagProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MealPlannerFragment_MembersInjector implements MembersInjector<MealPlannerFragment> {
  private final Provider<FeatureFlagProvider> featureFlagProvider;

  public MealPlannerFragment_MembersInjector(Provider<FeatureFlagProvider> featureFlagProvider) {
    this.featureFlagProvider = featureFlagProvider;
  }

  public static MembersInjector<MealPlannerFragment> create(
      Provider<FeatureFlagProvider> featureFlagProvider) {
    return new MealPlannerFragment_MembersInjector(featureFlagProvider);
  }

  @Override
  public void injectMembers(MealPlannerFragment instance) {
    // get() runs on every injection, so whether fragments share one FeatureFlagProvider depends on
    // how that provider is scoped.
    injectFeatureFlagProvider(instance, featureFlagProvider.get());
  }

  public static void injectFeatureFlagProvider(MealPlannerFragment instance,
      FeatureFlagProvider featureFlagProvider) {
    // Assigns the field directly from this same-package class, so the field in MealPlannerFragment
    // cannot be private.
    instance.featureFlagProvider = featureFlagProvider;
  }
}
