package com.draladex.provider.data;

import android.net.Uri;

import com.draladex.provider.base.AbstractContentValues;

/**
 * Content values wrapper for the {@code data} table.
 */
public class DataContentValues extends AbstractContentValues {
	@Override
	public Uri uri() {
		return DataColumns.CONTENT_URI;
	}

	public DataContentValues putFamilyId(String value) {
		mContentValues.put(DataColumns.FAMILY_ID, value);
		return this;
	}

	public DataContentValues putFamilyIdNull() {
		mContentValues.putNull(DataColumns.FAMILY_ID);
		return this;
	}

	public DataContentValues putObjectType(String value) {
		mContentValues.put(DataColumns.OBJECT_TYPE, value);
		return this;
	}

	public DataContentValues putObjectTypeNull() {
		mContentValues.putNull(DataColumns.OBJECT_TYPE);
		return this;
	}

	public DataContentValues putObjectId(String value) {
		mContentValues.put(DataColumns.OBJECT_ID, value);
		return this;
	}

	public DataContentValues putObjectIdNull() {
		mContentValues.putNull(DataColumns.OBJECT_ID);
		return this;
	}

	public DataContentValues putFetchDate(Long value) {
		mContentValues.put(DataColumns.FETCH_DATE, value);
		return this;
	}

	public DataContentValues putFetchDateNull() {
		mContentValues.putNull(DataColumns.FETCH_DATE);
		return this;
	}

	public DataContentValues putObject(byte[] value) {
		mContentValues.put(DataColumns.OBJECT, value);
		return this;
	}

	public DataContentValues putObjectNull() {
		mContentValues.putNull(DataColumns.OBJECT);
		return this;
	}

	public DataContentValues putListId(String value) {
		mContentValues.put(DataColumns.LIST_ID, value);
		return this;
	}

	public DataContentValues putListIdNull() {
		mContentValues.putNull(DataColumns.LIST_ID);
		return this;
	}

	public DataContentValues putExtra(String value) {
		mContentValues.put(DataColumns.EXTRA, value);
		return this;
	}

	public DataContentValues putExtraNull() {
		mContentValues.putNull(DataColumns.EXTRA);
		return this;
	}

	public DataContentValues putWritebackstate(Integer value) {
		mContentValues.put(DataColumns.WRITEBACKSTATE, value);
		return this;
	}

	public DataContentValues putWritebackstateNull() {
		mContentValues.putNull(DataColumns.WRITEBACKSTATE);
		return this;
	}

	public DataContentValues putWritebackstatus(Integer value) {
		mContentValues.put(DataColumns.WRITEBACKSTATUS, value);
		return this;
	}

	public DataContentValues putWritebackstatusNull() {
		mContentValues.putNull(DataColumns.WRITEBACKSTATUS);
		return this;
	}

}
