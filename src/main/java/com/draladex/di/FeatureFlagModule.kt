package com.draladex.di

import com.draladex.app.devtools.launchdarkly.LaunchDarklyManagerDebug
import com.draladex.featureflag.FeatureFlagProvider
import com.draladex.featureflag.launchdarkly.LaunchDarklyManager

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Provider
import javax.inject.Singleton

/**
 * Hilt module providing FeatureFlagProvider binding.
 *
 * Binds the LaunchDarkly implementation to the provider interface as a singleton.
 */
@Suppress("unused")
@Module
@InstallIn(SingletonComponent::class)
object FeatureFlagModule {

    @Provides
    @Singleton
    fun provideFeatureFlagProvider(
        manager: Provider<LaunchDarklyManager>,
        debugManager: Provider<LaunchDarklyManagerDebug>
    ): FeatureFlagProvider = manager.get()

}
