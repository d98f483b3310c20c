package com.draladex.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.draladex.util.log.Log

private const val PLAY_STORE_SUBSCRIPTIONS_URL = "https://play.google.com/store/account/subscriptions"

/** Opens the Play Store page where the user manages their subscriptions. */
fun Activity.launchPlaystoreSubscriptionManagement() {
    openPlayStore(Uri.parse(PLAY_STORE_SUBSCRIPTIONS_URL))
}

/** Opens the Play Store page of the app's subscription [sku], where it can be bought again. */
fun Activity.launchPlaystoreResubscribe(sku: String) {
    openPlayStore(
        Uri.parse(PLAY_STORE_SUBSCRIPTIONS_URL).buildUpon()
            .appendQueryParameter("sku", sku)
            .appendQueryParameter("package", packageName)
            .build()
    )
}

private fun Activity.openPlayStore(uri: Uri) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    } catch (e: ActivityNotFoundException) {
        Log.w(e, "No app to open %s", uri)
    }
}
