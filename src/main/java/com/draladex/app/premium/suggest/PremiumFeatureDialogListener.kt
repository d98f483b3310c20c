/*
 * Handles the confirm dialog on the premium feature screen. A positive click calls
 * pinOrUnpinNetwork(false), returns RESULT_OK with the tile type and newState false, and closes
 * the activity; the other callbacks do nothing.
 */
package com.draladex.app.premium.suggest

import android.app.Activity
import android.content.Intent

import com.draladex.util.dialog.NewDialogUtil

internal class PremiumFeatureDialogListener(
    private val activity: PremiumFeatureActivity,
) : NewDialogUtil.DialogListener {
    override fun onPositiveButtonClick() {
        activity.pinOrUnpinNetwork(false)
        val intent = Intent()
            .putExtra("EXTRA_TILE_TYPE", activity.tileType)
            .putExtra("newState", false)
        activity.setResult(Activity.RESULT_OK, intent)
        activity.finish()
    }

    override fun onNegativeButtonClick() {}

    override fun onDismiss() {
    }

    override fun onPositiveButtonClick(selectedAvatarURL: String) {}

    override fun onPositiveButtonClick(input1: String, input2: String) {}
}
