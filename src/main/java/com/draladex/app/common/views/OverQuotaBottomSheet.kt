package com.draladex.app.common.views

import android.content.Context
import android.content.Intent
import androidx.fragment.app.FragmentManager
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.premium.Features
import com.draladex.app.premium.suggest.PremiumSuggestSinglePageActivity
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.media.MediaQuota

/**
 * Quota gate before adding media: runs the action while the family storage is not over quota,
 * otherwise shows the "storage full" sheet instead (with the premium offer to non-premium users).
 */
class OverQuotaBottomSheet(private val context: Context, private val fragmentManager: FragmentManager) {

    /**
     * Called when the "storage full" sheet is dismissed.
     */
    var onDismissBottomSheet: (() -> Unit)? = null

    /**
     * @return true when the action ran, false when the sheet was shown instead
     */
    @JvmOverloads
    fun showBottomSheetOrExecute(
        mediaQuota: MediaQuota,
        loggedAccount: IAccount?,
        accountStateBean: AccountStateBean?,
        action: () -> Unit = {}
    ): Boolean {
        if (!mediaQuota.isOverQuota) {
            action()
            return true
        }
        // Either premium flag is enough. A null state counts as not premium.
        val premium = accountStateBean?.premium
        val isPremium = premium?.isFWPremiumPopup == true || premium?.isDTelecomPremium == true
        val options = if (isPremium) {
            GenericBottomSheetDialog.GenericBottomSheetOptions(
                context.getString(R.string.premium_storage_alert_sheet_full_title),
                context.getString(R.string.premium_storage_alert_sheet_full_description),
                context.getString(R.string.common_got_it)
            )
        } else {
            GenericBottomSheetDialog.GenericBottomSheetOptions(
                context.getString(R.string.premium_storage_alert_sheet_full_title),
                context.getString(R.string.premium_storage_alert_sheet_full_description),
                context.getString(R.string.navigationDrawer_bottomButton_txtPremium)
            ).apply {
                topButtonColor = R.color.premium_feature_color
                bottomButtonText = context.getString(R.string.common_later)
                onTopButton = {
                    if (context is BaseActivity) {
                        context.suggestPremium(Features.Feature.STORAGE)
                    } else {
                        context.startActivity(Intent(context, PremiumSuggestSinglePageActivity::class.java))
                    }
                }
            }
        }
        options.lottieResource = R.raw.anim_storage_full
        GenericBottomSheetDialog(options)
            .setOnDismiss { onDismissBottomSheet?.invoke() }
            .show(fragmentManager, "overquota")
        return false
    }
}
