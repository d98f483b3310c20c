/*
 * Builds an AIntervalRecurrent from an IHasDate with a descriptor, from an IHasRecurrency, or from
 * separate dates with an all-day flag, each in a given time zone.
 */
package com.dranero.tools.recur;

import com.dranero.fiz.api.event.RecurrencyDescriptor;

import java.util.Date;
import java.util.TimeZone;

public interface IIntervalRecurrentFactory {

	AIntervalRecurrent newIntervalRecurrent(IHasDate dateField_, RecurrencyDescriptor descriptor_, TimeZone tz_);

	AIntervalRecurrent newIntervalRecurrent(IHasRecurrency o, TimeZone tz_);

	AIntervalRecurrent newIntervalRecurrent(Date startDate_, Date endDate_, TimeZone tz_, RecurrencyDescriptor descriptor, boolean allDay_);
}
