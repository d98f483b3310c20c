package com.draladex.provider.base;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

/**
 * Values to insert or update in one table; the subclass adds one typed {@code putXxx} per column.
 */
public abstract class AbstractContentValues {
	protected final ContentValues mContentValues = new ContentValues();

	/**
	 * Returns the {@code uri} argument to pass to the {@code ContentResolver} methods.
	 */
	public abstract Uri uri();

	/**
	 * Returns the {@code ContentValues} wrapped by this object.
	 */
	public ContentValues values() {
		return mContentValues;
	}

	/**
	 * Updates the rows matching {@code where} (all rows if {@code null}); returns the number of rows updated.
	 */
	public int update(ContentResolver contentResolver, AbstractSelection<?> where) {
		return contentResolver.update(uri(), values(), where == null ? null : where.sel(), where == null ? null : where.args());
	}

	public int update(Context context, AbstractSelection<?> where) {
		return update(context.getContentResolver(), where);
	}
}
