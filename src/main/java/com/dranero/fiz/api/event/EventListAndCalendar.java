package com.dranero.fiz.api.event;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Answer of evtlistintervalandcalendar: the events of the interval and the calendars they belong
 * to, keyed by calendar id.
 */
@EncodableClass(id = 68)
public class EventListAndCalendar implements Serializable
{
	private static final long serialVersionUID = 5118722305893617364L;

	private List<IEvent> events;
	private Map<MetaId, CalendarBean> selectedCalendars;

	public EventListAndCalendar()
	{
	}

	public List<IEvent> getEvents()
	{
		return events;
	}

	@Encodable(isNullable = true)
	public void setEvents(List<IEvent> events)
	{
		this.events = events;
	}

	public Map<MetaId, CalendarBean> getSelectedCalendars()
	{
		return selectedCalendars;
	}

	@Encodable(isNullable = true)
	public void setSelectedCalendars(Map<MetaId, CalendarBean> selectedCalendars)
	{
		this.selectedCalendars = selectedCalendars;
	}

	@Override
	public String toString()
	{
		return "EventListAndCalendar [events=" + events + ", selectedCalendars=" + selectedCalendars + "]";
	}
}
