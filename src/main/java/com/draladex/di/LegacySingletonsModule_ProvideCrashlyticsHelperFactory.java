/*
 * Supplies the CrashlyticsHelper from LegacySingletonsModule through a single factory that has no
 * fields.
 */
package com.draladex.di;

import com.draladex.crashlytics.CrashlyticsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LegacySingletonsModule_ProvideCrashlyticsHelperFactory implements Factory<CrashlyticsHelper> {
  @Override
  public CrashlyticsHelper get() {
    return provideCrashlyticsHelper();
  }

  public static LegacySingletonsModule_ProvideCrashlyticsHelperFactory create() {
    // The JVM initializes the holder class once, on first use, so every call returns the same
    // instance.
    return InstanceHolder.INSTANCE;
  }

  public static CrashlyticsHelper provideCrashlyticsHelper() {
    // A null from the module is turned into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(LegacySingletonsModule.INSTANCE.provideCrashlyticsHelper());
  }

  private static final class InstanceHolder {
    static final LegacySingletonsModule_ProvideCrashlyticsHelperFactory INSTANCE = new LegacySingletonsModule_ProvideCrashlyticsHelperFactory();
  }
}
