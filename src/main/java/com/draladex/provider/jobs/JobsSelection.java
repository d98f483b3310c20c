package com.draladex.provider.jobs;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.draladex.provider.base.AbstractSelection;

/**
 * Selection for the {@code jobs} table.
 */
public class JobsSelection extends AbstractSelection<JobsSelection> {
	@Override
	public Uri uri() {
		return JobsColumns.CONTENT_URI;
	}

	/**
	 * Query the given content resolver using this selection.
	 *
	 * @return a {@code JobsCursor} wrapping the result, or {@code null} if the provider returned none.
	 */
	public JobsCursor query(ContentResolver contentResolver, String[] projection) {
		Cursor cursor = contentResolver.query(uri(), projection, sel(), args(), null);
		if (cursor == null) return null;
		return new JobsCursor(cursor);
	}

	public JobsCursor query(ContentResolver contentResolver) {
		return query(contentResolver, null);
	}

	public JobsCursor query(Context context, String[] projection) {
		return query(context.getContentResolver(), projection);
	}

	public JobsCursor query(Context context) {
		return query(context, null);
	}

	public JobsSelection id(long... value) {
		addEquals("jobs." + JobsColumns._ID, toObjectArray(value));
		return this;
	}

	public JobsSelection idNot(long... value) {
		addNotEquals("jobs." + JobsColumns._ID, toObjectArray(value));
		return this;
	}

	public JobsSelection clientmodifid(String... value) {
		addEquals(JobsColumns.CLIENTMODIFID, value);
		return this;
	}

	public JobsSelection clientmodifidNot(String... value) {
		addNotEquals(JobsColumns.CLIENTMODIFID, value);
		return this;
	}

	public JobsSelection nextId(String... value) {
		addEquals(JobsColumns.NEXT_ID, value);
		return this;
	}

	public JobsSelection nextIdNot(String... value) {
		addNotEquals(JobsColumns.NEXT_ID, value);
		return this;
	}

	public JobsSelection previousId(String... value) {
		addEquals(JobsColumns.PREVIOUS_ID, value);
		return this;
	}

	public JobsSelection previousIdNot(String... value) {
		addNotEquals(JobsColumns.PREVIOUS_ID, value);
		return this;
	}

	public JobsSelection creationDate(long... value) {
		addEquals(JobsColumns.CREATION_DATE, toObjectArray(value));
		return this;
	}

	public JobsSelection creationDateNot(long... value) {
		addNotEquals(JobsColumns.CREATION_DATE, toObjectArray(value));
		return this;
	}

	public JobsSelection creationDateGt(long value) {
		addGreaterThan(JobsColumns.CREATION_DATE, value);
		return this;
	}

	public JobsSelection creationDateGtEq(long value) {
		addGreaterThanOrEquals(JobsColumns.CREATION_DATE, value);
		return this;
	}

	public JobsSelection creationDateLt(long value) {
		addLessThan(JobsColumns.CREATION_DATE, value);
		return this;
	}

	public JobsSelection creationDateLtEq(long value) {
		addLessThanOrEquals(JobsColumns.CREATION_DATE, value);
		return this;
	}

	public JobsSelection retryNb(int... value) {
		addEquals(JobsColumns.RETRY_NB, toObjectArray(value));
		return this;
	}

	public JobsSelection retryNbNot(int... value) {
		addNotEquals(JobsColumns.RETRY_NB, toObjectArray(value));
		return this;
	}

	public JobsSelection retryNbGt(int value) {
		addGreaterThan(JobsColumns.RETRY_NB, value);
		return this;
	}

	public JobsSelection retryNbGtEq(int value) {
		addGreaterThanOrEquals(JobsColumns.RETRY_NB, value);
		return this;
	}

	public JobsSelection retryNbLt(int value) {
		addLessThan(JobsColumns.RETRY_NB, value);
		return this;
	}

	public JobsSelection retryNbLtEq(int value) {
		addLessThanOrEquals(JobsColumns.RETRY_NB, value);
		return this;
	}

	public JobsSelection status(int... value) {
		addEquals(JobsColumns.STATUS, toObjectArray(value));
		return this;
	}

	public JobsSelection statusNot(int... value) {
		addNotEquals(JobsColumns.STATUS, toObjectArray(value));
		return this;
	}

	public JobsSelection statusGt(int value) {
		addGreaterThan(JobsColumns.STATUS, value);
		return this;
	}

	public JobsSelection statusGtEq(int value) {
		addGreaterThanOrEquals(JobsColumns.STATUS, value);
		return this;
	}

	public JobsSelection statusLt(int value) {
		addLessThan(JobsColumns.STATUS, value);
		return this;
	}

	public JobsSelection statusLtEq(int value) {
		addLessThanOrEquals(JobsColumns.STATUS, value);
		return this;
	}

}
