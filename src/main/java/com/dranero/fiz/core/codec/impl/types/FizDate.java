/*
 * Date subclass whose flag marks an "empty" date that the date codec keeps distinct from null.
 * isDateEmpty is true only for a FizDate whose flag is set; null and plain Date values count as
 * not empty.
 */
package com.dranero.fiz.core.codec.impl.types;

import java.time.Instant;

import java.util.Date;

public class FizDate extends Date {

	private static final long serialVersionUID = 7185847347930370194L;
	boolean isEmptyDate = false;

	private FizDate() {
	}

	public FizDate(Date date) {
		// Only the millisecond time is copied, and the new instance starts with the empty flag
		// false.
		super.setTime(date.getTime());
	}

	public boolean isEmptyDate() {
		return isEmptyDate;
	}

	public void setEmptyDate(boolean isNoDate) {
		this.isEmptyDate = isNoDate;
	}

	public static boolean isDateEmpty(Date d) {
		if (d == null) {
			return false;
		}
		if (d instanceof FizDate) {
			return ((FizDate) d).isEmptyDate();
		}
		return false;
	}

	public static Date generateEmptyDate() {
		// The private constructor leaves Date's default time, the current moment, as the value;
		// only the flag marks it empty.
		FizDate date = new FizDate();
		date.setEmptyDate(true);
		return date;
	}

	@Override
	public Instant toInstant() {
		return super.toInstant();
	}


}
