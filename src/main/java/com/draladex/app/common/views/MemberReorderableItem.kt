/*
 * Renders one member row of a reorderable list inside a rounded Surface whose look tracks the drag
 * state. The captured LazyItemScope gives access to animateItem for placement changes. The dialog,
 * both views, the member and the two shared list states pass unchanged to MemberRowContent, which
 * draws the row itself.
 */
package com.draladex.app.common.views

import android.view.View
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.draladex.app.common.composetheme.theme.FWTheme
import com.dranero.fiz.api.account.IExtendedFamilyMember
import kotlin.jvm.internal.Ref
import sh.calvin.reorderable.ReorderableCollectionItemScope

private class MemberReorderableItem(
    val lazyItemScope: LazyItemScope,
    val dialog: MultiMemberSelectorOrderedDialog,
    val composeView: ComposeView,
    val currentView: View,
    val member: Pair<IExtendedFamilyMember, Boolean>,
    val membersToDisplay: Ref.ObjectRef<MutableState<List<Pair<IExtendedFamilyMember, Boolean>>>>,
    val membersToHide: Ref.ObjectRef<MutableState<List<Pair<IExtendedFamilyMember, Boolean>>>>,
) : @Composable (ReorderableCollectionItemScope, Boolean) -> Unit {
    @Composable
    override fun invoke(
        scope: ReorderableCollectionItemScope,
        isDragging: Boolean,
    ) {
        with(lazyItemScope) { // to access Modifier.animateItem()
            // Fade specs are null, so additions and removals appear without fading. While
            // dragging, the row takes the surfaceContainer colour and a 4dp shadow. At rest it
            // uses the plain surface colour with no shadow.
            Surface(
                modifier = Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null),
                shape = RoundedCornerShape(8.dp),
                color = if (isDragging) FWTheme.colors.surfaceContainer else FWTheme.colors.surface,
                tonalElevation = 0.dp,
                shadowElevation = if (isDragging) 4.dp else 0.dp,
            ) {
                // MemberRowContent is built and invoked at once, with the item's reorder scope
                // passed in as scopeOfItem.
                MemberRowContent(
                    scopeOfItem = scope,
                    dialog = dialog,
                    composeView = composeView,
                    currentView = currentView,
                    member = member,
                    membersToDisplay = membersToDisplay,
                    membersToHide = membersToHide,
                )()
            }
        }
    }
}
