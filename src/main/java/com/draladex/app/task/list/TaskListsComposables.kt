/*
 * Compose pieces for editing a task: choosing a recurrence rule, choosing when recurrence ends,
 * editing the note text and picking assignees. The recurrence, recurrence-end and note composables
 * read a TaskInputBean and hand the user's choice back through callbacks, so the caller decides
 * what to store and when to hide them. The member selector instead writes assignee ids straight
 * into the bean and clears a shared visibility flag. The two recurrence sheets need a BaseActivity
 * as the current context because they show fragment dialogs through its supportFragmentManager;
 * under any other context they compose nothing.
 */
package com.draladex.app.task.list

import com.dranero.fiz.api.profile.IProfile
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldDecorator
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringArrayResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.unit.dp
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.composetheme.components.ButtonColorScheme
import com.draladex.app.common.composetheme.components.FWBottomSheetListItem
import com.draladex.app.common.composetheme.components.FWButton
import com.draladex.app.common.composetheme.components.FWDatePickerDialog
import com.draladex.app.common.composetheme.components.ProfileListBottomSheet
import com.draladex.app.common.composetheme.components.ProfileListBottomSheetMode
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.event.edit.endrecurrency.EndRecurrenceChooseCountDialog
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.app.event.edit.recurrency.CustomRecurrenceDialog
import com.draladex.app.event.edit.recurrency.StandardRecurrenceEnum
import com.draladex.app.event.extensions.setFirstDayOfWeekFromCalendarSettings
import com.dranero.fiz.api.task.TaskInputBean
import java.util.Calendar
import java.util.Date
import java.util.TimeZone
import kotlinx.coroutines.launch

/**
 * Only a companion object, so the composables are called on the class name with no instance.
 */
