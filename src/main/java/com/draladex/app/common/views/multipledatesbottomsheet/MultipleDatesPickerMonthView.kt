package com.draladex.app.common.views.multipledatesbottomsheet

import android.text.format.DateUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.runtime.toMutableStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.draladex.R
import java.util.Calendar
import java.util.Locale

@Composable
fun MultipleDatesPickerMonthView(
    startMonth: Calendar,
    initialSelect: List<Triple<Int, Int, Int>>,
    startDate: Triple<Int, Int, Int>?,
    endDate: Triple<Int, Int, Int>?,
    onAddDate: (Triple<Int, Int, Int>) -> Unit,
    onRemoveDate: (Triple<Int, Int, Int>) -> Unit,
) {
    // This mutates the caller's Calendar and pins it to day 1. realMonth copies it afterwards, so
    // the body receives its own instance set to the first of the month.
    startMonth.set(Calendar.DAY_OF_MONTH, 1)
    val realMonth = Calendar.getInstance().also { it.timeInMillis = startMonth.timeInMillis }
    // Both values are remembered without keys. They are computed from startMonth on first
    // composition only, and a different startMonth passed on recomposition does not change them.
    var calendarWeekDaysHeader by remember { mutableStateOf(MultipleDatesPickerMonthViewUtils.getCalendarWeek(startMonth)) }
    var calendarFirstCalendarDay by remember { mutableStateOf(MultipleDatesPickerMonthViewUtils.getCalendarFirstDay(startMonth, calendarWeekDaysHeader)) }
    MultipleDatesPickerMonthBody(
        realMonth,
        calendarFirstCalendarDay,
        calendarWeekDaysHeader,
        initialSelect,
        startDate,
        endDate,
        onAddDate,
        onRemoveDate
    )
}

@Composable
fun MultipleDatesPickerMonthBody(
    firstDayOfMonth: Calendar,
    firstCalendarDay: Calendar,
    week: Calendar,
    selection: List<Triple<Int, Int, Int>>,
    startDate: Triple<Int, Int, Int>?,
    endDate: Triple<Int, Int, Int>?,
    onAddDate: (Triple<Int, Int, Int>) -> Unit,
    onRemoveDate: (Triple<Int, Int, Int>) -> Unit,
) {
    // Only dayCalendar.time is used for the grid. Its first value comes from firstCalendarDay on
    // each composition.
    val dayCalendar = remember { Calendar.getInstance() } // for a triple day
    val calendarWeek = remember { Calendar.getInstance() } // for the week days header
    // The remembered calendars are rewound from the inputs on every composition, because the grid
    // loop and the header loop both advance them in place.
    dayCalendar.time = firstCalendarDay.time
    calendarWeek.time = week.time

    // A mutable map that keeps track of each day of the month and whether it is selected or not
    val tripletList = selection.map { day -> day to true }.toMutableStateMap()

    val triplet = ArrayList<ArrayList<Triple<Int, Int, Int>>>()
    val firstCalendarDayTime = remember { dayCalendar.timeInMillis } // cache for first day
    // Builds a 6 x 7 grid of (year, month, day) triples from the first displayed day. The month is
    // 0-based as in Calendar.MONTH. Six rows of seven days give 42 cells, enough for any month
    // plus its leading and trailing days from neighbouring months.
    for (weekIterator in 0 until 6) {
        triplet.add(ArrayList())
        for (iteratorNumber in 0 until 7) {
            triplet[weekIterator].add(Triple(dayCalendar.get(Calendar.YEAR), dayCalendar.get(Calendar.MONTH), dayCalendar.get(Calendar.DAY_OF_MONTH)))
            dayCalendar.add(Calendar.DAY_OF_MONTH, 1)
        }
    }
    // ClickableDayLine advances this shared calendar one day per cell. Resetting it here means row
    // 0 starts at the first displayed day, and each later row continues where the previous row
    // stopped, so the six lines together cover 42 consecutive days.
    dayCalendar.setTimeInMillis(firstCalendarDayTime) // Get the first displayed day again

    Column(
        modifier = Modifier
            .wrapContentHeight()
            .fillMaxWidth()
    ) {
        // The header advances calendarWeek by seven days. It is rewound from week at the top of
        // the body on each composition.
        MultipleDatePickerDaysHeaderLine(calendarWeek)
        Column {
            for (weekIterator in 0 until 6) {
                ClickableDayLine(
                    tripletList = triplet,
                    weekIterator,
                    tripletList,
                    dayCalendar,
                    firstDayOfMonth,
                    startDate,
                    endDate,
                    selection,
                    onAddDate = onAddDate,
                    onRemoveDate = onRemoveDate
                )
            }
        }
    }
}

