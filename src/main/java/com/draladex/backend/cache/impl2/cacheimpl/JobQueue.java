/*
 * Keeps a first-in, first-out queue of serialized jobs as a doubly linked list in the content
 * provider's jobs table, where each row's previous and next id columns hold the string keys of its
 * neighbours and NULL_ID marks a missing neighbour. Rows whose status ordinal is below
 * ERROR_SERVER_GENERIC form the live chain; rows at or above it are parked outside the chain. A
 * second table records, per job key, the keys the job depends on and the server value each was
 * resolved to. Mutations build ContentProviderOperation lists under writeLock and apply them in
 * one applyBatch, so a link rewrite and its insert or delete go out together. Reads go through
 * getWrappedList into JobWrapper objects, and a head or tail lookup that finds nothing runs
 * checkEmptiness, which calls wipeEverythingAndCrash if live rows remain.
 */
package com.draladex.backend.cache.impl2.cacheimpl;

import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.os.RemoteException;

import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.JobStatusEnum;
import com.draladex.crashlytics.CrashlyticsHelper;
import com.draladex.provider.FamilySQLiteOpenHelper;
import com.draladex.provider.jobs.JobsColumns;
import com.draladex.provider.jobs.JobsContentValues;
import com.draladex.provider.jobs.JobsCursor;
import com.draladex.provider.jobs.JobsSelection;
import com.draladex.provider.jobsdepends.JobsdependsColumns;
import com.draladex.provider.jobsdepends.JobsdependsContentValues;
import com.draladex.provider.jobsdepends.JobsdependsCursor;
import com.draladex.provider.jobsdepends.JobsdependsSelection;
import com.draladex.util.log.Log;
import com.dranero.fiz.core.FizRuntimeException;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implementation of Job Queue. It is a linked list (double link) stored in a data store (sqlite).
 * It is used as jobs are stored in it, and retrieved from the head, one by one and handled in the
 * same order.
 * 
 * We have to store information per queue:
 * Head (NULL_ID means no head)
 * For each element :
 * - The next id
 * - The previous id
 * - The creation date
 * - The number of retry already done
 * - The status
 * - The serialized job
 */
class JobQueue {
	
	/** write lock */
	final private Object writeLock = new Object();
	
	/**
	 * Supplies the key factory that turns ICacheKey values into the strings stored in the key,
	 * link and dependency columns and back; its clearAll is also run when a consistency check
	 * fails.
	 */
	final private ICache cache;
	
	/**
	 * Sentinel stored in PREVIOUS_ID or NEXT_ID when there is no neighbour: the head carries it as
	 * previous, the tail as next, and clear writes it into both columns of parked rows.
	 */
	private static final String NULL_ID = "nullid1234DQFqsdgfi";
	
	/**
	 * Holds a loaded Job with the raw link ids of its row, so relinking code can address the
	 * neighbour rows by key without querying them again.
	 */
	private static class JobWrapper<T extends Serializable> {
		String previousId;
		String nextId;
		Job<T> job;
		@Override
		public String toString() {
			return "JobWrp{" +
					"pId='" + previousId + '\'' +
					", nId='" + nextId + '\'' +
					", job=" + job +
					'}';
		}
	}
	
	/**
	 * Source of the ContentResolver for every query and batch, and of the SQLite helper used by
	 * getSize.
	 */
	final private Context mContext;
	
	public JobQueue(final ICache pCache, final Context pContext) {
		mContext = pContext;
		cache = pCache;
	}
	
	/**
	 * Peek the head the queue.
	 * @return null if nothing in queue, the object otherwise.
	 */
	public <T extends Serializable> Job<T> peek() {
		// The head is the one live row whose previous id is the sentinel; the status test keeps
		// parked rows, which also carry sentinel links, out of the match.
		final String sel =
			       JobsColumns.STATUS + " < " + JobStatusEnum.ERROR_SERVER_GENERIC.ordinal() + 
			" AND " + JobsColumns.PREVIOUS_ID + " = '" + NULL_ID + "'";
		// Holding writeLock keeps writers from relinking rows between the head lookup and the
		// emptiness check.
		synchronized (writeLock) {
			// Loads payload and dependency map; more than one matching row goes to
			// wipeEverythingAndCrash inside getSingleWrapped.
			final JobWrapper<T> jw = getSingleWrapped(sel, null, true, true, true);
			if (jw == null) {
				// could be null because it was empty but also because there is no ok job
				// and so nothing to return
				// but if there is no ok job, it means it must be empty
				checkEmptiness();
			}
			return jw == null ? null : jw.job;
		}
	}
	
	

	/**
	 * Looks the row up by key whatever its status, so parked jobs are found too; no lock is taken,
	 * and a miss yields null.
	 */
	public <T extends Serializable> Job<T> get(final ICacheKey pKey, final boolean depenndingValues) {
		final String sel =
			JobsColumns.CLIENTMODIFID + " = ?";
		final String[] selArg = { cache.getKeyFactory().toString(pKey) };
		final JobWrapper<T> jw = getSingleWrapped(sel, selArg, true, true, depenndingValues);
		return jw == null ? null : jw.job;
	}

