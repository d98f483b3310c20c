/*
 * Builds the rows of a home-screen widget list that shows calendar events over a 14-day window.
 * onDataSetChanged must run first on each refresh. It reads the widget's family id and page
 * offset, then batches cached or network reads for places, extended families, contacts, calendars
 * and per-family settings. A second batch loads the events, which are expanded into per-day
 * DayEvent entries and trimmed to the window. The lookup maps and fields it fills are shared state
 * that getViewAt reads to build each row: a day header, a time column, a title and subtitles
 * chosen by event kind, synchronously loaded images, and a click fill-in intent.
 */
package com.draladex.appwidget;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TypefaceSpan;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.RemoteViewsService;

import androidx.core.content.res.ResourcesCompat;

import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.draladex.DralaDexApplication;
import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.app.bdaytracker.SpecialDaysViewModel;
import com.draladex.app.event.detail.EventDetailActivity;
import com.draladex.app.event.extensions.CalendarExtensionsKt;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.event.Day;
import com.draladex.backend.event.DayEvent;
import com.draladex.backend.event.EventManager;
import com.draladex.backend.event.EventOccurrence;
import com.draladex.backend.event.EventWithTask;
import com.draladex.backend.event.TaskBeanCalculated;
import com.draladex.util.BitmapUtil;
import com.draladex.util.CalendarUtilsKt;
import com.draladex.util.DateTimeUtil;
import com.draladex.util.EventUtil;
import com.draladex.util.FamilyUtil;
import com.draladex.util.PictureUtil;
import com.draladex.util.exception.ExceptionUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.account.IFamilyMember;
import com.dranero.fiz.api.addressbook.IContact;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.CalendarGroupBean;
import com.dranero.fiz.api.event.EventTypeEnum;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.server.ExtendedFamilyBean;
import com.dranero.fiz.api.settings.ISettingsPerFamily;
import com.dranero.fiz.api.task.RecurrencyEnum;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * Factory for view.
 */

public class CalendarViewsFactory implements RemoteViewsService.RemoteViewsFactory {

    /**
     * Place name keyed by the place MetaId's string form, filled in onDataSetChanged and read for
     * subtitles. put replaces a name whose id is already present.
     */
    private final Map<String, String> mPlaces = new HashMap<>();

    /**
     * Contacts keyed by the MetaId object itself rather than its string, so birthday rows look up
     * the event's refPersonId directly; this depends on MetaId equality and hashing.
     */
    private final Map<MetaId, IContact> mContactMap = new HashMap<>();
    /**
     * Day entries of the current window; null when no family is configured or after onDestroy,
     * which getCount reports as zero rows.
     */
    private List<DayEvent> mEvents;
    private final Context mContext;
    /**
     * The extended family whose id matches mFamilyId; may be null when no family in the loaded
     * list matches, and the uses in getViewAt check for that.
     */
    private ExtendedFamilyBean mFamily;
    /**
     * Every extended family the account can see, used to find each event's own family when its
     * color is computed.
     */
    private List<IExtendedFamily> mExtendedFamilyList;
    /**
     * Per-family settings assigned in the same branch that assigns mEvents from loaded events;
     * getViewAt reads it for every row without a null check.
     */
    private ISettingsPerFamily calendarSettings;
    /**
     * Activated calendars and sub-calendars keyed by MetaId string, which matches
     * eventOccurrence.getCalendarId().toString(); a calendar that is not activated yields null.
     */
    private final HashMap<String, CalendarBean> calendarById = new HashMap<>();
    /**
     * Read once in the constructor, so a factory serves one family for its whole lifetime; null
     * means the widget has no saved family and the list stays empty.
     */
    private final String mFamilyId;
    /**
     * INVALID_APPWIDGET_ID when the service intent carries no widget id extra; getViewAt uses this
     * to decide which family colors an event.
     */
    private final int mAppWidgetId;

    /**
     * The widget id comes from the intent the RemoteViewsService received, and the family id is
     * loaded from the preference saved for that widget id.
     */
    CalendarViewsFactory(Context context, Intent intent) {
        mContext = context;
        mAppWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        mFamilyId = AppWidgetUtils.loadPref(mContext, mAppWidgetId, false);
    }

    // Initialize the collection view
    @Override
    public void onCreate() {
    }

