/*
 * Supplies the lifecycle hooks for the family SQLite helper: open, pre-create and post-create only
 * log, and onUpgrade migrates the schema. Upgrades step through every version from oldVersion up
 * to newVersion, applying the case for the version being left. A database several versions behind
 * therefore replays each intermediate migration in order.
 */
package com.draladex.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.draladex.provider.base.BaseSQLiteOpenHelperCallbacks;
import com.draladex.util.log.Log;

/**
 * Helper to build the database to access SQLite
 * 
 */
public class FamilySQLiteOpenHelperCallbacks extends BaseSQLiteOpenHelperCallbacks {

	@Override
	public void onOpen(final Context context, final SQLiteDatabase db) {
		Log.d("onOpen");
	}

	@Override
	public void onPreCreate(final Context context, final SQLiteDatabase db) {
		Log.d("onPreCreate");
	}

	@Override
	public void onPostCreate(final Context context, final SQLiteDatabase db) {
		Log.d("onPostCreate");
	}

	@Override
	public void onUpgrade(final Context context, final SQLiteDatabase db, final int oldVersion, final int newVersion) {

		Log.d("Upgrading database from version " + oldVersion + " to "
				+ newVersion);

		//Upgrade one version at a time, from oldVersion up to newVersion
		int version = oldVersion;
		// Each pass applies the step that leaves the current version, and the loop never runs when
		// oldVersion is already at or above newVersion. Example: an upgrade from 3 to 6 runs case
		// 3 (nothing), then case 4, then case 5, and stops once version reaches 6.
		while (version < newVersion) {
			// Versions with no case, such as 0 or anything above 6, fall through the switch and
			// only advance the counter.
			switch (version) {
				case 1 : {
					// With 'on conflict replace', inserting a row whose family_id, object_type,
					// object_id and list_id match an existing row deletes the old row and keeps
					// the new one. Under SQLite rules NULL values never count as equal, so rows
					// with a NULL in any of these columns do not collide.
					db.execSQL("CREATE TABLE IF NOT EXISTS data ( "
					+"_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+"family_id TEXT, "
					+"object_type TEXT, "
					+"object_id TEXT, "
					+"fetch_date INTEGER, "
					+"object BLOB, "
					+"list_id TEXT, "
					+"extra TEXT, "
					+"writeBackState INTEGER, "
					+"writeBackStatus INTEGER "
					+", CONSTRAINT unique__family_id__object_type__object_id "
					+"unique ( family_id, object_type, object_id, list_id ) "
					+"on conflict replace "
					+");");
					break;
				}
				case 2 : {
					// data_list follows the same replace-on-conflict rule, keyed on family_id,
					// object_type and list_id.
					db.execSQL("CREATE TABLE IF NOT EXISTS data_list ( "
					+"_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+"family_id TEXT, "
					+"object_type TEXT, "
					+"fetch_date INTEGER, "
					+"list_id TEXT, "
					+"extra_long INTEGER, "
					+"extra TEXT, "
					+"writeBackState INTEGER, "
					+"writeBackStatus INTEGER "
					+", CONSTRAINT unique__family_id__object_type "
					+"unique ( family_id, object_type, list_id) "
					+"on conflict replace "
					+");");
					break;
				}
				case 3 : {
					//no changes since
					break;
				}
				// Drops data, data_list and event, then recreates data and data_list with the same
				// definitions as steps 1 and 2, discarding every cached row. The event table is
				// not recreated.
				case 4 : {
					db.execSQL("DROP TABLE data");
					db.execSQL("DROP TABLE data_list");
					db.execSQL("DROP TABLE event");
					db.execSQL("CREATE TABLE IF NOT EXISTS data ( "
					+"_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+"family_id TEXT, "
					+"object_type TEXT, "
					+"object_id TEXT, "
					+"fetch_date INTEGER, "
					+"object BLOB, "
					+"list_id TEXT, "
					+"extra TEXT, "
					+"writeBackState INTEGER, "
					+"writeBackStatus INTEGER "
					+", CONSTRAINT unique__family_id__object_type__object_id "
					+"unique ( family_id, object_type, object_id, list_id ) "
					+"on conflict replace "
					+");");
					db.execSQL("CREATE TABLE IF NOT EXISTS data_list ( "
					+"_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+"family_id TEXT, "
					+"object_type TEXT, "
					+"fetch_date INTEGER, "
					+"list_id TEXT, "
					+"extra_long INTEGER, "
					+"extra TEXT, "
					+"writeBackState INTEGER, "
					+"writeBackStatus INTEGER "
					+", CONSTRAINT unique__family_id__object_type "
					+"unique ( family_id, object_type, list_id) "
					+"on conflict replace "
					+");");
					break;
				}
				case 5 : {
					// Each drop is attempted on its own and any failure is swallowed, so a missing
					// table does not stop the rebuild that follows.
					for (String toRemove : new String[] { "data", "data_list", "jobs", "jobsdepends" }) {
						try {
							db.execSQL("DROP TABLE IF EXISTS " + toRemove);
						} catch (Exception eRemove) {
							//ignore
						}						
					}
					db.execSQL("CREATE TABLE IF NOT EXISTS data ( "
					+"_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+"family_id TEXT, "
					+"object_type TEXT, "
					+"object_id TEXT, "
					+"fetch_date INTEGER, "
					+"object BLOB, "
					+"list_id TEXT, "
					+"extra TEXT, "
					+"writeBackState INTEGER, "
					+"writeBackStatus INTEGER "
					+", CONSTRAINT unique__family_id__object_type__object_id "
					+"unique ( family_id, object_type, object_id, list_id ) "
					+"on conflict replace "
					+");");
					db.execSQL("CREATE TABLE IF NOT EXISTS data_list ( "
					+"_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+"family_id TEXT, "
					+"object_type TEXT, "
					+"fetch_date INTEGER, "
					+"list_id TEXT, "
					+"extra_long INTEGER, "
					+"extra TEXT, "
					+"writeBackState INTEGER, "
					+"writeBackStatus INTEGER "
					+", CONSTRAINT unique__family_id__object_type "
					+"unique ( family_id, object_type, list_id) "
					+"on conflict replace "
					+");");
					// Unlike the cache tables, jobs rejects a duplicate clientModifId with
					// rollback, which undoes the current transaction instead of replacing the
					// earlier job.
					db.execSQL("CREATE TABLE IF NOT EXISTS jobs ( "
					+"_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+"clientModifId TEXT NOT NULL, "
					+"next_id TEXT NOT NULL, "
					+"previous_id TEXT NOT NULL, "
					+"job BLOB NOT NULL, "
					+"creation_date INTEGER NOT NULL, "
					+"retry_nb INTEGER NOT NULL, "
					+"status INTEGER NOT NULL "
					+", CONSTRAINT clientModifId "
					+"unique ( clientModifId) "
					+"on conflict rollback "
					+");");
					db.execSQL("CREATE INDEX IDX_JOBS_CLIENTMODIFID "
					+" ON jobs ( clientModifId "
					+");");
					// jobsdepends has no uniqueness constraint. Its two indexes let rows be found
					// by either clientModifId or usingClientModifId without a full table scan.
					db.execSQL("CREATE TABLE IF NOT EXISTS jobsdepends ( "
					+"_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+"clientModifId TEXT NOT NULL, "
					+"usingClientModifId TEXT NOT NULL, "
					+"valueFromServer TEXT  "
					+");");
					db.execSQL("CREATE INDEX IDX_JOBSDEPENDS_CLIENTMODIFID "
					+" ON jobsdepends ( clientModifId "
					+");");
					db.execSQL("CREATE INDEX IDX_JOBSDEPENDS_USINGCLIENTMODIFID "
					+" ON jobsdepends ( usingClientModifId "
					+");");
					break;
				}
				// Step 6 changes nothing; it only lets the counter move on.
				case 6 : {
					
					break;
				}
			}
			// The counter advances after every case, including the empty ones, so the loop always
			// reaches newVersion and ends.
			version ++;
		}
	}
	
	
}
