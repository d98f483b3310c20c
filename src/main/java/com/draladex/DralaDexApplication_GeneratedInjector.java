package com.draladex;

/** Hilt generated entry point for Android injection. */
public interface DralaDexApplication_GeneratedInjector {
  /**
   * Injects dependencies into the given Android instance.
   */
  void injectDralaDexApplication(DralaDexApplication dralaDexApplication);
}
