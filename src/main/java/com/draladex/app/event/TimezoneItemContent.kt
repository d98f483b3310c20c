/*
 * Renders one row of a time zone list as the item content of a lazy list, taking the row's
 * position and reading its data from the shared items list. Each row shows an icon beside the
 * zone's name, an optional offset name and a country or city line. Tapping the row calls a
 * TimezoneClickHandler built from the item, the dialog and the view model delegate. The delegate
 * is only handed on here, never read.
 */
package com.draladex.app.event

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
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

import kotlin.Lazy

class TimezoneItemContent(
    private val items: List<TimezoneListViewModel.TimezoneView>,
    private val viewModelDelegate: Lazy<TimezoneListViewModel>,
    private val dialog: TimezoneListDialog,
) : @Composable LazyItemScope.(index: Int) -> Unit {
    @androidx.compose.runtime.Composable
    @kotlin.OptIn(androidx.compose.foundation.ExperimentalFoundationApi::class)
    override fun invoke(scope: LazyItemScope, index: Int) {
        // The index must fall within items, so the lazy list's item count has to match items.size
        // or this lookup throws.
        val item = items[index]
        val modifier =
            Modifier.fillMaxWidth()
                .height(72.dp)
                .background(FWTheme.colors.surface)
        // Remembered so the ripple's press state survives recomposition of the same row.
        val interactionSource = androidx.compose.runtime.remember { androidx.compose.foundation.interaction.MutableInteractionSource() }
        val indication = androidx.compose.material.ripple.rememberRipple(bounded = true)
        // Keyed on all three inputs, so a new handler is built when, for example, a different item
        // lands at this index, and the existing one is reused otherwise.
        val onClick = remember(viewModelDelegate, item, dialog) { TimezoneClickHandler(item, dialog, viewModelDelegate) }
        // animateItem is a LazyItemScope member, so the scope passed in as a parameter is made the
        // receiver here; with both fade specs null, only placement changes are animated.
        val localMod =
            with(scope) {
                modifier
                    .clickable(interactionSource = interactionSource, indication = indication, onClick = onClick)
                    .animateItem(fadeInSpec = null, fadeOutSpec = null)
            }
        Row(
            modifier = localMod,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Icon à gauche
            Box(
                contentAlignment = Alignment.Center,
                modifier = Modifier.size(64.dp),
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_recent),
                    contentDescription = stringResource(id = R.string.calendar_event_time_zone),
                    tint = FWTheme.colors.onSurface.copy(alpha = 0.5f),
                )
            }

            // Texte à droite
            Column(horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.spacedBy(2.dp)) {
                Text(
                    text = item.name,
                    color = FWTheme.colors.textPrimary,
                    style = FWTheme.typography.body,
                )
                // The offset line is skipped when it would only repeat the name, leaving two text
                // lines in the row.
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
