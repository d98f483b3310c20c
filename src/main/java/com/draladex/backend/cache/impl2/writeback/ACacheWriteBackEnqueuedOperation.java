package com.draladex.backend.cache.impl2.writeback;

import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.impl2.CacheEntry;
import com.draladex.backend.cache.impl2.CacheEntryList;
import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheEntryList;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheKeyFactory;
import com.draladex.backend.cache.impl2.IStorage;
import com.draladex.backend.cache.impl2.JobStatusEnum;
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.backend.cache.impl2.cacheimpl.Job;
import com.draladex.backend.cache.impl2.fwimpl.NetworkCacheRunnableImpl;
import com.dranero.fiz.api.common.MetaId;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 *
 * @param <T>
 *            type of the object (or list of objects) that an operation will get.
 * @param <R>
 *            type of the result to return from an operation.
 * @param <N>
 *            type of the network access request.
 */
public abstract
		class
		ACacheWriteBackEnqueuedOperation<T, R extends CacheResult<T>, N extends Runnable & Closeable>
		implements ICacheWriteBackEnqueuedOperation<T, R, N> {

	/**
	 * Transient, so not kept when the operation is serialized; onSuccess and executeOnSuccess
	 * therefore handle null.
	 */
	protected transient List<ISuccessCallback<R>> successCallbacks = new ArrayList<>();

	/**
	 * Transient like successCallbacks. Starts as a set but is recreated as a list when null;
	 * addProgressCallback checks contains to avoid duplicates either way.
	 */
	private transient Collection<IProgressCallback> callbacks = new HashSet<>();

	// 1L means 100%
	private long progress = 1L;

	// 1L means that we don't manage progress, or by default no weight given.
	private long weight = 1L;

	// 1L means 100%
	private long weightTare = 1L;

	/**
	 * Identifies this operation's own job, so clearCacheListPending can tell it from other jobs on
	 * the same list.
	 */
	public final ICacheKey clientModifIdKey;

	public final MetaId familyScope;

	public ACacheWriteBackEnqueuedOperation(ICacheKey cliendModifIdKey, MetaId familyScopeStr) {
		this.clientModifIdKey = cliendModifIdKey;
		this.familyScope = familyScopeStr;
	}

	@Override
	public void onSuccess(ISuccessCallback<R> cb) {
		if (this.successCallbacks == null) {
			this.successCallbacks = new ArrayList<>();
		}
		this.successCallbacks.add(cb);
	}

	@Override
	public void executeOnSuccess(R result) {
		if (this.successCallbacks != null) {
			for (ISuccessCallback<R> cb : this.successCallbacks) {
				cb.accept(result);
			}
		}
	}

	@Override
	public ICacheKey getClientModifIdKey() {
		return this.clientModifIdKey;
	}

	/**
	 * Returns null when the operation has no pending key, without reading storage.
	 */
	@Override
	public CacheEntry<T> getPendingCacheResult(ICacheKeyFactory cacheKeyFactory, final ICache<N> cache,
			Map<ICacheKey, ICacheKey> cache2serverKeyMap) {
		IStorage storage = cache.getStorage();
		ICacheKey pendingCacheKey = getPendingCacheKey(cacheKeyFactory, cache, cache2serverKeyMap);
		if (pendingCacheKey == null) {
			return null;
		}
		CacheEntry<T> result = storage.get(cacheKeyFactory, pendingCacheKey, null);
		return result;
	}

	public ICacheEntryList clearCacheListPending(
			ICache<NetworkCacheRunnableImpl> cache, ICacheKey listKey) {
		return clearCacheListPending(cache, listKey, true);
	}

	/**
	 * With resetDate true the stored fetch date becomes 0; with false the current fetch date is
	 * kept.
	 */
	protected <TC, T extends TC, C extends Collection<T>> ICacheEntryList<T, C> clearCacheListPending(
			ICache<NetworkCacheRunnableImpl> cache, ICacheKey listKey, boolean resetDate) {
		IStorage storage = cache.getStorage();
		ICacheKeyFactory cacheKeyFactory = cache.getKeyFactory();
		// detect if there are still pending operations
		boolean otherPending = false;
		// Any other job still in CREATED state keeps the list in its pending state.
		for (Job job : cache.getWriteBackJob(listKey)) {
			if (job.getStatus() == JobStatusEnum.CREATED && !Objects.equals(job.getClientModifId(), getClientModifIdKey())) {
				otherPending = true;
			}
		}
		ICacheEntryList<T, C> cacheEntry = cache.getListByKey(listKey);

		// Clearing writes an empty list with NO_OP state and status, so the cached items of that
		// list are dropped, not kept.
		if (!otherPending && cacheEntry != null) {
			if (cacheEntry.getWriteBackState() != WriteBackCacheStateEnum.NO_OP
					|| cacheEntry.getWriteBackStatus() != WriteBackCacheStatusEnum.NO_OP) {
				// no more pending operations, and cache list is in writeback
				// so clear it
				storage.putAll(
						cacheKeyFactory,
						new CacheEntryList<TC, T, C>(cacheEntry.getKey(), Collections.emptyList(),
								resetDate ? 0L : cacheEntry.getFetchDate(), null, false, cacheEntry.getExtraInfo(),
								cacheEntry.getExtraLong(), WriteBackCacheStateEnum.NO_OP,
								WriteBackCacheStatusEnum.NO_OP), true);
			}
		}
		return cacheEntry;
	}

	@Override
	public void addProgressCallback(IProgressCallback cb) {
		if (this.callbacks == null) {
			this.callbacks = new ArrayList<>();
		}
		synchronized (this.callbacks) {
			if (!this.callbacks.contains(cb)) {
				this.callbacks.add(cb);
			}
		}
	}

	@Override
	public void removeProgressCallback(IProgressCallback cb) {
		if (this.callbacks == null) {
			this.callbacks = new ArrayList<>();
		}
		synchronized (this.callbacks) {
			this.callbacks.remove(cb);
		}
	}

	@Override
	public void removeAllCallback() {
		if (this.callbacks == null) {
			this.callbacks = new ArrayList<>();
		}
		synchronized (this.callbacks) {
			this.callbacks.clear();
		}
	}

	/**
	 * The progress value is stored before listeners are notified.
	 */
	public void onProgressChanged(ICacheKey key, long progress) {
		this.progress = progress;
		if (this.callbacks == null) {
			this.callbacks = new ArrayList<>();
		}
		synchronized (this.callbacks) {
			for (IProgressCallback progressCallback : this.callbacks) {
				progressCallback.onProgressChanged(key, progress);
			}
		}
	}

	@Override
	public boolean isProgressSupported() {
		// A weight of 1 means progress is not managed; any other weight enables it.
		return this.weight != 1L;
	}

	@Override
	public long getCurrentProgress() {
		return this.progress;
	}

	@Override
	public long getWeight() {
		return this.weight;
	}

	public void setWeight(long weight) {
		this.weight = weight;
	}

	@Override
	public long getWeightTare() {
		return this.weightTare;
	}

	public void setWeightTare(long weightTare) {
		this.weightTare = weightTare;
	}

	@Override
	public boolean isBroadcastRefreshToUi() {
		return false;
	}

	@Override
	public boolean isCallRollbackInCaseOfError() {
		// we do this by default
		return true;
	}

	/**
	 * Return the key under which the pending operation will push a temporary result. This is used to give a possibility to the caller to show this
	 * temporary result to user (before the confirmation issue by the server).
	 *
	 * @param cacheKeyFactory
	 *            key factory.
	 * @param cache
	 *            cache which will be used as server cache.
	 * @param dependentKeys
	 * @return key under which the pending operation will push a temporary result.
	 */
	public abstract ICacheKey getPendingCacheKey(ICacheKeyFactory cacheKeyFactory, final ICache<N> cache,
			Map<ICacheKey, ICacheKey> dependentKeys);
}
