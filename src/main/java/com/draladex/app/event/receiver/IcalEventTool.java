/*
 * Converts between iCalendar data and the app's event beans using ical4j. build parses a stream
 * and keeps each VEVENT that has a non-empty SUMMARY. It copies the text, description, location,
 * dates, all-day flag and recurrence (RRULE, first EXDATE, first RDATE) into an EventBean, filling
 * in parts that some yearly and weekly RRULEs leave out. buildIcal goes the other way and writes
 * one VEVENT into a new calendar, with UID, summary, description, location, TZID, start and end,
 * RRULE, and display alarms for snooze reminders. Both paths set the ical4j time zone cache
 * property to the map-based cache before any time zone work.
 */
package com.draladex.app.event.receiver;

import android.text.format.DateUtils;
import com.draladex.util.LocationUtil;
import com.draladex.util.log.Log;
import com.google.common.base.Strings;
import com.dranero.fiz.api.event.EventBean;
import com.dranero.fiz.api.event.IEvent;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.event.ReminderTypeEnum;
import com.dranero.fiz.api.place.IPlace;
import com.dranero.fiz.api.task.RecurrencyEnum;


import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.SocketException;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;

import net.fortuna.ical4j.data.CalendarBuilder;
import net.fortuna.ical4j.data.UnfoldingReader;
import net.fortuna.ical4j.model.DateTime;
import net.fortuna.ical4j.model.Dur;
import net.fortuna.ical4j.model.Property;
import net.fortuna.ical4j.model.PropertyList;
import net.fortuna.ical4j.model.Recur;
import net.fortuna.ical4j.model.TimeZone;
import net.fortuna.ical4j.model.TimeZoneRegistryFactory;
import net.fortuna.ical4j.model.WeekDay;
import net.fortuna.ical4j.model.component.CalendarComponent;
import net.fortuna.ical4j.model.component.VAlarm;
import net.fortuna.ical4j.model.component.VEvent;
import net.fortuna.ical4j.model.property.Action;
import net.fortuna.ical4j.model.property.CalScale;
import net.fortuna.ical4j.model.property.Description;
import net.fortuna.ical4j.model.property.DtEnd;
import net.fortuna.ical4j.model.property.DtStamp;
import net.fortuna.ical4j.model.property.DtStart;
import net.fortuna.ical4j.model.property.ExDate;
import net.fortuna.ical4j.model.property.Location;
import net.fortuna.ical4j.model.property.ProdId;
import net.fortuna.ical4j.model.property.RDate;
import net.fortuna.ical4j.model.property.RRule;
import net.fortuna.ical4j.model.property.Summary;
import net.fortuna.ical4j.model.property.Uid;
import net.fortuna.ical4j.model.property.Version;
import net.fortuna.ical4j.util.UidGenerator;

/**
 * The <code>IcalEventTool</code> builds either {@link EventBean} from iCal data
 * or {@link net.fortuna.ical4j.model.Calendar} from an event
 */
public class IcalEventTool {

