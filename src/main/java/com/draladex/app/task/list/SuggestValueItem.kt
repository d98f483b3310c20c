/*
 * Renders one row of a lazy suggestion list: the suggestion at the given index, its category emoji
 * and name, and a trailing copy button. The class is built once with the suggestion list, the
 * shared task-input state, a coroutine scope, the view model and a media state, and each call
 * reads from those. Tapping the row body passes them to a SuggestRowClick handler, and tapping the
 * icon passes them to a SuggestCopyClick handler. Both handlers are kept across recompositions
 * until one of their inputs changes.
 */
package com.draladex.app.task.list

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme

import kotlinx.coroutines.CoroutineScope

internal class SuggestValueItem(
    private val items: List<TasksListViewModel.SuggestValue>,
    private val taskInputBean: MutableState<TaskInputBean?>,
    private val coroutineScope: CoroutineScope,
    private val viewModel: TasksListViewModel,
    private val media: MutableState<*>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items, or items[index] throws IndexOutOfBoundsException, so the
        // list count the caller declares has to match items.size.
        val item = items[index]
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Weight 1f lets this clickable body take all the width left after the copy button
            // measures itself. Background and clickable come before padding, so the fill and the
            // ripple also cover the padded area.
            Row(
                modifier = Modifier
                    .weight(weight = 1f)
                    .background(FWTheme.colors.surface)
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        onClick = remember(taskInputBean, item, coroutineScope, viewModel, media) {
                            SuggestRowClick(
                                taskInputBean = taskInputBean,
                                coroutineScope = coroutineScope,
                                item = item,
                                viewModel = viewModel,
                                media=media
                            )
                        }
                    )
                    .padding(start = 20.dp, top = 10.dp, end = 2.dp, bottom = 10.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The suggestion text takes the remaining width of the inner row, so long values
                // wrap while the category emoji and name keep their natural width on the right.
                Text(
                    text = item.realValue,
                    modifier = Modifier.weight(weight = 1f),
                    color = FWTheme.colors.textPrimary,
                    style = FWTheme.typography.body
                )
                Text(
                    text = item.taskCategory?.emoji ?: stringResource(R.string.common_emoji_uncategorized),
                    color = FWTheme.colors.textSecondary,
                    style = FWTheme.typography.subtitle
                )
                Spacer(modifier = Modifier.width(4.dp))
                Text(
                    text = item.taskCategory?.name ?: stringResource(R.string.common_uncategorized),
                    color = FWTheme.colors.textSecondary,
                    style = FWTheme.typography.subtitle
                )
            }

            Box(
                modifier = Modifier
                    .clip(shape = RoundedCornerShape(20.dp))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                        onClick = remember(item, taskInputBean, viewModel, coroutineScope) {
                            SuggestCopyClick(
                                item = item,
                                viewModel = viewModel,
                                taskInputBean = taskInputBean,
                                coroutineScope = coroutineScope
                            )
                        }
                    )
                    .padding(start = 16.dp, top = 10.dp, end = 16.dp, bottom = 10.dp),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_copy_more_20dp),
                    contentDescription = "",
                    modifier = Modifier.size(20.dp),
                    tint = FWTheme.colors.textSecondary,
                )
            }
        }
    }
}
