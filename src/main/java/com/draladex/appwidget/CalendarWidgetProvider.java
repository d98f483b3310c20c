/*
 * Draws and drives a home-screen widget that shows a two-week agenda for one family.
 * updateAppWidget builds a RemoteViews from fillInHeader (title, date range, theme colours, click
 * targets) and fillInList (a list adapter backed by CalendarWidgetService, or a prompt to
 * configure when no family is stored). Taps on the paging arrows and on list items come back as
 * broadcasts to onReceive, which either opens a detail activity or stores a new page offset and
 * redraws. Per-widget state, namely the family and the page offset, lives in AppWidgetUtils
 * preferences keyed by widget id; the calendar field is filled by getCalendar while a list tap is
 * being handled.
 */
package com.draladex.appwidget;

import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.draladex.DralaDexApplication;
import com.draladex.R;
import com.draladex.app.event.browse.EventBrowseActivity;
import com.draladex.app.event.detail.BirthdayDetailActivity;
import com.draladex.app.event.detail.EventDetailActivity;
import com.draladex.app.event.edit.EventEditActivity;
import com.draladex.app.task.detail.TaskDetailActivity;
import com.draladex.app.timetables.TimetableEventDetailActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.event.Day;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.CalendarUtilsKt;
import com.draladex.util.IntentUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.CalendarGroupBean;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.Objects;

import java.util.Calendar;
import java.util.Random;
import java.util.concurrent.ExecutionException;

public class CalendarWidgetProvider extends AppWidgetProvider {

	/**
	 * Broadcast actions for item taps and paging; the broadcasts are addressed to this provider
	 * and handled in onReceive.
	 */
	static final String EVENT_CLICKED_ACTION = "com.draladex.appwidget.EVENT_CLICKED_ACTION";
	static final String NEXT_CLICKED_ACTION = "com.draladex.appwidget.NEXT_CLICKED_ACTION";
	static final String PREV_CLICKED_ACTION = "com.draladex.appwidget.PREV_CLICKED_ACTION";