	/**
	 * Retrieves related jobs by their depending server value
	 * @param pServerId
	 * @param <T>
	 * @return all found jobs
	 */
	public <T extends Serializable> List<Job<T>> getByDependentValue(final ICacheKey pServerId) {
		// Only the owning job's key is read from the dependency table; the jobs themselves are
		// loaded in a second query.
		final String[] columnToReturn = new String[] {
				JobsdependsColumns.CLIENTMODIFID
		};
		// A job matches whether its dependency still holds the client key or has been resolved to
		// that value by updateServerValue, so the same string is bound to both placeholders.
		final String sel = JobsdependsColumns.USINGCLIENTMODIFID +" = ? OR " + JobsdependsColumns.VALUEFROMSERVER+ " = ?";

		final String[] selArg = new String[2];
		selArg[0] = selArg[1]  =  cache.getKeyFactory().toString(pServerId);
		
		Cursor query = mContext.getContentResolver().query(JobsdependsColumns.CONTENT_URI, columnToReturn, sel, selArg, null);
		// A null cursor from the resolver is turned into an exception rather than an empty result.
		if (query == null) { throw new FizRuntimeException("logdb obj get beug 16843240"); }
		JobsdependsCursor locCursor = new JobsdependsCursor(query);
		List<String> jobsKeys = new ArrayList<String>();
		try {
			while (locCursor.moveToNext()) {
				jobsKeys.add(locCursor.getClientmodifid());
			}
		} finally {
			locCursor.close();
		}

		// Returning early matters: with no keys the selection below would be empty and the jobs
		// query would match every row.
		if (jobsKeys.isEmpty())
		return Collections.emptyList();

		// One placeholder per key, joined with OR; for keys "a" and "b" the selection is
		// "CLIENTMODIFID = ? OR CLIENTMODIFID = ?" with arguments [a, b]. A job listed twice
		// simply adds a redundant clause.
		final StringBuilder sel2 = new StringBuilder();
		final List<String> selArgs = new ArrayList<String>();
		for (final String jobs : jobsKeys) {
			if (sel2.length() != 0) {
				sel2.append(" OR ");
			}
			sel2.append(JobsColumns.CLIENTMODIFID + " = ?");
			selArgs.add(jobs);
		}
		final String queryFront = sel2.toString();
		final String[] queryArgs = selArgs.toArray(new String[0]);

		// Jobs come back with payload and dependency map, in the order the provider returns them,
		// without taking writeLock.
		List<JobWrapper<T>> jwList = getWrappedList(queryFront, queryArgs, true, true);
		final List<Job<T>> ret = new ArrayList<Job<T>>();
		for (final JobWrapper<T> jw : jwList) {
			ret.add(jw.job);
		}
		return ret;
	}

	/**
	 * @param pClientModifIdsWanted
	 * @return the found jobs by their client modif id
	 */
	public <T extends Serializable> Map<ICacheKey, Job<T>> list(
			final List<ICacheKey> pClientModifIdsWanted, final boolean serializedObject,
			final boolean depenndingValues) {
		// Same reason as in getByDependentValue: an empty key list must not become an empty
		// selection that matches the whole table.
		if (pClientModifIdsWanted.isEmpty()) {
			return Collections.emptyMap();
		}
		final StringBuilder sel = new StringBuilder();
		final List<String> selArgs = new ArrayList<String>();
		for (final ICacheKey pKey : pClientModifIdsWanted) {
			final String sid = cache.getKeyFactory().toString(pKey);
			if (sel.length() != 0) {
				sel.append(" OR ");
			}
			sel.append(JobsColumns.CLIENTMODIFID + " = ?");
			selArgs.add(sid);
		}
		final String queryFront = sel.toString();
		final String[] queryArgs = selArgs.toArray(new String[0]);
		// The caller chooses whether the payload blob and the dependency map are loaded.
		List<JobWrapper<T>> jwList = getWrappedList(queryFront, queryArgs, serializedObject,
			depenndingValues);
		// Keyed by each job's own key, so several rows with one key would leave only the last one
		// read.
		final Map<ICacheKey, Job<T>> ret = new HashMap<ICacheKey, Job<T>>();
		for (final JobWrapper<T> jw : jwList) {
			ret.put(jw.job.getClientModifId(), jw.job);
		}
		return ret;
	}

