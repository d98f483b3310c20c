/*
 * Shows a page in a WebView, taking the title and the accept and cancel labels from the intent
 * extras, and reports the user's choice as the activity result. The WebViewClient keeps http and
 * https links inside the view, hands other schemes to an external app and toggles the loading
 * indicator. Accept sets RESULT_OK, while cancel and back set RESULT_CANCELED, and each of them
 * marks choiceMade. Leaving through onPause without a choice logs the user out, and onPause always
 * finishes the activity.
 */
package com.draladex.app.webview

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.dialog.DialogActivity
import com.draladex.app.logout.LogoutHelper
import com.draladex.databinding.ActivityWebviewAcceptCancelBinding

class WebViewCancelValidateActivity : BaseActivity() {
	/**
	 * Read by onPause to decide whether leaving the screen counts as abandoning it.
	 */
	var choiceMade = false
	private val mWebViewClient: WebViewClient = object : WebViewClient() {
		override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
			val isApplicationURL = url.startsWith("http://") || url.startsWith("https://")
			if (isApplicationURL) {
				return false
			} else {
				try {
					val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
					view.context.startActivity(intent)
				} catch (e: Exception) {
					// no app can open this URL, ignore it
				}
				// Returning true stops the WebView from loading the URL itself, whether or not an
				// external app accepted it.
				return true
			}
		}

		override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
			this@WebViewCancelValidateActivity.setLoading(true)
		}

		override fun onPageFinished(view: WebView, url: String) {
			this@WebViewCancelValidateActivity.setLoading(false)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		val activity = this
		val binding = DataBindingUtil.setContentView<ActivityWebviewAcceptCancelBinding>(this, R.layout.activity_webview_accept_cancel)
		val url = intent.dataString
		binding.title.text = intent.extras?.getString(DialogActivity.EXTRA_TITLE)
		binding.webView.settings.javaScriptEnabled = true
		binding.webView.settings.saveFormData = false
		binding.webView.settings.domStorageEnabled = true
		binding.webView.webViewClient = mWebViewClient
		if (url != null) {
			// URLs ending in .pdf are passed to the Google Docs viewer as its url parameter. All
			// other URLs load directly.
			if (url.endsWith(".pdf")) {
				binding.webView.loadUrl("https://docs.google.com/gview?embedded=true&url=$url")
			} else {
				binding.webView.loadUrl(url)
			}
		}
		binding.btnAccept.text = intent.extras?.getString(DialogActivity.EXTRA_BUTTON_POSITIVE)
		binding.btnAccept.setOnClickListener {
			activity.setResult(RESULT_OK)
			activity.choiceMade = true
			activity.finish()
		}
		binding.btnCancel.text = intent.extras?.getString(DialogActivity.EXTRA_BUTTON_NEGATIVE)
		binding.btnCancel.setOnClickListener {
			activity.setResult(RESULT_CANCELED)
			activity.choiceMade = true
			activity.finish()
		}
	}

	override fun onBackPressedCompat() {
		// Set before the super call so that the onPause that follows leaving the screen does not
		// log the user out.
		choiceMade = true
		setResult(RESULT_CANCELED)
		super.onBackPressedCompat()
	}

	override fun onPause() {
		super.onPause()
		if (!choiceMade) {
			LogoutHelper.get().logout(false)
		}
		finish()
	}
}
