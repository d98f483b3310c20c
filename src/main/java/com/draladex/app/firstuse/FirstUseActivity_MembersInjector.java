/*
 * Sets the featureFlagProvider field of a FirstUseActivity from a Dagger provider. The provider is
 * stored when the injector is built. Each injectMembers call fetches a value with get() and passes
 * it to the static setter, which can also be called on its own.
 */
package com.draladex.app.firstuse;

import com.draladex.featureflag.FeatureFlagProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FirstUseActivity_MembersInjector implements MembersInjector<FirstUseActivity> {
  private final Provider<FeatureFlagProvider> featureFlagProvider;

  public FirstUseActivity_MembersInjector(Provider<FeatureFlagProvider> featureFlagProvider) {
    this.featureFlagProvider = featureFlagProvider;
  }

  public static MembersInjector<FirstUseActivity> create(
      Provider<FeatureFlagProvider> featureFlagProvider) {
    return new FirstUseActivity_MembersInjector(featureFlagProvider);
  }

  @Override
  public void injectMembers(FirstUseActivity instance) {
    injectFeatureFlagProvider(instance, featureFlagProvider.get());
  }

  public static void injectFeatureFlagProvider(FirstUseActivity instance,
      FeatureFlagProvider featureFlagProvider) {
    // This is a direct field write, so featureFlagProvider in FirstUseActivity cannot be private.
    instance.featureFlagProvider = featureFlagProvider;
  }
}
