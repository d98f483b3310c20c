/*
 * Searches the family's calendar events for a word and lists the matching days in a RecyclerView,
 * and the user can widen the date window backward or forward. onLoadData first loads the calendar
 * list, then in a nested request loads events, places, extended families, contacts and account
 * state. The nested result handler fills calendarById, mPlaces and the contact map and builds
 * eventList, and the outer handler triggers onDataLoaded to bind the adapter. The first window
 * runs from six months ago for 365 days; matches are filtered by event text or birthday title and
 * then trimmed to 100 entries around today, which narrows dayLowerBound and dayUpperBound. growTop
 * and growBottom extend that window by 60 days, filter the new range with the same rule and merge
 * it into eventList.
 */
package com.draladex.app.event.browse.search;

import com.dranero.fiz.api.account.IExtendedFamily;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.common.data.DataRecyclerViewFragment;
import com.draladex.app.common.data.LoadDataControl;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.event.Day;
import com.draladex.backend.event.DayEvent;
import com.draladex.backend.event.EventManager;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.CalendarUtilsKt;
import com.draladex.util.FamilyUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.CalendarGroupBean;
import com.dranero.fiz.api.event.EventTypeEnum;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.google.GoogleCredentialBean;
import com.dranero.fiz.api.outlook.OutlookCredentialBean;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.server.ExtendedFamilyBean;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

public class EventSearchFragment extends DataRecyclerViewFragment {

    /**
     * Bundle key under which the layout manager's scroll state is saved and restored.
     */
    private static final String BUNDLE_RECYCLER_LAYOUT = "classname.recycler.layout";
    private EventSearchAdapter mAdapter;
    private Map<MetaId, IContact> mContactMap;
    private ExtendedFamilyBean mFamily;
    /**
     * Keyed by the string form of each calendar's MetaId. Loads only put entries, so calendars
     * from earlier loads stay in the map.
     */
    private final HashMap<String, CalendarBean> calendarById = new HashMap<>();
    private AccountStateBean mAccountState;
    private List<IEvent> mEvents;
    /**
     * Maps a place MetaId string to the place's name, for the adapter.
     */
    private final Map<String, String> mPlaces = new HashMap<>();
    private List<DayEvent> eventList;

    private TextView txtNoResult;
    private TextView txtSearchEventListBefore;
    private TextView txtSearchEventListAfter;
    /**
     * Number of days that one tap on the before or after label adds to the window.
     */
    private static final int NB_DAYS_LOAD_STEP_SEARCH = 60;

    /**
     * Both bounds stay null until the first getDayEventsList call. While either is null, the
     * before and after labels are hidden.
     */
    private Day dayLowerBound;
    private Day dayUpperBound;

    private List<Long> mFilterAccountId;
    public String searchWord;

    /**
     * Sets the search word and the account filter on the new fragment before it is attached.
     */
    public static EventSearchFragment newInstance(String searchWord, List<Long> filterAccountId) {
        EventSearchFragment eventSearch = new EventSearchFragment();
        eventSearch.setSearchWord(searchWord);
        eventSearch.filter(filterAccountId);
        return eventSearch;
    }

    @Override
    public CacheControl getInitialCacheControl() {
        return CacheControl.CACHE_AND_NETWORK_IF_STALE;
    }

    @Override
    public void onCreate(final Bundle pSavedInstanceState) {
        super.onCreate(pSavedInstanceState);
        // The fragment is retained, so the loaded lists and window bounds survive a configuration
        // change.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(final LayoutInflater pInflater, final ViewGroup pContainer, final Bundle pSavedInstanceState) {
        final View view = super.onCreateView(pInflater, pContainer, pSavedInstanceState);
        txtSearchEventListBefore = view.findViewById(R.id.txtSearchEventListBefore);
        txtSearchEventListAfter = view.findViewById(R.id.txtSearchEventListAfter);
        txtNoResult = view.findViewById(R.id.searchNoResult);

        txtSearchEventListBefore.setOnClickListener(v -> growTop());
        txtSearchEventListAfter.setOnClickListener(v -> growBottom());
        txtSearchEventListBefore.setVisibility(View.GONE);
        txtSearchEventListAfter.setVisibility(View.GONE);
        return view;
    }