    /**
     * Loads everything getViewAt needs. The platform allows this callback to do slow work
     * synchronously. Every early return leaves mEvents and the maps as they were, so a failed
     * refresh keeps showing the previous rows.
     */
    @Override
    public void onDataSetChanged() {
        // With no configured family, clearing mEvents makes getCount return 0 so the widget shows
        // no rows.
        if (mFamilyId == null) {
            mEvents = null;
            return;
        }

        // Window start is today; weekPref pages it in 14-day steps. With weekPref 1, offset is 14,
        // so the window runs from today+14 up to today+28. With weekPref -1, it runs from today-14
        // up to today.
        Day first = new Day(Calendar.getInstance());
        int weekPref = AppWidgetUtils.loadWeekPref(mContext, mAppWidgetId);
        if (weekPref != 0) {
            int offset = weekPref * 14; // each page spans 14 days
            first = first.addDays(offset);
        }
        // Exclusive end of the window: removeDayEventsBeforeAndAfter keeps only days strictly
        // before it, so the window holds exactly 14 days.
        Day second = first.addDays(14);


        // One request batches the five reads below. Their results are read through getCurrent only
        // after doItAndGet has run the batch.
        CacheRequest cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        DataAccess dataAccess = DataAccessFactory.getDataAccess();

        // Declared outside the try so the catch blocks can check which results were already
        // obtained when the batch failed.
        CacheResult<CalendarGroupBean> calendarCacheResult = null;
        CacheResult<List<IPlace>> placesCacheResult = null;
        CacheResult<ISettingsPerFamily> settingsCacheResult = null;
        CacheResult<List<IExtendedFamily>> extendedFamiliesCacheResult = null;
        CacheResult<List<IContact>> contactsCacheResult = null;

        try {
            placesCacheResult = dataAccess.getPlaceList(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, mFamilyId);
            extendedFamiliesCacheResult = dataAccess.getExtendedFamilyList(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE);
            contactsCacheResult = dataAccess.getContactList(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, mFamilyId);
            calendarCacheResult = dataAccess.getCalendarList(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, mFamilyId);
            settingsCacheResult = dataAccess.getSettingsPerFamily(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, mFamilyId);
            cacheRequest.doItAndGet();
        } catch (InterruptedException e) {
            Log.e(e, "interrupted");
            return;
        } catch (Exception e) {
            Log.w("api execution error", e);
            if (!ExceptionUtil.hasCause(e, IOException.class)) {
                return;
            }
            if (calendarCacheResult == null || calendarCacheResult.getCurrent() == null) {
                return;
            }
        }

        // All five results need a current value, because the row builder uses each of them. If any
        // is missing, the method ends without changing mEvents.
        if (calendarCacheResult != null && calendarCacheResult.getCurrent() != null
                && placesCacheResult != null && placesCacheResult.getCurrent() != null
                && extendedFamiliesCacheResult != null && extendedFamiliesCacheResult.getCurrent() != null
                && contactsCacheResult != null && contactsCacheResult.getCurrent() != null
                && settingsCacheResult != null && settingsCacheResult.getCurrent() != null) {
            // A separate second batch, because the event query needs the calendar list that only
            // the first batch provides.
            CacheRequest eventDayRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
            CacheResult<List<IEvent>> eventCacheResult = null;
            try {
                eventCacheResult = EventManager.get().getAllEventsForCalendars(eventDayRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, mFamilyId, calendarCacheResult.getCurrent());
                eventDayRequest.doItAndGet();
            } catch (InterruptedException e) {
                Log.e(e, "interrupted");
                return;
            } catch (Exception e) {
                Log.w("api execution error", e);
                if (!ExceptionUtil.hasCause(e, IOException.class)) {
                    return;
                }
                // Same rule as the first batch: an I/O failure is tolerated only when cached
                // events are still available.
                if (eventCacheResult == null || eventCacheResult.getCurrent() == null) {
                    return;
                }
            }

            if (eventCacheResult != null && eventCacheResult.getCurrent() != null) {
                // getDayEventsBetween expands all events into per-day entries between first and
                // second; the null arguments are passed as they stand.
                List<IEvent> allEventList = eventCacheResult.getCurrent();
                //Get DayEvents
                mEvents = EventManager.get().getDayEventsBetween(allEventList, null, first, second, null, mFamilyId);

                // Trims the new list in place, so mEvents holds only entries with an event that
                // fall inside [first, second).
                removeDayEventsBeforeAndAfter(first, second, mEvents);

                if (mEvents != null) {
                    Log.d(mFamilyId + " ******** Found %d events between %s and %s", mEvents.size(), first, second);
                }

                // Settings are taken only together with a fresh event list, keeping the header
                // rules consistent with the rows they format.
                calendarSettings = settingsCacheResult.getCurrent();
                //Get All Calendars
                List<CalendarBean> calendarList = new ArrayList<>(CalendarUtilsKt.getActivatedCalendarsAndSubCalendars(calendarCacheResult.getCurrent()));
                // Copies into a new list before iterating; keys use toString so they match the
                // calendar id strings used in getViewAt.
                for (CalendarBean calendar : calendarList) {
                    calendarById.put(calendar.getMetaId().toString(), calendar);
                }

                //Get All Places
                List<IPlace> placeList = placesCacheResult.getCurrent();
                // Only the name is kept per place, since rows show place names and nothing else
                // about a place.
                for (IPlace place : placeList) {
                    mPlaces.put(place.getMetaId().toString(), place.getName());
                }

                // Resolves the widget's family from the loaded list by id string, and keeps the
                // whole list so each event's own family can be found later.
                mFamily = FamilyUtil.getExtendedFamily(extendedFamiliesCacheResult.getCurrent(), mFamilyId);
                mExtendedFamilyList = extendedFamiliesCacheResult.getCurrent();

                //Get all contact
                List<IContact> contacts = contactsCacheResult.getCurrent();
                // Indexed by MetaId so birthday rows can map an event's reference person to a
                // contact in one lookup.
                for (IContact contact : contacts) {
                    mContactMap.put(contact.getMetaId(), contact);
                }
            }
        }
    }

