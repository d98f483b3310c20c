/*
 * Renders one task as a tappable row. The row holds a checkbox for completion, the task text
 * (struck through once completed), a strip of metadata chips, an optional quantity pill and up to
 * three assignee avatars. The chips cover due date, recurrence, attachments, note, and a linked
 * recipe or dish. All data arrives through item and taskList and is only read here; edits go back
 * out through onClick, onCheckedChange and onQuantityChanged. The only state held locally is
 * whether the quantity editing sheet is open.
 */
package com.draladex.app.task.list.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.common.composetheme.components.MemberListViewer
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.task.list.CustomQuantitiesViewModel
import com.draladex.app.task.list.TasksListViewModel
import com.draladex.util.DateTimeUtil
import com.draladex.view.extensions.dralaDexClickable
import com.dranero.fiz.api.task.TaskListTypeEnum

/**
 * isChecked, when given, decides the checkbox state instead of the task's own completion flag,
 * while strikeCompleted affects only the title styling. The strikethrough and secondary colour
 * always follow item.task.isCompleted, not isChecked. A null onQuantityChanged leaves the quantity
 * pill visible and tappable, but the sheet is never composed. The default backgroundColor is
 * evaluated at the call site, before DralaDexTheme below is applied.
 */
@Composable
fun TaskItem(
    modifier: Modifier = Modifier,
    showQuantity: Boolean,
    backgroundColor: Color = FWTheme.colors.surface,
    taskList: TasksListViewModel.TasklistToDisplay,
    item: TasksListViewModel.ListDisplayTypes.TaskToDisplay,
    onClick: () -> Unit,
    isChecked: ((TasksListViewModel.ListDisplayTypes.TaskToDisplay) -> Boolean)? = null,
    strikeCompleted: Boolean = true,
    hideAssignees: Boolean = false,
    onQuantityChanged: ((Float?, String?) -> Unit)?,
    onCheckedChange: ((Boolean) -> Unit)? = null
) {
    // Composition locals can only be read in composable scope, so the haptic handle is captured
    // here for use inside the checkbox callback lambda.
    val hapticFeedback = LocalHapticFeedback.current
    // Every FWTheme colour and typography value read inside this block resolves against this theme
    // wrapper.
    DralaDexTheme {
        // The whole row is clickable with a ripple, and the remembered interaction source keeps
        // the same instance across recompositions. Background is applied after clickable and
        // before padding, so it fills the padded area as well. The start padding is only 2dp
        // because the 48dp checkbox box supplies its own margin.
        Row(
            modifier = modifier
                .clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = ripple(),
                    onClick = onClick
                )
                .background(color = backgroundColor)
                .padding(start = 2.dp, end = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Completion status
            Box(
                modifier = Modifier.size(48.dp),
                contentAlignment = Alignment.Center
            ) {
                // The caller's predicate takes precedence over the stored flag. For example,
                // isChecked returning true for an open task shows a ticked box while the title
                // stays unstruck.
                val checked = isChecked?.invoke(item) ?: item.task.isCompleted
                // The checkbox keeps no state of its own. A tap only fires haptics and reports the
                // new value, so the tick changes only after the caller's data or predicate
                // changes. Haptics fire even when onCheckedChange is null.
                Checkbox(
                    checked = checked,
                    onCheckedChange = {
                        hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                        onCheckedChange?.invoke(it)
                    },
                    modifier = Modifier.fillMaxSize(),
                    colors = CheckboxDefaults.colors(
                        checkedColor = taskList.color,
                        uncheckedColor = FWTheme.colors.black20
                    )
                )
            }
            Spacer(modifier = Modifier.width(8.dp))
            // A Row measures weighted children after unweighted ones. The text column therefore
            // gets whatever width is left after the checkbox, spacer, quantity pill and avatars.
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 3.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // No maxLines is set, so long task text wraps rather than truncating. Colour
                    // and decoration share one condition, so a completed task is greyed and struck
                    // together or not at all.
                    Text(
                        modifier = Modifier
                            .fillMaxWidth(),
                        text = item.task.task.text,
                        color = if (item.task.isCompleted && strikeCompleted) {
                            FWTheme.colors.textSecondary
                        } else {
                            FWTheme.colors.textPrimary
                        },
                        textDecoration = if (item.task.isCompleted && strikeCompleted) {
                            TextDecoration.LineThrough
                        } else {
                            TextDecoration.None
                        },
                        style = FWTheme.typography.body,
                    )
                }
                // Each chip below appears only when its data is present, so a task with no
                // metadata produces an empty row that takes no height.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    if (item.task.isWithDueDate) {
                        // Completion is checked before overdue. A completed task past its date
                        // therefore uses the light colour, and the overdue colour is reserved for
                        // open tasks.
                        val dueDateColor = when {
                            item.task.isCompleted -> {
                                colorResource(id = R.color.common_text_light)
                            }

                            item.task.isOverdue -> {
                                colorResource(id = R.color.task_overdue_date)
                            }

                            else -> {
                                colorResource(id = R.color.common_text_light)
                            }
                        }
                        // A task flagged isWithDueDate but with a null displayDate shows no date
                        // chip at all.
                        item.task.displayDate?.let { displayDate ->
                            val dueDateString = DateTimeUtil.formatRelativeDateTime(
                                LocalContext.current,
                                displayDate.time
                            )
                            Row(
                                modifier = Modifier
                                    .padding(vertical = 3.dp),
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_calendar_16dp),
                                    contentDescription = "icon",
                                    tint = dueDateColor
                                )
                                Text(
                                    text = dueDateString,
                                    color = dueDateColor,
                                    style = FWTheme.typography.subtitle
                                )
                            }
                        }
                    }
                    // The recurrence description is kept to one line and ellipsized, so a long
                    // rule cannot push the other chips out of view.
                    if (item.task.isRecurrent) {
                        Row(
                            modifier = Modifier
                                .padding(vertical = 3.dp),
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_repeat_square_16dp),
                                contentDescription = "icon",
                                tint = colorResource(id = R.color.common_text_light)
                            )
                            Text(
                                text = item.task.getRecurrenceText(LocalContext.current).toString(),
                                color = colorResource(id = R.color.common_text_light),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = FWTheme.typography.subtitle
                            )
                        }
                    }
                    // A null or empty media list shows nothing. The count appears only for more
                    // than one attachment: one attachment shows just the icon, while three show
                    // the icon and "3".
                    item.task.task.medias?.let { media ->
                        if (media.isNotEmpty()) {
                            Row(
                                modifier = Modifier
                                    .padding(vertical = 3.dp),
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_attachment),
                                    contentDescription = "icon",
                                    modifier = Modifier.size(16.dp),
                                    tint = colorResource(id = R.color.common_text_light)
                                )
                                if (media.size > 1) {
                                    Text(
                                        text = media.size.toString(),
                                        color = colorResource(id = R.color.common_text_light),
                                        style = FWTheme.typography.subtitle
                                    )
                                }
                            }
                        }
                    }
                    // A description made only of whitespace counts as absent. When present, only
                    // an icon is shown, never the text itself.
                    item.task.task.description?.let { description ->
                        if (description.isNotBlank()) {
                            Row(
                                modifier = Modifier
                                    .padding(vertical = 3.dp),
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_note_16dp),
                                    contentDescription = "icon",
                                    tint = colorResource(id = R.color.common_text_light)
                                )
                            }
                        }
                    }
                    // The chip appears when either a recipe or a dish is linked to the task.
                    if (item.recipeBean != null || item.dishBean != null) {
                        Row(
                            modifier = Modifier
                                .padding(vertical = 3.dp),
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_recipe_16dp),
                                contentDescription = "icon",
                                tint = colorResource(id = R.color.common_text_light)
                            )
                            // The recipe name wins. If the recipe bean exists but its name is
                            // null, the dish name is used, and with neither name the text is
                            // empty.
                            Text(
                                text = item.recipeBean?.name ?: item.dishBean?.name.orEmpty(),
                                color = colorResource(id = R.color.common_text_light),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = FWTheme.typography.subtitle
                            )
                        }
                    }
                }
            }
            // Quantity and unit
            if (showQuantity &&
                item.task.task.quantity != null &&
                item.task.task.quantity != 0f &&
                taskList.taskList.taskListType == TaskListTypeEnum.SHOPPING_LIST
            ) {
                // rememberSaveable keeps the sheet open across configuration changes. Because it
                // sits inside the conditional, the saved flag is dropped whenever the pill stops
                // being shown, and it starts closed again next time.
                val displayBottomSheet = rememberSaveable { mutableStateOf(false) }
                // The condition just above guarantees a non-null, non-zero quantity here, which is
                // why a quantity of 0 hides the pill entirely.
                val quantity = item.task.task.quantity!!
                // When the task has no unit, "pc" is used both for the pill text and as the
                // starting unit in the sheet.
                val unit = item.task.task.unit ?: "pc"
                // Clipping before background and click handling keeps both the tint and the touch
                // ripple inside the rounded shape. The tint is the list colour at 16 percent
                // alpha, with full-strength list colour for the text.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .clip(RoundedCornerShape(6.dp))
                        .background(
                            color = taskList.color.copy(alpha = 0.16f)
                        )
                        .dralaDexClickable(
                            onClick = {
                                displayBottomSheet.value = true
                            }
                        )
                        .padding(horizontal = 4.dp, vertical = 2.dp),
                    contentAlignment = Alignment.Center
                ) {
                    // The label is built from both quantity and unit by
                    // getTranslatedUnitIfAvailable, so formatting and unit wording stay in that
                    // one place.
                    Text(
                        text = CustomQuantitiesViewModel.getTranslatedUnitIfAvailable(
                            quantity,
                            unit
                        ),
                        color = taskList.color,
                        style = FWTheme.typography.subtitle
                    )
                }
                // Both the open flag and a non-null callback are required. A tap with no callback
                // still sets the flag, but nothing is shown.
                if (displayBottomSheet.value && onQuantityChanged != null) {
                    // Dismissing only closes the sheet. Saving forwards the new quantity and unit
                    // to the caller and then closes it, so closing never reports a change.
                    QuantityBottomSheet(
                        onDismiss = { displayBottomSheet.value = false },
                        quantity = item.task.task.quantity ?: 0f,
                        unit = unit,
                        onSave = { quantity, unit ->
                            onQuantityChanged(quantity, unit)
                            displayBottomSheet.value = false
                        }
                    )
                }
            }
            // When hideAssignees is true, the avatar box is left out entirely rather than shown
            // empty.
            if (!hideAssignees) {
                // Assignee
                Box(
                    modifier = Modifier.fillMaxHeight(),
                    contentAlignment = Alignment.Center
                ) {
                    // A null assignee list leaves the box empty. take(3) caps the avatars at
                    // three, and selectedIndex receives that capped count: 3 for five assignees, 2
                    // for two.
                    item.assignees?.let {
                        MemberListViewer(
                            profiles = it.take(3),
                            selectedIndex = it.take(3).size,
                            avatarSize = 24,
                            overlap = 12
                        )
                    }
                }
            }
        }
    }
}
