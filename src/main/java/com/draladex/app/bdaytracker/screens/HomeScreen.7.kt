package com.draladex.app.bdaytracker.screens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.draladex.app.bdaytracker.ColorCardViewModel
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.backend.event.RecurrencyOccurrence
import com.draladex.view.extensions.dralaDexClickable
import com.dranero.fiz.api.event.EventBean
import com.dranero.fiz.api.event.EventTypeEnum
import `j$`.time.LocalDate
import `j$`.time.LocalDateTime
import `j$`.time.format.DateTimeFormatter
import java.util.Date
import kotlin.random.Random

// Preview composables for the birthday tracker screen and its cards.

@Composable
fun Home_BirthdayTrackerEmptyUpcomingScreenPreview() {
    BirthdayTrackerScreen(
        true,
        false,
        Modifier.fillMaxSize(),
        {},
        arrayListOf(
            ColorCardViewModel(
                context = LocalContext.current,
                eventType = arrayListOf(EventTypeEnum.BIRTHDAY, EventTypeEnum.ANNIVERSARY, EventTypeEnum.SPECIAL_DAYS)[Random.nextInt(3)],
                title = "Title ",
                color = arrayListOf(FWTheme.colors.amethyst, FWTheme.colors.tomato, FWTheme.colors.banana)[Random.nextInt(3)],
                description = "Description ",
                date = LocalDate.now().plusDays(1).dayOfMonth.toString(),
                recurrencyOccurrence = RecurrencyOccurrence(null, Date(), Date(), true, 1000),
                event = EventBean().apply { emoji = "🫡" }
            )
        ),
        arrayListOf()
    ) {}
}

@Composable
private fun DontMissoutCardPreview() {
    BirthdayTrackerDontMissoutCard(
        modifier = Modifier.dralaDexClickable { },
        specialDayViewModel = ColorCardViewModel(
            context = LocalContext.current,
            eventType = arrayListOf(EventTypeEnum.BIRTHDAY, EventTypeEnum.ANNIVERSARY, EventTypeEnum.SPECIAL_DAYS)[Random.nextInt(3)],
            title = "Title",
            color = arrayListOf(FWTheme.colors.amethyst, FWTheme.colors.tomato, FWTheme.colors.banana)[Random.nextInt(3)],
            description = "Description",
            date = LocalDateTime.now().plusHours(1).format(DateTimeFormatter.ofPattern("HH:mm")),
            recurrencyOccurrence = RecurrencyOccurrence(null, Date(), Date(), true, 110001),
            event = EventBean().apply { emoji = "🫡" }
        )
    )
}

@Composable
private fun FWColorCardCardPreview() {
    FWColorCard(
        modifier = Modifier.dralaDexClickable { },
        model = ColorCardViewModel(
            context = LocalContext.current,
            eventType = arrayListOf(EventTypeEnum.BIRTHDAY, EventTypeEnum.ANNIVERSARY, EventTypeEnum.SPECIAL_DAYS)[Random.nextInt(3)],
            title = "Title",
            color = arrayListOf(FWTheme.colors.amethyst, FWTheme.colors.tomato, FWTheme.colors.banana)[Random.nextInt(3)],
            description = "Description",
            date = LocalDateTime.now().plusHours(1).format(DateTimeFormatter.ofPattern("HH:mm")),
            recurrencyOccurrence = RecurrencyOccurrence(null, Date(), Date(), true, 110001),
            event = EventBean().apply { emoji = "🫡" }
        )
    )
}