	/**
	 * Retrieves related jobs by their dependent database values
	 * @param dependentsServerIds
	 * @param <T>
	 * @return a map of: {ServerId, List of matching Job}
	 */
	public <T extends Serializable> Map<ICacheKey, List<Job<T>>> listByDependentValue(final List<ICacheKey> dependentsServerIds) {
        // The joined key strings are used only in the error log written when a dependency row
        // matches none of the requested keys.
        StringBuilder logString = new StringBuilder();
        for (ICacheKey key : dependentsServerIds) {
            String sid = cache.getKeyFactory().toString(key);
            logString.append(sid + " , ");            
        }
        // Empty input is checked here, after the log string loop, and returns before any selection
        // is built.
        if (dependentsServerIds.isEmpty()) {
            return Collections.emptyMap();
        }

        final String[] columnToReturn = new String[] {
				JobsdependsColumns.CLIENTMODIFID,
				JobsdependsColumns.USINGCLIENTMODIFID,
				JobsdependsColumns.VALUEFROMSERVER
		};
        final StringBuilder sel = new StringBuilder();
        final List<String> selArgs = new ArrayList<String>();
        for (final ICacheKey pKey : dependentsServerIds) {
            final String sid = cache.getKeyFactory().toString(pKey);
            if (sel.length() != 0) {
                sel.append(" OR ");
            }
            // Each key adds two ORed clauses and is bound twice; for k1 and k2 the selection reads
            // "U = ? OR V = ? OR U = ? OR V = ?" with arguments [k1, k1, k2, k2].
            sel.append(JobsdependsColumns.USINGCLIENTMODIFID + " = ? OR " + JobsdependsColumns.VALUEFROMSERVER+ " = ?");
            selArgs.add(sid);
            selArgs.add(sid);
        }
        String whereClause = sel.toString();
        String[] whereArgs = selArgs.toArray(new String[0]);

        // obtain all linked jobs
        Map<ICacheKey, List<ICacheKey>> jobsKeys = new HashMap<ICacheKey, List<ICacheKey>>();
		Cursor query = mContext.getContentResolver().query(JobsdependsColumns.CONTENT_URI, columnToReturn, whereClause, whereArgs, null);
		if (query == null) { throw new FizRuntimeException("logdb obj get beug 16843240"); }
		JobsdependsCursor locCursor = new JobsdependsCursor(query);
        // Set of the requested keys, used to tell which of the row's two columns caused the match.
        Set<ICacheKey> linkObjectServerIds = new HashSet<ICacheKey>(dependentsServerIds);
		try {
			while (locCursor.moveToNext()) {
				String clientModifIdStr = locCursor.getClientmodifid();
				ICacheKey clientModifId = cache.getKeyFactory().fromString(clientModifIdStr);
				String usingClientModifIdStr = locCursor.getUsingclientmodifid();
				ICacheKey usingClientModifId = cache.getKeyFactory().fromString(usingClientModifIdStr);
				String valueFromServerStr = locCursor.getValuefromserver();
				ICacheKey valueFromServer = cache.getKeyFactory().fromString(valueFromServerStr);
                ICacheKey linkObject = null;
                if (linkObjectServerIds.contains(usingClientModifId)) {
                    linkObject = usingClientModifId;
                }
                // When both columns hold requested keys, this later check wins and the row is
                // filed under the server value.
                if (linkObjectServerIds.contains(valueFromServer)) {
                    linkObject  = valueFromServer;
                }
                // A row whose parsed keys match none of the requested ones is logged and skipped
                // instead of failing the whole lookup.
                if (linkObject == null) {
                    Log.e("Bug in the request, cannot find " + usingClientModifId + " or " + valueFromServer + " in " + dependentsServerIds + " in " + logString);
                    continue;
                }

                // Groups per job key the requested keys it matched; a job with two matching
                // dependency rows gets two entries here.
                List<ICacheKey> list = jobsKeys.get(clientModifId);
                if ( list == null) {
                    list = new ArrayList<ICacheKey>();
                    jobsKeys.put(clientModifId, list);
                }
                list.add(linkObject);
			}
		} finally {
			locCursor.close();
		}

		// obtain the linked jobs
		Map<ICacheKey, Job<T>> jobs = list(new ArrayList<ICacheKey>(jobsKeys.keySet()), true, true);

		// compute the result map of {linkedServerId, List of matches jobs}
		Map<ICacheKey, List<Job<T>>> resultJobs = new HashMap<ICacheKey, List<Job<T>>>();
		// Inverts the grouping; a job that depends on both requested keys A and B ends up in the
		// list for A and in the list for B. Dependency rows whose job row is gone produce no
		// entry.
		for (Job<T> job: jobs.values()) {
            List<ICacheKey> commonServerIds = jobsKeys.get(job.getClientModifId());
            for (ICacheKey linkedObjectKey : commonServerIds) {
                List<Job<T>> list = resultJobs.get(linkedObjectKey);
                if (list == null) {
                    list = new ArrayList<Job<T>>();
                    resultJobs.put(linkedObjectKey, list);
                }
                list.add(job);
            }
			
		}
		return resultJobs;
	}
	
	/**
	 * Removes a job only if it is parked: the status test leaves live rows, which are still linked
	 * into the chain, untouched.
	 */
	public void delete(final ICacheKey pKey) {
		final ArrayList<ContentProviderOperation> locOpes = new ArrayList<ContentProviderOperation>();
		String sel =
			       JobsColumns.STATUS + " >= " + JobStatusEnum.ERROR_SERVER_GENERIC.ordinal() + 	
			" AND " + JobsColumns.CLIENTMODIFID + " = ?";
		final String[] selArg = { cache.getKeyFactory().toString(pKey) };
		
		ContentProviderOperation newBuilder = ContentProviderOperation.newDelete(JobsColumns.CONTENT_URI)
    		.withSelection(sel, selArg)
    		.build();
		locOpes.add(newBuilder);
		
		// The key's dependency rows are deleted in the same batch as the job row.
		locOpes.add(deleteDependingServerValues(selArg[0]));
		

		try {
			// Both operations go in one applyBatch call; the checked provider exceptions are
			// rethrown unchecked.
			mContext.getContentResolver().applyBatch("com.draladex.provider", locOpes);
		} catch (RemoteException pE) {
			throw new RuntimeException("db operation failed", pE);
		} catch (OperationApplicationException pE) {
			throw new RuntimeException("db operation failed", pE);
		}
	}

	/**
	 * Updates the status and the retry number of a job.
	 */
	public void update(final ICacheKey pKey, final JobStatusEnum pStatus, final int pNewRetryNb) {
		// Writes only status and retry count, under no lock; the link columns stay as they are, so
		// the row keeps its place in the chain.
		final JobsSelection locSel = new JobsSelection();
		locSel.clientmodifid(cache.getKeyFactory().toString(pKey));
		final JobsContentValues locValues = new JobsContentValues();
		locValues.putStatus(pStatus.ordinal());
		locValues.putRetryNb(pNewRetryNb);

		locValues.update(mContext, locSel);
	}

	
	
	
	
	
	
	
	
	
	// -----------------------------------------------------------------------------------------------------------------------------
	// Technique
	// -----------------------------------------------------------------------------------------------------------------------------
	
	
	private <T extends Serializable> JobWrapper<T> getSingleWrapped(final String query, final String[] queryArgs,
			final boolean withObject, final boolean withDependingServerValues, final boolean checkEmptinessIfNothingFound) {
		// Returns null when nothing matches, optionally after checkEmptiness; more than one match
		// is treated as corruption.
		final List<JobWrapper<T>> queryResult;
		// The list is read and checked for emptiness under one hold of writeLock; the lock is
		// reentrant, so callers that already hold it may call this.
		synchronized (writeLock) {
			queryResult = getWrappedList(query, queryArgs, withObject, withDependingServerValues);
			if (queryResult == null) {
				return null;
			}
			if (queryResult.isEmpty()) {
				if (checkEmptinessIfNothingFound) {
					checkEmptiness();
				}
				return null;
			}
		}
		// wipeEverythingAndCrash schedules the crash and returns, so execution reaches get(0) and
		// hands back the first row.
		if (queryResult.size() != 1) {
			wipeEverythingAndCrash("jobqueue do not contains an unique result (size=" + queryResult.size() + ") for selection=" + query);
		}
		return queryResult.get(0);
	}

