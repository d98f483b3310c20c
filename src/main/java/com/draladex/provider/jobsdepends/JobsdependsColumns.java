/*
 * Names the columns of the jobsdepends table and builds its content URI from the provider
 * authority and table name. hasColumns checks whether a projection touches any of the three
 * non-key columns.
 */
package com.draladex.provider.jobsdepends;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Columns for the {@code jobsdepends} table.
 */
public class JobsdependsColumns implements BaseColumns {
	public static final String TABLE_NAME = "jobsdepends";
	public static final Uri CONTENT_URI = Uri.parse("content://com.draladex.provider/" + TABLE_NAME);

	/**
	 * Primary key.
	 */
	public static final String _ID = BaseColumns._ID;

	public static final String CLIENTMODIFID = "clientModifId";

	public static final String USINGCLIENTMODIFID = "usingClientModifId";

	public static final String VALUEFROMSERVER = "valueFromServer";

	public static final String DEFAULT_ORDER = null;

	/**
	 * Four columns, with the primary key first.
	 */
	public static final String[] ALL_COLUMNS = new String[] { _ID, CLIENTMODIFID, USINGCLIENTMODIFID, VALUEFROMSERVER };

	/**
	 * True for a null projection, or for any entry that equals a column exactly or contains a dot
	 * before it, as in "jobsdepends.valueFromServer". Matching is case-sensitive, so
	 * "valuefromserver" alone returns false.
	 */
	public static boolean hasColumns(String[] projection) {
		if (projection == null) return true;
		for (String c : projection) {
			if (c.equals(CLIENTMODIFID) || c.contains("." + CLIENTMODIFID)) return true;
			if (c.equals(USINGCLIENTMODIFID) || c.contains("." + USINGCLIENTMODIFID)) return true;
			if (c.equals(VALUEFROMSERVER) || c.contains("." + VALUEFROMSERVER)) return true;
		}
		return false;
	}

}
