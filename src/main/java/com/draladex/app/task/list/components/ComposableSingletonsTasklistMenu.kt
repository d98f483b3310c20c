/*
 * Holds ready-made composable slots for the task list's menu entries, each top-level val a lambda
 * that draws either a label or its icon. Labels and icons come in pairs placed next to each other,
 * and a caller passes them into whatever menu item takes text and icon slots. Because they are
 * top-level vals, each lambda is created once and the same instance is returned on every read, so
 * passing one as a parameter does not produce a new object per recomposition. Strings, painters
 * and theme colors are resolved only when a lambda runs inside composition.
 */
package com.draladex.app.task.list.components

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

/**
 * Every label lambda reads color and typography from FWTheme at call time, so labels follow the
 * current theme. The string is looked up on each run, so a locale change shows up on the next
 * recomposition.
 */
internal val categoryRenameTitleText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.category_rename_dialog_title),
        color = FWTheme.colors.onSurface,
        style = FWTheme.typography.body
    )
}

/**
 * Icons are tinted onSurfaceVariant, a separate color role from the labels' onSurface, which sets
 * them apart from the text beside them.
 */
internal val editCategoryIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_edit_24dp),
        contentDescription = "",
        tint = FWTheme.colors.onSurfaceVariant
    )
}

/**
 * Show and hide are separate vals rather than one lambda with a flag, so the caller picks which
 * text and icon set to pass for the current state.
 */
internal val showFilterCompleteText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.task_action_show_filter_complete),
        color = FWTheme.colors.onSurface,
        style = FWTheme.typography.body
    )
}

internal val eyeIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_eye_24dp),
        contentDescription = "",
        tint = FWTheme.colors.onSurfaceVariant
    )
}

internal val hideFilterCompleteText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.task_action_hide_filter_complete),
        color = FWTheme.colors.onSurface,
        style = FWTheme.typography.body
    )
}

/**
 * The eye-off drawable pairs with the hide label just above, mirroring eyeIcon with the show
 * label.
 */
internal val eyeOffIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_eye_off_24dp),
        contentDescription = "",
        tint = FWTheme.colors.onSurfaceVariant
    )
}

/**
 * This entry has no state variant; it is a single label and icon pair.
 */
internal val sortByText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.action_sort_by),
        color = FWTheme.colors.onSurface,
        style = FWTheme.typography.body
    )
}

internal val sortIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_sort),
        contentDescription = "",
        tint = FWTheme.colors.onSurfaceVariant
    )
}

internal val filterAssigneeText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.task_action_filter_assignee),
        color = FWTheme.colors.onSurface,
        style = FWTheme.typography.body
    )
}

/**
 * The content description reuses the label's string resource, so accessibility services read the
 * same words as the visible text. Changing that string changes both.
 */
internal val filterAssigneeIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_list_filter),
        contentDescription = stringResource(R.string.task_action_filter_assignee),
        tint = FWTheme.colors.onSurfaceVariant
    )
}

/**
 * The show and hide category entries come as two full pairs, each with its own drawable and
 * string, for the caller to swap by state.
 */
internal val showTaskCategsText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.tasklist_show_taskcategs),
        color = FWTheme.colors.onSurface,
        style = FWTheme.typography.body
    )
}

internal val showTaskCategsIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_show_category_24dp),
        contentDescription = stringResource(R.string.tasklist_show_taskcategs),
        tint = FWTheme.colors.onSurfaceVariant
    )
}

internal val hideTaskCategsText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.tasklist_hide_taskcategs),
        color = FWTheme.colors.onSurface,
        style = FWTheme.typography.body
    )
}

internal val hideTaskCategsIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_hide_category_24dp),
        contentDescription = stringResource(R.string.tasklist_hide_taskcategs),
        tint = FWTheme.colors.onSurfaceVariant
    )
}

internal val manageCategoriesText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.manage_categories),
        color = FWTheme.colors.onSurface,
        style = FWTheme.typography.body
    )
}

internal val manageCategoriesIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_manage_category_24dp),
        contentDescription = stringResource(R.string.manage_categories),
        tint = FWTheme.colors.onSurfaceVariant
    )
}

/**
 * Check-all and uncheck-all are separate entries with distinct icons and strings; neither lambda
 * takes the list or acts on items.
 */
internal val checkAllItemsText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.check_all_items),
        color = FWTheme.colors.onSurface,
        style = FWTheme.typography.body
    )
}

internal val checkAllItemsIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_list_check_all),
        contentDescription = stringResource(R.string.check_all_items),
        tint = FWTheme.colors.onSurfaceVariant
    )
}

internal val uncheckAllItemsText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.uncheck_all_items),
        color = FWTheme.colors.onSurface,
        style = FWTheme.typography.body
    )
}

internal val uncheckAllItemsIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_list_uncheck_all),
        contentDescription = stringResource(R.string.uncheck_all_items),
        tint = FWTheme.colors.onSurfaceVariant
    )
}

/**
 * This lambda only renders the label. Whatever removes the completed items runs elsewhere, from
 * the menu item's click handler.
 */
internal val deleteCompleteText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.task_action_delete_complete),
        color = FWTheme.colors.onSurface,
        style = FWTheme.typography.body
    )
}

internal val deleteCompleteIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_delete_completed_items),
        contentDescription = stringResource(R.string.task_action_delete_complete),
        tint = FWTheme.colors.onSurfaceVariant
    )
}

internal val duplicateListText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.duplicate_list),
        color = FWTheme.colors.onSurface,
        style = FWTheme.typography.body
    )
}

internal val duplicateListIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_duplicate_add),
        contentDescription = stringResource(R.string.duplicate_list),
        tint = FWTheme.colors.onSurfaceVariant
    )
}

internal val shareListText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.action_share_this_list),
        color = FWTheme.colors.onSurface,
        style = FWTheme.typography.body
    )
}

internal val shareListIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_send),
        contentDescription = stringResource(R.string.action_share_this_list),
        tint = FWTheme.colors.onSurfaceVariant
    )
}

/**
 * This is the only label here colored negative instead of onSurface, marking the category delete
 * as destructive.
 */
internal val deleteCategoryText: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.category_list_menu_delete),
        color = FWTheme.colors.negative,
        style = FWTheme.typography.body
    )
}

/**
 * The tint is negative to match its label. It is the only icon here not tinted onSurfaceVariant.
 */
internal val deleteCategoryIcon: @Composable () -> Unit = {
    Icon(
        painter = painterResource(R.drawable.ic_trash),
        contentDescription = stringResource(R.string.category_list_menu_delete),
        tint = FWTheme.colors.negative
    )
}
