/*
 * Builds one lazy-list row per colored card: the list passes an index, the matching view model is
 * read from the held items, and a card filling the row's width shows its color and reports clicks
 * through the shared callback.
 */
package com.draladex.app.bdaytracker.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.draladex.app.bdaytracker.ColorCardViewModel
import com.draladex.view.extensions.dralaDexClickable

class ColorCardItem(
    private val items: List<ColorCardViewModel>,
    private val onEventClick: (ColorCardViewModel) -> Unit,
) {
    @Composable
    fun LazyItemScope.Item(index: Int) {
        // An index outside items throws, so the list must be sized from this same list.
        val item = items[index]

        Row(
            Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // The remembered click lambda is reused across recompositions until the callback or
            // the item changes.
            FWColorCard(
                Modifier
                    .weight(1f)
                    .padding(vertical = 4.dp)
                    .dralaDexClickable(
                        onClick = remember(onEventClick, item) { { onEventClick(item) } },
                    ),
                color = item.color,
                specialDayViewModel = item,
            )
        }
    }
}
