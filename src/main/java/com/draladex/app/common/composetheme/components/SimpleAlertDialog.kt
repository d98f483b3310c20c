/*
 * Shows a modal alert with a title, body text and one OK button, styled from FWTheme inside
 * DralaDexTheme. The OK button and the dialog's own dismiss request both call the same
 * onDismissRequest, so the caller learns only that the dialog was closed, never which way. The
 * preview renders it with fixed text and a callback that does nothing.
 */
package com.draladex.app.common.composetheme.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme

/**
 * The callback is empty and there is no visibility state, so in the preview the dialog stays open
 * after OK is tapped.
 */
@Preview
@Composable
fun SimpleAlertDialogPreview() {
    SimpleAlertDialog(
        onDismissRequest = { },
        dialogTitle = "Dialog Title",
        dialogText = "A dialog is a type of modal window that appears in front of app content to provide critical information.",
    )
}

/**
 * The dialog keeps no shown or hidden flag of its own. The caller must stop composing it inside
 * onDismissRequest, or it stays on screen.
 */
@Composable
fun SimpleAlertDialog(
    onDismissRequest: () -> Unit,
    dialogTitle: String,
    dialogText: String,
) {
    // FWTheme colors and typography below are read inside this wrapper, so the dialog takes them
    // from DralaDexTheme.
    DralaDexTheme {
        // The confirm slot is a plain Box, not a TextButton. Background and clip use the same 8dp
        // shape, so the bounded ripple stays inside the rounded corners. Padding comes after
        // clickable, so the padded area is tappable too.
        AlertDialog(
            onDismissRequest = {
                onDismissRequest()
            },
            confirmButton = {
                val interactionSource = remember { MutableInteractionSource() }
                Box(
                    modifier = Modifier
                        .height(48.dp)
                        .background(
                            color = FWTheme.colors.surface,
                            shape = RoundedCornerShape(8.dp),
                        )
                        .clip(shape = RoundedCornerShape(8.dp))
                        .clickable(
                            interactionSource = interactionSource,
                            indication = ripple(bounded = true),
                        ) {
                            // Tapping OK does the same thing as dismissing the dialog. There is no
                            // separate confirm action.
                            onDismissRequest()
                        }
                        .padding(horizontal = 16.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // The label comes from the common_ok string resource. It is drawn in the
                    // primary color with the button style, centered.
                    Text(
                        text = stringResource(R.string.common_ok),
                        color = FWTheme.colors.primary,
                        style = FWTheme.typography.button.copy(
                            textAlign = TextAlign.Center,
                        ),
                    )
                }
            },
            title = {
                Text(
                    text = dialogTitle,
                    color = FWTheme.colors.onSurface,
                    style = FWTheme.typography.headline,
                )
            },
            text = {
                Text(
                    text = dialogText,
                    color = FWTheme.colors.onSurfaceVariant,
                    style = FWTheme.typography.body,
                )
            },
            shape = RoundedCornerShape(8.dp),
            containerColor = FWTheme.colors.surface,
        )
    }
}
