/*
 * Fetches an Outlook authorization URI from the backend, shows it in a WebView, and passes the
 * returned authorization code on to ExternalCalendarListActivity. Loading starts on create:
 * onLoadData sends one batched request, and when the response arrives it stores the URI in
 * mOutlookAuthUri and calls notifyDataLoaded. onDataLoaded then opens that URI. The WebViewClient
 * checks each navigation, and when the URL contains the success redirect path it takes the code
 * query parameter, starts the list activity and finishes this one. Page start and finish events
 * show and hide the progress view.
 */
package com.draladex.app.event.browse.rightmenu.connectoutlook;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draladex.Config;
import com.draladex.R;
import com.draladex.app.common.data.DataActivity;
import com.draladex.app.common.data.LoadDataControl;
import com.draladex.app.event.browse.rightmenu.connectgoogle.ExternalCalendarListActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.outlook.IOutlookApiFutured;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;
import com.dranero.fiz.core.future.IFutureCallback;
import com.dranero.fiz.core.future.IListenableFuture;

import java.io.Reader;
import java.net.URI;

public class OutlookConnectActivity extends DataActivity {

    /**
     * Path fragment that marks the redirect after a successful sign-in. It is built from the
     * partner scope enum's name, so it follows Config.HEADER_PARTNER_SCOPE.
     */
    private static final String URI_REDIRECT_SUCCESS_AUTH = "/outlook/" + Config.HEADER_PARTNER_SCOPE.name();

    private View      mPgbLoading;
    private WebView   mWebView;
    private URI mOutlookAuthUri;


    @Override
    public LoadDataControl getLoadDataControl() {
        return LoadDataControl.ON_CREATE;
    }

    @Override
    protected void onInitViews(final Bundle pSavedInstanceState) {
        setContentView(R.layout.webview);
        setTitle(getString(R.string.events_connect_my_outlook_calendar));
        mPgbLoading = findViewById(R.id.pgbLoading);
        mWebView = (WebView) findViewById(R.id.webView);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(mWebViewClient);
        // CookieSyncManager must have createInstance called before any getInstance use, so it is
        // set up here before any page loads.
        CookieSyncManager.createInstance(this);

    }


    @Override
    public void onLoadData(final CacheControl pCacheControl) {
        IApiClientRequest apiClientRequest = ApiClientRequestFactory.newRequest();
        // getAuthUri only records the call on the request stub and returns an empty FutureResult.
        // The result is filled only after doRequestAsync completes, which is why getResult is read
        // inside onResult.
        final FutureResult<URI> outlookAuthUri = apiClientRequest.getStub(IOutlookApiFutured.class).getAuthUri();

        final IListenableFuture<Reader> request;
        try {
            request = apiClientRequest.doRequestAsync();
        } catch (FizApiCodecException e) {
            // A codec failure before sending goes through the shared load-error path, and no
            // callback is registered.
            onLoadDataException(e);
            return;
        }

        request.addCallback(new IFutureCallback<Reader>() {

            @Override
            public void onResult(final Reader pResult) {
                // The Reader body is not read here; the URI comes from the stub's FutureResult,
                // which the same response fills.
                mOutlookAuthUri = outlookAuthUri.getResult();
                notifyDataLoaded();
            }

            @Override
            public void onException(final Exception pException) {
                Log.w(pException, "onLoadData");
                onLoadDataException(pException);
            }
        });
    }

    @Override
    public void onDataLoaded() {
        // Runs after notifyDataLoaded, so mOutlookAuthUri has already been set by the request
        // callback.
        String url = mOutlookAuthUri.toString();
        mWebView.loadUrl(url);
    }

    @Override
    public void setLoading(final boolean pLoading) {
        // Wrapped in runOnUiThread so that callers on any thread can toggle the progress view.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                mPgbLoading.setVisibility(pLoading ? View.VISIBLE : View.GONE);
            }
        });
    }

    private final WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(final WebView pView, final String pUrl) {
            // A matching URL is consumed instead of loaded. A URL containing the success path with
            // query code=abc yields "abc"; without a code parameter, getQueryParameter returns
            // null and null is passed on.
            if (pUrl.contains(URI_REDIRECT_SUCCESS_AUTH)) {
                final String code = Uri.parse(pUrl).getQueryParameter("code");
                Intent intent = new Intent(thiz, ExternalCalendarListActivity.class);
                intent.putExtra("isGoogle",false);
                intent.putExtra("authorizationCode",code);
                // FLAG_ACTIVITY_FORWARD_RESULT sends the result set by the list activity back to
                // whoever started this activity, which finishes right away.
                intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
                startActivity(intent);
                finish();
                return true;
            } else {
                // Returning false lets the WebView load any other URL itself.
                return false;
            }
        }

        @Override
        public void onPageStarted(final WebView pView, final String pUrl, final Bitmap pFavicon) {
            setLoading(true);
        }

        @Override
        public void onPageFinished(final WebView pView, final String pUrl) {
            setLoading(false);
        }

        @Override
        public void onReceivedSslError(final WebView pWebView, final SslErrorHandler pHandler, final SslError pError) {
            // Cancelling aborts the load on any certificate error, so such a page is never shown.
            pHandler.cancel();
        }
    };

    @Override
    public void onDestroy() {
        // removeAllViews clears every child of the WebView's parent before the WebView is
        // destroyed. The field is nulled so that a second call skips this block.
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }

}
