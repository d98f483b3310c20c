package com.draladex.util;

import android.content.Context;
import android.graphics.Color;

import androidx.core.content.res.ResourcesCompat;

import com.draladex.R;
import com.draladex.util.color.ColorUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.event.CalendarBean;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.color.ColorSystemEnum;

import java.util.Date;
import java.util.List;

/**
 * Event colors and the dates of all-day events.
 */
public class EventUtil {

    private static final String EMPTY_VALUE = "$empty";

    private static final EventUtil INSTANCE = new EventUtil();

    public static EventUtil getInstance() {
        return INSTANCE;
    }

    private EventUtil() {
    }

    /**
     * All-day events are stored at midnight GMT: their date is read again as local time, so the
     * day shown does not shift. Other events keep their start date.
     */
    public static Date getStartDateWithLocalTZForAllDayEvents(IEvent event) {
        return toLocalIfAllDay(event, event.getStartDate());
    }

    /**
     * Same as {@link #getStartDateWithLocalTZForAllDayEvents(IEvent)} for the end date (null when
     * the event has none).
     */
    public static Date getEndDateWithLocalTZForAllDayEvents(IEvent event) {
        return toLocalIfAllDay(event, event.getEndDate());
    }

    private static Date toLocalIfAllDay(IEvent event, Date date) {
        if (date == null || !Boolean.TRUE.equals(event.getAllDay())) {
            return date;
        }
        return new Date(DateTimeUtil.getCalendarTranslatingTimeZoneFromGmt(date));
    }

    /**
     * The default event color of the app, "#RRGGBB".
     */
    public String getFlavorDefaultColorAsString(Context context) {
        int color = ResourcesCompat.getColor(context.getResources(), R.color.common_primary, null);
        return String.format("#%06X", 0xFFFFFF & color);
    }

    /**
     * @return the color as "#RRGGBB" (adding the missing '#'), or the default color when it is
     * empty or not a color
     */
    public String curateHexColor(Context context, String hexColor) {
        if (hexColor == null) {
            return getFlavorDefaultColorAsString(context);
        }
        String color = hexColor.trim();
        if (color.isEmpty() || EMPTY_VALUE.equals(color)) {
            return getFlavorDefaultColorAsString(context);
        }
        if (!color.startsWith("#")) {
            color = "#" + color;
        }
        try {
            Color.parseColor(color);
            return color;
        } catch (IllegalArgumentException e) {
            Log.w(e, "Invalid color %s", hexColor);
            return getFlavorDefaultColorAsString(context);
        }
    }

    /**
     * Color of an event: its own color when set, else the default color for its attendees and
     * calendar.
     */
    public String calculateEventColor(Context context, IEvent event, List<Long> attendeeIds,
                                      IExtendedFamily family, CalendarBean calendar) {
        if (event != null && isSet(event.getColor())) {
            return curateHexColor(context, event.getColor());
        }
        return calculateEventDefaultColor(context, attendeeIds, family, calendar);
    }

    /**
     * Default color of an event: the color of its only attendee, else its calendar's color, else
     * the app default color.
     */
    public String calculateEventDefaultColor(Context context, List<Long> attendeeIds,
                                             IExtendedFamily family, CalendarBean calendar) {
        if (attendeeIds != null && attendeeIds.size() == 1 && family != null) {
            IProfile profile = family.getProfile(attendeeIds.get(0));
            if (profile != null && isSet(profile.getColor())) {
                return curateHexColor(context, profile.getColor());
            }
        }
        if (calendar != null && isSet(calendar.getColor())) {
            return curateHexColor(context, calendar.getColor());
        }
        return getFlavorDefaultColorAsString(context);
    }

    /**
     * @return the localized name of a system color, or null when it has no color code
     */
    public String getColorNameFromEnum(Context context, ColorSystemEnum colorSystem) {
        if (colorSystem == null || colorSystem.cc == null) {
            return null;
        }
        return ColorUtil.getColorNameFromHex(context, colorSystem.cc);
    }

    private static boolean isSet(String color) {
        return color != null && !color.trim().isEmpty() && !EMPTY_VALUE.equals(color);
    }
}
