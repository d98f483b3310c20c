/*
 * Shows a server-supplied authentication or subscription page in a web view, after fetching both
 * page URIs in one batched request. onInitViews sets up the web view and clears cookies,
 * onLoadData fetches the URIs, and its callback stores them and calls notifyDataLoaded so that
 * onDataLoaded can load one of them, chosen by the EXTRA_IS_SUBSCRIBE intent extra. A separate
 * login path stores a new OAuth token, fetches the logged account, sets up several app services
 * and returns the account to the caller as the activity result. The activity also answers its own
 * "other device" dialog: the positive button updates this device's location flags, and the
 * negative button closes the activity.
 */
package com.draladex.app.proximus.auth

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import com.draladex.Config
import com.draladex.R
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.app.common.data.DataActivity
import com.draladex.app.common.data.LoadDataControl
import com.draladex.app.location.geofencing.GeofencingManager
import com.draladex.app.location.geotracking.GeotrackingManager
import com.draladex.app.login.LoginActivity
import com.draladex.applicationmanagement.FcmFirebaseInstanceIdService
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.ReminderManager
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.crashlytics.CrashlyticsHelper
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.EnvironmentUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.dialog.AlertDialogFragment
import com.draladex.util.dialog.AlertDialogListener
import com.draladex.util.log.Log
import com.dranero.fiz.api.account.AccessTokenBean
import com.dranero.fiz.api.account.IAccountApiFutured
import com.dranero.fiz.api.place.LocationDeviceFlags
import com.dranero.fiz.api.proximus.IProximusApiFutured
import com.dranero.fiz.core.codec.FizApiCodecException
import com.dranero.fiz.core.future.IFutureCallback
import java.io.Reader
import java.io.Serializable
import java.net.MalformedURLException
import java.net.URI

/**
 * Shows the authentication or subscription web page in a web view.
 */
class AuthWebviewActivity : DataActivity(), AlertDialogListener {

    /**
     * EXTRA_IS_SUBSCRIBE is the boolean intent extra read in onInitViews; DIALOG_OTHER_DEVICE is
     * the dialog tag that onDialogClickPositive matches.
     */
    companion object {
        const val EXTRA_IS_SUBSCRIBE = "EXTRA_IS_SUBSCRIBE"
        private const val DIALOG_OTHER_DEVICE = 0
    }

    /**
     * Assigned only in onInitViews; onDestroy and onDataLoaded read it, so they depend on
     * onInitViews having run first.
     */
    private lateinit var mWebView: WebView
    private var mPgbLoading: View? = null
    override fun getLoadDataControl(): LoadDataControl = LoadDataControl.ON_CREATE