	private <T extends Serializable> List<JobWrapper<T>> getWrappedList(final String query, final String[] queryArgs,
		final boolean withObject, final boolean withDependingServerValues) {
		// Without the object the JOB blob column is left out of the projection, so head and tail
		// lookups do not read payloads.
		final String[] columnToReturn = withObject
			? new String[] {
				JobsColumns.CLIENTMODIFID,
				JobsColumns.PREVIOUS_ID,
				JobsColumns.NEXT_ID,
				JobsColumns.CREATION_DATE,
				JobsColumns.RETRY_NB,
				JobsColumns.STATUS,
				JobsColumns.JOB
			}
			: new String[] {
				JobsColumns.CLIENTMODIFID,
				JobsColumns.PREVIOUS_ID,
				JobsColumns.NEXT_ID,
				JobsColumns.CREATION_DATE,
				JobsColumns.RETRY_NB,
				JobsColumns.STATUS
			};

		Cursor query2 = mContext.getContentResolver().query(JobsColumns.CONTENT_URI, columnToReturn,
				query, queryArgs, null);
		// A null cursor from the resolver becomes an exception rather than an empty list.
		if (query2 == null) { throw new FizRuntimeException("logdb obj get beug 16843240"); }
    	JobsCursor locCursor = new JobsCursor(query2);

		final List<JobWrapper<T>> ret = new ArrayList<JobWrapper<T>>();
		try {
			while (locCursor.moveToNext()) {
				final byte[] serialized = withObject ? locCursor.getJob() : null;
				final String clientmodifid = locCursor.getClientmodifid();
				final ICacheKey clientModifId = cache.getKeyFactory().fromString(clientmodifid);
				final Long crdate = locCursor.getCreationDate();
				// The creation date is stored as epoch milliseconds, the value offer writes from
				// getTime().
				final Date creationDate = new Date(crdate.longValue());
				final int status = locCursor.getStatus();
				final int retryNb = locCursor.getRetryNb();
				final JobWrapper<T> jw = new JobWrapper<T>();
				jw.previousId = locCursor.getPreviousId();
				jw.nextId = locCursor.getNextId();

				final Map<ICacheKey, ICacheKey> dependingServerValues;
				if (withDependingServerValues) {
					// Runs one extra dependency query per row, so large result lists with
					// dependencies cost one query each.
					dependingServerValues = getDependingServerValues(clientmodifid);
				} else {
					dependingServerValues = null;
				}

				try {
					if (withObject) {
						// Building the job from the serialized bytes can throw IOException when
						// deserializing the payload.
						jw.job = new Job<T>(serialized,clientModifId, creationDate, retryNb, JobStatusEnum.fromOrdinal(status), dependingServerValues);
					} else {
						jw.job = new Job<T>(null, 0, clientModifId, creationDate, retryNb,  JobStatusEnum.fromOrdinal(status), dependingServerValues);
					}
					ret.add(jw);
				} catch (IOException e) {
					final String logStr = "Could not deserialize object in job queue because of exception e=" + e;
					Log.e(e, logStr);
					// kill the jobs queue
					clear(JobsColumns.CLIENTMODIFID+ " != ''", null);
					CrashlyticsHelper.get().log(logStr);
					CrashlyticsHelper.get().logException(new Exception(logStr, e));
					return new ArrayList<JobWrapper<T>>();
				} catch (Throwable e) {
					Log.e(e, "Could not deserialize object in job queue");
					// kill the jobs queue
					clear(JobsColumns.CLIENTMODIFID+ " != ''", null);
					throw FizRuntimeException.propagate(e);
				}

			}
		} finally {
			locCursor.close();
		}
		return ret;
	}

	/**
	 * @return the number of jobs matching the selection
	 */
	public int getSize(String query, String[] queryArgs) {
		// Counts rows straight from the SQLite database through the helper, with the table name
		// written out, rather than through the content provider; the long count is narrowed to
		// int.
		FamilySQLiteOpenHelper helper = FamilySQLiteOpenHelper.getInstance(mContext);
		SQLiteDatabase db = helper.getReadableDatabase();
		long queryNumEntries = DatabaseUtils.queryNumEntries(db, "jobs", query, queryArgs);
		return (int) queryNumEntries;
	}

	/**
	 * Reached when no live head or tail was found: live rows without a sentinel-linked end mean
	 * the chain is broken, and any such count triggers the wipe.
	 */
	private void checkEmptiness() {
		final String front = JobsColumns.STATUS + " < " + JobStatusEnum.ERROR_SERVER_GENERIC.ordinal();
		synchronized (writeLock) {
			final int size = getSize(front, null);
			if (size != 0) {
				wipeEverythingAndCrash("FULL QUEUE (size="+size+") ");
			}
		}
	}

