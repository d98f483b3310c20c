/*
 * Supplies the boolean from KeyModule.provide, boxed by get; create always returns one shared
 * instance, built when the InstanceHolder class is first loaded.
 */
package com.draladex.app.account.create;

import dagger.internal.Factory;

public final class AccountCreateViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AccountCreateViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AccountCreateViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers creating INSTANCE until create first touches it.
   */
  private static final class InstanceHolder {
    static final AccountCreateViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccountCreateViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
