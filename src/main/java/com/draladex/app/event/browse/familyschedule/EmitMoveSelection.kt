package com.draladex.app.event.browse.familyschedule

import com.draladex.backend.event.Day
import java.time.LocalDate
import java.time.LocalDateTime

/**
 * Requests a move of the selection to the given day
 */
internal suspend fun FamilyScheduleFragment.emitMoveSelection(day: Day) {
    // Day.month counts from 0, so 0 becomes January; the timestamp keeps repeated requests
    // distinct.
    mMoveSelection.emit(
        Pair(
            LocalDate.of(day.year, day.month + 1, day.day),
            LocalDateTime.now()
        )
    )
}
