/*
 * Shows a modal bottom sheet listing the task sort orders, with a check mark on the row whose main
 * sorting equals the current selection. Rows for due-date or recipe sorting are dimmed when the
 * tasklist has nothing to sort by them. Tapping any row reports it through onItemClicked, but only
 * an enabled row also closes the sheet. Nothing is shown when no tasklist is given.
 */
package com.draladex.app.task.list.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.draladex.R
import com.draladex.app.common.composetheme.components.FWBottomSheetListItem
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.task.list.TasksListViewModel
import com.draladex.app.task.list.getIcon
import com.draladex.app.task.list.getNameResource
import com.dranero.fiz.api.task.TaskSortingEnum

@Composable
fun BottomSheetSortingOrder(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    tasklistToDisplay: TasksListViewModel.TasklistToDisplay?,
    onItemClicked: (TaskSortingEnum) -> Unit,
    selected: TaskSortingEnum?,
) {
    // The dimming checks below read this tasklist, so without one the composable emits nothing and
    // no sheet opens.
    if (tasklistToDisplay == null) return
    DralaDexTheme {
        ModalBottomSheet(
            onDismissRequest = onDismiss,
            containerColor = FWTheme.colors.surfaceContainer,
        ) {
            // Drops every reverse variant and SOMETHING_ELSE, leaving one row per remaining order;
            // the list is rebuilt on each recomposition of the sheet content.
            val list =
                TaskSortingEnum.values().filter { !it.isReverse && it !== TaskSortingEnum.SOMETHING_ELSE }
            // The 12dp start padding plus the title's 12dp offset puts the heading 24dp in from
            // the sheet edge, while the rows start at 12dp.
            Column(modifier = Modifier.padding(start = 12.dp, top = 0.dp, end = 12.dp, bottom = 40.dp)) {
                Text(
                    text = stringResource(id = R.string.action_sort_by),
                    modifier = Modifier.offset(x = 12.dp, y = 0.dp),
                    color = FWTheme.colors.onSurface,
                    style = FWTheme.typography.headline
                )

                Spacer(Modifier.height(16.dp))
                // The caller's modifier is applied only here, to the scrolling list, not to the
                // sheet or the surrounding column.
                LazyColumn(
                    modifier = modifier
                ) {
                    items(
                        items = list,
                        key = { it.hashCode() }
                    ) { sorting ->

                        // Due date and recipe sortings are greyed out when the list has nothing to sort by them
                        val isDisabled = (sorting.mainSorting == TaskSortingEnum.duedate && !tasklistToDisplay.isWithDueDate) ||
                                (sorting.mainSorting == TaskSortingEnum.byrecipe && !tasklistToDisplay.hasRecipeItems)

                        // Alpha only dims the row; it does not block clicks, which is why the
                        // click handler checks isDisabled itself.
                        Row(
                            modifier = Modifier
                                .padding(end = 16.dp)
                                .alpha(if (isDisabled) 0.40f else 1.0f),
                            verticalAlignment = Alignment.CenterVertically

                        ) {
                            // Weight 1 gives the item all width left after the check icon, pushing
                            // the icon to the row's end.
                            Box(
                                Modifier.weight(1f)
                            ) {
                                FWBottomSheetListItem(
                                    iconRes = sorting.getIcon(),
                                    labelRes = sorting.getNameResource(),
                                    onClick = {
                                        onItemClicked(sorting)
                                        if (!isDisabled) {
                                            // For a disabled row the click still reaches
                                            // onItemClicked, but the sheet stays open.
                                            onDismiss()
                                        }
                                    },
                                )
                            }
                            // Compares against this row's mainSorting rather than the row itself;
                            // a null selection leaves every row unchecked.
                            if (selected == sorting.mainSorting) {
                                Icon(
                                    painter = painterResource(id = R.drawable.common_check_24dp),
                                    contentDescription = "",
                                    tint = FWTheme.colors.primary
                                )
                            }
                        }
                    }
                }

            }
        }
    }
}
