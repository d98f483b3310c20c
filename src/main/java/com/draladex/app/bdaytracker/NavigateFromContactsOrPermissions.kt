/*
 * Picks the first onboarding screen once, when showOnBoarding is set. If contacts permission is
 * already granted it goes to the contacts step, otherwise to the permissions screen. It then
 * clears the flag so later calls do not navigate again.
 */
package com.draladex.app.bdaytracker

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.compose.runtime.MutableState
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.navigation.NavHostController

fun navigateFromContactsOrPermissions(activity: BirthdayTrackerActivity, context: Context, navController: NavHostController, showOnBoarding: MutableState<Boolean>) {
    if (showOnBoarding.value) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED) {
            navController.navigate("fromcontacts")
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity.thiz, Manifest.permission.READ_CONTACTS)) {
            navController.navigate("onboardingpermissions")
        } else {
            navController.navigate("onboardingpermissions")
        }
        showOnBoarding.value = false
    }
}
