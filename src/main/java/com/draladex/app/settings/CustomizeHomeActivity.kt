package com.draladex.app.settings

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.premium.suggest.PremiumSuggestSinglePageActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.CacheResultLiveData
import com.draladex.backend.cache.DataAccess
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.log.Log
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.billing.ICredit
import com.dranero.fiz.api.settings.ISettingsPerFamily
import com.dranero.fiz.api.settings.SettingsPerFamilyBean

/**
 * An activity to customize home
 */
class CustomizeHomeActivity : BaseActivity() {

    /**
     * bean which stores home setting of current family
     */
    private lateinit var settingsPerFamily: CacheResultLiveData<ISettingsPerFamily>

    /**
     * Bean which stores current premium state of account
     */
    private lateinit var mAccountStateBean: CacheResultLiveData<AccountStateBean>

    /**
     * List of credits
     */
    private lateinit var creditList: CacheResultLiveData<List<ICredit>>

    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)

        // One request batches all three reads below; nothing is sent until doIt() runs after they
        // are all registered.
        val cacheRequest: CacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess: DataAccess = DataAccessFactory.getDataAccess()

        settingsPerFamily = dataAccess.getSettingsPerFamily(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, MultiFamilyManager.get().familyScope).asLiveData()
        mAccountStateBean = dataAccess.getAccountState(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, MultiFamilyManager.get().familyScope).asLiveData()
        creditList = dataAccess.getCreditList(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, MultiFamilyManager.get().familyScope).asLiveData()

        cacheRequest.doIt()
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        setContent {
            val settingsState = settingsPerFamily.observeAsState()
            // Premium if either flag is set. While the account state is unloaded or has no premium
            // info this is false, so toggles open the suggestion page.
            val isFamilyPremium = mAccountStateBean.observeAsState().value?.premium?.let { it.isFWPremiumPopup || it.isDTelecomPremium == true } == true
            Log.d("settingsPerFamily showSmartCard ${settingsState.value?.showSmartCard}")
            Log.d("settingsPerFamily showDidYouKnow ${settingsState.value?.showDidYouKnow}")
            CustomizeHome(
                activity = thiz,
                checkedSmartCard = settingsState.value?.showSmartCard == true,
                checkedDidYouKnow = settingsState.value?.showDidYouKnow == true,
                onSmartCardClick = remember(isFamilyPremium, this) {
                    {
                        // isFamilyPremium is a remember key, so this lambda is rebuilt when
                        // premium state changes instead of keeping the first value it captured.
                        if (!isFamilyPremium) {
                            // non-premium families get the premium suggestion page
                            startActivity(Intent(thiz, PremiumSuggestSinglePageActivity::class.java))
                        } else {
                            // Only familyId and showSmartCard are set on this bean; the other
                            // toggle stays unset.
                            val smartCardBean = SettingsPerFamilyBean()
                            smartCardBean.familyId = MultiFamilyManager.get().familyScopeAsMetaId
                            smartCardBean.showSmartCard = it
                            // A fresh request is needed per click; the one from onInit has already
                            // been executed.
                            val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
                            DataAccessFactory.getDataAccess().settingsPerFamilyUpdate(request, smartCardBean)
                            request.doIt()
                        }
                    }
                },
                onDidYouKnowClick = remember(isFamilyPremium, this) {
                    {
                        // Same premium gate as the smart card toggle, rebuilt on the same keys.
                        if (!isFamilyPremium) {
                            // non-premium families get the premium suggestion page
                            startActivity(Intent(thiz, PremiumSuggestSinglePageActivity::class.java))
                        } else {
                            // Only familyId and showDidYouKnow are set; showSmartCard stays unset
                            // on this bean.
                            val didYouKnowBean = SettingsPerFamilyBean()
                            didYouKnowBean.familyId = MultiFamilyManager.get().familyScopeAsMetaId
                            didYouKnowBean.showDidYouKnow = it
                            val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
                            DataAccessFactory.getDataAccess().settingsPerFamilyUpdate(request, didYouKnowBean)
                            request.doIt()
                        }
                    }
                }
            )
        }
    }
}
