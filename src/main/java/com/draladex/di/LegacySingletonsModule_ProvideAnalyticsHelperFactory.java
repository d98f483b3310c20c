/*
 * Supplies the IAnalyticsHelper from LegacySingletonsModule. The factory has no fields, so a
 * single instance serves every caller.
 */
package com.draladex.di;

import com.draladex.analytics.IAnalyticsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LegacySingletonsModule_ProvideAnalyticsHelperFactory implements Factory<IAnalyticsHelper> {
  @Override
  public IAnalyticsHelper get() {
    return provideAnalyticsHelper();
  }

  public static LegacySingletonsModule_ProvideAnalyticsHelperFactory create() {
    // Holder initialization happens once, on the first call, and later calls reuse that instance.
    return InstanceHolder.INSTANCE;
  }

  public static IAnalyticsHelper provideAnalyticsHelper() {
    // A null returned by the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(LegacySingletonsModule.INSTANCE.provideAnalyticsHelper());
  }

  private static final class InstanceHolder {
    static final LegacySingletonsModule_ProvideAnalyticsHelperFactory INSTANCE = new LegacySingletonsModule_ProvideAnalyticsHelperFactory();
  }
}
