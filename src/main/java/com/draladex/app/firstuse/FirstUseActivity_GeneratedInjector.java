/*
 * Declares the one method through which injection fills in a FirstUseActivity's members.
 */
package com.draladex.app.firstuse;

public interface FirstUseActivity_GeneratedInjector {
  void injectFirstUseActivity(FirstUseActivity firstUseActivity);
}
