package com.draladex.provider.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.draladex.provider.base.AbstractSelection;

/**
 * Selection for the {@code data} table.
 */
public class DataSelection extends AbstractSelection<DataSelection> {
	@Override
	public Uri uri() {
		return DataColumns.CONTENT_URI;
	}

	/**
	 * Query the given content resolver using this selection.
	 *
	 * @return a {@code DataCursor} wrapping the result, or {@code null} if the provider returned none.
	 */
	public DataCursor query(ContentResolver contentResolver, String[] projection) {
		Cursor cursor = contentResolver.query(uri(), projection, sel(), args(), null);
		if (cursor == null) return null;
		return new DataCursor(cursor);
	}

	public DataCursor query(ContentResolver contentResolver) {
		return query(contentResolver, null);
	}

	public DataCursor query(Context context, String[] projection) {
		return query(context.getContentResolver(), projection);
	}

	public DataCursor query(Context context) {
		return query(context, null);
	}

	public DataSelection id(long... value) {
		addEquals("data." + DataColumns._ID, toObjectArray(value));
		return this;
	}

	public DataSelection idNot(long... value) {
		addNotEquals("data." + DataColumns._ID, toObjectArray(value));
		return this;
	}

	public DataSelection familyId(String... value) {
		addEquals(DataColumns.FAMILY_ID, value);
		return this;
	}

	public DataSelection familyIdNot(String... value) {
		addNotEquals(DataColumns.FAMILY_ID, value);
		return this;
	}

	public DataSelection objectType(String... value) {
		addEquals(DataColumns.OBJECT_TYPE, value);
		return this;
	}

	public DataSelection objectTypeNot(String... value) {
		addNotEquals(DataColumns.OBJECT_TYPE, value);
		return this;
	}

	public DataSelection objectId(String... value) {
		addEquals(DataColumns.OBJECT_ID, value);
		return this;
	}

	public DataSelection objectIdNot(String... value) {
		addNotEquals(DataColumns.OBJECT_ID, value);
		return this;
	}

	public DataSelection fetchDate(Long... value) {
		addEquals(DataColumns.FETCH_DATE, value);
		return this;
	}

	public DataSelection fetchDateNot(Long... value) {
		addNotEquals(DataColumns.FETCH_DATE, value);
		return this;
	}

	public DataSelection fetchDateGt(long value) {
		addGreaterThan(DataColumns.FETCH_DATE, value);
		return this;
	}

	public DataSelection fetchDateGtEq(long value) {
		addGreaterThanOrEquals(DataColumns.FETCH_DATE, value);
		return this;
	}

	public DataSelection fetchDateLt(long value) {
		addLessThan(DataColumns.FETCH_DATE, value);
		return this;
	}

	public DataSelection fetchDateLtEq(long value) {
		addLessThanOrEquals(DataColumns.FETCH_DATE, value);
		return this;
	}

	public DataSelection listId(String... value) {
		addEquals(DataColumns.LIST_ID, value);
		return this;
	}

	public DataSelection listIdNot(String... value) {
		addNotEquals(DataColumns.LIST_ID, value);
		return this;
	}

	public DataSelection extra(String... value) {
		addEquals(DataColumns.EXTRA, value);
		return this;
	}

	public DataSelection extraNot(String... value) {
		addNotEquals(DataColumns.EXTRA, value);
		return this;
	}

	public DataSelection writebackstate(Integer... value) {
		addEquals(DataColumns.WRITEBACKSTATE, value);
		return this;
	}

	public DataSelection writebackstateNot(Integer... value) {
		addNotEquals(DataColumns.WRITEBACKSTATE, value);
		return this;
	}

	public DataSelection writebackstateGt(int value) {
		addGreaterThan(DataColumns.WRITEBACKSTATE, value);
		return this;
	}

	public DataSelection writebackstateGtEq(int value) {
		addGreaterThanOrEquals(DataColumns.WRITEBACKSTATE, value);
		return this;
	}

	public DataSelection writebackstateLt(int value) {
		addLessThan(DataColumns.WRITEBACKSTATE, value);
		return this;
	}

	public DataSelection writebackstateLtEq(int value) {
		addLessThanOrEquals(DataColumns.WRITEBACKSTATE, value);
		return this;
	}

	public DataSelection writebackstatus(Integer... value) {
		addEquals(DataColumns.WRITEBACKSTATUS, value);
		return this;
	}

	public DataSelection writebackstatusNot(Integer... value) {
		addNotEquals(DataColumns.WRITEBACKSTATUS, value);
		return this;
	}

	public DataSelection writebackstatusGt(int value) {
		addGreaterThan(DataColumns.WRITEBACKSTATUS, value);
		return this;
	}

	public DataSelection writebackstatusGtEq(int value) {
		addGreaterThanOrEquals(DataColumns.WRITEBACKSTATUS, value);
		return this;
	}

	public DataSelection writebackstatusLt(int value) {
		addLessThan(DataColumns.WRITEBACKSTATUS, value);
		return this;
	}

	public DataSelection writebackstatusLtEq(int value) {
		addLessThanOrEquals(DataColumns.WRITEBACKSTATUS, value);
		return this;
	}

}
