/*
 * Pairs one IWriteBackObserver with the cache keys it wants refresh notices for;
 * WriteBackUIManager reads the keys when the observer is registered, so addKey must be called
 * before registration.
 */
package com.draladex.backend.cache.impl2.cacheimpl;

import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.IWriteBackObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * {@link WriteBackUIManager}
 *
 */
public class WriteBackUIObserver {

	/**
	 * Duplicate keys are kept here; the manager's per-key map stores the observer once per key.
	 */
	private final List<ICacheKey> keys = new ArrayList<>();
	private final IWriteBackObserver writeBackObserver;

	WriteBackUIObserver(IWriteBackObserver writeBackObserver) {
		this.writeBackObserver = writeBackObserver;
	}

	public IWriteBackObserver getWriteBackObserver() {
		return writeBackObserver;
	}

	public List<ICacheKey> getKeys() {
		return keys;
	}

	public void addKey(ICacheKey writeBackUIKey) {
		keys.add(writeBackUIKey);
	}

	@Override
	public String toString() {
		return "WriteBackUIObserver{" +
			"writeBackObserver=" + writeBackObserver +
			", keys=" + keys +
			'}';
	}
}
