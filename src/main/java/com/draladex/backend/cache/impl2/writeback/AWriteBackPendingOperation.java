/*
 * Base for the server-side step that a queued write-back operation produces: it uses NETWORK cache
 * control, answers nothing from cache, and offers helpers that write the server's reply into the
 * cache and into a lazily made result. The update helper keeps the cached entry when more jobs are
 * still queued for its key. The create helper moves the entry from its temporary key to the server
 * key. The comment helper picks between the two for events, using the event's calendar list.
 */
package com.draladex.backend.cache.impl2.writeback;

import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.impl2.CacheControlBean;
import com.draladex.backend.cache.impl2.CacheEntry;
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper;
import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.JobStatusEnum;
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.backend.cache.impl2.cacheimpl.ACacheOperation;
import com.draladex.backend.cache.impl2.cacheimpl.Job;
import com.draladex.backend.cache.impl2.fwimpl.CacheKey;
import com.draladex.backend.cache.impl2.fwimpl.CacheObjectType;
import com.draladex.backend.cache.impl2.fwimpl.EventCreateOrUpdateOperation;
import com.draladex.backend.cache.impl2.fwimpl.NetworkCacheRunnableImpl;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.IEvent;

import java.io.Closeable;
import java.util.Comparator;

public abstract
		class
		AWriteBackPendingOperation<T, N extends Runnable & Closeable>
		extends
		ACacheOperation<T, CacheResult2MutableWrapper<T>, N> {

	protected CacheResult2MutableWrapper<T> result;

	public AWriteBackPendingOperation(final ICache<NetworkCacheRunnableImpl> cache, ICacheKey key, Comparator<T> comparator) {
		// Uses NETWORK cache control with the given comparator.
		super(key, new CacheControlBean<T>(CacheControl.NETWORK, comparator));
		result = null;
	}

	@Override
	public Class<AWriteBackPendingOperation> getCacheType() {
		return AWriteBackPendingOperation.class;
	}

	@Override
	public CacheResult2MutableWrapper<T> getResult() {
		if (result == null) {
			// Made once for this operation's key and reused, so every helper below sets its value
			// on the same wrapper.
			result = cache.newCacheResult(getKey());
		}
		return result;
	}

	public void impactCacheWhenUpdateOperationIsFinished(T bean, ICacheKey listKey) {
		impactCacheWhenUpdateOperationIsFinished(bean, getKey(), listKey, true);
	}

	public ICacheEntry<T> impactCacheWhenCommentOperationIsFinished(T bean, ICacheKey keyToUpdate, boolean impactResult, MetaId familyScope) {
		// Only events get list handling: calendarId falls back to the family calendar of
		// familyScope, and that calendar's list key is updated. A key that is still a client
		// modification id means the event was just created, so the entry moves to a server key
		// built from the bean's MetaId and the calendar id. Other beans update keyToUpdate with no
		// list key.
		if (bean instanceof IEvent) {
			MetaId calendarId = ((IEvent) bean).getCalendarId();
			if (calendarId == null) {
				calendarId = EventCreateOrUpdateOperation.Companion.getFamilyCalendarMetaId(familyScope.toString());
			}

			ICacheKey calendarListKey = EventCreateOrUpdateOperation.Companion.getEventListKey(familyScope.toString(),calendarId);
			if (keyToUpdate.isClientModifId()) {
				ICacheKey cacheKeyServer = CacheKey.newInList(getKey().getPartitionId(), CacheObjectType.EVENT, ((IHasMetaId) bean).getMetaId()
						.toString(), calendarId.toString());
				return impactCacheWhenCreateOperationIsFinished(bean, keyToUpdate, cacheKeyServer, calendarListKey);
			}
			return impactCacheWhenUpdateOperationIsFinished(bean, keyToUpdate, calendarListKey, impactResult);
		}
		return impactCacheWhenUpdateOperationIsFinished(bean, keyToUpdate, null, impactResult);
	}

	public <BEAN> ICacheEntry<T> impactCacheWhenUpdateOperationIsFinished(BEAN bean, ICacheKey keyToUpdate, ICacheKey listKey,
			boolean pushResultToUi) {
		ICacheEntry<T> existingCacheEntry = cache.getByKey(keyToUpdate);
		boolean pending = false;
		// A job still CREATED for this key holds a newer local change, so the server reply must
		// not overwrite it.
		for (Job job : (Iterable<Job>) cache.getWriteBackJob(keyToUpdate)) {
			if (job.getStatus() == JobStatusEnum.CREATED) {
				pending = true;
			}
		}
		ICacheEntry<T> result;
		if (pending) {
			//ignore this one and return current one
			result = existingCacheEntry;
		} else {
			result = cache.updateByEntry(existingCacheEntry, bean, listKey, false);

		}
		if (pushResultToUi) {
			// When pending, the existing entry is pushed even if it is null; otherwise only a
			// non-null update result is pushed.
			if (pending || result != null) {
				getResult().setWrapped(result);
			}
		}
		return result;
	}

	public ICacheEntry<T> impactCacheWhenCreateOperationIsFinished(T bean, ICacheKey newKey, ICacheKey listKey) {
		return impactCacheWhenCreateOperationIsFinished(bean, getKey(), newKey, listKey);
	}

	public ICacheEntry<T> impactCacheWhenCreateOperationIsFinished(T bean, ICacheKey previousKey, ICacheKey newKey, ICacheKey listKey) {
		// Deleting the old key first leaves no copy under the temporary key; the new entry gets
		// the current time and NO_OP state and status.
		this.cache.deleteByKey(previousKey);
		CacheEntry<T> entry = new CacheEntry<>(bean, newKey, System.currentTimeMillis(), null, WriteBackCacheStateEnum.NO_OP,
				WriteBackCacheStatusEnum.NO_OP);

		ICacheEntry<T> result = this.cache.updateByEntry(entry, listKey, false);
		// Unlike the update path, the result is always wrapped, even if null.
		getResult().setWrapped(result);
		return result;
	}

	@Override
	public boolean cacheStep() {
		// by default cache never return result
		return false;
	}

}
