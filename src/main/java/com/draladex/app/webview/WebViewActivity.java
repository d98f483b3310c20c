/*
 * Shows the URL from the intent's data in a WebView, with the toolbar title taken from
 * EXTRA_TITLE. Links with the http or https scheme, and null URLs, stay in the WebView, while
 * other schemes are sent to the system as ACTION_VIEW intents. Page start and finish events toggle
 * a progress view. onDestroy detaches and destroys the WebView.
 */
package com.draladex.app.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.widget.Toolbar;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;

public class WebViewActivity extends BaseActivity {

    private static final String PREFIX = WebViewActivity.class.getName() + '.';
    public static final String EXTRA_TITLE = PREFIX + "EXTRA_TITLE";

    private WebView mWebView;
    private View mPgbLoading;

    private final WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load the page itself.
            if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
                return false;
            }

            // Otherwise allow the OS to handle things like tel, mailto, etc.
            try {
                // A failed launch, such as no app for the scheme, is swallowed, and true is still
                // returned so the WebView never tries to load the URL itself.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                view.getContext().startActivity(intent);
            } catch (Exception e) {
                // fail silently
            }
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            setLoading(true);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            setLoading(false);
        }
    };

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        setContentView(R.layout.webview);
        // actionbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The title is null when the extra is absent.
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));

        mPgbLoading = findViewById(R.id.pgbLoading);

        mWebView = findViewById(R.id.webView);
        final WebSettings webSettings = mWebView.getSettings();
        // JavaScript and DOM storage are turned on for pages that need scripts and web storage,
        // and form data is not saved.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setDomStorageEnabled(true);

        mWebView.setWebViewClient(mWebViewClient);

        String url = getIntent().getDataString();
        if (url != null && url.endsWith(".pdf")) {
            mWebView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + url);
        } else {
            mWebView.loadUrl(url);
        }

        setSystemBarsColor(getResources().getColor(R.color.fwSurfaceContainer), 0);
    }

    @Override
    public void setLoading(boolean loading) {
        // Called from the client's onPageStarted and onPageFinished.
        mPgbLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        // The null check covers a destroy before onInitViews ran, and nulling the field below
        // makes a repeat destroy do nothing.
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
