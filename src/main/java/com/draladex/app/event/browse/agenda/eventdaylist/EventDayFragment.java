/*
 * Shows an agenda of days with their events in a RecyclerView, under a header that names the top
 * visible day and keeps the activity's week list selected on it. onEventLoaded builds a four-month
 * window of DayEvent rows around now, and onDataLoaded hands them to the adapter and scrolls to
 * the selected day. Scrolling within 100 rows of either end grows the window by 300 days on that
 * side. select rebuilds a 200-day window when the wanted day lies outside it. The filter, events,
 * window bounds and row list are shared by all these paths.
 */
package com.draladex.app.event.browse.agenda.eventdaylist;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.app.common.data.DataRecyclerViewFragment;
import com.draladex.app.event.browse.EventBrowseActivity;
import com.draladex.app.event.browse.EventBrowseFragment;
import com.draladex.app.event.extensions.CalendarExtensionsKt;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.event.Day;
import com.draladex.backend.event.DayEvent;
import com.draladex.backend.event.EventManager;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.settings.ISettingsPerFamily;
import com.dranero.fiz.core.FizRuntimeException;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventDayFragment extends DataRecyclerViewFragment<EventDayListCallbacks, String> implements EventBrowseFragment {

    /**
     * Pixel height of the gap between rows, read in onViewCreated and used when pushing the header
     * up.
     */
    private int mSeparatorHeight;
    private TextView mTxtDay;
    private FrameLayout bckTodayIndicator;

    private View mConDaySeparator;
    private EventDayAdapter mAdapter;

    private List<IEvent> mEvents;
    private List<Long> mFilterAccountId;
    private Map<MetaId, IContact> mContactMap;
    private StyleSpan mStyleSpanBold;
    private TypefaceSpan mTypefaceSpanMedium;
    private TypefaceSpan mTypefaceSpanSimple;
    private ForegroundColorSpan mForegroundColorSpanPrimary;
    /**
     * Bounds of the day window held in eventList; moved outward by scrolling and reset by
     * onEventLoaded and select.
     */
    private Day firstDay;
    private Day lastDay;
    /**
     * Rows given to the adapter, one DayEvent each; scrolling prepends earlier days at index 0 and
     * appends later ones at the end.
     */
    private List<DayEvent> eventList;
    private List<IExtendedFamily> familyList;
    private ISettingsPerFamily calendarSettings; // to handle calendar week setting and first day of week

    private Map<String, CalendarBean> calendarById = new HashMap<>();
    /**
     * Day the list should show at the top; set before data exists so onDataLoaded can scroll to
     * it, and updated as the header follows scrolling.
     */
    private Day currentSelectedDay;

    private Map<String, String> mPlaces = new HashMap<String, String>();
    /**
     * True between onResume and onPause, and set again after onActivityResult; scroll handling and
     * header updates run only while it holds.
     */
    private boolean isScreenVisible = false;

    @Override
    protected int getViewResId() {
        return R.layout.event_recycler;
    }

    @Override
    public void onResume() {
        super.onResume();
        isScreenVisible = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isScreenVisible = false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isScreenVisible = true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mAdapter = new EventDayAdapter(getContext());
        getRecyclerView().setAdapter(mAdapter);
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mSeparatorHeight = getResources().getDimensionPixelSize(R.dimen.event_list_separator_height);

        mStyleSpanBold = new StyleSpan(Typeface.BOLD);
        mTypefaceSpanMedium = new TypefaceSpan("sans-serif-medium");
        mTypefaceSpanSimple = new TypefaceSpan("sans-serif");

        //Get color
        Resources resources = getContext().getResources();
        int colorPrimary = ResourcesCompat.getColor(resources, R.color.calendar_day_today_date, null);
        mForegroundColorSpanPrimary = new ForegroundColorSpan(colorPrimary);

        mTxtDay = view.findViewById(R.id.txtDay);
        bckTodayIndicator = view.findViewById(R.id.todayIndicator);
        mConDaySeparator = view.findViewById(R.id.conDaySeparator);
        // Keeps the header in step with the top row and grows the window when the user nears
        // either end.
        getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (isScreenVisible) {
                    int firstVisibleItemPosition = ((LinearLayoutManager) getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
                    // Only positive positions refresh the header, so it stays unchanged while the
                    // first row is on top or nothing is visible (-1).
                    if (firstVisibleItemPosition > 0) {
                        handleSeparator(firstVisibleItemPosition);
                    }

                    if (dy < 0) {
                        int first = ((LinearLayoutManager) getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
                        // Scrolling up within 100 rows of the start fetches the 300 days before
                        // the window. With firstDay D the fetch covers D-300 through D-1, so no
                        // day is added twice, and firstDay becomes D-300.
                        if (first <= 100) {
                            Day newLastDay =  firstDay.previousDay();
                            firstDay = firstDay.addDays(-300);
                            final List<DayEvent> oldDayList = EventManager.get().getDayEventsBetween(mEvents, mFilterAccountId, firstDay, newLastDay, null);
                            // Posted so the list and adapter change after this scroll callback
                            // returns, not while the RecyclerView is dispatching it.
                            getRecyclerView().post(() -> {
                                eventList.addAll(0, oldDayList);
                                mAdapter.notifyItemRangeInserted(0, oldDayList.size());
                            });
                        }
                    } else if (dy > 0) {
                        int last = (((LinearLayoutManager) getRecyclerView().getLayoutManager()).findLastVisibleItemPosition());
                        // Scrolling down with the last visible row within 100 of the end fetches
                        // from the old lastDay to 300 days later and moves lastDay there. oldSize
                        // is captured first because the list grows only in the posted task.
                        if (last >= eventList.size() - 100) {
                            Day oldLastDay = lastDay;
                            lastDay = lastDay.addDays(300);
                            final int oldSize = eventList.size();
                            final List<DayEvent> newDayList = EventManager.get().getDayEventsBetween(mEvents, mFilterAccountId, oldLastDay, lastDay, null);

                            getRecyclerView().post(() -> {
                                eventList.addAll(newDayList);
                                mAdapter.notifyItemRangeInserted(oldSize, newDayList.size());
                            });
                        }
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });
    }

    /**
     * Builds the header for the row at firstVisibleItemIdx from an optional week label, a Today or
     * Tomorrow prefix and the weekday and date. It then syncs the week list and sets the header's
     * top margin as the next day's row comes up.
     */
    private void handleSeparator(int firstVisibleItemIdx) {
        if (isScreenVisible) {
            DayEvent dayEvent = mAdapter.getItem(firstVisibleItemIdx);
            Day day = dayEvent.day;
            SpannableStringBuilder sb = new SpannableStringBuilder();
            int firstDayOfWeek4Calendar = day.toCalendar().getFirstDayOfWeek();
            // Maps the configured first day of week to the weekday after it, e.g. MONDAY to
            // TUESDAY; the week label below is added only on rows that fall on that weekday. Any
            // other value keeps the calendar's own first day.
            switch (calendarSettings.getCalendarFirstDayOfWeek()) {
                case Calendar.SUNDAY:
                    firstDayOfWeek4Calendar = Calendar.MONDAY;
                    break;
                case Calendar.MONDAY:
                    firstDayOfWeek4Calendar = Calendar.TUESDAY;
                    break;
                case Calendar.TUESDAY:
                    firstDayOfWeek4Calendar = Calendar.WEDNESDAY;
                    break;
                case Calendar.WEDNESDAY:
                    firstDayOfWeek4Calendar = Calendar.THURSDAY;
                    break;
                case Calendar.THURSDAY:
                    firstDayOfWeek4Calendar = Calendar.FRIDAY;
                    break;
                case Calendar.FRIDAY:
                    firstDayOfWeek4Calendar = Calendar.SATURDAY;
                    break;
                case Calendar.SATURDAY:
                    firstDayOfWeek4Calendar = Calendar.SUNDAY;
                    break;
                default:
            }
            if (calendarSettings.getCalendarWeekNb() && Integer.valueOf(dayEvent.day.toCalendar().get(Calendar.DAY_OF_WEEK)).equals(firstDayOfWeek4Calendar)) {
                // The whole label is uppercased, and the medium span covers it plus the trailing
                // space.
                sb.append(getString(R.string.calendar_view_week_number, String.valueOf(CalendarExtensionsKt.setFirstDayOfWeekFromCalendarSettings(dayEvent.day.toCalendar(), calendarSettings).get(Calendar.WEEK_OF_YEAR))).toUpperCase());
                sb.append(" ");
                sb.setSpan(mTypefaceSpanMedium, 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Holds the prefix that goes before the date part; it stays empty
            // when neither prefix applies.
            String today = "";
            if (day.isToday()) {
                today = getString(R.string.event_eventDay_today) + " ";
                sb.append(today);
                // Setting a span that is already attached moves it, so this stretches the single
                // medium span from the week label over the Today prefix too; the Tomorrow prefix
                // below gets no span of its own.
                sb.setSpan(mTypefaceSpanMedium, 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            if (day.isTomorrow()) {
                today = getString(R.string.event_eventDay_tomorrow) + " ";
                sb.append(today);
            }


            StringBuilder dateText = new StringBuilder(DateUtils.formatDateTime(getActivity(), day.toCalendar().getTimeInMillis(), DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE));
            // Only the first character is uppercased, since the locale's format may begin with a
            // lowercase weekday name.
            dateText.setCharAt(0, Character.toUpperCase(dateText.charAt(0)));
            sb.append(dateText);

            // For today the whole text takes the today color, and the date part alone goes back to
            // plain sans-serif, leaving the prefixes in medium.
            if (day.isToday()) {
                sb.setSpan(mForegroundColorSpanPrimary, 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.setSpan(mTypefaceSpanSimple, sb.length() - dateText.length(), sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                bckTodayIndicator.setVisibility(View.VISIBLE);
            } else {
                bckTodayIndicator.setVisibility(View.INVISIBLE);
            }
            mTxtDay.setText(sb);

            if (currentSelectedDay != day) {
                ((EventBrowseActivity) getActivity()).getEventWeekListFragment().select(day);
            }

            currentSelectedDay = day;

            // Check if we need to change the top margin for the separator
            if (getRecyclerView() != null) {
                int itemTop = 0;
                View item = getRecyclerView().getChildAt(0);
                if (item != null) {
                    itemTop = item.getHeight() + item.getTop();
                    int height = mConDaySeparator.getHeight();
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mConDaySeparator.getLayoutParams();
                    // getItem may return null here, for example past the last row; nextDay then
                    // stays null.
                    DayEvent nextDayEvent = mAdapter.getItem(firstVisibleItemIdx + 1);
                    Day nextDay = null;
                    if (nextDayEvent != null) {
                        nextDay = nextDayEvent.day;
                    }
                    // When the top row's bottom edge plus the gap is above the header's bottom and
                    // the next row is another day, a negative margin pulls the header up. E.g.
                    // header 60 px, itemTop 20, gap 4: margin = -(60 - 20) + 4 = -36.
                    if (itemTop + mSeparatorHeight < height && !day.equals(nextDay)) {
                        params.topMargin = -(height - itemTop) + mSeparatorHeight;
                    } else {
                        params.topMargin = 0;
                    }
                }
            }
        }
    }

    @Override
    public void onEventLoaded(Map<String, CalendarBean> calendarById, ISettingsPerFamily calendarSettings, List<IEvent> events, List<IExtendedFamily> familyList, Map<MetaId, IContact> contactMap, Map<String, String> places) {
        // The window runs from two months before now to two months after: cal moves back 2 months
        // for firstDay, then forward 4 from there for lastDay.
        Calendar cal = Calendar.getInstance();
        // A selection made earlier survives reloads; only the first load falls back to today.
        if (currentSelectedDay == null) {
            currentSelectedDay = new Day(cal);
        }
        cal.add(Calendar.MONTH, -2);
        firstDay = new Day(cal);
        cal.add(Calendar.MONTH, 4);
        lastDay = new Day(cal);

        this.calendarById = calendarById;
        mEvents = events;
        this.familyList = familyList;
        this.mContactMap = contactMap;
        this.mPlaces = places;
        // Rows are built with the current account filter. setLoading(false) runs last, so every
        // field, calendarSettings included, is set when loading ends.
        eventList = EventManager.get().getDayEventsBetween(mEvents, mFilterAccountId, firstDay, lastDay, null);
        this.calendarSettings = calendarSettings;
        setLoading(false);
    }


    @Override
    public void onLoadData(CacheControl pCacheControl) {
    }

    /**
     * Order matters: the adapter gets account properties before the rows, and select runs last so
     * it scrolls within the new rows.
     */
    @Override
    public void onDataLoaded() {
        ((EventBrowseActivity) getActivity()).getEventWeekListFragment().onDataLoaded();
        getCallbacks().setEventDayListRefreshing(false);
        mAdapter.setAccountProperties(mPlaces, familyList, mContactMap, calendarById, calendarSettings);
        mAdapter.setEventList(eventList);
        select(currentSelectedDay);
    }

    /**
     * Linear scan for the first row whose day equals day; returns -1 when no rows exist yet or the
     * day is outside the window.
     */
    private int getDayPosition(Day day) {
        if (eventList == null) {
            return -1;
        }
        for (int pos = 0; pos < eventList.size(); pos++) {
            if (eventList.get(pos).day.equals(day)) {
                return pos;
            }
        }
        return -1;
    }

    @Override
    public void select(Day day) {
        int position = getDayPosition(day);
        // Stored even when nothing can be shown yet, so onDataLoaded later scrolls to this day.
        currentSelectedDay = day;
        // Offset 0 puts the day's row at the very top of the list.
        if (position >= 0) {
            ((LinearLayoutManager) getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(position, 0);
        } else {
            // Without loaded events the window cannot be rebuilt, so scrolling waits for
            // onDataLoaded.
            if (mEvents == null) {
                return;
            }
            // A day outside the window replaces the whole list with 100 days on each side of it,
            // dropping the old window and any rows added by scrolling.
            mAdapter.notifyItemRangeRemoved(0, mAdapter.getItemCount());
            firstDay = day.removeDays(100);
            lastDay = day.addDays(100);
            eventList = EventManager.get().getDayEventsBetween(mEvents, mFilterAccountId, firstDay, lastDay, null);
            mAdapter.setAccountProperties(mPlaces, familyList, mContactMap, calendarById, calendarSettings);
            mAdapter.setEventList(eventList);

            position = getDayPosition(day);
            if (position >= 0) {
                ((LinearLayoutManager) getRecyclerView().getLayoutManager()).scrollToPositionWithOffset(position, 0);
            } else {
                // Reached when the rebuilt window still has no row for day; the message carries
                // the day and both window bounds.
                throw new FizRuntimeException("better crash now + " + day + " " + firstDay + " " + lastDay);
            }

        }
    }

    @Override
    public void filter(List<Long> filterAccountId) {
        // Only stores the ids; rows already built keep the old filter until the next fetch from
        // scrolling, select or onEventLoaded.
        mFilterAccountId = filterAccountId;
    }


    public Day getFirstVisibleDay() {
        final int firstVisibleItemPosition = ((LinearLayoutManager) getRecyclerView().getLayoutManager()).findFirstVisibleItemPosition();
        // A negative position means no row is visible, so the stored selection is returned.
        if (firstVisibleItemPosition < 0) {
            // means nothing to be displayed
            return currentSelectedDay;
        } else {
            final DayEvent firstVisibleItem = mAdapter.getItem(firstVisibleItemPosition);
            return firstVisibleItem.day;
        }
    }


}
