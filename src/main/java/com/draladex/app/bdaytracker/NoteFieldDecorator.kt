/*
 * Pass-through decorator that draws the note text field with no hint, border or extra layout.
 */
package com.draladex.app.bdaytracker

import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.runtime.Composable

object NoteFieldDecorator : TextFieldDecorator {
    @Composable
    override fun Decoration(innerTextField: @Composable (() -> Unit)) {
        innerTextField();
    }
}
