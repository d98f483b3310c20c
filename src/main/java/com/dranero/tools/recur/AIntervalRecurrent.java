package com.dranero.tools.recur;

import java.util.Date;

/**
 * Cursor on the occurrences of a recurring interval. It starts on occurrence 0 (the master
 * interval); the move methods place it on another occurrence, whose bounds getFrom and getTo then
 * give.
 */
public abstract class AIntervalRecurrent {

	/** start of the current occurrence */
	protected Date from;

	/** end of the current occurrence */
	protected Date to;

	/**
	 * @return zero-based index of the current occurrence
	 */
	public abstract int getOccurenceIndex();

	/**
	 * Moves to the next occurrence.
	 * 
	 * @return false when there is none (the cursor does not move)
	 */
	public abstract boolean next();

	/**
	 * Moves to the given zero-based occurrence.
	 * 
	 * @return false when the recurrence ends before it
	 */
	public abstract boolean moveToOccurence(int occurenceIdx);

	/**
	 * Moves to the first occurrence whose end is after date.
	 * 
	 * @return false when no occurrence ends after date
	 */
	public abstract boolean firstToEndAfter(Date date);

	/**
	 * Moves to the last occurrence starting before date.
	 */
	public abstract boolean firstToStartBefore(Date date);

	/**
	 * Moves to the last occurrence starting before or at date.
	 */
	public abstract boolean firstToStartBeforeOrEquals(Date date);

	public abstract Date getFrom();

	public abstract Date getTo();

	/**
	 * @return true if the current occurrence ends after date
	 */
	protected boolean endAfter(Date date) {
		return to.after(date);
	}

	/**
	 * @return true if the current occurrence starts before date
	 */
	protected boolean startBefore(Date date) {
		return from.before(date);
	}
}
