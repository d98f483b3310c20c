/*
 * Renders the scrollable task edit form as one rounded card of rows: name, optional quantity,
 * category, assignees, due date, optional reminder, recurrence, attachments and description. The
 * task itself lives in the caller's MutableState<TaskInputBean>; the clear buttons write a new
 * value by reassigning state.value to the result of SerializationUtil.copy with fields nulled,
 * which makes Compose recompose. Name and description text are held in TextFieldState objects on
 * TasksListViewModel, not in the bean. No dialogs are drawn here: rows set the caller's
 * MutableState<Boolean> flags, open a bottom sheet through the activity's fragment manager, or
 * launch ReminderActivity through the given launcher. Attachments are edited in place in the
 * shared SnapshotStateList, and two top-level helpers build the message and show the snackbar used
 * when the attachment limit is reached.
 */
package com.draladex.app.task.list

import android.content.Context
import android.content.Intent
import android.text.format.DateUtils
import android.view.View
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.input.TextFieldLineLimits
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.composetheme.components.FWFieldText
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.app.common.views.GenericBottomSheetChooser
import com.draladex.app.common.views.GenericChooserItem
import com.draladex.app.common.views.GenericChooserItemWithDrawable
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.app.event.edit.recurrency.StandardRecurrenceEnum
import com.draladex.app.filer.FileManagerFolderItemViewModel
import com.draladex.app.premium.Features
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.app.reminder.ReminderActivity
import com.draladex.util.SerializationUtil
import com.draladex.util.media.MediaLocalOrServer
import com.google.android.material.snackbar.Snackbar
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.api.task.TaskCategoryBean
import com.dranero.fiz.api.task.TaskInputBean
import java.io.File
import java.io.Serializable
import java.util.Calendar

