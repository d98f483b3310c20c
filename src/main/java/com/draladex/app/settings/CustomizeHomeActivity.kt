/*
 * Loads the current family's home settings, account premium state and credit list through one
 * shared batched cache request, then shows a Compose screen with a smart card switch, a dependent
 * tips switch and a link for changing the tile order. The lateinit LiveData fields are assigned in
 * onInit and observed inside setContent in onInitViews, so they must be assigned before the
 * composition reads them. Switch changes either open the premium suggestion page or send a
 * one-field settings update for the family. The tile order link finishes the activity with
 * RESULT_OK and an "editmode" extra.
 */
package com.draladex.app.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.composetheme.components.FWFieldClickable
import com.draladex.app.common.composetheme.components.FWFieldClickableExtras
import com.draladex.app.common.composetheme.components.FWFieldSwitch
import com.draladex.app.common.composetheme.components.FWFormHeader
import com.draladex.app.common.composetheme.PreviewLight
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.common.composetheme.theme.FWTheme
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

    companion object {
        const val RESULT_EXIT = 18502
    }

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

    /**
     * Assigns the three lateinit LiveData fields; if onInitViews read them before this ran, Kotlin
     * would throw UninitializedPropertyAccessException.
     */
    override fun onInit(savedInstanceState: Bundle?) {
        super.onInit(savedInstanceState)

        // A single CacheRequest is shared by all three getters below, so the one doIt call further
        // down runs them together.
        val cacheRequest: CacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess: DataAccess = DataAccessFactory.getDataAccess()

        // The family scope is read from MultiFamilyManager here, once, so these LiveData stay tied
        // to the family that was current when the activity was initialised.
        settingsPerFamily = dataAccess.getSettingsPerFamily(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, MultiFamilyManager.get().familyScope).asLiveData()
        mAccountStateBean = dataAccess.getAccountState(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, MultiFamilyManager.get().familyScope).asLiveData()
        creditList = dataAccess.getCreditList(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, MultiFamilyManager.get().familyScope).asLiveData()

        // Runs only after all three results have been registered on the shared request.
        cacheRequest.doIt()
    }

    /**
     * Builds the Compose screen from the LiveData fields and wires the two switch callbacks to
     * premium checks and settings updates.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        setContent {
            // observeAsState yields null until the LiveData emits, and the "== true" checks below
            // map null to false, so both switches render off until settings arrive.
            val settingsState = settingsPerFamily.observeAsState()
            // The family counts as premium if isFWPremiumPopup is true or the nullable
            // isDTelecomPremium is exactly true. If the account state or its premium part is still
            // null, the result is false. For example, a tap before the account state loads opens
            // the premium suggestion page.
            val isFamilyPremium = mAccountStateBean.observeAsState().value?.premium?.let { it.isFWPremiumPopup || it.isDTelecomPremium == true } == true
            // Logs the raw values, which may be null before the first emission.
            Log.d("settingsPerFamily showSmartCard ${settingsState.value?.showSmartCard}")
            Log.d("settingsPerFamily showDidYouKnow ${settingsState.value?.showDidYouKnow}")
            // Hands the activity so the screen can finish it or set its result. The remember keys
            // on the callbacks rebuild them when isFamilyPremium changes, so a lambda never keeps
            // an outdated premium flag.
            CustomizeHome(
                activity = thiz,
                showSmartcard = settingsState.value?.showSmartCard == true,
                showTips = settingsState.value?.showDidYouKnow == true,
                onShowSmartcardChange = remember(isFamilyPremium, this) {
                    {
                        // Nothing local is changed on either branch. The switch shows only
                        // settingsState, so it moves only when settingsPerFamily emits a new
                        // value.
                        if (!isFamilyPremium) {
                            // non-premium families get the premium suggestion page
                            startActivity(Intent(thiz, PremiumSuggestSinglePageActivity::class.java))
                        } else {
                            // A fresh bean carries just the family id and the one toggled flag,
                            // not the other settings read above.
                            val smartCardBean = SettingsPerFamilyBean()
                            smartCardBean.familyId = MultiFamilyManager.get().familyScopeAsMetaId
                            smartCardBean.showSmartCard = it
                            // Each toggle gets its own request, executed at once, separate from
                            // the request built in onInit.
                            val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
                            DataAccessFactory.getDataAccess().settingsPerFamilyUpdate(request, smartCardBean)
                            request.doIt()
                        }
                    }
                },
                onShowTipsChange = remember(isFamilyPremium, this) {
                    {
                        // Same flow as the smart card callback, but writes showDidYouKnow instead
                        // of showSmartCard.
                        if (!isFamilyPremium) {
                            // non-premium families get the premium suggestion page
                            startActivity(Intent(thiz, PremiumSuggestSinglePageActivity::class.java))
                        } else {
                            // Only familyId and showDidYouKnow are set on this bean.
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

/**
 * Stateless screen: the values come in as parameters and changes go out through the callbacks.
 * activity is nullable so the preview can pass null, and then the close button and the tile order
 * link do nothing.
 */
