/*
 * Sends write-back job results to UI observers registered per cache key. It keeps a map from each
 * key to a map keyed by IWriteBackObserver, so registering the same observer again under a key
 * replaces its earlier entry. On a job failure, or on a success whose operation asks for a
 * broadcast, requestRefresh picks observers by cache unit and lifecycle state and notifies them
 * outside the lock. As a lifecycle observer, it drops every observer of an owner when that owner
 * is destroyed.
 */
package com.draladex.backend.cache.impl2.cacheimpl;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.IWriteBackObserver;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.IWriteBackJobRunnerCallback;
import com.draladex.util.log.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WriteBackUIManager implements DefaultLifecycleObserver, IWriteBackJobRunnerCallback {

	/**
	 * Inner maps are not left empty: unregisterObserver and onDestroy remove a key as soon as its
	 * last observer is gone.
	 */
	private final Map<ICacheKey, Map<IWriteBackObserver, WriteBackUIObserver>> observersByKey = new HashMap<>();
	/**
	 * Guards observersByKey; the observers' requestRefresh is never called while it is held.
	 */
	private final Object lock = new Object();

	@Override
	public void onJobStarted(Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> job) {
	}
	
	@Override
	public <T> void onJobSuccessful(Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> job, CacheResult<T> serverValue) {
		// A success refreshes only when its operation asks for a broadcast; a failure always
		// refreshes, passing a null server result.
		if (!job.getValue().isBroadcastRefreshToUi()) {
			return;
		}
		ICacheKey clientModifIdKey = job.getClientModifId();
		requestRefresh(clientModifIdKey, serverValue);

	}

	@Override
	public void onJobFailed(Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> job, WriteBackCacheStatusEnum writeBackCacheStatus) {
		ICacheKey clientModifIdKey = job.getClientModifId();
		requestRefresh(clientModifIdKey, null);
	}

	public void registerObservers(List<WriteBackUIObserver> observers) {
		for (WriteBackUIObserver writeBackUIObserver : observers) {
			registerObserver(writeBackUIObserver);
		}
	}


	/**
	 * The observer is added under each key it holds at the time of the call; keys added to it
	 * afterwards are not registered.
	 */
	public void registerObserver(WriteBackUIObserver writeBackUIObserver) {
		synchronized (lock) {
			for (ICacheKey key : writeBackUIObserver.getKeys()) {
				Map<IWriteBackObserver, WriteBackUIObserver> map = observersByKey.get(key);
				if(map == null) {
					map = new HashMap<>();
					observersByKey.put(key, map);
				}
				map.put(writeBackUIObserver.getWriteBackObserver(), writeBackUIObserver);
			}
		}
	}

	/**
	 * Removes entries under the keys getKeys returns now, so these must match the keys present at
	 * registration.
	 */
	public void unregisterObserver(WriteBackUIObserver writeBackUIObserver) {
		synchronized (lock) {
			for (ICacheKey key : writeBackUIObserver.getKeys()) {
				Map<IWriteBackObserver, WriteBackUIObserver> map = observersByKey.get(key);
				if (map != null) {
					map.remove(writeBackUIObserver.getWriteBackObserver());
					if (map.isEmpty()) {
						observersByKey.remove(key);
					}
				}
			}
		}
	}

	/**
	 * @param serverResult might be null
	 */
	public void requestRefresh(ICacheKey clientModifIdKey, CacheResult<?> serverResult) {
		// Matching is by cache unit name, not by exact key, and the set collects each observer
		// once. For example, a MEDIA modification refreshes observers on WALL_MESSAGE keys, plus
		// observers on the unit of the server result's entry when there is one.
		Set<IWriteBackObserver> observersToRefresh = new HashSet<>();
		synchronized (lock) {
			for(Map.Entry<ICacheKey, Map<IWriteBackObserver,WriteBackUIObserver>> e : observersByKey.entrySet()) {
				ICacheKey key = e.getKey();
				
				// an IM message modification refreshes the IM thread observers, a media modification refreshes the wall message observers
				String pointerKeyAsString = clientModifIdKey.getCacheUnitIdAsString();
				if (clientModifIdKey.getCacheUnitIdAsString().equals("IM_MESSAGE")) {
					pointerKeyAsString = "IM_THREAD";
				}
				if (clientModifIdKey.getCacheUnitIdAsString().equals("MEDIA")) {
					pointerKeyAsString = "WALL_MESSAGE";
				}
				
				String serverResultKey = null;
				ICacheEntry currentWrapped = serverResult == null ? null : serverResult.getCurrentWrapped();
				if(currentWrapped != null) {
					serverResultKey = currentWrapped.getKey().getCacheUnitIdAsString();
				}
				
				if(key.getCacheUnitIdAsString().equals(pointerKeyAsString) || key.getCacheUnitIdAsString().equals(serverResultKey)) {
					for(Map.Entry<IWriteBackObserver,WriteBackUIObserver> f : e.getValue().entrySet()) {
						// Only observers whose owner is at least STARTED are refreshed; the others
						// are skipped, not queued.
						if(f.getKey().getLifecycleOwner().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
							observersToRefresh.add(f.getKey());
						}
					}
				}
			}
		}
		
		// the observers are collected under the lock but notified outside of it
		for(IWriteBackObserver observer : observersToRefresh) {
			// An exception from one observer is logged, and the remaining observers are still
			// notified.
			try {
				observer.requestRefresh(clientModifIdKey, serverResult);
			}catch(Exception e) {
				Log.e(e,"error while requesting refresh, no need to crash or even to non-fatal for this");
			}
		}
	}

	@Override
	public void onDestroy(LifecycleOwner owner) {
		synchronized (lock) {
			Iterator<Map.Entry<ICacheKey, Map<IWriteBackObserver, WriteBackUIObserver>>> it = observersByKey.entrySet().iterator();
			while (it.hasNext()) {
				Map<IWriteBackObserver, WriteBackUIObserver> observers = it.next().getValue();
				Iterator<Map.Entry<IWriteBackObserver, WriteBackUIObserver>> it2 = observers.entrySet().iterator();
				while (it2.hasNext()) {
					Map.Entry<IWriteBackObserver, WriteBackUIObserver> entry = it2.next();
					if (entry.getKey().getLifecycleOwner().equals(owner)) {
						it2.remove();
					}
				}
				if (observers.isEmpty()) {
					it.remove();
				}
			}
		}
	}
}