class TaskListsComposables {
    companion object {
        /**
         * Shows the standard recurrence choices plus a custom entry and reports the choice through
         * onRecurrencySelected. It passes null when the sheet is dismissed and a freshly built
         * CustomRecurrenceBean when a row is chosen. Nothing is composed when bean is null or the
         * context is not a BaseActivity.
         */
        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        fun RecurrencyBottomSheet (
            bean: TaskInputBean?,
            display: TasksListViewModel.TasklistToDisplay?,
            onRecurrencySelected: (CustomRecurrenceBean?) -> Unit
        ) {
            if (bean == null) return
            val context = LocalContext.current
            val activity = context as? BaseActivity ?: return
            val coroutineScope = rememberCoroutineScope()
            // skipPartiallyExpanded makes the sheet open fully expanded, with no half-height stop.
            val bottomSheetState = rememberModalBottomSheetState(
                skipPartiallyExpanded = true
            )

            CustomRecurrenceBean(
                bean.recurrencyDescriptor,
                true,
                activity,
                bean.dueDate
            )
            // Dismissing the sheet by swipe or scrim reports null, which is how the caller tells a
            // cancel apart from a choice.
            ModalBottomSheet(
                onDismissRequest = { onRecurrencySelected(null) },
                sheetState = bottomSheetState,
                containerColor = FWTheme.colors.surface
            ) {
                DralaDexTheme(false) {
                    Column(
                        modifier = Modifier.padding(start = 12.dp, end = 12.dp, bottom = 40.dp)
                    ) {
                        Text(
                            text = stringResource(id = R.string.recurrency_activity_title),
                            modifier = Modifier.offset(x = 12.dp),
                            color = FWTheme.colors.onSurface,
                            style = FWTheme.typography.headline
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // Only enum entries whose byMonthDay is null become rows. Because of this
                        // filter, the byMonthDay copied into the new bean below is always null.
                        StandardRecurrenceEnum.entries
                            .filter { it.byMonthDay == null }
                            .forEach {
                                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                                    // Each tap builds a new bean from the enum entry rather than
                                    // editing bean. Its label is resolved through the
                                    // application's getString, and repairRecurrency runs before
                                    // the bean is handed to the callback.
                                    FWBottomSheetListItem(modifier = Modifier.weight(1f), iconRes = it.icon, labelRes = it.label, onClick = {
                                        val r = CustomRecurrenceBean()
                                        r.recurrency = it.rec
                                        r.byMonthDay = it.byMonthDay
                                        r.label = DralaDexApplication.getApplication().getString(it.label)
                                        r.repairRecurrency()
                                        onRecurrencySelected(r)
                                    })
                                    // A check mark is drawn on the row whose rec equals
                                    // getRecurrenceType(bean), so at most rows with that same rec
                                    // are marked.
                                    if (it.rec == getRecurrenceType(bean)) {
                                        Box(
                                            modifier = Modifier.size(40.dp),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            Icon(
                                                painter = painterResource(id = R.drawable.ic_common_check_circle_24dp),
                                                contentDescription = "",
                                                tint = FWTheme.colors.primary
                                            )
                                        }
                                    }
                                }
                            }

                        // The custom row opens CustomRecurrenceDialog seeded from the task's
                        // current descriptor and due date. The first day of the week comes from
                        // display's settings, and display may be null here.
                        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                            FWBottomSheetListItem(
                                modifier = Modifier.weight(1f),
                                iconRes = R.drawable.ic_repeat_options_custom,
                                labelRes = R.string.custom_recurrence_text,
                                onClick = {
                                    val openCustomRecurrencyDialog = CustomRecurrenceBean(
                                        bean.recurrencyDescriptor,
                                        true,
                                        DralaDexApplication.getApplication(),
                                        bean.dueDate
                                    )
                                    val dialog = CustomRecurrenceDialog.newInstance(
                                        openCustomRecurrencyDialog,
                                        bean.dueDate,
                                        Color.Black.toArgb(),
                                        Calendar.getInstance().setFirstDayOfWeekFromCalendarSettings(display?.settings).firstDayOfWeek
                                    )
                                    dialog.setDialogSelectorListener { result ->
                                        coroutineScope.launch {
                                            // The dialog result is forwarded from a coroutine in
                                            // the sheet's remembered scope. That scope is
                                            // cancelled when the sheet leaves composition, so a
                                            // result arriving afterwards is not delivered.
                                            onRecurrencySelected(result)
                                        }
                                    }
                                    dialog.show(activity.supportFragmentManager, CustomRecurrenceDialog.TAG)
                                })
                            // The custom row gets the check mark when getRecurrenceType(bean)
                            // returns null.
                            if (getRecurrenceType(bean) == null) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_timetable_switch_current_checkmark),
                                    contentDescription = "",
                                    tint = FWTheme.colors.primary
                                )
                            }
                        }
                    }
                }
            }
        }

        /**
         * Lets the user pick how recurrence ends and reports it as (endDate, endOccurence,
         * canceled). The patterns are (null, null, false) for no end, (date, null, false) for
         * ending on a date, (null, count, false) for ending after a count, and (null, null, true)
         * when the sheet is dismissed. Unlike RecurrencyBottomSheet, a null bean is allowed; only
         * the context must be a BaseActivity.
         */
        @Composable
        @OptIn(ExperimentalMaterial3Api::class)
        fun RecurrencyEndBottomSheet (
            bean: TaskInputBean?,
            display: TasksListViewModel.TasklistToDisplay?,
            onRecurrencyEndSelected: (endDate: Date?, endOccurence: Int?, canceled: Boolean?) -> Unit
        ) {
            val context = LocalContext.current
            val activity = context as? BaseActivity ?: return
            val coroutineScope = rememberCoroutineScope()
            val bottomSheetState = rememberModalBottomSheetState(
                skipPartiallyExpanded = true
            )
            // The picker state is remembered across recompositions, so a chosen day survives
            // closing and reopening the date dialog while this sheet stays composed.
            val datePickerState = rememberDatePickerState()
            // Local flag that toggles the date dialog independently of the sheet itself.
            val showDatePicker = remember { mutableStateOf(false) }

            // Keyed on the end date, the effect runs again only when that date changes. When the
            // date is null, the picker's current selection is left as it is.
            LaunchedEffect(key1 = bean?.recurrencyDescriptor?.endDate, block = {
                // The picker works in UTC: the stored local day is handed over as UTC midnight of that day.
                bean?.recurrencyDescriptor?.endDate?.let { date ->
                    val local = Calendar.getInstance().apply { time = date }
                    // Rebuilding the day from its local year, month and day avoids a shift of one
                    // day. For example, a local end date at 01:00 in a zone ahead of UTC still
                    // maps to that same day's UTC midnight, not the previous day's.
                    datePickerState.selectedDateMillis = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                        clear(); set(local.get(Calendar.YEAR), local.get(Calendar.MONTH), local.get(Calendar.DAY_OF_MONTH))
                    }.timeInMillis
                }
            })

            // The date dialog is composed alongside the sheet only while the flag is true. Both
            // confirming and dismissing the dialog clear the flag, and dismissing reports nothing
            // to the caller.
            if (showDatePicker.value) {
                // The confirmed millis are UTC midnight of the chosen day; the end date is that day
                // at local midnight. The count is null and canceled is false.
                FWDatePickerDialog(state = datePickerState,
                    onDateSelected = { result ->
                        val utc = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { timeInMillis = result }
                        val c = Calendar.getInstance().apply { clear(); set(utc.get(Calendar.YEAR), utc.get(Calendar.MONTH), utc.get(Calendar.DAY_OF_MONTH)) }
                        onRecurrencyEndSelected(c.time, null, false)
                        showDatePicker.value = false
                    },
                    onDismiss = { showDatePicker.value = false })
            }

            // Dismissing the sheet is the only path that reports canceled as true.
            ModalBottomSheet(
                onDismissRequest = { onRecurrencyEndSelected(null, null, true) },
                sheetState = bottomSheetState,
                containerColor = FWTheme.colors.surface

            ) {
                DralaDexTheme(false) {
                    Column(
                        modifier = Modifier.padding(start = 12.dp, end = 12.dp, bottom = 40.dp)
                    ) {
                        Text(
                            text = stringResource(id = R.string.end_recurrency_activity_title),
                            modifier = Modifier.offset(x = 12.dp),
                            color = FWTheme.colors.onSurface,
                            style = FWTheme.typography.headline
                        )
                        Spacer(modifier = Modifier.height(16.dp))
                        // The meaning of each choice comes from its position in the string array:
                        // index 0 is no end, 1 is an end date and 2 is an occurrence count. Any
                        // further entries match no branch and are not drawn.
                        val list = stringArrayResource(id = R.array.event_edit_recurrencyEndDate)
                        list.forEachIndexed { index, endDateChoice ->
                            when (index) {
                                // Choosing no end reports nulls with canceled false, so the caller
                                // can tell it apart from a dismissal.
                                0 -> FWBottomSheetListItem(iconRes = R.drawable.ic_no_repeat, label = endDateChoice, onClick = {
                                    onRecurrencyEndSelected(null, null, false)
                                })
                                // This row only opens the date dialog; the result is reported from
                                // the dialog's confirm handler above.
                                1 -> FWBottomSheetListItem(iconRes = R.drawable.ic_end_repeat_on_date, label = endDateChoice, onClick = {
                                    showDatePicker.value = true
                                })
                                2 -> FWBottomSheetListItem(iconRes = R.drawable.ic_end_repeat_after_nb_event, label = endDateChoice, onClick = {
                                    val dialog = EndRecurrenceChooseCountDialog.newInstance(bean?.recurrencyDescriptor?.endOccurence ?: 3)
                                    dialog.setDialogSelectorListener {
                                        // A count of 0 is ignored, so nothing is reported and the
                                        // sheet stays open.
                                        if (it != 0) {
                                            onRecurrencyEndSelected(null, it, false)
                                        }
                                    }
                                    dialog.show(activity.supportFragmentManager, CustomRecurrenceDialog.TAG)
                                })
                            }
                        }
                    }
                }
            }
        }

        /**
         * Lays out the note editor content but creates no ModalBottomSheet itself. Save calls
         * onDismiss with the edited text and Cancel calls it with null. A null description is
         * treated as empty text, so saving an untouched empty note returns an empty string, never
         * null.
         */
        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        fun NoteBottomSheet (
            state: MutableState<TaskInputBean>,
            requester: FocusRequester,
            onDismiss: (result: String?) -> Unit
        ) {
            // The text state is created once per composition with the current description; later
            // changes arrive only through the effect below.
            val textState = remember { TextFieldState(initialText = state.value.description ?: "") }

            // Whenever state.value changes, the editor text is replaced with that bean's
            // description and the cursor moves to the end. Unsaved typing is lost at that point.
            LaunchedEffect(key1 = state.value, block = {
                textState.setTextAndPlaceCursorAtEnd(state.value.description ?: "")
            })

            Column(
                modifier = Modifier.padding(start = 32.dp, end = 32.dp, top= 8.dp, bottom = 32.dp)
            ) {
                Text(
                    text = stringResource(id = R.string.common_notes),
                    color = FWTheme.colors.onSurface,
                    style = FWTheme.typography.headline
                )
                Spacer(modifier = Modifier.height(16.dp))
                val context = LocalContext.current
                // Text is unlimited, but the field grows only from 1 to 15 lines tall, with a
                // minimum height of 200dp. With ImeAction.None, the keyboard's action key is not
                // bound to any action here.
                BasicTextField(
                    state = textState,
                    modifier = Modifier
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = 200.dp)
                        .focusRequester(requester)
                        .clearFocusOnKeyboardDismiss(),
                    cursorBrush = SolidColor(FWTheme.colors.onSurface),
                    textStyle = FWTheme.typography.body.copy(
                        color = FWTheme.colors.textPrimary
                    ),
                    keyboardOptions = KeyboardOptions(
                        capitalization = KeyboardCapitalization.Sentences,
                        imeAction = ImeAction.None
                    ),
                    lineLimits = TextFieldLineLimits.MultiLine(minHeightInLines = 1, maxHeightInLines = 15),
                    decorator = TextFieldDecorator { innerTextField -> innerTextField() },
                )
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .defaultMinSize(minHeight = 50.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Top
                ) {

                    // Cancel first restores the stored description, so the discarded edits are not
                    // shown if the same content is displayed again, and then reports null.
                    FWButton(text = stringResource(id = R.string.common_cancel),
                        modifier = Modifier.weight(weight = 0.5f),
                        colorScheme = ButtonColorScheme.SECONDARY,
                        onClick = { textState.setTextAndPlaceCursorAtEnd(state.value.description ?: ""); onDismiss(null) })

                    // Save passes the current text as it is, including an empty string.
                    FWButton(text = stringResource(id = R.string.common_save),
                        modifier = Modifier.weight(weight = 0.5f),
                        onClick = { onDismiss(textState.text.toString()) })
                }
            }
        }

        /**
         * Shows the task list's assignee profiles in a multi-select sheet, pre-selecting the
         * profiles whose accountId is in taskAssignedAccountIds. Both dismissing and selecting
         * clear showMemberSelector and request focus on requester when it is given.
         */
        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        fun MemberSelectorBottomSheet(
            display: TasksListViewModel.TasklistToDisplay?,
            taskAssignedAccountIds: List<Long>?,
            showMemberSelector: MutableState<Boolean>,
            requester: FocusRequester?,
            bean: TaskInputBean?
        ) {
            // Nothing is composed when display or its assignee profiles are null.
            val memberList = display?.assigneesProfiles ?: return
            // When taskAssignedAccountIds is null, no profile starts selected.
            val initialFamilyMembers = memberList.filter { taskAssignedAccountIds != null && taskAssignedAccountIds.contains(it.accountId) }.toHashSet()
            ProfileListBottomSheet(
                mode = ProfileListBottomSheetMode.MULTIPLE,
                title = stringResource(id = R.string.task_edit_assignedTo_hint),
                profiles = memberList,
                selected = HashSet<IProfile?>(initialFamilyMembers),
                onDismissRequest = { showMemberSelector.value = false; requester?.requestFocus() },
                onSelect = { selectedFamilyMembers ->
                    bean?.assigneeIds = selectedFamilyMembers.map { it?.accountId }.toMutableList()
                    showMemberSelector.value = false; requester?.requestFocus()
            })
        }
    }
}
