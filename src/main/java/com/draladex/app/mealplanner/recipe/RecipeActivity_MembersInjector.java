/*
 * Fills the feature-flag field of a RecipeActivity for Dagger. The factory keeps a Provider, and
 * each injectMembers call takes one value from it and passes it to the static helper, which writes
 * the field.
 */
package com.draladex.app.mealplanner.recipe;

import com.draladex.featureflag.FeatureFlagProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class RecipeActivity_MembersInjector implements MembersInjector<RecipeActivity> {
  private final Provider<FeatureFlagProvider> featureFlagProvider;

  public RecipeActivity_MembersInjector(Provider<FeatureFlagProvider> featureFlagProvider) {
    this.featureFlagProvider = featureFlagProvider;
  }

  public static MembersInjector<RecipeActivity> create(
      Provider<FeatureFlagProvider> featureFlagProvider) {
    return new RecipeActivity_MembersInjector(featureFlagProvider);
  }

  @Override
  public void injectMembers(RecipeActivity instance) {
    // get() runs on every injection, so sharing between activities depends on how the provider is
    // scoped.
    injectFeatureFlagProvider(instance, featureFlagProvider.get());
  }

  public static void injectFeatureFlagProvider(RecipeActivity instance,
      FeatureFlagProvider featureFlagProvider) {
    // Direct field write from this same-package class, so the target field cannot be private.
    instance.featureFlagProvider = featureFlagProvider;
  }
}
