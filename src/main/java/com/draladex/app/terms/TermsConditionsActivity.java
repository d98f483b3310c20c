/*
 * Shows the URL from the launching intent's data in a WebView, with JavaScript and DOM storage on
 * and form data saving off, and takes an optional title from EXTRA_TITLE. The WebViewClient keeps
 * http and https links inside the WebView and hands other schemes to an ACTION_VIEW activity. It
 * also drives the progress view through setLoading when a page starts and finishes. On destroy the
 * WebView is detached from its parent and destroyed.
 */
package com.draladex.app.terms;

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

/**
 * Display terms and conditions
 */
public class TermsConditionsActivity extends BaseActivity {

    /**
     * Namespaces extra keys with the class name, so EXTRA_TITLE becomes
     * "com.draladex.app.terms.TermsConditionsActivity.EXTRA_TITLE".
     */
    private static final String PREFIX = TermsConditionsActivity.class.getName() + '.';
    /**
     * Extra defining title of page.
     */
    public static final String EXTRA_TITLE = PREFIX + "EXTRA_TITLE";

    private WebView mWebView;
    private View mPgbLoading;
    private Toolbar mToolbar;

    @Override protected void onInitViews(Bundle savedInstanceState) {
        setContentView(R.layout.terms_conditions);

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // Without the extra, the activity's default title is kept.
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        mPgbLoading = findViewById(R.id.pgbLoading);

        mWebView = findViewById(R.id.webView);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(false);
        webSettings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(mWebViewClient);
        String url = getIntent().getDataString();
        // The check is case-sensitive and needs ".pdf" at the very end, so "a.pdf?x=1" or "A.PDF"
        // is loaded directly, not through the viewer.
        if (url != null && url.endsWith(".pdf")) {
            // PDFs are shown through the Google Docs viewer
            url = "https://docs.google.com/gview?embedded=true&url=" + url;
        }
        mWebView.loadUrl(url);

        int toolbarColor = getResources().getColor(R.color.fwSurfaceContainer);
        setSystemBarsColor(toolbarColor, 0);
    }

    @Override public void setLoading(boolean enable) {
        mPgbLoading.setVisibility(enable ? View.VISIBLE : View.GONE);
    }
    private final WebViewClient mWebViewClient = new WebViewClient() {
        // Returning false lets the WebView load null, http and https URLs itself. For any other
        // scheme, such as mailto: or tel:, it starts an ACTION_VIEW activity and returns true so
        // the WebView does not try to load the URL.
        @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url == null || url.startsWith("http://") || url.startsWith("https://")) {
                return false;
            }
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                view.getContext().startActivity(intent);
            } catch (Exception e) {
                // Just drop the error
            }
            return true;
        }
        @Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
            setLoading(true);
        }
        @Override public void onPageFinished(WebView view, String url) {
            setLoading(false);
        }
    };

    /**
     * Detaches and destroys the WebView.
     */
    @Override public void onDestroy() {
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