    /**
     * Try and find events in the provided iCal data
     *
     * @param iCalData Raw iCal data
     * @return The events found, events without summary are ignored
     */
    public List<EventBean> build(InputStream iCalData) throws Exception {
        List<EventBean> result = new ArrayList<>();
        // Set before the builder is created so ical4j's time zone handling during parsing uses the
        // map-based cache.
        System.setProperty("net.fortuna.ical4j.timezone.cache.impl", "net.fortuna.ical4j.util.MapTimeZoneCache");
        // Reused below to read the month, day of month and weekday of the start date in UTC when
        // filling missing RRULE parts.
        Calendar calUTC = Calendar.getInstance(java.util.TimeZone.getTimeZone("UTC"));

        CalendarBuilder builder = new CalendarBuilder();
        // UnfoldingReader joins folded content lines, and its true flag makes unfolding relaxed.
        // Input that cannot be parsed as iCalendar makes build throw.
        net.fortuna.ical4j.model.Calendar calendar = builder.build(new UnfoldingReader(new InputStreamReader(iCalData, StandardCharsets.UTF_8), true));
        for (CalendarComponent comp : calendar.getComponents()) {
            // Only VEVENT components are read; time zones and any other components are skipped.
            if (!(comp instanceof VEvent))
                continue;
            EventBean event = new EventBean();
            VEvent vEvent = (VEvent) comp;
            if (vEvent.getSummary() == null || Strings.isNullOrEmpty(vEvent.getSummary().getValue())) {
                Log.d("IGNORED : Event without SUMMARY at " + vEvent.getStartDate());
                continue;
            }
            event.setText(vEvent.getSummary().getValue());
            if (vEvent.getDescription() != null) {
                event.setDescription(vEvent.getDescription().getValue());
            }
            if (vEvent.getLocation() != null) {
                event.setWhere(vEvent.getLocation().getValue());
            }

            String startDateStr;
            boolean allDay;
            startDateStr = vEvent.getStartDate().toString();
            // A DTSTART carrying VALUE=DATE prints as "DTSTART;VALUE=DATE:" followed by the date,
            // which marks an all-day event. A DATE-TIME start does not contain that text.
            allDay = startDateStr.contains("DATE:");
            if (allDay) {
                event.setAllDay(true);
                long start = vEvent.getStartDate().getDate().getTime();
                long end = vEvent.getEndDate().getDate().getTime();
                //Note that with all day events , the time of dateStart and dateEnd is 00:00.
                event.setStartDate(new Date(start));
                if (end>start) {
                    // An all-day DTEND is exclusive, so one second is taken off to end inside the
                    // last day. A one-day event ending at the next midnight is stored as ending at
                    // 23:59:59 of its own day.
                    event.setEndDate(new Date(end-1000));
                }
                else {
                    // An end that is not after the start is treated as one day, again ending one
                    // second before the next midnight.
                    event.setEndDate(new Date(start + DateUtils.DAY_IN_MILLIS - 1000));
                }
            }
            else {
                event.setAllDay(false);
                // Timed events keep their start and end instants unchanged.
                event.setStartDate(new Date(vEvent.getStartDate().getDate().getTime()));
                event.setEndDate(new Date(vEvent.getEndDate().getDate().getTime()));
            }

            // Only the first RRULE property is used.
            PropertyList properties = vEvent.getProperties(Property.RRULE);
            if (properties.size() > 0) {
                RRule rrule = (RRule) properties.get(0);
                //Regarding the empty RRULE; the code modifies the RRULE including the default
                // ones like day and month in some cases and excluding the same in other cases
                RecurrencyDescriptor rec = new RecurrencyDescriptor();
                // The descriptor is filled from the rule as parsed, before the parts below are
                // added, so its BYDAY reflects the original rule.
                populateWithRRule(rec, rrule);

                try {
                    if (rrule.getRecur().getFrequency().equals(Recur.YEARLY)) {
                        // Sometimes there is no month and month day
                        // So java-fiz populate the date with the start date
                        // But we don't
                        // So let's fix this
                        if (rrule.getRecur().getMonthList().size() == 0
                                && rrule.getRecur().getMonthDayList().size() == 0) {
                            // The new Recur is parsed from the rule's text, so the original rrule
                            // object is left unchanged. Calendar.MONTH is zero-based, hence the +1
                            // for iCalendar's months 1 to 12.
                            Recur recur = new Recur(rrule.getValue());
                            calUTC.setTime(vEvent.getStartDate().getDate());
                            recur.getMonthList().add(calUTC.get(Calendar.MONTH) + 1);
                            recur.getMonthDayList().add(calUTC.get(Calendar.DAY_OF_MONTH));
                            rrule = new RRule(recur);
                        }
                    } else if (rrule.getRecur().getFrequency().equals(Recur.WEEKLY)) {
                        // Sometimes there is no day in weekly recurrency
                        if (rrule.getRecur().getDayList().size() == 0) {
                            Recur recur = new Recur(rrule.getValue());
                            calUTC.setTime(vEvent.getStartDate().getDate());
                            // Adds the weekday of the start; for example, a start on a Tuesday
                            // adds TU.
                            recur.getDayList().add(WeekDay.getWeekDay(calUTC));
                            rrule = new RRule(recur);
                        }
                    }
                } catch (ParseException e) {
                    // On a parse failure the unmodified rule is kept and stored below.
                    e.printStackTrace();
                }

                // The stored rule text includes any BYMONTH, BYMONTHDAY or BYDAY added above.
                rec.setRrule(rrule.getValue());
                event.setRecurrencyDescriptor(rec);

                // exclude date
                properties = vEvent.getProperties(Property.EXDATE);
                if (properties.size() > 0) {
                    ExDate date = (ExDate) properties.get(0);
                    // Only the first EXDATE property is read, and the TreeSet orders its dates and
                    // drops duplicates.
                    rec.setExdate(new TreeSet<>(date.getDates()));

                }
                // include date
                properties = vEvent.getProperties(Property.RDATE);
                if (properties.size() > 0) {
                    RDate date = (RDate) properties.get(0);
                    // As with EXDATE, only the first RDATE property is used.
                    rec.setRdate(new TreeSet<>(date.getDates()));
                }
            }
            result.add(event);
        }
        return result;
    }

