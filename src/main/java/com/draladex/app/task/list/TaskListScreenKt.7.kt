package com.draladex.app.task.list

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.text.format.DateFormat
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.appcompat.app.AlertDialog
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import com.draladex.R
import com.draladex.app.common.composetheme.components.FWDatePickerDialog
import com.draladex.app.common.composetheme.components.FWTimePickerDialog
import com.draladex.app.common.views.GenericBottomSheetMenuDialog
import com.draladex.app.media.android.pick.MediaMultiplePickActivity
import com.draladex.app.photo.viewer.PhotoViewerActivity
import com.draladex.app.premium.Features
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.util.SerializationUtil
import com.draladex.util.dialog.DialogUtil
import com.draladex.util.media.Media
import com.dranero.fiz.api.event.ReminderTypeEnum
import com.dranero.fiz.api.event.ReminderUnitEnum
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.api.task.TaskInputBean
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneOffset
import java.util.Calendar

@Composable
fun DueDatePicker(
    modifier: Modifier = Modifier,
    taskInputBean: MutableState<TaskInputBean>,
    focusRequester: FocusRequester?,
    showDueDatePicker: MutableState<Boolean>,
) {
    // The same system zone must be used when seeding the picker and when reading the picked date
    // back; otherwise the day can shift by one.
    val timeZone = java.time.ZoneId.systemDefault()
    val context = LocalContext.current

    val datePickerState = rememberDatePickerState()

    // As TaskInputBean dueDate is already selected with timezone, we need to use the same timezone to convert the date
    // in order to give it to the datePickerState that doesn't have any timezone and works with UTC time
    datePickerState.selectedDateMillis =
        (taskInputBean.value.dueDate?.toInstant()?.atZone(timeZone)?.toLocalDate()
            ?: LocalDate.now(timeZone))
            .atStartOfDay(ZoneOffset.UTC)
            .toInstant()
            .toEpochMilli()

    // The picker hands back UTC midnight of the chosen day. Only that calendar date is kept, and
    // it is combined with the current local time of day, with seconds and nanos zeroed. A new copy
    // is written back to the state rather than editing the held bean in place.
    val onDateSelected: (Long) -> Unit = {
        // The datePickerState is using UTC time by default as it doesn't have any timezone, so we need to convert it to system timezone
        val newDate = Instant.ofEpochMilli(it)
            .atZone(ZoneOffset.UTC)
            .toLocalDate()
            .atTime(LocalTime.now(timeZone))
            .atZone(timeZone)
            .withSecond(0)
            .withNano(0)
            .toInstant()

        val taskInputBeanClone = SerializationUtil.copy(taskInputBean.value)
        taskInputBeanClone.dueDate = java.util.Date.from(newDate)
        // If no reminder has been set, we set a default snooze reminder
        if (taskInputBeanClone.reminder == null) {
            // The 30-minute snooze reminder is added only when the task has no reminder yet, so a
            // reminder the user already chose is kept when the date changes.
            val defaultReminder = CustomReminderBean()
            defaultReminder.reminderType = ReminderTypeEnum.SNOOZE
            defaultReminder.reminderUnit = ReminderUnitEnum.MINUTE
            defaultReminder.reminderValue = 30
            defaultReminder.isSelected = true
            defaultReminder.setReminderLabel(context, true, false)
            taskInputBeanClone.reminder = defaultReminder
        }
        taskInputBean.value = taskInputBeanClone
    }

    // Closing the picker returns focus to the field that opened it.
    val onDismiss: () -> Unit = {
        showDueDatePicker.value = false
        focusRequester?.requestFocus()
    }

    FWDatePickerDialog(
        datePickerState,
        onDateSelected,
        onDismiss,
    )
}

