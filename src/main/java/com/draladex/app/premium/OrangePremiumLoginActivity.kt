/*
 * Runs a web sign-in for the Orange premium integration and reports the outcome to the calling
 * activity. With ON_CREATE loading, onLoadData asks the backend for an authorization URL and
 * stores it in mAuthUrl, and notifyDataLoaded then leads to onDataLoaded, which opens that URL in
 * the WebView. The WebView client watches for the redirect URL, takes its "code" query parameter
 * and passes it to generateAccessToken. That method sends the code to the backend and finishes
 * with an "OrangePremium" boolean extra. The dialog callbacks update this device's location flags
 * or close the screen.
 */
package com.draladex.app.premium

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import com.draladex.Config
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.app.common.data.LoadDataControl
import com.draladex.app.location.geofencing.GeofencingManager
import com.draladex.app.location.geotracking.GeotrackingManager
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.util.EnvironmentUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.dialog.AlertDialogListener
import com.draladex.util.log.Log
import com.dranero.fiz.api.place.LocationDeviceFlags
import com.dranero.fiz.core.codec.FizApiCodecException
import com.dranero.fiz.core.codec.FutureResult
import com.dranero.fiz.core.future.IFutureCallback
import com.dranero.fiz.core.future.IListenableFuture
import com.dranero.orange.IOrangeApiFutured
import com.dranero.orange.OrangeIntegrationStatusBean
import java.io.Reader
import java.net.MalformedURLException

class OrangePremiumLoginActivity : DataActivity(), AlertDialogListener {
    private var mPgbLoading: View? = null
    /**
     * Set in onInitViews. onDestroy and onDataLoaded read it, so they rely on onInitViews having
     * run first.
     */
    private lateinit var mWebView: WebView
    /**
     * Written by the request callback in onLoadData and read in onDataLoaded. It stays null if the
     * request fails, and then nothing is loaded.
     */
    private var mAuthUrl: String? = null

    override fun getLoadDataControl(): LoadDataControl {
        return LoadDataControl.ON_CREATE
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        setContentView(R.layout.webview)
        mPgbLoading = findViewById<View>(R.id.pgbLoading)
        mWebView = findViewById(R.id.webView)
        val settings = mWebView.getSettings()
        // JavaScript and DOM storage are enabled for the sign-in page. The CookieManager setting
        // below acts on the process-wide singleton, not only on this WebView.
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        mWebView.setWebViewClient(mWebViewClient)
        val cookieManager = CookieManager.getInstance()
        cookieManager.setAcceptCookie(true)
    }

    override fun onLoadData(cacheControl: CacheControl) {
        val apiClientRequestBuilder = ApiClientRequestFactory.newRequest()
        val getAuthUrl: FutureResult<String> =
            apiClientRequestBuilder.getStub(IOrangeApiFutured::class.java).oidcWebviewUrl

        // If doRequestAsync throws synchronously, the error goes to onLoadDataException and no
        // callback is registered.
        val iFutureReader: IListenableFuture<Reader> = try {
            apiClientRequestBuilder.doRequestAsync()
        } catch (e: FizApiCodecException) {
            onLoadDataException(e)
            return
        }

        iFutureReader.addCallback(object : IFutureCallback<Reader> {
            override fun onResult(resultStr: Reader?) {
                // The stub result is read only after the future for the whole request has
                // completed, because that request is what fills it in.
                mAuthUrl = getAuthUrl.result
                notifyDataLoaded()
            }

            override fun onException(exception: Exception) {
                Log.w(exception, "onLoadData")
                onLoadDataException(exception)
            }
        })
    }

    override fun onDataLoaded() {
        try {
            val url = mAuthUrl
            if (url != null) {
                mWebView.loadUrl(url)
            }

        } catch (e: MalformedURLException) {
            e.printStackTrace()
        }
    }