    @Override
    public LoadDataControl getLoadDataControl() {
        return LoadDataControl.ON_START;
    }

    @Override
    public void onLoadData(final CacheControl pCacheControl) {
        final CacheRequest cr = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        final DataAccess dataAccess = DataAccessFactory.getDataAccess();
        final CacheResult<CalendarGroupBean> calendarListCache = dataAccess.getCalendarList(cr, pCacheControl, MultiFamilyManager.get().getFamilyScope());
        // The nested request is built only after cr has a result, so
        // calendarListCache.getCurrent() is available when the events query for those calendars is
        // made.
        final CacheRequest cr2 = cr.setNestedRequest(pCacheControl2 -> {
            final CacheRequest cr3 = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
            final CacheResult<List<IEvent>> eventListCache = EventManager.get().getAllEventsForCalendars(cr3, pCacheControl2, MultiFamilyManager.get().getFamilyScope(), calendarListCache.getCurrent());
            final CacheResult<List<IPlace>> placeListCache = dataAccess.getPlaceList(cr3, pCacheControl2);
            final CacheResult<List<IExtendedFamily>> extendedFamilyListCache = dataAccess.getExtendedFamilyList(cr3, pCacheControl2);
            final CacheResult<List<IContact>> contactListCache = dataAccess.getContactList(cr3, pCacheControl2);
            final CacheResult<AccountStateBean> accountStateCache = dataAccess.getAccountState(cr3, pCacheControl2);

            // Gathers every calendar source: own calendars, linked Google and Outlook calendars,
            // family, timetable and external ones. The children of any folders found among them
            // are added next.
            List<CalendarBean> calendars = new ArrayList<>(calendarListCache.getCurrent().getMine());
            for (GoogleCredentialBean googleCal : calendarListCache.getCurrent().getGoogles()) {
                calendars.addAll(googleCal.getLinked());
            }
            for (OutlookCredentialBean outlookCal : calendarListCache.getCurrent().getOutlooks()) {
                calendars.addAll(outlookCal.getLinked());
            }
            calendars.addAll(calendarListCache.getCurrent().getFamilies());
            calendars.addAll(calendarListCache.getCurrent().getTimetables());
            calendars.addAll(calendarListCache.getCurrent().getExternal());
            List<CalendarBean> calendarFolders = CalendarUtilsKt.getCalendarFolders(calendars);
            // The loop runs over the separate calendarFolders list, so appending to calendars does
            // not disturb the iteration.
            for (CalendarBean folder : calendarFolders) {
                calendars.addAll(folder.getCalendars());
            }

            for (CalendarBean calendarBean : calendars) {
                calendarById.put(calendarBean.getMetaId().toString(), calendarBean);
            }

            // A null result leaves every field from the previous load unchanged.
            cr3.onResult(pResult -> {
                if (pResult != null) {
                    mEvents = eventListCache.getCurrent();
                    if (mEvents == null) {
                        // An empty list is used so that later range queries never receive null
                        // events.
                        mEvents = Collections.emptyList();
                    }
                    if (placeListCache.getCurrent() != null) {
                        for (IPlace place : placeListCache.getCurrent()) {
                            mPlaces.put(place.getMetaId().toString(), place.getName());
                        }
                    }
                    mAccountState = accountStateCache.getCurrent();
                    mFamily = FamilyUtil.getCurrentExtendedFamily(extendedFamilyListCache.getCurrent());
                    mContactMap = getContactMap(contactListCache.getCurrent());
                    // eventList is rebuilt only when account state and family are present and the
                    // activity is alive. Otherwise it keeps its previous value, which is null on
                    // the first load.
                    if (mEvents != null && mAccountState != null && mFamily != null && getActivity() != null && !getActivity().isFinishing())
                        eventList = getDayEventsList(mEvents);
                }
            });
            cr3.addObserver(this);
            return cr3;
        });
        cr2.onResult(pResult -> {
            if (pResult != null) {
                notifyDataLoaded();
            }
        });
        // Failures in the nested request go to the shared load-error handler.
        cr2.onException(this::onLoadDataException);

        // Only the outer request is started; the nested one is built and run once cr produces its
        // result.
        cr.doIt();
    }

