package com.draladex.di

import com.draladex.featureflag.FeatureFlagProvider

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Hilt EntryPoint for accessing FeatureFlagProvider from components that
 * cannot use @Inject field injection.
 *
 * ## Usage
 *
 * ```kotlin
 * val entryPoint = EntryPointAccessors.fromApplication(
 *     context.applicationContext,
 *     FeatureFlagEntryPoint::class.java
 * )
 * val flagProvider = entryPoint.featureFlagProvider()
 * val isEnabled = flagProvider.checkBooleanFlag(BooleanFeatureFlag.MOBILE_DEBUG)
 * ```
 */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface FeatureFlagEntryPoint {
    fun featureFlagProvider(): FeatureFlagProvider
}