    private void populateWithRRule(RecurrencyDescriptor rec, RRule rrule) {
        // A frequency other than these four, for example HOURLY, leaves the recurrency unset.
        switch(rrule.getRecur().getFrequency()) {
            case Recur.DAILY:
                rec.setRecurrency(RecurrencyEnum.DAILY);
                break;
            case Recur.WEEKLY:
                rec.setRecurrency(RecurrencyEnum.WEEKLY);
                break;
            case Recur.MONTHLY:
                rec.setRecurrency(RecurrencyEnum.MONTHLY);
                break;
            case Recur.YEARLY:
                rec.setRecurrency(RecurrencyEnum.YEARLY);
                break;
        }
        // ical4j reports an absent INTERVAL as -1, which becomes the iCalendar default of 1 here.
        if (rrule.getRecur().getInterval() != -1) {
            rec.setInterval(rrule.getRecur().getInterval());
        }
        else {
            rec.setInterval(1);
        }
        if (rrule.getRecur().getUntil() != null) {
            rec.setEndDate(rrule.getRecur().getUntil());
        }
        if (rrule.getRecur().getDayList() != null) {
            // The weekday list is stored as its string form, which can be empty when the rule has
            // no BYDAY.
            rec.setByDay(rrule.getRecur().getDayList().toString());
        }
    }

    /**
     * @see #buildIcal(IEvent, IPlace)
     *
     * @param event Event bean
     * @return An iCal variable
     * @throws SocketException
     * @throws ParseException
     */
    public net.fortuna.ical4j.model.Calendar buildIcal(IEvent event) throws SocketException, ParseException {
        // With no place given, an event that has a place id gets no LOCATION.
        return buildIcal(event, null);
    }

