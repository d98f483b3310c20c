package com.draladex.featureflag

import com.draladex.multifamily.UserInfo

import kotlinx.coroutines.flow.Flow

/**
 * Unified feature flag provider interface.
 *
 * Callers access flags via this interface.
 *
 * ## Architecture
 *
 * - Caller interface: Abstraction boundary
 * - Implementation: LaunchDarklyManager
 * - Type safety: BooleanFeatureFlag / StringFeatureFlag / ExperimentFlag enums
 * - Observability: flag streams via Flow
 *
 * ## Usage (Init Lifecycle)
 *
 * ```kotlin
 * // 1. Initialize once
 * flagProvider.initialize()
 *
 * // 2. On app start / anonymous state
 * flagProvider?.identifyPreAuth()
 *
 * // 3. After user authentication
 * flagProvider?.identifyPostAuth(userInfo)
 *
 * // 4. On logout
 * flagProvider?.onLogout()
 * ```
 *
 * ## Usage (Flag Checks)
 *
 * ```kotlin
 * // Boolean flags - read value
 * val debug = flagProvider.checkBooleanFlag(BooleanFeatureFlag.MOBILE_DEBUG)
 *
 * // Boolean flags - observe changes
 * flagProvider.observeBooleanFlag(BooleanFeatureFlag.MOBILE_DEBUG).collect { value ->
 *     // Update UI reactively
 * }
 * ```
 */
interface FeatureFlagProvider {
    // ─── Initialization ──────────────────────────────────────────

    /** Initialize the feature flag SDK. */
    fun initialize()

    /** Whether the SDK is initialized and ready. */
    fun isReady(): Boolean

    // ─── Identity Management ─────────────────────────────────────

    /**
     * Set the context for anonymous (pre-auth) users.
     */
    fun identifyPreAuth()

    /**
     * Set the context for an authenticated user.
     */
    fun identifyPostAuth(userInfo: UserInfo)

    /** Reset the context on logout. */
    fun onLogout()

    // ─── Flag Operations ─────────────────────────────────────────

    /**
     * Check boolean feature flag by enum key.
     *
     * @param flag The boolean feature flag to check
     * @return Current flag value (Boolean)
     */
    fun checkBooleanFlag(flag: BooleanFeatureFlag): Boolean

    /**
     * Check string feature flag by enum key.
     *
     * @param flag The string feature flag to check
     * @return Current flag value (String)
     */
    fun checkStringFlag(flag: StringFeatureFlag): String

    /**
     * Observe boolean feature flag changes.
     *
     * @param flag The boolean feature flag to observe
     * @return Flow<Boolean> that emits on flag changes
     */
    fun observeBooleanFlag(flag: BooleanFeatureFlag): Flow<Boolean>

    /**
     * Observe string feature flag changes.
     *
     * @param flag The string feature flag to observe
     * @return Flow<String> that emits on flag changes
     */
    fun observeStringFlag(flag: StringFeatureFlag): Flow<String>

    // ─── Experiment Flags (Multi-Variant String) ─────────────────

    /**
     * Check experiment flag variation.
     *
     * @param flag The experiment flag to check
     * @return Current variation value
     */
    fun checkExperimentFlag(flag: ExperimentFlag): ExperimentVariation

    /**
     * Observe experiment flag variation changes.
     *
     * @param flag The experiment flag to observe
     * @return Flow<ExperimentVariation> that emits on variation changes
     */
    fun observeExperimentFlag(flag: ExperimentFlag): Flow<ExperimentVariation>
}
