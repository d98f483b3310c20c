/*
 * Draws a six-week, seven-column month grid with weekday letters, day numbers, a highlighted today
 * cell, and event bars stacked under each day number. Callers pass the cells and events to
 * updateDays, which refreshes the header letters and requests a redraw. On each draw, the cell
 * sizes are recomputed from the canvas and the grid and labels are drawn. Then dayVerticalOffsets
 * records how far down each cell is already filled, and drawEvent reads and raises those offsets
 * so each later event sits below the earlier ones. An event that runs past the end of its row is
 * continued on following rows by recursion. The context must be an EventBrowseActivity, whose
 * calendar settings decide the first weekday.
 */
package com.draladex.app.event.browse.month

import android.app.Application
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.SparseIntArray
import android.view.View
import androidx.core.content.ContextCompat
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.event.browse.EventBrowseActivity
import com.draladex.app.event.extensions.setFirstDayOfWeekFromCalendarSettings
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.Locale
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class MonthView : View {
    /**
     * Events are drawn in list order, so earlier entries take the higher slots in each cell.
     */
    private var allEvents = ArrayList<MonthViewEvent>()

    private var dayHeight = 0f
    private var dayWidth = 0f
    /**
     * Cells are read in row-major order, index = week * 7 + column; onDraw reads at most 42 and
     * skips indexes past the end.
     */
    private var days = ArrayList<DayMonthly>(6 * 7)
    private var dayLetters = ArrayList<String>()

    /**
     * Per-cell pixel height already taken by the day number and stacked events, rebuilt on every
     * draw; keys not yet stored read as 0.
     */
    private var dayVerticalOffsets = SparseIntArray()

    private var primaryColor = 0
    private var textColor = 0
    private var backgroundColor = 0
    private var eventTextColor = 0

    private var smallPadding = 0
    private var halfPadding = 0
    private var weekDaysLetterHeight = 0

    private lateinit var text_paint: Paint
    private lateinit var background_paint: Paint
    private lateinit var overflow_paint: Paint
    private lateinit var gridPaint: Paint
    private lateinit var todayBorder: Paint
    private lateinit var todayBackground: Paint

    private var currDayOfWeek = 0

    private var eventTitleHeight = 0
    private var maxEventsPerDay = 0
    private lateinit var eventTitlePaint: TextPaint

    private var bgRectF = RectF()



    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        val application: Application = DralaDexApplication.getApplication()
        (application as DralaDexApplication).isDarkMode()
        val isTablet = context.resources.getBoolean(R.bool.isTablet)
        primaryColor = ContextCompat.getColor(context, R.color.common_primary)
        textColor = ContextCompat.getColor(context, R.color.fwTextPrimary)
        backgroundColor = ContextCompat.getColor(context, R.color.fwSurface)
        eventTextColor = ContextCompat.getColor(context, R.color.common_white)

        // Density is truncated to whole pixels, so 2.75 gives 2 and any density below 1 gives 0.
        smallPadding = resources.displayMetrics.density.toInt()
        halfPadding = 1
        val smallLetterTextSize = resources.getDimensionPixelSize(R.dimen.common_text_small)
        val regularTextSize = resources.getDimensionPixelSize(R.dimen.common_text_xLarge)
        weekDaysLetterHeight = resources.getDimensionPixelOffset(R.dimen.week_list_conWeekDays_height)

        text_paint = Paint(Paint.ANTI_ALIAS_FLAG)
        text_paint.color = textColor
        text_paint.textSize = smallLetterTextSize.toFloat()
        text_paint.textAlign = Paint.Align.CENTER

        background_paint = Paint(Paint.ANTI_ALIAS_FLAG)

        background_paint.color = backgroundColor
        background_paint.textSize = smallLetterTextSize.toFloat()
        background_paint.textAlign = Paint.Align.CENTER

        overflow_paint = Paint(Paint.ANTI_ALIAS_FLAG)
        overflow_paint.color = textColor
        overflow_paint.textSize = regularTextSize.toFloat()
        overflow_paint.textAlign = Paint.Align.LEFT

        gridPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        gridPaint.color = adjustAlpha(textColor, 0.3f)

        this.todayBackground = Paint(Paint.ANTI_ALIAS_FLAG)
        todayBackground.color = adjustAlpha(primaryColor, 0.08f)

        // Paint style stays at the default fill, so the round rect behind today's number is a
        // solid primary-colored pill; the stroke width matters only for the four border lines.
        this.todayBorder = Paint(Paint.ANTI_ALIAS_FLAG)
        todayBorder.color = primaryColor
        todayBorder.strokeWidth = 4.0f

        eventTitleHeight = if (isTablet) resources.getDimensionPixelSize(R.dimen.common_avatar_text_small) else resources.getDimensionPixelSize(R.dimen.common_text_xxSmall)
        eventTitlePaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
        eventTitlePaint.color = eventTextColor
        eventTitlePaint.textSize = eventTitleHeight.toFloat()
        eventTitlePaint.textAlign = Paint.Align.LEFT


        initWeekDayLetters()
        setupCurrentDayOfWeekIndex()
    }

    constructor(context: Context, attrs: AttributeSet) : this(context, attrs, 0)

    /**
     * Both lists are kept by reference, so later changes by the caller appear on the next redraw.
     */
    fun updateDays(newDays: ArrayList<DayMonthly>, events: ArrayList<MonthViewEvent>) {
        this.days = newDays
        this.allEvents = events
        initWeekDayLetters()
        setupCurrentDayOfWeekIndex()
        invalidate()
    }

    /**
     * Only the alpha channel is scaled; for example, opaque 255 at factor 0.3 gives 76.5, rounded
     * to 77.
     */
    private fun adjustAlpha(color: Int, factor: Float): Int {
        val alpha = (Color.alpha(color) * factor).roundToInt()
        val red = Color.red(color)
        val green = Color.green(color)
        val blue = Color.blue(color)
        return Color.argb(alpha, red, green, blue)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Offsets must restart from zero each pass because the day loop and drawEvent both add to
        // the stored values.
        dayVerticalOffsets.clear()
        // This must run first because the grid, the letters and the events all use dayWidth and
        // dayHeight.
        measureDaySize(canvas)
        drawGrid(canvas)
        addWeekDayLetters(canvas)

        var dayIndex = 0
        for (weekInd in 0..5) {
            for (dayInWeekInd in 0..6) {
                val day = days.getOrNull(dayIndex)
                day?.let {
                    // The cell's fill level starts below the header band plus padding, so y below
                    // already includes that gap.
                    dayVerticalOffsets.put(day.indexOnMonthView, dayVerticalOffsets.get(day.indexOnMonthView) + this.weekDaysLetterHeight + this.smallPadding)

                    val x = dayInWeekInd * dayWidth
                    val y = dayVerticalOffsets.get(day.indexOnMonthView) + weekInd * dayHeight
                    val cx = x + dayWidth / 2
                    val cy = y.toFloat()
                    val text = day.day.day.toString()
                    if (day.day.isToday) {
                        //Rect if current day today:
                        canvas.drawRect(x, y.toFloat(), x + dayWidth, y + dayHeight, todayBackground)
                        canvas.drawLine(x, y.toFloat(), x + dayWidth, y.toFloat(), todayBorder)
                        canvas.drawLine(x, y + dayHeight, x + dayWidth, y + dayHeight, todayBorder)
                        canvas.drawLine(x, y.toFloat(), x, y + dayHeight, todayBorder)
                        canvas.drawLine(x + dayWidth, y.toFloat(), x + dayWidth, y + dayHeight, todayBorder)
                        val measuredWidth = text_paint.measureText(text, 0, text.length)
                        // The pill runs from two paddings below y down to one text size plus four
                        // paddings below y, and it spans twice the text width plus padding on each
                        // side.
                        val firstLetterCenterY = cy + text_paint.textSize + 4 * smallPadding
                        bgRectF.set(cx - measuredWidth - smallPadding,
                            y + 2 * smallPadding.toFloat(),
                            cx + measuredWidth + smallPadding,
                            firstLetterCenterY)
                        canvas.drawRoundRect(bgRectF, 28f, 28f, todayBorder)
                    }
                    // Baseline is one text size below y; today's number takes the event text color
                    // so it shows against the filled pill.
                    canvas.drawText(text, cx, cy + text_paint.textSize, getTextPaint(day))
                    // The stored offset is relative to the top of the week row
                    dayVerticalOffsets.put(day.indexOnMonthView, (dayVerticalOffsets.get(day.indexOnMonthView) + 2 * text_paint.textSize + smallPadding).toInt())
                }

                dayIndex++
            }
        }
        // Events are drawn after every day number, so their offsets already include the number
        // area.
        for (event in allEvents) {
            drawEvent(event, canvas)
        }
    }

    private fun drawGrid(canvas: Canvas) {
        canvas.drawRect(0f, 0f, canvas.width.toFloat(), canvas.height.toFloat(), this.background_paint)
        // Six inner column dividers, drawn from the bottom of the weekday header down.
        for (i in 1..6) {
            val x = i * dayWidth
            canvas.drawLine(x, weekDaysLetterHeight.toFloat(), x, canvas.height.toFloat(), gridPaint)
        }
        // One line on the top edge of each of the six week rows.
        for (i in 0..5) {
            val y = i * dayHeight + weekDaysLetterHeight
            canvas.drawLine(0f, y, canvas.width.toFloat(), y, this.gridPaint)
        }
    }

    private fun addWeekDayLetters(canvas: Canvas) {

        //add letters for week days:
        var i = 0
        while (i < 7) {
            // Each letter is centred on its column, with its baseline at mid-header.
            canvas.drawText(this.dayLetters[i], (i + 1) * dayWidth - dayWidth / 2, this.weekDaysLetterHeight * 0.5f, this.text_paint)
            i++
        }
    }

    private fun measureDaySize(canvas: Canvas) {

        dayWidth = canvas.width / 7f
        // The six rows share the height below the header; for example, a 900 px canvas with a 60
        // px header gives 140 px rows.
        dayHeight = ((canvas.height - weekDaysLetterHeight) / 6f)
        maxEventsPerDay = (dayHeight.toInt() - weekDaysLetterHeight) / (eventTitleHeight + halfPadding)
    }

    private fun drawEvent(event: MonthViewEvent, canvas: Canvas) {

        // Limits the bar to the cells left in this row; for example, start 12 (column 5) with 5
        // days gives min(5, 2) = 2.
        val daysToDraw = min(event.daysCnt, (7 - event.startDayIndex % 7))

        var maxOffset = 0
        // The bar starts below the lowest filled point among the cells it covers, so it overlaps
        // none of them.
        for (dayInd in 0 until daysToDraw) {
            maxOffset = max(maxOffset, dayVerticalOffsets[event.startDayIndex + dayInd])
        }

        val left = (event.startDayIndex % 7) * dayWidth
        val top = (event.startDayIndex / 7) * dayHeight
        // When the slot lies more than two title heights past the cell height, only an ellipsis is
        // drawn and the offsets stay unchanged.
        if (maxOffset - 2 * eventTitleHeight > dayHeight) {
            canvas.drawText("...", left + smallPadding, top + maxOffset - smallPadding - eventTitleHeight / 2, getOverflowPaint(days[event.startDayIndex]))
        } else {
            var right = left - smallPadding * 2 + dayWidth * event.daysCnt
            val startY = top + maxOffset + smallPadding - eventTitleHeight
            var bottom = top + maxOffset + 2 * smallPadding
            // The bar is clipped to the right edge, and the rest restarts at column 0 of the next
            // row. For example, start 12 with 5 days continues at 14 with 3 days left.
            // Continuation stops once the next row would begin at 42. The continuation is drawn
            // before this segment updates its own offsets.
            if (right > canvas.width) {
                right = canvas.width - smallPadding.toFloat()
                // Continue the event on the next week row
                val newStartDayIndex = 7 * (1 + event.startDayIndex / 7)
                if (newStartDayIndex < 42) {
                    drawEvent(event.copy(startDayIndex = newStartDayIndex, daysCnt = event.daysCnt - (newStartDayIndex - event.startDayIndex)), canvas)
                }
            }
            // The colour check uses the event's first cell overall, so continued segments share
            // the same start day.
            val startEventDay = days[event.originalStartDayIndex]
            // The last covered cell is clamped to 0..41 so the lookup stays inside the grid.
            val endEventDay = days[(event.startDayIndex + event.daysCnt - 1).coerceAtLeast(0).coerceAtMost(41)]
            this.bgRectF.set(left + smallPadding * 2, startY, right, bottom)
            canvas.drawRoundRect(bgRectF, 4f, 4f, getEventBackgroundColor(event, startEventDay, endEventDay))

            // The title baseline sits just above the bar's lower area, and its width is the bar
            // width less one padding.
            this.drawEventTitle(event, canvas, left, top + maxOffset - halfPadding, this.bgRectF.width() - smallPadding)

            for (dayInd in 0 until daysToDraw) {
                // Every covered cell in this row gets the same new offset, so the next event's bar
                // lines up across the row.
                dayVerticalOffsets.put(event.startDayIndex + dayInd, maxOffset + eventTitleHeight + 2 * smallPadding)
            }
        }
    }

    private fun drawEventTitle(event: MonthViewEvent, canvas: Canvas, left: Float, startY: Float, eventWidth: Float) {

        // The title is cut to the available width with a trailing ellipsis.
        val ellipsize = TextUtils.ellipsize(event.title, eventTitlePaint, eventWidth - smallPadding, TextUtils.TruncateAt.END)

        canvas.drawText(ellipsize, 0, ellipsize.length, left + smallPadding * 2, startY, getEventTitlePaint())
    }

    /**
     * Today's swap runs first, so a today cell outside the month is both recoloured and dimmed.
     */
    private fun getTextColor(startDay: DayMonthly): Int {
        var textColor = textColor
        if (startDay.day.isToday) {
            textColor = eventTextColor
        }
        if (!startDay.isThisMonth) {
            textColor = adjustAlpha(textColor, 0.6f)
        }
        return textColor
    }

    private fun getTextPaint(startDay: DayMonthly): Paint {
        val paint = getColoredPaint(getTextColor(startDay))
        if (startDay.day.isToday) {
            paint.typeface = Typeface.DEFAULT_BOLD
        }
        return paint
    }

    private fun getColoredPaint(color: Int): Paint {
        // Copying text_paint keeps its size and alignment while leaving the shared paint
        // unchanged.
        val paint = Paint(text_paint)
        paint.color = color
        return paint
    }

    private fun getEventBackgroundColor(event: MonthViewEvent, startDay: DayMonthly, endDay: DayMonthly): Paint {
        var color = event.color
        // Event bars are dimmed only when both their first and last days lie outside the shown
        // month.
        if (!startDay.isThisMonth && !endDay.isThisMonth) {
            color = adjustAlpha(color, 0.6f)
        }

        return getColoredPaint(color)
    }


    private fun getEventTitlePaint(): Paint {
        val paint = Paint(eventTitlePaint)
        paint.typeface = Typeface.DEFAULT_BOLD
        paint.color = eventTextColor
        return paint
    }

    private fun getOverflowPaint(startDay: DayMonthly): Paint {
        val paint = Paint(overflow_paint)
        paint.color = getTextColor(startDay)
        return paint
    }

    private fun initWeekDayLetters() {
        dayLetters.clear()
        val shortWeekdays = DateFormatSymbols().shortWeekdays
        // The cast throws unless the view is hosted in an EventBrowseActivity.
        val calendar = Calendar.getInstance().setFirstDayOfWeekFromCalendarSettings((context as EventBrowseActivity).calendarSettings)
        // The calendar steps forward to the configured first weekday, so the letters start at that
        // column.
        while (calendar[Calendar.DAY_OF_WEEK] != calendar.firstDayOfWeek) {
            calendar.add(Calendar.DATE, 1)
        }
        for (i in 0..6) {
            // Takes the first character of the locale's short weekday name, looked up by the
            // DAY_OF_WEEK value.
            var dayLetter = shortWeekdays[calendar[Calendar.DAY_OF_WEEK]].substring(0, 1)
            if (!dayLetter.isNullOrEmpty()) {
                // A lowercase first letter is title-cased in the default locale; other letters are
                // kept as they are.
                dayLetter = dayLetter[0].run { if (isLowerCase()) titlecase(Locale.getDefault()) else toString() } + dayLetter.substring(1)
            }
            dayLetters.add(dayLetter)
            calendar.add(Calendar.DATE, 1)
        }
    }

    private fun setupCurrentDayOfWeekIndex() {
        // Only a today cell inside the current month counts; otherwise the index is -1.
        val currentDay = days.firstOrNull { it.day.isToday && it.isThisMonth }
        if (currentDay == null) {
            currDayOfWeek = -1
        } else {
            val calendar = Calendar.getInstance().setFirstDayOfWeekFromCalendarSettings((context as EventBrowseActivity).calendarSettings)
            currDayOfWeek = calendar[Calendar.DAY_OF_WEEK]
            if (calendar.firstDayOfWeek == 1) {
                currDayOfWeek %= 7
            } else {
                currDayOfWeek -= 7
            }
        }
    }
}