    /**
     * Builds a {@link net.fortuna.ical4j.model.Calendar} from an event
     *
     * @param event Event bean
     * @param place Place bean involved in this event, used when the event has a place id
     * @return An iCal variable
     * @throws SocketException
     * @throws ParseException
     */
    public net.fortuna.ical4j.model.Calendar buildIcal(IEvent event, IPlace place) throws SocketException, ParseException {

        // Generating the iCalendar document
        net.fortuna.ical4j.model.Calendar calendar = new net.fortuna.ical4j.model.Calendar();
        // PRODID and VERSION 2.0 are the calendar-level properties iCalendar requires; CALSCALE
        // names the Gregorian calendar explicitly.
        calendar.getProperties().add(new ProdId("DralaDex//iCal4j 1.0//EN"));
        calendar.getProperties().add(Version.VERSION_2_0);
        calendar.getProperties().add(CalScale.GREGORIAN);

        PropertyList props = new PropertyList();

        // add properties
        props.add(new DtStamp());

        // The UID is the event id, so exporting the same event again gives the same UID.
        UidGenerator ug = () -> new Uid(event.getEventId().toString());
        props.add(ug.generateUid());
        props.add(new Summary(event.getText()));
        if (event.getDescription() != null) {
            props.add(new Description(event.getDescription()));
        }

        // Location
        String location;
        if (event.getPlaceId() != null) {
            if (place == null) {
                location = null;
            }
            else {
                // Joins the place name and its formatted geocoded address with a comma.
                location = place.getName() + ", " + LocationUtil.getFormattedAddress(place.getGeocodedAddress());
            }
        } else {
            location = event.getWhere();
        }
        // location dont accept empty value even if its not required
        if (location != null && !location.isEmpty()) {
            props.add(new Location(location));
        }

        // timezone
        System.setProperty("net.fortuna.ical4j.timezone.cache.impl", "net.fortuna.ical4j.util.MapTimeZoneCache");
        // Looks up the device's default time zone id in a new ical4j registry; a null result
        // leaves out TZID.
        TimeZone timezone = TimeZoneRegistryFactory.getInstance().createRegistry().getTimeZone(Calendar.getInstance().getTimeZone().getID());
        if (timezone != null) {
            // Only the TZID property is added to the event's properties; no VTIMEZONE component is
            // added to the calendar.
            props.add(timezone.getVTimeZone().getTimeZoneId());
        }

        long startMs = event.getStartDate().getTime();
        long endMs = event.getEndDate().getTime();
        // All-day events are written as DATE values and other events as DATE-TIME. An all-day
        // DTEND is exclusive: the start's date plus the days from the start to the end's day, so
        // an end of 23:59 (the editor), 23:59:59 (an import) or the start itself (a birthday) on
        // the same day gives the next day.
        if (event.getAllDay()) {
            net.fortuna.ical4j.model.Date dtStart = new net.fortuna.ical4j.model.Date(startMs);
            props.add(new DtStart(dtStart));
            Calendar day = Calendar.getInstance();
            day.setTimeInMillis(startMs);
            // dtEndMs starts from the DATE value's own time and moves one day forward per loop
            // step.
            long dtEndMs = dtStart.getTime();
            // For a start at 00:00 and an end at 23:59 on the same day, the first step moves day
            // to the next midnight, which is after the end, so DTEND is one day later. An end at
            // 23:59 on the following day takes a second step and gives DTEND two days after the
            // start. The do-while always adds at least one day.
            do {
                day.add(Calendar.DAY_OF_MONTH, 1);
                dtEndMs += DateUtils.DAY_IN_MILLIS;
            } while (day.getTimeInMillis() <= endMs);
            props.add(new DtEnd(new net.fortuna.ical4j.model.Date(dtEndMs)));
        } else {
            // Timed events are written as DATE-TIME values from the stored instants.
            props.add(new DtStart(new DateTime(startMs)));
            props.add(new DtEnd(new DateTime(endMs)));
        }

        if (event.getRecurrencyDescriptor() != null) {

            if (event.getRecurrencyDescriptor().getRrule() != null) {
                // The stored RRULE text is parsed again, and malformed text throws the declared
                // ParseException.
                RRule rrule = new RRule(event.getRecurrencyDescriptor().getRrule());
                props.add(rrule);
            }
        }

        // Creating the event
        VEvent meeting = new VEvent(props);

        if (event.getReminderList() != null) {
            for (IReminder reminder : event.getReminderList()) {
                // Only snooze reminders become alarms; reminders of other types are not exported.
                if (reminder.getReminderType() == ReminderTypeEnum.SNOOZE) {
                    int day = 0;
                    int hou = 0;
                    int min = 0;
                    switch (reminder.getReminderUnit()) {
                        case DAY:
                            day = reminder.getReminderValue();
                            break;
                        case HOUR:
                            hou = reminder.getReminderValue();
                            break;
                        case MINUTE:
                            min = reminder.getReminderValue();
                            break;
                    }
                    Log.d("Alarm for %dd %dh %dm", day, hou, min);
                    // The parts are negated so the alarm triggers before the start; for example, a
                    // 15-minute reminder becomes a duration of minus 15 minutes. A unit outside
                    // the three cases leaves every part at 0, which means an alarm at the start.
                    Dur dur = new Dur(-day, -hou, -min, 0);
                    VAlarm a = new VAlarm(dur);
                    PropertyList propslarm = a.getProperties();
                    // Each alarm gets the DISPLAY action.
                    propslarm.add(Action.DISPLAY);
                    meeting.getAlarms().add(a);
                }
            }
        }

        // Add the event
        calendar.getComponents().add(meeting);
        // The returned calendar holds this single VEVENT.
        return calendar;
    }
}
