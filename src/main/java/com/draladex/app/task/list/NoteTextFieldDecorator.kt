/*
 * Supplies a text field decorator that adds no visual decoration and draws only the inner text
 * field.
 */
package com.draladex.app.task.list

import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.runtime.Composable

object NoteTextFieldDecorator : TextFieldDecorator {
    @Composable
    override fun Decoration(innerTextField: @Composable () -> Unit) {
        innerTextField()
    }
}