/**
 * Displays a row of clickable days for a single week of calendar month
 * @param tripletList the complete month of the calendar in the correct displayed format
 * @param weekIterator whhich week it is in the tripletList
 * @param tripletStatus list of days (as triplet) to check for if it should be displayed as checked or unchecked
 * @param calendarFirstCalendarDay an instance of Calendar
 * @param firstDayOfMonth a Calendar instance with the set to give the month and year
 * @param startDate first possible selectable date in a triplet
 * @param endDate lst possible selectable date in a triPlet
 * @param selection a list of triplets (days) that the user has selected
 * @param showOtherMonthDays if it should show the day of the month overflowed (ie: Oct 29 - Nov 4)
 * @param onAddDate a function to call to add the selected triplet day to a parent field
 * @param onRemoveDate a function to call to remove the selected triplet day from a parent field
 */
@Composable
fun ClickableDayLine(
    tripletList: ArrayList<ArrayList<Triple<Int, Int, Int>>>,
    weekIterator: Int,
    tripletStatus: SnapshotStateMap<Triple<Int, Int, Int>, Boolean>,
    calendarFirstCalendarDay: Calendar,
    firstDayOfMonth: Calendar,
    startDate: Triple<Int, Int, Int>?,
    endDate: Triple<Int, Int, Int>?,
    selection: List<Triple<Int, Int, Int>>,
    showOtherMonthDays: Boolean = false,
    onAddDate: (Triple<Int, Int, Int>) -> Unit,
    onRemoveDate: (Triple<Int, Int, Int>) -> Unit,
) {
    val modifier = Modifier
        .fillMaxWidth()
        .padding(vertical = 2.dp)
        .wrapContentHeight()
    Row(modifier = modifier, horizontalArrangement = Arrangement.SpaceAround) {
        for (dayCount in 0 until 7) {
            val dayTriplet = tripletList[weekIterator][dayCount]

            // If true, the date is checked as selected
            val isClicked = selection.contains(dayTriplet)
            // The result is not used; visibility is checked again below when choosing the color
            if (tripletStatus.containsKey(dayTriplet) && calendarFirstCalendarDay.get(Calendar.MONTH) == firstDayOfMonth.get(Calendar.MONTH)) {
                MultipleDatesPickerMonthViewUtils.tripletShouldBeVisible(startDate, endDate, dayTriplet)
            }

            // Today is read per cell, so today's date is drawn in the primary colour even when it
            // is not selected.
            val realCalendarWithToday = Calendar.getInstance()
            var color =
                if (isClicked || (dayTriplet.first == realCalendarWithToday.get(Calendar.YEAR) && dayTriplet.second == realCalendarWithToday.get(Calendar.MONTH) && dayTriplet.third == realCalendarWithToday.get(Calendar.DAY_OF_MONTH))) {
                    colorResource(id = R.color.common_primary)
                } else {
                    MaterialTheme.colorScheme.onBackground
                }
            // Days outside startDate..endDate keep their hue but drop to 0.2 alpha. Together with
            // the disabled click below, they show as inactive.
            if (!MultipleDatesPickerMonthViewUtils.tripletShouldBeVisible(startDate, endDate, dayTriplet)) {
                // Grey out the color if it is inactive
                color = color.copy(alpha = 0.2f)
            }


            ClickableDay(
                isClicked,
                dayTriplet,
                firstDayOfMonth,
                startDate,
                endDate,
                selection,
                onAddDate,
                onRemoveDate,
                color,
                showOtherMonthDays,
                calendarFirstCalendarDay
            )

            // This must run after ClickableDay reads the calendar. The next cell, and the next
            // ClickableDayLine that gets the same instance, rely on the calendar already pointing
            // at the following day.
            calendarFirstCalendarDay.add(Calendar.DAY_OF_MONTH, 1)
        }
    }
}

