/*
 * Draws one row of a lazy list of rename colors from an untyped item list, where each item is read
 * as a pair of an Int and a nullable RenameColor. Clicking the row writes that pair into the
 * shared MutableState, which marks it as the color being edited for whatever reads that state. The
 * label, trailing content and placeholder are drawn by separate composables that get the same
 * pair.
 */
package com.draladex.app.event.edit.colorselector

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.draladex.app.common.composetheme.components.FWFieldText

import kotlin.Pair

/**
 * Row of the rename color list: a field that, once clicked, makes the row's color the one being edited.
 */
internal class RenameColorActivityItemsContent(
    private val items: List<Any>,
    private val currentEditColorState: MutableState<Pair<Int, RenameColor?>?>,
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) = with(itemScope) {
        // Only the Pair type is checked at runtime, so an element that is not a Pair throws
        // ClassCastException, and an out-of-range index throws too.
        val item = items[index] as Pair<Int, RenameColor?>
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // remember(item) keeps one click lambda across recompositions while the item stays
            // equal, and builds a new one when it changes.
            FWFieldText(
                labelContent = { RenameColorLabel(item = item) },
                onClick = remember(item) { { currentEditColorState.value = item } },
                trailing = { RenameColorTrailing(item = item) },
                placeholderContent = { RenameColorPlaceholder() }
            )
        }
    }
}
