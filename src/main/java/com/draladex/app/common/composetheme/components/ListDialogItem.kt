/*
 * Draws one full-width list row on a rounded surface background: a drawable icon inside a faint
 * circular badge, a text label, and a primary-tinted check mark that appears only when the row is
 * checked.
 */
package com.draladex.app.common.composetheme.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

/**
 * The iconId is loaded with painterResource, so it must name a drawable resource. The checked flag
 * defaults to false, which hides the check mark.
 */
@Composable
fun ListDialogItem(modifier: Modifier = Modifier, iconId: Int, text: String, checked: Boolean = false) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(FWTheme.colors.surface, RoundedCornerShape(8.dp)),
        contentAlignment = Alignment.CenterEnd
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 0.dp, horizontal = 8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 10% alpha onSurface fill gives a faint badge. With 50% corners the shape becomes
            // a circle when the badge is square. Padding comes after the background, so the 8dp
            // gap is tinted too.
            Box(
                modifier = Modifier
                    .background(FWTheme.colors.onSurface.copy(alpha = 0.1f), RoundedCornerShape(percent = 50))
                    .padding(8.dp),
                contentAlignment = Alignment.TopStart
            ) {
                Icon(
                    painter = painterResource(id = iconId),
                    contentDescription = "",
                    modifier = Modifier,
                    tint = FWTheme.colors.onSurface
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            // The label is only as wide as its text and the row packs items from the start, so the
            // check mark sits right after the label instead of at the far end.
            Text(
                text = text,
                modifier = Modifier.wrapContentSize(),
                color = FWTheme.colors.onSurface,
                style = FWTheme.typography.body
            )
            // The check mark is added only when checked is true. When it is false, the row holds
            // just the badge, spacer and label.
            if (checked) {
                Icon(
                    painter = painterResource(id = R.drawable.common_check_24dp),
                    contentDescription = "",
                    modifier = Modifier.padding(8.dp),
                    tint = FWTheme.colors.primary
                )
            }
        }
    }
}
