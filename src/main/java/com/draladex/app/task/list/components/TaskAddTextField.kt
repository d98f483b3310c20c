/*
 * Renders the single-line field used to type a new task into a task list and submit it from the
 * keyboard. The Send key passes the field's current text, the shared input bean and the optional
 * local and server media holders to the view model's createTask. The field is cleared only from
 * inside that call's completion lambda. The decorator gets the activity launcher, and when any
 * launched activity returns, focus is requested back onto this field.
 */
package com.draladex.app.task.list.components

import android.content.Intent
import android.view.View
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.clearText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.LayoutDirection
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.task.list.TasksListViewModel
import com.draladex.app.task.list.clearFocusOnKeyboardDismissAndSendEvents
import com.draladex.util.media.Media
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.task.TaskInputBean

/**
 * The media and iMedia holders are never read here; they are handed to createTask as they are,
 * null included.
 */
@Composable
fun TaskAddTextField(
    textState: TextFieldState,
    viewModel: TasksListViewModel,
    categ: TasksListViewModel.TasklistToDisplay,
    localView: View,
    onAddFieldFocus: (keepHidden: Boolean) -> Unit,
    focusRequester: FocusRequester,
    taskInputBean: MutableState<TaskInputBean>,
    media: MutableState<Media?>?,
    iMedia: MutableState<IMedia?>? = null
) {
    val context = LocalContext.current
    // The result is ignored; whatever activity the decorator starts, returning from it re-focuses
    // the field through the same focusRequester attached below.
    val launcher: ManagedActivityResultLauncher<Intent, ActivityResult> =
        rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            focusRequester.requestFocus()
        }
    // Direction comes from the resource configuration rather than the inherited composition local,
    // so an RTL configuration provides LayoutDirection.Rtl to the field and its decorator.
    val textLayoutDirection = if (context.resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_RTL) LayoutDirection.Rtl else LayoutDirection.Ltr

    CompositionLocalProvider(
        LocalLayoutDirection provides textLayoutDirection
    ) {
        BasicTextField(
            state = textState,
            modifier = Modifier
                .fillMaxWidth()
                .focusRequester(focusRequester)
                .clearFocusOnKeyboardDismissAndSendEvents { onAddFieldFocus(it) },
            textStyle = FWTheme.typography.headline.copy(color = FWTheme.colors.textPrimary),
            lineLimits = TextFieldLineLimits.SingleLine,
            cursorBrush = SolidColor(categ.color),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Sentences,
                imeAction = ImeAction.Send
            ),
            onKeyboardAction = { defaultAction ->
                viewModel.createTask(
                    taskName = textState.text.toString(),
                    taskInputBean = taskInputBean,
                    media = media,
                    serverMedia = iMedia,
                    enableInlineParsing = true
                ) {
                    // Clearing waits for createTask to call back, so if it never does, the typed
                    // text stays in the field.
                    textState.clearText()
                }
            },
            decorator = TaskAddTextFieldDecorator(
                textState = textState,
                localView = localView,
                categ = categ,
                activityLauncher = launcher
            )
        )
    }
}
