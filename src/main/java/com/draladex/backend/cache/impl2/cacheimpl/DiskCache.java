/*
 * Keeps cache entries in two content-provider tables through the ContentResolver: one row per
 * object in the data table and one summary row per list in the data-list table, both keyed by
 * object type, family (partition) id and an object or list id. Reads turn rows back into
 * CacheEntry or CacheEntryList values. Writes skip rows that hold a pending write-back unless the
 * caller forces them. After most writes the owning Cache is told which key or list key changed.
 * Null key parts and null extras are stored as the NULL_VALUE_IN_DB sentinel, so every query
 * matches a null part with an equality test on that sentinel.
 */
package com.draladex.backend.cache.impl2.cacheimpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.draladex.backend.cache.impl2.CacheEntry;
import com.draladex.backend.cache.impl2.CacheEntryList;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheKeyFactory;
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.crashlytics.CrashlyticsHelper;
import com.draladex.provider.data.DataColumns;
import com.draladex.provider.data.DataContentValues;
import com.draladex.provider.data.DataCursor;
import com.draladex.provider.data.DataSelection;
import com.draladex.provider.datalist.DataListColumns;
import com.draladex.provider.datalist.DataListContentValues;
import com.draladex.provider.datalist.DataListCursor;
import com.draladex.provider.datalist.DataListSelection;
import com.draladex.util.log.Log;
import com.dranero.fiz.core.FizRuntimeException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DiskCache {

	//the null value equivalent in the database, to avoid some weird behaviours with null value in sql queries
	private static final String NULL_VALUE_IN_DB = "nv";

	/**
	 * Used only to reach the ContentResolver, which every query, insert, update and delete goes
	 * through.
	 */
	private final Context mContext;

	/**
	 * Told about changed keys after put, putAll, remove and the public removeList overloads; read
	 * paths and deleteAll never notify it.
	 */
	private final Cache cache;

	public DiskCache(Context context, Cache cache) {
		this.mContext = context;
		this.cache = cache;
	}

	/**
	 * A fetch date of 0 marks rows as stale. Data rows of the type are changed only when onlyLists
	 * is false, while the type's list rows are always changed.
	 */
	public void markAsStale(String objectType, boolean onlyLists) {
		Long fetchDate = 0L;
		if(!onlyLists) {
			DataContentValues updateValues = new DataContentValues();
			updateValues.putFetchDate(fetchDate);
			DataSelection whereObject = new DataSelection();
			whereObject.objectType(objectType);
			updateValues.update(mContext.getContentResolver(), whereObject);
		}
		DataListContentValues updateListValues = new DataListContentValues();
		updateListValues.putFetchDate(fetchDate);
		DataListSelection whereList = new DataListSelection();
		whereList.objectType(objectType);
		updateListValues.update(mContext.getContentResolver(), whereList);
	}

	/**
	 * Resets every list row whose state or status differs from NO_OP back to NO_OP on both
	 * columns. Data rows are left untouched.
	 */
	public void unsetAllListNotPending() {
		DataListContentValues updateListValues = new DataListContentValues();
		updateListValues.putWritebackstate(WriteBackCacheStateEnum.NO_OP.ordinal());
		updateListValues.putWritebackstatus(WriteBackCacheStatusEnum.NO_OP.ordinal());
		DataListSelection whereList = new DataListSelection();
		whereList.writebackstateNot(WriteBackCacheStateEnum.NO_OP.ordinal());
		whereList.or();
		whereList.writebackstatusNot(WriteBackCacheStatusEnum.NO_OP.ordinal());
		updateListValues.update(mContext.getContentResolver(), whereList);
	}

	/**
	 * The selection matches rows whose object_type is in the given list and whose writeBackState
	 * is not NO_OP. The result is a report string with one fragment per match, or null when
	 * nothing matched and no error occurred.
	 */
	public String checkAllObjectNotPending(List<String> excludeObjectType) {
		String ret = "";
		
		DataSelection selection = new DataSelection();
		// The given types are placed inside the selection, so only rows of these types are
		// reported.
		selection.objectType(excludeObjectType.toArray(new String[0]));
		selection.and();
		selection.openParen();
		selection.writebackstateNot(WriteBackCacheStateEnum.NO_OP.ordinal());
		selection.closeParen();
		
		String[] columns = new String[] {
 "object_type", "object_id", "object", "fetch_date", "list_id", "family_id", "extra", "writeBackState", 
				"writeBackStatus"
		};
		DataCursor cursor = selection.query(mContext.getContentResolver(), columns);
		try {
			while(cursor.moveToNext()) {
				if(ret == null){
					ret = "";
				}
				ret += "Object offending PENDING type="+cursor.getObjectType()+" id="+cursor.getObjectId()+" .. ";
			}
		} catch(Throwable t) {
			if(ret == null){
				ret = "";
			}
			ret += "Exception in checkAllObjectNotPending:"+t.getMessage();
			if(t.getStackTrace() != null && t.getStackTrace().length > 0){
				ret += " at line :"+t.getStackTrace()[0];
			}
			
		} finally {
			cursor.close();
		}
		// An empty report becomes null, so callers can tell "no offending rows" apart from a
		// message.
		if(ret != null && !"".equals(ret)){
			return ret;
	}
		return null;
	}

    /**
     * Reads only the first matching data row for the key. The row's list_id becomes the parent
     * list id of the returned key. A null cursor or no row gives null.
     */
    public <T> CacheEntry<T> get(ICacheKeyFactory mCacheKeyFactory, ICacheKey key) {
		String[] PROJECTION = new String[] {
 "object", "fetch_date", "list_id", "extra", "writeBackState", 
				"writeBackStatus"
		};

		List<String> args = new ArrayList<String>(3);
		args.add(key.getCacheUnitIdAsString());
		// Example: a key with unit "A", null partition and id "7" gives "object_type=? and
		// family_id= 'nv' and object_id=?" with args ["A","7"]. The sentinel goes straight into
		// the SQL because it is a fixed literal.
		String where = "object_type"+"=?";

		String clientId = key.getPartitionId();
		if(clientId != null) {
			args.add(clientId);
			where += " and "+"family_id"+"=?";
		} else {
			where += " and "+"family_id"+"= '"+NULL_VALUE_IN_DB+"'";
		}


		if(key.getIdAsString() != null) {
			where += " and "+"object_id"+"=?";
			args.add(key.getIdAsString());
		} else {
			where += " and "+"object_id"+"= '"+NULL_VALUE_IN_DB+"'";
		}

		String[] selArgs = args.toArray(new String[0]);
		Cursor cursor = mContext.getContentResolver().query(DataColumns.CONTENT_URI, PROJECTION, where, selArgs, null);
		if(cursor == null) {
			Log.d("logdb obj get beug "+key);
			return null;
		}
		try(DataCursor dataCursor = new DataCursor(cursor)) {
			if(dataCursor.moveToNext()) {
				byte[] blob = dataCursor.getObject();
				Long fetchDate = dataCursor.getFetchDate();
				String parentId = dataCursor.getListId();
				String extra = dataCursor.getExtra();
				
				// Sentinel values read back from the row are turned into null again, reversing
				// buildContentValueForInsert.
				extra = NULL_VALUE_IN_DB.equals(extra) ? null : extra;
				parentId = NULL_VALUE_IN_DB.equals(parentId) ? null : parentId;
				
				int wbState = dataCursor.getWritebackstate();
				int wbStatus = dataCursor.getWritebackstatus();
				// The key is rebuilt so that it carries the parent list id read from the row,
				// which the caller's key may not have.
				ICacheKey newKey = mCacheKeyFactory.newKey(key.getCacheUnitIdAsString(), key.getPartitionId(), key.getIdAsString(), parentId);
				try {
					return new CacheEntry<T>(blob, newKey, fetchDate, extra, WriteBackCacheStateEnum.fromOrdinal(wbState), WriteBackCacheStatusEnum.fromOrdinal(wbStatus));
				} catch (IOException e) {
					//this is a rather important exception, we want to remove the possibly wrong data from database
					String letter = "Could not deserialize object in db because of exception e="+e;
					Log.w(e, letter);
					// On a deserialization failure, removeList runs with force and no event, using
					// this object's own key. It deletes list and data rows whose list_id equals
					// this object's id. Null is then returned instead of throwing.
					removeList(mCacheKeyFactory, key, true, false);
					FizRuntimeException exc = new FizRuntimeException(letter, e);
					CrashlyticsHelper.get().log(letter);
					CrashlyticsHelper.get().logException(exc);
					return null;
				} catch(Throwable tr) {
					// Any other failure triggers the same forced removal, then the error is
					// rethrown wrapped as a runtime exception.
					removeList(mCacheKeyFactory, key, true, false);
					throw FizRuntimeException.propagate(tr);
				}
			} else {
				return null;
			}
		}
	}

	@SuppressWarnings("unchecked")
    public <TC, T extends TC, C extends Collection<T>> CacheEntryList<TC, T, C> getList(ICacheKeyFactory mCacheKeyFactory, ICacheKey key, Comparator<TC> comparator) {
		// The data rows are read first and then handed to the list-row read, which wraps them. A
		// deserialization failure gives null here, and that null is passed on as the value.
		ArrayList<CacheEntry<T>> value = getListDataObjectPartOnly(mCacheKeyFactory, key, null, null);
		CacheEntryList<TC, T, C> valueList = getDataListPartOnly(mCacheKeyFactory, key, comparator, value);
		// A missing list row means the list cannot be rebuilt, so any remaining data rows for the
		// list are deleted with force and no event.
		if(valueList == null) {
			//clean the list, this is also a BAD situation
			removeList(mCacheKeyFactory, key, true, false);
			return null;
		} else {
			return valueList;
		}
	}

	/**
	 * Collects every data row whose list_id equals the key's id. allwhere and allargs, when given,
	 * are put before the object_type condition, and their args come first in the same order.
	 */
	@SuppressWarnings("unchecked")
    private <TC, T extends TC> ArrayList<CacheEntry<T>> getListDataObjectPartOnly(ICacheKeyFactory mCacheKeyFactory, ICacheKey key,
			String allwhere, List<String> allargs) {
		String partitionId = key.getPartitionId();
		ArrayList<CacheEntry<T>> value = new ArrayList<CacheEntry<T>>();
		//read information from data part
		String[] PROJECTION = new String[] {
 "object", "fetch_date", "object_id", "extra", "writeBackState", 
				"writeBackStatus"
		};
		// Example: unit "A", partition "p", id "L1" with no prefix gives "object_type=? and
		// family_id=? and list_id=?" with args ["A","p","L1"].
		String WHERE_CLAUSE = (allwhere != null ? allwhere+" and " : "")+"object_type"+"=?";
		List<String> args = allargs != null ? new ArrayList<String>(allargs) : new ArrayList<String>(3);
		args.add(key.getCacheUnitIdAsString());
		if(partitionId != null) {
			WHERE_CLAUSE += " and "+"family_id"+"=?";
			args.add(partitionId);
		} else {
			WHERE_CLAUSE += " and "+"family_id"+"='"+NULL_VALUE_IN_DB+"'";
		}
		if(key.getIdAsString() != null) {
			WHERE_CLAUSE += " and "+"list_id"+"=?";
			args.add(key.getIdAsString());
		} else {
			WHERE_CLAUSE += " and "+"list_id"+"='"+NULL_VALUE_IN_DB+"'";
		}
		String[] selectionArgs = args.toArray(new String[args.size()]);
		Cursor cursor = mContext.getContentResolver().query(DataColumns.CONTENT_URI, PROJECTION, WHERE_CLAUSE, selectionArgs, null);
		if(cursor == null) {
			return null;
		}
		try(DataCursor dataCursor = new DataCursor(cursor)) {
			while(dataCursor.moveToNext()) {
				byte[] blob = dataCursor.getObject();
				Long fetchDate = dataCursor.getFetchDate();
				String objectId = dataCursor.getObjectId();
				String extra = dataCursor.getExtra();
				int wbState = dataCursor.getWritebackstate();
				int WBStatus = dataCursor.getWritebackstatus();
				
				objectId = NULL_VALUE_IN_DB.equals(objectId) ? null : objectId;
				extra = NULL_VALUE_IN_DB.equals(extra) ? null : extra;
				
				// Each entry's key uses the row's object_id as its id and the list key's id as its
				// parent list id.
				ICacheKey newKey = mCacheKeyFactory.newKey(key.getCacheUnitIdAsString(), key.getPartitionId(), objectId, key.getIdAsString());
				CacheEntry<T> entry = new CacheEntry<T>(blob, newKey, fetchDate, extra, WriteBackCacheStateEnum.fromOrdinal(wbState), WriteBackCacheStatusEnum.fromOrdinal(WBStatus));
				// A deserialized null value is treated like a deserialization failure. It is
				// thrown as IOException so the catch below deletes the whole list and returns null
				// rather than a partial list.
				if(entry.getValue() == null) {
					throw new IOException("encountered a null entry a list in the deserialization process for key="+newKey+", we clean everything because this is likely a bug in deserialization.");
				} else {
					value.add(entry);
				}
			}
		} catch (IOException e) {
			//this is a rather important exception, we want to remove the possibly wrong data from database
			String letter = "Could not deserialize object in db because of exception e="+e;
			Log.w(e, letter);
			removeList(mCacheKeyFactory, key, true, false);
			CrashlyticsHelper.get().log(letter);
			CrashlyticsHelper.get().logException(new FizRuntimeException(letter, e));
			return null;
		} catch(Throwable tr) {
			removeList(mCacheKeyFactory, key, true, false);
			throw FizRuntimeException.propagate(tr);
		}
		// An empty list with no error gives an empty ArrayList, not null.
		return value;
	}

    /**
     * Reads the list row for the key and wraps value in a CacheEntryList carrying that row's
     * metadata. Returns null when the cursor is null or no row matches.
     */
    private <TC, T extends TC, C extends Collection<T>> CacheEntryList<TC, T, C> getDataListPartOnly(ICacheKeyFactory mCacheKeyFactory, ICacheKey key, Comparator<TC> comparator, ArrayList<CacheEntry<T>> value) {
		String partitionId = key.getPartitionId();
		//read information from data list part
		String[] PROJECTION2 = new String[] {
 "fetch_date", "extra", "extra_long", "writeBackState", 
				"writeBackStatus"
		};
		String WHERE_CLAUSE2 = "object_type"+"=?";
		List<String> args2 = new ArrayList<String>(3);
		args2.add(key.getCacheUnitIdAsString());
		if(partitionId != null) {
			WHERE_CLAUSE2 += " and "+"family_id"+"=?";
			args2.add(partitionId);
		} else {
			WHERE_CLAUSE2 += " and "+"family_id"+"='"+NULL_VALUE_IN_DB+"'";
		}
		if(key.getIdAsString() != null) {
			WHERE_CLAUSE2 += " and "+"list_id"+"=?";
			args2.add(key.getIdAsString());
		} else {
			WHERE_CLAUSE2 += " and "+"list_id"+"='"+NULL_VALUE_IN_DB+"'";
		}
		String[] selectionArgs2 = args2.toArray(new String[args2.size()]);
		Cursor cursor2 = mContext.getContentResolver().query(DataListColumns.CONTENT_URI, PROJECTION2, WHERE_CLAUSE2, selectionArgs2, null);
		if(cursor2 == null) {
			return null;
		}
		// This cursor is closed in the finally below, since it is not in a try-with-resources
		// block.
		DataListCursor dataListCursor = new DataListCursor(cursor2);
		Long fetchDate = null;
		String extra = null;
		int wbState = 0;
		long extraLong = 0;
		int WBStatus = 0;
		int hasLine = 0;
		try {
			while(dataListCursor.moveToNext()) {
				// Only the first row is used. Further rows are logged as errors and their values
				// are ignored.
				if(hasLine == 0) {
					fetchDate = dataListCursor.getFetchDate();
					extra = dataListCursor.getExtra();
					extra = NULL_VALUE_IN_DB.equals(extra) ? null : extra;
					// A null extra_long column leaves extraLong at 0.
					Long exLLong = dataListCursor.getExtraLong();
					if(exLLong != null) {
						extraLong = (long) exLLong;
					}
					wbState = dataListCursor.getWritebackstate();
					WBStatus = dataListCursor.getWritebackstatus();
					hasLine = 1;
				} else {
					//a list from database should not contain more than 1 row
					Log.e("error, multiple row in datalist for "+key);
				}
			}
		} finally {
			dataListCursor.close();
		}
		// A list with no data rows but with a list row still gives a non-null result, so this
		// row's presence alone decides success.
		if(hasLine == 0) {
			return null;
		} else {
			return new CacheEntryList<TC, T, C>(key, value, fetchDate, comparator, true, extra, extraLong, WriteBackCacheStateEnum.fromOrdinal(wbState), WriteBackCacheStatusEnum.fromOrdinal(WBStatus));
		}
	}

	/**
	 * Null partition, id, parent list id and extra are written as the sentinel so they match the
	 * sentinel-based queries. The writeback enums are stored as ordinals, which fromOrdinal
	 * reverses on read.
	 */
	private <T> ContentValues buildContentValueForInsert(CacheEntry<T> value) {
		ICacheKey key = value.getKey();
		String partitionId = key.getPartitionId();
		ContentValues values = new ContentValues(6);
		values.put("family_id", partitionId==null?NULL_VALUE_IN_DB:partitionId);
		values.put("object_type", key.getCacheUnitIdAsString());
		values.put("object_id", key.getIdAsString()==null?NULL_VALUE_IN_DB:key.getIdAsString());
		values.put("list_id", key.getParentListIdAsString()==null?NULL_VALUE_IN_DB:key.getParentListIdAsString());


		values.put("writeBackState", value.getWriteBackState().ordinal());
		values.put("writeBackStatus", value.getWriteBackStatus().ordinal());
		values.put("fetch_date", value.getFetchDate());
		values.put("extra", value.getExtraInfo()==null?NULL_VALUE_IN_DB:value.getExtraInfo());
		values.put("object", value.getSerialized());
		return values;
	}

	/**
	 * Unless forceupdate is set, the current row is read first. When its status is not NO_OP, the
	 * call returns without writing or notifying. The comparator is not used here.
	 */
	public <TC, T extends TC> void put(ICacheKeyFactory mCacheKeyFactory, CacheEntry<T> value, Comparator<TC> comparator, boolean forceupdate) {
		ICacheKey key = value.getKey();
		if(!forceupdate) {
			CacheEntry<Object> existing = this.get(mCacheKeyFactory, key);
			if(existing != null && existing.getWriteBackStatus() != WriteBackCacheStatusEnum.NO_OP) {
				return;//dont overwrite the data with client modif inside
			}
		}
		// Written with insert and not update. What happens to an existing row with the same key
		// depends on the provider.
		ContentValues values = buildContentValueForInsert(value);
		mContext.getContentResolver().insert(DataColumns.CONTENT_URI, values);
		// Notifies the cache only after an actual write, so a skipped put raises no event.
		cache.onCacheEntryChanged(key);
	}

	@SuppressWarnings("unchecked")
	public <TC, T extends TC, C extends Collection<T>> void putAll(ICacheKeyFactory mCacheKeyFactory, CacheEntryList<TC, T, C> values, boolean forceupdate) {
		if(!values.getList().isEmpty()) {
			//we insert the data part by bulk before updating the list info in db
			Map<ICacheKey, CacheEntry<Object>> existingMap = null;
			// Without force, existing data rows of the list are loaded once into a map, so the
			// filter below needs no query per entry. A failed read yields an empty map.
			if(!forceupdate) {
				existingMap = new HashMap<ICacheKey, CacheEntry<Object>>();
				ArrayList<CacheEntry<T>> dataPart = this.getListDataObjectPartOnly(mCacheKeyFactory, values.getKey(), null, null);
				for (CacheEntry<T> cacheEntry : dataPart != null ? dataPart : new ArrayList<CacheEntry<T>>()) {
					existingMap.put(cacheEntry.getKey(), (CacheEntry<Object>) cacheEntry);
				}
			}

			List<ContentValues> listOfValues = new ArrayList<ContentValues>();

			//filtering step
			for (CacheEntry<T> entry : values.getList()) {
				// The lookup depends on ICacheKey equality between the caller's keys and the keys
				// rebuilt from the rows (unit, partition, object id, list id).
				ICacheKey key = entry.getKey();
				boolean skip = false;
				if(!forceupdate) {
					CacheEntry<Object> existing = existingMap != null ? existingMap.get(key) : null;
					//dont overwrite the data with client modif inside
					if(existing != null && existing.getWriteBackStatus() != WriteBackCacheStatusEnum.NO_OP) {
						skip = true;
					}
				}
				if(!skip) {
					ContentValues values2 = buildContentValueForInsert(entry);
					listOfValues.add(values2);
				}
			}
			// Example: three entries with one pending in the database give a single bulkInsert of
			// two rows; if all are pending, no insert is made.
			if(!listOfValues.isEmpty()) {
					ContentValues[] values3 = listOfValues.toArray(new ContentValues[listOfValues.size()]);
					mContext.getContentResolver().bulkInsert(DataColumns.CONTENT_URI, values3);
			}
		}
		// Runs even for an empty list, so an empty list still gets its list row with fetch date
		// and extras.
		updateListInfoIntoDb(mCacheKeyFactory, values, forceupdate);
		if(!values.getList().isEmpty()) {
			cache.onCacheListEntryChanged(values.getKey());
		}
	}

	/**
	 * Writes the list row. fetch_date and extra_long are always set, and the other columns depend
	 * on whether a row already exists.
	 */
	private <TC, T extends TC, C extends Collection<T>> void updateListInfoIntoDb(ICacheKeyFactory mCacheKeyFactory, CacheEntryList<TC, T, C> values, boolean forceupdate) {
		ICacheKey key = values.getKey();
		String partitionId = key.getPartitionId();
		ArrayList<CacheEntry<T>> dataPart2 = new ArrayList<CacheEntry<T>>();
		// An empty list is passed in because only the row's presence and its writeBackStatus are
		// needed.
		CacheEntryList<TC, T, C> existingL = this.getDataListPartOnly(mCacheKeyFactory, key, null, dataPart2);
		ContentValues values2 = new ContentValues(5);
		values2.put("fetch_date", values.getFetchDate());
		values2.put("extra_long", values.getExtraLong());
		//if the existing is null, we always insert the list part; otherwise we only update it when
		// forced or when the data in database has no pending write back
		if(existingL == null) {
			// A new row gets the sentinel for null extra and NO_OP for null state or status, so
			// every column is filled.
			values2.put("extra", values.getExtraInfo()==null? NULL_VALUE_IN_DB: values.getExtraInfo());
			values2.put("writeBackState", (values.getWriteBackState() == null ? WriteBackCacheStateEnum.NO_OP : values.getWriteBackState()).ordinal());
			values2.put("writeBackStatus", (values.getWriteBackStatus() == null ? WriteBackCacheStatusEnum.NO_OP : values.getWriteBackStatus()).ordinal());
			values2.put("family_id", partitionId==null?NULL_VALUE_IN_DB:partitionId);
			values2.put("object_type", key.getCacheUnitIdAsString());
			values2.put("list_id", key.getIdAsString()==null? NULL_VALUE_IN_DB: key.getIdAsString());
			mContext.getContentResolver().insert(DataListColumns.CONTENT_URI, values2);
		} else {
			// An existing row is changed only when forced or when its status is NO_OP, so a
			// pending row keeps all its values, fetch date included.
			if(forceupdate || existingL.getWriteBackStatus() == WriteBackCacheStatusEnum.NO_OP) {
				// A null extra, state or status leaves the column out of the update, so the stored
				// value is kept rather than cleared.
				if(values.getExtraInfo() != null) {
					values2.put("extra", values.getExtraInfo());
				}
				if(values.getWriteBackState() != null) {
					values2.put("writeBackState", values.getWriteBackState().ordinal());
				}
				if(values.getWriteBackStatus() != null) {
					values2.put("writeBackStatus", values.getWriteBackStatus().ordinal());
				}

				List<String> args1 = new ArrayList<String>(3);
				args1.add(key.getCacheUnitIdAsString());
				String WHERE_CLAUSE1 = "object_type"+"=?";
				if(partitionId != null) {
					WHERE_CLAUSE1 += " and "+"family_id"+"=?";
					args1.add(partitionId);
				} else {
					WHERE_CLAUSE1 += " and "+"family_id"+"='"+NULL_VALUE_IN_DB+"'";
				}

				if(key.getIdAsString() != null) {
					WHERE_CLAUSE1 += " and "+"list_id"+"=?";
					args1.add(key.getIdAsString());
				} else {
					WHERE_CLAUSE1 += " and "+"list_id"+"='"+NULL_VALUE_IN_DB+"'";
				}
				String[] selectionArgs = args1.toArray(new String[args1.size()]);
				mContext.getContentResolver().update(DataListColumns.CONTENT_URI, values2, WHERE_CLAUSE1, selectionArgs);
			}
		}
	}

	/**
	 * Deletes one data row by object id. Without force, client-modification keys are left alone
	 * and only rows with status NO_OP are deleted.
	 */
	public void remove(ICacheKeyFactory mCacheKeyFactory, ICacheKey key, boolean forceupdate) {
		if(!forceupdate && key.isClientModifId()) {
			//return and dont remove client modif data from db
			return;
		}

		List<String> args = new ArrayList<String>(3);
		args.add(key.getCacheUnitIdAsString());
		String WHERE_CLAUSE = "object_type"+"=?";
		String partitionId = key.getPartitionId();
		if(partitionId != null) {
			WHERE_CLAUSE += " and "+"family_id"+"=?";
			args.add(partitionId);
		} else {
			WHERE_CLAUSE += " and "+"family_id"+"='"+NULL_VALUE_IN_DB+"'";
		}

		if(key.getIdAsString() != null) {
			WHERE_CLAUSE += " and "+"object_id"+"=?";
			args.add(key.getIdAsString());
		} else {
			WHERE_CLAUSE += " and "+"object_id"+"='"+NULL_VALUE_IN_DB+"'";
		}
		if(!forceupdate) {
			WHERE_CLAUSE += " and "+"writeBackStatus" +" = "+WriteBackCacheStatusEnum.NO_OP.ordinal();
		}
		String[] selectionArgs = args.toArray(new String[args.size()]);
		mContext.getContentResolver().delete(DataColumns.CONTENT_URI, WHERE_CLAUSE, selectionArgs);
		// The key's parent list is notified, built from unit, partition and parent list id with a
		// null fourth part, because removing the object changes that list.
		ICacheKey listKey = mCacheKeyFactory.newKey(key.getCacheUnitIdAsString(), key.getPartitionId(), key.getParentListIdAsString(), null);
		cache.onCacheListEntryChanged(listKey);
	}

	/**
	 * Non-forced removal with an event: pending rows and client-modification list rows survive.
	 */
	public void removeList(ICacheKeyFactory mCacheKeyFactory, ICacheKey key) {
		removeList(mCacheKeyFactory, key, false);
	}


	/**
	 * Remove list from Database, with or without the forcedupdate part
	 */
	public void removeList(ICacheKeyFactory mCacheKeyFactory, ICacheKey key, boolean forceupdate) {
		removeList(mCacheKeyFactory, key, forceupdate, true);
	}

	/**
	 * Deletes the list row first and then the data rows that belong to the list. fireEvent is
	 * false when a read path cleans up bad data.
	 */
	private void removeList(ICacheKeyFactory mCacheKeyFactory, ICacheKey key, boolean forceupdate, boolean fireEvent) {
		deleteListFromDbDataListPart(key, forceupdate);
		deleteListFromDbDataPart(key, forceupdate);
		if(fireEvent) {
			cache.onCacheListEntryChanged(key);
		}
	}

	/**
	 * Without force, client-modification keys keep their list row entirely, and other keys lose it
	 * only when its status is NO_OP.
	 */
	protected void deleteListFromDbDataListPart(ICacheKey key, boolean forceupdate) {
		if(!forceupdate && key.isClientModifId()) {
			//return and dont remove client modif data from db
			return;
		}
		List<String> args1 = new ArrayList<String>(3);
		args1.add(key.getCacheUnitIdAsString());
		String WHERE_CLAUSE2 = "object_type"+"=?";
		String partitionId = key.getPartitionId();
		if(partitionId != null) {
			WHERE_CLAUSE2 += " and "+"family_id"+"=?";
			args1.add(partitionId);
		} else {
			WHERE_CLAUSE2 += " and "+"family_id"+"='"+NULL_VALUE_IN_DB+"'";
		}
		if(key.getIdAsString() != null) {
			WHERE_CLAUSE2 += " and "+"list_id"+"=?";
			args1.add(key.getIdAsString());
		} else {
			WHERE_CLAUSE2 += " and "+"list_id"+"='"+NULL_VALUE_IN_DB+"'";
		}
		if(!forceupdate) {
			WHERE_CLAUSE2 += " and "+"writeBackStatus" +" = "+WriteBackCacheStatusEnum.NO_OP.ordinal();
		}
		String[] selectionArgs1 = args1.toArray(new String[args1.size()]);
		mContext.getContentResolver().delete(DataListColumns.CONTENT_URI, WHERE_CLAUSE2, selectionArgs1);
	}

	/**
	 * Deletes the data rows whose list_id is the key's id. It has no isClientModifId check, so
	 * without force only the status filter below keeps pending rows.
	 */
	protected void deleteListFromDbDataPart(ICacheKey key, boolean forceupdate) {
		List<String> args2 = new ArrayList<String>(3);
		args2.add(key.getCacheUnitIdAsString());
		String WHERE_CLAUSE3 = "object_type"+"=?";
		String partitionId = key.getPartitionId();
		if(partitionId != null) {
			WHERE_CLAUSE3 += " and "+"family_id"+"=?";
			args2.add(partitionId);
		} else {
			WHERE_CLAUSE3 += " and "+"family_id"+"='"+NULL_VALUE_IN_DB+"'";
		}
		if(key.getIdAsString() != null) {
			WHERE_CLAUSE3 += " and "+"list_id"+"=?";
			args2.add(key.getIdAsString());
		} else {
			WHERE_CLAUSE3 += " and "+"list_id"+"='"+NULL_VALUE_IN_DB+"'";
		}
		if(!forceupdate) {
			WHERE_CLAUSE3 += " and "+"writeBackStatus" +" =  "+WriteBackCacheStatusEnum.NO_OP.ordinal();
		}
		String[] selectionArgs2 = args2.toArray(new String[args2.size()]);
		mContext.getContentResolver().delete(DataColumns.CONTENT_URI, WHERE_CLAUSE3, selectionArgs2);
	}

	/**
	 * Clears both tables regardless of write-back state and does not notify the cache.
	 */
	public void deleteAll() {
		Log.d("logdb deleteAll ");
		mContext.getContentResolver().delete(DataColumns.CONTENT_URI, null, null);
		mContext.getContentResolver().delete(DataListColumns.CONTENT_URI, null, null);
	}

}
