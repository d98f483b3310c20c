package com.draladex.provider.datalist;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.draladex.provider.base.AbstractSelection;

/**
 * Selection for the {@code data_list} table.
 */
public class DataListSelection extends AbstractSelection<DataListSelection> {
	@Override
	public Uri uri() {
		return DataListColumns.CONTENT_URI;
	}

	/**
	 * Query the given content resolver using this selection.
	 *
	 * @return a {@code DataListCursor} wrapping the result, or {@code null} if the provider returned none.
	 */
	public DataListCursor query(ContentResolver contentResolver, String[] projection) {
		Cursor cursor = contentResolver.query(uri(), projection, sel(), args(), null);
		if (cursor == null) return null;
		return new DataListCursor(cursor);
	}

	public DataListCursor query(ContentResolver contentResolver) {
		return query(contentResolver, null);
	}

	public DataListCursor query(Context context, String[] projection) {
		return query(context.getContentResolver(), projection);
	}

	public DataListCursor query(Context context) {
		return query(context, null);
	}

	public DataListSelection id(long... value) {
		addEquals("data_list." + DataListColumns._ID, toObjectArray(value));
		return this;
	}

	public DataListSelection idNot(long... value) {
		addNotEquals("data_list." + DataListColumns._ID, toObjectArray(value));
		return this;
	}

	public DataListSelection familyId(String... value) {
		addEquals(DataListColumns.FAMILY_ID, value);
		return this;
	}

	public DataListSelection familyIdNot(String... value) {
		addNotEquals(DataListColumns.FAMILY_ID, value);
		return this;
	}

	public DataListSelection objectType(String... value) {
		addEquals(DataListColumns.OBJECT_TYPE, value);
		return this;
	}

	public DataListSelection objectTypeNot(String... value) {
		addNotEquals(DataListColumns.OBJECT_TYPE, value);
		return this;
	}

	public DataListSelection fetchDate(Long... value) {
		addEquals(DataListColumns.FETCH_DATE, value);
		return this;
	}

	public DataListSelection fetchDateNot(Long... value) {
		addNotEquals(DataListColumns.FETCH_DATE, value);
		return this;
	}

	public DataListSelection fetchDateGt(long value) {
		addGreaterThan(DataListColumns.FETCH_DATE, value);
		return this;
	}

	public DataListSelection fetchDateGtEq(long value) {
		addGreaterThanOrEquals(DataListColumns.FETCH_DATE, value);
		return this;
	}

	public DataListSelection fetchDateLt(long value) {
		addLessThan(DataListColumns.FETCH_DATE, value);
		return this;
	}

	public DataListSelection fetchDateLtEq(long value) {
		addLessThanOrEquals(DataListColumns.FETCH_DATE, value);
		return this;
	}

	public DataListSelection listId(String... value) {
		addEquals(DataListColumns.LIST_ID, value);
		return this;
	}

	public DataListSelection listIdNot(String... value) {
		addNotEquals(DataListColumns.LIST_ID, value);
		return this;
	}

	public DataListSelection extraLong(Long... value) {
		addEquals(DataListColumns.EXTRA_LONG, value);
		return this;
	}

	public DataListSelection extraLongNot(Long... value) {
		addNotEquals(DataListColumns.EXTRA_LONG, value);
		return this;
	}

	public DataListSelection extraLongGt(long value) {
		addGreaterThan(DataListColumns.EXTRA_LONG, value);
		return this;
	}

	public DataListSelection extraLongGtEq(long value) {
		addGreaterThanOrEquals(DataListColumns.EXTRA_LONG, value);
		return this;
	}

	public DataListSelection extraLongLt(long value) {
		addLessThan(DataListColumns.EXTRA_LONG, value);
		return this;
	}

	public DataListSelection extraLongLtEq(long value) {
		addLessThanOrEquals(DataListColumns.EXTRA_LONG, value);
		return this;
	}

	public DataListSelection extra(String... value) {
		addEquals(DataListColumns.EXTRA, value);
		return this;
	}

	public DataListSelection extraNot(String... value) {
		addNotEquals(DataListColumns.EXTRA, value);
		return this;
	}

	public DataListSelection writebackstate(Integer... value) {
		addEquals(DataListColumns.WRITEBACKSTATE, value);
		return this;
	}

	public DataListSelection writebackstateNot(Integer... value) {
		addNotEquals(DataListColumns.WRITEBACKSTATE, value);
		return this;
	}

	public DataListSelection writebackstateGt(int value) {
		addGreaterThan(DataListColumns.WRITEBACKSTATE, value);
		return this;
	}

	public DataListSelection writebackstateGtEq(int value) {
		addGreaterThanOrEquals(DataListColumns.WRITEBACKSTATE, value);
		return this;
	}

	public DataListSelection writebackstateLt(int value) {
		addLessThan(DataListColumns.WRITEBACKSTATE, value);
		return this;
	}

	public DataListSelection writebackstateLtEq(int value) {
		addLessThanOrEquals(DataListColumns.WRITEBACKSTATE, value);
		return this;
	}

	public DataListSelection writebackstatus(Integer... value) {
		addEquals(DataListColumns.WRITEBACKSTATUS, value);
		return this;
	}

	public DataListSelection writebackstatusNot(Integer... value) {
		addNotEquals(DataListColumns.WRITEBACKSTATUS, value);
		return this;
	}

	public DataListSelection writebackstatusGt(int value) {
		addGreaterThan(DataListColumns.WRITEBACKSTATUS, value);
		return this;
	}

	public DataListSelection writebackstatusGtEq(int value) {
		addGreaterThanOrEquals(DataListColumns.WRITEBACKSTATUS, value);
		return this;
	}

	public DataListSelection writebackstatusLt(int value) {
		addLessThan(DataListColumns.WRITEBACKSTATUS, value);
		return this;
	}

	public DataListSelection writebackstatusLtEq(int value) {
		addLessThanOrEquals(DataListColumns.WRITEBACKSTATUS, value);
		return this;
	}

}
