/*
 * Exposes existing static singletons to Hilt by wrapping each class's own get() accessor, so
 * injected code and static callers receive whatever instance that accessor returns. None of these
 * bindings carries @Singleton, so Hilt calls the accessor again at every injection point.
 */
package com.draladex.di

import android.content.Context

import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.IAnalyticsHelper
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.crashlytics.CrashlyticsHelper
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.sync.AccountHelper

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object LegacySingletonsModule {
    @Provides fun provideApiClientRequestFactory(): ApiClientRequestFactory = ApiClientRequestFactory.get()
    /**
     * AppPrefsHelper is the only one here that takes a Context, and it is given the application
     * context rather than a shorter-lived one.
     */
    @Provides fun provideAppPrefsHelper(@ApplicationContext c: Context): AppPrefsHelper = AppPrefsHelper.get(c)
    /**
     * Bound to the IAnalyticsHelper interface, so consumers depend on that type, not the factory's
     * concrete class.
     */
    @Provides fun provideAnalyticsHelper(): IAnalyticsHelper = AnalyticsHelperFactory.get()
    @Provides fun provideCrashlyticsHelper(): CrashlyticsHelper = CrashlyticsHelper.get()
    @Provides fun provideAccountHelper(): AccountHelper = AccountHelper.get()
    @Provides fun provideMultiFamilyManager(): MultiFamilyManager = MultiFamilyManager.get()
}
