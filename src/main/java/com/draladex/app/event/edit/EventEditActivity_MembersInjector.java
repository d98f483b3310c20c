/*
 * Dagger members injector for EventEditActivity. create() or the constructor wraps a provider of
 * FeatureFlagProvider, and each injectMembers call asks that provider for an instance and passes
 * it to the static helper, which assigns it to the activity's featureFlagProvider field. Because
 * the helper writes the field directly, the field must be reachable from this package.
 */
package com.draladex.app.event.edit;

import com.draladex.featureflag.FeatureFlagProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class EventEditActivity_MembersInjector implements MembersInjector<EventEditActivity> {
  private final Provider<FeatureFlagProvider> featureFlagProvider;

  public EventEditActivity_MembersInjector(Provider<FeatureFlagProvider> featureFlagProvider) {
    this.featureFlagProvider = featureFlagProvider;
  }

  public static MembersInjector<EventEditActivity> create(
      Provider<FeatureFlagProvider> featureFlagProvider) {
    return new EventEditActivity_MembersInjector(featureFlagProvider);
  }

  @Override
  public void injectMembers(EventEditActivity instance) {
    // The provider is queried on every injection, so whether activities share one
    // FeatureFlagProvider depends on the provider it wraps.
    injectFeatureFlagProvider(instance, featureFlagProvider.get());
  }

  public static void injectFeatureFlagProvider(EventEditActivity instance,
      FeatureFlagProvider featureFlagProvider) {
    instance.featureFlagProvider = featureFlagProvider;
  }
}
