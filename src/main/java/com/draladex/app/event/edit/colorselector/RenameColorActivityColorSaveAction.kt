/*
 * A no-argument callback that forwards the pair and the shared editing-state holder to a static
 * method on RenameColorActivity.
 */
package com.draladex.app.event.edit.colorselector

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.runtime.MutableState

import kotlin.Pair

internal class RenameColorActivityColorSaveAction(
    private val pair: Pair<TextFieldState, ColorItem>,
    private val currentEditColorDelegate: MutableState<Pair<TextFieldState, ColorItem>?>,
) : Function0<Unit> {

    override fun invoke() {
        // The state holder goes first and the pair second, matching that method's parameter order.
        RenameColorActivity.`onInitViews$lambda$48$lambda$47$lambda$3`(
            currentEditColorDelegate,
            pair,
        )
    }
}
