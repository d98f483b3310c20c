/*
 * Holds the account-creation screen's UI state: the terms checkbox, cover bitmap, submit flag, and
 * optional error and dialog values.
 */
package com.draladex.app.account.create.state

import android.graphics.Bitmap

data class AccountCreateUiState(
    val termsChecked: Boolean = false,
    val coverBitmap: Bitmap? = null,
    val isSubmitting: Boolean = false,
    val serverEmailError: Int? = null,
    val errorDialogMessage: Int? = null,
    val termsDialogVisible: Boolean = false,
)
