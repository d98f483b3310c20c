package com.draladex.provider.base;

import android.database.Cursor;
import android.database.CursorWrapper;

import java.util.HashMap;

/**
 * Cursor wrapper with typed, null-aware getters by column name. Column indexes are looked up once and cached.
 * Closing it closes the wrapped cursor.
 */
public abstract class AbstractCursor extends CursorWrapper {
	private final HashMap<String, Integer> mColumnIndexes;

	public AbstractCursor(Cursor cursor) {
		super(cursor);
		mColumnIndexes = new HashMap<String, Integer>(cursor.getColumnCount() * 4 / 3, .75f);
	}

	/**
	 * Primary key.
	 */
	public abstract long getId();

	protected int getCachedColumnIndexOrThrow(String colName) {
		Integer index = mColumnIndexes.get(colName);
		if (index == null) {
			index = getColumnIndexOrThrow(colName);
			mColumnIndexes.put(colName, index);
		}
		return index;
	}

	public String getStringOrNull(String colName) {
		int index = getCachedColumnIndexOrThrow(colName);
		if (isNull(index)) return null;
		return getString(index);
	}

	public Integer getIntegerOrNull(String colName) {
		int index = getCachedColumnIndexOrThrow(colName);
		if (isNull(index)) return null;
		return getInt(index);
	}

	public Long getLongOrNull(String colName) {
		int index = getCachedColumnIndexOrThrow(colName);
		if (isNull(index)) return null;
		return getLong(index);
	}

	public byte[] getBlobOrNull(String colName) {
		int index = getCachedColumnIndexOrThrow(colName);
		if (isNull(index)) return null;
		return getBlob(index);
	}
}
