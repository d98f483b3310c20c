package com.draladex.util;

import android.content.Context;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.draladex.R;
import com.draladex.backend.event.Day;
import com.dranero.fiz.api.event.EventInputBean;
import com.dranero.fiz.api.event.EventTypeEnum;
import com.dranero.fiz.api.event.IEvent;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Static helpers for showing dates and times. The cached formatters are lazily created static
 * fields. Calendar-based comparisons share two static calendars guarded by the class lock.
 */
public class DateTimeUtil {

	/**
	 * These half-units are added when rounding to the nearest minute or hour, and subtracted to
	 * place the boundary of the "less than a minute" case.
	 */
	private static final long	HALF_HOUR_IN_MILLIS		= 30 * 60 * 1000;
	private static final long	HALF_MINUTE_IN_MILLIS	= 30 * 1000;
	private static final long	HALF_SECOND_IN_MILLIS	= 500;
	private static final int	DAYS_IN_WEEK			= 7;

	private static DateFormat sDateFormatTime;
	private static DateFormat sDateFormatWeekDay;
	private static DateFormat sDateFormatDateNoYear;
	private static DateFormat sDateFormatDateYear;
	private static DateFormat sDateFormatDayCode;
	/**
	 * When this is null the real clock is used.
	 */
	private static Long sFakeNowForTesting = null;

	/**
	 * Only the relative formatters and getDateFromDayCode go through this method. The event,
	 * birthday and age helpers read the device clock directly and ignore the fake value.
	 */
	private static long getNow() {
		return sFakeNowForTesting == null ? System.currentTimeMillis() : sFakeNowForTesting.longValue();
	}
	
    /**
     * Get the Day as a String.
     *
     * @param timestamp the timestamp of the Day in milliseconds.
     * @return the Day as a String.
     */
	public static String formatDayCode(long timestamp) {
		return getFormatDayCode().format(timestamp);
	}
	
    /**
     * Get the Day as a String.
     *
     * @param date the Day.
     * @return the Day as a String.
     */
	public static String formatDayCode(Date date) {
		return getFormatDayCode().format(date);
	}
	
    /**
     * Get the Date corresponding to a DayCode.
     *
     * @param date the DayCode to be parsed.
     * @return the Date corresponding to the DayCode.
     */
	public static Date getDateFromDayCode(String date) {
		if (date != null) {
			try {
				return getFormatDayCode().parse(date);
			} catch (ParseException e) {
				// TODO catch me
				e.printStackTrace();
			}
		}
		// Null or unparsable input yields the current time (or the fake now), never null. Callers
		// cannot tell a parse failure from today.
		return new Date(getNow());
	}
	
	/**
	 * Use this for testing to get a reproducable result.
	 * 
	 * @param fakeNowForTesting The time which is used as "now" for testing.
	 */
	public static void setFakeNowForTesting(Long fakeNowForTesting) {
		sFakeNowForTesting = fakeNowForTesting;
	}
	
