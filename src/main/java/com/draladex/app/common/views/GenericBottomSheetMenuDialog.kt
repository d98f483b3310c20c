package com.draladex.app.common.views

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

@Composable
private fun AddAttachmentBottomSheetListItem(item: GenericBottomSheetMenuDialog.GenericMenuDialogItem, onClick: () -> Unit) {
    val haptic = LocalHapticFeedback.current

    // The 8dp clip also bounds the ripple drawn by the child box to these rounded corners.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(48.dp)
            .clip(RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.CenterStart,
    ) {
        // For the ripple
        Box(
            Modifier
                .fillMaxSize()
                .run {
                    // Remembered so the same interaction source is kept across recompositions.
                    val interactionSource = remember { MutableInteractionSource() }
                    val indication = rememberRipple(bounded = true)

                    // Rebuilt only when onClick or haptic changes. The click runs first, then the
                    // LongPress haptic.
                    val onClickWithHaptic: () -> Unit = remember(onClick, haptic) {
                        {
                            onClick()
                            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
                        }
                    }
                    clickable(interactionSource = interactionSource, indication = indication, onClick = onClickWithHaptic)
                }
        )

        // Drawn above the ripple layer and has no click handler of its own.
        Row(modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically) {

            // Without an icon, the title starts right at the 12dp padding with no spacer.
            item.icon?.let {
                Icon(painter = painterResource(id = it), contentDescription = "", tint = FWTheme.colors.onSurface)

                Spacer(Modifier.width(16.dp))
            }

            Text(
                text = stringResource(id = item.title),
                color = colorResource(id = R.color.fwTextPrimary),
                style = FWTheme.typography.body.copy(fontSize = 16.sp, fontWeight = FontWeight.Medium)
            )
        }
    }
}
