/*
 * Wraps an RFC 5545 recurrence rule iterator as a movable cursor over occurrence intervals. The
 * current occurrence lives in the mutable from/to dates and a zero-based index, where index 0 is
 * the master interval itself. The constructor aligns the start, UNTIL and time zone (UTC for
 * all-day), then places the iterator just past the master start. next advances one step, while
 * moveToOccurence, firstToEndAfter and firstToStartBefore each restart from the master and walk
 * forward. Every occurrence keeps the master's duration; without an rrule the methods never move
 * off the master interval.
 */
package com.dranero.tools.recur;

import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.core.codec.impl.types.DateParser;


import java.util.Date;
import java.util.TimeZone;

import org.dmfs.rfc5545.DateTime;
import org.dmfs.rfc5545.recur.InvalidRecurrenceRuleException;
import org.dmfs.rfc5545.recur.RecurrenceRule;
import org.dmfs.rfc5545.recur.RecurrenceRuleIterator;

/**
 * class on top of Recurrence library rfc5545 that keep a cursor on the found occurence
 *
 */
@SuppressWarnings("squid:S1192")
public class IntervalRecurrent3 extends AIntervalRecurrent implements Cloneable {


	/**
	 * occurenceIdx is zero-based.
	 */
	private int occurenceIdx = 0;


	/**
	 * Zone used to build every DateTime: the caller's zone, or UTC when the event is all-day.
	 */
	private final TimeZone timeZone;

	private final boolean isAllDay;
	private final RecurrencyDescriptor recurrencyDescriptor;

	private final RecurrenceRule rule;
	private final DateTime originalStartDateTime;
	private final DateTime originalEndDateTime;
	/**
	 * Caller's zone before the all-day override, kept so clone can call the constructor with the
	 * same arguments.
	 */
	private final TimeZone timeZoneNonAllDay;

	/**
	 * Its position matches occurenceIdx: once initialised it has already consumed the master
	 * start, so its next value is occurrence 1.
	 */
	RecurrenceRuleIterator looper;


	IntervalRecurrent3(Date from, Date to, TimeZone timeZone, RecurrencyDescriptor recurrencyDescriptor, boolean isAllDay) {
		this.from = from == null ? null : (Date) from.clone();
		if (to != null) {
			this.to = (Date) to.clone();
		} else {
			// A missing end defaults to one day after the start; from must be non-null here and
			// when the start DateTime is built.
			this.to = new Date(this.from.getTime() + 1000L * 3600 * 24);
		}
		this.isAllDay = isAllDay;
		this.recurrencyDescriptor = recurrencyDescriptor;
		// A null rrule leaves rule null, and the cursor then behaves as a single, non-repeating
		// interval.
		if (recurrencyDescriptor.getRrule() != null) {
			try {
				this.rule = new RecurrenceRule(recurrencyDescriptor.getRrule());
			} catch (InvalidRecurrenceRuleException e) {
				// A malformed rule is rethrown unchecked with the rule text, so construction never
				// returns a half-built cursor.
				throw new RuntimeException("cannot parse:" + recurrencyDescriptor.getRrule(), e);
			}
		} else {
			this.rule = null;
		}
		// Captured before the all-day switch to UTC below.
		timeZoneNonAllDay = timeZone;
		if (isAllDay) {
			timeZone = TimeZone.getTimeZone("UTC");
		}
		this.timeZone = timeZone;

		if (rule != null && this.rule.getUntil() != null) {
			// Rebuilds UNTIL in the effective zone, so it is read in the same zone as the start.
			this.rule.setUntil(new DateTime(DateTime.GREGORIAN_CALENDAR_SCALE, timeZone, this.rule.getUntil()));
		}

		DateTime tmpOriginalStartDateTime = new DateTime(timeZone, this.from.getTime());
		if (isAllDay) {
			tmpOriginalStartDateTime = tmpOriginalStartDateTime.toAllDay();
		}

		// in this case allDay is different between from and UNTIL
		if (rule != null && this.rule.getUntil() != null && tmpOriginalStartDateTime.isAllDay() != this.rule.getUntil().isAllDay()) {
			// Both sides become all-day, so the iterator starts from a start and an UNTIL of the
			// same kind.
			this.originalStartDateTime = tmpOriginalStartDateTime.toAllDay();
			this.rule.setUntil(this.rule.getUntil().toAllDay());
		} else {
			this.originalStartDateTime = tmpOriginalStartDateTime;
		}

		// The end is never made all-day; only its timestamp is used, to derive the occurrence
		// duration.
		this.originalEndDateTime = new DateTime(timeZone, this.to.getTime());

		initLooperToOriginalStart();
	}


	/**
	 * zero-based occurenceIdx
	 */
	@Override
	public int getOccurenceIndex() {
		return occurenceIdx;
	}

	/**
	 * Resets from/to to the master, builds a new iterator and sets the index to 0; each walking
	 * method calls it first, so its result never depends on where the cursor was before.
	 */
	private void initLooperToOriginalStart() {
		if (rule != null) {
			from.setTime(originalStartDateTime.getTimestamp());
			to.setTime(originalEndDateTime.getTimestamp());
			looper = rule.iterator(originalStartDateTime);
			occurenceIdx = 0;
			// jump the first occurence, which is == startDateTime of the master
			if (looper.hasNext()) looper.nextMillis();
		}
	}


	@Override
	public boolean next() {
		if (rule == null) {
			return false;
		} else if (looper.hasNext()) {

			long next = looper.nextMillis();
			occurenceIdx++;
			from.setTime(next);
			// The end keeps the master duration: for a daily 10:00 to 11:00 master, a next start
			// of 10:00 the following day gives an end of 11:00 that day.
			to.setTime(next + originalEndDateTime.getTimestamp() - originalStartDateTime.getTimestamp());
			return true;
		} else {
			return false;
		}
	}


