/*
 * Groups two nested modules keyed by AccountCreateViewModel's class: BindsModule adds the view
 * model into a map of ViewModel by class key, and KeyModule adds a true flag under the same key.
 */
package com.draladex.app.account.create;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AccountCreateViewModel_HiltModules {
  private AccountCreateViewModel_HiltModules() {}

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {}

    @Binds
    @IntoMap
    @LazyClassKey(AccountCreateViewModel.class)
    public abstract ViewModel binds(AccountCreateViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {}

    @Provides
    @IntoMap
    @LazyClassKey(AccountCreateViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