	/**
	 * Format a relative DateTime between now and a given {@link Date}. Eg : "4 days ago".
	 * 
	 * @param ctx getString will be used on it.
	 * @param otherTimestamp The timestamp to format, in milliseconds.
	 */
	public static String formatRelativeDateTime(Context ctx, long otherTimestamp) {
		long now = getNow();
		
		long distanceInMs = now - otherTimestamp;
		
		if (distanceInMs >= 0) { // Date before now.
			// Anything up to 59.5 s counts as under a minute, so the minute branch never shows
			// "0". For example, 59 400 ms gives less than a minute, and 59 600 ms gives 1 minute.
			if (distanceInMs <= DateUtils.MINUTE_IN_MILLIS - HALF_SECOND_IN_MILLIS) { // Less than 1 minute ago exclusive.
				return ctx.getString(R.string.common_lessThenAMinuteAgo);
			}
			
			// Values up to 59m30s are shown in minutes, rounded half-down. toMinutes truncates,
			// and one is added past the half minute. For example, 125 000 ms gives 2, and 155 000
			// ms gives 3. Exactly 3 570 000 ms stays at 59.
			if (distanceInMs <= DateUtils.HOUR_IN_MILLIS - HALF_MINUTE_IN_MILLIS) { // Less than 1 hour ago exclusive.
				int minutes = (int)TimeUnit.MILLISECONDS.toMinutes(distanceInMs);
				if (distanceInMs > TimeUnit.MINUTES.toMillis(minutes) + HALF_MINUTE_IN_MILLIS) {
					// additional rounding.
					++minutes;
				}
				return ctx.getResources().getQuantityString(R.plurals.common_lessThenAHourAgo, minutes, minutes);
			}
			
			// This counts calendar days in the local zone, not elapsed 24-hour periods. It can be
			// 0 even when the distance is several hours.
			int nbDays = getNbDaysBetween(otherTimestamp, now);
			if (nbDays == 0) {
				int hours = (int)TimeUnit.MILLISECONDS.toHours(distanceInMs);
				// When the instants fall on the same calendar day but are 23 or more hours apart,
				// the result is reported as one day (yesterday) instead of an hour count. Rounding
				// below can still produce 23: for example, 22h40m gives 22, which rounds up to 23
				// because it is past 22h30m.
				if (hours < 23) { // Less than 1 day (hours).
					if (distanceInMs > TimeUnit.HOURS.toMillis(hours) + HALF_HOUR_IN_MILLIS) {
						// additional rounding.
						++hours;
					}
					return ctx.getResources().getQuantityString(R.plurals.common_lessThenADayAgo, hours, hours);
				} else {
					++nbDays;
				}
			}
			
			String time = formatTime(ctx, otherTimestamp);
			
			if (nbDays == 1) { // Yesterday.
				return ctx.getString(R.string.common_yesterday, time);
			}
			
			Date otherDate = new Date(otherTimestamp);
			if (isSameWeek(otherTimestamp, now)) { // This week without year.
				return ctx.getString(R.string.common_dateTimeFormat, getFormatWeekDay().format(otherDate), time);
			}
			if (isSameYear(otherTimestamp, now)) { // This year without year.
				return ctx.getString(R.string.common_dateTimeFormat, getFormatDateNoYear().format(otherDate), time);
			}
			// Previous years with y.
			return getFormatDateYear().format(otherDate);
		} else { // Date in the future.
			// The sign is flipped so the same thresholds and rounding as the past branch apply.
			distanceInMs = -distanceInMs;
			if (distanceInMs <= DateUtils.MINUTE_IN_MILLIS - HALF_SECOND_IN_MILLIS) { // Less than 1 minute from now exclusive.
				return ctx.getString(R.string.common_inLessThanAMinute);
			}
			
			if (distanceInMs <= DateUtils.HOUR_IN_MILLIS - HALF_MINUTE_IN_MILLIS) { // Less than 1 hour from now exclusive.
				int minutes = (int)TimeUnit.MILLISECONDS.toMinutes(distanceInMs);
				if (distanceInMs > TimeUnit.MINUTES.toMillis(minutes) + HALF_MINUTE_IN_MILLIS) {
					// additional rounding.
					++minutes;
				}
				return ctx.getResources().getQuantityString(R.plurals.common_inLessThanAnHour, minutes, minutes);
			}
			
			// The arguments are in the reverse order from the past branch, so nbDays comes out
			// positive for future dates.
			int nbDays = getNbDaysBetween(now, otherTimestamp);
			if (nbDays == 0) {
				int hours = (int)TimeUnit.MILLISECONDS.toHours(distanceInMs);
				if (hours < 23) { // Less than 1 day (hours).
					if (distanceInMs > TimeUnit.HOURS.toMillis(hours) + HALF_HOUR_IN_MILLIS) {
						// additional rounding.
						++hours;
					}
					return ctx.getResources().getQuantityString(R.plurals.common_inLessThanADay, hours, hours);
				} else {
					++nbDays;
				}
			}
			
			String time = formatTime(ctx, otherTimestamp);
			
			if (nbDays == 1) { // Tomorrow.
				return ctx.getString(R.string.common_tomorrow, time);
			}
			
			Date otherDate = new Date(otherTimestamp);
			if (isSameWeek(otherTimestamp, now)) { // This week without year.
				return ctx.getString(R.string.common_dateTimeFormat, getFormatWeekDay().format(otherDate), time);
			}
			if (isSameYear(otherTimestamp, now)) { // This year without year.
				return ctx.getString(R.string.common_dateTimeFormat, getFormatDateNoYear().format(otherDate), time);
			}
			// Many years with y.
			return getFormatDateYear().format(otherDate);
		}
	}

    /**
     * Format a relative Date between now and a given {@link Date}. Eg : "yesterday".
     *
     * @param ctx getString will be used on it.
     * @param date The Date which will be formatted in relative.
     */
	public static String formatRelativeDate(Context ctx, long date) {
		long now = getNow();
		
		int nbDays = getNbDaysBetween(date, now);

		if (nbDays >= 0) { // Date before today.
			if (nbDays == 0) { // Today.
				return ctx.getString(R.string.today);
			} else if (nbDays == 1) { // Yesterday.
				return ctx.getString(R.string.yesterday);
			}
			
			Date otherDate = new Date(date);
			if (isSameWeek(date, now)) { // This week without year.
				return getFormatWeekDay().format(otherDate);
			}
			if (isSameYear(date, now)) { // This year without year.
				return getFormatDateNoYear().format(otherDate);
			}
			// Many years with y.
			return getFormatDateYear().format(otherDate);

		} else { // Date in the future (Should not happen)
			nbDays = -nbDays;
			if (nbDays == 1) { // Tomorrow.
				return ctx.getString(R.string.tomorrow);
			}
			Date otherDate = new Date(date);
			if (isSameWeek(date, now)) { // This week without year.
				return getFormatWeekDay().format(otherDate);
			}
			if (isSameYear(date, now)) { // This year without year.
				return getFormatDateNoYear().format(otherDate);
			}
			// Many years with y.
			return getFormatDateYear().format(otherDate);
		}
	}

