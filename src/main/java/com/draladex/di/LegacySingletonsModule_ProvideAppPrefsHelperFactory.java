/*
 * Supplies the AppPrefsHelper by resolving a Context and passing it to LegacySingletonsModule on
 * every get(). Because the factory holds a provider, a new factory object is created for each
 * create() call and is not shared.
 */
package com.draladex.di;

import android.content.Context;

import com.draladex.backend.preferences.AppPrefsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LegacySingletonsModule_ProvideAppPrefsHelperFactory implements Factory<AppPrefsHelper> {
  private final Provider<Context> cProvider;

  public LegacySingletonsModule_ProvideAppPrefsHelperFactory(Provider<Context> cProvider) {
    this.cProvider = cProvider;
  }

  @Override
  public AppPrefsHelper get() {
    // The Context is resolved anew on every call and is not stored.
    return provideAppPrefsHelper(cProvider.get());
  }

  public static LegacySingletonsModule_ProvideAppPrefsHelperFactory create(
      Provider<Context> cProvider) {
    return new LegacySingletonsModule_ProvideAppPrefsHelperFactory(cProvider);
  }

  public static AppPrefsHelper provideAppPrefsHelper(Context c) {
    // A null from the module fails with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(LegacySingletonsModule.INSTANCE.provideAppPrefsHelper(c));
  }
}
