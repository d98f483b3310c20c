/*
 * Exposes four SQLite tables, data, data_list, jobs and jobsdepends, through content URIs under
 * one authority. Each table can be reached as a whole table or as a single row by numeric id. The
 * CRUD overrides pass straight to BaseContentProvider. This class supplies the database helper,
 * the MIME types and getQueryParams, which turns a URI plus the caller's selection into the table,
 * id column, default order and final where clause.
 */
package com.draladex.provider;

import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.draladex.provider.base.BaseContentProvider;
import com.draladex.provider.data.DataColumns;
import com.draladex.provider.datalist.DataListColumns;
import com.draladex.provider.jobs.JobsColumns;
import com.draladex.provider.jobsdepends.JobsdependsColumns;

/**
 * The content provider for DralaDex
 * 
 */
public class FamilyProvider extends BaseContentProvider {
	private static final String TAG = FamilyProvider.class.getSimpleName();

	private static final boolean DEBUG = false;

	/**
	 * CONTENT_URI_BASE is the content scheme followed by this authority; table paths are appended
	 * to it.
	 */
	public static final String AUTHORITY = "com.draladex.provider";
	public static final String CONTENT_URI_BASE = "content://" + AUTHORITY;

	/**
	 * Codes come in pairs: an even code for a table path, and the next odd code for the same path
	 * followed by a row id.
	 */
	private static final int URI_TYPE_DATA = 0;
	private static final int URI_TYPE_DATA_ID = 1;
	private static final int URI_TYPE_DATA_LIST = 2;
	private static final int URI_TYPE_DATA_LIST_ID = 3;
	private static final int URI_TYPE_JOBS = 4;
	private static final int URI_TYPE_JOBS_ID = 5;
	private static final int URI_TYPE_JOBSDEPENDS = 6;
	private static final int URI_TYPE_JOBSDEPENDS_ID = 7;
    
	/**
	 * Paths not registered here match as NO_MATCH, which getType turns into null and
	 * getQueryParams into an IllegalArgumentException. The '#' wildcard only matches a segment of
	 * digits, so 'jobs/abc' matches nothing.
	 */
	private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	static {
		URI_MATCHER.addURI(AUTHORITY, "data", URI_TYPE_DATA);
		URI_MATCHER.addURI(AUTHORITY, "data/#", URI_TYPE_DATA_ID);
		URI_MATCHER.addURI(AUTHORITY, "data_list", URI_TYPE_DATA_LIST);
		URI_MATCHER.addURI(AUTHORITY, "data_list/#", URI_TYPE_DATA_LIST_ID);
		URI_MATCHER.addURI(AUTHORITY, "jobs", URI_TYPE_JOBS);
		URI_MATCHER.addURI(AUTHORITY, "jobs/#", URI_TYPE_JOBS_ID);
		URI_MATCHER.addURI(AUTHORITY, "jobsdepends", URI_TYPE_JOBSDEPENDS);
		URI_MATCHER.addURI(AUTHORITY, "jobsdepends/#", URI_TYPE_JOBSDEPENDS_ID);
	}

	private static final String TYPE_CURSOR_ITEM = "vnd.android.cursor.item/";
	private static final String TYPE_CURSOR_DIR = "vnd.android.cursor.dir/";

	@Override
	protected boolean hasDebug() {
		return DEBUG;
	}	
	
	@Override
	protected SQLiteOpenHelper createSqLiteOpenHelper() {
		return FamilySQLiteOpenHelper.getInstance(getContext());
	}