/**
 * Displays a clickable day, and toggles on/off a visual cue to check whether it is selected
 * @param isSelected if the date is selected or not (checked or not)
 * @param day the triplet to the specific day
 * @param firstDayOfMonth a Calendar instance with the day set to give the month and day
 * @param startDate startDate first possible selectable date in a triplet
 * @param endDate lst possible selectable date in a triPlet
 * @param selection a list of triplets (days) that the user has selected
 * @param onAddDate a function to call to add the selected triplet day to a parent field
 * @param onRemoveDate a function to call to remove the selected triplet day from a parent field
 * @param color a color to display the selected date wirh
 * @param showOtherMonthDays if it should show the day of the month overflowed (ie: Oct 29 - Nov 4)
 * @param dayCalendar an instance of Calendar
 */
@Composable
private fun ClickableDay(
    isSelected: Boolean,
    day: Triple<Int, Int, Int>,
    firstDayOfMonth: Calendar,
    startDate: Triple<Int, Int, Int>?,
    endDate: Triple<Int, Int, Int>?,
    selection: List<Triple<Int, Int, Int>>,
    onAddDate: (Triple<Int, Int, Int>) -> Unit,
    onRemoveDate: (Triple<Int, Int, Int>) -> Unit,
    color: Color,
    showOtherMonthDays: Boolean = true,  // The week day has another month's day in it
    dayCalendar: Calendar
) {
    val haptic = LocalHapticFeedback.current
    // A day is clickable only if it lies in the displayed month and within startDate..endDate.
    // Haptic feedback fires before onDayClick, so every enabled tap vibrates whatever the outcome.
    val modifier = Modifier
        .width(32.dp)
        .aspectRatio(1f)
        .clip(RoundedCornerShape(50))
        .background(
            if (isSelected) colorResource(id = R.color.common_primary).copy(alpha = 0.2f) else Color.Transparent,
            RoundedCornerShape(50)
        )
        .clickable(onClick = {
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            MultipleDatesPickerMonthViewUtils.onDayClick(day, firstDayOfMonth, startDate, endDate, isSelected, selection, onAddDate, onRemoveDate)
        },
            enabled = (day.second == firstDayOfMonth.get(Calendar.MONTH) && MultipleDatesPickerMonthViewUtils.tripletShouldBeVisible(startDate, endDate, day))
        )

    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Calendar.MONTH is compared without the year. Within a 42-day grid that is enough to tell
        // the displayed month from its neighbours. copy sets alpha absolutely, so for other-month
        // days this replaces any earlier 0.2 dimming with 0.5.
        val colorDisplay = if (dayCalendar.get(Calendar.MONTH) == firstDayOfMonth.get(Calendar.MONTH)) color else color.copy(alpha = 0.5f)
        // Other-month days render as empty text unless showOtherMonthDays is true.
        // ClickableDayLine defaults that flag to false, so the month body shows only the current
        // month's numbers.
        Text(
            text = if (dayCalendar.get(Calendar.MONTH) != firstDayOfMonth.get(Calendar.MONTH) && !showOtherMonthDays) "" else "" + dayCalendar.get(Calendar.DAY_OF_MONTH),
            color = colorDisplay,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * A row to show the names of the days of week
 * @param calendarWeek an instance of Calendar
 */
@Composable
fun MultipleDatePickerDaysHeaderLine(calendarWeek: Calendar) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            horizontalArrangement = Arrangement.SpaceAround
        ) {
            for (dayCount in 0 until 7) {
                val modifier = Modifier
                    .height(32.dp)
                    .aspectRatio(1f)
                // The abbreviated weekday is localized by the platform. Uppercasing with
                // Locale.ROOT avoids locale-specific case rules, and only the first letter is
                // shown, for example "Mon" becomes "M".
                Text(
                    text = DateUtils.formatDateTime(
                        LocalContext.current,
                        calendarWeek.timeInMillis,
                        DateUtils.FORMAT_ABBREV_WEEKDAY or DateUtils.FORMAT_SHOW_WEEKDAY
                    )
                        .uppercase(Locale.ROOT)
                        .first().toString(),
                    modifier = modifier,
                    color = MaterialTheme.colorScheme.onBackground,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center
                )
                // Advancing one day per cell yields seven consecutive weekday names, starting from
                // whatever day calendarWeek holds.
                calendarWeek.add(Calendar.DAY_OF_MONTH, 1)
            }
        }
    }
}

