/*
 * Offers a partner premium route: tapping the offer opens OrangePremiumLoginActivity, and its
 * returned result goes to the shared checkOrangeLoginResult helper. That helper reads the result
 * code and the boolean extra "OrangePremium", marks cached data stale on success and shows either
 * a congratulation dialog or an error dialog. Only the congratulation dialog's positive button
 * runs the caller's callback, which here closes this screen.
 */
package com.draladex.app.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.premium.OrangePremiumLoginActivity
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.ActivityPartnerOffersBinding
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.log.Log

class PartnerOffersActivity : BaseActivity() {

    private var mBinding: ActivityPartnerOffersBinding? = null

    override fun onInitViews(savedInstanceState: Bundle?) {
        mBinding = DataBindingUtil.setContentView(thiz, R.layout.activity_partner_offers)
    }

    /**
     * Registered during construction, because the Activity Result API requires registration before
     * the activity is started; the callback finishes this screen only after the user confirms the
     * success dialog.
     */
    private var resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        checkOrangeLoginResult(result, thiz) {
            finish()
        }
    }

    /**
     * The View parameter is unused; the login's result arrives later in resultLauncher's callback.
     */
    fun onOrangeOfferClicked(view: View) {
        val intent = Intent(thiz, OrangePremiumLoginActivity::class.java)
        resultLauncher.launch(intent)
    }

    companion object {
        /**
         * Public on the companion so any BaseActivity that launched the login can reuse it; a
         * non-OK result is only logged, with no dialog and no callback.
         */
        fun checkOrangeLoginResult(result: ActivityResult, activity: BaseActivity, onSuccess: () -> Unit) {
            Log.i("Result " + result.resultCode + " and data " + result.data + " ")
            if (result.resultCode == Activity.RESULT_OK) {
                // A missing intent or a missing extra counts as not connected, since
                // getBooleanExtra defaults to false and the comparison with true rejects null.
                val isConnectedToOrange = result.data != null && result.data?.getBooleanExtra("OrangePremium", false) == true
                if (isConnectedToOrange) {
                    Log.i("Connected to Orange")
                    // All cached data is marked stale as soon as the connection is confirmed,
                    // before the dialog appears and however the dialog is later closed.
                    DataAccessFactory.getDataAccess().markEverythingAsStale()
                    NewDialogUtil.newInstance(NewDialogUtil.DialogType.COVER)
                            .cover(R.drawable.premium_congratulations_dialog_top)
                            .title(R.string.premium_dialog_title_orange_offer_congrats)
                            .message(R.string.premium_dialog_desc_orange_offer_congrats)
                            .positiveButton(activity.getString(R.string.common_ok))
                            .positiveIsCritical(false)
                            .setDialogListener(object : NewDialogUtil.DialogListener {
                                override fun onPositiveButtonClick() {
                                    // Only this overload fires onSuccess; dismissing the dialog
                                    // any other way leaves the calling activity open.
                                    onSuccess.invoke()
                                }

                                override fun onDismiss() {}

                                override fun onNegativeButtonClick() {}

                                override fun onPositiveButtonClick(selectedAvatarURL: String) {}

                                override fun onPositiveButtonClick(input1: String, input2: String) {}
                            }).show(activity)
                } else {
                    NewDialogUtil.newInstance(NewDialogUtil.DialogType.COVER)
                            .cover(R.drawable.premium_error_dialog_top)
                            .title(R.string.premium_dialog_title_orange_offer_error)
                            .message(R.string.premium_dialog_desc_orange_offer_error)
                            .positiveButton(activity.getString(R.string.common_got_it))
                            .positiveIsCritical(false)
                            .setDialogListener(object : NewDialogUtil.DialogListener {
                                override fun onDismiss() {}

                                override fun onNegativeButtonClick() {}

                                // The error dialog only informs: every listener method is empty,
                                // so the caller stays on its screen.
                                override fun onPositiveButtonClick() {}

                                override fun onPositiveButtonClick(selectedAvatarURL: String) {}

                                override fun onPositiveButtonClick(input1: String, input2: String) {}
                            }).show(activity)
                    Log.i("Not connected to Orange")
                }
            } else {
                Log.i("Result NOK. Not connected to Orange")
            }
        }
    }
}
