/*
 * Draws a task list's "more" button and the dropdown of actions it opens, and reports the chosen
 * action to the caller through onMenuClicked. A single remembered `opened` flag controls the
 * dropdown. Most entries go through onItemClicked, which clears the flag before forwarding.
 * Refresh instead keeps the menu open and relies on the LaunchedEffect to close it when
 * isRefreshing turns false. Which entries appear depends on the list's completed and uncompleted
 * flags, its hidden-state flags and its delete rights. Deleting a system list checks admin status,
 * then premium status, before a bottom sheet confirms it; other lists confirm through an
 * AlertDialog.
 */
package com.draladex.app.task.list.components

import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.app.task.list.TaskListActivity
import com.draladex.app.task.list.TasksListViewModel
import com.draladex.dataextensions.isSystemShopping
import com.draladex.dataextensions.isSystemTodo
import com.dranero.fiz.api.task.TaskListBean

/**
 * With manager left null, every bottom sheet below is silently skipped. Because isPremium and
 * isAdmin default to false, a caller that omits them sends any system-list delete to the
 * admin-only sheet.
 */
@Composable
fun TasklistMenu(
  modifier: Modifier = Modifier,
  category: TasksListViewModel.TasklistToDisplay,
  manager: FragmentManager? = null,
  tint: Color,
  isRefreshing: Boolean = false,
  isPremium: Boolean = false,
  isAdmin: Boolean = false,
  onPremiumRequired: () -> Unit = {},
  onMenuClicked: (TaskListActivity.Companion.OptionsMenuItemsEnum) -> Unit
) {
  // Built with remember rather than rememberSaveable, so the open state survives recomposition but
  // not a configuration change.
  var opened by remember { mutableStateOf(false) }

  // Keyed on isRefreshing, so it reruns on first composition and on every change of the flag, and
  // closes the menu whenever the flag is false. Example: refresh is tapped, the parent sets true
  // and the menu stays open with a spinner; when sync ends the flag returns to false and the menu
  // closes.
  LaunchedEffect(isRefreshing) {
    if (!isRefreshing) {
      opened = false
    }
  }

  // Closes the menu before forwarding the clicked item
  val onItemClicked: (TaskListActivity.Companion.OptionsMenuItemsEnum) -> Unit = remember(onMenuClicked) {
    { item ->
      opened = false
      // The wrapper is rebuilt whenever onMenuClicked changes, so it never calls a stale callback.
      // The menu is marked closed before the callback runs, so any dialog the callback opens
      // appears while the dropdown is already dismissing.
      onMenuClicked(item)
    }
  }

  // Composant horizontal contenant le bouton "..." et le DropdownMenu associé
  Row(
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top,
  ) {
    // Bouton avec l'icône des options

    IconButton(onClick = { opened = true }) {
      // contentDescription "menu" is the only accessibility label for this button, since the icon
      // has no text.
      Icon(
        painter = painterResource(R.drawable.ic_more_vert_black_24dp),
        contentDescription = "menu",
        tint = tint
      )
    }

    // DropdownMenu pour les options
    DropdownMenu(
      expanded = opened,
      onDismissRequest = { opened = false },
      modifier = Modifier.background(FWTheme.colors.surfaceContainer)
    ) {
      // Option 0: Rafraîchir la liste
      DropdownMenuItem(
        text = {
          Text(
            text = stringResource(if (isRefreshing) R.string.common_syncing else R.string.common_refresh),
            color = FWTheme.colors.onSurface,
            style = FWTheme.typography.body
          )
        },
        onClick = {
          if (!isRefreshing) {
            // This calls onMenuClicked directly instead of onItemClicked, so the menu stays open
            // to show progress. If the parent never sets isRefreshing to true, the LaunchedEffect
            // key never changes and the menu stays open until it is dismissed by hand.
            onMenuClicked(TaskListActivity.Companion.OptionsMenuItemsEnum.ACTION_REFRESH_LIST)
            // Note: le menu se ferme automatiquement quand isRefreshing passe à false (voir LaunchedEffect)
          }
        },
        leadingIcon = {
          if (isRefreshing) {
            // While refreshing, a 24dp spinner replaces the refresh icon and the label switches to
            // the syncing text; enabled=false and the guard above both block repeat taps.
            CircularProgressIndicator(
              modifier = Modifier.size(24.dp),
              color = FWTheme.colors.primary,
              strokeWidth = 2.dp,
              trackColor = FWTheme.colors.primary.copy(alpha = 0.3f)
            )
          } else {
            Icon(
              painter = painterResource(R.drawable.ic_refresh_24dp),
              contentDescription = "",
              tint = FWTheme.colors.onSurfaceVariant
            )
          }
        },
        enabled = !isRefreshing
      )

      // Edit is always shown and closes the menu through onItemClicked like every entry except
      // refresh and the delete branches.
      DropdownMenuItem(
        text = { Text(stringResource(R.string.action_category_edit_dialog)) },
        onClick = { onItemClicked(TaskListActivity.Companion.OptionsMenuItemsEnum.ACTION_CATEGORY_EDIT_DIALOG) },
        leadingIcon = { 
          Icon(
            painter = painterResource(R.drawable.ic_edit_24dp),
            contentDescription = "",
            tint = FWTheme.colors.onSurfaceVariant
          )
        }
      )

      // Dividers split the menu into groups: editing, display options, bulk check actions, list
      // actions, delete.
      HorizontalDivider(
        modifier = Modifier.padding(vertical = 4.dp),
        thickness = 1.dp,
        color = FWTheme.colors.outline
      )

      // Option 1: Afficher ou masquer les items complétés
      if (category.hasCompletedItems) {
        // The toggle exists only when completed items exist and always offers the opposite of the
        // current state. Example: isCompletedHidden=true shows "display completed" and sends
        // ACTION_TASK_SHOW_FILTER_COMPLETE; false shows "hide completed" and sends the HIDE
        // action.
        if (category.taskList.isCompletedHidden) {
          DropdownMenuItem(
            text = { Text(stringResource(R.string.common_display_completed)) },
            onClick = { onItemClicked(TaskListActivity.Companion.OptionsMenuItemsEnum.ACTION_TASK_SHOW_FILTER_COMPLETE) },
            leadingIcon = { 
              Icon(
                painter = painterResource(R.drawable.ic_eye_24dp),
                contentDescription = "",
                tint = FWTheme.colors.onSurfaceVariant
              )
            }
          )
        } else {
          DropdownMenuItem(
            text = { Text(stringResource(R.string.common_hide_completed)) },
            onClick = { onItemClicked(TaskListActivity.Companion.OptionsMenuItemsEnum.ACTION_TASK_HIDE_FILTER_COMPLETE) },
            leadingIcon = { 
              Icon(
                painter = painterResource(R.drawable.ic_hide_24dp),
                contentDescription = "",
                tint = FWTheme.colors.onSurfaceVariant
              )
            }
          )
        }
      }

      // Sort and assignee filter are shown for every list, whatever its contents.
      DropdownMenuItem(
        text = { Text(stringResource(R.string.categories_sort_by)) },
        onClick = { onItemClicked(TaskListActivity.Companion.OptionsMenuItemsEnum.ACTION_SORT_BY) },
        leadingIcon = { 
          Icon(
            painter = painterResource(R.drawable.ic_sort_24dp),
            contentDescription = "",
            tint = FWTheme.colors.onSurfaceVariant
          )
        }
      )
      DropdownMenuItem(
        text = { Text(stringResource(R.string.action_task_filter_assignee)) },
        onClick = { onItemClicked(TaskListActivity.Companion.OptionsMenuItemsEnum.ACTION_TASK_FILTER_ASSIGNEE) },
        leadingIcon = { 
          Icon(
            painter = painterResource(R.drawable.ic_person_24dp),
            contentDescription = "",
            tint = FWTheme.colors.onSurfaceVariant
          )
        }
      )
      // Unlike the completed toggle, this one is always present; it follows
      // isTaskCategoriesHidden, so a hidden state offers SHOW and a visible state offers HIDE.
      if (category.taskList.isTaskCategoriesHidden) {
        DropdownMenuItem(
          text = { Text(stringResource(R.string.action_tasklist_show_taskcategs)) },
          onClick = { onItemClicked(TaskListActivity.Companion.OptionsMenuItemsEnum.ACTION_TASKLIST_SHOW_TASKCATEGS) },
          leadingIcon = { 
            Icon(
              painter = painterResource(R.drawable.ic_eye_24dp),
              contentDescription = "",
              tint = FWTheme.colors.onSurfaceVariant
            )
          }
        )
      } else {
        DropdownMenuItem(
          text = { Text(stringResource(R.string.action_tasklist_hide_taskcategs)) },
          onClick = { onItemClicked(TaskListActivity.Companion.OptionsMenuItemsEnum.ACTION_TASKLIST_HIDE_TASKCATEGS) },
          leadingIcon = { 
            Icon(
              painter = painterResource(R.drawable.ic_hide_24dp),
              contentDescription = "",
              tint = FWTheme.colors.onSurfaceVariant
            )
          }
        )
      }

      // Manage categories is always shown and has no condition.
      DropdownMenuItem(
        text = { Text(stringResource(R.string.task_categories_manage_categoriesDialogTitle)) },
        onClick = { onItemClicked(TaskListActivity.Companion.OptionsMenuItemsEnum.ACTION_MANAGE_CATEGORIES) },
        leadingIcon = { 
          Icon(
            painter = painterResource(R.drawable.ic_settings_24dp),
            contentDescription = "",
            tint = FWTheme.colors.onSurfaceVariant
          )
        }
      )

      // The check-all group, with its own divider, appears only when uncompleted items exist.
      if (category.hasUnCompletedItems) {
        HorizontalDivider(
          modifier = Modifier.padding(vertical = 4.dp),
          thickness = 1.dp,
          color = FWTheme.colors.outline
        )
        DropdownMenuItem(
          text = { Text(stringResource(R.string.action_check_all)) },
          onClick = { onItemClicked(TaskListActivity.Companion.OptionsMenuItemsEnum.ACTION_CHECK_ALL_ITEMS) },
          leadingIcon = { 
            Icon(
              painter = painterResource(R.drawable.ic_check_24dp),
              contentDescription = "",
              tint = FWTheme.colors.primary
            )
          }
        )
      }

      // Uncheck-all and delete-completed share the hasCompletedItems condition. When both flags
      // are true, the check-all and uncheck-all entries appear together.
      if (category.hasCompletedItems) {
        DropdownMenuItem(
          text = { Text(stringResource(R.string.action_uncheck_all)) },
          onClick = { onItemClicked(TaskListActivity.Companion.OptionsMenuItemsEnum.ACTION_UNCHECK_ALL_ITEMS) },
          leadingIcon = { 
            Icon(
              painter = painterResource(R.drawable.ic_cancel_black_24dp),
              contentDescription = "",
              tint = FWTheme.colors.onSurfaceVariant
            )
          }
        )
        DropdownMenuItem(
          text = { Text(stringResource(R.string.action_task_delete_complete)) },
          onClick = { onItemClicked(TaskListActivity.Companion.OptionsMenuItemsEnum.ACTION_TASK_DELETE_COMPLETE) },
          leadingIcon = { 
            Icon(
              painter = painterResource(R.drawable.ic_delete_black_24dp),
              contentDescription = "",
              tint = FWTheme.colors.error
            )
          }
        )
      }

      HorizontalDivider(
        modifier = Modifier.padding(vertical = 4.dp),
        thickness = 1.dp,
        color = FWTheme.colors.outline
      )

      DropdownMenuItem(
        text = { Text(stringResource(R.string.action_duplicate_list)) },
        onClick = { onItemClicked(TaskListActivity.Companion.OptionsMenuItemsEnum.ACTION_DUPLICATE_LIST) },
        leadingIcon = { 
          Icon(
            painter = painterResource(R.drawable.ic_content_copy_24dp),
            contentDescription = "",
            tint = FWTheme.colors.onSurfaceVariant
          )
        }
      )
      DropdownMenuItem(
        text = { Text(stringResource(R.string.action_share_this_list)) },
        onClick = { onItemClicked(TaskListActivity.Companion.OptionsMenuItemsEnum.ACTION_SHARE_THIS_LIST) },
        leadingIcon = { 
          Icon(
            painter = painterResource(R.drawable.ic_share_black_24dp),
            contentDescription = "",
            tint = FWTheme.colors.onSurfaceVariant
          )
        }
      )

      // These strings are read here because stringResource works only in composition, not inside
      // the onClick lambda. The admin-only branch instead reads its strings through
      // context.getString.
      val title = stringResource(R.string.system_lists_delete_confirmation_title)
      val message = stringResource(R.string.lists_delete_system_list_message)
      val deleteText = stringResource(R.string.common_delete)
      val cancelText = stringResource(R.string.common_cancel)
      // The context is captured for the click handler, which needs it for AlertDialog.Builder and
      // getString outside composition.
      val context = LocalContext.current
      val isSystem = category.taskList.isSystemShopping || category.taskList.isSystemTodo

      // Show delete option if user has rights or if it's a system list
      if (category.taskList.rights?.canDelete == true || isSystem) {
        // A null rights value makes the canDelete comparison false, so a regular list without
        // rights shows no delete group. A system list shows it even without rights.
        HorizontalDivider(
          modifier = Modifier.padding(vertical = 4.dp),
          thickness = 1.dp,
          color = FWTheme.colors.outline
        )
        // The click takes the first matching branch. Non-admin on a system list gets the
        // admin-only sheet. Admin but not premium gets onPremiumRequired. A non-system list gets
        // an AlertDialog. Admin and premium gets the warning sheet. Example: isSystem=true,
        // isAdmin=false, isPremium=false lands on the admin sheet, not the premium prompt, because
        // admin is checked first.
        DropdownMenuItem(
          text = {
            Text(
              text = stringResource(R.string.action_category_list_delete),
              color = FWTheme.colors.error,
            )
          },
          onClick = {
            if (isSystem && !isAdmin) {
              // Only admins can delete system lists
              opened = false
              // These locals shadow the outer title and message strings, which are used only by
              // the warning-sheet branch.
              val title = context.getString(R.string.error_generic_admin_only_action_title)
              val description = context.getString(R.string.error_generic_admin_only_action_description)
              val button = context.getString(R.string.common_got_it)
              val bottomSheetOptions = GenericBottomSheetDialog.GenericBottomSheetOptions(title, description, button)
              bottomSheetOptions.lottieResource = R.raw.anim_speak_no_evil_monkey
              // When manager is null no sheet appears, but the menu is already closed, so the tap
              // has no visible result.
              manager?.let { GenericBottomSheetDialog(bottomSheetOptions).show(it, "admin_only") }
            } else if (isSystem && !isPremium) {
              // The menu is closed before the premium callback runs, matching the admin branch.
              opened = false
              onPremiumRequired()
            } else if (!isSystem) {
              // Show simple confirmation for regular lists
              val builder = AlertDialog.Builder(context)
              // This branch does not clear `opened`, so the dropdown stays open behind the dialog.
              // Only "yes" goes through onItemClicked, which closes the menu and sends the delete;
              // the null cancel listener just dismisses the dialog.
              builder.setTitle(R.string.category_list_delete_title)
              builder.setMessage(R.string.category_list_delete_message)
              builder.setPositiveButton(R.string.common_yes) { _, _ ->
                onItemClicked(TaskListActivity.Companion.OptionsMenuItemsEnum.ACTION_CATEGORY_LIST_MENU_DELETE)
              }
              builder.setNegativeButton(R.string.common_cancel, null)
              builder.show()
            } else {
              // Show warning bottom sheet for system lists
              val bottomSheetOptions = GenericBottomSheetDialog.GenericBottomSheetOptions(
                title, message, deleteText
              )
              // The top button carries the delete text and the bottom one the cancel text. Only
              // the top button forwards ACTION_CATEGORY_LIST_MENU_DELETE, through onItemClicked,
              // which also closes the still-open menu.
              bottomSheetOptions.isWarning = true
              bottomSheetOptions.lottieResource = R.raw.anim_warning
              bottomSheetOptions.bottomButtonText = cancelText
              bottomSheetOptions.onTopButton = {
                onItemClicked(TaskListActivity.Companion.OptionsMenuItemsEnum.ACTION_CATEGORY_LIST_MENU_DELETE)
              }
              // With a null manager no confirmation is shown and nothing is deleted, while the
              // dropdown stays open.
              manager?.let {
                val bottomSheetFragment = GenericBottomSheetDialog(bottomSheetOptions)
                bottomSheetFragment.show(it, "cleanup")
              }
            }
          },
          leadingIcon = {
            Icon(
              painter = painterResource(R.drawable.ic_delete_black_24dp),
              contentDescription = "",
              tint = FWTheme.colors.error
            )
          },
          trailingIcon = {
            if (isSystem && !isPremium) {
              // The premium badge depends only on isSystem and isPremium, so admins without
              // premium see it too; that is the case that leads to onPremiumRequired.
              Image(
                painter = painterResource(R.drawable.ic_explore_app_grid_premium_tiny),
                contentDescription = "",
                modifier = Modifier.size(16.dp)
              )
            }
          }
        )
      }
    }
  }
}

/**
 * The preview passes no FragmentManager and keeps the false defaults for isRefreshing, isPremium
 * and isAdmin, so the bottom-sheet paths show nothing when tapped here.
 */
@Preview
@Composable
private fun TaskListMenuPreview() {
  // Only the name is set on the bean; every other field keeps the bean's defaults, and the menu
  // conditions read from it.
  val ts = TaskListBean().apply {
    name = "Categ"
  }

  val context = LocalContext.current

  // TasklistToDisplay is built from positional arguments, passed in the order its constructor
  // expects.
  TasklistMenu(
    category = TasksListViewModel.TasklistToDisplay(
      ts,
      true,
      true,
      true,
      true,
      null,
      arrayListOf(),
      context,
      null,
      HashMap()
    ),
    tint = Color.Red,
    onMenuClicked = {}
  )
}
