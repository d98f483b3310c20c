/*
 * Fills the feature-flag field of a MealDetailsActivity for Dagger. The factory keeps a Provider,
 * and each injectMembers call takes one value from it and passes it to the static helper, which
 * writes the field.
 */
package com.draladex.app.mealplanner.mealdetails;

import com.draladex.featureflag.FeatureFlagProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class MealDetailsActivity_MembersInjector implements MembersInjector<MealDetailsActivity> {
  private final Provider<FeatureFlagProvider> featureFlagProvider;

  public MealDetailsActivity_MembersInjector(Provider<FeatureFlagProvider> featureFlagProvider) {
    this.featureFlagProvider = featureFlagProvider;
  }

  public static MembersInjector<MealDetailsActivity> create(
      Provider<FeatureFlagProvider> featureFlagProvider) {
    return new MealDetailsActivity_MembersInjector(featureFlagProvider);
  }

  @Override
  public void injectMembers(MealDetailsActivity instance) {
    // get() runs on every injection, so whether activities share one FeatureFlagProvider depends
    // on how that provider is scoped.
    injectFeatureFlagProvider(instance, featureFlagProvider.get());
  }

  public static void injectFeatureFlagProvider(MealDetailsActivity instance,
      FeatureFlagProvider featureFlagProvider) {
    // Assigns the field directly from this same-package class, so the field in MealDetailsActivity
    // cannot be private.
    instance.featureFlagProvider = featureFlagProvider;
  }
}