	/**
	 * Logs a dump of every row, deletes live rows and all dependency rows, unlinks parked rows,
	 * then clears the cache and only afterwards raises the crash; the method itself returns
	 * normally.
	 */
	public void wipeEverythingAndCrash(String optionalErrorMsg) {
		final String front = JobsColumns.STATUS + " < " + JobStatusEnum.ERROR_SERVER_GENERIC.ordinal();
		final String back = JobsColumns.STATUS + " >= " + JobStatusEnum.ERROR_SERVER_GENERIC.ordinal();
		synchronized (writeLock) {
			StringBuilder sb = new StringBuilder(optionalErrorMsg);
			sb.append(" DUMP:\n ");
			// The live count is taken before the clear so the crash message reports how many live
			// rows were found.
			final int size = getSize(front, null);
			// Null projection and selection read every column of every row, parked ones included,
			// for the dump.
			JobsCursor locCursor = new JobsCursor(mContext.getContentResolver().query(
					JobsColumns.CONTENT_URI, null, null, null, null));
			try {
				while (locCursor.moveToNext()) {
					sb.append("Job: id="+locCursor.getId()+" key="+locCursor.getClientmodifid()+" next="+locCursor.getNextId()+" prev="+locCursor.getPreviousId()+" status="+locCursor.getStatus()+" creation="+locCursor.getCreationDate()+"\n");
				}
			} finally {
				locCursor.close();
			}
			final String sMsg = "Job Queue consistency check failed " + sb;
			Log.e(sMsg);
			// front deletes the live rows; back resets the parked rows' links to the sentinel so
			// they do not point at deleted rows.
			clear(front, back);

			RuntimeException runtimeException = new RuntimeException("Job Queue consistency check failed, I prefer to stop everything and crash."
					+ "size not empty but =" + size + "\n" + sb);

			// The crash runs only when the cache clear completes: it is reported, handed to the
			// main thread's uncaught exception handler, and then thrown from the callback.
			cache.clearAll().onComplete(() -> {
				//crash !
				CrashlyticsHelper.get().logException(runtimeException);
				Thread mainThread = Looper.getMainLooper().getThread();
				Thread.UncaughtExceptionHandler uncaughtExceptionHandler = mainThread.getUncaughtExceptionHandler();
				uncaughtExceptionHandler.uncaughtException(mainThread, runtimeException);
				throw runtimeException;
			});

		}
	}

	/**
	 * Selects every row whose key is not the empty string; no back selection is passed, so nothing
	 * is relinked.
	 */
	public void clearAll() {
		final String front = JobsColumns.CLIENTMODIFID + " != ''";
		clear(front, null);
	}

	/**
	 * Deletes the pFront rows, then all dependency rows, then, if pBack is given, sets both links
	 * of the pBack rows to the sentinel, all in one batch under writeLock.
	 */
	public void clear(final String pFront, final String pBack) {
		synchronized (writeLock) {
			final ArrayList<ContentProviderOperation> locOpes = new ArrayList<ContentProviderOperation>(2);

			final ContentProviderOperation newBuilder = ContentProviderOperation.newDelete(JobsColumns.CONTENT_URI)
				.withSelection(pFront, null)
				.build();
			locOpes.add(newBuilder);

			// The null selection here matches every dependency row, whatever pFront selects.
			final ContentProviderOperation newBuilder00 = ContentProviderOperation.newDelete(JobsdependsColumns.CONTENT_URI)
				.withSelection(null, null)
				.build();
			locOpes.add(newBuilder00);

			if (pBack != null) {
				// update back elements to NULL_ID, meaning end of queue
				final JobsContentValues sb = new JobsContentValues();
				sb.putNextId(NULL_ID);
				sb.putPreviousId(NULL_ID);
				final ContentProviderOperation newBuilder2 = ContentProviderOperation
					.newUpdate(JobsColumns.CONTENT_URI)
					.withValues(sb.values())
					.withSelection(pBack, null)
					.build();
				locOpes.add(newBuilder2);
			}
			try {
				mContext.getContentResolver().applyBatch("com.draladex.provider", locOpes);
			} catch (RemoteException pE) {
				throw new RuntimeException("db operation failed", pE);
			} catch (OperationApplicationException pE) {
				throw new RuntimeException("db operation failed", pE);
			}
		}
	}








	// ------------------------------------------------------------------------------------------------------------------------------
	// If head
	// ------------------------------------------------------------------------------------------------------------------------------


	/**
	 * If the job provided is at the head, remove it from the linked list.
	 * @param headClientModifId
	 * @return false if job not at head, true once it is removed from queue
	 */
	public <T extends Serializable> boolean removeIfHead(final ICacheKey headClientModifId) {
		// The head is loaded without payload or dependencies because only its key and next id are
		// used.
		final JobWrapper<T> head = getSingleWrapped(
				JobsColumns.STATUS +
				" < " +
				JobStatusEnum.ERROR_SERVER_GENERIC.ordinal() +
				" AND " +
				JobsColumns.PREVIOUS_ID +
				" = '" +
				NULL_ID +
				"'",
			null, false, false, true);
		// A key that is not the current head leaves the queue unchanged and yields false.
		if (head != null && head.job.getClientModifId().equals(headClientModifId)) {
			final ArrayList<ContentProviderOperation> locOpes = new ArrayList<ContentProviderOperation>();
			synchronized (writeLock) {
				// Example: for A, B, C, removing A queues B.previous = sentinel, then the delete
				// of A and its dependency rows, so B becomes the head once the batch applies.
				detachIfHeadInTransaction(head, locOpes);
				String sel = JobsColumns.CLIENTMODIFID + " = ?";
				final String[] selArg = new String[] { cache.getKeyFactory().toString(head.job.getClientModifId()) };
				final ContentProviderOperation newBuilder = ContentProviderOperation.newDelete(JobsColumns.CONTENT_URI)
					.withSelection(sel, selArg)
					.build();
				locOpes.add(newBuilder);
				
				locOpes.add(deleteDependingServerValues(  cache.getKeyFactory().toString(head.job.getClientModifId())  ));
				
				try {
					mContext.getContentResolver().applyBatch("com.draladex.provider", locOpes);
					return true;
				} catch (RemoteException pE) {
					throw new RuntimeException("db operation failed", pE);
				} catch (OperationApplicationException pE) {
					throw new RuntimeException("db operation failed", pE);
				}
			}
		} else {
			return false;
		}
	}


