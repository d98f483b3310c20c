/*
 * Exposes KeyModule's constant true as a Dagger Factory<Boolean>. create returns one shared
 * instance kept in a nested holder class, which the JVM initializes on first use. get and provide
 * both delegate to KeyModule.provide.
 */
package com.draladex.app.devtools.launchdarkly;

import dagger.internal.Factory;

public final class LaunchDarklyDebugViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LaunchDarklyDebugViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LaunchDarklyDebugViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final LaunchDarklyDebugViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LaunchDarklyDebugViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
