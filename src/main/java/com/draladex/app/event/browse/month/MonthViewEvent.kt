package com.draladex.app.event.browse.month

import com.dranero.fiz.api.common.MetaId

/**
 * One event bar of the month grid. A bar is drawn one week row at a time: [startDayIndex] and
 * [daysCnt] describe the part still to draw, [originalStartDayIndex] the cell where the event
 * starts.
 */
data class MonthViewEvent(
    val id: MetaId,
    val title: String,
    val startTS: Long,
    val color: Int,
    val startDayIndex: Int,
    val daysCnt: Int,
    val originalStartDayIndex: Int,
    val isAllDay: Boolean,
)
