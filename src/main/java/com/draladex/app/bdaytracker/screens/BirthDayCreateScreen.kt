package com.draladex.app.bdaytracker.screens

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.emoji2.emojipicker.EmojiPickerView
import coil.compose.AsyncImage
import com.draladex.R
import com.draladex.app.bdaytracker.AddPhotoOrEmojiBottomSheet
import com.draladex.app.bdaytracker.BirthdayTrackerActivity
import com.draladex.app.bdaytracker.NoteBottomSheet
import com.draladex.app.bdaytracker.SpecialDaysColorPrefs
import com.draladex.app.bdaytracker.SpecialDaysViewModel
import com.draladex.app.bdaytracker.isBirthdayType
import com.draladex.app.bdaytracker.onAddReminderClick
import com.draladex.app.bdaytracker.onReminderClick
import com.draladex.app.bdaytracker.setReminderFromResult
import com.draladex.app.common.composetheme.components.FWButton
import com.draladex.app.common.composetheme.components.FWFieldSwitch
import com.draladex.app.common.composetheme.components.FWFieldText
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.widget.AvatarView
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.event.EventTypeEnum
import com.dranero.fiz.api.event.RecurrencyDescriptor
import com.dranero.fiz.api.task.RecurrencyEnum
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Create or edit form of a birthday, anniversary or celebration: photo or emoji, name, date (the
 * year is optional), yearly repetition for celebrations, members, reminders and a note. Every
 * change goes to [onUpdateNewEvent] as a new copy of [currentEvent]; [onCreateEvent] receives the
 * event to save, [onCancelCreation] closes without saving.
 */
