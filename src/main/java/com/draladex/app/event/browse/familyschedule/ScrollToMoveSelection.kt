/*
 * Acts on a pending move selection. It selects the new date, reloads events, updates the month
 * title and scrolls the grid to that date, then clears the move with select(null).
 */
package com.draladex.app.event.browse.familyschedule

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.State
import com.dranero.fiz.api.settings.ISettingsPerFamily
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import kotlin.jvm.internal.Ref

internal suspend fun FamilyScheduleFragment.scrollToMoveSelection(
    moveSelection: Ref.ObjectRef<State<Pair<LocalDate, LocalDateTime>?>>,
    lazyGridState: LazyGridState,
    settingsValue: State<ISettingsPerFamily>,
) {
    // Only the first component, the date, of the pair is used.
    moveSelection.element.value?.let { (newDate) ->
        newDate?.let {
            mSelection.value = it
            onEventLoaded()
            setMonthTitle(it)

            // If calendarFirstDayOfWeek is null, Monday (1) is used. Epoch day 0 is a Thursday, so
            // Monday stops the loop at 4.
            var firstDayIndex = 0

            // Epoch-day offset of the first day of week configured for the family
            while (LocalDate.ofEpochDay(firstDayIndex.toLong()).dayOfWeek !=
                DayOfWeek.of(
                    settingsValue.value.calendarFirstDayOfWeek ?: 1,
                )
            ) {
                firstDayIndex++
            }

            // Grid index counts days from that first week-start. With Monday, 1970-01-12 (epoch
            // day 11) gives index 11 - 4 = 7.
            val newDayIndex = it.toEpochDay().toInt() - firstDayIndex
            lazyGridState.scrollToItem(index = newDayIndex)
            // Clears the move only after the scroll has been issued.
            select(null)
        }
    }
}
