package com.draladex.app.premium.suggest

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.lifecycle.lifecycleScope

import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.premium.PremiumFizFactory
import com.draladex.app.premium.PremiumFizInfo
import com.draladex.app.premium.PremiumFizInterface
import com.draladex.app.premium.PremiumFizInterfaceCallback
import com.draladex.app.premium.PremiumFizPurchaseResult
import com.draladex.util.log.Log
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.IAccount

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class FamilyPayWall : BaseActivity(), PremiumFizInterfaceCallback {

    private val mPremiumFizInterface: PremiumFizInterface = PremiumFizFactory.get()

    private var mLoggedAccount: IAccount? = null
    private var mAccountState: AccountStateBean? = null

    private var premiumPopupActivity: PremiumPopupActivity? = null

    private var mPremiumInfo: PremiumFizInfo? = null

    /**
     * This flow has no replay, so the screen starts from the null initial value and sees only the
     * values emitted after it starts collecting.
     */
    val fizInfo = MutableSharedFlow<PremiumFizInfo>()

    override fun setPurchaseFizInfo(info: PremiumFizInfo?) {
        info?.let {
            mPremiumInfo = it
            Log.d("setPurchaseFizInfo")
            // The emit runs in a coroutine because it can suspend until collectors take the value.
            lifecycleScope.launch {
                fizInfo.emit(it)
            }
        }
    }

    override fun setPurchaseResult(purchaseResult: PremiumFizPurchaseResult) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        window.statusBarColor = ContextCompat.getColor(this, R.color.premium_feature_color)
        // The status bar is given a fixed premium color, so light-background status bar icons are
        // turned off.
        WindowCompat.getInsetsController(window, window.decorView).isAppearanceLightStatusBars = false
        setContent {
            val vm: FamilyPayWallViewModel by viewModels()
            val mPurchaseInfo = fizInfo.collectAsState(initial = null)
            val mAccountState = vm.accountState.observeAsState()
            val specialOfferCounter = vm.specialOfferCounterExpired.observeAsState()

            DralaDexTheme {
                // A null counter value is treated as not expired.
                PayWall(mAccountState.value, specialOfferCounter.value ?: false, purchaseInfo = mPurchaseInfo.value)
            }
        }
        // Passes this activity, which implements the purchase callback, before purchase info is
        // requested.
        mPremiumFizInterface.onActivityInit(this)
        mPremiumFizInterface?.initPurchaseInfo()
    }
}
