/*
 * Supplies the main-thread CoroutineDispatcher from DispatchersModule through one shared,
 * stateless factory.
 */
package com.draladex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatchersModule_ProvideMainFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideMain();
  }

  public static DispatchersModule_ProvideMainFactory create() {
    // Holder initialization runs once, on first use, so callers all get the same factory.
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideMain() {
    // A null result from the module ends in a NullPointerException.
    return Preconditions.checkNotNullFromProvides(DispatchersModule.INSTANCE.provideMain());
  }

  private static final class InstanceHolder {
    static final DispatchersModule_ProvideMainFactory INSTANCE = new DispatchersModule_ProvideMainFactory();
  }
}
