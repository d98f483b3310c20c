/*
 * Shows the web page named by the intent's data URI in a WebView, with an optional toolbar title
 * from EXTRA_TITLE. A link ending in ".pdf" is loaded through the Google Docs embedded viewer
 * instead of directly. The WebViewClient toggles a progress view as pages start and finish and
 * sends links with schemes other than http or https to other apps. onDestroy detaches the WebView
 * from its parent and destroys it.
 */
package com.draladex.app.privacy;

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

public class PrivacyPolicyActivity extends BaseActivity {

  /**
   * Namespaces extras with the class name, e.g. EXTRA_TITLE becomes
   * "com.draladex.app.privacy.PrivacyPolicyActivity.EXTRA_TITLE".
   */
  private static final String PREFIX = PrivacyPolicyActivity.class.getName() + ".";
  public static final String EXTRA_TITLE = PREFIX + "EXTRA_TITLE";

  private Toolbar mToolbar;
  private View mPgbLoading;
  private WebView mWebView;

  @Override
  protected void onInitViews(Bundle savedInstanceSate) {
    setContentView(R.layout.privacy_policy);
    mToolbar = findViewById(R.id.toolbar);
    setSupportActionBar(mToolbar);

    // title
    String title = getIntent().getStringExtra(EXTRA_TITLE);
    // Without the extra, the activity keeps its default title.
    if (title != null) {
      setTitle(title);
    }

    mPgbLoading = findViewById(R.id.pgbLoading);
    mWebView = findViewById(R.id.webView);
    WebSettings wSettings = mWebView.getSettings();
    // JavaScript and DOM storage are enabled, and form data is not saved.
    wSettings.setJavaScriptEnabled(true);
    wSettings.setSaveFormData(false);
    wSettings.setDomStorageEnabled(true);
    mWebView.setWebViewClient(mWebViewClient);

    String url = getIntent().getDataString();
    // Only a non-null URL ending in ".pdf" is routed through the viewer; it is appended to the
    // viewer address as the url parameter.
    if (url != null && url.endsWith(".pdf")) {
      mWebView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + url);
    }
    else {
      mWebView.loadUrl(url);
    }

    setSystemBarsColor(getResources().getColor(R.color.fwSurfaceContainer), 0);
  }

  private final WebViewClient mWebViewClient = new WebViewClient() {
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
      // For a link such as "mailto:..." or "tel:...", an ACTION_VIEW intent is fired and true
      // stops the WebView from loading it; if no app handles it, the exception is swallowed and
      // the tap does nothing.
      if (url != null && !url.startsWith("http://") && !url.startsWith("https://")) {
        try {
          Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
          view.getContext().startActivity(intent);
        }
        catch (Exception ex) {
          // ignore
        }
        return true;
      }
      else {
        return false; // proceeding
      }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
      // Each navigation shows the progress view, and onPageFinished hides it again.
      setLoading(true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
      setLoading(false);
    }
  };

  @Override
  public void setLoading(boolean isLoading) {
    // GONE rather than INVISIBLE, so the progress view takes no space once loading ends.
    mPgbLoading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onDestroy() {
    // The null check skips the cleanup if the view was never found, and the reset to null prevents
    // a second destroy.
    if (mWebView != null) {
      // detach the web view before destroying it to avoid leaking the activity
      ((ViewGroup) mWebView.getParent()).removeAllViews();
      mWebView.destroy();
      mWebView = null;
    }
    super.onDestroy();
  }
}
