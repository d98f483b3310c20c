package com.draladex.provider.data;

import android.database.Cursor;

import com.draladex.provider.base.AbstractCursor;

/**
 * Cursor wrapper for the {@code data} table.
 */
public class DataCursor extends AbstractCursor implements DataModel {
	public DataCursor(Cursor cursor) {
		super(cursor);
	}

	/**
	 * Primary key.
	 */
	@Override
	public long getId() {
		// _id is the only column here that must be non-null. Every other getter returns null when
		// the stored value is null.
		Long res = getLongOrNull(DataColumns._ID);
		// Returning a null Long as long would throw on unboxing anyway. This check makes the
		// message name the column.
		if (res == null) throw new NullPointerException(
				"The value of '_id' in the database was null, which is not allowed according to the model definition");
		return res;
	}

	/**
	 * Get the {@code family_id} value.
	 * Can be <code>null</code>.
	 */
	@Override
	public String getFamilyId() {
		String res = getStringOrNull(DataColumns.FAMILY_ID);
		return res;
	}

	/**
	 * Get the {@code object_type} value.
	 * Can be <code>null</code>.
	 */
	@Override
	public String getObjectType() {
		String res = getStringOrNull(DataColumns.OBJECT_TYPE);
		return res;
	}

	/**
	 * Get the {@code object_id} value.
	 * Can be <code>null</code>.
	 */
	@Override
	public String getObjectId() {
		String res = getStringOrNull(DataColumns.OBJECT_ID);
		return res;
	}

	/**
	 * Get the {@code fetch_date} value.
	 * Can be <code>null</code>.
	 */
	@Override
	public Long getFetchDate() {
		// This is a boxed Long, so a missing fetch date stays null instead of reading as 0.
		Long res = getLongOrNull(DataColumns.FETCH_DATE);
		return res;
	}

	/**
	 * Get the {@code object} value.
	 * Can be <code>null</code>.
	 */
	@Override
	public byte[] getObject() {
		byte[] res = getBlobOrNull(DataColumns.OBJECT);
		return res;
	}

	/**
	 * Get the {@code list_id} value.
	 * Can be <code>null</code>.
	 */
	@Override
	public String getListId() {
		String res = getStringOrNull(DataColumns.LIST_ID);
		return res;
	}

	/**
	 * Get the {@code extra} value.
	 * Can be <code>null</code>.
	 */
	@Override
	public String getExtra() {
		String res = getStringOrNull(DataColumns.EXTRA);
		return res;
	}

	/**
	 * Get the {@code writeBackState} value.
	 * Can be <code>null</code>.
	 */
	@Override
	public Integer getWritebackstate() {
		// Both write-back getters return Integer rather than int, so an unset value reaches the
		// caller as null, not 0.
		Integer res = getIntegerOrNull(DataColumns.WRITEBACKSTATE);
		return res;
	}

	/**
	 * Get the {@code writeBackStatus} value.
	 * Can be <code>null</code>.
	 */
	@Override
	public Integer getWritebackstatus() {
		Integer res = getIntegerOrNull(DataColumns.WRITEBACKSTATUS);
		return res;
	}
}
