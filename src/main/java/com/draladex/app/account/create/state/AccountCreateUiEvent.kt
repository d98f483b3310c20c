/*
 * Lists the user actions the account creation screens report; only terms toggling and cover
 * picking carry data.
 */
package com.draladex.app.account.create.state

import android.graphics.Bitmap
import java.io.File

sealed interface AccountCreateUiEvent {
    data object CloseClicked : AccountCreateUiEvent
    data object AccountNextClicked : AccountCreateUiEvent
    data object CircleNextClicked : AccountCreateUiEvent
    data object EmailEdited : AccountCreateUiEvent
    data class TermsToggled(val checked: Boolean) : AccountCreateUiEvent
    data object TermsLinkClicked : AccountCreateUiEvent
    data object PrivacyLinkClicked : AccountCreateUiEvent
    data object TermsDialogDismissed : AccountCreateUiEvent
    data object ErrorDismissed : AccountCreateUiEvent
    /**
     * Both the bitmap and the file are nullable, so a pick may arrive with either, both or
     * neither.
     */
    data class CoverPicked(val bitmap: Bitmap?, val file: File?) : AccountCreateUiEvent
}
