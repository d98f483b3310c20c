/*
 * Sets the featureFlagProvider field of an EventBrowseActivity for Dagger. create wraps a provider
 * in an injector, and injectMembers asks that provider for a value and writes it through the
 * static injectFeatureFlagProvider.
 */
package com.draladex.app.event.browse;

import com.draladex.featureflag.FeatureFlagProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class EventBrowseActivity_MembersInjector implements MembersInjector<EventBrowseActivity> {
  private final Provider<FeatureFlagProvider> featureFlagProvider;

  public EventBrowseActivity_MembersInjector(Provider<FeatureFlagProvider> featureFlagProvider) {
    this.featureFlagProvider = featureFlagProvider;
  }

  public static MembersInjector<EventBrowseActivity> create(
      Provider<FeatureFlagProvider> featureFlagProvider) {
    return new EventBrowseActivity_MembersInjector(featureFlagProvider);
  }

  @Override
  public void injectMembers(EventBrowseActivity instance) {
    // get is called again on every injection, so the provider decides whether instances are
    // shared.
    injectFeatureFlagProvider(instance, featureFlagProvider.get());
  }

  public static void injectFeatureFlagProvider(EventBrowseActivity instance,
      FeatureFlagProvider featureFlagProvider) {
    instance.featureFlagProvider = featureFlagProvider;
  }
}
