/*
 * Shows the terms screen as one sentence made from four string resources, with the terms and
 * privacy fragments turned into colored, non-underlined links that open WebViewActivity. Each link
 * passes its own URL and a title to WebViewActivity. Declining asks for confirmation in a dialog,
 * then finishes with RESULT_CANCELED. Accepting starts an asynchronous setTerms(true, ...) request
 * and finishes with RESULT_OK straight away, without waiting for the server's answer.
 */
package com.draladex.app.firstuse.terms

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.webview.WebViewActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.databinding.ActivityAcceptTermsBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dranero.fiz.api.account.IAccountApiFutured
import com.klinker.android.link_builder.Link
import com.klinker.android.link_builder.LinkBuilder

class AcceptTermsActivity : BaseActivity() {

	lateinit var mBinding: ActivityAcceptTermsBinding

	override fun onInitViews(savedInstanceState: Bundle?) {
		mBinding = DataBindingUtil.setContentView(this, R.layout.activity_accept_terms)

		val contentStart = getString(R.string.dialog_ensureTermsAtLogin_message)
		val contentTexteLinkACGU = getString(R.string.account_create_terms_link_terms)
		val contentTermsMiddle = getString(R.string.account_create_terms_middle)
		val contentLinkPrivacy = getString(R.string.account_create_terms_link_privacy)
		// The two link strings must stay in this sentence word for word, because each Link below
		// finds its span by matching its exact text.
		val contentText = "${contentStart} ${contentTexteLinkACGU} ${contentTermsMiddle} ${contentLinkPrivacy}."
		mBinding.txtContentText.setText(contentText)

		// Generate the different clickable links
		val linkColor = ResourcesCompat.getColor(resources, R.color.common_secondary, null)
		val termsLink = Link(contentTexteLinkACGU)
				.setTextColor(linkColor)
				.setUnderlined(false)
				.setOnClickListener onClick@{
					val intent = Intent(this, WebViewActivity::class.java)
					intent.setData(Uri.parse(getString(R.string.url_termsAndConditions)))
					// The terms page gets its title from a separate resource, while the privacy
					// page below reuses the link text itself as its title.
					intent.putExtra(WebViewActivity.EXTRA_TITLE, getString(R.string.terms_title))
					startActivity(intent)
				}
		val privacyLink = Link(contentLinkPrivacy)
				.setTextColor(linkColor)
				.setUnderlined(false)
				.setOnClickListener { clickedText ->
					val intent = Intent(this, WebViewActivity::class.java)
					intent.setData(Uri.parse(getString(R.string.url_privacy)))
					intent.putExtra(WebViewActivity.EXTRA_TITLE, contentLinkPrivacy)
					startActivity(intent)
				}


		// Links are applied to the text already set on the view, so this has to run after setText.
		LinkBuilder.on(mBinding.txtContentText)
				.addLink(termsLink)
				.addLink(privacyLink)
				.build()
	}

	fun onDeclineClicked(view: View) {
		MaterialAlertDialogBuilder(this)
				.setTitle(R.string.dialog_warning_logout_title)
				.setMessage(R.string.dialog_warning_logout_message)
				.setNegativeButton(R.string.common_cancel, null)
				.setPositiveButton(R.string.dialog_warning_logout_confirm) { _, _ ->
					setResult(RESULT_CANCELED)
					// The dialog's cancel button passes a null listener, so it only dismisses the
					// dialog and the activity stays open.
					finish()
				}.show()
	}

	fun onAcceptTermsClicked(view: View) {

		val request = ApiClientRequestFactory.newRequest(null)
		request.getStub(IAccountApiFutured::class.java).setTerms(true, null, null, null, null)
		// The request is fired and not awaited, so the activity finishes with RESULT_OK whether or
		// not the server call succeeds.
		request.doRequestAsync()

		setResult(RESULT_OK)
		finish()
	}
}
