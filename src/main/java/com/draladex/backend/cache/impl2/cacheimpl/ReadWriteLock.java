/*
 * Coordinates cache readers and writers through one ReentrantLock: a reader only bumps a shared
 * counter under that lock and releases it at once, while a writer takes the lock and keeps it,
 * waiting on a condition until the counter is zero. Once WriteLock.lock returns, any reader trying
 * to register or deregister blocks until WriteLock.unlock. ReadLock also hands out per-cache-unit
 * ReentrantLocks, created on first request and kept in a map.
 */
package com.draladex.backend.cache.impl2.cacheimpl;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

public class ReadWriteLock {
	private final boolean log = false;
	private final ReentrantLock internalLock;
	private final Condition writeCondition;
	/**
	 * Number of readers between ReadLock.lock and ReadLock.unlock; read and written only while
	 * internalLock is held.
	 */
	private int readWaiters;
	private final ReadLock readLock;
	private final WriteLock writeLock;

	private final Object cacheUnitSynchronized;
	private final Map<String, ReentrantLock> lockByCacheUnit;

	public ReadWriteLock() {
		internalLock = new ReentrantLock();
		writeCondition = internalLock.newCondition();
		readWaiters = 0;
		readLock = new ReadLock();
		writeLock = new WriteLock();

		cacheUnitSynchronized = new Object();
		lockByCacheUnit = new HashMap<String, ReentrantLock>();

	}

	public ReadLock getReadLock() {
		return readLock;
	}

	public WriteLock getWriteLock() {
		return writeLock;
	}

	public class WriteLock implements CacheLock {

		@Override
		public void lock() {
			internalLock.lock();
			// await releases internalLock while waiting, so readers can deregister; the loop
			// re-checks because every decrement wakes all waiters. An interrupt is swallowed and
			// the wait goes on.
			while (readWaiters != 0) {
				try {
					writeCondition.await();
				}
				catch (InterruptedException e) {
					// nothing
				}
			}
		}

		@Override
		public void unlock() {
			internalLock.unlock();

		}

		@Override
		public String toString() {
			return "WriteLock{" + internalLock.isLocked() + "}";
		}

		@Override
		public Object lockByCacheUnit(String cacheUnitId) {
			// WriteLock has no per-unit locking: callers get null and unlockByCacheUnit ignores
			// its argument.
			return null;
		}

		@Override
		public void unlockByCacheUnit(Object ref) {
			// nothing
		}
	}

	public class ReadLock implements CacheLock {

		@Override
		public void lock() {
			internalLock.lock();
			try {
				// With 100 readers counted the call passes and makes 101; the next call sees 101
				// and throws, so at most 101 readers register at once.
				if (readWaiters > 100) {
					throw new RuntimeException("ReadLock Overflow " + readWaiters);
				}
				readWaiters++;
			}
			finally {
				internalLock.unlock();
			}
		}

		@Override
		public void unlock() {
			internalLock.lock();
			try {
				if (readWaiters < 1) {
					throw new RuntimeException("ReadLock underflow " + readWaiters);
				}
				readWaiters--;
				// Wakes writers parked in WriteLock.lock so they re-check the counter.
				writeCondition.signalAll();
			}
			finally {
				internalLock.unlock();
			}

		}

		/**
		 * ok this one lock for real on cache unit !
		 */
		@Override
		public Object lockByCacheUnit(String cacheUnitId) {
			ReentrantLock lock;
			// The map monitor makes get-or-create atomic, so two threads asking for the same id
			// share one lock; the blocking lock() happens outside it.
			synchronized (cacheUnitSynchronized) {
				lock = lockByCacheUnit.get(cacheUnitId);
				if (lock == null) {
					lock = new ReentrantLock();
					lockByCacheUnit.put(cacheUnitId, lock);
				}
			}
			lock.lock();

			// The handle must be passed to unlockByCacheUnit by the same thread, since a
			// ReentrantLock can only be released by its owner.
			return lock;

		}

		@Override
		public void unlockByCacheUnit(Object ref) {
			((ReentrantLock) ref).unlock();

		}

		@Override
		public String toString() {
			return "ReadLock{" + readWaiters + "}";
		}

	}
}