    //Remove empty entries and events outside of the displayed period
    private void removeDayEventsBeforeAndAfter(Day start, Day end, List<DayEvent> dayEvents) {
        // Removing through the iterator avoids the ConcurrentModificationException that
        // list.remove would cause mid-loop; the list passed in must support removal.
        Iterator<DayEvent> iterator = dayEvents.iterator();
        while (iterator.hasNext()) {
            DayEvent event = iterator.next();
            // An entry stays only if it has an event and start <= day < end. With start on the 1st
            // and end on the 15th, an entry on the 15th is dropped because end.after(day) is
            // false, and one on the 31st of the previous month is dropped by before(start).
            if (event.event == null || (event.day.before(start) || !end.after(event.day))) {
                iterator.remove();
            }
        }
    }

    /**
     * Drops only the event list; the lookup maps and settings stay until the factory is collected.
     */
    @Override
    public void onDestroy() {
        if (mEvents != null) {
            mEvents = null;
        }
    }

    /**
     * Zero rows when there is no list, or when its only entry carries no event. Otherwise each
     * entry is one row.
     */
    @Override
    public int getCount() {
        return mEvents != null && !(mEvents.size() == 1 && mEvents.get(0).event == null) ? mEvents.size() : 0;
    }

    /**
     * It should return a RemoteViews corresponding to the data at the specified position.
     * This view will be embedded in the widget.
     */
    @Override
    public RemoteViews getViewAt(int position) {
        // Dark mode is checked per row, so each row picks the dark or light item layout at build
        // time.
        boolean isDarkMode = ((DralaDexApplication) DralaDexApplication.getApplication()).isDarkMode();
        RemoteViews rv = new RemoteViews(mContext.getPackageName(), isDarkMode ? R.layout.calendar_widget_item_dark : R.layout.calendar_widget_item);
        // Positions at or beyond getCount get the bare item layout with nothing filled in.
        if (position < getCount()) {
            //-------------------------------------------------------------------
            // EVENT
            DayEvent dayEvent = mEvents.get(position);
            // Entries with a null event were removed during loading, which lets the special-day
            // checks below call the occurrence directly.
            final EventOccurrence eventOccurrence = dayEvent.event;

            boolean isSpecialDay = false;
            // Special days are recognised by the type of the event's calendar id, not by the
            // event's own type.
            if (eventOccurrence.getCalendarId().getType() == MetaIdTypeEnum.calendarSpecialDays) {
                isSpecialDay = true;
            }

            boolean isBirthday = false;
            // A birthday needs both a special-days calendar and one of the two birthday event
            // types.
            if (isSpecialDay && (eventOccurrence.getEventType() == EventTypeEnum.BIRTHDAY || eventOccurrence.getEventType() == EventTypeEnum.BIRTHDAY_ACCOUNT)) {
                isBirthday = true;
            }

            //-------------------------------------------------------------------
            // DAY HEADER

            final Resources res = mContext.getResources();
            final Day day = dayEvent.day;

            //calendar of week
            int firstDayOfWeek;
            // Maps the settings value 1..7 (Monday..Sunday) to java.util.Calendar constants, whose
            // numbering differs: setting 1 becomes Calendar.MONDAY, which is 2, and 7 becomes
            // SUNDAY, which is 1. Any other value falls back to the locale's first day from the
            // day's Calendar.
            switch (calendarSettings.getCalendarFirstDayOfWeek()) {
                case 1:
                    firstDayOfWeek = Calendar.MONDAY;
                    break;
                case 2:
                    firstDayOfWeek = Calendar.TUESDAY;
                    break;
                case 3:
                    firstDayOfWeek = Calendar.WEDNESDAY;
                    break;
                case 4:
                    firstDayOfWeek = Calendar.THURSDAY;
                    break;
                case 5:
                    firstDayOfWeek = Calendar.FRIDAY;
                    break;
                case 6:
                    firstDayOfWeek = Calendar.SATURDAY;
                    break;
                case 7:
                    firstDayOfWeek = Calendar.SUNDAY;
                    break;
                default:
                    firstDayOfWeek = day.toCalendar().getFirstDayOfWeek();
                    break;
            }

            // A header is drawn only on the first entry of a day, which relies on entries of the
            // same day being adjacent. For entries [Mon A, Mon B, Tue C], positions 0 and 2 get
            // headers.
            boolean isFirstOfDay = true;
            if (position != 0) {
                DayEvent previousDayEvent = mEvents.get(position - 1);
                if (dayEvent.day.equals(previousDayEvent.day)) {
                    isFirstOfDay = false;
                }
            }

            if (!isFirstOfDay) {
                rv.setViewVisibility(R.id.conDaySeparator, View.GONE);
            } else {
                //set Day separator with Day
                rv.setViewVisibility(R.id.conDaySeparator, View.VISIBLE);

                SpannableStringBuilder headerDate = new SpannableStringBuilder();

                // With week numbers enabled, only a header whose date falls on the configured
                // first day of the week gets the week label. equals on the boxed Integer compares
                // against the autoboxed int by value.
                if (calendarSettings.getCalendarWeekNb()) {
                    if (Integer.valueOf(dayEvent.day.toCalendar().get(Calendar.DAY_OF_WEEK)).equals(firstDayOfWeek)) {
                        int weekNumberStart = headerDate.length();
                        // The week number comes from a Calendar whose first day of week is set
                        // from the family settings, so WEEK_OF_YEAR follows the user's preference
                        // rather than the locale.
                        headerDate.append(mContext.getString(R.string.calendar_view_week_number, String.valueOf(CalendarExtensionsKt.setFirstDayOfWeekFromCalendarSettings(dayEvent.day.toCalendar(), calendarSettings).get(Calendar.WEEK_OF_YEAR))).toUpperCase());
                        headerDate.append(" ");
                        // The span starts at the length recorded before appending, so the medium
                        // typeface covers only the week label and its trailing space.
                        headerDate.setSpan(new TypefaceSpan("sans-serif-medium"), weekNumberStart, headerDate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                if (dayEvent.day.isToday()) {
                    String today = res.getString(R.string.event_eventDay_today) + " ";
                    headerDate.append(today);
                    // The span start is derived as total length minus the appended text length, so
                    // the medium typeface covers only the today label.
                    headerDate.setSpan(new TypefaceSpan("sans-serif-medium"), headerDate.length() - today.length(), headerDate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (dayEvent.day.isTomorrow()) {
                    headerDate.append(res.getString(R.string.event_eventDay_tomorrow) + " ");
                }

                //Transform first letter to upper case
                StringBuilder sb = new StringBuilder(DateUtils.formatDateTime(mContext, dayEvent.day.toCalendar().getTimeInMillis(), DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE));
                sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
                headerDate.append(sb);

                if (dayEvent.day.isToday()) {
                    // The color span covers the whole header from index 0, including any week and
                    // today labels. The today indicator is shown only here; INVISIBLE in the other
                    // branch keeps its space in the layout.
                    headerDate.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(mContext.getResources(), R.color.calendar_day_today_date, null)), 0, headerDate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    rv.setViewVisibility(R.id.todayIndicator, View.VISIBLE);
                } else {
                    headerDate.setSpan(new ForegroundColorSpan(ResourcesCompat.getColor(mContext.getResources(), isDarkMode ? R.color.common_white : R.color.black_85, null)), 0, headerDate.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    rv.setViewVisibility(R.id.todayIndicator, View.INVISIBLE);
                }

                rv.setTextViewText(R.id.txtDay, headerDate);
            }

            // The time column has three cases: all-day events show the all-day label; the last day
            // of a multi-day timed event shows the end label with its end time; everything else
            // shows the start time.
            if (eventOccurrence != null) {
                if (eventOccurrence.getAllDay()) {
                    rv.setTextViewText(R.id.txtStartHour, res.getString(R.string.Event_allDay));
                    if (eventOccurrence.isMultiDayStart()) {
                        rv.setViewVisibility(R.id.txtDuration, View.VISIBLE);
                        // For an all-day event starting a multi-day run, the end date is first
                        // translated from GMT before formatting, then shown with a forward arrow.
                        String endDate = DateTimeUtil.formatDateNoYear(new Date(DateTimeUtil.getCalendarTranslatingTimeZoneFromGmt(eventOccurrence.getEndDateOccurenceWhenMultiDay())));
                        rv.setTextViewText(R.id.txtDuration, mContext.getString(R.string.event_eventDay_endDate, endDate));
                        rv.setTextViewCompoundDrawablesRelative(R.id.txtDuration, R.drawable.ic_arrow_forward_12dp, 0, 0, 0);
                    } else {
                        rv.setViewVisibility(R.id.txtDuration, View.GONE);
                    }
                } else if (eventOccurrence.isMultiDayEnd()) {
                    rv.setTextViewText(R.id.txtStartHour, res.getString(R.string.event_eventDay_endEvent));
                    rv.setViewVisibility(R.id.txtDuration, View.VISIBLE);
                    // Clears any compound drawable so the end time shows without the arrow used on
                    // start rows.
                    rv.setTextViewCompoundDrawables(R.id.txtDuration, 0, 0, 0, 0);
                    rv.setTextViewText(R.id.txtDuration, DateUtils.formatDateTime(mContext, eventOccurrence.getEndDate().getTime(), DateUtils.FORMAT_SHOW_TIME));
                } else {
                    rv.setTextViewText(R.id.txtStartHour, DateUtils.formatDateTime(mContext, eventOccurrence.getStartDate().getTime(), DateUtils.FORMAT_SHOW_TIME));
                    if (eventOccurrence.isMultiDayStart()) {
                        // For a timed event starting a multi-day run, the end date of the
                        // occurrence is formatted without the GMT translation used for all-day
                        // events.
                        String endDate = DateTimeUtil.formatDateNoYear(eventOccurrence.getEndDateOccurenceWhenMultiDay());
                        rv.setTextViewText(R.id.txtDuration, mContext.getString(R.string.event_eventDay_endDate, endDate));
                        rv.setViewVisibility(R.id.txtDuration, View.VISIBLE);
                        rv.setTextViewCompoundDrawables(R.id.txtDuration, R.drawable.ic_arrow_forward_12dp, 0, 0, 0);
                    } else if ((eventOccurrence.getEndDate().getTime() - eventOccurrence.getStartDate().getTime()) > 0) {
                        rv.setTextViewText(R.id.txtDuration, DateUtils.formatDateTime(mContext, eventOccurrence.getEndDate().getTime(), DateUtils.FORMAT_SHOW_TIME));
                        rv.setViewVisibility(R.id.txtDuration, View.VISIBLE);
                        rv.setTextViewCompoundDrawables(R.id.txtDuration, 0, 0, 0, 0);
                    } else {
                        rv.setViewVisibility(R.id.txtDuration, View.GONE);
                    }
                }

                final String eventPictureUrl = PictureUtil.getPictureUrlStr(eventOccurrence);
                // Pictures are shown only for non-special-day events. Special days use the avatar
                // or emoji area further down instead.
                if (eventPictureUrl != null && !isSpecialDay) {
                    rv.setViewVisibility(R.id.imgPicture, View.VISIBLE);
                    try {
                        int widthHeightInPx = res.getDimensionPixelOffset(R.dimen.event_list_item_photo_height);
                        // submit().get() blocks this thread until Glide delivers a square bitmap
                        // of event_list_item_photo_height pixels, center-cropped first and then
                        // given rounded corners in that order. On failure the error is only
                        // logged, and the row is returned with the picture view visible and no
                        // bitmap set by this call.
                        rv.setImageViewBitmap(R.id.imgPicture, GlideApp.with(mContext.getApplicationContext()).asBitmap().load(eventPictureUrl).placeholder(R.drawable.common_placeholder_photo).override(widthHeightInPx, widthHeightInPx).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(mContext.getResources().getDimensionPixelSize(R.dimen.common_widget_radius)))).submit().get());
                    } catch (InterruptedException e) {
                        Log.e(e, "interrupted");
                    } catch (ExecutionException e) {
                        Log.w("api execution error", e);
                    }
                } else {
                    rv.setViewVisibility(R.id.imgPicture, View.GONE);
                }

                // The background shape depends on whether a picture is shown, using the same
                // condition as the picture block above.
                rv.setImageViewResource(R.id.imgBackground, eventPictureUrl != null && !isSpecialDay ? R.drawable.shape_event_list_item_description_bg_picture : R.drawable.shape_event_list_item_description_bg);
                CalendarBean currentCal = calendarById.get(eventOccurrence.getCalendarId().toString());
                // The tint comes from a color string parsed by Color.parseColor. Attendee ids are
                // replaced by an empty set when absent or when the event goes to everyone, so in
                // those cases the color depends only on the event, the family and the calendar.
                int eventColorTint = Color.parseColor(EventUtil.getInstance().calculateEventColor(mContext, eventOccurrence, new ArrayList<>((eventOccurrence.getAttendeeIds() == null || eventOccurrence.isToAll()) ? new HashSet<Long>() : eventOccurrence.getAttendeeIds()), mFamily, currentCal));
                // With a valid widget id, the color is recomputed using the family the event
                // belongs to, found among all extended families, and replaces the value computed
                // with the widget's family.
                if (mAppWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID) {
                    //Search eventFamily
                    ExtendedFamilyBean eventFamily = FamilyUtil.getExtendedFamily(mExtendedFamilyList, eventOccurrence.getFamilyId().toString());
                    eventColorTint = Color.parseColor(EventUtil.getInstance().calculateEventColor(mContext, eventOccurrence, new ArrayList<>((eventOccurrence.getAttendeeIds() == null || eventOccurrence.isToAll()) ? new HashSet<Long>() : eventOccurrence.getAttendeeIds()), eventFamily, currentCal));
                }
                // Calls ImageView.setColorFilter(int) on the background through RemoteViews so the
                // shape takes the event color.
                rv.setInt(R.id.imgBackground, "setColorFilter", eventColorTint);
                // Alpha 230 out of 255 makes the background slightly see-through on rows that have
                // a picture or are special days.
                if (eventPictureUrl != null || isSpecialDay) {
                    rv.setInt(R.id.imgBackground, "setAlpha", 230);
                }

                MetaId personIdToDisplay = eventOccurrence.getRefPersonId();
                // iCal rows are recognised by the event's own MetaId type; timetable rows by the
                // type of their activated calendar, so a calendar missing from calendarById never
                // counts as a timetable.
                boolean iCal = eventOccurrence.getMetaId().getType() == MetaIdTypeEnum.icalEvent;
                boolean timetable = false;
                if (currentCal != null) {
                    if (currentCal.getMetaId().getType() == MetaIdTypeEnum.calendarTimetable) {
                        timetable = true;
                    }
                }

                // iCal rows show the text as title and a location subtitle, preferring the stored
                // place name over the free-text where. Avatar, picture, task box and second
                // subtitle are hidden, overriding the picture shown above.
                if (iCal) {
                    rv.setTextViewText(R.id.txtTitle, eventOccurrence.getText());
                    if (eventOccurrence.getPlaceId() != null) {
                        rv.setViewVisibility(R.id.txtSubtitle, View.VISIBLE);
                        rv.setTextViewCompoundDrawablesRelative(R.id.txtSubtitle, R.drawable.common_locate_12dp, 0, 0, 0);
                        // A place id that is not in mPlaces yields null text here.
                        rv.setTextViewText(R.id.txtSubtitle, mPlaces.get(eventOccurrence.getPlaceId().toString()));
                    } else if (!TextUtils.isEmpty(eventOccurrence.getWhere())) {
                        rv.setViewVisibility(R.id.txtSubtitle, View.VISIBLE);
                        rv.setTextViewCompoundDrawablesRelative(R.id.txtSubtitle, R.drawable.common_locate_12dp, 0, 0, 0);
                        rv.setTextViewText(R.id.txtSubtitle, eventOccurrence.getWhere());
                    } else {
                        rv.setViewVisibility(R.id.txtSubtitle, View.GONE);
                    }

                    rv.setViewVisibility(R.id.vieAvatar, View.GONE);
                    rv.setViewVisibility(R.id.imgPicture, View.GONE);
                    rv.setViewVisibility(R.id.imgTask, View.GONE);
                    rv.setViewVisibility(R.id.txtSecondSubtitle, View.GONE);
                } else if (isSpecialDay) {
                    IExtendedFamilyMember profile = null;
                    IContact contact = null;
                    boolean isOwnerContact = false;
                    if (isBirthday) {
                        //get person to display
                        if (mFamily != null && personIdToDisplay.getType() == MetaIdTypeEnum.account) {
                            Long accountId = personIdToDisplay.getOwnerId();
                            profile = mFamily.getMember(accountId);
                        } else {
                            contact = mContactMap.get(personIdToDisplay);
                        }

                        // The user's own birthday gets the self title and no subtitle; other
                        // members and contacts get the generic birthday title plus the birthday
                        // subtitle.
                        if (profile != null && mFamily != null && mFamily.isSelf(mContext, profile)) {
                            rv.setTextViewText(R.id.txtTitle, mContext.getString(R.string.event_eventDay_birthday_title_self, profile.getFirstName()));
                            isOwnerContact = true;
                        } else if (profile != null) {
                            rv.setTextViewText(R.id.txtTitle, mContext.getString(R.string.event_eventDay_birthday_title, profile.getFirstName()));
                        } else if (contact != null) {
                            rv.setTextViewText(R.id.txtTitle, mContext.getString(R.string.event_eventDay_birthday_title, contact.getFirstName()));
                        }
                        if (isOwnerContact) {
                            rv.setViewVisibility(R.id.txtSubtitle, View.GONE);
                        } else {
                            rv.setViewVisibility(R.id.txtSubtitle, View.VISIBLE);
                            rv.setTextViewCompoundDrawablesRelative(R.id.txtSubtitle, R.drawable.common_birthday_white_12dp, 0, 0, 0);
                            rv.setTextViewText(R.id.txtSubtitle, mContext.getString(R.string.event_eventDay_birthday_subtitle));
                        }
                    } else {
                        rv.setViewVisibility(R.id.txtSubtitle, View.VISIBLE);
                        rv.setTextViewText(R.id.txtTitle, eventOccurrence.getText());
                    }
                    rv.setViewVisibility(R.id.txtSecondSubtitle, View.GONE);

                    rv.setViewVisibility(R.id.vieAvatar, View.VISIBLE);
                    rv.setViewVisibility(R.id.emojiEvent, View.GONE);
                    // Avatar source order: member picture, then contact picture, then the first
                    // media picture. Without any of these the avatar is hidden and an emoji is
                    // shown instead, either the event's own or the default for its event type.
                    String url = null;
                    if (profile != null) {
                        url = PictureUtil.getPictureUrlStr(profile);
                    } else if (contact != null) {
                        url = PictureUtil.getPictureUrlStr(contact);
                    } else if (eventOccurrence.getMedias() != null && eventOccurrence.getMedias().size() > 0) {
                        url = eventOccurrence.getMedias().get(0).getPictureUrl().toString();
                    } else if (eventOccurrence.getEmoji() != null && !eventOccurrence.getEmoji().isEmpty()) {
                        rv.setViewVisibility(R.id.vieAvatar, View.GONE);
                        rv.setViewVisibility(R.id.emojiEvent, View.VISIBLE);
                        rv.setTextViewText(R.id.emojiEvent, eventOccurrence.getEmoji());
                    } else {
                        rv.setViewVisibility(R.id.vieAvatar, View.GONE);
                        rv.setViewVisibility(R.id.emojiEvent, View.VISIBLE);
                        rv.setTextViewText(R.id.emojiEvent, mContext.getString(SpecialDaysViewModel.Companion.getDefaultEmojiesForTypes().get(eventOccurrence.getEventType())));
                    }
                    //set avatar
                    try {
                        // Loads the avatar synchronously as a circle crop, then rounds its corners
                        // again in BitmapUtil. A failed load is only logged, and the avatar view
                        // keeps no bitmap from this call.
                        Bitmap avatarBitmap = GlideApp.with(mContext.getApplicationContext()).asBitmap().circleCrop().load(url).submit().get();
                        avatarBitmap = BitmapUtil.getRoundedCorners(avatarBitmap, true, true, true, true, 180);
                        rv.setImageViewBitmap(R.id.vieAvatar, avatarBitmap);
                    } catch (InterruptedException e) {
                        Log.e(e, "interrupted");
                    } catch (ExecutionException e) {
                        Log.w("api execution error", e);
                    }

                } else {
                    //set title
                    rv.setTextViewText(R.id.txtTitle, eventOccurrence.getText() != null ? eventOccurrence.getText() : mContext.getString(R.string.event_no_title));
                    //set subtitle
                    String eventSubtitle = null;
                    int drawableId = 0;
                    String eventSecondSubtitle = null;
                    int drawable2Id = 0;
                    // Timetable rows use the calendar name as subtitle. The second line prefers
                    // the description, then the place name, then the free-text location.
                    if (timetable) {
                        eventSubtitle = currentCal.getName();
                        drawableId = R.drawable.ic_event_info_timetable;
                        if (!TextUtils.isEmpty(eventOccurrence.getDescription())) {
                            eventSecondSubtitle = eventOccurrence.getDescription();
                            drawable2Id = R.drawable.ic_event_info_note;
                        } else if (eventOccurrence.getPlaceId() != null) {
                            eventSecondSubtitle = mPlaces.get(eventOccurrence.getPlaceId().toString());
                            drawable2Id = R.drawable.ic_event_info_location;
                        } else if (!TextUtils.isEmpty(eventOccurrence.getWhere())) {
                            eventSecondSubtitle = eventOccurrence.getWhere();
                            drawable2Id = R.drawable.ic_event_info_location;
                        }
                    } else if (eventOccurrence.isToAll()) {
                        if (!TextUtils.isEmpty(eventOccurrence.getDescription())) {
                            eventSubtitle = eventOccurrence.getDescription();
                            drawableId = R.drawable.ic_event_info_note;
                            if (eventOccurrence.getPlaceId() != null) {
                                eventSecondSubtitle = mPlaces.get(eventOccurrence.getPlaceId().toString());
                                drawable2Id = R.drawable.ic_event_info_location;
                            } else if (!TextUtils.isEmpty(eventOccurrence.getWhere())) {
                                eventSecondSubtitle = eventOccurrence.getWhere();
                                drawable2Id = R.drawable.ic_event_info_location;
                            }
                        } else if (eventOccurrence.getPlaceId() != null) {
                            eventSubtitle = mPlaces.get(eventOccurrence.getPlaceId().toString());
                            drawableId = R.drawable.ic_event_info_location;
                        } else if (!TextUtils.isEmpty(eventOccurrence.getWhere())) {
                            eventSubtitle = eventOccurrence.getWhere();
                            drawableId = R.drawable.ic_event_info_location;
                        }
                    } else {
                        // Other events list the first names of attendees that are family members;
                        // ids with no matching member are skipped, and no family means an empty
                        // list.
                        List<String> memberIn = new ArrayList<>();
                        if (mFamily != null) {
                            if (eventOccurrence.isToAll()) {
                                List<IFamilyMember> members = new ArrayList<>(mFamily.getFamilyMembers());
                                for (IFamilyMember member : members) {
                                    IProfile profile = mFamily.getMember(member.getAccount().getAccountId());
                                    if (profile != null) {
                                        memberIn.add(profile.getFirstName());
                                    }
                                }
                            } else {
                                Collection<Long> attendees = eventOccurrence.getAttendeeIds();
                                for (Long attendee : attendees != null ? attendees : new HashSet<Long>()) {
                                    IProfile profile = mFamily.getMember(attendee);
                                    if (profile != null) {
                                        memberIn.add(profile.getFirstName());
                                    }
                                }
                            }
                        }
                        // With attendees, the names joined by ", " form the subtitle, e.g. "Anna,
                        // Ben" with the assignee icon. Description, or else the free-text
                        // location, goes to the second line; a place id is not used in this
                        // branch.
                        if (memberIn.size() > 0) {
                            eventSubtitle = TextUtils.join(", ", memberIn);
                            drawableId = R.drawable.ic_event_info_assignee;
                            if (!TextUtils.isEmpty(eventOccurrence.getDescription())) {
                                eventSecondSubtitle = eventOccurrence.getDescription();
                                drawable2Id = R.drawable.ic_event_info_note;
                            } else if (!TextUtils.isEmpty(eventOccurrence.getWhere())) {
                                eventSecondSubtitle = eventOccurrence.getWhere();
                                drawable2Id = R.drawable.ic_event_info_location;
                            }
                        } else if (!TextUtils.isEmpty(eventOccurrence.getDescription())) {
                            eventSubtitle = eventOccurrence.getDescription();
                            drawableId = R.drawable.ic_event_info_note;
                            if (eventOccurrence.getPlaceId() != null) {
                                eventSecondSubtitle = mPlaces.get(eventOccurrence.getPlaceId().toString());
                                drawable2Id = R.drawable.ic_event_info_location;
                            } else if (!TextUtils.isEmpty(eventOccurrence.getWhere())) {
                                eventSecondSubtitle = eventOccurrence.getWhere();
                                drawable2Id = R.drawable.ic_event_info_location;
                            }
                        } else if (eventOccurrence.getPlaceId() != null) {
                            eventSubtitle = mPlaces.get(eventOccurrence.getPlaceId().toString());
                            drawableId = R.drawable.ic_event_info_location;
                        } else if (!TextUtils.isEmpty(eventOccurrence.getWhere())) {
                            eventSubtitle = eventOccurrence.getWhere();
                            drawableId = R.drawable.ic_event_info_location;
                        }
                    }

                    //set task image
                    if (eventOccurrence.getOriginalEvent() instanceof EventWithTask) {
                        EventWithTask eventWithTask = (EventWithTask) eventOccurrence.getOriginalEvent();
                        TaskBeanCalculated tbc = eventWithTask.getTaskBeanCalculated();
                        boolean checked = false;
                        // && binds tighter than ||. A one-off task is checked when completed; a
                        // recurrent one is checked when this occurrence's index is at or below the
                        // last completed index. With last completed index 3, occurrences 0 to 3
                        // are checked and 4 is not.
                        if (!tbc.isRecurrent() && tbc.isCompleted() || tbc.isRecurrent() && eventOccurrence.getOccurenceIndex() <= tbc.getLastCompletedOccurrenceIndex()) {
                            checked = true;
                        }
                        rv.setImageViewResource(R.id.imgTask, checked ? R.drawable.ic_checked_item : R.drawable.ic_unchecked_item);
                        rv.setViewVisibility(R.id.imgTask, View.VISIBLE);
                        // Recurrent tasks replace the first subtitle with the recurrence text and
                        // repeat icon, whatever was chosen above; the second subtitle is kept.
                        if (tbc.isRecurrent()) {
                            String recurrenceTxt = tbc.getRecurrenceText(mContext);
                            eventSubtitle = recurrenceTxt;
                            drawableId = R.drawable.ic_event_info_repeat;
                        }
                    } else {
                        rv.setViewVisibility(R.id.imgTask, View.GONE);
                    }

                    //set subtitles
                    if (eventSubtitle != null) {
                        rv.setViewVisibility(R.id.txtSubtitle, View.VISIBLE);
                        rv.setTextViewCompoundDrawablesRelative(R.id.txtSubtitle, drawableId, 0, 0, 0);
                        rv.setTextViewText(R.id.txtSubtitle, eventSubtitle);
                    } else {
                        rv.setViewVisibility(R.id.txtSubtitle, View.GONE);
                    }
                    if (eventSecondSubtitle != null) {
                        rv.setViewVisibility(R.id.txtSecondSubtitle, View.VISIBLE);
                        rv.setTextViewCompoundDrawablesRelative(R.id.txtSecondSubtitle, drawable2Id, 0, 0, 0);
                        rv.setTextViewText(R.id.txtSecondSubtitle, eventSecondSubtitle);
                    } else {
                        rv.setViewVisibility(R.id.txtSecondSubtitle, View.GONE);
                    }

                    rv.setViewVisibility(R.id.vieAvatar, View.GONE);
                }

                //-------------------------------------------------------------------
                // Set the fill-in intent used when the item is clicked

                final Intent fillInIntent = new Intent();
                // Extras ride on a fill-in intent, which the platform merges with the collection's
                // pending-intent template when the row is clicked.
                final Bundle extras = new Bundle();
                extras.putInt(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId);

                if (timetable) {
                    extras.putString("com.draladex.appwidget.EVENT_TYPE", "timetable");
                } else {
                    // Non-timetable rows pass the enum name of the event MetaId's type as the
                    // event type.
                    extras.putString("com.draladex.appwidget.EVENT_TYPE", dayEvent.event.getMetaId().getType().name());
                }

                // Timetable rows pass the calendar id and use the master event id both as master
                // id and as occurrence id.
                if (timetable) {
                    extras.putString("EXTRA_CALENDAR_ID", eventOccurrence.getCalendarId().toString());
                    extras.putString("EXTRA_EVENT_MASTER_ID", eventOccurrence.getOriginalEvent().getEventMasterId().toString());
                    extras.putString(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID, eventOccurrence.getOriginalEvent().getEventMasterId().toString());
                } else {
                    // Recurring events pass the master id plus this occurrence's MetaId string;
                    // single events pass their event id as master id and no occurrence id.
                    if (!eventOccurrence.getRecurrencyDescriptor().getRecurrency().equals(RecurrencyEnum.NONE)) {
                        extras.putString("EXTRA_EVENT_MASTER_ID", eventOccurrence.getEventMasterId().toString());
                        extras.putString(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID, eventOccurrence.getMetaId().toString());
                    } else {
                        extras.putString("EXTRA_EVENT_MASTER_ID", eventOccurrence.getEventId().toString());
                    }
                }

                // Putting under the same key replaces any occurrence string set above, so events
                // whose MetaId has meta content pass the MetaId object itself as a Serializable.
                if (eventOccurrence.getMetaId().getMetaContent() != null) {
                    extras.putSerializable(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID, eventOccurrence.getMetaId());
                }

                // Replaces the calendar id put for timetables with the same string, since
                // calendarById is keyed by that value; it also adds the calendar id for all other
                // rows with an activated calendar.
                if (currentCal != null) {
                    extras.putString("EXTRA_CALENDAR_ID", currentCal.getMetaId().toString());
                }

                fillInIntent.putExtras(extras);
                fillInIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The click target is conNormalEvent, so taps on the day header do not carry this
                // intent.
                rv.setOnClickFillInIntent(R.id.conNormalEvent, fillInIntent);
            }
        }
        // Return the remote views object.
        return rv;
    }

    /**
     * Row shown while getViewAt runs. A progress bar with max 0, progress 0 and indeterminate set
     * shows an endless spinner, and the text uses the primary color in both themes.
     */
    @Override
    public RemoteViews getLoadingView() {
        boolean isDarkMode = ((DralaDexApplication) DralaDexApplication.getApplication()).isDarkMode();
        RemoteViews loading = new RemoteViews(mContext.getPackageName(), isDarkMode ? R.layout.loading_pane_invert : R.layout.loading_pane);
        loading.setTextColor(R.id.emptyText, ResourcesCompat.getColor(mContext.getResources(), R.color.common_primary, null));
        loading.setProgressBar(R.id.pgbProgress, 0, 0, true);
        return loading;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id identifies a place in the list, not a particular event, and
        // the same id can mean a different event after a refresh.
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }
}
