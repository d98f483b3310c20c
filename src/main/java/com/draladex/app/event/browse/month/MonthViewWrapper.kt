package com.draladex.app.event.browse.month

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import com.draladex.R
import com.dranero.fiz.api.settings.ISettingsPerFamily

/**
 * Holds the [MonthView] of one month and turns a tap on the grid into the tapped [DayMonthly]
 * (6 week rows of 7 days under the weekday letters row).
 */
class MonthViewWrapper(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {

    private val monthView = MonthView(context, attrs)
    private var days = ArrayList<DayMonthly>()
    private var onDayClick: ((DayMonthly) -> Unit)? = null
    private val weekDaysLetterHeight = resources.getDimensionPixelOffset(R.dimen.week_list_conWeekDays_height)

    init {
        monthView.id = generateViewId()
        addView(monthView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }

    /**
     * Shows the given days and events; [onDayClick] gets the day under a tap. The grid itself reads
     * the first day of the week from the hosting activity's settings.
     */
    fun updateDays(
        newDays: ArrayList<DayMonthly>,
        events: ArrayList<MonthViewEvent>,
        settings: ISettingsPerFamily?,
        onDayClick: (DayMonthly) -> Unit,
    ) {
        this.days = newDays
        this.onDayClick = onDayClick
        monthView.updateDays(newDays, events)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val dayWidth = width / 7f
            val dayHeight = (height - weekDaysLetterHeight) / 6f
            if (dayWidth > 0 && dayHeight > 0 && event.y >= weekDaysLetterHeight) {
                val column = (event.x / dayWidth).toInt().coerceIn(0, 6)
                val row = ((event.y - weekDaysLetterHeight) / dayHeight).toInt().coerceIn(0, 5)
                days.getOrNull(row * 7 + column)?.let { day -> onDayClick?.invoke(day) }
            }
        }
        return true
    }
}
