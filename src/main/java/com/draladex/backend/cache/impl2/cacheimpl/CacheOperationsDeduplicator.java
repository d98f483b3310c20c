/*
 * Collapses concurrent cache operations that share a cache key and operation class into one
 * running operation, so later requests wait on the first one instead of repeating its work.
 * deduplicate looks up the shared map under the map's own lock. The first caller registers its
 * real operation and becomes the original of an OngoingOperation entry. Later callers register a
 * DedupCacheOperationFake whose steps block on the map's monitor until the original's
 * DeduplicatorTerminator records cache-step or final completion and calls notifyAll. The
 * terminator removes the entry when the original finishes, and stale entries are force-started or
 * bypassed by age checks.
 */
package com.draladex.backend.cache.impl2.cacheimpl;

import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.impl2.CacheControlBean;
import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheOperation;
import com.draladex.util.StringUtil;
import com.draladex.util.log.Log;

import java.io.Closeable;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

class CacheOperationsDeduplicator {

	/**
	 * Time in ms after which a started request still ongoing is considered leaked
	 */
	private static final long KILL_TIMEOUT_MS = 1000 * 60 * 5;
	/**
	 * how long we allow a request to wait on non started state before we consider it does not supposed to be called
	 */
	private static final long START_TIMEOUT_MS = 1000 * 10;
    /**
     * Maps each key to the operation currently running for it. Its monitor is also the lock and
     * the wait/notify object for every terminator and fake operation, so every read or write of
     * the plain HashMap must hold it.
     */
    private final Map<DeduplicatorKey, OngoingOperation> ongoingNetworkTasksDedup;

    public CacheOperationsDeduplicator() {
        ongoingNetworkTasksDedup = new HashMap<>();
    }