@Composable
fun DueTimePicker(
    modifier: Modifier = Modifier,
    taskInputBean: MutableState<TaskInputBean>,
    focusRequester: FocusRequester?,
    showDueTimePicker: MutableState<Boolean>,
) {
    // With no due date, the calendar stays at the current time, so the picker opens on the current
    // hour and minute.
    val calendar = Calendar.getInstance()
    taskInputBean.value.dueDate?.let {
        calendar.time = it
    }

    val context = LocalContext.current

    // The 12- or 24-hour layout follows the device setting.
    val timePickerState = rememberTimePickerState(
        initialHour = calendar.get(Calendar.HOUR_OF_DAY),
        initialMinute = calendar.get(Calendar.MINUTE),
        is24Hour = DateFormat.is24HourFormat(LocalContext.current),
    )

    // The date part comes from the due date, or from today when there is none. Only the hour and
    // minute are replaced.
    val onTimeSet: (Int, Int) -> Unit = { hour, minute ->
        val cal = Calendar.getInstance()
        cal.time = calendar.time
        cal.set(Calendar.HOUR_OF_DAY, hour)
        cal.set(Calendar.MINUTE, minute)
        cal.set(Calendar.SECOND, 0)
        val taskInputBeanClone = SerializationUtil.copy(taskInputBean.value)
        taskInputBeanClone.dueDate = cal.time
        if (taskInputBeanClone.reminder == null) {
            // This matches the default reminder in DueDatePicker, so setting either the date or
            // the time first gives the same reminder.
            val defaultReminder = CustomReminderBean()
            defaultReminder.reminderType = ReminderTypeEnum.SNOOZE
            defaultReminder.reminderUnit = ReminderUnitEnum.MINUTE
            defaultReminder.reminderValue = 30
            defaultReminder.isSelected = true
            defaultReminder.setReminderLabel(context, true, false)
            taskInputBeanClone.reminder = defaultReminder
        }
        taskInputBean.value = taskInputBeanClone
        focusRequester?.requestFocus()
    }

    val onDismiss: () -> Unit = {
        showDueTimePicker.value = false
        focusRequester?.requestFocus()
    }

    // The first parameter keeps its default value
    FWTimePickerDialog(
        timePickerState = timePickerState,
        onConfirm = onTimeSet,
        onDismiss = onDismiss,
    )
}

/**
 * Shows the attachment options bottom sheet (gallery, camera, document, file)
 */
fun showAttachmentBottomSheet(
    context: Context,
    isPremium: Boolean,
    onPickFromGallery: () -> Unit,
    onPickFromCamera: () -> Unit,
    onPickFromFile: () -> Unit,
    onPickFromDocument: () -> Unit,
    onSuggestFeature: (Features.Feature) -> Unit,
) {
    // The context must be a FragmentActivity, or this cast throws.
    val fm = (context as FragmentActivity).supportFragmentManager
    val items = arrayListOf<GenericBottomSheetMenuDialog.GenericMenuDialogItem>()

    items.add(
        GenericBottomSheetMenuDialog.GenericMenuDialogItem(
            R.string.files_upload_options_media_library,
            R.drawable.ic_photo_album,
            onClickListener = onPickFromGallery
        )
    )
    items.add(
        GenericBottomSheetMenuDialog.GenericMenuDialogItem(
            R.string.files_upload_options_use_camera,
            R.drawable.ic_camera,
            onClickListener = onPickFromCamera
        )
    )
    // Non-premium users still see this item, marked with the premium tag and colour. Tapping it
    // only offers the FILER feature.
    items.add(
        GenericBottomSheetMenuDialog.GenericMenuDialogItem(
            R.string.files_attach_document,
            R.drawable.ic_folder,
            if (isPremium) null else R.drawable.ic_premium_tag_variant,
            null,
            if (isPremium) null else R.color.premium_feature_color,
            onClickListener = {
                if (isPremium) {
                    onPickFromDocument()
                } else {
                    onSuggestFeature(Features.Feature.FILER)
                }
            }
        )
    )
    items.add(
        GenericBottomSheetMenuDialog.GenericMenuDialogItem(
            R.string.files_attach_file,
            R.drawable.ic_upload_file,
            if (isPremium) null else R.drawable.ic_premium_tag_variant,
            null,
            if (isPremium) null else R.color.premium_feature_color,
            onClickListener = {
                if (isPremium) {
                    onPickFromFile()
                } else {
                    onSuggestFeature(Features.Feature.FILER)
                }
            }
        )
    )

    GenericBottomSheetMenuDialog(
        context.getString(R.string.common_add_attachment),
        items
    ).show(fm, "attachment")
}

