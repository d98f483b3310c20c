/*
 * Decorates a text field by drawing only the inner text field, with no label, border or padding.
 */
package com.draladex.app.mealplanner.export

import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.runtime.Composable

private object IngredientEditDecorator : TextFieldDecorator {
    @Composable
    override fun Decoration(innerTextField: @Composable () -> Unit) {
        innerTextField()
    }
}
