/*
 * Start date, end date and all-day flag of an item, each of which may be null.
 */
package com.dranero.tools.recur;

import java.util.Date;

public interface IHasDate {
	Date getStartDate();

	void setStartDate(Date iStartDate);

	Date getEndDate();

	void setEndDate(Date iEndDate);


	Boolean getAllDay();

	void setAllDay(Boolean allDay);


}
