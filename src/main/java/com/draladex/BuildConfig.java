/**
 * Automatically generated file. DO NOT MODIFY
 */
package com.draladex;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.draladex";
  public static final String BUILD_TYPE = "release";
  // Field from default config.
  // The translations present under src/main/res (values-<tag> folders): none besides the default.
  public static final String[] TRANSLATION_ARRAY = new String[]{};
  // Field from default config.
  public static final String buildYear = "2026";
}
