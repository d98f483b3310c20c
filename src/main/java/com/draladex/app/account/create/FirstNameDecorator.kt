/*
 * Frames a first-name text field the same way: a rounded outline that turns the negative color
 * when the first-name error text is not blank, a tinted fill, and a hint that shows only while
 * nothing has been typed. The text field's own input is drawn through the innerTextField slot.
 */
package com.draladex.app.account.create

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

class FirstNameDecorator(
    private val errorFirstName: State<String>, private val firstname: TextFieldState
) : TextFieldDecorator {

    @Composable
    override fun Decoration(innerTextField: @Composable () -> Unit) {

        // A blank error string, such as "" or "  ", keeps the outline color. Any visible message
        // switches it to negative.
        val borderColor = if (errorFirstName.value.isNotBlank()) FWTheme.colors.negative else FWTheme.colors.outline

        // clip and border use the same 8dp shape, so the fill and the outline follow the same
        // corners.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .border(1.dp, borderColor, shape = RoundedCornerShape(8.dp))
                .background(FWTheme.colors.fwScrim02)
                .padding(16.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // Hint
            if (firstname.text.isEmpty()) {
                // Because the hint is drawn only while the text is empty, it never overlaps typed
                // input.
                Text(
                    text = stringResource(R.string.account_create_edtFirstName_hint),
                    color = FWTheme.colors.textSecondary,
                    style = FWTheme.typography.body
                )
            }
            // This must be called for the input to appear at all. It is placed last so it draws
            // above the hint.
            innerTextField()
        }
    }
}
