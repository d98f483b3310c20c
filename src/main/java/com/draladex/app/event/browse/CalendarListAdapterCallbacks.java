package com.draladex.app.event.browse;

import com.dranero.fiz.api.event.CalendarBean;

/**
 * Callbacks a calendar list adapter uses to report checks and to ask how rows are drawn.
 */
public interface CalendarListAdapterCallbacks {

	void onCalendarChecked(CalendarBean pCalendar);

	void onCalendarCheckedFromRadio(CalendarBean pCalendar);

	boolean shouldShowArrowDetails();

	/**
	 * @return true if checkboxes must be displayed as radio button
	 */
	boolean isRadioButtonList();
}
