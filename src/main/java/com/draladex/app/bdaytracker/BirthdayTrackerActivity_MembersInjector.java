/*
 * Sets the analyticsHelper field of a BirthdayTrackerActivity to satisfy Dagger's MembersInjector
 * contract. The constructor stores the provider. Each injectMembers call asks the provider for an
 * IAnalyticsHelper and passes it to the static setter, which other code can also call directly
 * with an instance it already has.
 */
package com.draladex.app.bdaytracker;

import com.draladex.analytics.IAnalyticsHelper;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BirthdayTrackerActivity_MembersInjector implements MembersInjector<BirthdayTrackerActivity> {
  private final Provider<IAnalyticsHelper> analyticsHelperProvider;

  public BirthdayTrackerActivity_MembersInjector(Provider<IAnalyticsHelper> analyticsHelperProvider) {
    this.analyticsHelperProvider = analyticsHelperProvider;
  }

  public static MembersInjector<BirthdayTrackerActivity> create(
      Provider<IAnalyticsHelper> analyticsHelperProvider) {
    return new BirthdayTrackerActivity_MembersInjector(analyticsHelperProvider);
  }

  @Override
  public void injectMembers(BirthdayTrackerActivity instance) {
    injectAnalyticsHelper(instance, analyticsHelperProvider.get());
  }

  public static void injectAnalyticsHelper(BirthdayTrackerActivity instance,
      IAnalyticsHelper analyticsHelper) {
    // The field is written directly, so the activity must declare it with a visibility other than
    // private that this package can reach.
    instance.analyticsHelper = analyticsHelper;
  }
}
