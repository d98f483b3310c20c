/*
 * Holds process-wide shared recurrence helpers, each created lazily on first request under the
 * class lock, plus a replaceable factory for interval cursors. The special days tool is built with
 * the event tool from this same factory. The default factory, IntervalRecurrentFactoryBase, takes
 * the time zone, dates and all-day flag from an element and creates IntervalRecurrent3 cursors.
 */
package com.dranero.tools.recur;

import com.dranero.fiz.api.event.RecurrencyDescriptor;

import java.util.Date;
import java.util.TimeZone;

/**
 * Global recurrency tool factory
 */
public class RecurToolFactory {

	/**
	 * These static fields are read and written only while holding the RecurToolFactory class lock.
	 */
	private static EventTool eventToolInstance;
	private static SpecialDaysTool specialDaysTool;
	private static HasRecurrencyExceptionHelper recurrencyExceptionHelper;
	/**
	 * The default cursor factory; setIntervalRecurrentFactory swaps it for callers that fetch it
	 * afterwards.
	 */
	private static IIntervalRecurrentFactory intervalRecurrentFactory = new IntervalRecurrentFactoryBase();

	
	/**
	 * Event Tool for getting interval of occurrence
	 */
	public static EventTool getEventTool() {
		// The lock guarantees a single instance even when several threads make the first call at
		// once.
		synchronized (RecurToolFactory.class) {
			if (eventToolInstance == null) {
				eventToolInstance = new EventTool();
			}
			return eventToolInstance;
		}
	}

	
	/**
	 * Special days tool
	 */
	public static SpecialDaysTool getSpecialDaysTool() {
		synchronized (RecurToolFactory.class) {
			if (specialDaysTool == null) {
				// getEventTool takes the same class lock; Java monitors are reentrant, so the
				// nested call does not block.
				specialDaysTool = new SpecialDaysTool(getEventTool());
			}
			return specialDaysTool;
		}
	}
	
	
	/**
	 * Helper to deal with occurrenceIdx portion of event metaId
	 */
	public static HasRecurrencyExceptionHelper getHasRecurrencyExceptionHelper() {
		synchronized (RecurToolFactory.class) {
			if (recurrencyExceptionHelper == null) {
				recurrencyExceptionHelper = new HasRecurrencyExceptionHelper();
			}
			return recurrencyExceptionHelper;
		}
	}

	public static IIntervalRecurrentFactory getIntervalRecurrentFactory() {
		synchronized (RecurToolFactory.class) {
			return intervalRecurrentFactory;
		}
	}

	/**
	 * No null check: a null argument is stored, and the getter then returns null.
	 */
	public static void setIntervalRecurrentFactory(IIntervalRecurrentFactory intervalRecurrentFactory) {
		synchronized (RecurToolFactory.class) {
			RecurToolFactory.intervalRecurrentFactory = intervalRecurrentFactory;
		}
	}

	public static class IntervalRecurrentFactoryBase implements IIntervalRecurrentFactory {

		@Override
		public AIntervalRecurrent newIntervalRecurrent(IHasRecurrency elem, TimeZone tzFallback) {
			// The element's own zone wins; the fallback is used only when it has none.
			TimeZone tz = elem.getTimeZone();
			if (tz == null) {
				tz = tzFallback;
			}
			RecurrencyDescriptor recur = elem.getRecurrencyDescriptor();
			return newIntervalRecurrent(elem, recur, tz);
		}

		@Override
		public AIntervalRecurrent newIntervalRecurrent(IHasDate elem, RecurrencyDescriptor recur, TimeZone tz) {
			// A null all-day flag counts as false.
			return newIntervalRecurrent(elem.getStartDate(), elem.getEndDate(), tz, recur, Boolean.TRUE.equals(elem.getAllDay()));
		}

		@Override
		public AIntervalRecurrent newIntervalRecurrent(Date start, Date end, TimeZone tz, RecurrencyDescriptor recur, boolean isAllDay) {
			return new IntervalRecurrent3(start, end, tz, recur, isAllDay);
		}

	}

}
