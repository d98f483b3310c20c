/*
 * Fills the feature flag field of a TaskDetailActivity for Dagger. create wraps a provider, and
 * each injectMembers call takes a value from that provider and assigns it straight to the
 * activity's field.
 */
package com.draladex.app.task.detail;

import com.draladex.featureflag.FeatureFlagProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class TaskDetailActivity_MembersInjector implements MembersInjector<TaskDetailActivity> {
  private final Provider<FeatureFlagProvider> featureFlagProvider;

  public TaskDetailActivity_MembersInjector(Provider<FeatureFlagProvider> featureFlagProvider) {
    this.featureFlagProvider = featureFlagProvider;
  }

  public static MembersInjector<TaskDetailActivity> create(
      Provider<FeatureFlagProvider> featureFlagProvider) {
    return new TaskDetailActivity_MembersInjector(featureFlagProvider);
  }

  @Override
  public void injectMembers(TaskDetailActivity instance) {
    injectFeatureFlagProvider(instance, featureFlagProvider.get());
  }

  public static void injectFeatureFlagProvider(TaskDetailActivity instance,
      FeatureFlagProvider featureFlagProvider) {
    // Direct assignment works only because the field is visible within this package.
    instance.featureFlagProvider = featureFlagProvider;
  }
}