	/**
	 * If the job provided is at the head, remove it from the linked list and save its status.
	 * @param headClientModifId
	 * @return null if job not at head, job detached from queue otherwise
	 */
	public <T extends Serializable> Job<T> detachIfHead(final ICacheKey headClientModifId, final JobStatusEnum errorStatus) {
		// The new status must be an error ordinal so the row leaves the live selection that head
		// and tail lookups use.
		if (errorStatus.ordinal() < JobStatusEnum.ERROR_SERVER_GENERIC.ordinal()) {
			throw new IllegalArgumentException("error status is not error:"+errorStatus);
		}
		final JobWrapper<T> head = getSingleWrapped(
				JobsColumns.STATUS +
				" < " +
				JobStatusEnum.ERROR_SERVER_GENERIC.ordinal() +
				" AND " +
				JobsColumns.PREVIOUS_ID +
				" = '" +
				NULL_ID +
				"'",
			null, false, false, true);

		if (head != null && head.job.getClientModifId().equals(headClientModifId)) {
			final ArrayList<ContentProviderOperation> locOpes = new ArrayList<ContentProviderOperation>();
			synchronized (writeLock) {
				// The head's previous id is already the sentinel; setting next to the sentinel and
				// an error status turns the row into a parked row, with the successor relinked as
				// the new head.
				detachIfHeadInTransaction(head, locOpes);

				final JobsContentValues locValues = new JobsContentValues();
				locValues.putNextId(NULL_ID);
				locValues.putStatus(errorStatus.ordinal());
				String sel = JobsColumns.CLIENTMODIFID + " = ?";
				final String[] selArg = new String[] { cache.getKeyFactory().toString(headClientModifId) };
				final ContentProviderOperation newBuilder = ContentProviderOperation.newUpdate(JobsColumns.CONTENT_URI)
					.withValues(locValues.values())
					.withSelection(sel, selArg)
					.build();
				locOpes.add(newBuilder);

				try {
					mContext.getContentResolver().applyBatch("com.draladex.provider", locOpes);
				} catch (RemoteException pE) {
					throw new RuntimeException("db operation failed", pE);
				} catch (OperationApplicationException pE) {
					throw new RuntimeException("db operation failed", pE);
				}
			}
			// TOOD: won't dependencies keys of the previous job be removed?
			return head.job;
		} else {
			return null;
		}
	}



	/**
	 * @param head
	 * @param locOpes must not be null.
	 */
	private <T extends Serializable> void detachIfHeadInTransaction(final JobWrapper<T> head, final ArrayList<ContentProviderOperation> locOpes) {
		// A head that is also the tail has no successor to relink; otherwise the successor,
		// addressed by its stored key string, gets a sentinel previous id and becomes the head.
		if (!head.nextId.equals(NULL_ID)) {
			final JobsContentValues locValues2 = new JobsContentValues();
			locValues2.putPreviousId(NULL_ID);
			String sel2 = JobsColumns.CLIENTMODIFID + " = ?";
			final String[] selArg2 = new String[] { head.nextId };
			final ContentProviderOperation newBuilder2 = ContentProviderOperation.newUpdate(JobsColumns.CONTENT_URI)
				.withValues(locValues2.values())
				.withSelection(sel2, selArg2)
				.build();
			locOpes.add(newBuilder2);
		}
	}






	// ------------------------------------------------------------------------------------------------------------------------
	// DELETION
	// ------------------------------------------------------------------------------------------------------------------------

	public <T extends Serializable> void deleteFromQueue(final ICacheKey clientModifIdNoUse) {
		// Removes a live job from any position of the chain; a job in any status other than RETRY,
		// CREATED or RUNNING is refused with an exception.
		final String pClientModifIdDoneInput = cache.getKeyFactory().toString(clientModifIdNoUse);
		final JobWrapper<T> allWanted = getSingleWrapped(JobsColumns.CLIENTMODIFID + " = ?",
			new String[] { pClientModifIdDoneInput }, true, true, true);

		if (allWanted.job.getStatus() != JobStatusEnum.RETRY
				&& allWanted.job.getStatus()!= JobStatusEnum.CREATED
				&& allWanted.job.getStatus() != JobStatusEnum.RUNNING) {
			throw new RuntimeException("cannot delete job clientModifId=" + pClientModifIdDoneInput
					+ " it is in error or done");
		}
		
		final ArrayList<ContentProviderOperation> locOpes = new ArrayList<ContentProviderOperation>();

		synchronized (writeLock) {
			// Example: deleting B from A, B, C sets C.previous = A and A.next = C; if B is the
			// head, C.previous becomes the sentinel and no previous row is updated.
			if (!allWanted.nextId.equals(NULL_ID)) {
    			final JobsContentValues locValues = new JobsContentValues();
    			locValues.putPreviousId(allWanted.previousId);
    			String sel = JobsColumns.CLIENTMODIFID + " = ?";
    			final String[] selArg = new String[] { allWanted.nextId };
    			final ContentProviderOperation newBuilder = ContentProviderOperation
    				.newUpdate(JobsColumns.CONTENT_URI)
    				.withValues(locValues.values())
    				.withSelection(sel, selArg)
    				.build();
    			locOpes.add(newBuilder);
			}
			// Mirror of the step above: the predecessor takes over this row's next id, the
			// sentinel when the row was the tail.
			if (!allWanted.previousId.equals(NULL_ID)) {
				final JobsContentValues locValues = new JobsContentValues();
    			locValues.putNextId(allWanted.nextId);
    			String sel = JobsColumns.CLIENTMODIFID + " = ?";
    			final String[] selArg = new String[] { allWanted.previousId };
    			final ContentProviderOperation newBuilder = ContentProviderOperation
    				.newUpdate(JobsColumns.CONTENT_URI)
    				.withValues(locValues.values())
    				.withSelection(sel, selArg)
    				.build();
    			locOpes.add(newBuilder);
			}
			
			
			String sel = JobsColumns.CLIENTMODIFID + " = ?";
			final String[] selArg = new String[] { pClientModifIdDoneInput };
			final ContentProviderOperation newBuilder = ContentProviderOperation.newDelete(JobsColumns.CONTENT_URI)
				.withSelection(sel, selArg)
				.build();
			locOpes.add(newBuilder);
	
			// Builds the same dependency delete as deleteDependingServerValues, added to the batch
			// before it is applied.
			final JobsdependsSelection  locSelect = new JobsdependsSelection();
			locSelect.clientmodifid(pClientModifIdDoneInput);
			ContentProviderOperation newBuilder1 = ContentProviderOperation.newDelete(JobsdependsColumns.CONTENT_URI)
					.withSelection(locSelect.sel(), locSelect.args()).build();
			locOpes.add(newBuilder1);
			
	
			try {
				// Relinks, row delete and dependency delete are applied as one batch.
				mContext.getContentResolver().applyBatch(  "com.draladex.provider", locOpes);
			} catch (RemoteException pE) {
				throw new RuntimeException("db operation failed", pE);
			} catch (OperationApplicationException pE) {
				throw new RuntimeException("db operation failed", pE);
			}
		}
	}












