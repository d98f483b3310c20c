/*
 * Names the columns of the data table and builds its content URI by joining the provider authority
 * with the table name. ALL_COLUMNS gives a full projection, and hasColumns tells a caller whether
 * a projection asks for any column of this table besides the primary key.
 */
package com.draladex.provider.data;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Columns for the {@code data} table.
 */
public class DataColumns implements BaseColumns {
	public static final String TABLE_NAME = "data";
	public static final Uri CONTENT_URI = Uri.parse("content://com.draladex.provider/" + TABLE_NAME);

	/**
	 * Primary key.
	 */
	public static final String _ID = BaseColumns._ID;

	public static final String FAMILY_ID = "family_id";

	/**
	 * Type of the Object
	 */
	public static final String OBJECT_TYPE = "object_type";

	/**
	 * 'id' of the object
	 */
	public static final String OBJECT_ID = "object_id";

	public static final String FETCH_DATE = "fetch_date";

	/**
	 * The content of the element in binary
	 */
	public static final String OBJECT = "object";

	/**
	 * The 'List id' of the element, if any
	 */
	public static final String LIST_ID = "list_id";

	public static final String EXTRA = "extra";

	public static final String WRITEBACKSTATE = "writeBackState";

	public static final String WRITEBACKSTATUS = "writeBackStatus";

	/**
	 * A null order passes no sort clause, leaving rows in the query's default order.
	 */
	public static final String DEFAULT_ORDER = null;

	/**
	 * The literal "_id" has the same value as _ID, so the array starts with the primary key and
	 * holds all ten columns.
	 */
	public static final String[] ALL_COLUMNS = new String[] { "_id", FAMILY_ID, OBJECT_TYPE, OBJECT_ID, FETCH_DATE, OBJECT, LIST_ID, EXTRA, WRITEBACKSTATE,
			WRITEBACKSTATUS };

	/**
	 * A null projection counts as all columns and returns true. Otherwise an entry matches when it
	 * equals a column name or contains a dot before it, so {"data.list_id"} returns true, while
	 * {"_id"} returns false because the key is never tested. A match on ".object" also hits
	 * "data.object_type", but the result is true either way.
	 */
	public static boolean hasColumns(String[] projection) {
		if (projection == null) return true;
		for (String c : projection) {
			if (c.equals(FAMILY_ID) || c.contains("." + FAMILY_ID)) return true;
			if (c.equals(OBJECT_TYPE) || c.contains("." + OBJECT_TYPE)) return true;
			if (c.equals(OBJECT_ID) || c.contains("." + OBJECT_ID)) return true;
			if (c.equals(FETCH_DATE) || c.contains("." + FETCH_DATE)) return true;
			if (c.equals(OBJECT) || c.contains("." + OBJECT)) return true;
			if (c.equals(LIST_ID) || c.contains("." + LIST_ID)) return true;
			if (c.equals(EXTRA) || c.contains("." + EXTRA)) return true;
			if (c.equals(WRITEBACKSTATE) || c.contains("." + WRITEBACKSTATE)) return true;
			if (c.equals(WRITEBACKSTATUS) || c.contains("." + WRITEBACKSTATUS)) return true;
		}
		return false;
	}

}