	/**
	 * Extra key holding the tapped item's kind, which onReceive uses to pick the detail activity.
	 */
	static final String EVENT_TYPE = "com.draladex.appwidget.EVENT_TYPE";
	/**
	 * Set by getCalendar and handed to EventDetailActivity; it keeps its earlier value when a tap
	 * carries no calendar id.
	 */
	CalendarBean calendar = null;

	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		for (int appWidgetId : appWidgetIds) {
			updateAppWidget(context, appWidgetManager, appWidgetId);
		}
		super.onUpdate(context, appWidgetManager, appWidgetIds);
	}

	@Override
	public void onEnabled(Context context) {
		// Enter relevant functionality for when the first widget is created
	}

	@Override
	public void onDisabled(Context context) {
		// Enter relevant functionality for when the last widget is disabled
	}

	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		// When widget is deleted, remove prefs
		for (int widgetId : appWidgetIds) {
			// Removes each deleted widget's stored preferences so that they do not outlive it.
			AppWidgetUtils.deletePref(context, widgetId);
		}
	}

	/**
	 * Builds the header and list views on the calling thread, then pushes the finished RemoteViews
	 * from a new thread.
	 */
	static void updateAppWidget(final Context context, final AppWidgetManager appWidgetManager, final int appWidgetId) {
		final RemoteViews rv = new RemoteViews(context.getPackageName(), R.layout.calendar_widget);

		fillInHeader(rv, context, appWidgetId);
		fillInList(rv, context, appWidgetId);

		new Thread(new Runnable() {
			@Override
			public void run() {
				appWidgetManager.updateAppWidget(appWidgetId, rv);
			}
		}).start();
	}

	private static void fillInHeader(RemoteViews rv, Context context, int appWidgetId) {
		// Load widget family
		String templateStr = AppWidgetUtils.loadPref(context, appWidgetId, true);
		// loadPref with true gives the text shown as the title; the false form, used elsewhere,
		// gives the family scope.
		rv.setTextViewText(R.id.appwidget_title, templateStr);

		// are we in dark mode ?
		boolean isDarkMode = ((DralaDexApplication) DralaDexApplication.getApplication()).isDarkMode();
		// change text color depending on dark mode
		int textColor = ContextCompat.getColor(context, isDarkMode ? R.color.common_white : R.color.black_85);


		rv.setInt(R.id.conWidget, "setBackgroundResource", isDarkMode ? R.drawable.widget_month_background_dark : R.drawable.widget_month_background);
		rv.setInt(R.id.conWidgetHeader, "setBackgroundResource", isDarkMode ? R.drawable.widget_header_background_dark : R.drawable.widget_header_background);
		rv.setTextColor(R.id.empty_view, ContextCompat.getColor(context, isDarkMode ? R.color.widget_secondary_dark : R.color.widget_secondary));

		int weekPref = AppWidgetUtils.loadWeekPref(context, appWidgetId);
		Day firstDay = new Day(Calendar.getInstance());
		// Each offset unit moves the window by 14 days: an offset of 2 gives today+28 to today+41,
		// and -1 gives today-14 to today-1.
		if (weekPref != 0) {
			firstDay = firstDay.addDays(weekPref * 14);
		}
		// The range includes both ends, so adding 13 days covers exactly 14 days.
		Day lastDay = firstDay.addDays(13);
		Log.d("**** Widget dates are %s %s", firstDay, lastDay);
		StringBuilder dateString = new StringBuilder(DateUtils.formatDateTime(context, firstDay.toCalendar().getTimeInMillis(), DateUtils.FORMAT_ABBREV_MONTH));
		dateString.append(" - ");
		dateString.append(DateUtils.formatDateTime(context, lastDay.toCalendar().getTimeInMillis(), DateUtils.FORMAT_ABBREV_MONTH));

		rv.setTextViewText(R.id.appwidget_date, dateString);

		rv.setTextColor(R.id.appwidget_date, textColor);

		// When user clicks on the header, launch the event list
		Intent intent = new Intent(context, EventBrowseActivity.class);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		intent.putExtra("EXTRA_VIEW_TYPE", EventBrowseActivity.EventViewType.VIEW_LIST);
		// Intent equality includes the action, so making it depend on the title keeps header
		// intents for different families distinct.
		intent.setAction(templateStr + "_action_calendar_list");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		AppWidgetUtils.saveWeekPrefs(context, appWidgetId, weekPref);
		// Using the widget id as request code keeps each widget's PendingIntent separate, and
		// FLAG_UPDATE_CURRENT refreshes its extras on every redraw.
		PendingIntent pendingIntent = PendingIntent.getActivity(context, appWidgetId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
		rv.setOnClickPendingIntent(R.id.appwidget_title, pendingIntent);
		rv.setOnClickPendingIntent(R.id.appwidget_date, pendingIntent);

		rv.setImageViewResource(R.id.btn_previous, R.drawable.ic_chevron_left_24dp);
		rv.setInt(R.id.btn_previous, "setColorFilter", textColor);

		rv.setImageViewResource(R.id.btn_next, R.drawable.ic_chevron_right_24dp);
		rv.setInt(R.id.btn_next, "setColorFilter", textColor);

		rv.setImageViewResource(R.id.btn_add_event, R.drawable.button_fab_mini_dark);

		// This intent carries NEXT_CLICKED_ACTION with offset+1 and is bound to btn_next, so the
		// right arrow moves forward two weeks.
		Intent previous = new Intent(context, CalendarWidgetProvider.class);
		previous.setAction(NEXT_CLICKED_ACTION);
		previous.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		// The data URI is taken before WEEK_INDEX is added, so it encodes only the action,
		// component and widget id; the two arrow intents differ by action and therefore stay
		// distinct PendingIntents despite sharing a request code.
		previous.setData(Uri.parse(previous.toUri(Intent.URI_INTENT_SCHEME)));
		previous.putExtra("WEEK_INDEX", weekPref + 1);
		final PendingIntent previousPendingIntent = PendingIntent.getBroadcast(context, appWidgetId, previous, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
		rv.setOnClickPendingIntent(R.id.btn_next, previousPendingIntent);

		Intent next = new Intent(context, CalendarWidgetProvider.class);
		next.setAction(PREV_CLICKED_ACTION);
		next.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		next.setData(Uri.parse(next.toUri(Intent.URI_INTENT_SCHEME)));
		// Offset-1 is bound to btn_previous; at offset 0 it yields -1, showing the two weeks
		// before today.
		next.putExtra("WEEK_INDEX", weekPref - 1);
		final PendingIntent nextPendingIntent = PendingIntent.getBroadcast(context, appWidgetId, next, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
		rv.setOnClickPendingIntent(R.id.btn_previous, nextPendingIntent);

		final Intent addEventIntent = new Intent(context, EventBrowseActivity.class);
		// Today's date is captured at each redraw, so the add button opens event creation for the
		// day the widget was last drawn.
		Day now = new Day(Calendar.getInstance());
		addEventIntent.putExtra("EXTRA_CREATE_NEW_EVENT", true);
		addEventIntent.putExtra(EventEditActivity.EXTRA_SELECTED_YEAR, now.getYear());
		addEventIntent.putExtra(EventEditActivity.EXTRA_SELECTED_MONTH, now.getMonth());
		addEventIntent.putExtra(EventEditActivity.EXTRA_SELECTED_DAY, now.getDay());
		addEventIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);

		TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
		// Adds the activity's parent stack so that Back from event creation returns into the app
		// rather than to the home screen.
		stackBuilder.addNextIntentWithParentStack(addEventIntent);

		PendingIntent addPendingIntent = stackBuilder.getPendingIntent(appWidgetId, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);

		// When user clicks on the add button, launch event creation for today
		rv.setOnClickPendingIntent(R.id.btn_add_event, addPendingIntent);
		rv.setViewVisibility(R.id.btn_add_event, View.VISIBLE);
	}

	static void fillInList(RemoteViews rv, Context context, int appWidgetId) {
		// Set up the intent that starts the CalendarWidgetService, which will provide the views for this collection.
		Intent intent = new Intent(context, CalendarWidgetService.class);
		intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
		// When intents are compared, the extras are ignored, so we need to embed the extras into the data so that the extras will not be ignored.
		intent.setData(Uri.parse("content://calendar_widget/" + appWidgetId + "/" + System.currentTimeMillis()));
		// set action for this intent else extra won't be send
		intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);


		// Ties the list to CalendarWidgetService; the empty view is shown automatically when its
		// adapter has no items.
		rv.setRemoteAdapter(R.id.list_events, intent);
		rv.setEmptyView(R.id.list_events, R.id.empty_view);

		// No prefix, so prompt the user to select a family. Widget taps will
		// take them into the settings activity.
		if (AppWidgetUtils.loadPref(context, appWidgetId, false) == null) {
			final Intent configIntent = new Intent(context, BaseWidgetConfigureActivity.class);
			configIntent.setAction(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE);
			configIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			Uri data = Uri.parse(configIntent.toUri(Intent.URI_INTENT_SCHEME));
			configIntent.setData(data);
			final PendingIntent configPendingIntent = PendingIntent.getActivity(context, appWidgetId, configIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
			rv.setTextViewText(R.id.empty_view, context.getString(R.string.appwidget_reset));
			rv.setOnClickPendingIntent(R.id.empty_view, configPendingIntent);
			rv.setViewVisibility(R.id.empty_view, View.VISIBLE);
			rv.setViewVisibility(R.id.list_events, View.GONE);
		}
		else {
			rv.setTextViewText(R.id.empty_view, context.getResources().getString(R.string.event_listItem_txtEmptyEvent));
			rv.setViewVisibility(R.id.empty_view, View.GONE);
			rv.setViewVisibility(R.id.list_events, View.VISIBLE);

			Intent intentClickTemplate = new Intent(context, CalendarWidgetProvider.class);
			intentClickTemplate.setAction(CalendarWidgetProvider.EVENT_CLICKED_ACTION);
			intentClickTemplate.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
			// here for same reason as above : extra are ignored so they can be set to data uri
			intentClickTemplate.setData(Uri.parse(intentClickTemplate.toUri(Intent.URI_INTENT_SCHEME)));
			// Per-item fill-in intents from the list service are merged into this template; their
			// extras (type, master id, occurrence id, calendar id) are what onReceive reads.
			PendingIntent pendingIntentTemplate = PendingIntent.getBroadcast(context, appWidgetId, intentClickTemplate, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
			rv.setPendingIntentTemplate(R.id.list_events, pendingIntentTemplate);
		}
	}

	@Override
	public void onReceive(final Context context, Intent intent) {
		if (intent == null) {
			return;
		}

		Bundle extras = intent.getExtras();
		// Without extras both the widget id and the page index fall back to 0.
		int appWidgetId = 0;
		int index;
		if (extras != null) {
			appWidgetId = extras.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
			index = extras.getInt("WEEK_INDEX", 0);
		}
		else {
			index = 0;
		}

		// An intent with no action throws a NullPointerException here instead of reaching the
		// default branch.
		switch (Objects.requireNonNull(intent.getAction())) {
			case EVENT_CLICKED_ACTION:
				String widgetScope = AppWidgetUtils.loadPref(context, appWidgetId, false);
				String currenScope = MultiFamilyManager.get().getFamilyScope();
				// Switches the app-wide family scope to the widget's family before opening the
				// detail, so the detail screen loads data from that family.
				if (widgetScope != null && !widgetScope.equals(currenScope)) {
					MultiFamilyManager.get().setFamilyScope(widgetScope);
				}

				String eventType = "event";
				String masterId = null;
				String occId = null;

				if (extras != null) {
					eventType = extras.getString(EVENT_TYPE, "event");
					masterId = extras.getString("EXTRA_EVENT_MASTER_ID");
					occId = extras.getString(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID, null);
					// The lookup runs only when the tap carries a calendar id; otherwise the field
					// keeps whatever it held before.
					if (extras.containsKey("EXTRA_CALENDAR_ID")) {
						// getCalendar waits for the cached calendar list before returning.
						calendar = getCalendar(extras.getString("EXTRA_CALENDAR_ID"), widgetScope);
					}
					Log.d("type %s masterId %s occId %s", eventType,
							masterId,
							occId);
				}
				Intent intentEvent = null;
				// When extras are null the type stays "event", so the timetable branch, which
				// reads extras, is reached only when extras exist.
				switch (eventType) {
					case "birthday":
						intentEvent = new Intent(context, BirthdayDetailActivity.class);

						break;
					case "task":
						intentEvent = new Intent(context, TaskDetailActivity.class);
						break;
					case "timetable":
						intentEvent = new Intent(context, TimetableEventDetailActivity.class);
						intentEvent.putExtra("timetable", MetaId.parse(extras.getString("EXTRA_CALENDAR_ID"), true));

						intentEvent.putExtra("forceNotEditable", true);
						break;
					case "event":
					default:
						intentEvent = new Intent(context, EventDetailActivity.class);
						intentEvent.putExtra("calendar", calendar);
						break;
				}
				IntentUtil.setId(intentEvent, MetaId.parse(masterId, true));
				intentEvent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId);
				intentEvent.putExtra(EventDetailActivity.EXTRA_EVENT_OCCURRENCE_METAID, MetaId.parse(occId, true));

				// so that the intent is run in a new task and the activity doesn't finish when the the user exits
				intentEvent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// Gives the action one of 100 random values, so two launches usually carry
				// different actions.
				intentEvent.setAction(new Random().nextInt(100) + "_action");
				// start it

				context.startActivity(intentEvent);
				break;

			case NEXT_CLICKED_ACTION:
			case PREV_CLICKED_ACTION:

				// WEEK_INDEX was precomputed in fillInHeader as the current offset plus or minus
				// 1, so storing it and redrawing moves the window by 14 days.
				AppWidgetUtils.saveWeekPrefs(context, appWidgetId, index);

				// Push update to surface
				AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
				updateAppWidget(context, appWidgetManager, appWidgetId);
				// The redraw alone does not reload the list rows; this notification makes the list
				// service fetch items for the new range.
				appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.list_events);
				break;
			case AppWidgetManager.ACTION_APPWIDGET_UPDATE:
				// A null scope refreshes every widget of this provider and resets their offsets to
				// 0.
				refreshWidgets(context, null);
				break;


			default:
				break;
		}
		// The base class still dispatches the standard widget actions to onUpdate, onDeleted,
		// onEnabled and onDisabled.
		super.onReceive(context, intent);
	}

	/**
	 * Looks up the calendar by meta id string among the cached activated calendars and
	 * sub-calendars of the given scope (the receiver runs on the main thread, so the network is
	 * not asked). If nothing matches or the request fails, the field's previous value is
	 * returned, which is null on a new instance.
	 */
	private CalendarBean getCalendar(final String calendarId, String scope) {
		CacheRequest cacheRequest;
		cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
		// Reads only from the cache for the given scope, so the lookup depends on a calendar list
		// already cached for that family.
		final CacheResult<CalendarGroupBean> calListCache = DataAccessFactory.getDataAccess().getCalendarList(cacheRequest, CacheControl.CACHE, scope);
		cacheRequest.addCallback(new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean future) {
				// Matches only when the request produced a result and a cached list is present;
				// otherwise the field is left untouched.
				if (future != null && calListCache.getCurrent() != null) {

					for (final CalendarBean cal : CalendarUtilsKt.getActivatedCalendarsAndSubCalendars(calListCache.getCurrent())) {
						if (cal == null) {
							continue;
						}
						// Compares against the string form of each calendar's meta id, stopping at
						// the first match.
						if (calendarId.equals(cal.getMetaId().toString())) {
							calendar = cal;
							Log.d("Found calendar %s", cal);
							break;
						}
					}
				}
			}

			@Override
			public void onException(Exception ex) {
				ex.printStackTrace();
			}
		});

		try {
			// Blocks until the request and its callback have completed; a failure is only printed,
			// so execution still reaches the return.
			cacheRequest.doItAndGet();
		} catch (InterruptedException | ExecutionException e) {
			e.printStackTrace();
		}


		return calendar;
	}

	/**
	 * With a null scope every widget is refreshed; otherwise only widgets whose stored scope
	 * matches, ignoring case.
	 */
	public static void refreshWidgets(Context context, String scope) {
		final AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
		ComponentName thisAppWidget = new ComponentName(context, CalendarWidgetProvider.class);
		int[] appWidgetIds = appWidgetManager.getAppWidgetIds(thisAppWidget);

		if (appWidgetIds != null && appWidgetIds.length != 0) {
			for (final int appWidgetId : appWidgetIds) {
				String widgetScope = AppWidgetUtils.loadPref(context, appWidgetId, false);
				if (scope == null || scope.equalsIgnoreCase(widgetScope)) {
					// A refresh always returns the widget to the two weeks starting today.
					AppWidgetUtils.saveWeekPrefs(context, appWidgetId, 0);
					CalendarWidgetProvider.updateAppWidget(context, appWidgetManager, appWidgetId);
					new Thread(new Runnable() {
						@Override
						public void run() {

							// Runs on its own thread, like the view push in updateAppWidget, and
							// tells the list to reload its rows.
							appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.list_events);
						}
					}).start();
				}
			}
		}
	}
}
