/*
 * Shows the current text of the pair's TextFieldState as an 18 sp label in the theme's primary
 * text color, as content for a ColumnScope lambda.
 */
package com.draladex.app.event.edit.colorselector

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp

import com.draladex.app.common.composetheme.theme.FWTheme

import kotlin.Pair

internal class RenameColorActivityColorLabel(
    private val pair: Pair<TextFieldState, ColorItem>,
) : @Composable ColumnScope.() -> Unit {

    @Composable
    override fun invoke(column: ColumnScope) {
        // The text is read during composition, so edits to the state recompose this label.
        Text(
            text = pair.first.text.toString(),
            color = FWTheme.colors.textPrimary,
            fontSize = 18.sp
        )
    }
}
