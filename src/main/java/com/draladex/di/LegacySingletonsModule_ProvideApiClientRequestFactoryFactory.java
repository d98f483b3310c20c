/*
 * Supplies the ApiClientRequestFactory from LegacySingletonsModule. The factory has no fields, so
 * one shared instance serves all callers.
 */
package com.draladex.di;

import com.draladex.backend.cache.ApiClientRequestFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LegacySingletonsModule_ProvideApiClientRequestFactoryFactory implements Factory<ApiClientRequestFactory> {
  @Override
  public ApiClientRequestFactory get() {
    return provideApiClientRequestFactory();
  }

  public static LegacySingletonsModule_ProvideApiClientRequestFactoryFactory create() {
    // The nested holder is initialized on first access, and every call returns the same factory
    // object.
    return InstanceHolder.INSTANCE;
  }

  public static ApiClientRequestFactory provideApiClientRequestFactory() {
    // A null from the module surfaces as a NullPointerException instead of an injected null.
    return Preconditions.checkNotNullFromProvides(LegacySingletonsModule.INSTANCE.provideApiClientRequestFactory());
  }

  private static final class InstanceHolder {
    static final LegacySingletonsModule_ProvideApiClientRequestFactoryFactory INSTANCE = new LegacySingletonsModule_ProvideApiClientRequestFactoryFactory();
  }
}
