/*
 * Fills a TaskListActivity's featureFlagProvider field using a Dagger Provider held by the
 * injector. Each injectMembers call asks that Provider for a FeatureFlagProvider. It then writes
 * the value through the static injectFeatureFlagProvider, which can also be called directly with a
 * ready value.
 */
package com.draladex.app.task.list;

import com.draladex.featureflag.FeatureFlagProvider;

import dagger.MembersInjector;
import dagger.internal.Provider;

public final class TaskListActivity_MembersInjector implements MembersInjector<TaskListActivity> {
  private final Provider<FeatureFlagProvider> featureFlagProvider;

  public TaskListActivity_MembersInjector(Provider<FeatureFlagProvider> featureFlagProvider) {
    this.featureFlagProvider = featureFlagProvider;
  }

  public static MembersInjector<TaskListActivity> create(
      Provider<FeatureFlagProvider> featureFlagProvider) {
    return new TaskListActivity_MembersInjector(featureFlagProvider);
  }

  @Override
  public void injectMembers(TaskListActivity instance) {
    injectFeatureFlagProvider(instance, featureFlagProvider.get());
  }

  public static void injectFeatureFlagProvider(TaskListActivity instance,
      FeatureFlagProvider featureFlagProvider) {
    instance.featureFlagProvider = featureFlagProvider;
  }
}