    /**
     * Returns null if the CacheControl is WAIT_CONCURRENT but there is no already running request
     */
	@SuppressWarnings("unchecked")
	public <T, R extends CacheResult<T>, N extends Runnable & Closeable> R deduplicate(final CacheRequestImpl<N> cacheRequest,
			final ICacheOperation<T, R, N> operation) {

		// gracefully cleanup pending request which does not execute for too long
		cleanNonStartedRequest();

		// anti boucle infinie
		if (operation.getCacheType().equals(CacheOperationsDeduplicator.class)) {
            // Fake operations report this class as their cache type, so this check keeps them from
            // ever being deduplicated and entered into the map.
            throw new RuntimeException("cannot deduplicate a deduplicator ! op=" + operation);
        }

		// Two operations share an entry only when both the cache key and the operation class are
		// equal.
		DeduplicatorKey key = new DeduplicatorKey(operation);
		synchronized (ongoingNetworkTasksDedup) {
            final OngoingOperation ongoing = ongoingNetworkTasksDedup.get(key);
            // Nobody is running this key. A WAIT_CONCURRENT caller only wants to join an existing
            // run, so it gets null. Any other mode registers the real operation and becomes the
            // original that later callers attach to.
            if (ongoing == null) {
				if (operation.getCacheControlBean().getCacheControl() == CacheControl.WAIT_CONCURRENT) {
					return null;
				} else {
					R result = cacheRequest.registerRequestOperation(operation);
					final OngoingOperation newOps = new OngoingOperation(key, cacheRequest, operation, result);
					ongoingNetworkTasksDedup.put(key, newOps);
					return result;
				}
			} else {
				// The original request asking again for the same key is rejected, rather than made
				// to wait on its own operation.
				if (cacheRequest.equals(ongoing.getOriginalRequest())) {
                    throw new RuntimeException("The same request " + cacheRequest + " already registered op="+operation+" to this ongoing="+ongoing);
                }
				// The caller already sits somewhere in the ongoing operation's dependency chain,
				// so it runs its own operation directly instead of blocking on a chain that leads
				// back to itself.
				if (isKeyAlreadyDepending(cacheRequest, ongoing)) {
					return cacheRequest.registerRequestOperation(operation);
				}

				// check if request is executing for too long, so there is a problem in flow
				long currentDate = System.currentTimeMillis();
				// Age is measured from the original request's creation, not from when it started
				// executing.
				long age = currentDate - ongoing.getOriginalRequest().getCreateTime();
				// An original that is over five minutes old, has started, and is still in the map
				// is treated as leaked. The whole map is cleared, and this caller runs its own
				// operation without being recorded as a new original.
				if (age > KILL_TIMEOUT_MS && ongoing.getOriginalRequest().isExecutionStarted()) {
					ongoingNetworkTasksDedup.clear(); // we cleanup because all future request would also leak
					R result = cacheRequest.registerRequestOperation(operation);
					Log.e(new RuntimeException("Deduplicated OPERATIONLEAK for key=" + key + ", ongoing for too long=" + age
                            + " ms, original op=" + ongoing.getOriginalOperation() + " original request since:"
                            + (System.currentTimeMillis() - ongoing.getOriginalRequest().getCreateTime()) + " ongoing=" + ongoing
							+ " executed by=" + ongoing.getOriginalRequest().getExecutingThreadName()
							+ " \n\r\n\r FULL DUMP \n\r\n\r" + fullThreadDump(ongoing), ongoing.getOriginalRequest()
							.getAsyncSourceStacktrace()), "DEDUPLICATOR LEAK, removing deduplicated key:" + key);
					return result;
				}

				// Mode of the running original versus mode requested by the newcomer; the branches
				// below decide from this pair whether joining is enough.
				final CacheControl ongoingCC = ongoing.getOriginalOperation().getCacheControlBean().getCacheControl();
				final CacheControl deduplicatedCC = operation.getCacheControlBean().getCacheControl();

				// An original older than ten seconds that never began executing is not joined.
				// WAIT_CONCURRENT callers get null, and other modes fall through to start a fresh
				// original at the end.
				if (age > START_TIMEOUT_MS && !ongoing.getOriginalRequest().isExecutionStarted()) {
					if (deduplicatedCC == CacheControl.WAIT_CONCURRENT) {
						return null;
					}
					// ongoing request not started for too long: do not depend on it, a new request is launched below
				} else if (deduplicatedCC == CacheControl.WAIT_CONCURRENT) {
					// we depend on the result of the ongoingRequest
					ongoing.addDeduplicatedRequest(cacheRequest);
					// Joining pattern repeated in each branch below: record the caller as
					// dependent, register a fake operation whose steps block until the original
					// reports progress, and return the original's result object, which both
					// requests then share.
					cacheRequest.registerRequestOperation(ongoing.getDeduplicatorTerminator().newFakeCacheRequestOperation(
							operation));
					return (R) ongoing.getOriginalResult();
				} else {
					// An INVALIDATE caller joins only an original that also invalidates; against
					// any other original mode it falls through to a new request.
					if (deduplicatedCC == CacheControl.INVALIDATE) {
						// the original already invalidate, we dont care
						if (ongoingCC == CacheControl.INVALIDATE) {
							ongoing.addDeduplicatedRequest(cacheRequest);
							cacheRequest.registerRequestOperation(ongoing.getDeduplicatorTerminator().newFakeCacheRequestOperation(
									operation));
							return (R) ongoing.getOriginalResult();
						} else {
							// otherwise we need to launch a new request...
						}
					} else {
						// Original only reads cache: a CACHE caller can join as is, while a caller
						// wanting more can join only if the original can still be widened.
						if (ongoingCC == CacheControl.CACHE) {
							if (deduplicatedCC == CacheControl.CACHE) {
								// fine, cache will also be available
								ongoing.addDeduplicatedRequest(cacheRequest);
								cacheRequest.registerRequestOperation(ongoing.getDeduplicatorTerminator().newFakeCacheRequestOperation(
										operation));
								return (R) ongoing.getOriginalResult();
							} else if (!ongoing.getDeduplicatorTerminator().isCacheStepFinished()) {
								// check if cache step of ongoing request wasn't already finished, in which case the cache will
								// not be added
								CacheControl newControl;
								// The original is widened instead of a second run being started.
								// For example, original CACHE with caller NETWORK becomes
								// CACHE_AND_NETWORK_FORCE, so one run serves both. Any other
								// caller mode replaces the original's mode as is.
								if (deduplicatedCC == CacheControl.NETWORK) {
									newControl = CacheControl.CACHE_AND_NETWORK_FORCE;
								} else {
									newControl = deduplicatedCC;
								}
								ongoing.getOriginalOperation().updateCacheControlMode(newControl);
								ongoing.addDeduplicatedRequest(cacheRequest);
								cacheRequest.registerRequestOperation(ongoing.getDeduplicatorTerminator().newFakeCacheRequestOperation(
										operation));
								return (R) ongoing.getOriginalResult();
							} else {
								// otherwise we need to launch a new request...
							}
						} else if (ongoingCC == CacheControl.CACHE_AND_NETWORK_IF_STALE) {
							// Original reads cache and refreshes if stale: CACHE and
							// CACHE_AND_NETWORK_IF_STALE callers are satisfied by it; other modes
							// need widening while the cache step is unfinished.
							if (deduplicatedCC == CacheControl.CACHE || deduplicatedCC == CacheControl.CACHE_AND_NETWORK_IF_STALE) {
								// fine, direct response
								ongoing.addDeduplicatedRequest(cacheRequest);
								cacheRequest.registerRequestOperation(ongoing.getDeduplicatorTerminator().newFakeCacheRequestOperation(
										operation));
								return (R) ongoing.getOriginalResult();
							} else if (!ongoing.getDeduplicatorTerminator().isCacheStepFinished()) {
								// check if cache step of ongoing request wasn't already finished, in which case the network request
								// would not be done
								CacheControl newControl;
								if (deduplicatedCC == CacheControl.NETWORK) {
									newControl = CacheControl.CACHE_AND_NETWORK_FORCE;
								} else {
									newControl = deduplicatedCC;
								}
								// Same widening as above; for example, a NETWORK caller turns the
								// original into CACHE_AND_NETWORK_FORCE so the network call is not
								// skipped.
								ongoing.getOriginalOperation().updateCacheControlMode(newControl);
								ongoing.addDeduplicatedRequest(cacheRequest);
								cacheRequest.registerRequestOperation(ongoing.getDeduplicatorTerminator().newFakeCacheRequestOperation(
										operation));
								return (R) ongoing.getOriginalResult();
							} else {
								// otherwise we need to launch a new request...
							}
						} else {
							// any other ongoing mode: depend on the ongoing request
							ongoing.addDeduplicatedRequest(cacheRequest);
							cacheRequest.registerRequestOperation(ongoing.getDeduplicatorTerminator().newFakeCacheRequestOperation(
									operation));
							return (R) ongoing.getOriginalResult();
						}
					}
				}

				// if configuration does not support deduplication, we create a new request
				R result = cacheRequest.registerRequestOperation(operation);
				// put returns the entry it replaces, which is ongoing. Marking that old terminator
				// stops it, when it finishes later, from removing this newer entry that now owns
				// the key.
				OngoingOperation newOps = new OngoingOperation(key, cacheRequest, operation, result);
				ongoingNetworkTasksDedup.put(key, newOps).getDeduplicatorTerminator().doNotRemoveFromOngoingOnFinalOp();
				return result;
			}
		}
	}

