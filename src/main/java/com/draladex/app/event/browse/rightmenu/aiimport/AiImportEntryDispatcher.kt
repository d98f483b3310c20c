package com.draladex.app.event.browse.rightmenu.aiimport

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.FragmentActivity
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.app.premium.Features
import com.dranero.fiz.api.account.FamilyAdminRightEnum

/**
 * Entry-point gating for the AI import feature.
 *
 * Rules:
 * 1. Not premium → premium suggestion dialog (`EVENT_EMAIL_IMPORT` feature).
 * 2. Mail already configured → open `EventImportAISettingsActivity` with `createmail = false`.
 * 3. No mail yet → activation dialog; on continue:
 *    - admin → open the settings activity with `createmail = true`
 *      so the activity can directly create the inbox.
 *    - non-admin → informational bottom sheet.
 */
object AiImportEntryDispatcher {

    /**
     * Fragment tag for the non-admin bottom sheet.
     */
    private const val EMAIL_IMPORT_NON_ADMIN = "emailImportNonAdmin"

    /**
     * `resultLauncher` — when non-null, the destination `EventImportAISettingsActivity` is launched
     * through it so the caller can react to its result. When null, the activity is launched with
     * plain `startActivity`.
     */
    fun launch(
        activity: BaseActivity,
        isPremium: Boolean,
        adminRight: FamilyAdminRightEnum?,
        familyEmailCurrent: String?,
        source: String = "right_menu",
        resultLauncher: ActivityResultLauncher<Intent>? = null
    ) {
        if (!isPremium) {
            activity.suggestPremium(Features.Feature.EVENT_EMAIL_IMPORT)
            return
        }

        // Computed before the mail check because both paths that open settings pass it on.
        val isAdmin = FamilyAdminRightEnum.isAdmin(adminRight)

        // A null or blank address counts as no inbox, so those cases go to the activation dialog
        // instead.
        if (!familyEmailCurrent.isNullOrBlank()) {
            openSettings(activity, source = source, createMail = false, isAdmin = isAdmin, resultLauncher = resultLauncher)
            return
        }

        // The lambda runs when the user continues from the activation dialog, and the admin check
        // decides the outcome there.
        showEventEmailImportActivationDialog(activity as FragmentActivity) {
            if (isAdmin) {
                // createMail is true only on this path: an admin with no inbox yet.
                openSettings(activity, source = source, createMail = true, isAdmin = true, resultLauncher = resultLauncher)
            } else {
                showNonAdminSheet(activity)
            }
        }
    }

    private fun openSettings(
        activity: BaseActivity,
        source: String,
        createMail: Boolean,
        isAdmin: Boolean,
        resultLauncher: ActivityResultLauncher<Intent>? = null
    ) {
        val intent = Intent(activity, EventImportAISettingsActivity::class.java)
        intent.putExtra("createmail", createMail)
        intent.putExtra("EXTRA_ACTIVATION_SOURCE", source)
        intent.putExtra("EXTRA_IS_ADMIN", isAdmin)
        // With a launcher, the caller gets the settings result. Without one, the result is never
        // delivered.
        if (resultLauncher != null) {
            resultLauncher.launch(intent)
        } else {
            activity.startActivity(intent)
        }
    }

    private fun showNonAdminSheet(activity: BaseActivity) {
        val title = activity.getString(R.string.calendar_email_import_banner_nonadmin_error_title)
        val message = activity.getString(R.string.calendar_email_import_banner_nonadmin_error_body)
        val ok = activity.getString(R.string.calendar_email_import_banner_nonadmin_error_cta)
        val options = GenericBottomSheetDialog.GenericBottomSheetOptions(title, message, ok).apply {
            lottieResource = R.raw.anim_speak_no_evil_monkey
        }
        // Shown under a fixed tag so the fragment manager can identify the sheet.
        GenericBottomSheetDialog(options).show(
            activity.supportFragmentManager,
            EMAIL_IMPORT_NON_ADMIN
        )
    }
}
