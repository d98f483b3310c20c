/*
 * Reads the columns of the current jobs row through typed getters on the wrapped cursor. Every
 * column is treated as required: each getter throws NullPointerException with a named message when
 * the stored value is null. Callers therefore always receive non-null strings and byte arrays, and
 * plain long and int values instead of boxed ones.
 */
package com.draladex.provider.jobs;

import android.database.Cursor;

import com.draladex.provider.base.AbstractCursor;

/**
 * Cursor wrapper for the {@code jobs} table.
 */
public class JobsCursor extends AbstractCursor implements JobsModel {
	/**
	 * Hands the cursor to AbstractCursor, whose helpers are given the column names used below.
	 */
	public JobsCursor(Cursor cursor) {
		super(cursor);
	}

	/**
	 * Primary key.
	 */
	@Override
	public long getId() {
		Long res = getLongOrNull(JobsColumns._ID);
		// A null key is raised at once with a message naming the column rather than being
		// returned.
		if (res == null) throw new NullPointerException(
				"The value of '_id' in the database was null, which is not allowed according to the model definition");
		return res;
	}

	/**
	 * Get the {@code clientModifId} value.
	 */
	@Override
	public String getClientmodifid() {
		String res = getStringOrNull(JobsColumns.CLIENTMODIFID);
		// The message spells the column in lower case, while the stored column is named
		// clientModifId.
		if (res == null) throw new NullPointerException(
				"The value of 'clientmodifid' in the database was null, which is not allowed according to the model definition");
		return res;
	}

	/**
	 * Get the {@code next_id} value.
	 */
	@Override
	public String getNextId() {
		String res = getStringOrNull(JobsColumns.NEXT_ID);
		if (res == null) throw new NullPointerException(
				"The value of 'next_id' in the database was null, which is not allowed according to the model definition");
		return res;
	}

	/**
	 * Get the {@code previous_id} value.
	 */
	@Override
	public String getPreviousId() {
		String res = getStringOrNull(JobsColumns.PREVIOUS_ID);
		if (res == null) throw new NullPointerException(
				"The value of 'previous_id' in the database was null, which is not allowed according to the model definition");
		return res;
	}

	/**
	 * Get the {@code job} value.
	 */
	@Override
	public byte[] getJob() {
		// The blob is returned as the helper gives it; only a null value is rejected.
		byte[] res = getBlobOrNull(JobsColumns.JOB);
		if (res == null) throw new NullPointerException(
				"The value of 'job' in the database was null, which is not allowed according to the model definition");
		return res;
	}

	/**
	 * Get the {@code creation_date} value.
	 */
	@Override
	public long getCreationDate() {
		// The helper yields a boxed Long. The null check runs before the return unboxes it to
		// long, so a null value raises this explicit message instead of a bare unboxing failure.
		Long res = getLongOrNull(JobsColumns.CREATION_DATE);
		if (res == null) throw new NullPointerException(
				"The value of 'creation_date' in the database was null, which is not allowed according to the model definition");
		return res;
	}

	/**
	 * Get the {@code retry_nb} value.
	 */
	@Override
	public int getRetryNb() {
		// Same pattern as creation_date: the boxed Integer is checked for null and then unboxed to
		// int.
		Integer res = getIntegerOrNull(JobsColumns.RETRY_NB);
		if (res == null) throw new NullPointerException(
				"The value of 'retry_nb' in the database was null, which is not allowed according to the model definition");
		return res;
	}

	/**
	 * Get the {@code status} value.
	 */
	@Override
	public int getStatus() {
		// Checked the same way, so a null status never reaches the caller as a default number.
		Integer res = getIntegerOrNull(JobsColumns.STATUS);
		if (res == null) throw new NullPointerException(
				"The value of 'status' in the database was null, which is not allowed according to the model definition");
		return res;
	}
}
