/*
 * Draws a row of overlapping circular avatars for the profiles up to selectedIndex. The last of
 * them is a translucent black placeholder laid over the avatar just before it. Each avatar is an
 * AvatarView inflated from a layout, while Compose sets its size, circular clip, border and alpha.
 * Earlier avatars get a higher zIndex, so they are stacked above later ones.
 */
package com.draladex.app.common.composetheme.components

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.widget.AvatarView
import com.dranero.fiz.api.profile.IProfile

@Composable
internal fun MemberListViewer(
    modifier: Modifier = Modifier,
    profiles: List<IProfile>,
    selectedIndex: Int,
    avatarSize: Int = 24,
    overlap: Int = avatarSize / 2,
    selectedAlpha: Float = 0.4f,
) {
    val context = LocalContext.current
    // The host view's parent is passed as the inflation root so the layout's params resolve, with
    // attachToRoot false so the view is not added to it; the cast assumes that parent is a
    // ViewGroup.
    val view = LocalView.current
    Box(modifier = modifier) {
        profiles.forEachIndexed { index, profile ->
            // Only profiles up to and including selectedIndex are drawn
            if (index < selectedIndex + 1) {
                val isSelected = index == selectedIndex
                // The selected avatar sits at the same offset as the one before it
                val position = index - (if (isSelected) 1 else 0)
                // Example with selectedIndex 2: index 0 gets zIndex 2, index 1 gets zIndex 1, and
                // the selected index 2 (position 1) also gets zIndex 1. Ties in a Box draw in
                // placement order, so the placeholder covers index 1.
                Row(
                    Modifier
                        .padding(horizontal = 4.dp)
                        .zIndex((selectedIndex - position).toFloat())
                ) {
                    // With the defaults (avatarSize 24, overlap 12), each avatar starts halfway
                    // across the previous one.
                    Spacer(Modifier.width((overlap * position).dp))
                    AndroidView(
                        factory = {
                            LayoutInflater.from(context).inflate(
                                R.layout.simple_avatarview,
                                view.parent as ViewGroup,
                                false
                            ) as AvatarView
                        },
                        modifier = Modifier
                            .size(avatarSize.dp)
                            .clip(CircleShape)
                            .border(
                                width = 1.dp,
                                color = FWTheme.colors.surface,
                                shape = CircleShape,
                            )
                            .alpha(alpha = if (isSelected) selectedAlpha else 1f)
                    ) {
                        // The update block runs again on recomposition. Unselected avatars show
                        // their profile, while the selected one shows only a black background,
                        // which the alpha modifier dims.
                        if (!isSelected) {
                            it.fill(profile)
                        } else {
                            it.setBackgroundResource(R.color.black_100)
                        }
                    }
                }
            }
        }
    }
}
