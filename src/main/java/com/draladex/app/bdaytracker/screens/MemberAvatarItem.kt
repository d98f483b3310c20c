/*
 * Renders the member at a given index as a 32dp circular avatar backed by an Android AvatarView
 * hosted through AndroidView.
 */
package com.draladex.app.bdaytracker.screens

import com.draladex.widget.AvatarView
import android.content.Context
import android.view.View
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.dranero.fiz.api.account.IExtendedFamilyMember

@Suppress("FunctionName")
private class MemberAvatarItem(
    private val items: List<IExtendedFamilyMember>,
    private val localView: View
) {

    @Composable
    fun LazyItemScope.Content(index: Int) {
        val member = items[index]
        val modifier = Modifier
            .clip(CircleShape)
            .size(32.dp)

        // Remembered against localView so the same factory lambda is passed across recompositions
        // until localView changes; AndroidView creates the AvatarView from it when first composed.
        val expensiveLambda = remember(localView) { { ctx: Context -> AvatarViewFactory(localView)(ctx) } }
        // Rebuilt whenever the member changes, so AndroidView's update step fills the existing
        // AvatarView with the current member rather than a stale one.
        val updateBlock = remember(member) { { v: AvatarView -> AttendeeAvatarFill(member)(v) } }

        AndroidView(
            factory = expensiveLambda,
            modifier = modifier,
            update = updateBlock
        )
    }
}
