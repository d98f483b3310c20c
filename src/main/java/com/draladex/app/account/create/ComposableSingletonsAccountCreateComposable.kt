/*
 * Keeps composable lambdas as shared values, so the same instance is reused on every use. Three of
 * them each render one localized string, and one composes the account-creation screen with sample
 * data.
 */
package com.draladex.app.account.create

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.draladex.R
import com.draladex.app.account.create.state.AccountCreateUiState

object `ComposableSingletons$AccountCreateComposableKt` {

    /**
     * Its receiver is RowScope, so it can only be invoked from a row-scoped content slot.
     */
    internal val `lambda$-1177449977`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.common_got_it)
        )
    }

    internal val `lambda$-1877405490`: @Composable () -> Unit = {
        Text(
            text = stringResource(
                id = R.string.account_create_terms_link_terms
            )
        )
    }

    internal val `lambda$1352594575`: @Composable () -> Unit = {
        Text(
            text = stringResource(
                id = R.string.account_create_terms_error
            )
        )
    }

    /**
     * Passes a default UI state, prefilled name, email and password fields, and no-op callbacks.
     */
    internal val `lambda$1027377532`: @Composable () -> Unit = {
        val fakeUiState = AccountCreateUiState()
        AccountCreateScreen(
            fakeUiState,
            {},
            TextFieldState("John"),
            TextFieldState("user@mail.example"),
            TextFieldState("pwd123"),
            {}
        )
    }
}
