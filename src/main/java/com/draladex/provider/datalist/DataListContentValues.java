package com.draladex.provider.datalist;

import android.net.Uri;

import com.draladex.provider.base.AbstractContentValues;

/**
 * Content values wrapper for the {@code data_list} table.
 */
public class DataListContentValues extends AbstractContentValues {
	@Override
	public Uri uri() {
		return DataListColumns.CONTENT_URI;
	}

	public DataListContentValues putFamilyId(String value) {
		mContentValues.put(DataListColumns.FAMILY_ID, value);
		return this;
	}

	public DataListContentValues putFamilyIdNull() {
		mContentValues.putNull(DataListColumns.FAMILY_ID);
		return this;
	}

	public DataListContentValues putObjectType(String value) {
		mContentValues.put(DataListColumns.OBJECT_TYPE, value);
		return this;
	}

	public DataListContentValues putObjectTypeNull() {
		mContentValues.putNull(DataListColumns.OBJECT_TYPE);
		return this;
	}

	public DataListContentValues putFetchDate(Long value) {
		mContentValues.put(DataListColumns.FETCH_DATE, value);
		return this;
	}

	public DataListContentValues putFetchDateNull() {
		mContentValues.putNull(DataListColumns.FETCH_DATE);
		return this;
	}

	public DataListContentValues putListId(String value) {
		mContentValues.put(DataListColumns.LIST_ID, value);
		return this;
	}

	public DataListContentValues putListIdNull() {
		mContentValues.putNull(DataListColumns.LIST_ID);
		return this;
	}

	public DataListContentValues putExtraLong(Long value) {
		mContentValues.put(DataListColumns.EXTRA_LONG, value);
		return this;
	}

	public DataListContentValues putExtraLongNull() {
		mContentValues.putNull(DataListColumns.EXTRA_LONG);
		return this;
	}

	public DataListContentValues putExtra(String value) {
		mContentValues.put(DataListColumns.EXTRA, value);
		return this;
	}

	public DataListContentValues putExtraNull() {
		mContentValues.putNull(DataListColumns.EXTRA);
		return this;
	}

	public DataListContentValues putWritebackstate(Integer value) {
		mContentValues.put(DataListColumns.WRITEBACKSTATE, value);
		return this;
	}

	public DataListContentValues putWritebackstateNull() {
		mContentValues.putNull(DataListColumns.WRITEBACKSTATE);
		return this;
	}

	public DataListContentValues putWritebackstatus(Integer value) {
		mContentValues.put(DataListColumns.WRITEBACKSTATUS, value);
		return this;
	}

	public DataListContentValues putWritebackstatusNull() {
		mContentValues.putNull(DataListColumns.WRITEBACKSTATUS);
		return this;
	}

}
