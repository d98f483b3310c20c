/*
 * Shows events in a scrollable multi-day grid and turns the loaded events into grid entries when
 * the grid asks for them. The host passes calendars, events, families and contacts through
 * onEventLoaded. onDataLoaded then hides the loading pane and tells the week view its data
 * changed, and the view requests entries month by month through onMonthChange. onMonthChange
 * filters occurrences through EventManager, then names, times and colors them. Taps on entries
 * open details, while taps on empty slots and drops start event creation. currentSelectedDay is
 * shared by the scroll listener, setWeekNumber, select, onDataLoaded and onChangeNumDays.
 */
package com.draladex.app.event.browse.week;

import android.content.ClipData;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.alamkanak.weekview.DateTimeInterpreter;
import com.alamkanak.weekview.MonthLoader;
import com.alamkanak.weekview.PrefetchingWeekViewLoader;
import com.alamkanak.weekview.WeekView;
import com.alamkanak.weekview.WeekViewEvent;
import com.draladex.DralaDexApplication;
import com.draladex.R;
import com.draladex.app.bdaytracker.SpecialDaysViewModel;
import com.draladex.app.common.data.DataFragment;
import com.draladex.app.event.browse.EventBrowseActivity;
import com.draladex.app.event.browse.EventBrowseFragment;
import com.draladex.app.event.browse.agenda.eventdaylist.EventDayAdapter;
import com.draladex.app.event.browse.agenda.eventdayweek.WeekListRecyclerFragment;
import com.draladex.app.event.edit.EventEditActivity;
import com.draladex.app.event.extensions.CalendarExtensionsKt;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.event.Day;
import com.draladex.backend.event.DayEvent;
import com.draladex.backend.event.EventManager;
import com.draladex.backend.event.EventOccurrence;
import com.draladex.databinding.EventsWeekviewFragmentBinding;
import com.draladex.util.EventUtil;
import com.draladex.util.FamilyUtil;
import com.draladex.util.IntentUtil;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.server.ExtendedFamilyBean;
import com.dranero.fiz.api.settings.ISettingsPerFamily;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The fragment is its own listener: onCreateView registers it for event clicks, event long
 * presses, empty-slot clicks and drops, and it also serves as the MonthLoader callback.
 */