    /**
     * Format a "relative date + time" in the past between now and a given {@link Date}. Eg : "today: 4:32 pm".
     *
     * @param ctx getString will be used on it.
     * @param date The Date which will be formatted in relative.
     */
	public static String formatRelativeDateForThreadList(Context ctx, long date) {
		long now = getNow();
		
		// Future dates give a negative nbDays and fall through to the week and year formats
		// without the time.
		int nbDays = getNbDaysBetween(date, now);
		String time = formatTime(ctx, date);
		if (nbDays == 0) { // Today.
			return ctx.getString(R.string.common_today, time);
		} else if (nbDays == 1) { // Yesterday.
			return ctx.getString(R.string.common_yesterday, time);
		}
		Date otherDate = new Date(date);
		if (isSameWeek(date, now)) { // This week without year.
			return getFormatWeekDay().format(otherDate);
		}
		if (isSameYear(date, now)) { // This year without year.
			return getFormatDateNoYear().format(otherDate);
		}
		// Many years with y.
		return getFormatDateYear().format(otherDate);
	}

	/**
     * Get a String representing the date without year, i.e. "August 16"
     *
     * @param timeStampGmt the time expressed in milliseconds since January 1, 1970 GMT.
     * @return A String representing the date "August 16".
     */
	public static String formatDateNoYear(long timeStampGmt) {
		return formatDateNoYear(new Date(timeStampGmt));
	}

	/**
     * Get a String representing the date without year, i.e. "August 16"
     *
     * @param date The date we are asking the String representation.
     * @return A String representing the date "August 16".
     */
	public static String formatDateNoYear(Date date) {
		return getFormatDateNoYear().format(date);
	}

	/**
     * Format the specified date as a time using the current user's 12-hour or
     * 24-hour format preference.
     *
     * @param ctx Used to get the user's time format.
     * @param date The timestamp to format.
     */
	private static String formatTime(Context ctx, long date) {
		// The formatter is created once from the first context passed in. The 12-hour or 24-hour
		// choice in force at that moment is reused by every later call.
		if (sDateFormatTime == null) {
			sDateFormatTime = android.text.format.DateFormat.getTimeFormat(ctx);
		}
		return sDateFormatTime.format(new Date(date));
	}
	
    /**
     * Get a String representing the time.
     *
     * @param date the date we want to represent as String.
     * @return the String representing the time.
     */
	public static String formatTimeDebug(Date date) {
		// "kk" is the hour in the range 1–24 with no separator, so 00:05 prints as "2405".
		DateFormat formatter = new SimpleDateFormat("kkmm");
		return formatter.format(date);
	}

    /**
     * @return a Format representing the Day of week.
     */
	private static DateFormat getFormatWeekDay() {
		// Like the other cached formatters, this one is built with the default locale at first use
		// and is never rebuilt if that locale changes.
		if (sDateFormatWeekDay == null)
			sDateFormatWeekDay = new SimpleDateFormat("EEEE", Locale.getDefault());
		return sDateFormatWeekDay;
	}

