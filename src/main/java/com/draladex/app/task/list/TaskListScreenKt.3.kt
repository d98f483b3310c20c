package com.draladex.app.task.list

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.dranero.fiz.api.profile.IProfile

// Header of the task list: a row with the title of the displayed task list and a counter
// section and, when not expanded and a profile is set, a caption naming that profile.
@Composable
private fun TaskListHeaderContent(isExpanded: State<Boolean>, profileState: State<IProfile?>, display: TasksListViewModel.TasklistToDisplay, onClick: () -> Unit, countState: State<Int?>, snackbarHostState: SnackbarHostState) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Collapsed mode uses the larger display style, so bottom alignment keeps the counter
        // level with the bottom of the title; the smaller expanded title is centred instead.
        val rowVerticalAlignment = if (isExpanded.value) Alignment.CenterVertically else Alignment.Bottom
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = rowVerticalAlignment) {
            // weight(1f) gives the title only the width left after the fixed counter box, so long
            // names ellipsize on one line instead of pushing the counter out.
            Text(
                modifier = Modifier
                    .weight(1f)
                    .zIndex(10f)
                    .padding(end = 16.dp)
                    .clickable(
                        interactionSource = remember {
                            // Remembered so the ripple's interaction state survives recomposition.
                            MutableInteractionSource()
                        }, indication = rememberRipple(false, 50.dp),
                        onClick = onClick,
                    ),
                text = display.name,
                lineHeight = 20.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = if (isExpanded.value) FWTheme.typography.headline else FWTheme.typography.display,
            )
            // Fixed size keeps the row layout unchanged whatever the counter shows.
            Box(
                modifier = Modifier
                    .size(48.dp, 32.dp)
                    .graphicsLayer(),
                contentAlignment = Alignment.TopStart,
            ) {
                // The count may be null and is passed on unchanged.
                TaskListCounterSection(countState.value, snackbarHostState)
            }
        }
        if (!isExpanded.value) {
            // Copied to a local so the null check smart-casts.
            val profile = profileState.value
            if (profile != null) {
                Text(
                    text = stringResource(R.string.task_list_filtered_title, profile.firstName),
                    style = FWTheme.typography.body,
                )
            }
        }
    }
}
