/*
 * Reads the current jobsdepends row through typed getters on the wrapped cursor. The key and both
 * modification ids are required and throw NullPointerException when null. valueFromServer is
 * returned as stored and may be null.
 */
package com.draladex.provider.jobsdepends;

import android.database.Cursor;

import com.draladex.provider.base.AbstractCursor;

/**
 * Cursor wrapper for the {@code jobsdepends} table.
 */
public class JobsdependsCursor extends AbstractCursor implements JobsdependsModel {
	/**
	 * Hands the cursor to AbstractCursor, which supplies the column helpers used below.
	 */
	public JobsdependsCursor(Cursor cursor) {
		super(cursor);
	}

	/**
	 * Primary key.
	 */
	@Override
	public long getId() {
		Long res = getLongOrNull(JobsdependsColumns._ID);
		// A null key is raised at once with a message naming the column.
		if (res == null) throw new NullPointerException(
				"The value of '_id' in the database was null, which is not allowed according to the model definition");
		return res;
	}

	/**
	 * Get the {@code clientModifId} value.
	 */
	@Override
	public String getClientmodifid() {
		String res = getStringOrNull(JobsdependsColumns.CLIENTMODIFID);
		if (res == null) throw new NullPointerException(
				"The value of 'clientmodifid' in the database was null, which is not allowed according to the model definition");
		return res;
	}

	/**
	 * Get the {@code usingClientModifId} value.
	 */
	@Override
	public String getUsingclientmodifid() {
		String res = getStringOrNull(JobsdependsColumns.USINGCLIENTMODIFID);
		// Rejected like clientModifId, so a row must name the modification id that uses it.
		if (res == null) throw new NullPointerException(
				"The value of 'usingclientmodifid' in the database was null, which is not allowed according to the model definition");
		return res;
	}

	/**
	 * Get the {@code valueFromServer} value.
	 * Can be <code>null</code>.
	 */
	@Override
	public String getValuefromserver() {
		// No null check is made here, so callers must handle a missing server value themselves.
		String res = getStringOrNull(JobsdependsColumns.VALUEFROMSERVER);
		return res;
	}
}
