/*
 * Shows a web page or PDF from the launching intent's data URI in a WebView, and sets the screen
 * title from an optional EXTRA_TITLE string. The WebViewClient keeps http and https navigation
 * inside the WebView and hands links with any other scheme to an ACTION_VIEW intent. Page start
 * and finish events show and hide the loading indicator through setLoading. onDestroy detaches and
 * destroys the WebView before the base class tears down.
 */
package com.draladex.app.help;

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
 * help activity which simply display a WebView
 */
public class HelpActivity extends BaseActivity {

    /**
     * Extra keys are prefixed with the fully qualified class name, so they cannot clash with keys
     * other activities put in the same intent.
     */
    private static final String PREFIX = HelpActivity.class.getName() + ".";
    public static final String EXTRA_TITLE = PREFIX + "EXTRA_TITLE";
    private Toolbar mToolbar;
    private WebView mWebView;
    private View mPgbLoading;
    private final WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A null URL, or one with an http or https scheme, returns false so the WebView loads
            // it itself. Anything else, such as "mailto:x" or "tel:123", is sent to ACTION_VIEW,
            // and true tells the WebView not to load it.
            if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(intent);
                } catch (Exception e) {
                    // ignore
                }
                return true;
            }
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // Paired with onPageFinished, so the indicator stays visible for the whole load of
            // each page, including redirects the WebView follows itself.
            setLoading(true);
        };

        @Override
        public void onPageFinished(WebView view, String url) {
            setLoading(false);
        };
    };

    @SuppressWarnings("deprecation")
    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        setContentView(R.layout.help);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // The toolbar title is replaced only when the caller supplied the extra; otherwise the
        // activity's default title stays.
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }

        mPgbLoading = findViewById(R.id.pgbLoading);
        mWebView = findViewById(R.id.webView);
        WebSettings webSettings = mWebView.getSettings();

        // JavaScript
        webSettings.setJavaScriptEnabled(true);

        webSettings.setSaveFormData(false);
        webSettings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(mWebViewClient);

        String urlInString = getIntent().getDataString();
        if (urlInString != null && urlInString.endsWith(".pdf")) {
            urlInString = "https://docs.google.com/gview?embedded=true&url=" + urlInString;
        }
        mWebView.loadUrl(urlInString);
        setSystemBarsColor(getResources().getColor(R.color.fwSurfaceContainer), 0);
    }

    @Override
    public void setLoading(boolean isLoading) {
        // GONE, not INVISIBLE, so the indicator takes no layout space while hidden.
        mPgbLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        // removeAllViews clears every child of the WebView's parent, which detaches the WebView
        // before destroy(). Nulling the field makes a second onDestroy call skip this block.
        if (mWebView != null) {
            ((ViewGroup) mWebView.getParent()).removeAllViews();
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