// Content of the task edit form, shown inside the screen scaffold of TaskFullEditScreen.
@Composable
internal fun TaskFullEditContent(
    paddingValues: PaddingValues,
    showQuantity: Boolean,
    state: MutableState<TaskInputBean>,
    activity: BaseActivity?,
    display: TasksListViewModel.TasklistToDisplay?,
    model: TasksListViewModel?,
    context: Context,
    launcher: ManagedActivityResultLauncher<Intent, ActivityResult>,
    repeatingTasksEnabled: State<Boolean>?,
    onSuggestFeature: ((Features.Feature) -> Unit)?,
    attachments: SnapshotStateList<MediaLocalOrServer>,
    attachmentLimit: Int,
    onAddAttachment: () -> Unit,
    view: View,
    isPremium: Boolean,
    selectedCategory: TaskCategoryBean?,
    showQuantityPicker: MutableState<Boolean>,
    showAssigneesSheet: MutableState<Boolean>,
    showDateTimeDialog: MutableState<Boolean>,
    showTimeDialog: MutableState<Boolean>,
    showCustomRepeatingDialog: MutableState<Boolean>
) {
    // Outer column owns the vertical scroll and the screen background, so the whole form scrolls
    // as one unit and the card never gets its own scroll. Its 16dp padding is applied before the
    // scaffold padding in the Box below, so each content edge is inset by 16dp plus the matching
    // scaffold inset.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .background(FWTheme.colors.screenBackground)
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Applies the scaffold's paddingValues inside the already padded scroll column. This keeps
        // the card clear of the top bar while the column still scrolls. focusable() lets this Box
        // take focus when the text fields lose it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .focusable()
                .padding(paddingValues)
        ) {
            // The card itself: clipped to a 16dp rounded shape before the surface background is
            // drawn, so the corners of the background follow the clip. Each row below is separated
            // from the next by a 1dp spacer filled with the outline colour.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(FWTheme.colors.surface),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Task name
                FWFieldText(
                    modifier = Modifier.defaultMinSize(minHeight = 56.dp),
                    onClick = {},
                    icon = {
                        Icon(
                            imageVector = Icons.Default.Edit,
                            contentDescription = "",
                            tint = FWTheme.colors.textPrimary
                        )
                    }
                ) {
                    // TopStart alignment stacks the hint Text and the text field at the same
                    // origin, so the hint sits exactly where typed text will appear.
                    Box(contentAlignment = Alignment.TopStart) {
                        // The comparison with false is true in three cases: there is no model, the
                        // model has no addFieldState, or its text is blank. For example a name of
                        // three spaces still shows the hint, while "a" hides it.
                        if (model?.addFieldState?.text?.isBlank() != false){/// if the textfield state is empty and hint should be shown
                            Text(
                                text = stringResource(R.string.task_edit_name_hint),
                                color = FWTheme.colors.textPrimary.copy(alpha = 0.5f),
                                style = FWTheme.typography.headline)
                        }
                        // Uses the model's addFieldState when a model is present and otherwise
                        // falls back to a new empty TextFieldState. It is single line with a Done
                        // action, and clearFocusOnKeyboardDismiss drops focus when the keyboard is
                        // closed.
                        BasicTextField(
                            state = model?.addFieldState?: TextFieldState(),
                            modifier = Modifier
                                .fillMaxWidth()
                                .clearFocusOnKeyboardDismiss(),
                            textStyle = FWTheme.typography.headline.copy(color = FWTheme.colors.textPrimary),
                            keyboardOptions = KeyboardOptions(
                                capitalization = KeyboardCapitalization.Sentences,
                                imeAction = ImeAction.Done
                            ),
                            cursorBrush = SolidColor(FWTheme.colors.textPrimary),
                            lineLimits = TextFieldLineLimits.SingleLine
                        )
                    }
                }
                // Divider under the name row. It is drawn as a 1dp tall full-width Spacer with the
                // outline colour as background.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(FWTheme.colors.outline)
                )
                // Quantity
                if(showQuantity) {
                    // Only composed when showQuantity is true. A tap only sets showQuantityPicker,
                    // and the caller is the one that shows the picker.
                    FWFieldText(
                        onClick = {
                            showQuantityPicker.value = true
                        },
                        icon = {
                            Icon(
                                imageVector = Icons.Default.ShoppingCart,
                                contentDescription = "",
                                tint = FWTheme.colors.textPrimary
                            )
                        }
                    ) {
                        // Read once so the null check and the 0f check below use the same value.
                        val quantity = state.value.quantity
                        // The label falls back to the picker title when the quantity is null or
                        // exactly 0f. For example a quantity of 2.5f with unit null is formatted
                        // by getTranslatedUnitIfAvailable with the unit "pc", and 0f shows the
                        // title.
                        Text(
                            text = if (quantity != null && quantity != 0f) {
                                // The unit is passed as "pc" whenever the bean's unit is null, so
                                // the quantity is never formatted without a unit.
                                CustomQuantitiesViewModel.getTranslatedUnitIfAvailable(
                                    quantity,
                                    state.value.unit ?: "pc"
                                )
                            } else {
                                // Placeholder shown when no quantity is set. A zero quantity
                                // counts as unset here.
                                stringResource(R.string.list_item_quantity_picker_title)
                            },
                            color = FWTheme.colors.textPrimary,
                            style = FWTheme.typography.body
                        )
                    }
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .background(FWTheme.colors.outline)
                    )
                }

                // Category
                val onCategoryClick = remember(activity, display, state, model) {
                    {
                        // Does nothing when either the activity or the list display is missing.
                        // The chooser needs the activity's supportFragmentManager, and it takes
                        // its categories from display.taskCategories.
                        if (activity != null && display != null) {
                            // Maps each category to a chooser item. A category with a non-blank
                            // emoji shows that emoji, while a null or blank emoji gets the ic_tag
                            // drawable instead. The category bean itself is stored as the item's
                            // object so the selection can be mapped back to it.
                            val items = display.taskCategories.map { category ->
                                if (!category.emoji.isNullOrBlank()) {
                                    // Emoji variant: name, emoji text and the category bean as
                                    // payload.
                                    GenericChooserItem(
                                        category.name,
                                        category.emoji,
                                        category
                                    )
                                } else {
                                    // Drawable variant: no emoji text (null) and ic_tag as the
                                    // icon, with the same bean payload.
                                    GenericChooserItemWithDrawable(
                                        category.name,
                                        null,
                                        R.drawable.ic_tag,
                                        category
                                    )
                                }
                            }.toMutableList()

                            // entry for tasks without category, always first
                            items.add(
                                0,
                                GenericChooserItem(
                                    activity.getString(R.string.common_uncategorized),
                                    activity.getString(R.string.common_emoji_uncategorized),
                                    null
                                )
                            )

                            // Finds the entry to mark as selected by comparing metaIds. The
                            // uncategorized entry's payload is null, so the safe cast yields a
                            // null metaId. It therefore matches when taskCategoryId is null and
                            // gives index 0. If no category matches the current id, indexOfFirst
                            // returns -1.
                            val selectedIndex = items.indexOfFirst {
                                (it.mObject as TaskCategoryBean?)?.metaId == state.value.taskCategoryId
                            }

                            // Opens the category sheet with the prepended list and the computed
                            // selected index. The chooser reports back through
                            // TaskCategoryChooserListener, which is given the same state, activity
                            // and model. The title and the new-category label are read from the
                            // application context.
                            GenericBottomSheetChooser(
                                TaskCategoryChooserListener(state, activity, model),
                                DralaDexApplication.getApplication()
                                    .getString(R.string.budget_transaction_pick_category),
                                false,
                                true,
                                DralaDexApplication.getApplication()
                                    .getString(R.string.new_category),
                                false
                            ).showForList(
                                activity.supportFragmentManager,
                                items.toMutableList(),
                                selectedIndex
                            )
                        }
                    }
                }
                // The icon and label come from the selectedCategory parameter, not from
                // state.value.taskCategoryId. The caller must therefore update selectedCategory
                // for a new pick to show here.
                FWFieldText(
                    onClick = onCategoryClick,
                    icon = {
                        Text(
                            text = selectedCategory?.emoji?: stringResource(R.string.common_emoji_uncategorized),
                            style = FWTheme.typography.headline
                        )
                    }
                ) {
                    // Shows the uncategorized string when no category is selected, matching the
                    // first entry of the chooser.
                    Text(
                        text = selectedCategory?.name ?: stringResource(R.string.common_uncategorized),
                        color = FWTheme.colors.textPrimary,
                        style = FWTheme.typography.body
                    )
                }
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(FWTheme.colors.outline)
                )

                // Assignees
                FWFieldText(
                    onClick = {
                        showAssigneesSheet.value = true
                    },
                    icon = {
                        Icon(
                            imageVector = Icons.Default.Person,
                            contentDescription = "",
                            tint = FWTheme.colors.textPrimary
                        )
                    },
                    iconAlignment = Alignment.Top
                ) {
                    Row {
                    }
                    // Builds one annotated string: the title in the row's dimmed colour, then the
                    // assignee names in the primary colour.
                    Text(
                        text = buildAnnotatedString {
                            // Title text, which takes the dimmed textPrimary colour passed to Text
                            // below.
                            append(stringResource(R.string.task_detail_txtAssignees_title))
                            // Only the text appended inside this block takes the primary colour,
                            // so the names stand out from the dimmed title.
                            withStyle(
                                style = SpanStyle(
                                    color = FWTheme.colors.primary
                                )
                            ) {
                                // Nothing is appended when assigneeIds is null. An empty list
                                // still appends a single space.
                                state.value.assigneeIds?.let {
                                    // Each id is wrapped as an account MetaId and looked up in
                                    // profileMap. Ids with no profile or no first name are dropped
                                    // by mapNotNull. For example three ids where one has no
                                    // profile give " " plus two first names joined by "," with no
                                    // space after the comma.
                                    append(" " + it.mapNotNull { assigneeId -> display?.profileMap?.get(
                                        MetaId(
                                            MetaIdTypeEnum.account, assigneeId
                                        )
                                    )?.firstName }.joinToString(","))
                                }
                            }
                        }, color = FWTheme.colors.textPrimary.copy(alpha = 0.5f),
                        style = FWTheme.typography.body
                    )
                }
                // Divider between assignees and due date.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(FWTheme.colors.outline)
                )

                // Due date
                FWFieldText(
                    modifier = Modifier.defaultMinSize(minHeight = 48.dp),
                    onClick = {
                        showDateTimeDialog.value = true
                    },
                    icon = {
                        Icon(
                            imageVector = Icons.Default.DateRange,
                            contentDescription = "",
                            tint = FWTheme.colors.textPrimary
                        )
                    },
                    trailing = {
                        Row(
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The trailing part is only filled when a due date exists. Both nested
                            // lets skip the time, spacer and clear icon when dueDate is null.
                            val date = state.value.dueDate
                            date?.let {
                                // FORMAT_SHOW_TIME alone formats just the time of day, using the
                                // activity for the locale and the 12/24 hour setting. The date
                                // part is shown separately in the main text below.
                                DateUtils.formatDateTime(activity, it.time, DateUtils.FORMAT_SHOW_TIME)
                            }?.let {
                                // Tapping the time opens the time-only dialog through
                                // showTimeDialog. Tapping the rest of the row opens the date and
                                // time dialog instead.
                                Text(
                                    text = it,
                                    modifier = Modifier.clickable { showTimeDialog.value = true },
                                    color = FWTheme.colors.textPrimary.copy(alpha = 1f),
                                    style = FWTheme.typography.body
                                )
                                // Gap between the time text and the clear icon.
                                Spacer(modifier = Modifier.width(8.dp))
                                // Clear button for the due date, 24dp in size.
                                Image(
                                    painter = painterResource(R.drawable.ic_close_icon_with_background_dark),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .size(24.dp)
                                        .clickable {
                                            // Reassigning state.value is what notifies Compose.
                                            // Setting fields on the current bean alone would not
                                            // trigger recomposition.
                                            state.value =
                                                SerializationUtil.copy(state.value).apply {
                                                    // The recurrence descriptor is cleared together with
                                                    // the date because the recurrence label below is
                                                    // built with state.value.dueDate.
                                                    dueDate = null
                                                    recurrencyDescriptor = null
                                                }
                                        })
                            }
                        }
                    },
                    iconAlignment = Alignment.Top,
                    trailingAlignment = Alignment.CenterVertically
                ) {
                    // Date part only: weekday, day, abbreviated month and year. It is null when
                    // there is no due date, which selects the placeholder below.
                    val formattedDate = state.value.dueDate?.let {
                        DateUtils.formatDateTime(
                            activity,
                            it.time,
                            DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_ABBREV_WEEKDAY or
                                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or
                                DateUtils.FORMAT_SHOW_WEEKDAY
                        )
                    }
                    // The placeholder is drawn at half alpha and a real date at full alpha. Both
                    // decisions hinge on formattedDate being null.
                    Text(
                        text = formattedDate ?: stringResource(R.string.task_edit_btnDueDateDate_empty),
                        color = FWTheme.colors.textPrimary.copy(alpha = if (formattedDate == null) 0.5f else 1f),
                        style = FWTheme.typography.body
                    )
                }

                // Reminder
                if (state.value.reminder != null) {
                    // The reminder row exists only while the bean has a reminder. A tap wraps the
                    // reminder in a CustomReminderBean and launches ReminderActivity through the
                    // caller's launcher. It passes the bean under "EVENT_REMINDER" and true under
                    // "NO_COLORED_BAR". Any edited reminder comes back through the launcher's
                    // result callback, which the caller owns.
                    FWFieldText(
                        modifier = Modifier.defaultMinSize(minHeight = 48.dp),
                        onClick = {
                            val reminderBean = CustomReminderBean(
                                state.value.reminder, true, context, true, false
                            )
                            val intent = Intent(activity, ReminderActivity::class.java)
                            intent.putExtra("EVENT_REMINDER", reminderBean as Serializable)
                            intent.putExtra("NO_COLORED_BAR", true)
                            launcher.launch(intent)
                        },
                        icon = {
                            Icon(
                                imageVector = Icons.Default.Notifications,
                                contentDescription = "",
                                tint = FWTheme.colors.textPrimary
                            )
                        },
                        trailing = {
                            Image(
                                painter = painterResource(R.drawable.ic_close_icon_with_background_dark),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(24.dp)
                                    .clickable {
                                        // Removes the reminder by writing a new state value.
                                        // Because the row is only shown for a non-null reminder,
                                        // this also removes the row itself.
                                        state.value =
                                            SerializationUtil.copy(state.value).apply {
                                                // Only the reminder is cleared. The due date and
                                                // recurrence are kept.
                                                this.reminder = null
                                            }
                                    })
                        },
                        iconAlignment = Alignment.Top,
                        trailingAlignment = Alignment.CenterVertically
                    ) {
                        Row {
                        }
                        // The label is built from a fresh CustomReminderBean with the same
                        // arguments as the click handler. An empty string is shown if it has no
                        // reminderLabel.
                        Text(
                            text = CustomReminderBean(
                                state.value.reminder, true, context, true, false
                            ).reminderLabel ?: "",
                            color = FWTheme.colors.textPrimary,
                            style = FWTheme.typography.body
                        )
                    }
                }
                // This divider sits outside the reminder condition, so it is drawn even when the
                // reminder row is absent.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(FWTheme.colors.outline)
                )

                // Recurrency
                FWFieldText(
                    onClick = {
                        if (repeatingTasksEnabled?.value == true) {
                            // Opens the recurrence dialog only when repeatingTasksEnabled is
                            // exactly true. A null state or false routes to the REPEATING_TASKS
                            // feature suggestion instead, if a callback is given. The premium tag
                            // in the trailing slot is drawn only for false, so a null state shows
                            // no tag but still suggests the feature.
                            showCustomRepeatingDialog.value = true
                        } else onSuggestFeature?.invoke(Features.Feature.REPEATING_TASKS)
                    },
                    icon = {
                        Icon(
                            imageVector = Icons.Default.Refresh,
                            contentDescription = "",
                            tint = FWTheme.colors.textPrimary
                        )
                    },
                    trailing = {
                        if (repeatingTasksEnabled?.value == false)
                            Image(
                                painter = painterResource(R.drawable.ic_premium_tag_variant),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(24.dp)
                            )
                    },
                    iconAlignment = Alignment.Top
                ) {
                    // A descriptor with recurrency NONE is treated like no descriptor, and the
                    // dimmed placeholder is shown.
                    if (state.value.recurrencyDescriptor != null &&
                        state.value.recurrencyDescriptor.recurrency != RecurrencyEnum.NONE
                    ) {
                        // Wraps the descriptor with the due date and the activity. Its recurrency,
                        // interval, byDay and byMonthDay fields drive the choice of label below.
                        val recurrenceBean = CustomRecurrenceBean(
                            state.value.recurrencyDescriptor, true, activity, state.value.dueDate
                        )
                        // A rule counts as simple only when all three hold: no byDay, byMonthDay
                        // null or "-1", and interval null or 1. For example a weekly rule with
                        // interval 2 fails the interval check and goes to the custom label branch.
                        val label = if (recurrenceBean.byDay == null &&
                            (recurrenceBean.byMonthDay == null || recurrenceBean.byMonthDay == "-1") &&
                            (recurrenceBean.interval == null || recurrenceBean.interval == 1)
                        ) {
                            // simple recurrence: use the label of the matching standard recurrence
                            StandardRecurrenceEnum.values().lastOrNull {
                                // Matches both the recurrency and byMonthDay, so a simple rule
                                // with byMonthDay "-1" only matches an enum entry with the same
                                // value. lastOrNull takes the last matching entry when several
                                // match. With no match, the one-time-only string is used.
                                it.rec == recurrenceBean.recurrency && it.byMonthDay == recurrenceBean.byMonthDay
                            }?.let { stringResource(it.label) }
                                ?: stringResource(R.string.recurrence_one_time_only)
                        } else {
                            val calendar = Calendar.getInstance()
                            calendar.time = state.value.dueDate
                            calendar.get(Calendar.DAY_OF_MONTH)
                            // Custom rules get a composed label from the activity, using
                            // recurrency, interval, byDay and byMonthDay, with null in the fourth
                            // argument position.
                            CustomRecurrenceBean.composeCustomLabel(
                                activity!!,
                                recurrenceBean.recurrency,
                                recurrenceBean.interval,
                                recurrenceBean.byDay,
                                null,
                                recurrenceBean.byMonthDay
                            )
                        }
                        // composeCustomLabel may return null, in which case the row shows no text
                        // at all rather than the placeholder.
                        if (label != null) {
                            Text(
                                text = label,
                                color = FWTheme.colors.textPrimary,
                                style = FWTheme.typography.body
                            )
                        }
                    } else {
                        // Placeholder when the task has no active recurrence, dimmed like the
                        // other empty fields.
                        Text(
                            text = stringResource(R.string.event_edit_recurrency),
                            color = FWTheme.colors.textPrimary.copy(alpha = 0.5f),
                            style = FWTheme.typography.body
                        )
                    }
                }
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(FWTheme.colors.outline)
                )

                // Attachments: a single image is shown as a preview, anything else as a file row
                val showSingleImage = attachments.size == 1 && attachments[0].let { media ->
                    FileManagerFolderItemViewModel.FileManagerFileViewModel.getFileTypeFromMime(
                        media.localMedia?.mimetype ?: media.serverMedia?.mimeType ?: ""
                    ) == FileManagerFolderItemViewModel.FileManagerFileViewModel.FileType.IMAGE
                }
                // showSingleImage is true only when the list holds exactly one item and that
                // item's MIME type maps to IMAGE. The type is read from local media first, then
                // server media, then "". With two images, or one PDF, every item is drawn as a
                // file row instead.
                attachments.forEachIndexed { index, media ->
                    val mimetype = media.localMedia?.mimetype ?: media.serverMedia?.mimeType
                    // type stays null when neither local nor server media carries a MIME type,
                    // which selects the fallback icon and tint below.
                    val type = mimetype?.let {
                        FileManagerFolderItemViewModel.FileManagerFileViewModel.getFileTypeFromMime(it)
                    }
                    // Preview branch. It is only reachable with one item, so the loop draws a
                    // single preview.
                    if (showSingleImage) {
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(FWTheme.colors.surfaceContainer)
                                .padding(horizontal = 14.dp, vertical = 10.dp)
                        ) {
                            // Prefers the local temp file and falls back to the server picture URL
                            // as a string. Crop scaling fills the full width and clips to 8dp
                            // corners.
                            AsyncImage(
                                model = media.localMedia?.localTempFileOrLoad
                                    ?: media.serverMedia?.pictureUrl?.toString(),
                                contentDescription = null,
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clip(RoundedCornerShape(8.dp)),
                                contentScale = ContentScale.Crop
                            )
                        }
                        // Divider under the image preview.
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(1.dp)
                                .background(FWTheme.colors.outline)
                        )
                    } else {
                        // File row: the icon and colour come from the file type, with ic_photo and
                        // a dimmed tint when the type is unknown. The trailing close icon calls
                        // removeAt(index) on the shared list. That recomposes the list and shifts
                        // the later indices down.
                        FWFieldText(
                            icon = {
                                Icon(
                                    painter = painterResource(type?.icon ?: R.drawable.ic_photo),
                                    contentDescription = "",
                                    modifier = Modifier,
                                    tint = if (type != null) {
                                        // Colour resource defined by the file type.
                                        colorResource(type.defaultColor)
                                    } else {
                                        // Dimmed tint used when the file type could not be
                                        // determined.
                                        FWTheme.colors.textPrimary.copy(alpha = 0.5f)
                                    }
                                )
                            },
                            trailing = {
                                Icon(
                                    painter = painterResource(R.drawable.ic_close_12dp),
                                    contentDescription = "",
                                    modifier = Modifier.clickable { attachments.removeAt(index) },
                                    tint = FWTheme.colors.textPrimary.copy(alpha = 0.5f)
                                )
                            },
                            iconAlignment = Alignment.Top
                        ) {
                            // Name fallback chain: a non-blank local name, then the last path
                            // segment of the local temp file, then the server name, then "". For
                            // example a temp file "/cache/tmp/scan.pdf" with a blank local name
                            // shows "scan.pdf".
                            val name = media.localMedia?.name?.takeIf { it.isNotBlank() }
                                ?: media.localMedia?.localTempFileOrLoad?.toString()
                                    ?.let { File(it).name }?.takeIf { it.isNotBlank() }
                                ?: media.serverMedia?.name
                                ?: ""
                            // Limited to one line so long file names do not grow the row.
                            Text(
                                text = name,
                                color = FWTheme.colors.textPrimary,
                                maxLines = 1,
                                style = FWTheme.typography.body
                            )
                        }
                        // Divider under each file row.
                        Spacer(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(1.dp)
                                .background(FWTheme.colors.outline)
                        )
                    }
                }
                // Below the limit the add callback runs. At or above it the snackbar is shown. For
                // example with attachmentLimit 3 and three items the tap shows the snackbar. The
                // premium tag in the trailing slot appears only for non-premium users who have
                // reached the limit.
                FWFieldText(
                    onClick = {
                        if (attachments.size < attachmentLimit) {
                            // The caller owns picking the file and adding it to attachments.
                            onAddAttachment()
                        } else {
                            // Passes the premium flag so that only non-premium users get the
                            // upgrade action on the snackbar.
                            showAttachmentLimitReachedSnackbar(
                                view = view,
                                message = getAttachmentLimitReachedMessage(context, attachmentLimit),
                                isPremium = isPremium,
                                onSuggestFeature = onSuggestFeature
                            )
                        }
                    },
                    icon = {
                        Icon(
                            imageVector = Icons.Default.Add,
                            contentDescription = "",
                            tint = FWTheme.colors.textPrimary
                        )
                    },
                    trailing = {
                        if (!isPremium && attachments.size >= attachmentLimit)
                            Image(
                                painter = painterResource(R.drawable.ic_premium_tag_variant),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(24.dp)
                            )
                    },
                    iconAlignment = Alignment.Top
                ) {
                    // Row label for adding an attachment.
                    Text(
                        text = stringResource(R.string.common_add_attachment), color = FWTheme.colors.textPrimary
                    )
                }
                // Divider between attachments and description.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(FWTheme.colors.outline)
                )

                // Description
                FWFieldText(
                    onClick = {},
                    icon = {
                        Icon(
                            imageVector = Icons.Default.Info,
                            contentDescription = "",
                            tint = FWTheme.colors.textPrimary
                        )
                    },
                    iconAlignment = Alignment.Top
                ) {
                    // 2dp vertical padding around the stacked hint and field.
                    Box(modifier = Modifier.padding(vertical = 2.dp)) {
                        // Unlike the name hint, this check uses isNullOrEmpty. A description of
                        // only spaces therefore hides the hint, while a missing model shows it.
                        if (model?.descriptionFieldState?.text.isNullOrEmpty()) {
                            Text(
                                text = stringResource(R.string.event_edit_description),
                                color = FWTheme.colors.textPrimary.copy(alpha = 0.5f),
                                style = FWTheme.typography.body
                            )
                        }
                        // Multi-line field with no line limits, an 80dp minimum height and no IME
                        // action, so the Enter key inserts new lines. It falls back to an empty
                        // TextFieldState when there is no model.
                        BasicTextField(
                            state = model?.descriptionFieldState ?: TextFieldState(),
                            modifier = Modifier
                                .fillMaxWidth()
                                .clearFocusOnKeyboardDismiss()
                                .defaultMinSize(minHeight = 80.dp),
                            textStyle = FWTheme.typography.body.copy(color = FWTheme.colors.textPrimary),
                            keyboardOptions = KeyboardOptions(
                                capitalization = KeyboardCapitalization.Sentences,
                                imeAction = ImeAction.None
                            ),
                            cursorBrush = SolidColor(FWTheme.colors.textPrimary)
                        )
                    }
                }
            }
        }
    }

}

