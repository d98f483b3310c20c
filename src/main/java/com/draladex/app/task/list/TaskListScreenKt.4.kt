package com.draladex.app.task.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.Icon
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentManager

import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.views.GenericBottomSheetDialog.GenericBottomSheetOptions
import com.draladex.app.task.list.TaskListActivity.Companion.OptionsMenuItemsEnum
import com.draladex.app.task.list.TasksListViewModel.TasklistToDisplay
import com.draladex.app.task.list.components.TasklistMenu
import com.draladex.backend.cache.CacheControl
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@Composable
private fun RowScope.LargeTopAppBarTitle(isAtTop: State<Boolean>, model : TasksListViewModel, tasklistToDisplay : TasklistToDisplay,
                                         supportFragmentManager : FragmentManager, isEventListLoadFinished : Boolean, onShowMenu : () -> Unit, onShowOptions: (GenericBottomSheetOptions) -> Unit,
                                         coroutineScope: CoroutineScope, onOptionSelect : (OptionsMenuItemsEnum) -> Unit, onClickTitle : () -> Unit, refreshingMutableState : MutableState<Boolean>,
                                         snackbarHostState: SnackbarHostState) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Surface(
            modifier = Modifier
                .shadow(0.dp, RoundedCornerShape(50)),
            color = Color.Transparent,
        ) {
            val profiles = tasklistToDisplay.assigneesProfiles
            // Wrapping the callback in remember keyed on onClickTitle keeps the same lambda across
            // recompositions, so clickable is only rebuilt when onClickTitle itself changes.
            val onClickTitleCallback = remember(onClickTitle) { { onClickTitle() } }
            Row(verticalAlignment = Alignment.Top, modifier = Modifier
                .padding(8.dp).clickable(
                    interactionSource = remember { MutableInteractionSource() },
                    indication = rememberRipple(bounded = false),
                    role = null,
                    onClick = onClickTitleCallback
                )
            ) {
                // Exactly one assignee shows the lock icon with no count. Any other size,
                // including zero, shows the members icon followed by the count, e.g. "3".
                if (profiles.size == 1) {
                    Icon(
                        painter = painterResource(R.drawable.ic_lock_closed_24dp),
                        contentDescription = "",
                        tint = if (isAtTop.value) FWTheme.colors.onSurface else FWTheme.colors.onPrimary
                    )
                } else {
                    Icon(
                        painter = painterResource(R.drawable.ic_members),
                        contentDescription = "",
                        tint = if (isAtTop.value) FWTheme.colors.onSurface else FWTheme.colors.onPrimary
                    )
                    Spacer(Modifier.width(4.dp))
                    Text(profiles.size.toString()
                        , color = if (isAtTop.value) FWTheme.colors.onSurface else FWTheme.colors.onPrimary,
                        style = FWTheme.typography.headline)
                }
            }
        }
        // rightResult is null until adminRights first emits, and that null is passed straight to
        // isAdmin to derive canWrite.
        val rightResult by model.adminRights.observeAsState()
        TasklistMenu(
            tasklistToDisplay = tasklistToDisplay, supportFragmentManager = supportFragmentManager,
            tint = if (isAtTop.value) FWTheme.colors.onSurface else Color.White, isRefreshing = refreshingMutableState.value, isEventListLoadFinished = isEventListLoadFinished, canWrite = FamilyAdminRightEnum.isAdmin(rightResult),
            onShowMenu = onShowMenu, onMenuItemClick = remember(model, onShowOptions, coroutineScope, onOptionSelect) {
                { optionsMenuItemsEnum ->
                    if(optionsMenuItemsEnum == OptionsMenuItemsEnum.ACTION_REFRESH_LIST) {
                        // Set before loadData starts so the menu shows the refreshing state; each
                        // of the two callbacks resets it to false before doing anything else.
                        refreshingMutableState.value = true
                        // Refresh uses CacheControl.NETWORK. The first callback shows the
                        // refresh-error bottom sheet and the second shows a snackbar.
                        model.loadData(CacheControl.NETWORK, false, {
                            refreshingMutableState.value = false
                            val title = DralaDexApplication.getApplication().getString(R.string.list_error_refresh_title)
                            val body = DralaDexApplication.getApplication().getString(R.string.list_error_refresh_description)
                            val buttonTxt = DralaDexApplication.getApplication().getString(R.string.common_got_it)
                            val genericBottomSheetOptions = GenericBottomSheetOptions(title, body, buttonTxt)
                            genericBottomSheetOptions.setLottieResource(R.raw.anim_face_with_monocle)
                            onShowOptions(genericBottomSheetOptions)
                        }, {
                            refreshingMutableState.value = false
                            // snackbarAction runs in coroutineScope because the loadData callback
                            // is a plain lambda, not a coroutine.
                            coroutineScope.launch { snackbarAction(snackbarHostState) }
                        })
                    } else {
                        // Every option other than ACTION_REFRESH_LIST goes to the caller
                        // unchanged.
                        onOptionSelect(optionsMenuItemsEnum)
                    }
                }
            })
    }
}
