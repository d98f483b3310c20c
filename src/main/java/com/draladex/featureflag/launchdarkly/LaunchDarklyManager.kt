/*
 * Wraps the LaunchDarkly Android client as the app's FeatureFlagProvider. initialize starts the
 * SDK with a device-only context, identifyPostAuth switches to a device, user and circle context
 * after sign-in, and identifyPreAuth or onLogout switch back. Every flag read goes through the
 * ldClient getter, which yields null before initialization, so reads then fall back to each flag's
 * default value. Boolean and experiment flags not marked production ready only take effect while
 * MOBILE_DEBUG evaluates true. The observe methods turn per-flag change listeners into Flows that
 * skip repeated values.
 */
package com.draladex.featureflag.launchdarkly

import android.app.Application
import android.content.Context
import com.draladex.featureflag.BooleanFeatureFlag
import com.draladex.featureflag.ExperimentFlag
import com.draladex.featureflag.ExperimentVariation
import com.draladex.featureflag.FeatureFlagProvider
import com.draladex.featureflag.StringFeatureFlag
import com.draladex.multifamily.CircleInfo
import com.draladex.multifamily.UserInfo
import com.draladex.util.EnvironmentUtil
import com.draladex.util.log.Log
import com.launchdarkly.sdk.LDContext
import com.launchdarkly.sdk.android.Components
import com.launchdarkly.sdk.android.FeatureFlagChangeListener
import com.launchdarkly.sdk.android.LDClient
import com.launchdarkly.sdk.android.LDConfig
import com.launchdarkly.sdk.android.LaunchDarklyException
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.TimeZone
import javax.inject.Inject
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * Manages LaunchDarkly SDK lifecycle and feature flag evaluation.
 */
