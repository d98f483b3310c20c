/*
 * Decorates a Compose text field that serves both comment entry and GIF search, showing a
 * placeholder hint while the relevant text is empty. The showGifPicker flag selects which
 * TextFieldState is checked and which hint string appears; being MutableState, flipping it
 * recomposes the decoration. The inner text field is drawn after the hint in the same
 * start-aligned Box, so typed text occupies the hint's position.
 */
package com.draladex.app.bdaytracker

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

class CommentFieldDecorator(
    private val gifTextState: TextFieldState,
    private val textState: TextFieldState,
    private val showGifPicker: MutableState<Boolean>,
) : TextFieldDecorator {

    @Composable
    override fun Decoration(innerTextField: @Composable () -> Unit) {
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.CenterStart) {
            // In GIF mode only gifTextState is checked, so a drafted comment does not hide the
            // search hint.
            if (showGifPicker.value) {
                if (gifTextState.text.isEmpty()) {
                    Text(
                        text = stringResource(R.string.hint_gif_search),
                        color = FWTheme.colors.textSecondary,
                        style = FWTheme.typography.body
                    )
                }
            } else {
                if (textState.text.isEmpty()) {
                    Text(
                        text = stringResource(R.string.common_edtAddComment_hint),
                        color = FWTheme.colors.textSecondary,
                        style = FWTheme.typography.body
                    )
                }
            }
            innerTextField()
        }
    }
}