@Preview
@Composable
fun MultipleDatesPickerMonthViewPreview() {
    val startMonth = Calendar.getInstance()
    val selectedDates = emptyList<Triple<Int, Int, Int>>()
    val startDate = null
    val endDate = null

    val onAddDate: (Triple<Int, Int, Int>) -> Unit = {}
    val onRemoveDate: (Triple<Int, Int, Int>) -> Unit = {}

    MultipleDatesPickerMonthView(
        startMonth,
        selectedDates,
        startDate,
        endDate,
        onAddDate,
        onRemoveDate,
    )
}

@Preview
@Composable
private fun ClickableDayLinePreview() {
    val weekIterator = 0
    // The empty selection gives an empty state map, so no day in the preview row is marked from
    // it.
    val tripletList = (emptyList<Triple<Int, Int, Int>>().map { day -> day to true }.toMutableStateMap())
    val triplet = ArrayList<ArrayList<Triple<Int, Int, Int>>>().apply {
        add(ArrayList())
        val calendar = Calendar.getInstance()
        for (dayCount in 0..6) {
            this[weekIterator].add(Triple(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)))
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
    }
    val calendarFirstDay = Calendar.getInstance()
    val firstDayOfMonth = Calendar.getInstance()
    val selection = emptyList<Triple<Int, Int, Int>>()
    val startDate = null
    val endDate = null
    val showOtherMonthDays = false
    val onAddDate: (Triple<Int, Int, Int>) -> Unit = {}
    val onRemoveDate: (Triple<Int, Int, Int>) -> Unit = {}

    ClickableDayLine(
        triplet,
        weekIterator,
        tripletList,
        calendarFirstDay,
        firstDayOfMonth,
        startDate,
        endDate,
        selection,
        showOtherMonthDays,
        onAddDate,
        onRemoveDate,
    )
}

@Preview
@Composable
private fun ClickableDayPreview() {
    val firstDayOfMonth = Calendar.getInstance()
    val startDate = null
    val endDate = null
    // The month component follows Calendar.MONTH and is 0-based. This preview's dayCalendar is the
    // current date, so the number shown comes from it, not from day.
    val day = Triple(2023, 10, 4)

    ClickableDay(
        isSelected = false,
        day = day,
        firstDayOfMonth = firstDayOfMonth,
        startDate = startDate,
        endDate = endDate,
        selection = emptyList(),
        onAddDate = {},
        onRemoveDate = {},
        color = Color.Black,
        dayCalendar = Calendar.getInstance()
    )
}

@Preview(locale = "fr")
@Preview(showBackground = true)
@Preview(showBackground = true, locale = "fr")
@Preview(showBackground = true, showSystemUi = true, locale = "fr")
@Preview(showBackground = true, showSystemUi = true)
@Composable
private fun MultipleDatePickerDaysHeaderLinePreview() {
    val calendarWeek = Calendar.getInstance()
    MultipleDatePickerDaysHeaderLine(calendarWeek)
}