    @Override
    public void onDataLoaded() {
        setSearchBeforeAfter();
        // The adapter is created on the first load; later loads push the new data into it through
        // setAll.
        if (mAdapter == null) {
            mAdapter = new EventSearchAdapter(getActivity(), mPlaces, mFamily, mContactMap, getRecyclerView(), calendarById);
            mAdapter.setEventList(eventList);
        } else {
            mAdapter.setAll(eventList, mPlaces, mFamily, mContactMap, calendarById);
        }
        if (getRecyclerView().getAdapter() == null) {
            getRecyclerView().setAdapter(mAdapter);
        }
        // The refresh is posted 700 ms later. It does nothing if the view or activity is gone, and
        // any exception is swallowed so that a late refresh cannot crash.
        Runnable update = new Runnable() {
            final boolean started = false;

            @Override
            public void run() {
                try {
                    // the view or the activity may be gone by the time this runs
                    if (getRecyclerView() == null || getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    mAdapter.notifyDataSetChanged();

                } catch (Exception ignored) {
                }
            }
        };
        getRecyclerView().postDelayed(update, 700);
    }

    private void setSearchBeforeAfter() {
        // The "no result" text shows when eventList is null, empty, or holds only entries whose
        // event is null.
        txtNoResult.setVisibility(hasOnlyNullEvents() ? View.VISIBLE : View.GONE);

        if (dayLowerBound == null || dayUpperBound == null) {
            txtSearchEventListBefore.setVisibility(View.GONE);
            txtSearchEventListAfter.setVisibility(View.GONE);
            return;
        }

        txtSearchEventListBefore.setVisibility(View.VISIBLE);
        // Both labels show the edge days of the current window, formatted with date and weekday.
        txtSearchEventListBefore.setText(getString(R.string.calendar_search_before_date, DateUtils.formatDateTime(getContext(), dayLowerBound.toCalendar().getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY)));
        txtSearchEventListAfter.setVisibility(View.VISIBLE);
        txtSearchEventListAfter.setText(getString(R.string.calendar_search_after_date, DateUtils.formatDateTime(getContext(), dayUpperBound.toCalendar().getTimeInMillis(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_WEEKDAY)));
    }

    private Map<MetaId, IContact> getContactMap(final List<IContact> contacts) {
        final Map<MetaId, IContact> map = new HashMap<>();
        if (contacts != null) {
            for (final IContact contact : contacts) {
                map.put(contact.getMetaId(), contact);
            }
        }
        return map;
    }

    private List<DayEvent> getDayEventsList(List<IEvent> events) {
        List<DayEvent> dayEventList;
        // The default window starts six months back and ends 365 days later, about six months
        // ahead. It is set only the first time, so later reloads reuse the current window, which
        // may have been trimmed or grown.
        if (dayUpperBound == null || dayLowerBound == null) {
            Calendar lowerBound = Calendar.getInstance();
            lowerBound.add(Calendar.MONTH, -6);
            dayLowerBound = new Day(lowerBound);
            dayUpperBound = dayLowerBound.addDays(365);
        }
        // Order matters: events are expanded over the window, then filtered by the search word,
        // then trimmed, and trimming can narrow the bounds again.
        dayEventList = EventManager.get().getDayEventsBetween(events, null, dayLowerBound, dayUpperBound, null);
        dayEventList = filterSearch(mFamily, dayEventList);
        dayEventList = trimList(dayEventList);
        return dayEventList;
    }

    /**
     * Entries with a null event do not count as results.
     */
    private boolean hasOnlyNullEvents() {
        List<DayEvent> events = this.eventList;
        if (events != null) {
            for (DayEvent dayEvent : events) {
                if (dayEvent.event != null)
                    return false;
            }
        }
        return true;
    }

    public void filter(final List<Long> mFilterAccountId) {
        this.mFilterAccountId = mFilterAccountId;
    }

    private String normalize(String str) {
        if (str == null) return "";
        // NFD splits an accented letter into its base letter and combining marks, and removing the
        // marks lets "é" match "e".
        return Normalizer.normalize(str, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
    }

    private List<DayEvent> filterSearch(ExtendedFamilyBean mFamily, List<DayEvent> dayEvents) {
        return dayEvents.stream().filter(dayEvent -> {
            // First test is a case- and accent-insensitive substring match on the event text. An
            // empty search word matches every event that has text.
            if (dayEvent.event != null && dayEvent.event.getText() != null && normalize(dayEvent.event.getText()).toLowerCase().contains(normalize(searchWord).toLowerCase()))
                return true;
            else {
                if (dayEvent.event != null) {
                    MetaId contactMetaId = dayEvent.event.getRefPersonId();
                    // Birthday events also match against the localized birthday title. An
                    // account-typed id looks the member up in mFamily by owner id, and the self
                    // variant of the title is used when isSelf holds; any other id is looked up in
                    // mContactMap.
                    if ((dayEvent.event.getEventType() == EventTypeEnum.BIRTHDAY || dayEvent.event.getEventType() == EventTypeEnum.BIRTHDAY_ACCOUNT) && contactMetaId != null) {
                        IExtendedFamilyMember member = null;
                        IContact contact = null;
                        if (contactMetaId.getType() == MetaIdTypeEnum.account) {
                            member = mFamily.getMember(contactMetaId.getOwnerId());
                        } else {
                            contact = mContactMap.get(contactMetaId);
                        }
                        // If neither a member nor a contact is found, the title is empty and only
                        // an empty search word matches it.
                        return normalize(member != null ?
                                mFamily.isSelf(getContext(), member) ? getString(R.string.event_eventDay_birthday_title_self, member.getFirstName()) :
                                        getString(R.string.event_eventDay_birthday_title, member.getFirstName()) :
                                contact != null ? getString(R.string.event_eventDay_birthday_title, contact.getFirstName()) : "").toLowerCase().contains(normalize(searchWord).toLowerCase());
                    }
                }
            }
            return false;
        }).collect(Collectors.toList());
    }

    /**
     * keep 100 items around the day closest to the current date
     */
    private List<DayEvent> trimList(List<DayEvent> dayEvents) {
        // With max 51 the kept slice is 2*(max-1) = 100 entries, and trimming applies only to
        // lists longer than 102.
        int max = 51;
        if (dayEvents.size() > 2 * max) {
            long now = System.currentTimeMillis();
            List<Date> dayTo = new ArrayList<>();
            for (int i = 0; i < dayEvents.size(); i++) {
                dayTo.add(dayEvents.get(i).day.toDate());
            }
            // Picks the day whose time is closest to now by absolute millisecond difference; the
            // loop below then finds the first index holding that day.
            Day managedDay = new Day(Collections.min(dayTo, (date1, date2) -> Long.compare(Math.abs(date1.getTime() - now), Math.abs(date2.getTime() - now))));
            int managedDayIndex = 0;
            for (int i = 0; i < dayEvents.size(); i++) {
                if (dayEvents.get(i).day.equals(managedDay)) {
                    managedDayIndex = i;
                    break;
                }
            }
            // With 300 entries: a closest index of 20 gives 20-50<0, so entries 0..99 are kept;
            // index 280 gives 330>300, so 200..299 are kept; index 150 gives 100..199. subList
            // returns views over the original list.
            if (managedDayIndex - (max - 1) < 0) {
                dayEvents = dayEvents.subList(0, 2 * (max - 1));
            } else {
                if (managedDayIndex + (max - 1) > dayEvents.size()) {
                    dayEvents = dayEvents.subList(dayEvents.size() - 2 * (max - 1), dayEvents.size());
                } else {
                    dayEvents = dayEvents.subList(managedDayIndex - (max - 1), managedDayIndex + (max - 1));
                }
            }
            // The bounds shrink to the first and last kept days, so the before and after labels
            // extend from the trimmed edges.
            dayLowerBound = dayEvents.get(0).day;
            dayUpperBound = dayEvents.get(dayEvents.size() - 1).day;
        }
        return dayEvents;
    }


    private void growTop() {
        Day lowerBoundTmp = dayLowerBound;
        // Queries the 60 days leading up to the current lower bound. Entries already in eventList
        // are skipped by the contains check below.
        Day upperBoundTmp = dayLowerBound.addDays(-NB_DAYS_LOAD_STEP_SEARCH);
        List<DayEvent> newDayEvents = EventManager.get().getDayEventsBetween(mEvents, null, upperBoundTmp, lowerBoundTmp, null);
        newDayEvents = filterSearch(mFamily, newDayEvents);
        if (newDayEvents != null && newDayEvents.size() > 0) {
            int addedElements;
            if (eventList != null && !eventList.isEmpty()) {
                // reversed so that inserting each one at the head keeps the chronological order
                Collections.reverse(newDayEvents);
                addedElements = 0;
                List<DayEvent> totalList = new ArrayList<>(eventList);
                for (DayEvent dayEvent : newDayEvents) {
                    if (!totalList.contains(dayEvent)) {
                        totalList.add(0, dayEvent);
                        addedElements++;
                    }
                }
                newDayEvents = totalList;
            } else {
                addedElements = newDayEvents.size();
            }
            // The adapter is told how many items were prepended.
            if (addedElements > 0) {
                eventList = newDayEvents;
                if (eventList.size() > 0)
                    Log.d("eventList : " + eventList.size() + " " + eventList.get(0).day + " " + eventList.get(eventList.size() - 1).day);
                mAdapter.setEventList(eventList);
                mAdapter.updateObjectsTopAndNotify(addedElements);
            }
        }
        // The lower bound moves 60 days earlier even when nothing matched, so the next tap
        // searches further back.
        dayLowerBound = upperBoundTmp;
        setSearchBeforeAfter();
    }

    private void growBottom() {
        // Starts the day after the upper bound so that the edge day is not queried twice.
        Day lowerBoundTmp = dayUpperBound.nextDay();
        Day upperBoundTmp = lowerBoundTmp.addDays(NB_DAYS_LOAD_STEP_SEARCH);
        List<DayEvent> newDayEvents = EventManager.get().getDayEventsBetween(mEvents, null, lowerBoundTmp, upperBoundTmp, null);
        newDayEvents = filterSearch(mFamily, newDayEvents);
        int addedElements;
        if (newDayEvents != null && newDayEvents.size() > 0) {
            if (eventList != null && !eventList.isEmpty()) {
                // addedElements holds the list size before appending, and this value is what
                // updateObjectsBottomAndNotify receives.
                addedElements = eventList.size();
                List<DayEvent> totalList = new ArrayList<>(eventList);
                for (DayEvent dayEvent : newDayEvents) {
                    if (!totalList.contains(dayEvent)) {
                        totalList.add(dayEvent);
                    }
                }
                newDayEvents = totalList;
            } else {
                addedElements = newDayEvents.size();
            }
            eventList = newDayEvents;
            if (eventList.size() > 0)
                Log.d("eventList : " + eventList.size() + " " + (eventList.get(0)).day + " " + (eventList.get(eventList.size() - 1)).day);

            mAdapter.setEventList(eventList);
            mAdapter.updateObjectsBottomAndNotify(addedElements);
        }
        // The upper bound advances even when nothing matched, so the next tap searches further
        // ahead.
        dayUpperBound = upperBoundTmp;
        setSearchBeforeAfter();
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the scroll position that onSaveInstanceState stored under
            // BUNDLE_RECYCLER_LAYOUT.
            Parcelable savedRecyclerLayoutState = savedInstanceState.getParcelable(BUNDLE_RECYCLER_LAYOUT);
            if (getRecyclerView().getLayoutManager() != null)
                getRecyclerView().getLayoutManager().onRestoreInstanceState(savedRecyclerLayoutState);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        getRecyclerView().removeCallbacks(null);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        if (getRecyclerView().getLayoutManager() != null)
            outState.putParcelable(BUNDLE_RECYCLER_LAYOUT, getRecyclerView().getLayoutManager().onSaveInstanceState());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected int getViewResId() {
        return R.layout.event_recycler_search;
    }

    private void setSearchWord(String searchWord) {
        this.searchWord = searchWord;
    }
}