    private val mWebViewClient: WebViewClient = object : WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            if (url.contains(URI_REDIRECT_SUCCESS_AUTH)) {
                val uriRet = Uri.parse(url)
                val hubAuthorizationCode = uriRet.getQueryParameter("code")
                // A redirect that has no "code" parameter shows the failure toast and closes the
                // activity without setting a result.
                if (hubAuthorizationCode == null)  {
                    Toast.makeText(thiz, R.string.common_failToast, Toast.LENGTH_SHORT).show()
                    finish()
                    return false
                } else {
                    // Launch access token generation
                    generateAccessToken(hubAuthorizationCode)
                }
                return true
            }
            return false
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            setLoading(true)
        }

        override fun onPageFinished(view: WebView, url: String) {
            setLoading(false)
        }

        @SuppressLint("WebViewClientOnReceivedSslError")
        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            if (Config.FLAG_IGNORE_SSL_ERRORS_IN_WEBVIEW)
                handler.proceed(); // Ignore SSL certificate errors
            else {
                handler.cancel()
                setLoading(false)
            }
        }
    }

    private fun generateAccessToken(hubAuthorizationCode: String) {
        // The stub call and getAccountState below are both attached to this builder and request,
        // which RequestWithDialog.doIt then runs while showing an ongoing message.
        val builder = ApiClientRequestFactory.newRequest(null)
        val dataAccess = DataAccessFactory.getDataAccess()
        val request = DataAccessFactory.newCacheRequest(builder)
        val result = builder.getStub(IOrangeApiFutured::class.java)
            .enableByOidcAuthorizationCode(hubAuthorizationCode)

        // Adds an account-state fetch to the same request, with CacheControl.NETWORK, so the
        // exchange and the account refresh are sent together.
        dataAccess.getAccountState(request, CacheControl.NETWORK)
        val callback: IFutureCallback<Boolean> = object : IFutureCallback<Boolean> {
            override fun onResult(networkAccessed: Boolean?) {
                // The result is set and the activity finished on the UI thread.
                runOnUiThread {
                    val intent = Intent()
                    val osb = result.result as OrangeIntegrationStatusBean?
                    intent.putExtra("OrangePremium", osb?.getISE2() != null)
                    setResult(RESULT_OK, intent)
                    finish()
                }
            }

            override fun onException(exception: Exception) {
                Log.w(exception, "Could not generate access token")

                val intent = Intent()
                // On failure the result code is still RESULT_OK, so callers can only tell success
                // from failure by the "OrangePremium" extra.
                intent.putExtra("OrangePremium", false)
                setResult(RESULT_OK, intent)
                finish()
            }
        }
        RequestWithDialog.getBuilder()
            .messageOngoing()
            .callback(callback, false)
            .build()
            .doIt(thiz, request)
    }

    override fun setLoading(loading: Boolean) {
        // Posted to the UI thread because the WebView client callbacks call it. The !! assumes
        // onInitViews has already set the view.
        runOnUiThread { mPgbLoading!!.setVisibility(if (loading) View.VISIBLE else View.GONE) }
    }

    override fun onDestroy() {
        // Detach the WebView from its parent before destroying it
        (mWebView.getParent() as ViewGroup).removeAllViews()
        mWebView.destroy()
        super.onDestroy()
    }

    override fun onDialogClickPositive(tag: Int, payload: Any) {
        // Only tag DIALOG_OTHER_DEVICE is handled. It sends this device's unique id as the
        // location device in a flag update, and on success calls startStopService on both the
        // geotracking and geofencing managers.
        if (tag == DIALOG_OTHER_DEVICE) {
            val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val dataAccess = DataAccessFactory.getDataAccess()
            val flags = LocationDeviceFlags()
            flags.locationDeviceId = EnvironmentUtil.getUniqueDeviceId(thiz)
            dataAccess.locationDeviceFlagUpdate(request, flags)
            val callback: IFutureCallback<Boolean> = object : IFutureCallback<Boolean> {
                override fun onResult(data: Boolean?) {
                    GeotrackingManager.startStopService(thiz, false, false, null, 0)
                    GeofencingManager.startStopService(thiz, false, true, 0)
                }

                // Errors are ignored here, and messageFail on the builder handles how failure is
                // reported.
                override fun onException(exception: Exception) {}
            }
            RequestWithDialog.getBuilder()
                .messageFail()
                .callback(callback)
                .messageOngoing()
                .finishOnSuccess(true)
                .build()
                .doIt(thiz, request)
        }
    }

    override fun onDialogClickNegative(tag: Int, payload: Any) {
        // A negative click closes the activity whatever the tag is.
        finish()
    }

    /**
     * List-item clicks are not handled.
     */
    override fun onDialogClickListItem(tag: Int, which: Int, payload: Any) {}

    companion object {
        private const val URI_REDIRECT_SUCCESS_AUTH = "https://api.draladex.com/orange-ohp"
        private const val DIALOG_OTHER_DEVICE = 0
    }
}
