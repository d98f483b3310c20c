/*
 * Fills a ListHistoryActivity's featureFlagProvider field using a Dagger Provider held by the
 * injector. Each injectMembers call asks that Provider for a FeatureFlagProvider. It then writes
 * the value through the static injectFeatureFlagProvider, which can also be called directly with a
 * ready value.
 */
package com.draladex.app.task.list;

import com.draladex.featureflag.FeatureFlagProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class ListHistoryActivity_MembersInjector implements MembersInjector<ListHistoryActivity> {
  private final Provider<FeatureFlagProvider> featureFlagProvider;

  public ListHistoryActivity_MembersInjector(Provider<FeatureFlagProvider> featureFlagProvider) {
    this.featureFlagProvider = featureFlagProvider;
  }

  public static MembersInjector<ListHistoryActivity> create(
      Provider<FeatureFlagProvider> featureFlagProvider) {
    return new ListHistoryActivity_MembersInjector(featureFlagProvider);
  }

  @Override
  public void injectMembers(ListHistoryActivity instance) {
    // get() runs on every injection, so whether two activities share one FeatureFlagProvider
    // depends on how the Provider is bound.
    injectFeatureFlagProvider(instance, featureFlagProvider.get());
  }

  public static void injectFeatureFlagProvider(ListHistoryActivity instance,
      FeatureFlagProvider featureFlagProvider) {
    instance.featureFlagProvider = featureFlagProvider;
  }
}
