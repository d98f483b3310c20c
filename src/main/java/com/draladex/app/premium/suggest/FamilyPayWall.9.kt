package com.draladex.app.premium.suggest

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

/*
 * Shows a title with a chevron; tapping it expands or collapses a secondary description.
 */

@Composable
private fun TitleDescriptionOpenable(title: String, description: String) {
    // Plain remember, not rememberSaveable, so every row starts collapsed and resets after a
    // configuration change or on leaving composition.
    val (open, setOpen) = remember { mutableStateOf(false) }
    // Modifier order matters: clickable comes first so the whole row, padding included, toggles,
    // and padding comes last so the 16dp sits inside the border and background.
    Row(verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.Start, modifier = Modifier
        .clickable {
            setOpen(!open)
        }
        .fillMaxWidth()
        .border(1.dp, FWTheme.colors.outline, RoundedCornerShape(16.dp))
        .background(FWTheme.colors.surfaceContainer, RoundedCornerShape(16.dp))
        .padding(16.dp)) {
        // weight(1f) gives the text all width left after the icon, keeping the chevron at the end.
        Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top, modifier = Modifier.weight(1f)) {
            Text(text = title, color = FWTheme.colors.textPrimary, style = FWTheme.typography.title)
            AnimatedVisibility(visible = open, enter = expandVertically(), exit = shrinkVertically()) {
                Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top,) {
                    // The spacer sits inside the animated block so the 8dp gap exists only while
                    // open.
                    Spacer(Modifier.height(8.dp))
                    Text(text = description, color = FWTheme.colors.textSecondary, style = FWTheme.typography.subtitle)
                }
            }
        }
        // The drawable points up; closed rows rotate it 180° to point down.
        Icon(painter = painterResource(R.drawable.ic_chevron_top_24dp), contentDescription = null, tint = FWTheme.colors.onSurface, modifier = Modifier.rotate(if (open) 0f else 180f))
    }
}
