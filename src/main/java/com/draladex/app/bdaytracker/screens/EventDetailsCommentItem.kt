/*
 * Renders one comment row in a lazy list. It takes the item at index i as an IComment and shows it
 * through SpecialDayComment. A per-row boolean state controls a ModalBottomSheet of comment
 * options. The dismiss callback, the sheet content and the tap handler all receive that one
 * remembered flag, so they share the switch that shows and hides the sheet. When i equals
 * commentList's last index, the row is clipped with rounded bottom corners and given 16dp of
 * bottom spacing.
 */
package com.draladex.app.bdaytracker.screens

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp

import com.draladex.app.bdaytracker.SpecialDayComment
import com.draladex.app.bdaytracker.ColorCardViewModel
import com.draladex.app.bdaytracker.SpecialDaysViewModel
import com.draladex.app.common.composetheme.theme.FWTheme
import com.dranero.fiz.api.common.IComment
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.web.OpenGraphDataBean

// Row content for one comment of the event; the last row gets rounded bottom corners and extra bottom spacing.
class EventDetailsCommentItem(
    private val items: List<Any?>,
    private val commentList: List<Any?>,
    private val mUrlPreviewerCache: Map<MetaId, OpenGraphDataBean>,
    private val viewModel: SpecialDaysViewModel,
    private val eventModel: ColorCardViewModel,
    private val context: Context
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, i: Int) {
        // The item at i must implement IComment; any other element makes this cast throw a
        // ClassCastException.
        val comment = items[i] as IComment
        // Remembered per row, so the open or closed state survives recomposition; it starts false,
        // so no sheet shows at first.
        val contextMenuSheet = remember { mutableStateOf(false) }
        if (contextMenuSheet.value) {
            ModalBottomSheet(
                onDismissRequest = remember { CommentOptionsDismiss(contextMenuSheet) },
                containerColor = FWTheme.colors.surfaceContainer,
                content = {
                    CommentOptionsSheetContent(viewModel, comment, eventModel, context, contextMenuSheet).run { invoke() }
                }
            )
        }
        // With three comments lastIndex is 2, so only i == 2 is clipped; an empty commentList
        // gives -1, which matches no row.
        val borderModifier = if (i == commentList.lastIndex) Modifier.clip(
            RoundedCornerShape(
                bottomStart = 24.dp,
                bottomEnd = 24.dp
            )
        ) else Modifier
        // animateItem is an extension on LazyItemScope, so it needs the scope as receiver; the
        // null fade specs leave only the placement animation.
        val animatedModifier = with(scope) {
            borderModifier.animateItem(fadeInSpec = null, fadeOutSpec = null)
        }
        // Remembered so that pointerInput, keyed on Unit, keeps one handler instance across
        // recompositions.
        val pointerHandler = remember { CommentTapHandler(contextMenuSheet) }
        SpecialDayComment(
            metaImages = mUrlPreviewerCache,
            comment = comment,
            modifier = animatedModifier
                .pointerInput(Unit, pointerHandler),
            bottomSpacing = if (i == commentList.lastIndex) 16.dp else 0.dp
        )
    }
}
