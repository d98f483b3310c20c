/*
 * Names the columns of the data_list table and builds its content URI from the provider authority
 * and table name. It mirrors the data table but has extra_long in place of object_id and object.
 * hasColumns checks a projection against every column except the primary key.
 */
package com.draladex.provider.datalist;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Columns for the {@code data_list} table.
 */
public class DataListColumns implements BaseColumns {
	public static final String TABLE_NAME = "data_list";
	public static final Uri CONTENT_URI = Uri.parse("content://com.draladex.provider/" + TABLE_NAME);

	/**
	 * Primary key.
	 */
	public static final String _ID = BaseColumns._ID;

	public static final String FAMILY_ID = "family_id";

	/**
	 * Type of the Object (in a list)
	 */
	public static final String OBJECT_TYPE = "object_type";

	public static final String FETCH_DATE = "fetch_date";

	/**
	 * 'id' for the list
	 */
	public static final String LIST_ID = "list_id";

	public static final String EXTRA_LONG = "extra_long";

	public static final String EXTRA = "extra";

	public static final String WRITEBACKSTATE = "writeBackState";

	public static final String WRITEBACKSTATUS = "writeBackStatus";

	/**
	 * Null means no sort clause is given, so the query's default order applies.
	 */
	public static final String DEFAULT_ORDER = null;

	/**
	 * This array uses the _ID constant, which holds the same "_id" value, so the key comes first
	 * among the nine columns.
	 */
	public static final String[] ALL_COLUMNS = new String[] { _ID, FAMILY_ID, 
		OBJECT_TYPE, FETCH_DATE, LIST_ID, EXTRA_LONG, EXTRA,
		 WRITEBACKSTATE,
		WRITEBACKSTATUS };

	/**
	 * Returns true for a null projection, or as soon as an entry equals a non-key column or
	 * contains a dot followed by it. "t.extra_long" also passes the later EXTRA test because
	 * contains matches ".extra", but the first match already returns true. A projection of only
	 * "_id" returns false.
	 */
	public static boolean hasColumns(String[] projection) {
		if (projection == null) return true;
		for (String c : projection) {
			if (c.equals(FAMILY_ID) || c.contains("." + FAMILY_ID)) return true;
			if (c.equals(OBJECT_TYPE) || c.contains("." + OBJECT_TYPE)) return true;
			if (c.equals(FETCH_DATE) || c.contains("." + FETCH_DATE)) return true;
			if (c.equals(LIST_ID) || c.contains("." + LIST_ID)) return true;
			if (c.equals(EXTRA_LONG) || c.contains("." + EXTRA_LONG)) return true;
			if (c.equals(EXTRA) || c.contains("." + EXTRA)) return true;
			if (c.equals(WRITEBACKSTATE) || c.contains("." + WRITEBACKSTATE)) return true;
			if (c.equals(WRITEBACKSTATUS) || c.contains("." + WRITEBACKSTATUS)) return true;
		}
		return false;
	}

}
