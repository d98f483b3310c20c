/*
 * Adds a recurrency descriptor and an optional time zone to IHasDate, which together are what
 * IIntervalRecurrentFactory builds recurrences from.
 */
package com.dranero.tools.recur;

import com.dranero.fiz.api.event.RecurrencyDescriptor;

import java.util.TimeZone;

import javax.annotation.Nullable;

public interface IHasRecurrency extends IHasDate {


	RecurrencyDescriptor getRecurrencyDescriptor();

	void setRecurrencyDescriptor(RecurrencyDescriptor iRecurrencyDescriptor);

    @Nullable
    TimeZone getTimeZone();

	void setTimeZone(TimeZone iTimezone);
}
