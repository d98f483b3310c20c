package com.draladex.view.extensions

import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier

/** Clickable element of the app's Compose screens; does nothing when not enabled. */
fun Modifier.dralaDexClickable(isEnabled: Boolean = true, onClick: () -> Unit): Modifier =
    this.clickable(enabled = isEnabled, onClick = onClick)
