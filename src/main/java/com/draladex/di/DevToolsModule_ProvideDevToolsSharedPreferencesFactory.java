/*
 * Supplies the developer-tools SharedPreferences. Each get() resolves a Context from the provider
 * and passes it to DevToolsModule's provide method, and this factory keeps no result between
 * calls.
 */
package com.draladex.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DevToolsModule_ProvideDevToolsSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final Provider<Context> contextProvider;

  public DevToolsModule_ProvideDevToolsSharedPreferencesFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // The Context is fetched again on every call, not held by the factory.
    return provideDevToolsSharedPreferences(contextProvider.get());
  }

  public static DevToolsModule_ProvideDevToolsSharedPreferencesFactory create(
      Provider<Context> contextProvider) {
    return new DevToolsModule_ProvideDevToolsSharedPreferencesFactory(contextProvider);
  }

  public static SharedPreferences provideDevToolsSharedPreferences(Context context) {
    // A null from the module is rejected with a NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(DevToolsModule.INSTANCE.provideDevToolsSharedPreferences(context));
  }
}
