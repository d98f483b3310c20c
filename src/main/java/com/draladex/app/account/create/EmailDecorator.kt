/*
 * Draws the frame around an email text field: a rounded border that turns the negative color while
 * an error message is set, a tinted fill, and a hint that shows only while the field is empty. The
 * text field passes its own input in through innerTextField.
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

class EmailDecorator(
    private val errorEmail: State<String>, private val email: TextFieldState
) : TextFieldDecorator {

    @Composable
    override fun Decoration(innerTextField: @Composable () -> Unit) {

        // Any error text with a non-whitespace character turns the border negative. An empty or
        // blank string keeps the normal outline.
        val borderColor = if (errorEmail.value.isNotBlank()) FWTheme.colors.negative else FWTheme.colors.outline

        // Padding comes after background, so the fill covers the whole rounded area and only the
        // content is inset by 16dp.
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
            if (email.text.isEmpty()) {
                // The field's text is read during composition, so the hint goes away as soon as
                // the first character is typed.
                Text(
                    text = stringResource(R.string.account_create_edtEmail_hint),
                    color = FWTheme.colors.textSecondary,
                    style = FWTheme.typography.body
                )
            }
            // This is drawn after the hint with the same start alignment, so the typed text sits
            // over the hint's position.
            innerTextField()
        }
    }
}
