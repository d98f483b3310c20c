/*
 * Supplies the AccountHelper from LegacySingletonsModule through one shared, stateless factory
 * instance.
 */
package com.draladex.di;

import com.draladex.sync.AccountHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LegacySingletonsModule_ProvideAccountHelperFactory implements Factory<AccountHelper> {
  @Override
  public AccountHelper get() {
    return provideAccountHelper();
  }

  public static LegacySingletonsModule_ProvideAccountHelperFactory create() {
    // The holder class is initialized on first access, so every caller receives the same factory.
    return InstanceHolder.INSTANCE;
  }

  public static AccountHelper provideAccountHelper() {
    // A null from the module fails with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(LegacySingletonsModule.INSTANCE.provideAccountHelper());
  }

  private static final class InstanceHolder {
    static final LegacySingletonsModule_ProvideAccountHelperFactory INSTANCE = new LegacySingletonsModule_ProvideAccountHelperFactory();
  }
}
