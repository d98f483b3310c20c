/*
 * Runs a two-step sign-up flow. The account step only checks whether the email is free. The circle
 * step creates the account and then a circle with an optional cover file. Screens send
 * AccountCreateUiEvent values to onEvent, and the model answers through a StateFlow of screen
 * state plus a SharedFlow of one-shot effects for navigation, closing and opening URLs. Both
 * submit paths share the isSubmitting flag so repeat taps are ignored while a request runs. The
 * accountCreated flag persists across retries, so a failed circle creation does not recreate the
 * account.
 */
package com.draladex.app.account.create

import androidx.compose.foundation.text.input.TextFieldState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draladex.R
import com.draladex.analytics.AdjustEvent
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.DralaDexEvent
import com.draladex.analytics.IAnalyticsHelper
import com.draladex.app.account.create.data.AccountCreateRepository
import com.draladex.app.account.create.data.AccountCreateResult
import com.draladex.app.account.create.data.EmailCheckResult
import com.draladex.app.account.create.state.AccountCreateEffect
import com.draladex.app.account.create.state.AccountCreateUiEvent
import com.draladex.app.account.create.state.AccountCreateUiState
import com.draladex.di.qualifiers.MainDispatcher
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Every coroutine here runs on the injected main dispatcher, so state updates and effect emissions
 * happen on that dispatcher.
 */