	// ------------------------------------------------------------------------------------------------------------------------
	// RETRY
	// ------------------------------------------------------------------------------------------------------------------------

	/**
	 * It means we want to move the job to the tail.
	 * 
	 * @param clientModifIdDoneInput
	 */
	public <T extends Serializable> void reattachToTail(final ICacheKey clientModifIdDoneInput) {
		// The whole move runs under writeLock, including both lookups; a key that matches no row
		// returns silently, without the emptiness check.
		synchronized (writeLock) {
			// get job to be reattached
			final JobWrapper<T> reattach = getSingleWrapped(JobsColumns.CLIENTMODIFID + " = ?",
				new String[] { cache.getKeyFactory().toString(clientModifIdDoneInput) }, false, false, false);
			if (reattach == null) {
				return;
			} else if (reattach.job.getStatus().ordinal() < JobStatusEnum.ERROR_SERVER_GENERIC.ordinal()) {
				throw new RuntimeException("reattach only an errored job:" + reattach);
			} else {
				// ok, reattach, beware of and empty list
				final JobWrapper<T> tail = getSingleWrapped(
					JobsColumns.STATUS +
					" < " +
					JobStatusEnum.ERROR_SERVER_GENERIC.ordinal() +
					" AND " +
					JobsColumns.NEXT_ID +
					" = '" +
					NULL_ID +
					"' ",
					null, false, false, true);
				// No live tail: checkEmptiness crashes if live rows still exist, otherwise the job
				// becomes the only element.
				if (tail == null) {
					checkEmptiness();
				}
				final ArrayList<ContentProviderOperation> locOpes = new ArrayList<ContentProviderOperation>();
				final JobsSelection locSel = new JobsSelection();
				locSel.clientmodifid(cache.getKeyFactory().toString(clientModifIdDoneInput));
				// The job's row gets next = sentinel, previous = tail key or the sentinel, and
				// status RETRY, which puts it back in the live selection; its retry count is not
				// changed here.
				final ContentProviderOperation locOpe1 = ContentProviderOperation.newUpdate(JobsColumns.CONTENT_URI)
					.withValue(JobsColumns.NEXT_ID, NULL_ID)
					.withValue(
						JobsColumns.PREVIOUS_ID,
						tail == null ? NULL_ID : cache.getKeyFactory().toString(tail.job.getClientModifId()))
					.withValue(JobsColumns.STATUS, Integer.valueOf(JobStatusEnum.RETRY.ordinal()))
					.withSelection(locSel.sel(), locSel.args()).build();
				locOpes.add(locOpe1);
	
				// Example: live A, B plus parked X yields B.next = X, so the chain becomes A, B,
				// X.
				if (tail != null) {
					final JobsSelection locSel2 = new JobsSelection();
					locSel2.clientmodifid(cache.getKeyFactory().toString(tail.job.getClientModifId()));
					final ContentProviderOperation locOpe2 = ContentProviderOperation.newUpdate(JobsColumns.CONTENT_URI)
						.withValue(JobsColumns.NEXT_ID, cache.getKeyFactory().toString(clientModifIdDoneInput))
						.withSelection(locSel2.sel(), locSel2.args())
						.build();
					locOpes.add(locOpe2);
				}
				try {
					mContext.getContentResolver().applyBatch("com.draladex.provider", locOpes);
				} catch (RemoteException pE) {
					throw new RuntimeException("db operation failed", pE);
				} catch (OperationApplicationException pE) {
					throw new RuntimeException("db operation failed", pE);
				}
			}
		}
	}


	// ------------------------------------------------------------------------------------------------------------------------
	// INSERTION
	// ------------------------------------------------------------------------------------------------------------------------