@Composable
fun CustomizeHome(activity: BaseActivity?,
                  showSmartcard: Boolean,
                  showTips: Boolean,
                  onShowSmartcardChange : (Boolean) -> Unit,
                  onShowTipsChange : (Boolean) -> Unit
) {
    DralaDexTheme {
        Scaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                Surface(color = FWTheme.colors.surface, shadowElevation = 8.dp, modifier = Modifier.fillMaxWidth()) {
                    TopAppBar(title = { Text(text = "CustomizeHomeActivity")
                    },
                        modifier = Modifier,
                        navigationIcon = {
                            IconButton(onClick = {
                                activity?.finish()
                            }) {
                                Icon(
                                    imageVector = Icons.Default.Close,
                                    contentDescription = "back"
                                )
                            }
                        },
                        colors = TopAppBarDefaults.topAppBarColors(containerColor = FWTheme.colors.surfaceContainer),
                    )
                }
            },
            containerColor = FWTheme.colors.surface,
        ) { padding ->
            Column(modifier = Modifier
                .padding(padding)
                .background(FWTheme.colors.screenBackground)
                .fillMaxHeight(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                FWFormHeader(
                    text = stringResource(R.string.settings_edit_home_smart_card_options)
                )
                // Reports every switch change straight to onShowSmartcardChange; the checked value
                // shown is always the showSmartcard parameter.
                FWFieldSwitch(
                    Modifier
                        .background(FWTheme.colors.surfaceContainer),
                    showSmartcard,
                    {
                        onShowSmartcardChange(it)
                    },
                    {
                        Column {
                            Text(text = stringResource(R.string.settings_edit_home_smart_card))
                            Text(text = stringResource(R.string.settings_edit_home_smart_card_description))
                        }
                    },
                    {
                        Icon(painter = painterResource(R.drawable.ic_waving_smile), contentDescription = null)
                    }
                )
                // The tips row exists only while smart cards are on. Hiding it leaves showTips and
                // its stored setting untouched.
                if (showSmartcard) {
                    // The 1dp gap lets the Column's screenBackground show between the two
                    // surfaceContainer rows as a divider.
                    Spacer(modifier = Modifier
                        .height(1.dp))
                    // Reports every change straight to onShowTipsChange; the checked value shown
                    // is the showTips parameter.
                    FWFieldSwitch(
                        Modifier
                            .background(FWTheme.colors.surfaceContainer),
                        showTips,
                        {
                            onShowTipsChange(it)
                        },
                        {
                            Column {
                                Text(text = stringResource(R.string.settings_edit_home_tip_of_the_day))
                                Text(text = stringResource(R.string.settings_edit_home_tip_of_the_day_description))
                            }
                        },
                        {
                            Icon(painter = painterResource(R.drawable.ic_light_bulb), contentDescription = null)
                        }
                    )
                }
                FWFormHeader(
                    text = stringResource(R.string.settings_edit_home_tiles_order_options)
                )
                // Tile ordering is not edited here; the clickable text below hands that off to
                // whoever started this activity.
                FWFieldClickable(
                    extras = FWFieldClickableExtras().apply {
                        contentColor = FWTheme.colors.surfaceContainer
                        contentBelow = {
                            Text(
                                modifier = Modifier
                                    .padding(top = 12.dp)
                                    .clickable {
                                        // The result with "editmode" = true is set before finish
                                        // so it is delivered to the caller; with a null activity
                                        // neither call happens.
                                        val data = Intent()
                                        data.putExtra("editmode", true)
                                        activity?.setResult(Activity.RESULT_OK, data)
                                        activity?.finish()
                                    },
                                text = stringResource(R.string.settings_edit_home_change_tiles_order_button),
                                color = FWTheme.colors.primary,
                                style = FWTheme.typography.heading
                            )
                        }
                    },
                    startIcon = R.drawable.ic_explorer,
                    description = stringResource(R.string.settings_edit_home_change_tiles_order_description),
                    title = stringResource(R.string.settings_edit_home_change_tiles_order_title)
                )
            }
        }
    }
}

/**
 * Preview with a null activity, so the close button and the tile order link do nothing.
 */
@PreviewLight
@Composable
fun CustomizeHomePreview() {
    // Starting with smart cards on makes the dependent tips row visible in the preview.
    val showSmartcard = remember { mutableStateOf(true) }
    // Local state stands in for the LiveData, so the switches toggle in an interactive preview
    // without any settings request.
    val showTips = remember { mutableStateOf(false) }
    CustomizeHome(
        null,
        showSmartcard.value,
        showTips.value,
        onShowSmartcardChange = { showSmartcard.value = it },
        onShowTipsChange = { showTips.value = it }
    )
}
