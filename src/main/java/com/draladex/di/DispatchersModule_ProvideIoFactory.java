/*
 * Supplies the IO CoroutineDispatcher from DispatchersModule through a single stateless factory
 * instance.
 */
package com.draladex.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.CoroutineDispatcher;

public final class DispatchersModule_ProvideIoFactory implements Factory<CoroutineDispatcher> {
  @Override
  public CoroutineDispatcher get() {
    return provideIo();
  }

  public static DispatchersModule_ProvideIoFactory create() {
    // The nested holder is initialized on the first call, and every later call returns that one
    // instance.
    return InstanceHolder.INSTANCE;
  }

  public static CoroutineDispatcher provideIo() {
    // A null from the module fails here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(DispatchersModule.INSTANCE.provideIo());
  }

  private static final class InstanceHolder {
    static final DispatchersModule_ProvideIoFactory INSTANCE = new DispatchersModule_ProvideIoFactory();
  }
}
