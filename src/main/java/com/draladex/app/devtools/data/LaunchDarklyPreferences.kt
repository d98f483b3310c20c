package com.draladex.app.devtools.data

import android.content.SharedPreferences
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

/**
 * SharedPreferences-backed storage for LaunchDarkly flag overrides.
 *
 * Overrides are stored with the prefix "ld_override_".
 */
@Singleton
class LaunchDarklyPreferences @Inject constructor(
    @Named("devtools") private val prefs: SharedPreferences,
) {
    /** Returns true if a local override exists for the given flag. */
    fun hasOverride(flagKey: String): Boolean = prefs.contains(overrideKey(flagKey))

    /**
     * Returns the overridden value for the flag, serialized as a String.
     * Returns null if no override is set.
     */
    fun getOverrideValue(flagKey: String): String? {
        // Returns null when no override exists for this flag key.
        if (!hasOverride(flagKey)) return null
        return prefs.getString(overrideKey(flagKey), null)
    }

    /** Sets a local override for a flag. The value should be pre-serialized as a String. */
    fun setOverride(flagKey: String, value: String) {
        // apply() writes to disk asynchronously, but later reads through prefs see the new value
        // at once.
        prefs.edit()
            .putString(overrideKey(flagKey), value)
            .apply()
    }

    /** Clears a local override for a flag. */
    fun clearOverride(flagKey: String) {
        prefs.edit()
            .remove(overrideKey(flagKey))
            .apply()
    }

    /** Clears all stored overrides. */
    fun clearAllOverrides() {
        // One editor and one apply() remove all matching keys together. Only keys with
        // OVERRIDE_PREFIX are removed, so other entries in the devtools file stay.
        val editor = prefs.edit()
        val keysToRemove = prefs.all.keys.filter { it.startsWith(OVERRIDE_PREFIX) }
        keysToRemove.forEach { editor.remove(it) }
        editor.apply()
    }

    /** Returns all currently overridden flag keys. */
    fun getOverriddenKeys(): Set<String> = prefs.all.keys
        .filter { it.startsWith(OVERRIDE_PREFIX) }
        .map { it.removePrefix(OVERRIDE_PREFIX) }
        .toSet()

    companion object {
        const val OVERRIDE_PREFIX = "ld_override_"

        // For example, flag "dark_mode" is stored under "ld_override_dark_mode".
        fun overrideKey(flagKey: String): String = OVERRIDE_PREFIX + flagKey
    }
}
