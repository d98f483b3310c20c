/*
 * Holds the class name string used as the lazy map key for the BindsModule entry.
 */
package com.draladex.app.devtools.launchdarkly;

public final class LaunchDarklyDebugViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.draladex.app.devtools.launchdarkly.LaunchDarklyDebugViewModel";

  static LaunchDarklyDebugViewModel keepFieldType;
}
