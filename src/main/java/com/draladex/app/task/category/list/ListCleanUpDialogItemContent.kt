/*
 * Renders one row of a lazy list of CategToDisplay entries. The row index picks the item, and a
 * clickable Material 3 ListItem hands its headline, leading and trailing slots to helper
 * composables. The click handler and the leading slot get the same checked reference, so both work
 * on one shared state.
 */
package com.draladex.app.task.category.list

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ripple
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.draladex.app.common.composetheme.theme.FWTheme
import kotlin.jvm.internal.Ref

internal class ListCleanUpDialogItemContent(
  private val items: List<CategToDisplay>,
  private val checked: Ref.ObjectRef<*>,
  private val context: ProvidableCompositionLocal<Context>,
) : @Composable LazyItemScope.(index: Int) -> Unit {
    @Composable
    override operator fun invoke(
      scope: LazyItemScope,
      index: Int,
    ) {
        // Indexes items directly, so the item count given to the lazy list must not exceed
        // items.size, or this throws.
        val item = items[index]
        // The container colour comes from the app theme's surface colour, not the ListItem
        // default.
        val colors = ListItemDefaults.colors(containerColor = FWTheme.colors.surface)
        // The interaction source is remembered so it survives recomposition of this row. A tap
        // calls onClickItem with the item and the shared checked reference, and shows a ripple.
        ListItem(
            modifier = Modifier.clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onClick = { onClickItem(item, checked) },
            ),
            headlineContent = { ListCleanUpCategoryHeadline(item, context) },
            leadingContent = { ListCleanUpCategoryLeading(item, checked, context) },
            trailingContent = { ListCleanUpCategoryTrailing(item) },
            colors = colors,
        )
    }
}
