/*
 * Draws an animated header row that shows the current task sorting label and lets the user open
 * the sorting options, flip the sort direction or switch to custom sorting. The row's colours
 * follow collapsedForAnimation: theme surface colours when true, a darkened category colour with
 * white content when false. Every action goes back to the caller through the two callbacks, so
 * this composable changes no sorting state itself.
 */
package com.draladex.app.task.list.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.task.list.TasksListViewModel
import com.dranero.fiz.api.task.TaskSortingEnum

@Composable
fun TaskSortingHeader(
    sortingText: State<String>,
    collapsedForAnimation: State<Boolean>,
    categ: TasksListViewModel.TasklistToDisplay,
    viewModel: TasksListViewModel,
    onShowSorting: () -> Unit,
    onChangeSortingOrder: (TaskSortingEnum) -> Unit
) {
    // The density converts the fixed 40 dp slide offset into pixels for the enter animation.
    val density = LocalDensity.current
    val scope = rememberCoroutineScope()
    // On entry the row slides down from 40 dp above its place, expands from its top edge and fades
    // in from 30% opacity; on exit it slides out, shrinks and fades out fully.
    AnimatedVisibility(
        visible = sortingText.value != null,
        enter = slideInVertically { with(density) { -40.dp.roundToPx() } } +
                expandVertically(expandFrom = Alignment.Top) +
                fadeIn(initialAlpha = 0.3f),
        exit = slideOutVertically() + shrinkVertically() + fadeOut(targetAlpha = 0f)
    ) {
        sortingText.value?.let { text ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(42.dp)
                    .background(if (collapsedForAnimation.value) FWTheme.colors.surface else categ.color.copy(red = categ.color.red * 0.7f, green = categ.color.green * 0.7f, blue = categ.color.blue * 0.7f))
                    .padding(horizontal = 16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Only the label itself is clickable for opening the sorting options, not the
                // whole row.
                Text(
                    modifier = Modifier.clickable { onShowSorting() },
                    text = text,
                    color = if (collapsedForAnimation.value) FWTheme.colors.onSurface else Color.White,
                    style = FWTheme.typography.body
                )

                Spacer(modifier = Modifier.width(8.dp))

                Icon(
                    modifier = Modifier
                        .clickable {
                            // Keeps the current main sorting and negates the reverse flag, so a
                            // list sorted forward asks for reverse and a reversed list asks for
                            // forward.
                            val tse = TaskSortingEnum.create(categ.taskList.taskSorting.mainSorting, !categ.taskList.taskSorting.isReverse)
                            onChangeSortingOrder(tse)
                        }
                        .rotate(if (categ.taskList.taskSorting.isReverse) 180f else 0f),
                    painter = painterResource(id = R.drawable.ic_chevron_down_16dp),
                    contentDescription = "",
                    tint = if (collapsedForAnimation.value) FWTheme.colors.onSurface else Color.White
                )

                // The weighted spacer takes the leftover width, pushing the close icon to the
                // row's end.
                Spacer(modifier = Modifier.weight(1f))

                Icon(
                    modifier = Modifier.clickable {
                        // The close icon leaves the chosen sorting by requesting
                        // TaskSortingEnum.custom.
                        onChangeSortingOrder(TaskSortingEnum.custom)
                    },
                    painter = painterResource(id = R.drawable.ic_list_sorting_close),
                    contentDescription = "",
                    tint = if (collapsedForAnimation.value) FWTheme.colors.onSurface else Color.White
                )
            }

            // The divider is drawn only in the collapsed state, where the header shares the
            // surface colour with the content below it.
            if (collapsedForAnimation.value) {
                HorizontalDivider(modifier = Modifier.fillMaxWidth(), thickness = 1.dp, color = FWTheme.colors.outline)
            }
        }
    }
}
