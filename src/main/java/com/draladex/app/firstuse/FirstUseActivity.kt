/*
 * Runs the first-use flow: a Compose welcome screen whose login and sign-up actions log analytics
 * events and open the login or account-creation screen for a result. onActivityResult then routes
 * by request code. The two screens can hand the user to each other, login can lead to creating a
 * first family, and a login that returns an account passes through the terms check before reaching
 * home. When the activity was opened from a widget, success returns the widget id to the caller
 * instead of opening home. The widget extras are read in onInit, which must run before any result
 * is handled.
 */
package com.draladex.app.firstuse

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.databinding.DataBindingUtil
import com.draladex.Config
import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.analytics.Event
import com.draladex.analytics.DralaDexEvent
import com.draladex.analytics.IAnalyticPage
import com.draladex.analytics.Page
import com.draladex.app.account.create.AccountCreateActivity
import com.draladex.app.account.create.AccountCreateComposeActivity
import com.draladex.app.family.create.FamilyCreateActivity
import com.draladex.app.firstuse.terms.EnsureTermsCheckedHelper
import com.draladex.app.login.LoginActivity
import com.draladex.app.logout.LogoutHelper
import com.draladex.app.main.MainActivity
import com.draladex.app.welcome.AppWelcomeScreen
import com.draladex.appwidget.BaseWidgetConfigureActivity
import com.draladex.databinding.FirstUseBinding
import com.draladex.featureflag.ExperimentFlag
import com.draladex.featureflag.ExperimentVariation
import com.draladex.featureflag.FeatureFlagProvider
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.server.InitFizApiFactory
import com.draladex.app.common.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class FirstUseActivity : Hilt_FirstUseActivity(), EnsureTermsCheckedHelper {
    @Inject
    lateinit var featureFlagProvider: FeatureFlagProvider

    override fun getAnalyticsPage(): Array<IAnalyticPage> =
        arrayOf(Page.FIRST_SCREEN)

    /**
     * Both fields default to false and 0 until onInit reads the launch intent. mAppWidgetId
     * becomes INVALID_APPWIDGET_ID when the extra is absent.
     */
    private var mComesFromWidget = false
    private var mAppWidgetId = 0

    override fun onInit(savedInstanceState: Bundle?) {
        // The API factory is initialised on a background thread, so onInit returns without waiting
        // for it.
        runOnBackgroundThread { InitFizApiFactory.init() }
        mComesFromWidget = intent.getBooleanExtra(BaseWidgetConfigureActivity.INTENT_FROM_WIDGET, false)
        mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        val binding = DataBindingUtil.setContentView<FirstUseBinding>(this, R.layout.first_use)
        binding.composeView.setContent {
            var show by remember { mutableStateOf(true) }
            // Each action starts another activity for a result, and this activity stays underneath
            // to receive the outcome.
            AppWelcomeScreen(
                onLogin = {
                    show = false
                    goLogin()
                },
                onSignUp = {
                    show = false
                    goCreateAccount()
                }
            )
        }
    }

    override fun onResume() {
        super.onResume()
    }

    fun goCreateAccount() {
        // track
        AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.SignupClick)
        AnalyticsHelperFactory.get().trackEvent(
            DralaDexEvent(
                DralaDexEvent.Category.ACCOUNT_CREATION,
                DralaDexEvent.Action.A_STARTING_SIGNUP,
                DralaDexEvent.Label.STARTING_SIGNUP,
                1
            )
        )
        // 🧪 A/B TEST — ACCOUNT_CREATE_REDESIGN
        val createSignupFlag = featureFlagProvider.checkExperimentFlag(ExperimentFlag.ACCOUNT_CREATE_REDESIGN)
        // The assignment event is logged only for users placed in the experiment, meaning any
        // variation other than OFF.
        if (createSignupFlag != ExperimentVariation.OFF) {
            AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.ExperimentAssignmentLegacy(ExperimentFlag.ACCOUNT_CREATE_REDESIGN.key, createSignupFlag))
        }
        // Only TREATMENT gets the Compose screen. OFF and every other variation get
        // AccountCreateActivity.
        val createCls = when (createSignupFlag) {
            ExperimentVariation.TREATMENT -> AccountCreateComposeActivity::class.java
            else -> AccountCreateActivity::class.java
        }
        // start activity...
        val i = Intent(this, createCls)
        // The outcome is handled under REQUEST_NEW_FAMILY, the same code family creation from
        // login uses, so both paths end the same way.
        startActivityForResult(i, REQUEST_NEW_FAMILY)
    }

    fun goLogin() {
        // track
        AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.LoginClick)
        AnalyticsHelperFactory.get().trackEvent(Event(Event.Category.LOGIN, Event.Action.LOGIN, Event.Label.LOGIN))
        // start activité...
        val i = Intent(this, LoginActivity::class.java)
        // The outcome is handled under REQUEST_LOGIN.
        startActivityForResult(i, REQUEST_LOGIN)
    }

    /**
     * The view argument is ignored; onActivityResult calls this with null.
     */
    fun onNewFamilyClicked(v: View?) {
        goCreateAccount()
    }

    fun onLoginClicked(v: View?) {
        goLogin()
    }

    /**
     * For example, login returning RESULT_START_ACCOUNT_CREATE_ACTIVITY calls goCreateAccount, and
     * account creation returning RESULT_START_LOGIN_ACTIVITY calls goLogin. The user can go back
     * and forth between the two screens while this activity stays underneath.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result ends here for every request code except the terms request.
        if (RESULT_CANCELED == resultCode && requestCode != EnsureTermsCheckedHelper.REQUEST_DIALOG_CUSTOM_SPECIFIC_TERMS) {
            // cancelled, nothing to do.
            return
        }
        when (requestCode) {
            REQUEST_NEW_FAMILY -> {
                // account creation asked to go to login instead
                if (resultCode == AccountCreateActivity.RESULT_START_LOGIN_ACTIVITY) {
                    onLoginClicked(null)
                    return
                }
                // In the widget flow, RESULT_OK and the widget id go back to the caller instead of
                // opening home.
                if (mComesFromWidget) {
                    val myWidgetId = Intent(this, BaseWidgetConfigureActivity::class.java)
                    myWidgetId.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)
                    setResult(RESULT_OK, myWidgetId)
                    finish()
                } else {
                    // This path builds its own home intent rather than calling startHomeActivity,
                    // so a new account gets the welcome bottom sheet flag and a plain login does
                    // not.
                    val newIntent = Config.getHomeActivityIntent(this)
                    newIntent.putExtra("EXTRA_DISPLAY_WELCOME_BOTTOMSHEET", true)
                    startActivity(newIntent)
                    finish()
                }
            }
            REQUEST_LOGIN -> {
                // login asked to go to account creation instead
                if (resultCode == LoginActivity.RESULT_START_ACCOUNT_CREATE_ACTIVITY) {
                    onNewFamilyClicked(null)
                    return
                }
                // login asked to create a first family
                if (resultCode == LoginActivity.RESULT_START_FAMILY_CREATE_ACTIVITY) {
                    // LoginActivity must return data with this result, since data!! throws
                    // NullPointerException otherwise. The identifier is passed on as the sync
                    // account email.
                    val newFamIntent = Intent(this, FamilyCreateActivity::class.java)
                    newFamIntent.putExtra(
                        FamilyCreateActivity.EXTRA_EMAIL_FOR_SYNC_ACCOUNT,
                        data!!.getStringExtra(EXTRA_ACCOUNT_IDENTIFIER)
                    )
                    newFamIntent.putExtra(FamilyCreateActivity.EXTRA_IS_FIRST_FAMILY, true)
                    // The family screen's outcome returns as REQUEST_NEW_FAMILY, so it ends like a
                    // new account: a widget result, or home with the welcome sheet.
                    startActivityForResult(newFamIntent, REQUEST_NEW_FAMILY)
                    return
                }
                if (data != null) {
                    // On API 33 and later the typed lookup is used. Older versions use the untyped
                    // lookup with a safe cast, so a value that is not an IAccount becomes null.
                    val accountExisting: IAccount? =
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) data.getSerializableExtra(
                            LoginActivity.EXTRA_ACCOUNT,
                            IAccount::class.java
                        )
                        else (data.getSerializableExtra(LoginActivity.EXTRA_ACCOUNT) as? IAccount)
                    if (null != accountExisting) {
                        // The terms dialog's outcome comes back under
                        // REQUEST_DIALOG_CUSTOM_SPECIFIC_TERMS, which is why cancellation is let
                        // through for that code.
                        ensureCustomSpecificTermsChecked(
                            this,
                            accountExisting,
                            true
                        )
                    } else {
                        // A login result without an account goes straight to home, or back to the
                        // widget.
                        startHomeActivity()
                    }
                } else {
                    startHomeActivity()
                }
            }

            // terms acceptance request
            EnsureTermsCheckedHelper.REQUEST_DIALOG_CUSTOM_SPECIFIC_TERMS -> when (resultCode) {
                // RESULT_OK (-1) and RESULT_FIRST_USER (1) accept the terms. RESULT_CANCELED (0)
                // and 2 log out. Any other result code does nothing.
                RESULT_OK, RESULT_FIRST_USER -> callCustomSpecificTermsChecked(this)
                RESULT_CANCELED, 2 -> LogoutHelper.get().logout()
            }
        }
    }

    /**
     * Both branches finish the activity. In the widget case only a result is set, and no home
     * screen is opened.
     */
    override fun startHomeActivity() {
        if (mComesFromWidget) {
            val mIntent = Intent(this, BaseWidgetConfigureActivity::class.java)
            mIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)
            setResult(RESULT_OK, mIntent)
        } else {
            MainActivity.startHomeActivity(this, false)
        }
        finish()
    }

    companion object {
        /**
         * Request codes must stay distinct from each other and from
         * EnsureTermsCheckedHelper.REQUEST_DIALOG_CUSTOM_SPECIFIC_TERMS (1234), which is used for terms.
         */
        protected const val REQUEST_NEW_FAMILY = 0
        protected const val REQUEST_LOGIN = 1
        /**
         * Key of the login result extra that FamilyCreateActivity receives as the sync account
         * email.
         */
        const val EXTRA_ACCOUNT_IDENTIFIER = "EXTRA_ACCOUNT_IDENTIFIER"
    }
}
