// Stand-in for the Android Week View fork (com.alamkanak.weekview) the app uses, written from the app's calls.
package com.alamkanak.weekview;

import android.content.ClipData;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.DragEvent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Calendar grid of a few days side by side: a header row with one label per day, an optional
 * all-day row, then one row per hour. The days shown start at {@link #getFirstVisibleDay()} and
 * change with {@link #goToDate}; {@link #goToHour} picks the first hour shown. Events come from the
 * {@link WeekViewLoader}, month by month, and are drawn as coloured blocks. Taps on events and on
 * empty slots, long presses on events and drops are reported to the listeners.
 */
public class WeekView extends View {

    private static final int MINUTES_PER_DAY = 24 * 60;

    // settings
    private int dayBackgroundColor = Color.WHITE;
    private int headerColumnBackgroundColor = Color.WHITE;
    private int headerRowBackgroundColor = Color.WHITE;
    private int todayBackgroundColor = Color.rgb(0xE8, 0xF0, 0xFE);
    private int headerColumnTextColor = Color.DKGRAY;
    private int numberOfVisibleDays = 7;
    private int allDayEventHeight;
    private int headerRowPadding;
    private int hourHeight;
    private boolean alwaysShowAllDayEventGap;
    private Calendar minDate;
    private Calendar maxDate;
    private DateTimeInterpreter dateTimeInterpreter;

    // listeners
    private EventClickListener eventClickListener;
    private EventLongPressListener eventLongPressListener;
    private EmptyViewClickListener emptyViewClickListener;
    private DropListener dropListener;
    private ScrollListener scrollListener;
    private WeekViewLoader weekViewLoader;

    // what is shown
    private Calendar firstVisibleDay;
    private double firstVisibleHour;
    private final List<WeekViewEvent> visibleEvents = new ArrayList<>();
    private boolean eventsStale = true;
    private final List<EventRect> eventRects = new ArrayList<>();

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint();
    private final Paint linePaint = new Paint();
    private final GestureDetector gestureDetector;

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WeekView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        allDayEventHeight = dp(24);
        headerRowPadding = dp(8);
        hourHeight = dp(50);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(1);
        firstVisibleDay = startOfDay(Calendar.getInstance());
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return onTap(e.getX(), e.getY());
            }

            @Override
            public void onLongPress(MotionEvent e) {
                EventRect hit = findEventAt(e.getX(), e.getY());
                if (hit != null && eventLongPressListener != null) {
                    eventLongPressListener.onEventLongPress(hit.event, new RectF(hit.rect));
                    performHapticFeedback(android.view.HapticFeedbackConstants.LONG_PRESS);
                }
            }
        });
    }

    // ---------------------------------------------------------------- listeners

    public interface EventClickListener {
        void onEventClick(WeekViewEvent event, RectF eventRect);
    }

    public interface EventLongPressListener {
        void onEventLongPress(WeekViewEvent event, RectF eventRect);
    }

    public interface EmptyViewClickListener {
        void onEmptyViewClicked(Calendar time);
    }

    public interface EmptyViewLongPressListener {
        void onEmptyViewLongPress(Calendar time);
    }

    public interface DropListener {
        void onDrop(View view, Calendar time, ClipData clipData);
    }

    public interface AddEventClickListener {
        void onAddEventClicked(Calendar startTime, Calendar endTime);
    }

    public interface ScrollListener {
        void onFirstVisibleDayChanged(Calendar newFirstVisibleDay, Calendar oldFirstVisibleDay);
    }

    public void setOnEventClickListener(EventClickListener listener) {
        eventClickListener = listener;
    }

    public void setEventLongPressListener(EventLongPressListener listener) {
        eventLongPressListener = listener;
    }

    public void setEmptyViewClickListener(EmptyViewClickListener listener) {
        emptyViewClickListener = listener;
    }

    public void setDropListener(DropListener listener) {
        dropListener = listener;
    }

    public void setScrollListener(ScrollListener listener) {
        scrollListener = listener;
    }

    public void setWeekViewLoader(WeekViewLoader loader) {
        weekViewLoader = loader;
        notifyDatasetChanged();
    }

    // ---------------------------------------------------------------- settings

    public void setDayBackgroundColor(int color) {
        dayBackgroundColor = color;
        invalidate();
    }

    public void setHeaderColumnBackgroundColor(int color) {
        headerColumnBackgroundColor = color;
        invalidate();
    }

    public void setHeaderRowBackgroundColor(int color) {
        headerRowBackgroundColor = color;
        invalidate();
    }

    public void setTodayBackgroundColor(int color) {
        todayBackgroundColor = color;
        invalidate();
    }

    public void setHeaderColumnTextColor(int color) {
        headerColumnTextColor = color;
        invalidate();
    }

    public DateTimeInterpreter getDateTimeInterpreter() {
        return dateTimeInterpreter;
    }

    public void setDateTimeInterpreter(DateTimeInterpreter interpreter) {
        dateTimeInterpreter = interpreter;
        invalidate();
    }

    /** Keeps the all-day row even on days without all-day events. */
    public void alwaysShowAllDayEventGap(boolean show) {
        alwaysShowAllDayEventGap = show;
        invalidate();
    }

    public int getNumberOfVisibleDays() {
        return numberOfVisibleDays;
    }

    public void setNumberOfVisibleDays(int days) {
        numberOfVisibleDays = Math.max(1, days);
        moveTo(firstVisibleDay);
        eventsStale = true;
        invalidate();
    }

    /** Earliest day that can be shown (null: no limit). */
    public void setMinDate(Calendar date) {
        minDate = date == null ? null : startOfDay(date);
        moveTo(firstVisibleDay);
    }

    /** Latest day that can be shown (null: no limit). */
    public void setMaxDate(Calendar date) {
        maxDate = date == null ? null : startOfDay(date);
        moveTo(firstVisibleDay);
    }

    public int getAllDayEventHeight() {
        return allDayEventHeight;
    }

    public void setAllDayEventHeight(int height) {
        allDayEventHeight = height;
        invalidate();
    }

    public int getHeaderRowPadding() {
        return headerRowPadding;
    }

    public void setHeaderRowPadding(int padding) {
        headerRowPadding = padding;
        invalidate();
    }

    /** Minutes between two labels of the time column: one label per hour. */
    public int getTimeColumnResolution() {
        return 60;
    }

    // ---------------------------------------------------------------- navigation

    /** First day shown (a copy, at 00:00). */
    public Calendar getFirstVisibleDay() {
        return firstVisibleDay == null ? null : (Calendar) firstVisibleDay.clone();
    }

    /**
     * Shows the days starting at the day of {@code date}, kept within the min/max dates.
     * The grid jumps there directly; {@code animate} only asked for a smooth move.
     */
    public void goToDate(Calendar date, boolean animate) {
        moveTo(startOfDay(date));
    }

    /** Scrolls the grid so that {@code hour} (0-24, fractions allowed) is the first row shown. */
    public void goToHour(double hour) {
        firstVisibleHour = Math.max(0, Math.min(24, hour));
        invalidate();
    }

    /** Asks the loader again for the events of the days shown. */
    public void notifyDatasetChanged() {
        if (weekViewLoader != null) {
            weekViewLoader.invalidate();
        }
        eventsStale = true;
        invalidate();
    }

    private void moveTo(Calendar day) {
        Calendar target = (Calendar) day.clone();
        if (maxDate != null) {
            Calendar latestFirst = (Calendar) maxDate.clone();
            latestFirst.add(Calendar.DATE, -(numberOfVisibleDays - 1));
            if (target.after(latestFirst)) {
                target = latestFirst;
            }
        }
        if (minDate != null && target.before(minDate)) {
            target = (Calendar) minDate.clone();
        }
        Calendar old = firstVisibleDay;
        firstVisibleDay = target;
        if (old == null || !WeekViewUtil.isSameDay(old, target)) {
            eventsStale = true;
            if (scrollListener != null) {
                scrollListener.onFirstVisibleDayChanged((Calendar) target.clone(), old == null ? null : (Calendar) old.clone());
            }
        }
        invalidate();
    }

    // ---------------------------------------------------------------- events

    /**
     * Loads the events overlapping the days shown. Each month's list gives the events starting in
     * that month; the month before the first day is asked too, for events running into the range.
     */
    private void loadEventsIfStale() {
        if (!eventsStale) {
            return;
        }
        eventsStale = false;
        visibleEvents.clear();
        if (weekViewLoader == null) {
            return;
        }
        Calendar rangeStart = (Calendar) firstVisibleDay.clone();
        Calendar rangeEnd = (Calendar) firstVisibleDay.clone();
        rangeEnd.add(Calendar.DATE, numberOfVisibleDays);
        Calendar month = (Calendar) rangeStart.clone();
        month.set(Calendar.DAY_OF_MONTH, 1);
        month.add(Calendar.MONTH, -1);
        while (month.before(rangeEnd)) {
            int year = month.get(Calendar.YEAR);
            int monthIndex = month.get(Calendar.MONTH);
            List<? extends WeekViewEvent> events = weekViewLoader.onLoad(year, monthIndex);
            if (events != null) {
                for (WeekViewEvent event : events) {
                    Calendar start = event.getStartTime();
                    Calendar end = event.getEndTime();
                    if (start == null || end == null
                            || start.get(Calendar.YEAR) != year || start.get(Calendar.MONTH) != monthIndex) {
                        continue;
                    }
                    if (start.before(rangeEnd) && !end.before(rangeStart)) {
                        visibleEvents.add(event);
                    }
                }
            }
            month.add(Calendar.MONTH, 1);
        }
    }

    private boolean hasAllDayEvents() {
        for (WeekViewEvent event : visibleEvents) {
            if (event.isAllDay()) {
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- drawing

    /** Width of the time column, measured on each draw (the labels depend on the interpreter). */
    private float headerColumnWidth;

    private float measureHeaderColumnWidth() {
        String widest = interpretTime(12, 0);
        for (int h = 0; h < 24; h++) {
            String label = interpretTime(h, 0);
            if (textPaint.measureText(label) > textPaint.measureText(widest)) {
                widest = label;
            }
        }
        return textPaint.measureText(widest) + 2 * dp(6);
    }

    private float lineHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    private float headerRowHeight() {
        return 2 * lineHeight() + 2 * headerRowPadding;
    }

    private float allDayRowHeight() {
        return alwaysShowAllDayEventGap || hasAllDayEvents() ? allDayEventHeight : 0;
    }

    private float gridTop() {
        return headerRowHeight() + allDayRowHeight();
    }

    private float dayWidth() {
        return (getWidth() - headerColumnWidth) / numberOfVisibleDays;
    }

    /** Top of the hour grid, in view coordinates, once scrolled to the first visible hour. */
    private float gridOrigin() {
        float visibleGrid = getHeight() - gridTop();
        float maxScroll = Math.max(0, 24 * hourHeight - visibleGrid);
        float scroll = Math.min((float) (firstVisibleHour * hourHeight), maxScroll);
        return gridTop() - scroll;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        loadEventsIfStale();
        eventRects.clear();
        headerColumnWidth = measureHeaderColumnWidth();
        float columnWidth = headerColumnWidth;
        float dayWidth = dayWidth();
        float headerHeight = headerRowHeight();
        float gridTop = gridTop();
        float origin = gridOrigin();
        Calendar today = Calendar.getInstance();

        // day columns
        for (int i = 0; i < numberOfVisibleDays; i++) {
            Calendar day = dayAt(i);
            float left = columnWidth + i * dayWidth;
            fillPaint.setColor(WeekViewUtil.isSameDay(day, today) ? todayBackgroundColor : dayBackgroundColor);
            canvas.drawRect(left, headerHeight, left + dayWidth, getHeight(), fillPaint);
            canvas.drawLine(left, headerHeight, left, getHeight(), linePaint);
        }

        // hour lines, timed events, then the time column over them
        canvas.save();
        canvas.clipRect(columnWidth, gridTop, getWidth(), getHeight());
        for (int h = 0; h <= 24; h++) {
            float y = origin + h * hourHeight;
            canvas.drawLine(columnWidth, y, getWidth(), y, linePaint);
        }
        for (int i = 0; i < numberOfVisibleDays; i++) {
            drawTimedEvents(canvas, dayAt(i), columnWidth + i * dayWidth, dayWidth, origin);
        }
        canvas.restore();

        fillPaint.setColor(headerColumnBackgroundColor);
        canvas.drawRect(0, gridTop, columnWidth, getHeight(), fillPaint);
        textPaint.setColor(headerColumnTextColor);
        textPaint.setTextAlign(Paint.Align.RIGHT);
        canvas.save();
        canvas.clipRect(0, gridTop, columnWidth, getHeight());
        for (int h = 0; h < 24; h++) {
            float y = origin + h * hourHeight + lineHeight();
            canvas.drawText(interpretTime(h, 0), columnWidth - dp(6), y, textPaint);
        }
        canvas.restore();

        // all-day row
        float allDayHeight = allDayRowHeight();
        if (allDayHeight > 0) {
            for (int i = 0; i < numberOfVisibleDays; i++) {
                drawAllDayEvents(canvas, dayAt(i), columnWidth + i * dayWidth, dayWidth, headerHeight, allDayHeight);
            }
            canvas.drawLine(0, gridTop, getWidth(), gridTop, linePaint);
        }

        // header row: one label per day, a '|' in the label splits it over two lines
        fillPaint.setColor(headerRowBackgroundColor);
        canvas.drawRect(0, 0, getWidth(), headerHeight, fillPaint);
        textPaint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < numberOfVisibleDays; i++) {
            String label = interpretDate(dayAt(i));
            String[] lines = label.split("\\|");
            float x = columnWidth + i * dayWidth + dayWidth / 2;
            float y = headerRowPadding - textPaint.getFontMetrics().ascent;
            for (int l = 0; l < lines.length && l < 2; l++) {
                canvas.drawText(ellipsize(lines[l], dayWidth), x, y + l * lineHeight(), textPaint);
            }
        }
        canvas.drawLine(0, headerHeight, getWidth(), headerHeight, linePaint);
    }

    private void drawTimedEvents(Canvas canvas, Calendar day, float left, float width, float origin) {
        Calendar dayEnd = (Calendar) day.clone();
        dayEnd.add(Calendar.DATE, 1);
        List<WeekViewEvent> events = new ArrayList<>();
        for (WeekViewEvent event : visibleEvents) {
            if (!event.isAllDay() && event.getStartTime().before(dayEnd) && event.getEndTime().after(day)) {
                events.add(event);
            }
        }
        Collections.sort(events, (a, b) -> a.getStartTime().compareTo(b.getStartTime()));
        // side by side: each event takes the first lane free at its start
        List<Calendar> laneEnds = new ArrayList<>();
        int[] lanes = new int[events.size()];
        for (int e = 0; e < events.size(); e++) {
            WeekViewEvent event = events.get(e);
            int lane = 0;
            while (lane < laneEnds.size() && laneEnds.get(lane).after(event.getStartTime())) {
                lane++;
            }
            if (lane == laneEnds.size()) {
                laneEnds.add(event.getEndTime());
            } else {
                laneEnds.set(lane, event.getEndTime());
            }
            lanes[e] = lane;
        }
        int laneCount = Math.max(1, laneEnds.size());
        float laneWidth = width / laneCount;
        for (int e = 0; e < events.size(); e++) {
            WeekViewEvent event = events.get(e);
            float startMinutes = Math.max(0, minutesFrom(day, event.getStartTime()));
            float endMinutes = Math.min(MINUTES_PER_DAY, minutesFrom(day, event.getEndTime()));
            RectF rect = new RectF(
                    left + lanes[e] * laneWidth + 1,
                    origin + startMinutes / 60f * hourHeight + 1,
                    left + (lanes[e] + 1) * laneWidth - 1,
                    origin + endMinutes / 60f * hourHeight - 1);
            drawEvent(canvas, event, rect);
        }
    }

    private void drawAllDayEvents(Canvas canvas, Calendar day, float left, float width, float top, float height) {
        Calendar dayEnd = (Calendar) day.clone();
        dayEnd.add(Calendar.DATE, 1);
        List<WeekViewEvent> events = new ArrayList<>();
        for (WeekViewEvent event : visibleEvents) {
            if (event.isAllDay() && event.getStartTime().before(dayEnd) && !event.getEndTime().before(day)) {
                events.add(event);
            }
        }
        if (events.isEmpty()) {
            return;
        }
        float rowHeight = height / events.size();
        for (int e = 0; e < events.size(); e++) {
            RectF rect = new RectF(left + 1, top + e * rowHeight + 1, left + width - 1, top + (e + 1) * rowHeight - 1);
            drawEvent(canvas, events.get(e), rect);
        }
    }

    private void drawEvent(Canvas canvas, WeekViewEvent event, RectF rect) {
        if (rect.height() <= 0 || rect.width() <= 0) {
            return;
        }
        fillPaint.setColor(event.getColor() != 0 ? event.getColor() : Color.GRAY);
        canvas.drawRect(rect, fillPaint);
        eventRects.add(new EventRect(event, rect));
        String text = event.getName() == null ? "" : event.getName();
        if (event.getLocation() != null) {
            text = text + " " + event.getLocation().trim();
        }
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.LEFT);
        canvas.save();
        canvas.clipRect(rect);
        canvas.drawText(ellipsize(text, rect.width() - dp(4)), rect.left + dp(2), rect.top - textPaint.getFontMetrics().ascent, textPaint);
        canvas.restore();
    }

    // ---------------------------------------------------------------- touch and drop

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    private boolean onTap(float x, float y) {
        EventRect hit = findEventAt(x, y);
        if (hit != null) {
            if (eventClickListener != null) {
                eventClickListener.onEventClick(hit.event, new RectF(hit.rect));
                playSoundEffect(android.view.SoundEffectConstants.CLICK);
                return true;
            }
            return false;
        }
        Calendar time = timeAt(x, y);
        if (time != null && emptyViewClickListener != null) {
            emptyViewClickListener.onEmptyViewClicked(time);
            playSoundEffect(android.view.SoundEffectConstants.CLICK);
            return true;
        }
        return false;
    }

    @Override
    public boolean onDragEvent(DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                return dropListener != null;
            case DragEvent.ACTION_DROP:
                Calendar time = timeAt(event.getX(), event.getY());
                if (time != null && dropListener != null) {
                    dropListener.onDrop(this, time, event.getClipData());
                    return true;
                }
                return false;
            default:
                return true;
        }
    }

    private EventRect findEventAt(float x, float y) {
        for (int i = eventRects.size() - 1; i >= 0; i--) {
            if (eventRects.get(i).rect.contains(x, y)) {
                return eventRects.get(i);
            }
        }
        return null;
    }

    /** Day and hour (minutes at 0) of a point of the hour grid; null outside it. */
    private Calendar timeAt(float x, float y) {
        float columnWidth = headerColumnWidth;
        if (x < columnWidth || y < gridTop() || x >= getWidth()) {
            return null;
        }
        int dayIndex = (int) ((x - columnWidth) / dayWidth());
        int hour = (int) ((y - gridOrigin()) / hourHeight);
        if (dayIndex >= numberOfVisibleDays || hour < 0 || hour > 23) {
            return null;
        }
        Calendar time = dayAt(dayIndex);
        time.set(Calendar.HOUR_OF_DAY, hour);
        return time;
    }

    // ---------------------------------------------------------------- helpers

    private static final class EventRect {
        final WeekViewEvent event;
        final RectF rect;

        EventRect(WeekViewEvent event, RectF rect) {
            this.event = event;
            this.rect = rect;
        }
    }

    private Calendar dayAt(int index) {
        Calendar day = (Calendar) firstVisibleDay.clone();
        day.add(Calendar.DATE, index);
        return day;
    }

    private static float minutesFrom(Calendar dayStart, Calendar time) {
        return (time.getTimeInMillis() - dayStart.getTimeInMillis()) / 60000f;
    }

    private static Calendar startOfDay(Calendar date) {
        Calendar day = (Calendar) date.clone();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return day;
    }

    private String interpretDate(Calendar day) {
        if (dateTimeInterpreter != null) {
            String text = dateTimeInterpreter.interpretDate((Calendar) day.clone());
            return text == null ? "" : text;
        }
        return String.format(Locale.getDefault(), "%1$ta|%1$te", day);
    }

    private String interpretTime(int hour, int minutes) {
        if (dateTimeInterpreter != null) {
            String text = dateTimeInterpreter.interpretTime(hour, minutes);
            return text == null ? "" : text;
        }
        return String.format(Locale.getDefault(), "%02d:%02d", hour, minutes);
    }

    private String ellipsize(String text, float width) {
        return TextUtils.ellipsize(text, new android.text.TextPaint(textPaint), Math.max(0, width), TextUtils.TruncateAt.END).toString();
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }
}