	/**
	 * @param requested must not be null
	 */
	public <T extends Serializable> void offer(final Job<T> requested) {
		// Only CREATED jobs may be appended.
		if (requested.getStatus() != JobStatusEnum.CREATED) {
			throw new IllegalStateException("wrong status while creatin job:"+requested.getStatus());
		}
		synchronized (writeLock) {
			// The tail is the live row whose next id is the sentinel; on an empty queue the new
			// row gets sentinels on both sides and is head and tail at once.
			final JobWrapper<T> tail = getSingleWrapped(
					JobsColumns.STATUS +
					" < " +
					JobStatusEnum.ERROR_SERVER_GENERIC.ordinal() +
					" AND " +
					JobsColumns.NEXT_ID +
					" = '" +
					NULL_ID +
					"' ",
				null, false, false, true);
			if (tail == null) {
				// could be null because it was empty but also because there is no ok job
				// and so nothing to return
				// but if there is no ok job, it means it must be empty
				checkEmptiness();
			}
			final ArrayList<ContentProviderOperation> locOpes = new ArrayList<ContentProviderOperation>();

			final JobsContentValues locValues = new JobsContentValues();
			if (tail == null) {
				locValues.putPreviousId(NULL_ID);
			} else {
				locValues.putPreviousId(cache.getKeyFactory().toString(tail.job.getClientModifId()));
			}
			locValues.putClientmodifid(cache.getKeyFactory().toString(requested.getClientModifId()));
			locValues.putCreationDate(requested.getCreationDate().getTime());
			locValues.putNextId(NULL_ID);
			// The serialized payload is stored as the JOB blob that getWrappedList reads back.
			locValues.putJob(requested.getSerialized());
			locValues.putRetryNb(requested.getRetryNb());
			locValues.putStatus(requested.getStatusAsInt());
			final ContentProviderOperation newBuilder = ContentProviderOperation
				.newInsert(JobsColumns.CONTENT_URI)
				.withValues(locValues.values())
				.build();
			locOpes.add(newBuilder);
			
			//add depending values
			List<ContentProviderOperation> dependingOpe =  insertDependingServerValues( cache.getKeyFactory().toString(requested.getClientModifId()), requested.getDependingServerValues());
			// One dependency insert per entry of the job's map goes into the same batch as the job
			// row.
			locOpes.addAll(dependingOpe);
	
			// set the next_id field of the tail if the queue is not empty
			if (tail != null) {
				final JobsSelection locSel = new JobsSelection();
				locSel.clientmodifid(cache.getKeyFactory().toString(tail.job.getClientModifId()));
				final ContentProviderOperation newBuilder1 = ContentProviderOperation.newUpdate(JobsColumns.CONTENT_URI)
					.withValue(JobsColumns.NEXT_ID, cache.getKeyFactory().toString(requested.getClientModifId()))
					.withSelection(locSel.sel(), locSel.args())
					.build();
				locOpes.add(newBuilder1);
			}
	
			
			try {
				mContext.getContentResolver().applyBatch("com.draladex.provider", locOpes);
			} catch (RemoteException pE) {
				throw new RuntimeException("db operation failed", pE);
			} catch (OperationApplicationException pE) {
				throw new RuntimeException("db operation failed", pE);
			}
		}
	}


	// ------------------------------------------------------------------------------------------------------------------------
	// Server Value
	// ------------------------------------------------------------------------------------------------------------------------

	/**
	 * Update job a serverValue is dependent of.
	 * @param pClientModifId
	 * @param serverValue
	 */
	public void updateServerValue(final ICacheKey pClientModifId, final ICacheKey serverValue) {
		// Sets the server value on every dependency row whose using key equals pClientModifId, in
		// all jobs; a null value is stored as SQL NULL.
		synchronized (writeLock) {
			JobsdependsSelection locSelect = new JobsdependsSelection();
			locSelect.usingclientmodifid(cache.getKeyFactory().toString(pClientModifId));
			final JobsdependsContentValues locValues = new JobsdependsContentValues();
			if (serverValue == null) {
				locValues.putValuefromserverNull();
			} else {
				locValues.putValuefromserver(cache.getKeyFactory().toString(serverValue));
			}
			locValues.update(mContext, locSelect);
		}
	}

	/**
	 * Builds, without applying, one insert per map entry; a null value becomes SQL NULL, an empty
	 * map gives an empty list, and the map itself must not be null.
	 */
	private ArrayList<ContentProviderOperation> insertDependingServerValues(final String pClientModifIdDoneInput, final Map<ICacheKey,ICacheKey> pDependingServerValues) {
		final ArrayList<ContentProviderOperation> locOpes = new ArrayList<ContentProviderOperation>();
		for (final Map.Entry<ICacheKey, ICacheKey> entry : pDependingServerValues.entrySet()) {
			final JobsdependsContentValues locValues = new JobsdependsContentValues();
			locValues.putClientmodifid(pClientModifIdDoneInput);
			locValues.putUsingclientmodifid(cache.getKeyFactory().toString(entry.getKey()));
			if (entry.getValue() == null) {
				locValues.putValuefromserverNull();
			} else {
				locValues.putValuefromserver(cache.getKeyFactory().toString(entry.getValue()));
			}
			locOpes.add(ContentProviderOperation.newInsert(JobsdependsColumns.CONTENT_URI).withValues(locValues.values()).build());
		}
		return locOpes;
	}

	/**
	 * Maps each dependency's using key to its server value, both parsed by the key factory; two
	 * rows with the same using key keep the last one read.
	 */
	private Map<ICacheKey, ICacheKey> getDependingServerValues(final String pClientModifIdDoneInput) {
		final String[] columnToReturn = new String[] {
			JobsdependsColumns.USINGCLIENTMODIFID,
			JobsdependsColumns.VALUEFROMSERVER
		};
		final JobsdependsSelection  locSelect = new JobsdependsSelection();
		locSelect.clientmodifid(pClientModifIdDoneInput);
		
		final Map<ICacheKey, ICacheKey> ret = new HashMap<ICacheKey, ICacheKey>();


		final JobsdependsCursor locCursor = locSelect.query(mContext, columnToReturn);
		// A null cursor is turned into an exception that carries the job key.
		if (locCursor == null) {
			throw new FizRuntimeException("logdb obj get beug " + pClientModifIdDoneInput);
		}
		try {
    			while (locCursor.moveToNext()) {
    				ret.put(  cache.getKeyFactory().fromString(locCursor.getUsingclientmodifid()), cache.getKeyFactory().fromString(locCursor.getValuefromserver()));
    			}
		} finally {
			locCursor.close();
		}
		return ret;
	}

	
	/**
	 * Returns the delete operation for a job's dependency rows without running it, so callers can
	 * add it to their own batch.
	 */
	private ContentProviderOperation deleteDependingServerValues(final String pClientModifIdDoneInput) {
		final JobsdependsSelection  locSelect = new JobsdependsSelection();
		locSelect.clientmodifid(pClientModifIdDoneInput);
		ContentProviderOperation newBuilder1 = ContentProviderOperation.newDelete(JobsdependsColumns.CONTENT_URI)
				.withSelection(locSelect.sel(), locSelect.args()).build();
		return newBuilder1;
	}
}
