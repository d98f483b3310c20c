/*
 * Stores one boolean per family and alert type in the private "StorageQuotaPreference" preferences
 * file. Both methods build the key as prefix, alert type name, then the family's string with "/"
 * turned into "_". For example, alert X and family "a/b" give "StorageQuotaPref_X_a_b". Keys that
 * were never set read as false.
 */
package com.draladex.app.dashboard

import android.content.Context

import com.dranero.fiz.api.common.MetaId

// Remembers, per family and alert type, whether a storage quota alert was seen
class StorageQuotaPref {
    companion object {
        const val PREF_PREFIX_STORAGE_QUOTA: String = "StorageQuotaPref"
        const val PREF_ID: String = "StorageQuotaPreference"


        /**
         * apply() writes to disk in the background, but a getAlertSeen call made right after it
         * already sees the new value.
         */
        fun setAlertSeen(context: Context, family: MetaId, alertType: AlertType, seen: Boolean) {
            val editor = context.getSharedPreferences(PREF_ID, Context.MODE_PRIVATE).edit()
            editor.putBoolean(PREF_PREFIX_STORAGE_QUOTA + "_" + alertType.name + "_" + family.toString().replace("/", "_"), seen)
            editor.apply()
        }

        fun getAlertSeen(context: Context, family: MetaId, alertType: AlertType): Boolean {
            val preferences = context.getSharedPreferences(PREF_ID, Context.MODE_PRIVATE)
            return preferences.getBoolean(PREF_PREFIX_STORAGE_QUOTA + "_" + alertType.name + "_" + family.toString().replace("/", "_"), false)
        }
    }
}