	/**
	 * Directory types describe a URI for a whole table, and item types a URI ending in a row id;
	 * for example 'data/7' yields vnd.android.cursor.item/data and 'data' yields
	 * vnd.android.cursor.dir/data.
	 */
	@Override
	public String getType(Uri uri) {
		int match = URI_MATCHER.match(uri);
		switch (match) {
		case URI_TYPE_DATA:
			return TYPE_CURSOR_DIR + "data";
		case URI_TYPE_DATA_ID:
			return TYPE_CURSOR_ITEM + "data";
		case URI_TYPE_DATA_LIST:
			return TYPE_CURSOR_DIR + "data_list";
		case URI_TYPE_DATA_LIST_ID:
			return TYPE_CURSOR_ITEM + "data_list";
		case URI_TYPE_JOBS:
			return TYPE_CURSOR_DIR + "jobs";
		case URI_TYPE_JOBS_ID:
			return TYPE_CURSOR_ITEM + "jobs";
		case URI_TYPE_JOBSDEPENDS:
			return TYPE_CURSOR_DIR + "jobsdepends";
		case URI_TYPE_JOBSDEPENDS_ID:
			return TYPE_CURSOR_ITEM + "jobsdepends";
		default:
			return null;
		}
	}

	/**
	 * These overrides add no behaviour and pass every argument unchanged to the base provider.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return super.insert(uri, values);
	}

	@Override
	public int bulkInsert(Uri uri, ContentValues[] values) {
		return super.bulkInsert(uri, values);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return super.update(uri, values, selection, selectionArgs);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return super.delete(uri, selection, selectionArgs);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		return super.query(uri, projection, selection, selectionArgs, sortOrder);
	}
	
	/**
	 * Each table URI and its id URI share one case, since both read the same table; only the
	 * selection built below differs.
	 */
	@Override
	protected QueryParams getQueryParams(Uri uri, String selection, String[] projection) {
		QueryParams res = new QueryParams();
		String id = null;
		int matchedId = URI_MATCHER.match(uri);
		switch (matchedId) {
		case URI_TYPE_DATA:
		case URI_TYPE_DATA_ID:
			res.table = "data";
			res.idColumn = "_id";
			res.tablesWithJoins = "data";
			res.orderBy = DataColumns.DEFAULT_ORDER;
			break;
		case URI_TYPE_DATA_LIST:
		case URI_TYPE_DATA_LIST_ID:
			res.table = "data_list";
			res.idColumn = "_id";
			res.tablesWithJoins = "data_list";
			res.orderBy = DataListColumns.DEFAULT_ORDER;
			break;
		case URI_TYPE_JOBS:
		case URI_TYPE_JOBS_ID:
			res.table = "jobs";
			res.idColumn = "_id";
			res.tablesWithJoins = "jobs";
			res.orderBy = JobsColumns.DEFAULT_ORDER;
			break;
		case URI_TYPE_JOBSDEPENDS:
		case URI_TYPE_JOBSDEPENDS_ID:
			res.table = "jobsdepends";
			res.idColumn = "_id";
			res.tablesWithJoins = "jobsdepends";
			res.orderBy = JobsdependsColumns.DEFAULT_ORDER;
			break;
		default:
			throw new IllegalArgumentException("The uri '" + uri + "' is not supported by this ContentProvider");
		}

		// Only the four id codes take the last path segment as the row id. Table codes leave id
		// null, so the caller's selection passes through unchanged, even when it is null.
		switch (matchedId) {
		case URI_TYPE_DATA_ID:
		case URI_TYPE_DATA_LIST_ID:
		case URI_TYPE_JOBS_ID:
		case URI_TYPE_JOBSDEPENDS_ID:
			id = uri.getLastPathSegment();
		}
		// The id is concatenated into the SQL rather than bound as an argument, and it holds only
		// digits because of the '#' match. Example: 'jobs/42' with selection 'status=0' gives
		// 'jobs._id=42 and (status=0)'. The parentheses keep an OR in the caller's selection from
		// bypassing the id test.
		if (id != null) {
			if (selection != null) {
				res.selection = res.table + "." + res.idColumn + "=" + id + " and (" + selection + ")";
			} else {
				res.selection = res.table + "." + res.idColumn + "=" + id;
			}
		} else {
			res.selection = selection;
		}
		return res;
	}

}
