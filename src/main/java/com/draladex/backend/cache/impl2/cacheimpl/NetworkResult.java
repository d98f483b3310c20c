package com.draladex.backend.cache.impl2.cacheimpl;

import com.draladex.backend.cache.impl2.ICacheKey;

import java.io.Serializable;

/**
 * For the network interface part: this is an object to store all information received by the network DataEngine.
 *
 * @param <T> type value to update, this is the WS bean
 */
public class NetworkResult<T> implements Serializable {

	/**
	 * Flags are stored independently; nothing here prevents deleteItemFromCache and
	 * justUpdateMetaData from both being true.
	 */
	protected final T value;
	private final ICacheKey id;
	private final long fetchDate;
	private final String extra;
	private final boolean deleteItemFromCache;
	private final long extraLong;
	private final boolean justUpdateMetaData;

	/**
	 * Argument order differs from field order: extraLong comes before the two boolean flags.
	 */
	public NetworkResult(ICacheKey id, T newValue, long fetchDate, String extra, long extraLong, boolean deleteItemFromCache, boolean justUpdateMetaData) {
		this.value = newValue;
		this.id = id;
		this.fetchDate = fetchDate;
		this.extra = extra;
		this.deleteItemFromCache = deleteItemFromCache;
		this.extraLong = extraLong;
		this.justUpdateMetaData = justUpdateMetaData;
	}

	public ICacheKey getId() {
		return id;
	}

	public T getValue() {
		return value;
	}

	public String getExtra() {
		return extra;
	}

	public long getFetchDate() {
		return fetchDate;
	}

	public long getExtraLong() {
		return extraLong;
	}

	public boolean isDeleteItemFromCache() {
		return deleteItemFromCache;
	}

	public boolean isJustUpdateMetaData() {
		return justUpdateMetaData;
	}
}
