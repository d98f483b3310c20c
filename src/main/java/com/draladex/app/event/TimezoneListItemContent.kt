/*
 * Draws one row of the timezone list for a given index: a full-width, 72 dp clickable row with a
 * timezone icon, then the item's name, an optional offset name and its country/city text. An
 * instance has the shape of a composable per-index item content function for a lazy list. Each
 * call looks up the item by index, remembers a click action built from the item, the dialog and
 * the view model delegate, and animates the row through the lazy item scope.
 */
package com.draladex.app.event

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

class TimezoneListItemContent(
    val items: List<TimezoneListViewModel.TimezoneView>,
    val viewModelDelegate: Lazy<TimezoneListViewModel>,
    val dialog: TimezoneListDialog,
) : @Composable LazyItemScope.(index: Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Indexing throws IndexOutOfBoundsException unless index is below items.size, so the item
        // count given to the lazy list must match this list.
        val item = items[index]
        // Remembered without keys, so the row keeps one interaction source across recompositions,
        // shared by the click and the ripple.
        val interactionSource = remember { MutableInteractionSource() }
        val indication = rememberRipple(bounded = true)
        // Keyed on the delegate, item and dialog, so a new click action is built only when one of
        // them changes; the Lazy delegate is passed through without being resolved here.
        val onClick = remember(viewModelDelegate, item, dialog) {
            TimezoneListItemClickAction(item, dialog, viewModelDelegate)
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(72.dp)
                .background(FWTheme.colors.surface)
                .clickable(interactionSource, indication, onClick = onClick)
                .let { with(scope) { it.animateItem() } },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Box(
                modifier = Modifier
                    .size(64.dp),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_timezone),
                    contentDescription = stringResource(id = R.string.calendar_event_time_zone),
                    tint = FWTheme.colors.onSurface.copy(alpha = .5f),
                )
            }
            Column(
                verticalArrangement = Arrangement.spacedBy(2.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                Text(
                    text = item.name,
                    color = FWTheme.colors.textPrimary,
                    style = FWTheme.typography.body,
                )
                // The offset line is skipped when it repeats the name; for example, name "UTC"
                // with offsetName "UTC" shows two lines instead of three.
                if (item.name != item.offsetName) {
                    Text(
                        text = item.offsetName,
                        color = FWTheme.colors.textSecondary,
                        style = FWTheme.typography.subtitle,
                    )
                }
                Text(
                    text = item.countryCity,
                    color = FWTheme.colors.textSecondary,
                    style = FWTheme.typography.subtitle,
                )
            }
        }
    }
}
