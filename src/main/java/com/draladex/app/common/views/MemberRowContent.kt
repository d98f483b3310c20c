/*
 * Compose row contents for an ordered member selector dialog: one row for a displayed member, with
 * a remove button, an avatar view, the first name and a drag handle, and one for a hidden member,
 * with an add button, avatar and name. Both rows share the displayed and hidden lists, each held
 * as a MutableState inside a Ref.ObjectRef, so a row can move its member between them by assigning
 * a new list. Dropping a dragged row calls dialog.updateOrder(). Each avatar is a classic View
 * hosted through AndroidView, built by factory and update objects made from composeView,
 * currentView and member.
 */
package com.draladex.app.common.views

import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.dranero.fiz.api.account.IExtendedFamilyMember
import kotlin.jvm.internal.Ref
import sh.calvin.reorderable.ReorderableCollectionItemScope

/**
 * member pairs a family member with a Boolean this class never reads. Removal finds the entry by
 * Pair equality, which compares both components, so the Boolean must match as well.
 */
internal class MemberRowContent(
    private val scopeOfItem: ReorderableCollectionItemScope,
    private val dialog: MultiMemberSelectorOrderedDialog,
    private val composeView: ComposeView,
    private val currentView: View,
    private val member: Pair<IExtendedFamilyMember, Boolean>,
    private val membersToDisplay: Ref.ObjectRef<MutableState<List<Pair<IExtendedFamilyMember, Boolean>>>>,
    private val membersToHide: Ref.ObjectRef<MutableState<List<Pair<IExtendedFamilyMember, Boolean>>>>
) {
    /**
     * Lays out, left to right, a weighted inner row that takes the leftover width, then a fixed
     * 48dp drag handle at the end.
     */
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Starts as a 48dp box clipped by a 24dp corner radius, which makes it fully round. It
            // becomes the handle's modifier further down.
            val modifier = Modifier
                .size(48.dp)
                .clip(RoundedCornerShape(24.dp))
            val interactionSource = remember { MutableInteractionSource() }
            val indication = ripple(bounded = false)
            // The click action is empty, so pressing the handle only shows an unbounded ripple.
            val modifier1 = modifier.clickable(
                interactionSource = interactionSource,
                indication = indication
            ) {}
            // onDragStarted ignores the offset. onDragStopped is remembered per dialog, so the
            // same lambda survives recompositions until dialog changes.
            val onDragStarted = { _: Offset -> }
            val onDragStopped = remember(dialog) {
                {
                    dialog.updateOrder()
                    // Makes the lambda return Unit whatever updateOrder returns.
                    Unit
                }
            }
            // Long press on the handle starts reordering the member row
            val draggableModifier = with(scopeOfItem) {
                // Only the icon box at the end carries this handle, so a long press elsewhere in
                // the row never starts a drag. enabled is fixed to true.
                modifier1.longPressDraggableHandle(
                    enabled = true,
                    onDragStarted = onDragStarted,
                    onDragStopped = onDragStopped
                )
            }
            Row(
                modifier = Modifier
                    .weight(1f),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Shadows the outer source so the remove button's press state stays separate from
                // the handle's.
                val interactionSource = remember { MutableInteractionSource() }
                // The clickable comes after the 8dp start padding, so the touch target is the
                // inner 48dp by 56dp area, while the clip covers the full 56dp square.
                Box(
                    modifier = Modifier
                        .height(56.dp)
                        .width(56.dp)
                        .clip(RoundedCornerShape(28.dp))
                        .padding(start = 8.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = ripple(bounded = false)
                        ) {
                            // Move the member from the displayed list to the hidden one
                            membersToDisplay.element.value = membersToDisplay.element.value.toMutableList().apply {
                                // remove drops only the first equal element. If none matches, the
                                // copy is assigned unchanged.
                                remove(
                                    member
                                )
                            }
                            // Both lists are replaced with new copies rather than mutated, so each
                            // MutableState sees a new value and recomposes its readers. add
                            // appends to the end without checking for an equal entry.
                            membersToHide.element.value =
                                membersToHide.element.value.toMutableList().apply { add(member) }
                        },
                    contentAlignment = Alignment.CenterStart
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_remove_minus_ellipse),
                        contentDescription = null
                    )
                }
                // The factory is kept until composeView or currentView changes. The update object
                // is rebuilt whenever member changes.
                val factory = remember(composeView, currentView) {
                    MemberRowFactory(composeView, currentView)
                }
                val update = remember(member) {
                    MemberRowUpdate(member)
                }
                // The hosted view is sized to 32dp and clipped to a circle.
                AndroidView(
                    factory = factory,
                    modifier = Modifier
                        .size(32.dp)
                        .clip(CircleShape),
                    update = update
                )
                // Shows only firstName.
                Text(
                    text = member.first.firstName,
                    modifier = Modifier.padding(start = 16.dp),
                    color = FWTheme.colors.textPrimary,
                    style = FWTheme.typography.title
                )
            }
            // This is the only element with the drag modifier, so the handle is the 48dp round
            // area around the icon.
            Box(
                modifier = draggableModifier,
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_drag_indicator),
                    contentDescription = stringResource(id = R.string.action_sort),
                    tint = FWTheme.colors.onSurface
                )
            }
        }
    }
}

/**
 * Same inner layout as MemberRowContent but with an add icon and no drag handle. The constructor
 * takes membersToHide before membersToDisplay.
 */
internal class MultiMemberSelectorOrderedDialogSurfaceContent(
    private val composeView: ComposeView,
    private val currentView: View,
    private val member: Pair<IExtendedFamilyMember, Boolean>,
    private val membersToHide: Ref.ObjectRef<MutableState<List<Pair<IExtendedFamilyMember, Boolean>>>>,
    private val membersToDisplay: Ref.ObjectRef<MutableState<List<Pair<IExtendedFamilyMember, Boolean>>>>,
) {

    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Row(
                modifier = Modifier.weight(1F),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {

                val interactionSource = remember { MutableInteractionSource() }
                // The padding comes before the clickable, giving a 48dp by 56dp touch target
                // starting 8dp in.
                Box(
                    modifier = Modifier
                        .height(56.dp)
                        .width(56.dp)
                        .clip(RoundedCornerShape(28.dp))
                        .padding(start = 8.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = ripple(bounded = false),
                            onClick = MemberClickHandler(
                                membersToHide = membersToHide,
                                member = member,
                                membersToDisplay = membersToDisplay,
                            ),
                        ),
                    contentAlignment = Alignment.CenterStart,
                ) {
                    Image(painterResource(id = R.drawable.ic_add_plus_ellipse), contentDescription = null)
                }

                // The factory is remembered against the two views and the update against member,
                // as in the displayed row.
                AndroidView(
                    factory = remember(composeView, currentView) { ContainerFactory(composeView, currentView) },
                    modifier = Modifier
                        .size(32.dp)
                        .clip(CircleShape),
                    update = remember(member) {
                        ContainerUpdate(
                            member = member,
                        )
                    },
                )

                Text(
                    text = member.first.firstName,
                    modifier = Modifier
                        .padding(start = 16.dp),
                    color = FWTheme.colors.textPrimary,
                    style = FWTheme.typography.title,
                )
            }
        }
    }
}
