package com.draladex.provider.jobsdepends;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.draladex.provider.base.AbstractSelection;

/**
 * Selection for the {@code jobsdepends} table.
 */
public class JobsdependsSelection extends AbstractSelection<JobsdependsSelection> {
	@Override
	public Uri uri() {
		return JobsdependsColumns.CONTENT_URI;
	}

	/**
	 * Query the given content resolver using this selection.
	 *
	 * @return a {@code JobsdependsCursor} wrapping the result, or {@code null} if the provider returned none.
	 */
	public JobsdependsCursor query(ContentResolver contentResolver, String[] projection) {
		Cursor cursor = contentResolver.query(uri(), projection, sel(), args(), null);
		if (cursor == null) return null;
		return new JobsdependsCursor(cursor);
	}

	public JobsdependsCursor query(ContentResolver contentResolver) {
		return query(contentResolver, null);
	}

	public JobsdependsCursor query(Context context, String[] projection) {
		return query(context.getContentResolver(), projection);
	}

	public JobsdependsCursor query(Context context) {
		return query(context, null);
	}

	public JobsdependsSelection id(long... value) {
		addEquals("jobsdepends." + JobsdependsColumns._ID, toObjectArray(value));
		return this;
	}

	public JobsdependsSelection idNot(long... value) {
		addNotEquals("jobsdepends." + JobsdependsColumns._ID, toObjectArray(value));
		return this;
	}

	public JobsdependsSelection clientmodifid(String... value) {
		addEquals(JobsdependsColumns.CLIENTMODIFID, value);
		return this;
	}

	public JobsdependsSelection clientmodifidNot(String... value) {
		addNotEquals(JobsdependsColumns.CLIENTMODIFID, value);
		return this;
	}

	public JobsdependsSelection usingclientmodifid(String... value) {
		addEquals(JobsdependsColumns.USINGCLIENTMODIFID, value);
		return this;
	}

	public JobsdependsSelection usingclientmodifidNot(String... value) {
		addNotEquals(JobsdependsColumns.USINGCLIENTMODIFID, value);
		return this;
	}

	public JobsdependsSelection valuefromserver(String... value) {
		addEquals(JobsdependsColumns.VALUEFROMSERVER, value);
		return this;
	}

	public JobsdependsSelection valuefromserverNot(String... value) {
		addNotEquals(JobsdependsColumns.VALUEFROMSERVER, value);
		return this;
	}

}
