/*
 * Registers LaunchDarklyDebugViewModel with Hilt through two Dagger map entries under the same
 * lazy class key. BindsModule binds the injected view model as a ViewModel value, and KeyModule
 * puts true under that key to mark the class as present.
 */
package com.draladex.app.devtools.launchdarkly;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class LaunchDarklyDebugViewModel_HiltModules {
  private LaunchDarklyDebugViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(LaunchDarklyDebugViewModel.class)
    public abstract ViewModel binds(LaunchDarklyDebugViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(LaunchDarklyDebugViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
