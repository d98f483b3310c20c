/*
 * Stores AccountCreateViewModel's fully qualified name as a string key, beside a field of that
 * type.
 */
package com.draladex.app.account.create;

public final class AccountCreateViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AccountCreateViewModel keepFieldType;

  public static String lazyClassKeyName = "com.draladex.app.account.create.AccountCreateViewModel";
}
