/*
 * Decorates a task-entry text field as one 56dp-high surface-coloured row. The row holds a hint
 * that shows only while the field is empty, the field itself, and a history icon. Tapping the icon
 * starts ListHistoryActivity for the current list through the caller's result launcher, so
 * whatever that activity returns is handled wherever the launcher was registered.
 */
package com.draladex.app.task.list.components

import android.content.Intent
import android.view.View
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.material3.ripple
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.draladex.R
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.task.list.ListHistoryActivity
import com.draladex.app.task.list.TaskListActivity
import com.draladex.app.task.list.TasksListViewModel
import java.io.Serializable

/**
 * Holds the field's text state, a view used only for its context, the list being displayed and the
 * launcher, so the decoration needs no other inputs.
 */
class TaskAddTextFieldDecorator(
    private val textState: TextFieldState,
    private val localView: View,
    private val categ: TasksListViewModel.TasklistToDisplay,
    private val activityLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>,
) : TextFieldDecorator {
    /**
     * Called by the text field with its editable content, which must be placed exactly once.
     */
    @Composable
    override fun Decoration(innerTextField: @Composable (() -> Unit)) {
        Column {
            Row(
                Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .background(FWTheme.colors.surface),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Spacer(Modifier.width(20.dp))
                // The weight gives this box whatever width is left after the fixed spacers and the
                // 56dp icon box; on a 360dp-wide row that is 360 - 20 - 8 - 56 = 276dp.
                Box(
                    modifier = Modifier.weight(1f),
                    contentAlignment = Alignment.CenterStart
                ) {
                    // Hint shown while nothing has been typed yet
                    if (textState.text.length == 0) {
                        // The hint and the field share one box with the same alignment, so the
                        // hint sits beneath the text and vanishes as soon as one character exists.
                        Text(
                            text = stringResource(R.string.task_edit_title_add),
                            color = FWTheme.colors.textSecondary,
                            style = FWTheme.typography.headline,
                        )
                    }
                    // The editable text is drawn after the hint, which puts it on top.
                    innerTextField()
                }


                Spacer(Modifier.width(8.dp))
                Box(
                    modifier = Modifier
                        .height(52.dp)
                        .width(56.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    // Opens the history of this list to pick previous entries
                    Icon(
                        painterResource(R.drawable.ic_recent_24dp),
                        contentDescription = stringResource(R.string.add_from_history_activity_title),
                        modifier = Modifier.clickable(remember { MutableInteractionSource() }, ripple(false)) {
                            // The activity is started from the host view's context.
                            Intent(
                                localView.context,
                                ListHistoryActivity::class.java,
                            ).run {
                                // The Serializable cast selects that putExtra overload, so the
                                // list reaches the history screen under the same key
                                // TaskListActivity uses.
                                putExtra(TaskListActivity.CATEGORY_EXTRA, categ.taskList as Serializable)
                                activityLauncher.launch(this)
                            }
                        },
                        tint = FWTheme.colors.textSecondary,
                    )
                }
            }
        }
    }
}
