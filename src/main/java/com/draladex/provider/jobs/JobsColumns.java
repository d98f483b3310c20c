/*
 * Names the columns of the jobs table and builds its content URI from the provider authority and
 * table name. hasColumns reports whether a projection includes any job column other than the
 * primary key.
 */
package com.draladex.provider.jobs;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * Columns for the {@code jobs} table.
 */
public class JobsColumns implements BaseColumns {
	public static final String TABLE_NAME = "jobs";
	public static final Uri CONTENT_URI = Uri.parse("content://com.draladex.provider/" + TABLE_NAME);

	/**
	 * Primary key.
	 */
	public static final String _ID = BaseColumns._ID;

	public static final String CLIENTMODIFID = "clientModifId";

	public static final String NEXT_ID = "next_id";

	public static final String PREVIOUS_ID = "previous_id";

	public static final String JOB = "job";

	public static final String CREATION_DATE = "creation_date";

	public static final String RETRY_NB = "retry_nb";

	public static final String STATUS = "status";

	/**
	 * Null passes no sort clause, so rows come back in the query's default order.
	 */
	public static final String DEFAULT_ORDER = null;

	/**
	 * Lists all eight columns in declaration order, starting with the primary key.
	 */
	public static final String[] ALL_COLUMNS = new String[] { _ID, CLIENTMODIFID, NEXT_ID, PREVIOUS_ID, JOB, CREATION_DATE, RETRY_NB, STATUS };

	/**
	 * A null projection returns true. Otherwise the first entry that equals a column name, or
	 * contains a dot followed by one such as "jobs.retry_nb", returns true. {"_id"} returns false
	 * because the key is not tested.
	 */
	public static boolean hasColumns(String[] projection) {
		if (projection == null) return true;
		for (String c : projection) {
			if (c.equals(CLIENTMODIFID) || c.contains("." + CLIENTMODIFID)) return true;
			if (c.equals(NEXT_ID) || c.contains("." + NEXT_ID)) return true;
			if (c.equals(PREVIOUS_ID) || c.contains("." + PREVIOUS_ID)) return true;
			if (c.equals(JOB) || c.contains("." + JOB)) return true;
			if (c.equals(CREATION_DATE) || c.contains("." + CREATION_DATE)) return true;
			if (c.equals(RETRY_NB) || c.contains("." + RETRY_NB)) return true;
			if (c.equals(STATUS) || c.contains("." + STATUS)) return true;
		}
		return false;
	}

}
