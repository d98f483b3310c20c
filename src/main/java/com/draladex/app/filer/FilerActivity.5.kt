package com.draladex.app.filer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.zIndex
import androidx.lifecycle.viewmodel.compose.viewModel
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.widget.AvatarView
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.filer.FolderBean
import kotlin.math.min

// Draws the filer title: the folder name, and a row of overlapping member avatars that
// fades as the top bar collapses.
@Suppress("COMPOSE_APPLIER_CALL_MISMATCH")
@Composable
private fun FilerTitle(
    modifier: Modifier = Modifier, behavior: TopAppBarScrollBehavior,
    id: MetaId, view: View,
    state: State<Map<Long, IExtendedFamilyMember>?>?,
    bean: FolderBean,
    model: FilerViewModel = viewModel(factory = FilerViewModelFactory(MultiFamilyManager.get().familyScope))
) {
    val context = LocalContext.current
    val folders = model.folderListLiveData.value

    // Recomputed only when the folder or the folder list changes
    val computedAclIds = remember(bean.metaId, folders) {
        resolveTopLevelSharedMemberIds(bean, folders)
    }

    val mod = if (!bean.name.isNullOrBlank()) modifier.padding(bottom = min(20 * behavior.state.collapsedFraction, 0f).dp) else modifier
    Column(modifier = mod, verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        val name = if (!bean.name.isNullOrBlank()) bean.name else stringResource(id = R.string.launchpad_tile_files_title)
        // The title switches to the smaller headline style once the bar is more than 65%
        // collapsed.
        val style = if (behavior.state.collapsedFraction > 0.65) FWTheme.typography.headline else FWTheme.typography.display
        Text(
            name,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = style
        )

        // The avatar row and both spacers are shown only for a named folder that is mostly
        // expanded.
        if (!bean.name.isNullOrBlank() && behavior.state.collapsedFraction < 0.4) {
            Spacer(modifier = Modifier.height(2.dp))
            // A null or empty id list leaves just the 2dp spacer above the bottom spacing.
            computedAclIds?.let { ids ->
                if (ids.isNotEmpty()) {
                    // The row is drawn only while collapsedFraction is below 0.4, so alpha runs
                    // from 1 down to about 0.2 before the row disappears.
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .alpha(1 - 2 * behavior.state.collapsedFraction),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // Members beyond the first nine avatars
                        var hiddenCount = 0
                        ids.forEachIndexed { index, memberId ->
                            if (index < 9) {
                                // Each avatar is shifted 20dp right of the previous one, so they
                                // overlap, and the higher zIndex puts earlier avatars on top. The
                                // view is inflated against the host view's parent, which must be a
                                // ViewGroup or the cast fails. The update step fills the avatar
                                // only when the member is found in state.
                                AndroidView(
                                    modifier = Modifier
                                        .zIndex((ids.size - index).toFloat())
                                        .offset(x = (index * 20).dp) // Move to the right
                                        .clip(CircleShape) // clip to the circle shape
                                        .border(1.dp, FWTheme.colors.surface, CircleShape), // add a border
                                    factory = {
                                        LayoutInflater.from(context).inflate(R.layout.simple_avatarview, view.parent as ViewGroup, false) as AvatarView
                                    },
                                    update = { avatar ->
                                        state?.value?.get(memberId)?.let { member ->
                                            avatar.fill(member)
                                        }
                                    },
                                )
                            } else {
                                hiddenCount++
                            }
                        }
                        // The tenth slot, at 180dp, shows member ids[9]. hiddenCount counts that
                        // member too, so the "+n" label subtracts one. For example, 12 ids give
                        // hiddenCount 3, so the slot shows ids[9] with "+2".
                        if (hiddenCount > 0) {
                            AndroidView(
                                modifier = Modifier
                                    .zIndex((ids.size - 9).toFloat())
                                    .offset(x = (9 * 20).dp) // Move to the right
                                    .clip(CircleShape) // clip to the circle shape
                                    .border(1.dp, FWTheme.colors.surface, CircleShape), // add a border
                                factory = {
                                    LayoutInflater.from(context).inflate(R.layout.simple_avatarview, view.parent as ViewGroup, false) as AvatarView
                                },
                                update = { avatar ->
                                    state?.value?.get(ids[9])?.let { member ->
                                        avatar.fill(member)
                                        // With exactly one member past nine, the tenth avatar is
                                        // shown plainly, with no count and no overlay.
                                        if (hiddenCount > 1) {
                                            avatar.text = "+${(hiddenCount - 1)}"
                                            // half-transparent black overlay
                                            avatar.setColorFilter(0x80000000.toInt())
                                        }
                                    }
                                },
                            )
                        }
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
