/*
 * Builds AccountCreateRepository from eight providers: app context, API request factory,
 * preferences, analytics, crash reporting, account helper, multi-family manager and a coroutine
 * dispatcher. The constructor and create only store the providers. The get method resolves every
 * provider when it is called and forwards the values to newInstance, which calls the repository
 * constructor. Because arguments are positional, the order in get must follow newInstance's
 * parameter order, which in turn follows the repository constructor.
 */
package com.draladex.app.account.create.data;

import android.content.Context;

import com.draladex.analytics.IAnalyticsHelper;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.crashlytics.CrashlyticsHelper;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.sync.AccountHelper;

import dagger.internal.Factory;
import dagger.internal.Provider;

import kotlinx.coroutines.CoroutineDispatcher;

public final class AccountCreateRepository_Factory implements Factory<AccountCreateRepository> {
  /**
   * Each dependency is kept as a provider, not a value, so lookup is deferred to get and repeated
   * on every call.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<ApiClientRequestFactory> apiClientRequestFactoryProvider;

  private final Provider<AppPrefsHelper> appPrefsHelperProvider;

  private final Provider<IAnalyticsHelper> analyticsHelperProvider;

  private final Provider<CrashlyticsHelper> crashlyticsHelperProvider;

  private final Provider<AccountHelper> accountHelperProvider;

  private final Provider<MultiFamilyManager> multiFamilyManagerProvider;

  /**
   * The dispatcher passed to the repository; this factory does not choose it, the provider's
   * binding does.
   */
  private final Provider<CoroutineDispatcher> ioDispatcherProvider;

  /**
   * Only stores the eight providers; nothing is resolved until get.
   */
  public AccountCreateRepository_Factory(Provider<Context> appContextProvider,
      Provider<ApiClientRequestFactory> apiClientRequestFactoryProvider,
      Provider<AppPrefsHelper> appPrefsHelperProvider,
      Provider<IAnalyticsHelper> analyticsHelperProvider,
      Provider<CrashlyticsHelper> crashlyticsHelperProvider,
      Provider<AccountHelper> accountHelperProvider,
      Provider<MultiFamilyManager> multiFamilyManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    this.appContextProvider = appContextProvider;
    this.apiClientRequestFactoryProvider = apiClientRequestFactoryProvider;
    this.appPrefsHelperProvider = appPrefsHelperProvider;
    this.analyticsHelperProvider = analyticsHelperProvider;
    this.crashlyticsHelperProvider = crashlyticsHelperProvider;
    this.accountHelperProvider = accountHelperProvider;
    this.multiFamilyManagerProvider = multiFamilyManagerProvider;
    this.ioDispatcherProvider = ioDispatcherProvider;
  }

  @Override
  public AccountCreateRepository get() {
    // Each call resolves all eight providers and returns a new repository; adding a dependency
    // means extending the fields, the constructor, create, this call and newInstance together.
    return newInstance(appContextProvider.get(), apiClientRequestFactoryProvider.get(), appPrefsHelperProvider.get(), analyticsHelperProvider.get(), crashlyticsHelperProvider.get(), accountHelperProvider.get(), multiFamilyManagerProvider.get(), ioDispatcherProvider.get());
  }

  /**
   * Static equivalent of the constructor, returning a new factory on each call.
   */
  public static AccountCreateRepository_Factory create(Provider<Context> appContextProvider,
      Provider<ApiClientRequestFactory> apiClientRequestFactoryProvider,
      Provider<AppPrefsHelper> appPrefsHelperProvider,
      Provider<IAnalyticsHelper> analyticsHelperProvider,
      Provider<CrashlyticsHelper> crashlyticsHelperProvider,
      Provider<AccountHelper> accountHelperProvider,
      Provider<MultiFamilyManager> multiFamilyManagerProvider,
      Provider<CoroutineDispatcher> ioDispatcherProvider) {
    return new AccountCreateRepository_Factory(appContextProvider, apiClientRequestFactoryProvider, appPrefsHelperProvider, analyticsHelperProvider, crashlyticsHelperProvider, accountHelperProvider, multiFamilyManagerProvider, ioDispatcherProvider);
  }

  /**
   * Lets callers build a repository from already resolved values without providers; get routes
   * through it, so both paths share one constructor call.
   */
  public static AccountCreateRepository newInstance(Context appContext,
      ApiClientRequestFactory apiClientRequestFactory, AppPrefsHelper appPrefsHelper,
      IAnalyticsHelper analyticsHelper, CrashlyticsHelper crashlyticsHelper,
      AccountHelper accountHelper, MultiFamilyManager multiFamilyManager,
      CoroutineDispatcher ioDispatcher) {
    return new AccountCreateRepository(appContext, apiClientRequestFactory, appPrefsHelper, analyticsHelper, crashlyticsHelper, accountHelper, multiFamilyManager, ioDispatcher);
  }
}
