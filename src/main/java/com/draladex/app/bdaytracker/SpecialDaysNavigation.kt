package com.draladex.app.bdaytracker

import android.content.Context
import androidx.navigation.NavHostController
import com.draladex.backend.preferences.AppPrefs

// Once onboarding has been seen, go to "home" and pop the previous "home" entry off the back stack
internal inline fun navigateHomeIfOnboarded(context: Context, navController: NavHostController) {
    // When the flag is unset nothing happens, and the caller stays on its current destination.
    if (AppPrefs.get(context).prefHasSeenFeatureSpecialDaysOnBoarding) {
        navController.navigate("home") {
            // Inclusive also drops the existing home entry, so repeated calls never stack
            // duplicate home screens.
            popUpTo("home") { inclusive = true }
        }
    }
}
