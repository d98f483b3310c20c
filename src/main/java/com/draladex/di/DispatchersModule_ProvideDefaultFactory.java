/*
 * Supplies the default CoroutineDispatcher from DispatchersModule. The factory has no fields, so
 * one shared instance serves every caller.
 */
package com.draladex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatchersModule_ProvideDefaultFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideDefault();
  }

  public static DispatchersModule_ProvideDefaultFactory create() {
    // The JVM initializes the holder class once, on first access, so every call returns the same
    // instance.
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideDefault() {
    // If the module returns null, this throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(DispatchersModule.INSTANCE.provideDefault());
  }

  private static final class InstanceHolder {
    static final DispatchersModule_ProvideDefaultFactory INSTANCE = new DispatchersModule_ProvideDefaultFactory();
  }
}
