/*
 * Declares one method that takes an AccountCreateComposeActivity to be injected.
 */
package com.draladex.app.account.create;

public interface AccountCreateComposeActivity_GeneratedInjector {
  void injectAccountCreateComposeActivity(AccountCreateComposeActivity accountCreateComposeActivity);
}