open class LaunchDarklyManager @Inject constructor(
    @ApplicationContext private val context: Context,
) : FeatureFlagProvider {

    /**
     * Log prefix taken from the runtime class, so a subclass logs under its own name.
     */
    private val logPrefix = this::class.simpleName

    /**
     * The last context handed to the SDK, written just before each init or identify call;
     * subclasses can read it but only this class sets it.
     */
    protected var currentContext: LDContext? = null
        private set

    /**
     * Fetches the SDK singleton on every access instead of caching it. Before initialization
     * LDClient.get() throws, which is logged at error level and turned into null, so each such
     * access logs an error.
     */
    private val ldClient: LDClient?
        get() = try {
            LDClient.get()
        } catch (e: LaunchDarklyException) {
            // LDClient is not initialized
            Log.e(e, "$logPrefix - client not initialized")
            null
        }

    /**
     * Must run before any identify call; until it does, ldClient is null and identifyPreAuth and
     * identifyPostAuth return early with a warning.
     */
    override fun initialize() {
        initializeSdk(LDContextBuilder.buildPreAuthContext(getDeviceId()))
        Log.d("LaunchDarkly initialized with pre-auth context (deviceId=${getDeviceId()})")
    }

    private fun getDeviceId(): String = EnvironmentUtil.getUniqueDeviceId(context)

    private fun initializeSdk(ldContext: LDContext) {
        currentContext = ldContext
        // Streaming data source whose first reconnect after a dropped connection waits 500 ms.
        val dataSourceBuilder = Components.streamingDataSource().apply {
            initialReconnectDelayMillis(INITIAL_RECONNECT_DELAY_MILLISECONDS)
        }
        // AutoEnvAttributes.Enabled lets the SDK add its own environment contexts alongside the
        // ones built here.
        val ldConfig = LDConfig.Builder(LDConfig.Builder.AutoEnvAttributes.Enabled)
            .mobileKey("YOUR_LAUNCHDARKLY_MOBILE_KEY")
            .dataSource(dataSourceBuilder)
            .build()

        // The cast needs the injected context to be the Application instance, otherwise it throws
        // ClassCastException. init waits up to INIT_TIMEOUT_SECONDS (3) for flag data before
        // returning.
        val client = LDClient.init(
            context as Application, ldConfig, ldContext, INIT_TIMEOUT_SECONDS
        )
        isLDInitialized = true

        // This listener only logs the keys of updated flags; it changes no state.
        client.registerAllFlagsListener { flags ->
            flags?.forEach { flag -> Log.d("LaunchDarkly flag updated: $flag") }
        }
    }

    override fun identifyPostAuth(userInfo: UserInfo) {
        if (ldClient == null) {
            Log.w("$logPrefix - cannot identify post-auth - client is not initialized")
            return
        }
        try {
            val accountId = userInfo.accountId
            val creationDate = userInfo.creationDate
            // Missing user and circle data collapse to defaults: empty email, empty circle id and
            // role, zero members and false booleans.
            val email = userInfo.email ?: ""
            val circle: CircleInfo? = userInfo.circleInfo
            // Uses the device's current default zone id, for example Europe/Paris, not a zone
            // stored on the account.
            val timeZone = TimeZone.getDefault().id
            val circleId = circle?.familyId ?: ""

            val ldContext = LDContextBuilder.buildPostAuthContext(
                accountId = accountId,
                email = email,
                timeZone = timeZone,
                isPremiumSubscriber = circle?.isPremium ?: false,
                creationDate = creationDate,
                role = circle?.role ?: "",
                circleId = circleId,
                circleMemberCount = circle?.memberCount ?: 0,
                circleIsPremium = circle?.isPremium ?: false,
                circleIsFirstFamily = circle?.isFirstFamily ?: false,
                circleCreationDate = circle?.creationDate,
                deviceId = getDeviceId()
            )
            // Set before identify, so if identify throws, currentContext already holds the new
            // context.
            currentContext = ldContext
            ldClient?.identify(ldContext)
            Log.d("$logPrefix - identified post-auth (accountId=$accountId, circle=$circleId)")
        } catch (e: Exception) {
            Log.w(e, "$logPrefix - failed to identifyPostAuth")
        }
    }

    override fun identifyPreAuth() {
        if (ldClient == null) {
            Log.w("$logPrefix - cannot identify pre-auth - client is not initialized")
            return
        }
        // Uses the same builder as initialize, so the SDK returns to the exact device-only
        // context.
        val ldContext = LDContextBuilder.buildPreAuthContext(getDeviceId())
        currentContext = ldContext
        ldClient?.identify(ldContext)
        Log.d("LaunchDarkly identified with pre-auth context (deviceId=${getDeviceId()})")
    }

    override fun onLogout() {
        // Asks the SDK to send queued analytics events before switching to the device-only
        // context. With no client, the flush is skipped and identifyPreAuth only logs a warning.
        ldClient?.flush()
        identifyPreAuth()
        Log.d("LaunchDarkly logged out")
    }

    private var isLDInitialized = false

    override fun checkBooleanFlag(flag: BooleanFeatureFlag): Boolean {
        // The result is true only if the evaluated value is true and the flag is either production
        // ready or MOBILE_DEBUG evaluates true. For example, value true with isProductionReady
        // false and MOBILE_DEBUG false gives false. Because && short-circuits, MOBILE_DEBUG is
        // read only when the value is true and the flag is not production ready.
        val ld = ldClient?.boolVariation(flag.key, flag.defaultValue) ?: flag.defaultValue
        return ld && (flag.isProductionReady || checkBooleanFlag(BooleanFeatureFlag.MOBILE_DEBUG))
    }

    override fun checkStringFlag(flag: StringFeatureFlag): String {
        // String flags have no production-ready gate; the evaluated value or the default is
        // returned as is.
        return ldClient?.stringVariation(flag.key, flag.defaultValue) ?: flag.defaultValue
    }

    override fun checkExperimentFlag(flag: ExperimentFlag): ExperimentVariation {
        // The gate is checked first, so a flag that is not production ready returns OFF without
        // being evaluated while MOBILE_DEBUG is off.
        if (!flag.isProductionReady && !checkBooleanFlag(BooleanFeatureFlag.MOBILE_DEBUG))
            return ExperimentVariation.OFF
        val raw = ldClient?.stringVariation(flag.key, flag.defaultValue) ?: flag.defaultValue
        return ExperimentVariation.fromString(raw)
    }

    /**
     * False both when the singleton is missing and when the client reports it is not yet
     * initialized.
     */
    override fun isReady(): Boolean =
        ldClient?.isInitialized ?: false


    override fun observeBooleanFlag(flag: BooleanFeatureFlag): Flow<Boolean> {
        return callbackFlow {
            // Emits the current gated value at once and then re-evaluates on each change to
            // flag.key. A change to MOBILE_DEBUG alone triggers no re-emission. With no client at
            // collection time, only the default is emitted and no listener is registered.
            trySend(checkBooleanFlag(flag))
            val listener = FeatureFlagChangeListener {
                trySend(checkBooleanFlag(flag))
            }
            ldClient?.registerFeatureFlagListener(flag.key, listener)
            awaitClose { ldClient?.unregisterFeatureFlagListener(flag.key, listener) }
        }
            .distinctUntilChanged()
    }

    override fun observeStringFlag(flag: StringFeatureFlag): Flow<String> {
        return callbackFlow {
            trySend(checkStringFlag(flag))
            val listener = FeatureFlagChangeListener {
                trySend(checkStringFlag(flag))
            }
            ldClient?.registerFeatureFlagListener(flag.key, listener)
            awaitClose { ldClient?.unregisterFeatureFlagListener(flag.key, listener) }
        }
        .distinctUntilChanged()
    }

    /**
     * Same pattern as observeBooleanFlag, with the experiment gate reapplied on each change to
     * flag.key.
     */
    override fun observeExperimentFlag(flag: ExperimentFlag): Flow<ExperimentVariation> {
        return callbackFlow {
            trySend(checkExperimentFlag(flag))
            val listener = FeatureFlagChangeListener {
                trySend(checkExperimentFlag(flag))
            }
            ldClient?.registerFeatureFlagListener(flag.key, listener)
            awaitClose { ldClient?.unregisterFeatureFlagListener(flag.key, listener) }
        }
        .distinctUntilChanged()
    }

    companion object {
        /**
         * Delay before the first streaming reconnect, in milliseconds.
         */
        private const val INITIAL_RECONNECT_DELAY_MILLISECONDS = 500
        private const val INIT_TIMEOUT_SECONDS = 3 // 3 seconds
    }
}