@Composable
fun BirthDayCreateScreen(
    modifier: Modifier = Modifier,
    eventType: EventTypeEnum,
    familyMembers: List<IExtendedFamilyMember>,
    currentEvent: SpecialDaysViewModel.AddEditEventObject,
    activity: BirthdayTrackerActivity?,
    colorPrefs: SpecialDaysColorPrefs = SpecialDaysColorPrefs(),
    isDuplicate: Boolean = false,
    onCreateEvent: (SpecialDaysViewModel.AddEditEventObject) -> Unit,
    onCancelCreation: () -> Unit,
    onUpdateNewEvent: (SpecialDaysViewModel.AddEditEventObject) -> Unit,
) {
    val context = LocalContext.current
    val localView = LocalView.current
    // The launchers' callbacks outlive a composition, so they read the latest event through this.
    val latestEvent by rememberUpdatedState(currentEvent)
    val showDatePicker = remember { mutableStateOf(false) }
    val showPhotoOrEmojiSheet = remember { mutableStateOf(false) }
    val showEmojiPickerView = remember { mutableStateOf(false) }
    val showNoteSheet = remember { mutableStateOf(false) }
    val reminderPosition = remember { mutableIntStateOf(-1) }
    // A birthday made here is a custom one; the members' own birthdays come from their profiles.
    val isBirthday = eventType.isBirthdayType() || eventType == EventTypeEnum.BIRTHDAY_CUSTOM

    // A new event (not an edit, not a duplicate) takes the family's default colour for its type.
    LaunchedEffect(colorPrefs) {
        val preferred = colorPrefs.forType(eventType)
        if (currentEvent.metaId == null && !isDuplicate && preferred != null && preferred.cc != currentEvent.color.cc) {
            onUpdateNewEvent(currentEvent.copy(color = preferred))
        }
    }

    val reminderLauncher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val reminders = setReminderFromResult(reminderPosition.intValue, ArrayList(latestEvent.reminderBean), result)
        onUpdateNewEvent(latestEvent.copy(reminderBean = reminders))
    }
    val galleryLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
        if (uri != null) {
            // The event keeps the uri until it is uploaded, so read access must survive.
            activity?.grantUriPermission(uri)
            onUpdateNewEvent(
                latestEvent.copy(
                    emojiOrPhoto = SpecialDaysViewModel.EmojiOrPhoto(null, latestEvent.emojiOrPhoto.emojiDefault, uri)
                )
            )
        }
    }

    DralaDexTheme {
        Column(
            modifier = modifier
                .background(FWTheme.colors.surface)
                .fillMaxSize()
        ) {
            /* Top bar: close, title, save */
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 8.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                IconButton(onClick = onCancelCreation) {
                    ComposableSingletonsCreateEvent.closeIcon()
                }
                Text(
                    modifier = Modifier.weight(1f),
                    text = stringResource(
                        when {
                            isBirthday -> R.string.special_days_create_event_dispatcher_birthday_title
                            eventType == EventTypeEnum.ANNIVERSARY -> R.string.special_days_create_event_dispatcher_anniversary_title
                            else -> R.string.special_days_create_event_dispatcher_celebration_title
                        }
                    ),
                    color = FWTheme.colors.onSurface,
                    style = FWTheme.typography.headline,
                )
                // An event needs a name and a date to be saved.
                FWButton(
                    text = stringResource(R.string.common_save),
                    enabled = currentEvent.title.isNotBlank() && currentEvent.dateTime != null,
                    autoShrink = false,
                    onClick = { onCreateEvent(currentEvent) }
                )
            }

            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
            ) {
                /* Photo or emoji */
                Box(
                    modifier = Modifier
                        .padding(16.dp)
                        .size(96.dp)
                        .clip(CircleShape)
                        .background(FWTheme.colors.surfaceContainer)
                        .align(Alignment.CenterHorizontally),
                    contentAlignment = Alignment.Center
                ) {
                    val emojiOrPhoto = currentEvent.emojiOrPhoto
                    when {
                        !emojiOrPhoto.emoji.isNullOrBlank() -> Text(text = emojiOrPhoto.emoji, fontSize = 48.sp)
                        emojiOrPhoto.photoUri != null -> AsyncImage(
                            model = emojiOrPhoto.photoUri,
                            contentDescription = null,
                            modifier = Modifier.fillMaxSize()
                        )
                        else -> Text(text = stringResource(emojiOrPhoto.emojiDefault), fontSize = 48.sp)
                    }
                    IconButton(modifier = Modifier.fillMaxSize(), onClick = { showPhotoOrEmojiSheet.value = true }) {}
                }

                /* Name */
                BasicTextField(
                    value = currentEvent.title,
                    onValueChange = { onUpdateNewEvent(currentEvent.copy(title = it)) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 24.dp, vertical = 8.dp),
                    textStyle = FWTheme.typography.headline.copy(color = FWTheme.colors.textPrimary),
                    singleLine = true,
                    keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Words),
                    cursorBrush = SolidColor(FWTheme.colors.onSurface),
                    decorationBox = { innerTextField ->
                        Box {
                            if (currentEvent.title.isEmpty()) {
                                Text(
                                    text = stringResource(
                                        if (isBirthday) R.string.special_days_create_event_person_name_field
                                        else R.string.special_days_create_event_event_name_field
                                    ),
                                    color = FWTheme.colors.textSecondary,
                                    style = FWTheme.typography.headline,
                                )
                            }
                            innerTextField()
                        }
                    }
                )

                /* Date */
                FWFieldText(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = ShowDatePickerAction(showDatePicker),
                    icon = ComposableSingletonsCreateEvent.eventIcon,
                ) {
                    val date = currentEvent.dateTime?.toLocalDate()
                    Text(
                        text = date?.let {
                            // Without year, only day and month are shown.
                            if (currentEvent.noYear) it.format(DateTimeFormatter.ofPattern("d MMMM"))
                            else it.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG))
                        } ?: stringResource(R.string.select_the_dates),
                        color = FWTheme.colors.textPrimary,
                        style = FWTheme.typography.body,
                    )
                }

                /* Yearly repetition, a choice for celebrations only: birthdays and anniversaries always repeat */
                if (eventType == EventTypeEnum.SPECIAL_DAYS) {
                    val yearly = currentEvent.recurrencyDescriptor?.recurrency == RecurrencyEnum.YEARLY
                    FWFieldSwitch(
                        modifier = Modifier.fillMaxWidth(),
                        checked = yearly,
                        onValueChange = { checked ->
                            onUpdateNewEvent(
                                currentEvent.copy(
                                    recurrencyDescriptor = if (checked) RecurrencyDescriptor(RecurrencyEnum.YEARLY, null, 1, null)
                                    else RecurrencyDescriptor(RecurrencyEnum.NONE),
                                    editedReccurrence = true
                                )
                            )
                        },
                        leading = ComposableSingletonsCreateEvent.repeatYearlyIcon,
                    ) {
                        Text(
                            text = stringResource(R.string.special_days_repeat_every_year),
                            color = FWTheme.colors.textPrimary,
                            style = FWTheme.typography.body,
                        )
                    }
                }

                /* Members */
                FWFieldText(
                    modifier = Modifier.fillMaxWidth(),
                    icon = ComposableSingletonsCreateEvent.sharingEveryoneIcon,
                ) {
                    LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        items(familyMembers) { member ->
                            val selected = currentEvent.attendees.any { it.accountId == member.accountId }
                            Box(
                                modifier = Modifier
                                    .size(40.dp)
                                    .clip(CircleShape)
                                    .alpha(if (selected) 1f else 0.4f)
                            ) {
                                AndroidView<AvatarView>(
                                    factory = AvatarViewFactory(localView),
                                    modifier = Modifier.fillMaxSize(),
                                    update = AttendeeAvatarFill(member)
                                )
                                IconButton(
                                    modifier = Modifier.fillMaxSize(),
                                    onClick = AttendeeToggleAction(currentEvent, onUpdateNewEvent, member)
                                ) {}
                            }
                        }
                    }
                }

                /* Reminders, at most three */
                currentEvent.reminderBean.forEachIndexed { index, reminder ->
                    FWFieldText(
                        modifier = Modifier.fillMaxWidth(),
                        icon = ComposableSingletonsCreateEvent.reminderIcon,
                        onClick = {
                            reminderPosition.intValue = index
                            reminderLauncher.launch(
                                onReminderClick(context, currentEvent.reminderBean, currentEvent.color.cc, currentEvent.allDay, index)
                            )
                        }
                    ) {
                        Text(
                            text = reminder.reminderLabel ?: "",
                            color = FWTheme.colors.textPrimary,
                            style = FWTheme.typography.body,
                        )
                    }
                }
                if (currentEvent.reminderBean.size < 3) {
                    FWFieldText(
                        modifier = Modifier.fillMaxWidth(),
                        icon = ComposableSingletonsCreateEvent.addReminderIcon,
                        onClick = {
                            reminderPosition.intValue = -1
                            reminderLauncher.launch(
                                onAddReminderClick(context, currentEvent.reminderBean, currentEvent.color.cc, currentEvent.allDay)
                            )
                        },
                        content = ComposableSingletonsCreateEvent.addReminderText
                    )
                }

                /* Note */
                FWFieldText(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { showNoteSheet.value = true },
                ) {
                    Text(
                        text = currentEvent.note?.takeIf { it.isNotBlank() } ?: stringResource(R.string.common_notes),
                        color = if (currentEvent.note.isNullOrBlank()) FWTheme.colors.textSecondary else FWTheme.colors.textPrimary,
                        style = FWTheme.typography.body,
                    )
                }
                Spacer(Modifier.height(40.dp))
            }
        }

        if (showDatePicker.value) {
            val date = (currentEvent.dateTime ?: java.time.LocalDateTime.now()).toLocalDate()
            FWDatePickerShowYearSelection(
                initialDate = date,
                // Only birthdays may leave out the year.
                showYear = !currentEvent.noYear,
                onDismissRequest = HideDatePickerAction(showDatePicker),
                onConfirm = { dateTime, showYear ->
                    onUpdateNewEvent(
                        currentEvent.copy(
                            dateTime = dateTime,
                            endDateTime = dateTime.plusHours(1),
                            noYear = isBirthday && !showYear
                        )
                    )
                    showDatePicker.value = false
                }
            )
        }

        if (showPhotoOrEmojiSheet.value) {
            AddPhotoOrEmojiBottomSheet(
                onDismiss = { showPhotoOrEmojiSheet.value = false },
                onSelect = { clickId ->
                    showPhotoOrEmojiSheet.value = false
                    // 0 = photo from the gallery; the emoji options open the emoji picker.
                    if (clickId == 0) galleryLauncher.launch(arrayOf("image/*"))
                    else showEmojiPickerView.value = true
                }
            )
        }

        if (showEmojiPickerView.value) {
            ModalBottomSheet(
                containerColor = FWTheme.colors.surfaceContainer,
                onDismissRequest = { showEmojiPickerView.value = false },
            ) {
                AndroidView(
                    factory = { ctx -> EmojiPickerView(ctx) },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(360.dp),
                    update = { picker ->
                        picker.setOnEmojiPickedListener(EmojiSelectedConsumer(onUpdateNewEvent, currentEvent, showEmojiPickerView))
                    }
                )
            }
        }

        if (showNoteSheet.value) {
            val focusRequester = remember { FocusRequester() }
            ModalBottomSheet(
                containerColor = FWTheme.colors.surfaceContainer,
                onDismissRequest = { showNoteSheet.value = false },
            ) {
                NoteBottomSheet(
                    initialText = currentEvent.note ?: "",
                    focusRequester = focusRequester,
                    onDismiss = { text ->
                        if (text != null) onUpdateNewEvent(currentEvent.copy(note = text))
                        showNoteSheet.value = false
                    }
                )
            }
        }
    }
}

@Composable
private fun CreateScreenPreview(type: EventTypeEnum) {
    val context = LocalContext.current
    BirthDayCreateScreen(
        eventType = type,
        familyMembers = emptyList(),
        currentEvent = SpecialDaysViewModel.AddEditEventObject(context = context, type = type, attendees = emptySet()),
        activity = null,
        onCreateEvent = {},
        onCancelCreation = {},
        onUpdateNewEvent = {},
    )
}

@Preview
@Composable
fun CreateBirthdayScreenPreview() {
    CreateScreenPreview(EventTypeEnum.BIRTHDAY_CUSTOM)
}

@Preview
@Composable
fun CreateAnniversaryScreenPreview() {
    CreateScreenPreview(EventTypeEnum.ANNIVERSARY)
}

@Preview
@Composable
fun CreateSpecialDayScreenPreview() {
    CreateScreenPreview(EventTypeEnum.SPECIAL_DAYS)
}
