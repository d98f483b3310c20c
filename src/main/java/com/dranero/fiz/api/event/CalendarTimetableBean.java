package com.dranero.fiz.api.event;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * Calendar list entry of a timetable: the calendar fields plus the timetable it shows.
 */
@EncodableClass(id = 42)
public class CalendarTimetableBean extends CalendarBean
{
	private static final long serialVersionUID = -1270356925460339782L;

	private TimetableBean timetable;

	public CalendarTimetableBean()
	{
	}

	public TimetableBean getTimetable()
	{
		return timetable;
	}

	@Encodable(isNullable = true)
	public void setTimetable(TimetableBean timetable)
	{
		this.timetable = timetable;
	}
}
