package com.draladex.di

import android.content.Context
import android.content.SharedPreferences

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Named
import javax.inject.Singleton

/**
 * Provides the dedicated SharedPreferences instance for DeveloperTools.
 *
 * A separate SharedPreferences file ("devtools_prefs") isolates DevTools data from app data.
 */
@Module
@InstallIn(SingletonComponent::class)
object DevToolsModule {

    /**
     * Provides the plain [SharedPreferences] used by DevTools.
     *
     * File name: "devtools_prefs"
     * Backing: [Context.MODE_PRIVATE]
     */
    @Provides
    @Singleton
    @Named("devtools")
    fun provideDevToolsSharedPreferences(
        @ApplicationContext context: Context
    ): SharedPreferences = context.getSharedPreferences(DEVTOOLS_PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Renaming this points DevTools at a new, empty preferences file; values stored under the old
     * name stay on disk but are no longer read.
     */
    const val DEVTOOLS_PREFS_NAME = "devtools_prefs"
}
