/*
 * Supplies the MultiFamilyManager from LegacySingletonsModule. The factory has no fields, so one
 * shared instance serves every caller.
 */
package com.draladex.di;

import com.draladex.multifamily.MultiFamilyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LegacySingletonsModule_ProvideMultiFamilyManagerFactory implements Factory<MultiFamilyManager> {
  @Override
  public MultiFamilyManager get() {
    return provideMultiFamilyManager();
  }

  public static LegacySingletonsModule_ProvideMultiFamilyManagerFactory create() {
    // Holder initialization runs once, on first access, and all later calls get that same factory.
    return InstanceHolder.INSTANCE;
  }

  public static MultiFamilyManager provideMultiFamilyManager() {
    // A null returned by the module fails with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(LegacySingletonsModule.INSTANCE.provideMultiFamilyManager());
  }

  private static final class InstanceHolder {
    static final LegacySingletonsModule_ProvideMultiFamilyManagerFactory INSTANCE = new LegacySingletonsModule_ProvideMultiFamilyManagerFactory();
  }
}
