/*
 * Hosts the account-creation flow as a Compose screen. The view model's UI state drives a
 * navigation host, and a one-shot effects stream is turned into navigation, web-view launches or
 * finishing the activity. Choosing a cover image goes through a media picker created on first use
 * and gated on storage permission. Picker results and the permission callback both return to the
 * view model as events. On success the activity returns an intent carrying the entered email.
 */
package com.draladex.app.account.create

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.compose.rememberNavController
import com.draladex.R
import com.draladex.analytics.IAnalyticPage
import com.draladex.analytics.Page
import com.draladex.app.account.create.state.AccountCreateDestination
import com.draladex.app.account.create.state.AccountCreateEffect
import com.draladex.app.account.create.state.AccountCreateUiEvent
import com.draladex.app.common.composetheme.components.FWButton
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.family.create.FamilyCreateActivity
import com.draladex.app.permissions.FWPermission
import com.draladex.app.permissions.PermissionManager
import com.draladex.app.webview.WebViewActivity
import com.draladex.mediapicker.MediaPickedListener
import com.draladex.mediapicker.MediaPicker
import com.draladex.mediapicker.Options
import com.draladex.util.media.MediaType
import com.draladex.app.common.base.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import java.io.File

@AndroidEntryPoint(BaseActivity::class)
class AccountCreateComposeActivity : Hilt_AccountCreateComposeActivity() {

	override fun getAnalyticsPage(): Array<IAnalyticPage> = arrayOf(
		Page.SIGN_UP_PROFILE_SCREEN,
	)

	/** Scoped to this activity via [viewModels]. */
	internal val viewModel: AccountCreateViewModel by viewModels()

	/**
	 * Created on the first cover pick and kept so that onActivityResult can forward results to the
	 * same instance. While it is still null, forwarded results are dropped.
	 */
	private var mediaPicker: MediaPicker? = null
	/**
	 * Both callbacks become CoverPicked events, and a reset sends two nulls so the view model
	 * clears any chosen cover.
	 */
	private val coverPickedListener = object : MediaPickedListener {
		override fun onMediaPicked(type: MediaType, thumbnail: Bitmap?, pickedFile: File?) {
			viewModel.onEvent(AccountCreateUiEvent.CoverPicked(thumbnail, pickedFile))
		}

		override fun onReset() {
			viewModel.onEvent(AccountCreateUiEvent.CoverPicked(null, null))
		}
	}

	override fun onInitViews(savedInstanceState: Bundle?) {
		setContent {
			DralaDexTheme {
				val state by viewModel.uiState.collectAsStateWithLifecycle()
				val navController = rememberNavController()
				// Collect effects.
				LaunchedEffect(Unit) {
					// repeatOnLifecycle starts collecting each time the activity reaches STARTED
					// and cancels on stop, so effects are only handled while the screen is
					// visible.
					lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
						viewModel.effects.collect { effect ->
							when (effect) {
								AccountCreateEffect.NavigateToCircleStep ->
									navController.navigate(AccountCreateDestination.CircleStep.route)
								// With inclusive false, every destination above AccountStep is
								// popped and AccountStep itself stays on top.
								AccountCreateEffect.NavigateToAccountStep ->
									navController.popBackStack(AccountCreateDestination.AccountStep.route, inclusive = false)
								AccountCreateEffect.FinishWithResult -> {
									setResult(RESULT_OK, resultIntent())
									finish()
								}
								// Close finishes without calling setResult, so the caller gets the
								// default canceled result, unlike FinishWithResult.
								AccountCreateEffect.Close -> finish()
								is AccountCreateEffect.OpenUrl -> openWebView(
									getString(effect.url),
									getString(effect.title),
								)
							}
						}
					}
				}
				// The text fields are passed straight from the view model rather than through the
				// collected state.
				AccountCreateNavHost(
					navController = navController,
					state = state,
					onEvent = viewModel::onEvent,
					firstname = viewModel.firstname,
					email = viewModel.email,
					password = viewModel.password,
					circleName = viewModel.circleName,
					onPickCover = ::openCoverPicker,
				)
				// Error dialog.
				state.errorDialogMessage?.let { msg ->
					AlertDialog(
						onDismissRequest = { viewModel.onEvent(AccountCreateUiEvent.ErrorDismissed) },
						confirmButton = {
							FWButton(
								text = stringResource(R.string.common_ok),
								onClick = { viewModel.onEvent(AccountCreateUiEvent.ErrorDismissed) },
							)
						},
						text = { Text(stringResource(msg)) },
					)
				}
			}
		}
	}

	internal fun openWebView(url: String, title: String) {
		val intent = Intent(this, WebViewActivity::class.java)
		intent.data = Uri.parse(url)
		intent.putExtra(WebViewActivity.EXTRA_TITLE, title)
		startActivity(intent)
	}

	/**
	 * Without storage permission the pick is deferred: the request uses REQ_COVER, and
	 * onRequestPermissionsResult retries the pick with the same options and listener.
	 */
	private fun openCoverPicker() {
		val picker = mediaPicker ?: MediaPicker(this).also { mediaPicker = it }
		if (PermissionManager.checkPermission(this, FWPermission.STORAGE)) {
			picker.pick(Options().round(false), coverPickedListener)
		} else {
			PermissionManager.askPermissionAndroid(this, FWPermission.STORAGE, REQ_COVER)
		}
	}

	@Deprecated("Deprecated in Java")
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		mediaPicker?.onActivityResult(requestCode, resultCode, data)
	}

	@Deprecated("Deprecated in Java")
	override fun onRequestPermissionsResult(rc: Int, perms: Array<out String>, results: IntArray) {
		super.onRequestPermissionsResult(rc, perms, results)
		// Permission is checked again instead of reading results, so a denial does nothing.
		// mediaPicker is already set here because openCoverPicker assigns it before asking.
		if (rc == REQ_COVER && PermissionManager.checkPermission(this, FWPermission.STORAGE)) {
			mediaPicker?.pick(Options().round(false), coverPickedListener)
		}
	}

	/**
	 * Carries the email typed in and a first-family flag, under FamilyCreateActivity's extra keys,
	 * for the activity that receives this result.
	 */
	internal fun resultIntent(): Intent = Intent().apply {
		putExtra(FamilyCreateActivity.EXTRA_EMAIL_FOR_SYNC_ACCOUNT, viewModel.email.text.toString())
		putExtra(FamilyCreateActivity.EXTRA_IS_FIRST_FAMILY, true)
		addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
	}

	companion object {
		/**
		 * Request code that links the storage permission answer to a pending cover pick.
		 */
		private const val REQ_COVER = 601
	}
}
