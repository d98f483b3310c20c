package com.draladex.backend.cache.impl2.writeback;

import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheKeyFactory;
import com.draladex.backend.cache.impl2.IStorage;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation.ISuccessCallback;
import com.dranero.fiz.api.common.MetaId;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

/**
 * Generic base class for write-back operations.
 *
 * @param <T>
 *            type of the object (or list of objects) that an operation will get.
 * @param <R>
 *            type of the result to return from an operation.
 * @param <N>
 *            type of the network access request.
 */
public abstract class ACacheWriteBackOperation<T, R extends CacheResult<T>, N extends Runnable & Closeable>
		implements ICacheWriteBackOperation<T, R, N> {


	/** current storage for cache. */
	protected IStorage storage;

	/** Timeout for caching. */
	protected long cachingTimeout;

	/** key that contain the modification identifier generated when this operation was generated. */
	protected ICacheKey clientModifIdKey;

	/** cache used for caching. */
	protected ICache<N> writeBackCache;

	/** A list of action to execute when the operation have been executed successfully on the server. */
	protected final List<ISuccessCallback<R>> successCallbacks = new ArrayList<>();

	/**
	 * Final and set in the constructor, so it is available before registerRequest runs.
	 */
	protected final ICacheKeyFactory cacheKeyFactory;

	protected final MetaId familyScope;

	/**
	 * The scope string is parsed once here and shared through familyScope.
	 */
	public ACacheWriteBackOperation(ICacheKeyFactory cacheKeyFactory, String familyScopeStr) {
		this.cacheKeyFactory = cacheKeyFactory;
		this.familyScope = MetaId.parse(familyScopeStr, false);
	}

	/**
	 * Must run before subclasses use writeBackCache or storage; subclass getResult implementations
	 * depend on it.
	 */
	@Override
	public R registerRequest(ICache<N> writeBackCache, long cachingTimeout) {
		this.cachingTimeout = cachingTimeout;
		this.writeBackCache = writeBackCache;
		this.storage = writeBackCache.getStorage();
		return getResult();
	}

	@Override
	public ICacheKey getClientModifIdKey() {
		return this.clientModifIdKey;
	}

	/**
	 * successCallbacks is final and initialised, so no null check is needed, unlike the enqueued
	 * operation.
	 */
	public void onSuccess(ISuccessCallback<R> cb) {
		this.successCallbacks.add(cb);
	}

	@Override
	public List<ISuccessCallback<R>> getSuccessCallbacks() {
		return this.successCallbacks;
	}

	@Override
	public String toString() {
		return "WriteBackOp(" + getClass().getName() + ") {" + "clientModifIdKey=" + this.clientModifIdKey + '}';
	}
}
