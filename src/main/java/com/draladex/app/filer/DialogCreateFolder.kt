package com.draladex.app.filer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.emoji2.emojipicker.EmojiPickerView
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme

@Composable
fun EmojiPicker(
    show: MutableState<Boolean>,
    onEmojiPicked: (String) -> Unit
) {
    // Full-width dialog, so the weighted spacer below can cover the screen above the picker.
    Dialog(
        onDismissRequest = { show.value = false },
        properties = DialogProperties(
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false,
        )
    ) {
        DralaDexTheme {
            // The weighted spacer takes whatever height remains, pinning the 400dp picker to the
            // bottom.
            Column(modifier = Modifier.fillMaxSize()) {
                // Tapping the empty area above the picker dismisses it
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .clickable { show.value = false }) {}
                Column(
                    modifier = Modifier
                        .height(400.dp)
                        .background(FWTheme.colors.surface)
                ) {
                    // The factory runs only once, so the picker keeps the onEmojiPicked passed on
                    // first composition and ignores later lambdas.
                    AndroidView(
                        factory = { ctx ->
                            EmojiPickerView(ctx).apply {
                                // Not a scroll container, so the window may pan rather than resize
                                // around it when a soft keyboard opens.
                                setScrollContainer(false)
                                // Picking does not close the dialog; the caller must set show to
                                // false if it should close.
                                setOnEmojiPickedListener { onEmojiPicked(it.emoji) }
                            }
                        }, modifier = Modifier.fillMaxSize()
                    )
                }
            }
        }
    }
}

@Composable
fun DialogCreateFolderPreview() {
    DialogCreateFolder()
}
