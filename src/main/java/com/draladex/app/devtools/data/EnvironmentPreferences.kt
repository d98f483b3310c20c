/*
 * Stores the chosen backend environment URL in the injected "devtools" SharedPreferences and
 * mirrors it in a companion field shared by every instance. Construction copies the stored URL
 * into that field. getCurrentEnvironmentUrl reads the field and falls back to the production URL
 * while it is blank. Saving a new URL writes it, updates the field, then calls logout. Only the
 * production entry is offered as available.
 */
package com.draladex.app.devtools.data

import android.content.Context
import android.content.SharedPreferences
import com.draladex.app.logout.LogoutHelper
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton

@Singleton
class EnvironmentPreferences @Inject constructor(
    @Named("devtools") private val prefs: SharedPreferences,
) {
    data class Environment(
        val tag: String,
        val url: String,
        val isSelected: Boolean = false,
    )

    /**
     * The field is blank when nothing is stored, so a fresh install yields PROD_ENV.url.
     */
    fun getCurrentEnvironmentUrl(): String = dynamicEnvironmentUrl.ifBlank { PROD_ENV.url }

    fun getAvailableEnvironments(): List<Environment> = listOf(PROD_ENV)

    fun saveSelectedEnvironment(environment: Environment) {
        val lastProfileUrl = prefs.getString(KEY_SELECTED_ENVIRONMENT_URL, null)
        // Compared against the stored value, so re-saving the current URL writes nothing and skips
        // logout.
        if (environment.url != lastProfileUrl) {
            // commit() writes synchronously, so the new URL is on disk before logout runs.
            prefs.edit().putString(KEY_SELECTED_ENVIRONMENT_URL, environment.url).commit()
            updateDynamicUrl(environment.url)
            LogoutHelper.get().logout()
        }
    }

    /**
     * A missing key maps to "", which getCurrentEnvironmentUrl treats as blank.
     */
    private fun getSelectedEnvironmentUrl(): String = prefs.getString(KEY_SELECTED_ENVIRONMENT_URL, null) ?: ""

    companion object {
        // Prod Profile
        internal val PROD_ENV: Environment = Environment(
            tag = "PROD",
            url = "https://api.app.example/api",
        )

        internal val STAGING_ENV: Environment = Environment(
            tag = "STAGING",
            url = "https://api.staging.preprod.app.example/api",
            isSelected = true,
        )

        // Growth Profile
        internal val GROWTH_ENV: Environment = Environment(
            tag = "GROWTH",
            url = "https://api.growth.dev.app.example/api",
        )

        // Product Profile
        internal val PRODUCT_ENV: Environment = Environment(
            tag = "PRODUCT",
            url = "https://api.product.dev.app.example/api",
        )

        private const val KEY_SELECTED_ENVIRONMENT_URL = "SELECTED_ENVIRONMENT_URL"

        @Volatile
        private var dynamicEnvironmentUrl = ""

        @Synchronized
        private fun updateDynamicUrl(url: String) {
            dynamicEnvironmentUrl = url
        }

        fun getDynamicEnvironmentUrl(context: Context): String = ""

        // returns whether or not the given url is the PROD one
        fun isProdUrl(url: String): Boolean = url == PROD_ENV.url
    }

    /**
     * Seeds the shared field from storage, so a URL saved in an earlier run takes effect again.
     */
    init {
        // initialize the environment url
        updateDynamicUrl(getSelectedEnvironmentUrl())
    }
}