/**
 * Shows the image picker dialog for replacing or deleting an existing image
 */
fun showImagePickerDialog(
    context: Context,
    it: Media?,
    launcheMediaPicker: ManagedActivityResultLauncher<Intent, ActivityResult>,
    media: MutableState<Media?>,
    focusRequester: FocusRequester?,
) {
    // With no current image, the picker opens directly; otherwise the user first chooses to view,
    // replace or delete it.
    if (it != null) {
        val builder = AlertDialog.Builder(context)
            .setCancelable(true)
            .setItems(R.array.task_detail_picture_options) { di: DialogInterface, which: Int ->
                when (which) {
                    0 -> launchImageViewer(context, it, launcheMediaPicker)
                    1 -> launchImagePicker(context, launcheMediaPicker)
                    2 -> {
                        media.value = null
                        focusRequester?.requestFocus()
                    }
                }
                DialogUtil.dismiss(di)
            }
            .setOnCancelListener {
                focusRequester?.requestFocus()
            }
        builder.show()
    } else {
        launchImagePicker(context, launcheMediaPicker)
    }
}

/**
 * Launches the image viewer
 */
fun launchImageViewer(
    context: Context,
    it: Media,
    launcheMediaPicker: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    val intent = Intent(context, PhotoViewerActivity::class.java)
    intent.putExtra(PhotoViewerActivity.EXTRA_IMAGE_URI, it.uri.toString())
    // The viewer is launched through the picker launcher, so its result arrives in the same
    // callback as a picked image.
    launcheMediaPicker.launch(intent)
}

/**
 * Launches the image picker
 */
fun launchImagePicker(
    context: Context,
    launcheMediaPicker: ManagedActivityResultLauncher<Intent, ActivityResult>,
) {
    val intent = Intent(context, MediaMultiplePickActivity::class.java)
    // Only one still image can be picked.
    intent.putExtra(MediaMultiplePickActivity.EXTRA_WITH_VIDEOS, false)
    intent.putExtra(MediaMultiplePickActivity.EXTRA_SINGLE_MODE, true)
    launcheMediaPicker.launch(intent)
}

/**
 * Retrieve the recurrency type from the task input bean
 */
fun getRecurrenceType(taskInputBean: TaskInputBean?): RecurrencyEnum? {
    // A missing bean or a missing recurrency descriptor both count as no recurrence.
    if (taskInputBean == null) {
        return RecurrencyEnum.NONE
    }
    val recurrencyDescriptor = taskInputBean.recurrencyDescriptor
    if (recurrencyDescriptor == null) {
        return RecurrencyEnum.NONE
    }
    // WEEKLY with interval 2 is reported as BIWEEKLY. This check must run before the interval-1
    // rule below, which would otherwise return null for it.
    if (recurrencyDescriptor.recurrency == RecurrencyEnum.WEEKLY && recurrencyDescriptor.interval != null && recurrencyDescriptor.interval == 2) {
        return RecurrencyEnum.BIWEEKLY
    }
    // Any interval other than exactly 1 on a recurrency other than NONE or BIWEEKLY returns null,
    // e.g. MONTHLY with interval 3, or DAILY with a null interval; DAILY with interval 1 returns
    // DAILY.
    return if ((recurrencyDescriptor.interval == null || recurrencyDescriptor.interval != 1) &&
        recurrencyDescriptor.recurrency != RecurrencyEnum.NONE && recurrencyDescriptor.recurrency != RecurrencyEnum.BIWEEKLY
    ) {
        null// Not managed case
    } else recurrencyDescriptor.recurrency
}
