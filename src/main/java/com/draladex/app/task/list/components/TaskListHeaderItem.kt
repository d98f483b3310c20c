/*
 * Draws one clickable header card for a group in the task list, showing the header's emoji, name
 * and item count, with a chevron at the far end that reflects whether the group is opened. An
 * outer row supplies spacing around the card, and an inner row supplies its rounded background,
 * tap handling and ripple; a tap only invokes onClick.
 */
package com.draladex.app.task.list.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.task.list.TasksListViewModel

@Composable
fun TaskListHeaderItem(
    modifier: Modifier = Modifier,
    header: TasksListViewModel.ListDisplayTypes.HeaderToDisplay,
    color: Color = FWTheme.colors.surface,
    onClick: () -> Unit,
) {
    // The default color argument is evaluated at the call site, before this theme wrapper applies,
    // so it comes from the caller's theme, while the text and icon colors below are read inside
    // this one.
    DralaDexTheme(false) {
        Row(
            modifier = modifier
                .clipToBounds()
                .padding(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 4.dp)
        ) {
            // Remembered so the same interaction source survives recomposition and an in-progress
            // ripple is not reset.
            val source = remember { MutableInteractionSource() }
            // Unbounded ripple, but the clip placed before clickable still confines its drawing to
            // the rounded card.
            val indication = ripple(false)
            // Modifier order matters: clip precedes background so the color fill gets 8dp
            // rounded corners, and clickable precedes padding(10.dp), so taps and the ripple cover
            // the whole card, its padding included.
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(8.dp))
                    .background(color)
                    .clickable(source, indication, onClick = onClick)
                    .padding(10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(text = header.emoji, style = FWTheme.typography.heading)
                // Together with the next spacer this leaves a 12dp gap between the emoji and the
                // name.
                Spacer(modifier = Modifier.width(4.dp))
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = header.name,
                    color = FWTheme.colors.textPrimary,
                    style = FWTheme.typography.heading
                )
                Spacer(modifier = Modifier.width(8.dp))
                // The raw count is shown as digits, for example an itemCount of 3 renders as "3".
                Text(
                    text = header.itemCount.toString(),
                    color = FWTheme.colors.textSecondary,
                    style = FWTheme.typography.heading
                )
                // Weighted spacer takes all leftover width in the row, pushing the chevron to the
                // trailing edge.
                Spacer(
                    modifier = Modifier.weight(
                        1f,
                    )
                )
                // Opened headers show the down chevron and closed ones the top chevron.
                Icon(
                    painter =
                    painterResource(id = if (header.opened) R.drawable.ic_chevron_down_16dp else R.drawable.ic_chevron_top_16dp),
                    contentDescription = "",
                    tint = FWTheme.colors.textSecondary,
                )
            }
        }
    }
}
