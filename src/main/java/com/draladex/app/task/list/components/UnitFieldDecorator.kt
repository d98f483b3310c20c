/*
 * Decorates the unit text field by showing a placeholder from string resources only while the
 * field's text is empty, then drawing the field itself.
 */
package com.draladex.app.task.list.components

import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

class UnitFieldDecorator(private val newUnit: TextFieldState) : TextFieldDecorator {
    @Composable
    override fun Decoration(innerTextField: @Composable () -> Unit) {
        if (newUnit.text.isEmpty()) Text(stringResource(R.string.list_item_quantity_unit_add_placeholder), color = FWTheme.colors.textSecondary, style = FWTheme.typography.body)


        // This runs whether or not the placeholder shows, because the editable text only appears
        // where the decorator calls innerTextField.
        innerTextField()
    }
}
