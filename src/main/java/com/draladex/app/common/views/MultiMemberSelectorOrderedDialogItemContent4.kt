/*
 * Draws one row of the displayed-members list as a draggable item. The element at the index is
 * read as a Pair whose first value is a family member. The row is wrapped in a ReorderableItem
 * bound to the shared reorder state. MultiMemberSelectorOrderedDialogRowContent then draws it,
 * receiving both member holders.
 */
package com.draladex.app.common.views

import android.view.View
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import com.dranero.fiz.api.account.IExtendedFamilyMember
import kotlin.jvm.internal.Ref
import sh.calvin.reorderable.ReorderableItem
import sh.calvin.reorderable.ReorderableLazyListState

// ── LazyList item content lambdas ──
class MultiMemberSelectorOrderedDialogItemContent4(
    private val items: List<*>,
    private val reorderableLazyListToDisplayState: ReorderableLazyListState,
    private val dialog: MultiMemberSelectorOrderedDialog,
    private val thisApply: ComposeView,
    private val currentView: View,
    private val membersToDisplay: Ref.ObjectRef<*>,
    private val membersToHide: Ref.ObjectRef<*>,
) {
    // Displayed member row, keyed by the member's meta id so it can be dragged to reorder
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index] as Pair<*, *>
        // Both casts throw if the element has another shape.
        val member = item.first as IExtendedFamilyMember
        // The row is keyed by the hash of metaId, and dragging is enabled only while
        // dialog.canReorder is true.
        scope.ReorderableItem(
            state = reorderableLazyListToDisplayState,
            key = member.metaId.hashCode(),
            enabled = dialog.canReorder,
        ) {
            MultiMemberSelectorOrderedDialogRowContent(scope, dialog, thisApply, currentView, item, membersToDisplay, membersToHide)()
        }
    }
}
