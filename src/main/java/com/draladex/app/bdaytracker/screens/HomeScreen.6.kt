package com.draladex.app.bdaytracker.screens

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.draladex.app.bdaytracker.ColorCardViewModel
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.backend.event.RecurrencyOccurrence
import com.dranero.fiz.api.event.EventBean
import com.dranero.fiz.api.event.EventTypeEnum
import `j$`.time.LocalDate
import `j$`.time.LocalDateTime
import `j$`.time.format.DateTimeFormatter
import java.util.Date
import kotlin.random.Random

@Composable
fun Home_BirthdayTrackerScreenPreview(modifier: Modifier = Modifier) {
    val nextEventObservable = (0 until 4).map {
        val context = LocalContext.current
        val randomColors = arrayListOf(
            FWTheme.colors.amethyst,
            FWTheme.colors.tomato,
            FWTheme.colors.banana
        )
        val description = "Description $it"
        val day = LocalDate.now().plusDays(it.toLong()).dayOfMonth.toString()
        ColorCardViewModel(
            context = context,
            type = randomColors.run { arrayListOf(EventTypeEnum.BIRTHDAY, EventTypeEnum.ANNIVERSARY, EventTypeEnum.SPECIAL_DAYS) }[Random.nextInt(randomColors.size)],
            title = "Title $it",
            cardColor = randomColors[Random.nextInt(randomColors.size)],
            description = description,
            day = day,
            occurrence = RecurrencyOccurrence(null, Date(), Date(), true, 1000 + it),
            event = EventBean().apply {
                if (it % 2 == 0)
                    emoji = "🫡"
            }
        )
    }

    val daysScheduledEventsObservables = (0 until 11).map { dayIndex ->
        val date = LocalDate.now().plusDays(dayIndex.toLong())

        Pair(
            date,
            (0 until 16).map {

                val context = LocalContext.current
                val randomColors = arrayListOf(
                    FWTheme.colors.amethyst,
                    FWTheme.colors.tomato,
                    FWTheme.colors.banana
                )
                val description = "Description $it"
                val hour = LocalDateTime.now().plusHours(it.toLong()).format(DateTimeFormatter.ofPattern("HH:mm"))

                ColorCardViewModel(
                    context = context,
                    type = randomColors.run { arrayListOf(EventTypeEnum.BIRTHDAY, EventTypeEnum.ANNIVERSARY, EventTypeEnum.SPECIAL_DAYS) }[Random.nextInt(randomColors.size)],
                    title = "Title $it",
                    cardColor = randomColors[Random.nextInt(randomColors.size)],
                    description = description,
                    day = hour,
                    occurrence = RecurrencyOccurrence(
                        null,
                        Date(),
                        Date(),
                        true,
                        10_000 + (100_000 * it) + dayIndex
                    ),
                    event = EventBean().apply {
                        if (it % 2 == 0)
                            emoji = "🫡"
                    }
                )
            }
        )
    }

    BirthdayTrackerScreen(
        showVerticalFAB = true,
        showHorizontalFAB = true,
        modifier = modifier,
        onActionBarSettingsBtnClicked = {},
        cardItemList = nextEventObservable,
        daysScheduledEventsObservables = daysScheduledEventsObservables,
        onFAButtonClicked = {}
    )
}

@Composable
fun Home_BirthdayTrackerEmptyScreenPreview() {
    BirthdayTrackerScreen(
        showVerticalFAB = true,
        showHorizontalFAB = false,
        modifier = Modifier.fillMaxSize(),
        onActionBarSettingsBtnClicked = {},
        cardItemList = arrayListOf(),
        daysScheduledEventsObservables = arrayListOf(),
        onFAButtonClicked = {}
    )
}

@Composable
fun Home_BirthdayTrackerEmptyDontMissoutScreenPreview() {
    val today = LocalDate.now()
    val daysScheduledEventsObservables = arrayListOf(
        Pair(
            today,
            (0 until 16).map {
                val context = LocalContext.current
                val randomColors = arrayListOf(
                    FWTheme.colors.amethyst,
                    FWTheme.colors.tomato,
                    FWTheme.colors.banana
                )
                val description = "Description $it"
                val hour = LocalDateTime.now().plusHours(it.toLong()).format(DateTimeFormatter.ofPattern("HH:mm"))

                ColorCardViewModel(
                    context = context,
                    type = randomColors.run { arrayListOf(EventTypeEnum.BIRTHDAY, EventTypeEnum.ANNIVERSARY, EventTypeEnum.SPECIAL_DAYS) }[Random.nextInt(randomColors.size)],
                    title = "Title $it",
                    cardColor = randomColors[Random.nextInt(randomColors.size)],
                    description = description,
                    day = hour,
                    occurrence = RecurrencyOccurrence(
                        null,
                        Date(),
                        Date(),
                        true,
                        10_000 + (100_000 * it)
                    ),
                    event = EventBean().apply {
                        if (it % 2 == 0)
                            emoji = "🫡"
                    }
                )
            }
        )
    )

    BirthdayTrackerScreen(
        showVerticalFAB = true,
        showHorizontalFAB = false,
        modifier = Modifier.fillMaxSize(),
        onActionBarSettingsBtnClicked = {},
        cardItemList = arrayListOf(),
        daysScheduledEventsObservables = daysScheduledEventsObservables,
        onFAButtonClicked = {}
    )
}
