/*
 * Builds AccountCreateViewModel instances from three providers: a repository, an analytics helper
 * and a coroutine dispatcher. The get method pulls one value from each provider when it is called.
 * It passes them, in that order, to the static newInstance, which calls the constructor. The
 * create method only wraps the three providers in a new factory, so nothing is resolved until get
 * runs.
 */
package com.draladex.app.account.create;

import com.draladex.analytics.IAnalyticsHelper;
import com.draladex.app.account.create.data.AccountCreateRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AccountCreateViewModel_Factory implements Factory<AccountCreateViewModel> {
  private final Provider<AccountCreateRepository> repositoryProvider;

  private final Provider<IAnalyticsHelper> analyticsHelperProvider;

  private final Provider<CoroutineDispatcher> mainDispatcherProvider;

  public AccountCreateViewModel_Factory(Provider<AccountCreateRepository> repositoryProvider,
      Provider<IAnalyticsHelper> analyticsHelperProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    this.repositoryProvider = repositoryProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.mainDispatcherProvider = mainDispatcherProvider;
  }

  @Override
  public AccountCreateViewModel get() {
    // A new view model is built on every call; whether the three arguments are shared objects
    // depends on the providers passed in.
    return newInstance(repositoryProvider.get(), analyticsHelperProvider.get(), mainDispatcherProvider.get());
  }

  public static AccountCreateViewModel_Factory create(
      Provider<AccountCreateRepository> repositoryProvider,
      Provider<IAnalyticsHelper> analyticsHelperProvider,
      Provider<CoroutineDispatcher> mainDispatcherProvider) {
    return new AccountCreateViewModel_Factory(repositoryProvider, analyticsHelperProvider, mainDispatcherProvider);
  }

  public static AccountCreateViewModel newInstance(AccountCreateRepository repository,
      IAnalyticsHelper analyticsHelper, CoroutineDispatcher mainDispatcher) {
    return new AccountCreateViewModel(repository, analyticsHelper, mainDispatcher);
  }
}
