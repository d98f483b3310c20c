package com.draladex.provider;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.DefaultDatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.draladex.util.log.Log;

/**
 * The SQLite database behind {@link FamilyProvider}: tables {@code data}, {@code data_list}, {@code jobs} and
 * {@code jobsdepends}. A new database gets the current schema at once; older ones are brought up to date one step
 * at a time by {@link FamilySQLiteOpenHelperCallbacks#onUpgrade}.
 */
public class FamilySQLiteOpenHelper extends SQLiteOpenHelper {

	public static final String DATABASE_FILE_NAME = "family.db";
	private static final int DATABASE_VERSION = 7;
	private static FamilySQLiteOpenHelper sInstance;
	private final Context mContext;
	private final FamilySQLiteOpenHelperCallbacks mOpenHelperCallbacks;

	// @formatter:off
	public static final String SQL_CREATE_TABLE_DATA = "CREATE TABLE IF NOT EXISTS data ( "
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "family_id TEXT, "
			+ "object_type TEXT, "
			+ "object_id TEXT, "
			+ "fetch_date INTEGER, "
			+ "object BLOB, "
			+ "list_id TEXT, "
			+ "extra TEXT, "
			+ "writeBackState INTEGER, "
			+ "writeBackStatus INTEGER "
			+ ", CONSTRAINT unique__family_id__object_type__object_id "
			+ "unique ( family_id, object_type, object_id, list_id ) "
			+ "on conflict replace "
			+ ");";

	public static final String SQL_CREATE_TABLE_DATA_LIST = "CREATE TABLE IF NOT EXISTS data_list ( "
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "family_id TEXT, "
			+ "object_type TEXT, "
			+ "fetch_date INTEGER, "
			+ "list_id TEXT, "
			+ "extra_long INTEGER, "
			+ "extra TEXT, "
			+ "writeBackState INTEGER, "
			+ "writeBackStatus INTEGER "
			+ ", CONSTRAINT unique__family_id__object_type "
			+ "unique ( family_id, object_type, list_id) "
			+ "on conflict replace "
			+ ");";

	public static final String SQL_CREATE_TABLE_JOBS = "CREATE TABLE IF NOT EXISTS jobs ( "
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "clientModifId TEXT NOT NULL, "
			+ "next_id TEXT NOT NULL, "
			+ "previous_id TEXT NOT NULL, "
			+ "job BLOB NOT NULL, "
			+ "creation_date INTEGER NOT NULL, "
			+ "retry_nb INTEGER NOT NULL, "
			+ "status INTEGER NOT NULL "
			+ ", CONSTRAINT clientModifId "
			+ "unique ( clientModifId) "
			+ "on conflict rollback "
			+ ");";

	public static final String SQL_CREATE_INDEX_JOBS_CLIENTMODIFID = "CREATE INDEX IDX_JOBS_CLIENTMODIFID "
			+ " ON jobs ( clientModifId "
			+ ");";

	public static final String SQL_CREATE_TABLE_JOBSDEPENDS = "CREATE TABLE IF NOT EXISTS jobsdepends ( "
			+ "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
			+ "clientModifId TEXT NOT NULL, "
			+ "usingClientModifId TEXT NOT NULL, "
			+ "valueFromServer TEXT  "
			+ ");";

	public static final String SQL_CREATE_INDEX_JOBSDEPENDS_CLIENTMODIFID = "CREATE INDEX IDX_JOBSDEPENDS_CLIENTMODIFID "
			+ " ON jobsdepends ( clientModifId "
			+ ");";

	public static final String SQL_CREATE_INDEX_JOBSDEPENDS_USINGCLIENTMODIFID = "CREATE INDEX IDX_JOBSDEPENDS_USINGCLIENTMODIFID "
			+ " ON jobsdepends ( usingClientModifId "
			+ ");";
	// @formatter:on

	/**
	 * One helper (and one connection pool) per process, on the application context.
	 */
	public static synchronized FamilySQLiteOpenHelper getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new FamilySQLiteOpenHelper(context.getApplicationContext(), new DefaultDatabaseErrorHandler());
		}
		return sInstance;
	}

	private FamilySQLiteOpenHelper(Context context, DatabaseErrorHandler errorHandler) {
		super(context, DATABASE_FILE_NAME, null, DATABASE_VERSION, errorHandler);
		mContext = context;
		mOpenHelperCallbacks = new FamilySQLiteOpenHelperCallbacks();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d("onCreate");
		mOpenHelperCallbacks.onPreCreate(mContext, db);
		db.execSQL(SQL_CREATE_TABLE_DATA);
		db.execSQL(SQL_CREATE_TABLE_DATA_LIST);
		db.execSQL(SQL_CREATE_TABLE_JOBS);
		db.execSQL(SQL_CREATE_INDEX_JOBS_CLIENTMODIFID);
		db.execSQL(SQL_CREATE_TABLE_JOBSDEPENDS);
		db.execSQL(SQL_CREATE_INDEX_JOBSDEPENDS_CLIENTMODIFID);
		db.execSQL(SQL_CREATE_INDEX_JOBSDEPENDS_USINGCLIENTMODIFID);
		mOpenHelperCallbacks.onPostCreate(mContext, db);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		super.onOpen(db);
		mOpenHelperCallbacks.onOpen(mContext, db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		mOpenHelperCallbacks.onUpgrade(mContext, db, oldVersion, newVersion);
	}
}