    /**
     * Chooses which URI onDataLoaded opens; a missing extra defaults to false, which opens the
     * authentication URI.
     */
    private var isSubscribe = false
    /**
     * Both URIs stay null until the load callback runs; if the request fails they are never set,
     * and onDataLoaded then loads nothing.
     */
    private var mAuthUri: URI? = null
    private var mSubscribeUri: URI? = null
    override fun onInitViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.webview)
        isSubscribe = intent.getBooleanExtra(EXTRA_IS_SUBSCRIBE, false)
        mPgbLoading = findViewById(R.id.pgbLoading)
        mWebView = findViewById(R.id.webView)
        val settings = mWebView.settings
        // JavaScript and DOM storage are on for the page, while the web view is told not to keep
        // form data or passwords.
        settings.javaScriptEnabled = true
        settings.saveFormData = false
        settings.savePassword = false
        settings.domStorageEnabled = true
        mWebView.webViewClient = mWebViewClient
        // clean previous cookies
        CookieSyncManager.createInstance(this@AuthWebviewActivity)
        val cookieManager = CookieManager.getInstance()
        // Cookies stay accepted so the page can set new ones during this session, after the old
        // ones are removed below.
        cookieManager.setAcceptCookie(true)
        cookieManager.removeAllCookie()
    }

    /**
     * Both stub calls go into the same request object, so a single doRequestAsync call fetches
     * both URIs and one callback reads both results.
     */
    override fun onLoadData(cacheControl: CacheControl) {
        val request = ApiClientRequestFactory.newRequest()
        // Only registers the calls; their URIs are read once the request has completed.
        val authUri = request.getStub(IProximusApiFutured::class.java).getAuthUri(null, null)
        val subscribeUri = request.getStub(IProximusApiFutured::class.java).getSubscribeUri(null, null)
        val loadComplete: IFutureCallback<Reader> = object : IFutureCallback<Reader> {
            override fun onResult(resultStr: Reader?) {
                // Set before notifyDataLoaded so that onDataLoaded finds them filled in.
                mAuthUri = authUri.result
                mSubscribeUri = subscribeUri.result
                notifyDataLoaded()
            }

            override fun onException(exception: Exception) {
                Log.w(exception, "onLoadData")
                onLoadDataException(exception)
            }
        }
        // A codec failure raised synchronously by doRequestAsync goes to onLoadDataException, the
        // same handler used for asynchronous failures. A null future would throw at the !!
        // instead.
        try {
            val future = request.doRequestAsync()
            future!!.addCallback(loadComplete)
        } catch (e: FizApiCodecException) {
            onLoadDataException(e)
        }
    }

    /**
     * If the selected URI is null, nothing is loaded and the page stays blank. A
     * MalformedURLException from toURL is only printed, which leaves the page blank as well.
     */
    override fun onDataLoaded() {
        try {
            if (isSubscribe) {
                val subscribeUri = mSubscribeUri
                if (subscribeUri != null) {
                    mWebView.loadUrl(subscribeUri.toURL().toString())
                }
            } else {
                val authUri = mAuthUri
                if (authUri != null) {
                    mWebView.loadUrl(authUri.toURL().toString())
                }
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
    }

    /**
     * The request goes through RequestWithDialog with an ongoing-progress message. On failure the
     * error is logged and the activity finishes; the result callback takes no action.
     */
    private fun generateAccessToken(hubAuthorizationCode: String) {
        val request = ApiClientRequestFactory.newRequest(null)

        val generateComplete = object : IFutureCallback<Boolean> {
            override fun onResult(network: Boolean?) {
            }

            override fun onException(exception: Exception) {
                Log.w(exception, "Could not generate access token")
                finish()
            }
        }

        val listener = RequestWithDialog.getBuilder()
                .messageOngoing()
                .callback(generateComplete, false)
                .build()
        listener.doIt(thiz, request)
    }

    /**
     * The old OAuth token is reset and the new access token saved before the account request is
     * built, in that order.
     */
    private fun login(tokenBean: AccessTokenBean) {
        ApiClientRequestFactory.get().resetOauthToken()
        val accessToken = tokenBean.accessToken
        AppPrefsHelper.get(thiz).putOauthAccessToken(accessToken)
        val request = ApiClientRequestFactory.newRequest(null)
        val account = request.getStub(IAccountApiFutured::class.java).loggedAccount

        val loginComplete = object : IFutureCallback<Boolean> {
            override fun onResult(network: Boolean?) {
                // On success the account id is stored first, before the family scope, push
                // registration and other setup steps.
                AppPrefsHelper.get(thiz).putLoggedAccountId(tokenBean.accountId)

                @Suppress("UNUSED_VARIABLE") val body = account.result

                // Initialize family scope
                try {
                    MultiFamilyManager.get().initializeFamilyScope()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                FcmFirebaseInstanceIdService.registerForPushToken(applicationContext, false, false)

                val loggedAccount = account.result
                LoginResultTask(loggedAccount).start()

                // Crashlytics
                val name = loggedAccount.name
                // The identifier joins the account id and the account name with a slash, so id 42
                // and name "Ann" give "42/Ann".
                CrashlyticsHelper.get().setUserIdentifier(tokenBean.accountId.toString() + "/" + name)

                // Analytics
                AnalyticsHelperFactory.get().setUserId(tokenBean.accountId.toString())

                // reminder
                ReminderManager.get().fireReminderChanged(true)

                // The caller receives RESULT_OK and the account under LoginActivity.EXTRA_ACCOUNT.
                // The cast throws if the result object is not Serializable.
                val data = Intent()
                data.putExtra(LoginActivity.EXTRA_ACCOUNT, account.getResult() as Serializable)
                setResult(Activity.RESULT_OK, data)
                finish()
            }

            // On failure the activity finishes without calling setResult, so the caller gets
            // Android's default RESULT_CANCELED.
            override fun onException(exception: Exception) {
                Log.w(exception, "Could not login")
                finish()
            }
        }

        val listener = RequestWithDialog.getBuilder()
                .messageOngoing()
                .callback(loginComplete, false)
                .build()
        listener.doIt(thiz, request)
    }

    /**
     * Page start and finish events switch the progress indicator on and off.
     */
    private val mWebViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            setLoading(true)
        }

        override fun onPageFinished(view: WebView, url: String) {
            setLoading(false)
        }

        // Returning false lets the web view load every navigation itself instead of handing it to
        // another app.
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            return false
        }

        override fun onReceivedSslError(webView: WebView, handler: SslErrorHandler, error: SslError) {
            if (Config.FLAG_IGNORE_SSL_ERRORS_IN_WEBVIEW) {
                // Ignore SSL certificate errors
                handler.proceed()
            } else {
                handler.cancel()
                setLoading(false)
            }
        }
    }

    /**
     * The visibility change is posted to the UI thread, so any thread can call this. It throws if
     * R.id.pgbLoading was not found in the layout.
     */
    override fun setLoading(loading: Boolean) {
        runOnUiThread { mPgbLoading!!.visibility = if (loading) View.VISIBLE else View.GONE }
    }

    /**
     * Removes the web view, and any other child of the same parent, from the view tree before
     * destroying it, then lets the base class clean up.
     */
    override fun onDestroy() {
        (mWebView.parent as ViewGroup).removeAllViews()
        mWebView.destroy()
        super.onDestroy()
    }

    /**
     * The user's choice comes back through this activity's AlertDialogListener methods, matched by
     * the DIALOG_OTHER_DEVICE tag.
     */
    private fun showOtherDeviceDialog() {
        val dialog = AlertDialogFragment.newInstance(DIALOG_OTHER_DEVICE)
                .title(R.string.location_map_otherDeviceDialog_title)
                .message(R.string.location_map_otherDeviceDialog_message)
                .positiveButton(R.string.location_map_otherDeviceDialog_positive)
                .negativeButton(R.string.common_cancel)
        dialog.show(thiz)
    }

    /**
     * The positive button sends a flag update for this device's unique id through a cache request.
     * Once the update succeeds, the geotracking and geofencing managers are asked to change their
     * service state, and finishOnSuccess closes the activity. A failure shows the fail message,
     * and its callback takes no further action.
     */
    override fun onDialogClickPositive(tag: Int, payload: Any) {
        when (tag) {
            DIALOG_OTHER_DEVICE -> {
                val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
                val dataAccess = DataAccessFactory.getDataAccess()
                // Only the device id is set on the flags object before it is sent.
                val locationDeviceFlags = LocationDeviceFlags()
                locationDeviceFlags.locationDeviceId = EnvironmentUtil.getUniqueDeviceId(thiz)
                dataAccess.locationDeviceFlagUpdate(cacheRequest, locationDeviceFlags)
                val callback: IFutureCallback<Boolean> = object : IFutureCallback<Boolean> {
                    override fun onResult(data: Boolean?) {
                        GeotrackingManager.startStopService(thiz, false, false, null, 0L)
                        GeofencingManager.startStopService(thiz, false, true, 0L)
                    }

                    override fun onException(exception: Exception) {
                    }
                }
                val listener = RequestWithDialog.getBuilder()
                        .messageFail()
                        .callback(callback)
                        .messageOngoing()
                        .finishOnSuccess(true)
                        .build()
                listener.doIt(thiz, cacheRequest)

            }
        }
    }

    /**
     * List item clicks are ignored, and the negative button closes the activity.
     */
    override fun onDialogClickListItem(tag: Int, index: Int, payload: Any) {
    }

    override fun onDialogClickNegative(tag: Int, payload: Any) {
        finish()
    }
}