public class EventWeekViewFragment extends DataFragment<EventBrowseActivity> implements EventBrowseFragment, WeekView.EventClickListener, MonthLoader.MonthChangeListener,
        WeekView.EventLongPressListener, WeekView.EmptyViewLongPressListener, WeekView.EmptyViewClickListener, WeekView.DropListener,
        WeekView.AddEventClickListener {
    /**
     * Set in onCreateView, so setWeekNumber, onDataLoaded and the other view calls need that to
     * have run first.
     */
    private EventsWeekviewFragmentBinding mBinding;

    /**
     * WeekView
     */
    private WeekView mWeekView;

    /**
     * Calendars keyed by the string form of their id, used for event colors and for the details
     * screen; onEventLoaded replaces the whole map.
     */
    private Map<String, CalendarBean> calendarById = new HashMap<>();

    /**
     * Raw events from the host; onMonthChange expands them into occurrences for the requested
     * range on every reload.
     */
    private List<IEvent> mEvents = new ArrayList<>();
    /**
     * Zero-based Calendar.MONTH last used for the title; starting at -1 makes the first scroll
     * callback always set a title, since no real month equals -1.
     */
    private int visibleMonth = -1;

    private List<IExtendedFamily> familyList;
    /**
     * Ids passed to EventManager.getEvents as the filter; they stay null until filter is called.
     */
    private List<Long> filteredId;
    /**
     * Used only for birthday names whose referenced person is not an account.
     */
    private Map<MetaId, IContact> mContactMap;

    /**
     * Decides whether the week number label is shown and which weekday starts the week when it is
     * computed.
     */
    private ISettingsPerFamily calendarSettings;
    /**
     * Day the grid should show; it starts at today and is moved by scrolling, select and
     * onChangeNumDays.
     */
    private Day currentSelectedDay = new Day(Calendar.getInstance());

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Refreshes the week number label right away, which reads mBinding when the settings are not
     * null.
     */
    public void setCalendarSettings(ISettingsPerFamily calendarSettings) {
        this.calendarSettings = calendarSettings;
        setWeekNumber();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        this.mBinding = DataBindingUtil.inflate(inflater, R.layout.events_weekview_fragment, container, true);
        this.mWeekView = this.mBinding.weekView;

        // One flag picks dark or light colors for the day, header column and header row
        // backgrounds, the today highlight and the header text.
        boolean isDarkMode = ((DralaDexApplication) DralaDexApplication.getApplication()).isDarkMode();
        this.mWeekView.setDayBackgroundColor(isDarkMode ? getResources().getColor(R.color.black_90) : getResources().getColor(R.color.fwSurface));
        this.mWeekView.setHeaderColumnBackgroundColor(isDarkMode ? getResources().getColor(R.color.black_90) : getResources().getColor(R.color.fwSurface));

        this.mWeekView.setHeaderRowBackgroundColor(isDarkMode ? getResources().getColor(R.color.black_90) : getResources().getColor(R.color.fwSurface));
        this.mWeekView.setTodayBackgroundColor(getResources().getColor(isDarkMode ? R.color.calendar_weekview_today_color_dark : R.color.calendar_weekview_today_color));
        this.mWeekView.setHeaderColumnTextColor(isDarkMode ? getResources().getColor(R.color.common_white) : getResources().getColor(R.color.fwTextPrimary));

        // Set an action when any event is clicked.
        this.mWeekView.setOnEventClickListener(this);

        // The week view has infinite scrolling horizontally. We have to provide the events of a
        // month every time the month changes on the week view.
        MonthLoader monthLoader = new MonthLoader(this);
        // The MonthLoader sends the grid's month requests back to onMonthChange on this fragment.
        PrefetchingWeekViewLoader loader = new PrefetchingWeekViewLoader(monthLoader);
        mWeekView.setWeekViewLoader(loader);

        mWeekView.setScrollListener(new WeekView.ScrollListener() {
            @Override
            public void onFirstVisibleDayChanged(Calendar newFirstVisibleDay, Calendar oldFirstVisibleDay) {
                // The callback can fire while the fragment is detached or no longer alive; without
                // this guard, requireActivity below would throw.
                if (getActivity() == null || !isStillAlive()) {
                    return;
                }
                // Every change of the first visible day updates the week number, but the title
                // changes only when the month differs from visibleMonth.
                currentSelectedDay = new Day(newFirstVisibleDay);
                setWeekNumber();
                if (newFirstVisibleDay.get(Calendar.MONTH) != visibleMonth) {
                    visibleMonth = newFirstVisibleDay.get(Calendar.MONTH);
                    String title;
                    // MONTHS is indexed by the zero-based month, and the year is appended only
                    // when it differs from the current year, giving the month name followed by the
                    // year.
                    String month = WeekListRecyclerFragment.MONTHS[newFirstVisibleDay.get(Calendar.MONTH)];
                    if (Calendar.getInstance().get(Calendar.YEAR) != newFirstVisibleDay.get(Calendar.YEAR)) {
                        title = String.format(Locale.FRANCE, "%s %d", month, newFirstVisibleDay.get(Calendar.YEAR));
                    } else {
                        title = String.format(Locale.FRANCE, "%s", month);
                    }
                    requireActivity().setTitle(title);

                }
            }
        });

        mWeekView.setEventLongPressListener(this);
        mWeekView.setEmptyViewClickListener(this);

        mWeekView.setDateTimeInterpreter(new DateTimeInterpreter() {
            @Override
            public String interpretDate(Calendar date) {
                // Returns the day of month and the short weekday name joined by "|", for example
                // "14|Mon" in an English locale.
                SimpleDateFormat weekdayNameFormat = new SimpleDateFormat("EEE", Locale.getDefault());
                String weekday = weekdayNameFormat.format(date.getTime());
                return new SimpleDateFormat("d", Locale.getDefault()).format(date.getTime()) + "|" + weekday;
            }

            @Override
            public String interpretTime(int hour, int minutes) {
                // Only the hour and minute are used; the date part stays at today.
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minutes);

                // Uses 24-hour "HH:mm" when the device prefers it; otherwise uses "hh:mm a" when
                // the time column resolution is not a whole hour and "hh a" when it is. For
                // example, a resolution of 30 gives 30 % 60 = 30, so labels look like "02:30 PM",
                // while 60 gives "02 PM". Any exception yields an empty label.
                try {
                    //noinspection ConstantConditions
                    SimpleDateFormat sdf = DateFormat.is24HourFormat(getContext()) ? new SimpleDateFormat("HH:mm", Locale.getDefault()) :
                            mBinding.weekView.getTimeColumnResolution() % 60 != 0 ? new SimpleDateFormat("hh:mm a", Locale.getDefault()) :
                                    new SimpleDateFormat("hh a", Locale.getDefault());
                    return sdf.format(calendar.getTime());
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        });
        this.mWeekView.setDropListener(this);

        // The binding was inflated with attachToRoot true, so its views already sit in the
        // container; the superclass supplies the returned view.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * WEEK_OF_YEAR depends on the first day of the week, so the family setting is applied before
     * reading it. With null settings the label is left untouched; when the setting is off, the
     * label is hidden without computing a number.
     */
    private void setWeekNumber() {
        if (calendarSettings != null) {
            if (calendarSettings.getCalendarWeekNb()) {
                Calendar cal = currentSelectedDay.toCalendar();
                cal = CalendarExtensionsKt.setFirstDayOfWeekFromCalendarSettings(cal, calendarSettings);
                mBinding.weekNum.setText(String.valueOf(cal.get(Calendar.WEEK_OF_YEAR)));
            }
            mBinding.weekNum.setVisibility(calendarSettings.getCalendarWeekNb() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onLoadData(CacheControl cacheControl) {

    }

    /**
     * Only stores references; the grid is not redrawn until onDataLoaded or filter calls
     * notifyDatasetChanged.
     */
    @Override
    public void onEventLoaded(Map<String, CalendarBean> calendarById, ISettingsPerFamily calendarSettings, List<IEvent> events, List<IExtendedFamily> familyList, Map<MetaId, IContact> contactList, Map<String, String> placeNames) {
        this.calendarById = calendarById;
        this.mEvents = events;
        this.familyList = familyList;
        this.mContactMap = contactList;
    }

    @Override
    public void onDataLoaded() {
        mBinding.loadingPane.setVisibility(View.GONE);
        mWeekView.alwaysShowAllDayEventGap(true);
        // Jumps to the remembered day, then forces the grid to request its months again through
        // onMonthChange so the newly stored events appear.
        mWeekView.goToDate(currentSelectedDay.toCalendar(), true);

        mWeekView.notifyDatasetChanged();

    }

    @Override
    public void select(Day day) {
        currentSelectedDay = day;
        mWeekView.goToDate(day.toCalendar(), false);
    }

    @Override
    public void filter(List<Long> filteredId) {
        // The reload sends the new ids through onMonthChange into EventManager.getEvents.
        this.filteredId = filteredId;
        mWeekView.notifyDatasetChanged();
    }

    @Override
    public Day getFirstVisibleDay() {
        // Falls back to today when the view is not created yet or reports no first visible day.
        return mWeekView == null || mWeekView.getFirstVisibleDay() == null ? new Day(Calendar.getInstance()) : new Day(mWeekView.getFirstVisibleDay());
    }


    @Override
    public void onEventClick(WeekViewEvent event, RectF eventRect) {
        // The cast holds because onMonthChange creates only EventOccurenceWeekview entries.
        EventOccurenceWeekview e = (EventOccurenceWeekview) event;
        DayEvent dayEvent = new DayEvent(new Day(e.getStartTime().getTime()), e.getOccurrence());
        if (dayEvent.event != null && getContext() != null) {
            ExtendedFamilyBean extendedFamily = null;
            // For these four external event types, the family comes from the activity intent's
            // family scope, or from the current family when there is no scope. All other events
            // use the family whose id is the owner id of the event's MetaId.
            if (dayEvent.event.getMetaId().getType() == MetaIdTypeEnum.googleEvent
                    || dayEvent.event.getMetaId().getType() == MetaIdTypeEnum.oulookEvent
                    || dayEvent.event.getMetaId().getType() == MetaIdTypeEnum.extCalendarByUrlEvent
                    || dayEvent.event.getMetaId().getType() == MetaIdTypeEnum.icalEvent) {
                String filteredFamilyScope = null;
                if (getActivity() != null) {
                    filteredFamilyScope = IntentUtil.getFamilyScope(getActivity().getIntent());
                }
                if (filteredFamilyScope != null) {
                    extendedFamily = FamilyUtil.getExtendedFamily(familyList, filteredFamilyScope);
                } else {
                    extendedFamily = FamilyUtil.getCurrentExtendedFamily(familyList);
                }
            } else {
                extendedFamily = FamilyUtil.getExtendedFamily(familyList, new MetaId(MetaIdTypeEnum.family, dayEvent.event.getMetaId().getOwnerId()).toString());
            }

            // The calendar lookup returns null when calendarById has no entry for the event's
            // calendar id.
            EventDayAdapter.launchDetails(getActivity(), dayEvent.event, dayEvent.day, extendedFamily, calendarById.get(dayEvent.event.getCalendarId().toString()));
        }
    }

    @Override
    public void onEventLongPress(WeekViewEvent event, RectF eventRect) {

    }

    @Override
    public List<? extends EventOccurenceWeekview> onMonthChange(int newYear, int newMonth) {
        // Returns entries for the requested month plus the month on each side: for newMonth 0
        // (January), beginCal becomes the first of the previous December and endCal the first of
        // February. An empty list comes back when no events are stored or the fragment has no
        // context.
        List<EventOccurenceWeekview> weekviewEvents = new ArrayList<>();
        // Populate the week view with some events.
        if (mEvents != null && getContext() != null) {

            //  Get events, just begining and end are important here
            Calendar beginCal = Calendar.getInstance();
            Calendar endCal = Calendar.getInstance();
            beginCal.set(newYear, newMonth, 1, 0, 0, 0);
            beginCal.add(Calendar.MONTH, -1);
            endCal.set(newYear, newMonth, 1, 0, 0, 0);
            endCal.add(Calendar.MONTH, +1);
            Date beginDateintervalDate = beginCal.getTime();
            Date endDateintervalDate = endCal.getTime();
            List<EventOccurrence> filteredEvents = EventManager.get().getEvents(mEvents, filteredId, beginDateintervalDate, endDateintervalDate, false);


            // For each event get colors, name, time and day
            for (EventOccurrence eventOccurrence : filteredEvents) {
                // Occurrences from the special-days calendar get an emoji prefix and a
                // person-based title instead of their plain text.
                boolean isBday = eventOccurrence.getCalendarId().getType().equals(MetaIdTypeEnum.calendarSpecialDays);
                ExtendedFamilyBean extendedFamily = null;

                // Same family resolution as in onEventClick; the result feeds the birthday titles
                // and the color calculation.
                if (eventOccurrence.getMetaId().getType() == MetaIdTypeEnum.googleEvent
                        || eventOccurrence.getMetaId().getType() == MetaIdTypeEnum.oulookEvent
                        || eventOccurrence.getMetaId().getType() == MetaIdTypeEnum.extCalendarByUrlEvent
                        || eventOccurrence.getMetaId().getType() == MetaIdTypeEnum.icalEvent) {
                    String filteredFamilyScope = null;
                    if (getActivity() != null) {
                        filteredFamilyScope = IntentUtil.getFamilyScope(getActivity().getIntent());
                    }
                    if (filteredFamilyScope != null) {
                        extendedFamily = FamilyUtil.getExtendedFamily(familyList, filteredFamilyScope);
                    } else {
                        extendedFamily = FamilyUtil.getCurrentExtendedFamily(familyList);
                    }
                } else {
                    extendedFamily = FamilyUtil.getExtendedFamily(familyList, new MetaId(MetaIdTypeEnum.family, eventOccurrence.getMetaId().getOwnerId()).toString());
                }
                EventOccurenceWeekview eventWv = new EventOccurenceWeekview();

                // retrieve all day info
                eventWv.setAllDay(eventOccurrence.getAllDay());
                eventWv.setOccurrence(eventOccurrence);
                if (isBday) {
                    // The emoji string resource is looked up by the occurrence's event type.
                    Integer specialDayIcon = SpecialDaysViewModel.Companion.getDefaultEmojiesForTypes().get(eventOccurrence.getEventType());
                    MetaId refPersonId = eventOccurrence.getRefPersonId();

                    IExtendedFamilyMember person = null;
                    IContact contact = null;
                    // A reference to an account is resolved as a member of the resolved family;
                    // any other reference is looked up in mContactMap.
                    if (refPersonId != null && refPersonId.getType() == MetaIdTypeEnum.account) {
                        Long contactId = refPersonId.getOwnerId();
                        person = (extendedFamily != null) ? extendedFamily.getMember(contactId) : null;
                    } else if (refPersonId != null) {
                        contact = mContactMap.get(refPersonId);
                    }

                    if (person != null)
                    {
                        // A family member who is the signed-in user gets the "self" birthday
                        // title; other members and contacts get the regular title with their first
                        // name, and an unresolved person falls back to the occurrence text.
                        if (extendedFamily.isSelf(getContext(), (IExtendedFamilyMember) person))
                            eventWv.setName(getContext().getString(specialDayIcon) + " " + getContext().getString(R.string.event_eventDay_birthday_title_self, ((IExtendedFamilyMember) person).getFirstName()));
                        else
                            eventWv.setName(getContext().getString(specialDayIcon) + " " + getContext().getString(R.string.event_eventDay_birthday_title, ((IExtendedFamilyMember) person).getFirstName()));
                    } else
                        if (contact != null) {
                            eventWv.setName(getContext().getString(specialDayIcon) + " " + getContext().getString(R.string.event_eventDay_birthday_title, ((IContact) contact).getFirstName()));
                        } else {
                            eventWv.setName(getContext().getString(specialDayIcon) + " " + eventOccurrence.getText());
                        }
                } else {
                    // Untitled occurrences get a generic placeholder title.
                    eventWv.setName((eventOccurrence.getText() != null) ? eventOccurrence.getText() : getString(R.string.event_no_title));
                }
                eventWv.setIdentifier(eventOccurrence.getMetaId().toString());

                Calendar startTime = Calendar.getInstance();
                // EventUtil shifts all-day dates into the local time zone so they sit on the right
                // grid day.
                Date startDate = EventUtil.getStartDateWithLocalTZForAllDayEvents(eventOccurrence);
                startTime.setTime(startDate);
                eventWv.setStartTime(startTime);

                Calendar endTime = Calendar.getInstance();
                Date endDate = EventUtil.getEndDateWithLocalTZForAllDayEvents(eventOccurrence);
                // remove 1 second from the end time
                endTime.setTime(endDate);
                // Taking one second off keeps an event that ends exactly at 00:00 on the previous
                // day, ending at 23:59:59.
                endTime.add(Calendar.SECOND, -1);
                // events shorter than 30 minutes are shown as 30 minutes long, kept within the same day
                if ((eventOccurrence.getEndDate().getTime() - eventOccurrence.getStartDate().getTime()) < 30 * 60 * 1000) {
                    if ((startTime.get(Calendar.HOUR_OF_DAY) == 23) && (startTime.get(Calendar.MINUTE) >= 30)) {
                        startTime.set(Calendar.HOUR_OF_DAY, 23);
                        startTime.set(Calendar.MINUTE, 30);
                        startTime.set(Calendar.SECOND, 0);
                        eventWv.setStartTime(startTime);
                        endTime.set(Calendar.HOUR_OF_DAY, 23);
                        endTime.set(Calendar.MINUTE, 59);
                        endTime.set(Calendar.SECOND, 59);
                    } else {
                        endTime.setTimeInMillis(EventUtil.getStartDateWithLocalTZForAllDayEvents(eventOccurrence).getTime() + 30 * 60 * 1000);
                    }
                }


                eventWv.setEndTime(endTime);
                eventWv.setOccurrence(eventOccurrence);

                // The entry is added before its color is set, and setColor below still updates the
                // same object in the list.
                weekviewEvents.add(eventWv);

                // Calculate event color
                int calculatedColor = 0;
                CalendarBean calendarBean = calendarById.get(eventOccurrence.getCalendarId().toString());
                try {
                    // Attendee ids are passed only when present and the event is not addressed to
                    // all; otherwise an empty list is passed. Color.parseColor throws
                    // IllegalArgumentException for an unparseable string, which selects the
                    // default event color.
                    calculatedColor = Color.parseColor(EventUtil.getInstance().calculateEventColor(getContext(), eventOccurrence, new ArrayList<>((eventOccurrence.getAttendeeIds() != null && !eventOccurrence.isToAll()) ? eventOccurrence.getAttendeeIds() : new HashSet<>()), extendedFamily, calendarBean));
                } catch (IllegalArgumentException e) {
                    calculatedColor = ContextCompat.getColor(getContext(), R.color.event_default);
                }
                eventWv.setColor(calculatedColor);

            }
        }
        return weekviewEvents;
    }

    /**
     * Changes how many days the grid shows and scrolls it to 08:00 on the selected day.
     */
    public void onChangeNumDays(int numberOfDays, Day selectedDay) {
        currentSelectedDay = selectedDay;

        mWeekView.setNumberOfVisibleDays(numberOfDays);

        Calendar dateSelected = currentSelectedDay.toCalendar();
        // In the seven-day mode the date snaps to the first day of its week, taken from Calendar's
        // locale default: a Thursday snaps to Monday when weeks start on Monday.
        if ((numberOfDays) == 7) {
            dateSelected.set(Calendar.DAY_OF_WEEK, currentSelectedDay.toCalendar().getFirstDayOfWeek());
        }

        mWeekView.goToHour(8d);
        mWeekView.goToDate(dateSelected, false);
    }


    /**
     * Reads from the grid, so onCreateView must have run.
     */
    public int getNumberOfVisibleDays() {
        return mWeekView.getNumberOfVisibleDays();
    }


    @Override
    public void onEmptyViewLongPress(Calendar time) {

    }

    @Override
    public void onAddEventClicked(Calendar startTime, Calendar endTime) {

    }

    /**
     * The browse activity handles the new-event flow itself. Any other host launches the editor
     * with the year, zero-based month, day and hour of the tapped slot; the minutes are not
     * passed.
     */
    @Override
    public void onEmptyViewClicked(Calendar time) {
        if (getActivity() instanceof EventBrowseActivity) {
            ((EventBrowseActivity) getActivity()).onAddEventClicked(null, time, true);
        } else {
            Intent intent = new Intent(getContext(), EventEditActivity.class);
            intent.putExtra(EventEditActivity.EXTRA_SELECTED_YEAR, time.get(Calendar.YEAR));
            intent.putExtra(EventEditActivity.EXTRA_SELECTED_MONTH, time.get(Calendar.MONTH));
            intent.putExtra(EventEditActivity.EXTRA_SELECTED_DAY, time.get(Calendar.DAY_OF_MONTH));
            intent.putExtra(EventEditActivity.EXTRA_SELECTED_HOUR, time.get(Calendar.HOUR_OF_DAY));
            requireActivity().startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onDrop(View view, Calendar time, final ClipData clipData) {
        Intent intent = new Intent(getContext(), EventEditActivity.class);
        intent.putExtra(EventEditActivity.EXTRA_NEW_EVENT_TITLE, clipData.getDescription().getLabel().toString());
        intent.putExtra(EventEditActivity.EXTRA_SELECTED_YEAR, time.get(Calendar.YEAR));
        intent.putExtra(EventEditActivity.EXTRA_SELECTED_MONTH, time.get(Calendar.MONTH));
        intent.putExtra(EventEditActivity.EXTRA_SELECTED_DAY, time.get(Calendar.DAY_OF_MONTH));
        intent.putExtra(EventEditActivity.EXTRA_SELECTED_HOUR, time.get(Calendar.HOUR_OF_DAY));
        // The result comes back to the activity under request code 1, not to this fragment.
        requireActivity().startActivityForResult(intent, 1);
    }

}