/**
 * Shows the attachment limit message on the given view. For non-premium users it also adds an
 * action that offers the FILER feature.
 */
internal fun showAttachmentLimitReachedSnackbar(
    view: View,
    message: String,
    isPremium: Boolean,
    onSuggestFeature: ((Features.Feature) -> Unit)?
) {
    // 6000 is a custom duration in milliseconds, which Snackbar.make accepts alongside its LENGTH
    // constants.
    val snackbar = Snackbar.make(view, message, 6000)
    // Premium users get the message only. A null onSuggestFeature still shows the action button,
    // but tapping it does nothing.
    if (!isPremium) {
        snackbar.setAction(
            view.context.getString(R.string.navigationDrawer_bottomButton_txtPremium)
        ) {
            onSuggestFeature?.invoke(Features.Feature.FILER)
        }
    }
    // Nothing appears until show() is called, so the action must be set before this line.
    snackbar.show()
}

/**
 * Picks singular or plural wording by the limit value.
 */
internal fun getAttachmentLimitReachedMessage(context: Context, maxAttachments: Int): String {
    // A limit of 1 uses the singular string, which takes no number.
    return if (maxAttachments == 1) {
        context.getString(R.string.task_list_max_attachment)
    } else {
        // Any other limit, for example 5, is passed as the format argument of the plural string.
        context.getString(R.string.task_list_max_attachments, maxAttachments)
    }
}
