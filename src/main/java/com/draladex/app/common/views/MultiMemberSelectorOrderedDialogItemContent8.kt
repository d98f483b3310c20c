/*
 * Draws one list row as an animated, rounded Surface. The Pair at the given index goes to
 * MultiMemberSelectorOrderedDialogSurfaceContent along with both member holders, and unlike the
 * reorderable row it cannot be dragged.
 */
package com.draladex.app.common.views

import android.view.View
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.unit.dp
import com.draladex.app.common.composetheme.theme.FWTheme
import kotlin.jvm.internal.Ref

class MultiMemberSelectorOrderedDialogItemContent8(
    private val items: List<*>,
    private val thisApply: ComposeView,
    private val currentView: View,
    private val membersToHide: Ref.ObjectRef<*>,
    private val membersToDisplay: Ref.ObjectRef<*>,
) {
    @Composable
    fun invoke(scope: LazyItemScope, index: Int) {
        // Throws ClassCastException if the element is not a Pair.
        val item = items[index] as Pair<*, *>
        // Null fade specs switch off fade-in and fade-out, so the row only animates its placement
        // when items move.
        Surface(
            modifier = with(scope) { Modifier.animateItem(fadeInSpec = null, fadeOutSpec = null) },
            shape = RoundedCornerShape(8.dp),
            color = FWTheme.colors.surface,
            shadowElevation = 0.dp,
        ) {
            MultiMemberSelectorOrderedDialogSurfaceContent(thisApply, currentView, item, membersToHide, membersToDisplay)()
        }
    }
}
