/*
 * Provides empty hook methods named for database creation, upgrade and open; each one does
 * nothing, so a subclass overrides only the steps it needs.
 */
package com.draladex.provider.base;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/**
 * Hook for {@link android.database.sqlite.SQLiteOpenHelper}.
 */
public class BaseSQLiteOpenHelperCallbacks {
	public void onPreCreate(Context context, SQLiteDatabase db) {}

	public void onPostCreate(Context context, SQLiteDatabase db) {}

	public void onUpgrade(final Context context, final SQLiteDatabase db, final int oldVersion, final int newVersion) {}

	public void onOpen(Context context, SQLiteDatabase db) {}
}