@HiltViewModel
class AccountCreateViewModel @Inject constructor(
	private val repository: AccountCreateRepository,
	private val analyticsHelper: IAnalyticsHelper,
	@MainDispatcher private val mainDispatcher: CoroutineDispatcher,
) : ViewModel() {

	// --- Text fields ---
	val firstname = TextFieldState("")
	/**
	 * Text is read only at submit time: email at both steps, and email, password and firstname
	 * together when the account is created.
	 */
	val email = TextFieldState("")
	val password = TextFieldState("")
	val circleName = TextFieldState("")

	// --- UI state immuable ---
	private val _uiState = MutableStateFlow(AccountCreateUiState())
	val uiState: StateFlow<AccountCreateUiState> = _uiState.asStateFlow()

	// --- Effets (one-shot) : navigation, URL publiques ... ---
	private val _effects = MutableSharedFlow<AccountCreateEffect>()
	/**
	 * With no replay, an effect emitted while nothing collects is dropped, and emit suspends until
	 * active collectors have received it.
	 */
	val effects: SharedFlow<AccountCreateEffect> = _effects.asSharedFlow()

	// --- Fichier de cover choisi, gardé hors de l'état UI (seul le bitmap y est exposé) ---
	private var pickedCoverFile: File? = null

	// Set once the account exists, so a retry of the circle step does not create it again.
	private var accountCreated = false

	/**
	 * Each UI event either updates state synchronously or triggers a coroutine through emit or a
	 * submit method.
	 */
	fun onEvent(event: AccountCreateUiEvent) {
		when (event) {
			is AccountCreateUiEvent.TermsToggled -> {
				_uiState.update {
					it.copy(
						termsChecked = event.checked,
					)
				}
			}

			is AccountCreateUiEvent.CoverPicked -> {
				// The file is what gets uploaded with the circle and decides the avatar and cover
				// analytics labels, while the bitmap is only for display.
				pickedCoverFile = event.file
				_uiState.update { it.copy(coverBitmap = event.bitmap) }
			}

			AccountCreateUiEvent.CloseClicked -> {
				emit(AccountCreateEffect.Close)
			}

			AccountCreateUiEvent.AccountNextClicked -> {
				submitAccountStep()
			}

			AccountCreateUiEvent.EmailEdited -> {
				// Editing the email clears a stale "already exists" message set by either step.
				_uiState.update { it.copy(serverEmailError = null) }
			}

			AccountCreateUiEvent.CircleNextClicked -> {
				submitCircleStep()
			}

			AccountCreateUiEvent.TermsLinkClicked -> {
				analyticsHelper.trackEvent(AnalyticEvents.PremiumLegalLinkTapped("terms"))
				emit(AccountCreateEffect.OpenUrl(R.string.url_termsAndConditions, R.string.terms_title))
			}

			AccountCreateUiEvent.PrivacyLinkClicked -> {
				analyticsHelper.trackEvent(AnalyticEvents.PremiumLegalLinkTapped("privacy"))
				emit(AccountCreateEffect.OpenUrl(R.string.url_privacy, R.string.account_create_terms_link_privacy))
			}

			AccountCreateUiEvent.ErrorDismissed -> {
				_uiState.update { it.copy(errorDialogMessage = null) }
			}

			AccountCreateUiEvent.TermsDialogDismissed -> {
				_uiState.update { it.copy(termsDialogVisible = false) }
			}
		}
	}

	/**
	 * onEvent is not suspending, so each effect is emitted from its own coroutine in
	 * viewModelScope.
	 */
	private fun emit(effect: AccountCreateEffect) {
		viewModelScope.launch(mainDispatcher) { _effects.emit(effect) }
	}

	// Étape compte

	private fun submitAccountStep() {
		// A second tap while a request runs does nothing, so only one availability check is in
		// flight.
		if (_uiState.value.isSubmitting) return

		// If terms are unchecked, the dialog is shown and no request or submitting state is
		// started.
		if (!_uiState.value.termsChecked) {
			_uiState.update { it.copy(termsDialogVisible = true) }
			return
		}
		_uiState.update { it.copy(isSubmitting = true, serverEmailError = null) }

		viewModelScope.launch(mainDispatcher) {
			val result = repository.checkEmailAvailability(email.text.toString())
			when (result) {
				EmailCheckResult.Available -> {
					analyticsHelper.trackEvent(AnalyticEvents.OnboardingStepCompleted("account"))
					_effects.emit(AccountCreateEffect.NavigateToCircleStep)
				}

				EmailCheckResult.Taken -> {
					_uiState.update { it.copy(serverEmailError = R.string.common_exception_accountAlreadyExists) }
				}

				is EmailCheckResult.CheckFailed -> {
					_uiState.update { it.copy(errorDialogMessage = R.string.common_failToast) }
				}
			}
			// The submitting flag is reset after all three outcomes, including after the
			// navigation effect has been emitted.
			_uiState.update { it.copy(isSubmitting = false) }
		}
	}

	// Étape circle

	private fun submitCircleStep() {
		// Unlike the account step, no terms check happens here, since this step is only reached
		// after the account step passed.
		if (_uiState.value.isSubmitting) return
		_uiState.update { it.copy(isSubmitting = true, serverEmailError = null) }

		viewModelScope.launch(mainDispatcher) {
			// On a retry after the account was already created, createAccount is skipped and
			// treated as Success.
			val accountResult = if (accountCreated) AccountCreateResult.Success else repository.createAccount(
				email.text.toString(),
				password.text.toString(),
				firstname.text.toString(),
			)
			if (accountResult != AccountCreateResult.Success) {
				handleFailure(accountResult)
			} else {
				// The account analytics fire only on the first success. The avatar label reflects
				// whether a cover file was picked at that moment.
				if (!accountCreated) trackAccountCreated(withAvatar = pickedCoverFile != null)
				accountCreated = true
				// If this fails, accountCreated stays true, so the next CircleNextClicked repeats
				// only createCircle.
				val circleResult = repository.createCircle(circleName.text.toString(), pickedCoverFile)
				if (circleResult == AccountCreateResult.Success) {
					trackCircleCreated(withCover = pickedCoverFile != null)
					analyticsHelper.trackEvent(AnalyticEvents.FamilyCreated(1))
					analyticsHelper.trackEvent(AnalyticEvents.OnboardingStepCompleted("circle"))
					analyticsHelper.trackEvent(AnalyticEvents.OnboardingCompleted(2))
					// The finish effect is emitted before isSubmitting is reset, so the screen may
					// close while still showing the submitting state.
					_effects.emit(AccountCreateEffect.FinishWithResult)
				} else {
					handleFailure(circleResult)
				}
			}
			_uiState.update { it.copy(isSubmitting = false) }
		}
	}

	/** Sur compte déjà existant, retour à l'étape compte avec l'erreur sur l'email ;
	 *  sur autre échec, message d'échec générique. */
	private suspend fun handleFailure(result: AccountCreateResult) {
		when (result) {
			// This case can come from either createAccount or createCircle. The server error is
			// set before navigating, so the account step opens with the message already shown.
			AccountCreateResult.AccountAlreadyExists -> {
				_uiState.update { it.copy(serverEmailError = R.string.common_exception_accountAlreadyExists) }
				_effects.emit(AccountCreateEffect.NavigateToAccountStep)
			}

			is AccountCreateResult.Failure -> {
				_uiState.update { it.copy(errorDialogMessage = R.string.common_failToast) }
			}

			// Callers invoke this only for non-Success results, so this branch does nothing.
			AccountCreateResult.Success -> Unit
		}
	}

	// B & C Analytics

	private fun trackAccountCreated(withAvatar: Boolean) {
		// Sends one ACCOUNT_CREATION event with value 1, labelled by whether a cover file was
		// picked.
		analyticsHelper.trackEvent(
			DralaDexEvent(
				DralaDexEvent.Category.ACCOUNT_CREATION,
				DralaDexEvent.Action.B_ACCOUNT_CREATED,
				if (withAvatar) DralaDexEvent.Label.WITH_AVATAR else DralaDexEvent.Label.WITHOUT_AVATAR,
				1,
			),
		)
		// The signup event goes through the same helper, right after the category event.
		analyticsHelper.trackEvent(AdjustEvent(AdjustEvent.EventEnum.Signup))
	}

	/**
	 * Mirrors trackAccountCreated with the circle action and cover labels, and is sent only after
	 * createCircle succeeds.
	 */
	private fun trackCircleCreated(withCover: Boolean) {
		analyticsHelper.trackEvent(
			DralaDexEvent(
				DralaDexEvent.Category.ACCOUNT_CREATION,
				DralaDexEvent.Action.C_CIRCLE_CREATED,
				if (withCover) DralaDexEvent.Label.WITH_COVER else DralaDexEvent.Label.WITHOUT_COVER,
				1,
			),
		)
	}
}
