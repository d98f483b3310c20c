/*
 * Draws the rounded, outlined frame around a password text field. The border switches from the
 * outline color to the negative color whenever the error text is non-blank, and a hint appears
 * while the field is empty. A trailing eye icon flips the shared visibility flag. Writing that
 * flag recomposes whatever reads it, including this icon.
 */
package com.draladex.app.account.create

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

/**
 * The three states are held by reference, not read once, so each recomposition of Decoration sees
 * their latest values.
 */
internal class PasswordFieldDecorator(
    private val errorPassword: State<String>,
    private val password: TextFieldState,
    private val showPassword: MutableState<Boolean>,
) : TextFieldDecorator {

    @Composable
    override fun Decoration(innerTextField: @Composable (() -> Unit)) {
        // Clip comes before background, so the scrim fill follows the same rounded 8dp corners as
        // the border; the 16dp padding then insets all children.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(8.dp))
                .border(
                    width = 1.dp,
                    color = if (errorPassword.value.isBlank()) FWTheme.colors.outline else FWTheme.colors.negative,
                    shape = RoundedCornerShape(8.dp)
                )
                .background(FWTheme.colors.fwScrim02)
                .padding(16.dp),
            contentAlignment = Alignment.CenterStart
        ) {
            // The hint shares the Box with the inner text field, so it sits beneath it and
            // vanishes as soon as one character is typed.
            if (password.text.isEmpty()) {
                Text(
                    text = stringResource(R.string.account_create_edtPassword_hint),
                    style = FWTheme.typography.body,
                    color = FWTheme.colors.textSecondary
                )
            }
            // Placed at CenterStart by the Box's contentAlignment, while the icon overrides this
            // with CenterEnd.
            innerTextField()
            // Shows Visibility when showPassword is true and VisibilityOff when it is false; each
            // click inverts the flag.
            Icon(
                imageVector = if (showPassword.value) Icons.Filled.Visibility else Icons.Filled.VisibilityOff,
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .clickable(
                        onClick = {
                            showPassword.value = !showPassword.value
                        }
                    ),
                tint = FWTheme.colors.onSurface,
            )
        }
    }
}
