/*
 * Shows the special-days welcome dialog only when no metaId is given and the user has not seen it
 * yet. Going back closes the activity. Getting started stores the seen flag so the dialog does not
 * return, and sets showOnBoarding, which navigateFromContactsOrPermissions reads to pick the next
 * screen.
 */
package com.draladex.app.bdaytracker

import android.content.Context

import androidx.compose.runtime.MutableState

import com.draladex.R
import com.draladex.app.welcomesectionscreen.WelcomeDialogCallbacks
import com.draladex.app.welcomesectionscreen.WelcomeDialogFragment
import com.draladex.app.welcomesectionscreen.WelcomeScreenModel
import com.draladex.backend.preferences.AppPrefs
import com.dranero.fiz.api.common.MetaId

fun showWelcomeDialogIfNeeded(
    activity: BirthdayTrackerActivity,
    context: Context,
    metaId: MetaId?,
    showOnBoarding: MutableState<Boolean>
) {
    // A non-null metaId skips the dialog even for a first-time user.
    if (metaId == null && !AppPrefs.get(context).prefHasSeenFeatureSpecialDaysOnBoarding) {
        val model = WelcomeScreenModel(
            activity.getString(R.string.special_days_onboarding_welcome_title),
            activity.getString(R.string.special_days_onboarding_welcome_description),
            activity.getString(R.string.common_next),
            null,
            R.drawable.special_days_tutorial_image_welcome,
        )
        val callbacks = object : WelcomeDialogCallbacks {
            override fun onGoBack() {
                activity.finish()
            }

            override fun onGetStarted() {
                AppPrefs.get(context).prefHasSeenFeatureSpecialDaysOnBoarding = true
                showOnBoarding.value = true
            }
        }
        WelcomeDialogFragment(model, callbacks).show(activity.supportFragmentManager, "welcome")
    }
}
