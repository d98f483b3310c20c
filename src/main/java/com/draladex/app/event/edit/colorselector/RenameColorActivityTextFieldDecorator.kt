/*
 * Text field decorator that draws only the inner text field, adding no label, placeholder, border
 * or padding around it.
 */
package com.draladex.app.event.edit.colorselector

import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.runtime.Composable

internal object RenameColorActivityTextFieldDecorator : TextFieldDecorator {
    @Composable
    override fun Decoration(innerTextField: @Composable (() -> Unit)) {
        innerTextField()
    }
}
