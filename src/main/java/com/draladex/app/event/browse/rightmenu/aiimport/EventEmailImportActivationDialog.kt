/*
 * Builds the options for a generic bottom sheet announcing email import, with an animation, a
 * primary call-to-action and a "later" button, then shows that sheet through the activity's
 * fragment manager.
 */
package com.draladex.app.event.browse.rightmenu.aiimport

import androidx.fragment.app.FragmentActivity

import com.draladex.R
import com.draladex.app.common.views.GenericBottomSheetDialog

private const val TAG = "emailImportActivation"

/**
 * Bottom sheet introducing the email import feature. The main button runs [onPrimary]; the
 * bottom button postpones ("later").
 */
fun showEventEmailImportActivationDialog(activity: FragmentActivity, onPrimary: () -> Unit) {
    // The title, body and primary label go to the constructor in that order; the remaining
    // settings are assigned afterwards, before the sheet is shown.
    val options =
        GenericBottomSheetDialog.GenericBottomSheetOptions(
            activity.getString(R.string.calendar_email_import_banner_intro_title),
            activity.getString(R.string.calendar_email_import_banner_intro_body),
            activity.getString(R.string.calendar_email_import_banner_intro_cta),
        )
    options.lottieResource = R.raw.anim_email_import
    options.bottomButtonText = activity.getString(R.string.common_later)
    options.onTopButton = onPrimary
    GenericBottomSheetDialog(options).show(activity.supportFragmentManager, TAG)
}