    /**
     * @return a Format representing a date without year.
     */
	private static DateFormat getFormatDateNoYear() {
		if (sDateFormatDateNoYear == null) {
			// The skeleton "dMMM" lets the platform choose the locale's field order and
			// separators, for example day before month or month before day.
			String pattern = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "dMMM");
			sDateFormatDateNoYear = new SimpleDateFormat(pattern, Locale.getDefault());
		}
		return sDateFormatDateNoYear;
	}

    /**
     * @return a Format representing a date with a year.
     */
	private static DateFormat getFormatDateYear() {
		if (sDateFormatDateYear == null) {
			String pattern = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "dMMMy");
			sDateFormatDateYear = new SimpleDateFormat(pattern, Locale.getDefault());
		}
		return sDateFormatDateYear;
	}

	/**
	 * Return a Format based on internally defined locale.
	 * 
	 * @return a Format representing the Day.
	 */
	private static DateFormat getFormatDayCode() {
		if (sDateFormatDayCode == null) {
			// This is a fixed numeric layout: day and month are padded to two digits, followed by
			// a four-digit year, whatever the locale's usual order.
			sDateFormatDayCode = new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault());
		}
		return sDateFormatDayCode;
	}

	/**
	 * Return a String with all information for displaying dates of the passed event.
	 * 
	 * @param context Context.
	 * @param event The event you want to format.
	 * @return A string with the most appropriate format for displaying the
	 * object's dates according to its type.
	 */
	static public String formatTimeForEventOnWall(Context context, IEvent event) {
		Date startDate = EventUtil.getStartDateWithLocalTZForAllDayEvents(event);
		Date endDate = EventUtil.getEndDateWithLocalTZForAllDayEvents(event);
		// A missing end date is treated as a zero-length event at the start time. From here on
		// endDate is never null.
		if (null == endDate) {
            endDate = startDate;
		}
		Calendar calTodayDate = new GregorianCalendar();
		Calendar calStartDate = new GregorianCalendar();
		Calendar calEndDate = new GregorianCalendar();
		calStartDate.setTime(startDate);
		calEndDate.setTime((null != endDate) ? endDate : startDate);
		// "Today" here comes from the device clock through a new GregorianCalendar, not from
		// getNow().
		boolean isToday = calTodayDate.get(Calendar.DAY_OF_YEAR) == calStartDate
				.get(Calendar.DAY_OF_YEAR)
				&& calTodayDate.get(Calendar.YEAR) == calStartDate
						.get(Calendar.YEAR);
		boolean isBirthdayEvent = false;
		if ((event.getEventType() == EventTypeEnum.BIRTHDAY) || (event.getEventType() == EventTypeEnum.BIRTHDAY_ACCOUNT)) {
			isBirthdayEvent = true;
		}
		boolean sameDay = DateTimeUtil.isSameDay(startDate.getTime(),
				endDate.getTime(), false);
		if (event.getAllDay() == true) {
			if (isBirthdayEvent) {
				if(isToday)
				{
					return context.getString(R.string.today);
				}
				else {
                    if(DateTimeUtil.isYesterday(
							calTodayDate.getTime().getTime(),
							startDate.getTime()))
					{
						return context.getString(R.string.yesterday);
					}
                    return DateUtils.formatDateTime(context, startDate.getTime(), DateUtils.FORMAT_SHOW_DATE);
				}
			}
			// A single-day all-day event shows the all-day label, prefixed for today. An event
			// spanning several days shows only its end date.
			if (sameDay) {
				String returnValue = context.getResources().getString(R.string.Event_allDay); 
				return checkAndAddToday(context, isToday, returnValue);
			} else {
				return context.getResources().getString(R.string.Event_allDay_severalDays, DateUtils.formatDateTime(context, endDate.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH));
			}
		} else {
			if(sameDay) {
				// A timed event with identical start and end shows just the start time instead of
				// a range.
				if (startDate.getTime() == endDate.getTime()) {
					return checkAndAddToday(context, isToday, DateUtils.formatDateTime(context, startDate.getTime(), DateUtils.FORMAT_SHOW_TIME));
				}
				else {
					return checkAndAddToday(context, isToday, context.getResources().getString(R.string.event_detail_txtDates_duration, DateUtils.formatDateTime(context, startDate.getTime(), DateUtils.FORMAT_SHOW_TIME), DateUtils.formatDateTime(context, endDate.getTime(), DateUtils.FORMAT_SHOW_TIME)));
				}
			} else {
				// When the event spans days, the end part also carries the date with an
				// abbreviated month.
				return checkAndAddToday(context, isToday, context.getResources().getString(R.string.event_detail_txtDates_duration, DateUtils.formatDateTime(context, startDate.getTime(), DateUtils.FORMAT_SHOW_TIME), DateUtils.formatDateTime(context, endDate.getTime(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH)));
			}
		}
	}

	/**
	 * The text is wrapped in the "today" string resource only when isToday is true; otherwise it
	 * is returned unchanged.
	 */
	private static String checkAndAddToday(Context context, boolean isToday, String returnValue) {
		if (isToday) {
			returnValue = context.getString(R.string.Event_today, returnValue);
		}
		return returnValue;
	}

	/**
	 * Only the start date and the all-day and birthday flags decide the output. The end date plays
	 * no part.
	 */
	static public String formatDateForEvent(Context context, IEvent event) {
		Date startDate = EventUtil.getStartDateWithLocalTZForAllDayEvents(event);
		Date endDate = EventUtil.getEndDateWithLocalTZForAllDayEvents(event);

		boolean isBirthdayEvent = false;
		if ((event.getEventType() == EventTypeEnum.BIRTHDAY) || (event.getEventType() == EventTypeEnum.BIRTHDAY_ACCOUNT)) {
			isBirthdayEvent = true;
		}

		Calendar calTodayDate = new GregorianCalendar();
		Calendar calStartDate = new GregorianCalendar();
		Calendar calEndDate = new GregorianCalendar();

		calStartDate.setTime(startDate);
		calEndDate.setTime((endDate == null) ? startDate : endDate);

		boolean isToday = calTodayDate.get(Calendar.DAY_OF_YEAR) == calStartDate.get(Calendar.DAY_OF_YEAR)
				&& calTodayDate.get(Calendar.YEAR) == calStartDate.get(Calendar.YEAR);
		
		if (isToday) {
			if (event.getAllDay()) {
			    if (isBirthdayEvent) {
			        return context.getString(R.string.today); 
			    } else {
			        return context.getString(R.string.Event_today, context.getString(R.string.Event_allDay));
			    }
		    } else {
		    	return context.getString(R.string.Event_today, DateUtils.formatDateTime(context, startDate.getTime(), DateUtils.FORMAT_SHOW_TIME));
		    }
		} else {
			if (isBirthdayEvent) {
			    
				// Only birthdays get a "yesterday" label. Other past events fall through to the
				// full date.
				if (DateTimeUtil.isYesterday(
						calTodayDate.getTime().getTime(),
						startDate.getTime())) {
					return context.getString(R.string.yesterday);
				}

			} 

			if (event.getAllDay()) {
				if (isBirthdayEvent) {
					return DateUtils.formatDateTime(context, startDate.getTime(), DateUtils.FORMAT_SHOW_DATE);
				} else {
					return context.getResources().getString(R.string.WallEvent_timestamp_all_day, DateUtils.formatDateTime(context, startDate.getTime(), DateUtils.FORMAT_SHOW_DATE));
				}
			} else {
				return DateUtils.formatDateTime(context, startDate.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
			}
		}

	}

	static public String formatDateForEventInput(Context context, EventInputBean event) {
		Date startDate, endDate;
		// For all-day input, the stored GMT date fields are reread as local wall-clock time so the
		// displayed day does not shift across time zones. Timed events are used as they are.
		if (event.getAllDay()) {
			startDate = new Date( DateTimeUtil.getCalendarTranslatingTimeZoneFromGmt(event.getStartDate()) );
		} else {
			startDate = event.getStartDate();
		}

		if (event.getEndDate() == null) {
			endDate = event.getStartDate();
		} else if (event.getAllDay()) {
			endDate = new Date( DateTimeUtil.getCalendarTranslatingTimeZoneFromGmt(event.getEndDate()) );
		} else {
			endDate = event.getEndDate();
		}

		boolean isBirthdayEvent = false;
		if ((event.getEventType() == EventTypeEnum.BIRTHDAY) || (event.getEventType() == EventTypeEnum.BIRTHDAY_ACCOUNT)) {
			isBirthdayEvent = true;
		}

		Calendar calTodayDate = new GregorianCalendar();
		Calendar calStartDate = new GregorianCalendar();
		Calendar calEndDate = new GregorianCalendar();

		calStartDate.setTime(startDate);
		calEndDate.setTime((endDate == null) ? startDate : endDate);

		boolean isToday = calTodayDate.get(Calendar.DAY_OF_YEAR) == calStartDate.get(Calendar.DAY_OF_YEAR)
				&& calTodayDate.get(Calendar.YEAR) == calStartDate.get(Calendar.YEAR);

		if (isToday) {
			if (event.getAllDay()) {
				if (isBirthdayEvent) {
					return context.getString(R.string.today); 
				} else {
					return context.getString(R.string.Event_today, context.getString(R.string.Event_allDay));
				}
			} else {
				return context.getString(R.string.Event_today, DateUtils.formatDateTime(context, startDate.getTime(), DateUtils.FORMAT_SHOW_TIME));
			}
		} else {
			if (isBirthdayEvent) {

				if (DateTimeUtil.isYesterday(
						calTodayDate.getTime().getTime(),
						startDate.getTime())) {
					return context.getString(R.string.yesterday);
				}

			} 

			if (event.getAllDay()) {
				if (isBirthdayEvent) {
					return DateUtils.formatDateTime(context, startDate.getTime(), DateUtils.FORMAT_SHOW_DATE);
				} else {
					return context.getResources().getString(R.string.WallEvent_timestamp_all_day, DateUtils.formatDateTime(context, startDate.getTime(), DateUtils.FORMAT_SHOW_DATE));
				}
			} else {
				return DateUtils.formatDateTime(context, startDate.getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME);
			}
		}
	}

	static public String formatDateForEventNotification(Context context,
			IEvent event) {

		Date startDate = EventUtil.getStartDateWithLocalTZForAllDayEvents(event);
		Date endDate = EventUtil.getEndDateWithLocalTZForAllDayEvents(event);

		boolean isBirthdayEvent = false;
		if ((event.getEventType() == EventTypeEnum.BIRTHDAY) || (event.getEventType() == EventTypeEnum.BIRTHDAY_ACCOUNT)) {
			isBirthdayEvent = true;
		}

		Calendar calTodayDate = new GregorianCalendar();
		Calendar calStartDate = new GregorianCalendar();
		Calendar calEndDate = new GregorianCalendar();

		calStartDate.setTime(startDate);
		calEndDate.setTime((endDate != null) ? endDate : startDate);
		if (endDate == null) {
			endDate = startDate;
		}

		if (event.getAllDay()) {
			if (isBirthdayEvent) {
				return DateUtils.formatDateTime(context,
						startDate.getTime(),
						DateUtils.FORMAT_ABBREV_WEEKDAY
								| DateUtils.FORMAT_SHOW_WEEKDAY
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_MONTH
								| DateUtils.FORMAT_SHOW_YEAR);
			} else {
				return DateUtils.formatDateTime(context,
						startDate.getTime(),
						DateUtils.FORMAT_ABBREV_WEEKDAY
								| DateUtils.FORMAT_SHOW_WEEKDAY
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_MONTH
								| DateUtils.FORMAT_SHOW_YEAR);
			}
		} else {
			// Locale.US only joins pieces that are already localized with ", "; it does not affect
			// how the date or the time is written.
			String startStr = String.format(
					Locale.US,
					"%s, %s",
					DateUtils.formatDateTime(context,
							startDate.getTime(),
							DateUtils.FORMAT_ABBREV_WEEKDAY
									| DateUtils.FORMAT_SHOW_WEEKDAY
									| DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_MONTH
									| DateUtils.FORMAT_SHOW_YEAR),
					DateUtils.formatDateTime(context,
							startDate.getTime(),
							DateUtils.FORMAT_SHOW_TIME));

			String endStr = String.format(
					Locale.US,
					"%s, %s",
					DateUtils.formatDateTime(context,
							endDate.getTime(),
							DateUtils.FORMAT_ABBREV_WEEKDAY
									| DateUtils.FORMAT_SHOW_WEEKDAY
									| DateUtils.FORMAT_SHOW_DATE
									| DateUtils.FORMAT_ABBREV_MONTH
									| DateUtils.FORMAT_SHOW_YEAR),
					DateUtils.formatDateTime(context,
							endDate.getTime(), DateUtils.FORMAT_SHOW_TIME));
			// When start and end fall on the same local day, the end shows only its time, giving
			// "<start date>, 10:00 - 11:00".
			if (DateTimeUtil.isSameDay(
					startDate.getTime(),
					endDate.getTime(), false)) {
				endStr = DateUtils.formatDateTime(context,
						endDate.getTime(), DateUtils.FORMAT_SHOW_TIME);
			}

			return startStr + " - " + endStr;
		}

	}

	static public String formatDateForTaskOccurrence(Context context,
			long startDate) {
		
		String startStr = String.format(
				Locale.US,
				"%s, %s",
				DateUtils.formatDateTime(context,
						startDate,
						DateUtils.FORMAT_ABBREV_WEEKDAY
								| DateUtils.FORMAT_SHOW_WEEKDAY
								| DateUtils.FORMAT_SHOW_DATE
								| DateUtils.FORMAT_ABBREV_MONTH
								| DateUtils.FORMAT_SHOW_YEAR),
				DateUtils.formatDateTime(context,
						startDate,
						DateUtils.FORMAT_SHOW_TIME));
		
		return startStr;
	}

	/**
     * Format a duration in hours and minutes.
     * <p>
     * In short format the minutes are left-padded with zeros to 2 digits (e.g. "4:09").
     * Otherwise the localized hours and minutes units are used, omitting a zero part.
     * </p>
     *
     * @param durationInMillis the duration time in milli second
     * @param shortFormat if true format as h:mm (4:49) instead of localized hours and minutes.
     * @return the formatted duration string.
     */
	public static String formatDurationHoursMinutes(Context ctx, long durationInMillis, boolean shortFormat) {
		// Milliseconds are truncated to whole minutes. For example, 89 999 ms gives 1 minute, a
		// zero duration gives "0:00" in short format, and 4h09m gives "4:09".
		long duration = durationInMillis / 1000 / 60; // In minutes.
		
		long hours = duration / 60;
		long minutes = duration % 60;
		
		if (shortFormat) {
			return String.format(Locale.US, "%d:%02d", Long.valueOf(hours), Long.valueOf(minutes));
		} else {
			// The "#" pattern writes whole numbers without grouping, so 1 234 minutes prints as
			// "1234".
			DecimalFormat formatter = new DecimalFormat("#");
			
			if (hours == 0) { // < 1 hour.
				return ctx.getString(R.string.unit_duration_minutes, formatter.format(minutes));
			} else if(minutes == 0) { // Exactly N hours.
				return ctx.getString(R.string.unit_duration_hours, formatter.format(hours));
			} else{
				String minutesString = ctx.getString(R.string.unit_duration_minutes, formatter.format(minutes));
				String hoursString = ctx.getString(R.string.unit_duration_hours, formatter.format(hours));

				String formattedDuration = hoursString + " " + minutesString;
								
				return formattedDuration;
			}
		}
	}

    /**
     * Format a birth date, not displaying year.
     *
     * @param birthDate The birthdate to format.
     * @return the birthdate in a short format
     */
	public static String formatBirthday(Context ctx, Date birthDate) {
		// The GMT date fields are reread as local time so that the day shown matches the stored
		// day in any zone.
		return DateUtils.formatDateTime(ctx, new Date( DateTimeUtil.getCalendarTranslatingTimeZoneFromGmt(birthDate) ).getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR);
	}

    /**
     * Format a birth date, also displaying year.
     *
     * @param birthDate The birthdate to format.
     * @return the birthdate in a short format
     */
	public static String formatBirthdayWithYear(Context ctx, Date birthDate) {
		return DateUtils.formatDateTime(ctx, new Date( DateTimeUtil.getCalendarTranslatingTimeZoneFromGmt(birthDate) ).getTime(), DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR);
	}

    /**
     * Format a birth date in function of the parameter useYear.
     *
     * @param birthDate The birthdate to format.
     * @param useYear if true format birthdate with year else format it without year.
     * @return the birthdate in a short format
     * @see DateUtils
     */
	public static String formatBirthday(Context ctx, Date birthDate, boolean useYear) {
		return useYear ? formatBirthdayWithYear(ctx, birthDate) : formatBirthday(ctx, birthDate); 
	}

	/**
	 * Chronometer time formatting.
	 * 
	 * @param time the number of seconds.
	 * @return The time written as hh:mm:ss (eg: 01:04:59)
	 */
	public static String formatChronoTime(long time) {
		// For example, 3 899 s gives 01:04:59. Hours are not capped, so 100 hours or more prints
		// three or more digits.
		long hours = 0;
		long minutes = 0;
		long seconds =0;
		if (time >= 3600) {
			hours = time / 3600;
			time = time - (3600 * hours);
		}
		if (time >= 60) {
			minutes = time / 60;
			time = time - (60 * minutes);
		}
		seconds = time;
		StringBuilder formatBuilder = new StringBuilder(8);
		// Formatter writes %d with the default locale's digits, which are not always ASCII.
		Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
		return formatter.format("%1$02d:%2$02d:%3$02d", hours, minutes, seconds).toString();
	}
	/**
	 * Chronometer time formatting.
	 * 
	 * @param time the number of seconds.
	 * @return The time written as mm:ss (eg: 09:40)
	 */
	public static String formatMinutesSeconds(long time) {
		long minutes = 0;
		long seconds =0;
		// Whole hours are dropped, so 3 700 s gives "01:40".
		if (time >= 3600) {
			time = time - (3600 * (time / 3600));
		}
		if (time >= 60) {
			minutes = time / 60;
			time = time - (60 * minutes);
		}
		seconds = time;
		StringBuilder formatBuilder = new StringBuilder(8);
		Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
		return formatter.format("%1$02d:%2$02d", minutes, seconds).toString();
	}

    /**
     * Check if two dates are same year.
     *
     * @param date1 the first date
     * @param date2 the second date
     * @return true if two dates are same year, false if they aren't.
     */
	public static boolean isSameYear(long date1, long date2) {
		// A Time built without a zone uses the device's default time zone.
		Time time = new Time();
		time.set(date1);
		Time time2 = new Time();
		time2.set(date2);
		return time.year == time2.year;
	}

    /**
     * Check if date2 is "yesterday" comparing to date1.
     * @param date1 the base date
     * @param date2 the date to check
     * @return true only if date2 falls on the local calendar day before the day of date1
     */
	public static boolean isYesterday(long date1, long date2) {
		Time time = new Time();
		time.set(date1);
		Time time2 = new Time();
		time2.set(date2);
		// Local calendar days are compared, so the last day of one year against the first day of
		// the next counts, while the same day numbers one year apart do not.
		return getNbDaysBetween(date2, date1) == 1;
	}

    /**
     * Check if date2 is last year or less comparing to date1.
     *
     * @param date1 the base date
     * @param date2 the date to check
     * @return true only if the year of date2 is before the year of date1
     */
	public static boolean isLastYearOrLess(long date1, long date2) {
		Time time = new Time();
		time.set(date1);
		Time time2 = new Time();
		time2.set(date2);
		return time.year > time2.year;
	}


	/**
	 * GMT_CALENDAR and LOCALTZ_CALENDAR are shared mutable instances, so every method that uses
	 * them is static synchronized and locks on the class. LOCALTZ_CALENDAR keeps the default time
	 * zone that was in force when this class was loaded.
	 */
	private static final Calendar GMT_CALENDAR = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
	private static final Calendar LOCALTZ_CALENDAR = Calendar.getInstance(); // Default timezone and local.

	/**
	 * Return true if date1 and date2 are the same day.
	 *
	 * @param date1
	 * @param date2
	 * @param useGMT true if date1 and date2 will be represented in GMT timezone.
	 * @return
	 */
	public static synchronized boolean isSameDay(long date1, long date2, boolean useGMT) {
		Calendar cal = useGMT ? GMT_CALENDAR : LOCALTZ_CALENDAR;

		cal.setTimeInMillis(date1);
		int year1 = cal.get(Calendar.YEAR);
		int day1 = cal.get(Calendar.DAY_OF_YEAR);

		cal.setTimeInMillis(date2);
		int year2 = cal.get(Calendar.YEAR);
		int day2 = cal.get(Calendar.DAY_OF_YEAR);

		return ((year1 == year2) && (day1 == day2));
	}

	/**
	 * Return true if date1 and date2 are the same day in timezone timeZone.
	 * @param timeZone Timezone base for the test.
	 * @param date1
	 * @param date2
	 * @return
	 */
	public static synchronized boolean isSameDayInTimezone(long date1, long date2, TimeZone timeZone) {
		// A fresh calendar is used here, so the shared calendars are not touched. Setting the zone
		// after the instant keeps that instant and makes its fields read in timeZone.
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(date1);
		cal.setTimeZone(timeZone);

		int year1 = cal.get(Calendar.YEAR);
		int day1 = cal.get(Calendar.DAY_OF_YEAR);

		cal.setTimeInMillis(date2);
		int year2 = cal.get(Calendar.YEAR);
		int day2 = cal.get(Calendar.DAY_OF_YEAR);

		return ((year1 == year2) && (day1 == day2));
	}

    /**
     * Return true if date1 and date2 are on the same week in locale timezone.
     * @param date1
     * @param date2
     * @return true if date1 and date2 are on the same week
     */
	private static synchronized boolean isSameWeek(long date1, long date2) {
		Calendar cal = LOCALTZ_CALENDAR;

		cal.setTimeInMillis(date1);
		// Week numbers follow the calendar's first day of the week for its locale. The distance
		// check below is what keeps the same week number in different years from matching.
		int week1 = cal.get(Calendar.WEEK_OF_YEAR);

		cal.setTimeInMillis(date2);
		int week2 = cal.get(Calendar.WEEK_OF_YEAR);

		// The week number alone repeats every year.
		return (week1 == week2) && Math.abs(date1 - date2) < DAYS_IN_WEEK * DateUtils.DAY_IN_MILLIS;
	}

    /**
     * Returns the number of days from date1 to date2.
     *
     * @param date1
     * @param date2
     * @return
     */
	private static int getNbDaysBetween(long date1, long date2) {
		Time time = new Time();
		time.set(date1);
		// The Julian day is taken with each instant's own local offset, so the result counts
		// calendar-day boundaries rather than 24-hour periods. For example, 23:50 and 00:10 on the
		// following day give 1, and a day shortened by daylight saving still counts as one.
		int julianDay1 = Time.getJulianDay(date1, time.gmtoff);

		time = new Time();
		time.set(date2);
		int julianDay2 = Time.getJulianDay(date2, time.gmtoff);

		return julianDay2 - julianDay1;
	}
	public static int getNbDaysBetween(Date date1, Date date2) {
		return getNbDaysBetween(date1.getTime(), date2.getTime());
	}
	/**
	 * Converts GMT date to locale date. Returns local date representation.
	 * 
	 * @param gmtDate Date to convert.
	 * @return Locale date.
	 */
	public static synchronized long getCalendarTranslatingTimeZoneFromGmt(Date gmtDate) {
		// The date and time fields read in GMT are kept as they are in the local timezone,
		// e.g. 00:00 30/07/1971 GMT becomes 00:00 30/07/1971 local time.

		Calendar theCal = GMT_CALENDAR;
		theCal.setTime(gmtDate);

		Calendar locTimezone = LOCALTZ_CALENDAR;
		// This set() call does not touch the millisecond field, which would otherwise keep a value
		// from the last use of the shared calendar. The next line clears it.
		locTimezone.set(theCal.get(Calendar.YEAR), theCal.get(Calendar.MONTH), theCal.get(Calendar.DAY_OF_MONTH),
				theCal.get(Calendar.HOUR_OF_DAY), theCal.get(Calendar.MINUTE), theCal.get(Calendar.SECOND));
		locTimezone.set(Calendar.MILLISECOND, 0);

		return locTimezone.getTimeInMillis();
	}
	/**
     * Converts a local date to its GMT representation.
     *
     * @return Local Date converted to GMT.
     */
	public static synchronized long getCalendarTranslatingTimeZoneToGmt(Date date, boolean setToMin) {
		// The local day is kept as the same day in GMT, set to the start or the end of that day,
		// e.g. 30/07/1971 local time becomes 00:00 30/07/1971 GMT or 23:59:59 30/07/1971 GMT.

		Calendar theCal = LOCALTZ_CALENDAR;
		theCal.setTime(date);

		Calendar gmtTimezone = GMT_CALENDAR;
		// This set() call changes only year, month and day. Hour, minute, second and millisecond
		// keep whatever the previous caller left in the shared calendar, so both branches below
		// must overwrite them.
		gmtTimezone.set(theCal.get(Calendar.YEAR), theCal.get(Calendar.MONTH), theCal.get(Calendar.DAY_OF_MONTH));

		if (setToMin == false) {
			gmtTimezone.set(Calendar.HOUR_OF_DAY, 23);
			gmtTimezone.set(Calendar.MINUTE, 59);
			gmtTimezone.set(Calendar.SECOND, 59);
			gmtTimezone.set(Calendar.MILLISECOND, 0);
		}
		else {
            stripTime(gmtTimezone);
		}
		return gmtTimezone.getTimeInMillis();
	}

    public static int getNbDaysBeforeBirthday(Date birtDate) {
        // The birth date's GMT fields are reread as local time before comparing with the local
        // "now".
        Date birtThisYear = new Date( DateTimeUtil.getCalendarTranslatingTimeZoneFromGmt(birtDate) );

        Calendar now = Calendar.getInstance();
        stripTime(now);

        Calendar nextBirthDate = Calendar.getInstance();
        nextBirthDate.setTime(birtThisYear);

        // The calendar is lenient, so a 29 February birth date set into a non-leap year rolls over
        // to 1 March.
        nextBirthDate.set(Calendar.YEAR, now.get(Calendar.YEAR)); // Set current year to "next birthdate".
        stripTime(nextBirthDate);
        // Both sides have their time stripped, so a birthday falling today is not "before" now and
        // yields 0 instead of moving to next year.
        if (nextBirthDate.before(now)) {
            // This year's birth date already spent. So we want next year's birth date.
            nextBirthDate.add(Calendar.YEAR, 1);
        }

        Time time = new Time();
        time.set(nextBirthDate.getTimeInMillis());
        int julianDay1 = Time.getJulianDay(nextBirthDate.getTimeInMillis(), time.gmtoff);

        time = new Time();
        time.set(now.getTimeInMillis());
        int julianDay2 = Time.getJulianDay(now.getTimeInMillis(), time.gmtoff);

        // Julian days are subtracted rather than dividing milliseconds, so a 23- or 25-hour
        // daylight-saving day still counts as one day. The result is 0 when the birthday is today,
        // and at most 365 or 366.
        return julianDay1 - julianDay2;
    }

    private static void stripTime(Calendar cal) {
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

	/**
	 * Return value is in years.
	 * @param birthDate To calculate the age.
	 * @return Age relative to now.
	 */
	public static int getAge(Calendar birthDate) {
	     // Uses the device clock. The age goes up on the birthday itself. Someone born on 29
	     // February is not counted a year older on 28 February of a non-leap year.
	     Calendar now = Calendar.getInstance();
	     int diff = now.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
	     if (now.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)) {
	       diff--;
	     } else if (now.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH) && 
	                now.get(Calendar.DATE) < birthDate.get(Calendar.DATE)) {
	       diff--;
	     }
	     
        return diff;
	}

	/**
	 * Return the first day of the current week.
	 * @return the first day of the current week.
	 */
	public static Day getFirstDayOfCurrentWeek() {
	    Calendar firstDayOfCurrentWeek = Calendar.getInstance();
	    final int firstDayOfWeek = firstDayOfCurrentWeek.getFirstDayOfWeek();
	    // This walks back at most six days to the locale's first day of the week. The time of day
	    // of the current moment is kept in the calendar.
	    while (firstDayOfCurrentWeek.get(Calendar.DAY_OF_WEEK) != firstDayOfWeek) {
	    	firstDayOfCurrentWeek.add(Calendar.DATE, -1);
	    }
	    
	    return new Day(firstDayOfCurrentWeek);
	}

}