    /**
     * Walks from the ongoing original through every fake operation it registered to each fake's
     * ongoing operation, and returns true if cacheRequest is found anywhere. For example, if A
     * joined B's run and B then asks to join A's, B is found in A's chain, so B runs directly
     * instead of waiting on A. The recursion goes as deep as the chain.
     */
    private boolean isKeyAlreadyDepending(CacheRequestImpl<?> cacheRequest, OngoingOperation ongoing) {
        final CacheRequestImpl<?> origRequest = ongoing.getOriginalRequest();
        if (origRequest.equals(cacheRequest)) {
            return true;
        }
        for (CacheRequestImpl.CacheRequestOperationsAndInfos<?> infos : origRequest.getCacheRequestOperations()) {
			if (infos.op instanceof DeduplicatorTerminator.DedupCacheOperationFake) {
				if (isKeyAlreadyDepending(cacheRequest, ((DeduplicatorTerminator.DedupCacheOperationFake) infos.op).getDeduplicatorTerminator()
						.getOngoingOperation())) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * removes pending requests which did not start for too long and forces their execution
	 */
	private void cleanNonStartedRequest() {
        final long currentTime = System.currentTimeMillis();
		// Starts at now, so when nothing is removed the difference checked below is about zero and
		// no sleep happens.
		long minCreateTime = System.currentTimeMillis();

		synchronized (ongoingNetworkTasksDedup) {
			Set<DeduplicatorKey> toRemove = new HashSet<>();
			for (Map.Entry<DeduplicatorKey, OngoingOperation> entry : ongoingNetworkTasksDedup.entrySet()) {
				OngoingOperation op = entry.getValue();
				if (currentTime - op.getOriginalRequest().getCreateTime() > START_TIMEOUT_MS * 2
						&& !op.getOriginalRequest().isExecutionStarted()) {
					toRemove.add(entry.getKey());
				}
			}

			for (DeduplicatorKey key : toRemove) {
				OngoingOperation op = ongoingNetworkTasksDedup.remove(key);
				// Tracks the oldest removed request, which alone decides whether to back off.
				if (op.getOriginalRequest().getCreateTime() < minCreateTime) {
                    minCreateTime = op.getOriginalRequest().getCreateTime();
                }
				final CacheRequestImpl<?> origRequest = op.getOriginalRequest();
				// Rechecked just before doIt, so an original that already started is not started
				// twice here.
				if (!origRequest.isExecutionStarted()) {
					origRequest.doIt();
				}
			}
		}

		// back off when a removed request was more than 5 minutes old
		if (currentTime - minCreateTime > KILL_TIMEOUT_MS) {
			// Sleeping outside the synchronized block lets other threads keep using the map
			// meanwhile; an interrupt ends the sleep early and the interrupt flag is set again.
			try {
                Thread.sleep(40000L);
            } catch (InterruptedException ignore) {
                // DEFENSIVE.
                Thread.currentThread().interrupt();
            }
		}
	}

    /**
     * Builds the dependency tree dump for the leak log. Each level shows the original request's
     * thread and its real operations other than the original one, then recurses into every fake
     * operation's ongoing operation, indented two more spaces. Recursion stops once the indent
     * passes 40, that is after 21 levels, so a looping chain still ends.
     */
    private String fullThreadDump(final OngoingOperation ongoing) {

		final StringBuilder sb = new StringBuilder();

		// print all ongoing mutex
		sb.append("OPERATION DEPENDENCY GRAPH:\n\r");
		// An anonymous class gives a recursive local helper that appends to the shared builder.
		new Object() {
            void print(final OngoingOperation ongoing, final int tabs) {
                if (tabs > 40) {
                    sb.append("!!!!!!!!!!!!!!!!!!overflow the recursion");
                    return;
                }

                final String tabString = StringUtil.repeat(' ', tabs);
				sb.append(tabString + "Op=" + ongoing + " Thread=" + ongoing.getOriginalRequest().getExecutingThreadName() + " { ");
                final CacheRequestImpl<?> origRequest = ongoing.getOriginalRequest();
				boolean isFirst = true;
				for (CacheRequestImpl.CacheRequestOperationsAndInfos<?> infos : origRequest.getCacheRequestOperations()) {
					// Fakes are skipped here because they are printed as nested children in the
					// loop below.
					if (!(infos.op instanceof DeduplicatorTerminator.DedupCacheOperationFake) && !infos.op.equals(ongoing.getOriginalOperation())) {
						if (isFirst) {
                            isFirst = false;
                        } else {
                            sb.append(",");
                        }
						sb.append(infos.op);
					}
				}
				sb.append(" } ");
				for (CacheRequestImpl.CacheRequestOperationsAndInfos<?> infos : origRequest.getCacheRequestOperations()) {
					if (infos.op instanceof DeduplicatorTerminator.DedupCacheOperationFake) {
						print(((DeduplicatorTerminator.DedupCacheOperationFake) infos.op).getDeduplicatorTerminator().getOngoingOperation(), tabs + 2);
					}
				}
				sb.append("\n\r");
			}
		}.print(ongoing, 0);
		sb.append("---------------------------\n\r");

		sb.append("\n\r");

		return sb.toString();
	}

    /**
     * One entry of the map: the original request, its real operation, and the result object
     * returned to every joined caller.
     */
    private class OngoingOperation implements Serializable {

        private final List<CacheRequestImpl<?>> deduplicatedRequests;
        private final DeduplicatorKey key;
        private final CacheRequestImpl<?> originalRequest;
        private final ICacheOperation<?, ?, ?> originalOperation;
        private final CacheResult<?> originalResult;
        private final DeduplicatorTerminator callback;

        public OngoingOperation(DeduplicatorKey key, CacheRequestImpl<?> originalRequest,
                                ICacheOperation<?, ?, ?> originalOperation,
                                CacheResult<?> originalResult) {
            super();
            deduplicatedRequests = new ArrayList<>();
            this.key = key;
            this.originalRequest = originalRequest;
            this.originalOperation = originalOperation;
            this.originalResult = originalResult;
			// Creating the terminator and registering it as a state callback ties this entry's
			// removal and the waking of joined callers to the original request's completion.
			callback = new DeduplicatorTerminator(this);
            originalRequest.addCacheRequestStateCallback(callback);
        }

        public CacheRequestImpl<?> getOriginalRequest() {
            return originalRequest;
        }

        public ICacheOperation<?, ?, ?> getOriginalOperation() {
            return originalOperation;
        }

        public CacheResult<?> getOriginalResult() {
            return originalResult;
        }

        public void addDeduplicatedRequest(CacheRequestImpl<?> cacheRequest) {
            deduplicatedRequests.add(cacheRequest);
        }

        public List<CacheRequestImpl<?>> getDeduplicatedRequests() {
            return deduplicatedRequests;
        }

        public DeduplicatorKey getKey() {
            return key;
        }

		public DeduplicatorTerminator getDeduplicatorTerminator() {
			return callback;
		}

		@Override
        public String toString() {
            // Age is -1 when there is no original request, so toString still works.
            final long age = getOriginalRequest() != null ? System.currentTimeMillis() - getOriginalRequest().getCreateTime() : -1;
            return "OngoingOperation{" +
                "key=" + key +
                ", originalRequest=" + originalRequest +
                ", originalOperation=" + originalOperation +
                ", originalResult=" + originalResult +
                ", duration="+age+
                ", deduplicatedRequests=" + deduplicatedRequests.size() +
                '}';
        }
	}

	/**
	 * Handle callback from the cache and network operation execution, with some synchronization logic and relaying features
	 * (waiting on some state)
	 * added to the original cacheRequest
	 * 
	 */
	private class DeduplicatorTerminator<N extends Runnable & Closeable> implements ICacheRequestStateCallback {

		/**
		 * cacheStepFinished releases fakes blocked in cacheStep; requestFinished releases those in
		 * prepareStep and parseStep. Both are only set while holding the map's monitor.
		 */
		private boolean cacheStepFinished = false;
		private boolean requestFinished = false;
		private Exception exceptionToPropagate = null;
		/**
		 * When true, final completion leaves the map entry in place, because the key has been
		 * handed to a newer original.
		 */
		private boolean deduplicatorCallbackDefuncted = false;
        private boolean isNetworkPerformed = false;
		private final OngoingOperation ongoingOperation;

        DeduplicatorTerminator(OngoingOperation op) {
			ongoingOperation = op;
		}

		public OngoingOperation getOngoingOperation() {
            return ongoingOperation;
        }

		public void doNotRemoveFromOngoingOnFinalOp() {
            deduplicatorCallbackDefuncted = true;
        }

        @Override
		public void onRequestStarted() {
			// nothing to do
		}

		@Override
		public void onSuccess(boolean isNetworkPerformed) {
			// Network status is stored before finalOp marks the request finished and wakes the
			// waiters that will read it.
			synchronized (ongoingNetworkTasksDedup) {
                this.isNetworkPerformed = isNetworkPerformed;
				finalOp();
			}
		}

		@Override
		public void onException(Exception exception) {
			synchronized (ongoingNetworkTasksDedup) {
				exceptionToPropagate = exception;
				finalOp();
			}
		}

		/**
		 * Marks both stages done, since a finished request has also passed its cache step, drops
		 * the entry unless the key was handed over, and wakes the waiters. The monitor is
		 * reentrant, so taking it again from onSuccess or onException does not block.
		 */
		private void finalOp() {
			synchronized (ongoingNetworkTasksDedup) {
				cacheStepFinished = true;
				requestFinished = true;
                if (!deduplicatorCallbackDefuncted) {
                    ongoingNetworkTasksDedup.remove(ongoingOperation.getKey());
                }
                // notifyAll wakes every waiter on the map, including fakes of other keys; each
                // rechecks its own terminator's flag and waits again if needed.
                ongoingNetworkTasksDedup.notifyAll();
			}
		}

		@Override
		public void onCacheStepFinished(boolean isCacheHit) {
			synchronized (ongoingNetworkTasksDedup) {
				cacheStepFinished = true;
				ongoingNetworkTasksDedup.notifyAll();
			}
		}

		public boolean isCacheStepFinished() {
			synchronized (ongoingNetworkTasksDedup) {
				return cacheStepFinished;
			}
		}

		/**
		 * Only the caller's cache control is copied into the fake; it decides whether cacheStep
		 * may report a hit.
		 */
		public ICacheOperation<Object, CacheResult<Object>, N> newFakeCacheRequestOperation(ICacheOperation fake) {
			return new DedupCacheOperationFake(fake.getCacheControlBean().getCacheControl());
		}

		/**
		 * Stands in for the joined caller's own operation. Each step waits for the matching stage
		 * of the original, then reports the original's outcome; it has no control bean or result
		 * of its own.
		 */
		private class DedupCacheOperationFake implements ICacheOperation<Object, CacheResult<Object>, N> {

			private final CacheControl cacheControl;

			private DedupCacheOperationFake(CacheControl cacheControl) {
				this.cacheControl = cacheControl;
			}

			DeduplicatorTerminator<?> getDeduplicatorTerminator() {
				return DeduplicatorTerminator.this;
			}

			@Override
			public void preExecuteStep() {
				// nothing to do
			}

			@Override
			public ICacheKey getKey() {
				// Reports the shared key of the entry it depends on.
				return DeduplicatorTerminator.this.ongoingOperation.getKey().getKey();
			}

			@Override
			public boolean isExtraPrepareRequired() throws ExecutionException {
				return false;
			}

			@Override
			public CacheResult<Object> registerRequest(ICache cache, long cachingTimeout, long expiryTimestamp) {
				return null;
			}

			/**
			 * Waits until the original's cache step or whole request is done, then counts a hit
			 * only for modes that read cache and only if the shared result already has a current
			 * value. For example, a NETWORK or INVALIDATE caller always gets false here.
			 */
			@Override
			public boolean cacheStep() {
				synchronized (ongoingNetworkTasksDedup) {
					while (!DeduplicatorTerminator.this.cacheStepFinished) {
						try {
							ongoingNetworkTasksDedup.wait();
						} catch (InterruptedException e) {
							throw new RuntimeException(
									"unprocessable interrupt exception from deduplicator, aborting deduplicated request", e);
						}
					}
				}

				if (cacheControl == CacheControl.CACHE || cacheControl == CacheControl.CACHE_AND_NETWORK_IF_STALE
						|| cacheControl == CacheControl.CACHE_AND_NETWORK_FORCE) {
					return DeduplicatorTerminator.this.ongoingOperation.getOriginalResult().getCurrent() != null;
				}

				return false;
			}

			@Override
			public boolean prepareStep(Runnable networkAccessRequest) {
				synchronized (ongoingNetworkTasksDedup) {
					while (!DeduplicatorTerminator.this.requestFinished) {
						try {
							ongoingNetworkTasksDedup.wait();
						} catch (InterruptedException e) {
							throw new RuntimeException(
									"unprocessable interrupt exception from deduplicator, aborting deduplicated request", e);
						}
					}
				}

				// Set by onSuccess in the same locked block that marks the request finished; it
				// stays false after an exception.
				return DeduplicatorTerminator.this.isNetworkPerformed;
			}

			@Override
			public void parseStep() throws ExecutionException {
				synchronized (ongoingNetworkTasksDedup) {
					while (!DeduplicatorTerminator.this.requestFinished) {
						try {
							ongoingNetworkTasksDedup.wait();
						} catch (InterruptedException e) {
							throw new RuntimeException(
									"unprocessable interrupt exception from deduplicator, aborting deduplicated request", e);
						}
					}
					// same exception will be rethrown everywhere
					if (exceptionToPropagate != null) {
						if (exceptionToPropagate instanceof ExecutionException) {
							throw (ExecutionException) exceptionToPropagate;
						} else if (exceptionToPropagate instanceof RuntimeException) {
							throw (RuntimeException) exceptionToPropagate;
						} else {
							throw new ExecutionException("dedup rethrow error", exceptionToPropagate);
						}
					}
				}
			}

			@Override
			public CacheControlBean<?> getCacheControlBean() {
				return null;
			}

			/**
			 * Returning this class rather than the caller's lets the check at the top of
			 * deduplicate reject fakes.
			 */
			@Override
			public Class<CacheOperationsDeduplicator> getCacheType() {
				return CacheOperationsDeduplicator.class;
			}

			@Override
			public CacheResult<Object> getResult() {
				return null;
			}

			@Override
			public void updateCacheControlMode(CacheControl cacheControl) {
				// nothing to do
			}

			@Override
			public void close() throws IOException {
				// nothing to do
			}

		}
	}

	/**
	 * The key of the dedup operation
	 * 
	 */
	private static class DeduplicatorKey implements Serializable {

		private final ICacheKey key;
		private final Class<?> operationClass;

        public DeduplicatorKey(ICacheKey key, Class<?> operationClass) {
			super();
			this.key = key;
			this.operationClass = operationClass;
		}

		public DeduplicatorKey(ICacheOperation<?, ?, ?> op) {
			this(op.getKey(), op.getCacheType());
		}

		public ICacheKey getKey() {
			return key;
		}

		public Class<?> getOperationClass() {
			return operationClass;
		}

		@Override
		public boolean equals(Object o) {
			if (this == o) {
                return true;
            }
			if (o == null || getClass() != o.getClass()) {
                return false;
            }

			DeduplicatorKey key1 = (DeduplicatorKey) o;

			if (!key.equals(key1.key)) {
                return false;
            }
			return operationClass.equals(key1.operationClass);
		}

		@Override
		public int hashCode() {
			// Combines both fields with the usual 31 multiplier, consistent with equals.
			int result = key.hashCode();
			result = 31 * result + operationClass.hashCode();
			return result;
		}

		@Override
		public String toString() {
			return "{" +
                    "key=" + key +
                    ", op=" + operationClass.getSimpleName() +
                    '}';
        }
    }
}
