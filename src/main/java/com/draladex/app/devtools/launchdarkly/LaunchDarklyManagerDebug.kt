package com.draladex.app.devtools.launchdarkly

import android.content.Context
import android.content.SharedPreferences
import com.draladex.app.devtools.data.LaunchDarklyPreferences
import com.draladex.featureflag.BooleanFeatureFlag
import com.draladex.featureflag.ExperimentFlag
import com.draladex.featureflag.ExperimentVariation
import com.draladex.featureflag.StringFeatureFlag
import com.draladex.featureflag.launchdarkly.LaunchDarklyManager
import com.draladex.util.log.Log
import com.launchdarkly.sdk.json.JsonSerializable
import com.launchdarkly.sdk.json.JsonSerialization
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Named
import org.json.JSONObject

/**
 * Debug implementation of [LaunchDarklyManager] that supports local overrides
 * stored in the devtools preferences.
 *
 * When an override exists for a flag:
 * - [checkBooleanFlag], [checkStringFlag], [checkExperimentFlag] return the override value
 *
 * [isReady] returns `true` as soon as any override is active.
 */
class LaunchDarklyManagerDebug @Inject constructor(
    @ApplicationContext private val appContext: Context,
    @Named("devtools") private val prefs: SharedPreferences,
) : LaunchDarklyManager(appContext) {

    override fun checkBooleanFlag(flag: BooleanFeatureFlag): Boolean {
        val override = prefs.getString(LaunchDarklyPreferences.overrideKey(flag.key), null)
        if (override != null) {
            Log.d("LaunchDarkly override applied for ${flag.key}: $override")
            // Only exact "true" or "false" parse; any other override yields the flag default, not
            // the SDK value.
            return override.toBooleanStrictOrNull() ?: flag.defaultValue
        }
        return super.checkBooleanFlag(flag)
    }

    override fun checkStringFlag(flag: StringFeatureFlag): String {
        val override = prefs.getString(LaunchDarklyPreferences.overrideKey(flag.key), null)
        if (override != null) {
            Log.d("LaunchDarkly override applied for ${flag.key}: $override")
            // Stored strings are returned without validation.
            return override
        }
        return super.checkStringFlag(flag)
    }

    override fun checkExperimentFlag(flag: ExperimentFlag): ExperimentVariation {
        val override = prefs.getString(LaunchDarklyPreferences.overrideKey(flag.key), null)
        if (override != null) {
            Log.d("LaunchDarkly override applied for ${flag.key}: $override")
            return ExperimentVariation.fromString(override)
        }
        return super.checkExperimentFlag(flag)
    }

    /**
     * Any active override makes this true even before the SDK is ready.
     */
    override fun isReady(): Boolean {
        // Ready if there are active overrides or the SDK is ready
        return overrideCount > 0 || super.isReady()
    }

    /**
     * Returns the serialized LaunchDarkly context as a pretty-printed JSON string.
     */
    fun getContextJson(): String {
        // With no context yet, this returns "{}", matching the ViewModel fallback.
        val context = currentContext ?: return "{}"
        return try {
            // A context that isn't JsonSerializable throws ClassCastException, which the catch
            // below handles.
            val json = JsonSerialization.serialize(context as JsonSerializable)
            // The JSON is re-parsed only to pretty-print it with a two-space indent.
            JSONObject(json).toString(2)
        } catch (e: Exception) {
            // Failures are shown as an error object instead of propagating to the debug screen.
            Log.e(e, "Failed to serialize LD context")
            "{\"error\": \"${e.message}\"}"
        }
    }

    /**
     * Returns the SDK value for a boolean flag (bypassing overrides) for comparison display.
     */
    fun getSdkBooleanValue(flag: BooleanFeatureFlag): Boolean {
        // Calling super skips the override lookup, so the screen can compare SDK and override
        // values.
        return super.checkBooleanFlag(flag)
    }

    fun getSdkStringValue(flag: StringFeatureFlag): String {
        return super.checkStringFlag(flag)
    }

    fun getSdkExperimentValue(flag: ExperimentFlag): ExperimentVariation {
        return super.checkExperimentFlag(flag)
    }

    fun hasOverride(flagKey: String): Boolean {
        // This tests whether the key exists, while the check methods test for a non-null string.
        return prefs.contains(LaunchDarklyPreferences.overrideKey(flagKey))
    }

    /**
     * Only keys with this prefix are counted, so overrideKey must produce it for isReady to see
     * overrides.
     */
    val overrideCount: Int
        get() = prefs.all.keys.count { it.startsWith("ld_override_") }
}