	@Override
	public boolean moveToOccurence(int occurenceIdx) {
		if (rule == null) {
			return false;
		}

		initLooperToOriginalStart();

		long occurrenceStart = originalStartDateTime.getTimestamp();

		while (looper.hasNext() && this.occurenceIdx < occurenceIdx) {
			occurrenceStart = looper.nextMillis();
			this.occurenceIdx++;
		}

		from.setTime(occurrenceStart);
		to.setTime(occurrenceStart + originalEndDateTime.getTimestamp() - originalStartDateTime.getTimestamp());

		return this.occurenceIdx == occurenceIdx;
	}

	@Override
	public boolean firstToEndAfter(Date now) {

		if (rule == null) {
			return endAfter(now);
		}

		initLooperToOriginalStart();
		long deltaDuration = originalEndDateTime.getTimestamp() - originalStartDateTime.getTimestamp();

		long nowMillis = now.getTime();

		long fromMillis = from.getTime();
		long toMillis = fromMillis + deltaDuration;

		// An interval that ends exactly at now counts as over. Example: daily 10:00 to 11:00 with
		// now at day 2 10:30 skips days 0 and 1 and stops on day 2 with index 2, returning true
		// although that occurrence has already started.
		while (looper.hasNext() && (toMillis <= nowMillis)) {
			fromMillis = looper.nextMillis();
			toMillis = fromMillis + deltaDuration;
			occurenceIdx++;
		}

		from.setTime(fromMillis);
		to.setTime(toMillis);

		// the current from\to interval has a end after the "now" date, but the start may have already passed
		return to.after(now);

	}

	@Override
	public boolean firstToStartBefore(Date now) {
		return firstToStartBefore(now, false);
	}

	@Override
	public boolean firstToStartBeforeOrEquals(Date date) {
		return firstToStartBefore(date, true);
	}

	/**
	 * peekMillis looks ahead without consuming, so the cursor stops on the last occurrence
	 * starting before (or at) date; if even the master starts later, it stays on the master and
	 * the result is false.
	 */
	public boolean firstToStartBefore(Date date, boolean alsoEquals) {

		if (rule == null) {
			return startBefore(date) || alsoEquals && from.equals(date);
		}

		initLooperToOriginalStart();
		long deltaDuration = originalEndDateTime.getTimestamp() - originalStartDateTime.getTimestamp();

		long nowMillis = date.getTime();

		long fromMillis = from.getTime();
		long toMillis = fromMillis + deltaDuration;

		// Example: daily at 10:00 with date at day 2 10:00 stops on day 1 (index 1) when
		// alsoEquals is false, and on day 2 (index 2) when it is true.
		while (looper.hasNext() && (looper.peekMillis() < nowMillis || alsoEquals && looper.peekMillis() == nowMillis)) {
			fromMillis = looper.nextMillis();
			toMillis = fromMillis + deltaDuration;
			occurenceIdx++;
		}
		from.setTime(fromMillis);
		to.setTime(toMillis);

		// the currentFrom-currentTo interval has a start before the "date" date
		if (alsoEquals) {
			return from.before(date) || from.equals(date);
		} else {
			return from.before(date);
		}

	}

	@Override
	public Date getFrom() {
		// A copy, so callers cannot move the cursor by changing the returned Date.
		return new Date(from.getTime());
	}

	@Override
	public Date getTo() {
		return new Date(to.getTime());
	}

	/**
	 * The clone parses its own rule and builds its own iterator from the master interval, then
	 * moves its iterator to the current occurrence and takes over the current from, to and occurenceIdx.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		IntervalRecurrent3 irec = new IntervalRecurrent3(new Date(originalStartDateTime.getTimestamp()), new Date(originalEndDateTime.getTimestamp()), timeZoneNonAllDay, recurrencyDescriptor, isAllDay);
		irec.moveToOccurence(occurenceIdx);
		// Copying the dates and index after the move makes the clone match this cursor exactly,
		// even where the walk fell short of the index.
		irec.from = from == null ? null : (Date) from.clone();
		irec.to = to != null ? (Date) to.clone() : null;
		irec.occurenceIdx = occurenceIdx;
		return irec;
	}

	@Override
	public String toString() {
		// Shows the effective zone, which is UTC for all-day cursors.
		return "IntervalRecurrent [ from=" + DateParser.getIsoDate(from) + ", to=" + DateParser.getIsoDate(to)
				+ ", occurenceIdx=" + occurenceIdx + ", calendarUserTZ=" + timeZone.getID() + ", allDay="
				+ isAllDay + "]";
	}


	/**
	 * Repeats the constructor's all-day UNTIL alignment on a fixed rule, then only checks that the
	 * library can build an iterator; it prints nothing.
	 */
	public static void main(String[] args) {
		RecurrenceRule rule;
		try {
			rule = new RecurrenceRule("FREQ=YEARLY;BYMONTH=4;BYMONTHDAY=31");
		} catch (InvalidRecurrenceRuleException e) {
			throw new RuntimeException("cannot parse:", e);
		}
		Date sdate = new Date(1238436000000L);
		DateTime originalStartDateTime = new DateTime(TimeZone.getTimeZone("EDT"), sdate.getTime());

// in this case allDay is different between startDateTime and UNTIL
		if (rule.getUntil() != null && originalStartDateTime.isAllDay() != rule.getUntil().isAllDay()) {
			originalStartDateTime = originalStartDateTime.toAllDay();
			rule.setUntil(rule.getUntil().toAllDay());
		}

		try {
			rule.iterator(originalStartDateTime);
		} catch (IllegalArgumentException e) {
			throw new RuntimeException("cannot compute rule,", e);
		}

	}




}
