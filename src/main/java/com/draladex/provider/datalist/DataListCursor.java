package com.draladex.provider.datalist;

import android.database.Cursor;

import com.draladex.provider.base.AbstractCursor;

/**
 * Cursor wrapper for the {@code data_list} table.
 */
public class DataListCursor extends AbstractCursor implements DataListModel {
	public DataListCursor(Cursor cursor) {
		super(cursor);
	}

	/**
	 * Primary key.
	 */
	@Override
	public long getId() {
		// _id is required. Every other getter in this cursor returns null when the column is null.
		Long res = getLongOrNull(DataListColumns._ID);
		// This explicit check makes the error name the column instead of failing on unboxing at
		// the return.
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
		String res = getStringOrNull(DataListColumns.FAMILY_ID);
		return res;
	}

	/**
	 * Get the {@code object_type} value.
	 * Can be <code>null</code>.
	 */
	@Override
	public String getObjectType() {
		String res = getStringOrNull(DataListColumns.OBJECT_TYPE);
		return res;
	}

	/**
	 * Get the {@code fetch_date} value.
	 * Can be <code>null</code>.
	 */
	@Override
	public Long getFetchDate() {
		Long res = getLongOrNull(DataListColumns.FETCH_DATE);
		return res;
	}

	/**
	 * Get the {@code list_id} value.
	 * Can be <code>null</code>.
	 */
	@Override
	public String getListId() {
		String res = getStringOrNull(DataListColumns.LIST_ID);
		return res;
	}

	/**
	 * Get the {@code extra_long} value.
	 * Can be <code>null</code>.
	 */
	@Override
	public Long getExtraLong() {
		// This is a Long, unlike the String extra. A stored null stays null rather than becoming
		// 0.
		Long res = getLongOrNull(DataListColumns.EXTRA_LONG);
		return res;
	}

	/**
	 * Get the {@code extra} value.
	 * Can be <code>null</code>.
	 */
	@Override
	public String getExtra() {
		String res = getStringOrNull(DataListColumns.EXTRA);
		return res;
	}

	/**
	 * Get the {@code writeBackState} value.
	 * Can be <code>null</code>.
	 */
	@Override
	public Integer getWritebackstate() {
		// Both write-back fields are Integer, so an unset value stays null.
		Integer res = getIntegerOrNull(DataListColumns.WRITEBACKSTATE);
		return res;
	}

	/**
	 * Get the {@code writeBackStatus} value.
	 * Can be <code>null</code>.
	 */
	@Override
	public Integer getWritebackstatus() {
		Integer res = getIntegerOrNull(DataListColumns.WRITEBACKSTATUS);
		return res;
	}
}
