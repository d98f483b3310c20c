package com.draladex.app.bdaytracker.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.draladex.R
import com.draladex.app.bdaytracker.ColorCardViewModel
import com.draladex.app.bdaytracker.CommentBottomSheet
import com.draladex.app.bdaytracker.FWKonfettiView
import com.draladex.app.bdaytracker.SpecialDaysViewModel
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.composetheme.components.FWFieldText
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.common.composetheme.theme.FWTheme
import com.dranero.fiz.api.event.EventTypeEnum
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Details of a special day: its picture or emoji, name and date, members, privacy, reminders,
 * place, note and gift-ideas list, the likes and the comments. The menu edits, duplicates
 * ([onEdit] with true) or deletes the event; deleting needs the admin right. Picking a list saves
 * the event through [onSave].
 */
@Composable
fun SpecialEventDetails(
    isAdmin: Boolean,
    eventType: EventTypeEnum,
    dateTime: LocalDateTime?,
    model: ColorCardViewModel,
    onEdit: (shouldDuplicate: Boolean) -> Unit,
    onClose: () -> Unit,
    onSave: (eventToEdit: ColorCardViewModel, shouldStopDuplicateTracking: Boolean) -> Unit,
) {
    val context = LocalContext.current
    // Outside a BaseActivity (previews) there is no view model: likes, comments and deletion do
    // nothing.
    val viewModel = (context as? BaseActivity)?.let { viewModel<SpecialDaysViewModel>(viewModelStoreOwner = it) }
    val lists = viewModel?.listsLiveData?.observeAsState()?.value
    val showMenu = remember { mutableStateOf(false) }
    val showDeleteConfirm = remember { mutableStateOf(false) }
    val showListsBottomsheet = remember { mutableStateOf(false) }
    val showKonfettiLike = remember { mutableStateOf(false) }
    val showKonfettiLikeJob = remember { mutableStateOf<Job?>(null) }
    val coroutineScope = rememberCoroutineScope()
    val event = model.realEvent
    val comments = model.comments ?: emptyList()

    DralaDexTheme {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(FWTheme.colors.surface)
        ) {
            Column(modifier = Modifier.fillMaxSize().imePadding()) {
                /* Top bar */
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 8.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconButton(onClick = onClose) { ComposableSingletonsEventDetailsKt.backIcon() }
                    Box(modifier = Modifier.weight(1f)) { ComposableSingletonsEventDetailsKt.detailsTitle() }
                    Box {
                        IconButton(onClick = { showMenu.value = true }) { ComposableSingletonsEventDetailsKt.moreOptionsIcon() }
                        DropdownMenu(
                            modifier = Modifier.background(FWTheme.colors.surfaceContainer),
                            expanded = showMenu.value,
                            onDismissRequest = { showMenu.value = false }
                        ) {
                            EventDetailOption.entries.forEach { option ->
                                // Only an admin may delete a special day.
                                if (option != EventDetailOption.DELETE || isAdmin) {
                                    FWFieldText(
                                        onClick = {
                                            showMenu.value = false
                                            when (option) {
                                                EventDetailOption.EDIT -> onEdit(false)
                                                EventDetailOption.DUPLICATE -> onEdit(true)
                                                EventDetailOption.DELETE -> showDeleteConfirm.value = true
                                            }
                                        },
                                        icon = when (option) {
                                            EventDetailOption.EDIT -> ComposableSingletonsEventDetailsKt.editMenuIcon
                                            EventDetailOption.DUPLICATE -> ComposableSingletonsEventDetailsKt.duplicateMenuIcon
                                            EventDetailOption.DELETE -> ComposableSingletonsEventDetailsKt.deleteMenuIcon
                                        },
                                        content = when (option) {
                                            EventDetailOption.EDIT -> ComposableSingletonsEventDetailsKt.editMenuText
                                            EventDetailOption.DUPLICATE -> ComposableSingletonsEventDetailsKt.duplicateMenuText
                                            EventDetailOption.DELETE -> ComposableSingletonsEventDetailsKt.deleteMenuText
                                        }
                                    )
                                }
                            }
                        }
                    }
                }

                LazyColumn(modifier = Modifier.weight(1f)) {
                    /* Header: picture or emoji, name, date, like */
                    item {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Box(
                                modifier = Modifier
                                    .size(96.dp)
                                    .clip(CircleShape)
                                    .background(model.color.copy(alpha = 0.3f)),
                                contentAlignment = Alignment.Center
                            ) {
                                val pictureUrl = event?.medias?.firstOrNull()?.pictureUrl
                                when {
                                    !event?.emoji.isNullOrBlank() -> Text(text = event?.emoji ?: "", fontSize = 48.sp)
                                    pictureUrl != null -> AsyncImage(
                                        model = pictureUrl.toString(),
                                        contentDescription = null,
                                        modifier = Modifier.fillMaxSize()
                                    )
                                    else -> Text(
                                        text = androidx.compose.ui.res.stringResource(
                                            model.defaultEmojiForTypes[eventType] ?: R.string.ic_birthdays
                                        ),
                                        fontSize = 48.sp
                                    )
                                }
                            }
                            Spacer(Modifier.height(12.dp))
                            Text(text = model.title, color = FWTheme.colors.textPrimary, style = FWTheme.typography.display)
                            dateTime?.let {
                                Text(
                                    text = it.toLocalDate().format(DateTimeFormatter.ofLocalizedDate(FormatStyle.LONG)),
                                    color = FWTheme.colors.textSecondary,
                                    style = FWTheme.typography.body
                                )
                            }
                            if (model.descriptionInDetails.isNotBlank()) {
                                Text(text = model.descriptionInDetails, color = FWTheme.colors.textSecondary, style = FWTheme.typography.body)
                            }
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                IconButton(onClick = {
                                    viewModel?.likeEvent(model, !model.isLikedByMe)
                                    coroutineScope.launch {
                                        triggerKonfettiLike(model, coroutineScope, showKonfettiLikeJob, showKonfettiLike)
                                    }
                                }) {
                                    Icon(
                                        painter = painterResource(R.drawable.ic_heart_circle_filled_20dp),
                                        contentDescription = null,
                                        tint = if (model.isLikedByMe) Color.Unspecified else FWTheme.colors.textSecondary
                                    )
                                }
                                Text(text = (model.likes?.size ?: 0).toString(), color = FWTheme.colors.textPrimary, style = FWTheme.typography.body)
                            }
                        }
                    }

                    /* Members */
                    item {
                        val names = if (event?.isToAll == true) null
                        else event?.attendeeIds?.mapNotNull { model.familyMembers[it]?.firstName }?.joinToString(", ")
                        FWFieldText(modifier = Modifier.fillMaxWidth(), icon = ComposableSingletonsEventDetailsKt.sharingEveryoneIcon) {
                            Text(
                                text = names ?: model.familyMembers.values.joinToString(", ") { it.firstName ?: "" },
                                color = FWTheme.colors.textPrimary,
                                style = FWTheme.typography.body
                            )
                        }
                    }
                    if (event?.isPrivate == true) {
                        item {
                            FWFieldText(
                                modifier = Modifier.fillMaxWidth(),
                                icon = ComposableSingletonsEventDetailsKt.privateIcon,
                                content = ComposableSingletonsEventDetailsKt.privateSharingText
                            )
                        }
                    }
                    /* Reminders */
                    model.reminderList.forEach { reminder ->
                        item {
                            FWFieldText(modifier = Modifier.fillMaxWidth(), icon = ComposableSingletonsEventDetailsKt.reminderIcon) {
                                Text(text = reminder.reminderLabel ?: "", color = FWTheme.colors.textPrimary, style = FWTheme.typography.body)
                            }
                        }
                    }
                    /* Place */
                    model.place?.let { place ->
                        item {
                            FWFieldText(modifier = Modifier.fillMaxWidth(), icon = ComposableSingletonsEventDetailsKt.locationIcon) {
                                Text(text = place.name ?: "", color = FWTheme.colors.textPrimary, style = FWTheme.typography.body)
                            }
                        }
                    }
                    /* Note */
                    event?.description?.takeIf { it.isNotBlank() }?.let { note ->
                        item {
                            FWFieldText(modifier = Modifier.fillMaxWidth(), icon = ComposableSingletonsEventDetailsKt.noteIcon) {
                                Text(text = note, color = FWTheme.colors.textPrimary, style = FWTheme.typography.body)
                            }
                        }
                    }
                    /* Gift-ideas list */
                    item {
                        val list = lists?.firstOrNull { it.metaId == event?.taskListId }
                        FWFieldText(
                            modifier = Modifier.fillMaxWidth(),
                            onClick = { showListsBottomsheet.value = true },
                            icon = ComposableSingletonsEventDetailsKt.listIcon,
                            content = if (list == null) ComposableSingletonsEventDetailsKt.listText
                            else {
                                { TasklistNameText(list, context).run { Content() } }
                            }
                        )
                    }

                    /* Comments */
                    val commentItem = viewModel?.let {
                        EventDetailsCommentItem(comments, comments, LinkedHashMap(), it, model, context)
                    }
                    if (commentItem != null) {
                        items(comments.size) { index -> commentItem(this, index) }
                    }
                    item(content = ComposableSingletonsEventDetailsKt.bottomSpacer)
                }

                CommentBottomSheet(
                    modifier = Modifier.fillMaxWidth(),
                    onSave = { text -> viewModel?.commentEvent(model, text) }
                )
            }

            if (showKonfettiLike.value) {
                FWKonfettiView(durationMs = 6000L)
            }
        }

        if (showListsBottomsheet.value) {
            ModalBottomSheet(
                containerColor = FWTheme.colors.surfaceContainer,
                onDismissRequest = { showListsBottomsheet.value = false },
            ) {
                val taskLists = lists ?: emptyList()
                val listItem = EventDetailsTaskListItem(taskLists, model, onSave, showListsBottomsheet, context)
                LazyColumn {
                    items(taskLists.size) { index -> listItem(this, index) }
                }
            }
        }

        if (showDeleteConfirm.value) {
            AlertDialog(
                onDismissRequest = { showDeleteConfirm.value = false },
                confirmButton = {
                    TextButton(
                        onClick = {
                            showDeleteConfirm.value = false
                            viewModel?.deleteEvent(model)
                            onClose()
                        },
                        content = ComposableSingletonsEventDetailsKt.deleteButtonText
                    )
                },
                dismissButton = {
                    TextButton(
                        onClick = { showDeleteConfirm.value = false },
                        content = ComposableSingletonsEventDetailsKt.cancelButtonText
                    )
                },
                text = { Text(text = model.title) }
            )
        }
    }
}

@Composable
private fun DetailsPreview(type: EventTypeEnum) {
    val context = LocalContext.current
    SpecialEventDetails(
        isAdmin = true,
        eventType = type,
        dateTime = LocalDateTime.now(),
        model = ColorCardViewModel(context = context, eventTypeEnum = type, title = "Preview", color = FWTheme.colors.primary),
        onEdit = {},
        onClose = {},
        onSave = { _, _ -> },
    )
}

@Preview
@Composable
fun Details_BirthdayPreview() {
    DetailsPreview(EventTypeEnum.BIRTHDAY_CUSTOM)
}

@Preview
@Composable
fun Details_AnniversaryPreview() {
    DetailsPreview(EventTypeEnum.ANNIVERSARY)
}

@Preview
@Composable
fun Details_CelebrationPreview() {
    DetailsPreview(EventTypeEnum.SPECIAL_DAYS)
}
