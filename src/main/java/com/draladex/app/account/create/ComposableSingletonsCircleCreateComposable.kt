/*
 * Keeps one shared composable lambda that shows the circle-creation screen with a default UI
 * state, an empty name field and no-op callbacks.
 */
package com.draladex.app.account.create

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.Composable
import com.draladex.app.account.create.state.AccountCreateUiState

object `ComposableSingletons$CircleCreateComposableKt` {

    internal val `lambda$-22486354`: @Composable () -> Unit = {
        val fakeUiState = AccountCreateUiState()
        CircleCreateScreen(
            fakeUiState,
            TextFieldState(),
            {
            },
            {},
            {}
        )
    }
}
