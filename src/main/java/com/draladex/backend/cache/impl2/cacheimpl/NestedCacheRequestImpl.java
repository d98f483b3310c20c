package com.draladex.backend.cache.impl2.cacheimpl;

import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.impl2.IWriteBackObserver;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.future.ARepetableListenableFuture;
import com.dranero.fiz.core.future.IFunction;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;

/**
 * To wrap a request within a request. The nested request is created by a factory, depending on the result of the main request
 */
class NestedCacheRequestImpl extends ARepetableListenableFuture<Boolean> implements CacheRequest {

	/**
	 * Its Boolean result chooses the control of the nested request: true gives NETWORK, false
	 * gives CACHE_AND_NETWORK_IF_STALE and counts as the first request.
	 */
	private final CacheRequest mainRequest;

	private final IFunction<CacheControl, CacheRequest> nestedRequestFactory;

	NestedCacheRequestImpl(CacheRequest mainRequest, IFunction<CacheControl, CacheRequest> nestedFactory) {
		super(true);
		this.mainRequest = mainRequest;
		this.nestedRequestFactory = nestedFactory;

		mainRequest.addCallback(new IFutureCallback<Boolean>() {
			@Override
			public void onResult(Boolean data) {
				// A null result spawns no nested request. Completion then comes from the
				// onComplete hook registered below.
				if (data == null) {
					return;
				}
				CacheControl nestedCacheControl = data ? CacheControl.NETWORK : CacheControl.CACHE_AND_NETWORK_IF_STALE;
				final boolean isFirstRequest = !data;
				final CacheControl finalCacheControl = nestedCacheControl;
				Callable<CacheRequestImpl> spawner = () -> {
					// The factory must return a CacheRequestImpl or null. Any other CacheRequest
					// fails this cast.
					CacheRequestImpl nestedCacheRequest = (CacheRequestImpl) nestedRequestFactory.apply(finalCacheControl);
					if (nestedCacheRequest == null) {
						return null;
					}
					nestedCacheRequest.addCallback(new IFutureCallback<Boolean>() {
						@Override
						public void onResult(Boolean data) {
							// Only the first result or exception from any nested request is
							// reported. Later ones are ignored because this future is already
							// done.
							synchronized (nestedLock) {
								if (!isDone()) {
									setResult(data);
								}
							}
						}

						@Override
						public void onException(Exception exception) {
							synchronized (nestedLock) {
								if (!isDone()) {
									setException(exception);
								}
							}
						}
					});
					// The finished slot is cleared and any queued second request started before
					// completion is checked. This prevents completing between the two requests.
					nestedCacheRequest.onComplete(() -> {
						synchronized (nestedLock) {
							if (isFirstRequest) {
								nestedFirstReq = null;
							} else {
								nestedSecondReq = null;
							}
							// in all case, we should spawn the second request if it is there
							if (!isDone()) {
								if (isFirstRequest && spawnerForSecondRequest != null) { // we have a delayed nested request to emit
									if (nestedSecondReq != null) {
										throw new RuntimeException("second nested req already spawned " + nestedSecondReq);
									}
									try {
										nestedSecondReq = spawnerForSecondRequest.call();
									} catch (Exception innerExc) {
										throw new FizRuntimeException(innerExc);
									}

									if (nestedSecondReq != null && doItInThisThread) {
										nestedSecondReq.doItInThisThread();
									} else if (nestedSecondReq != null) {
										nestedSecondReq.doIt();
									}
									spawnerForSecondRequest = null;
								}
								// An exception held back from the main request takes precedence
								// over normal completion.
								if (delayedException != null) {
									// report the exception delayed from the main request
									setException(delayedException);
								} else if (mainRequest.isDone() && nestedFirstReq == null && nestedSecondReq == null) {
									// all requests are finished, and no further nested are required
									setComplete();
								}
							}
						}
					});
					return nestedCacheRequest;
				};

				// if nestedFirstReq is set, we need to change the callable according
				synchronized (nestedLock) {
					// At most one first and one second nested request exist. A second requested
					// while the first runs is queued and started when the first completes.
					if (!data) {
						// spawn the first nested request right away
						if (nestedFirstReq != null) {
							throw new RuntimeException("first nested req already spawned " + nestedFirstReq);
						}
						try {
							nestedFirstReq = spawner.call();
						} catch (Exception innerExc) {
							throw new FizRuntimeException(innerExc);
						}
						if (nestedFirstReq != null && doItInThisThread) {
							nestedFirstReq.doItInThisThread();
						} else if (nestedFirstReq != null) {
							nestedFirstReq.doIt();
						}
					} else if (nestedFirstReq == null) { // no first nested request is running, so spawn the second one now
						if (nestedSecondReq != null) {
							throw new RuntimeException("second nested req already spawned " + nestedSecondReq);
						}
						try {
							nestedSecondReq = spawner.call();
						} catch (Exception innerExc) {
							throw new FizRuntimeException(innerExc);
						}
						if (nestedSecondReq != null && doItInThisThread) {
							nestedSecondReq.doItInThisThread();
						} else if (nestedSecondReq != null) {
							nestedSecondReq.doIt();
						}
					} else { // we are already processing a nested request, wait a delayed one
						if (spawnerForSecondRequest != null) {
							throw new RuntimeException("second deplayed request already defined " + spawnerForSecondRequest);
						} // spawned once the first nested request completes
						spawnerForSecondRequest = spawner;
					}
				}
			}

			@Override
			public void onException(Exception exception) {
				synchronized (nestedLock) {
					if (!isDone()) {
						// While nested requests run, the main failure is held until they complete.
						if (nestedFirstReq == null && nestedSecondReq == null) {
							// no nested requests are created, so set result directly
							setException(exception);
						} else {
							// nested requests are still running, report the exception once they complete
							delayedException = exception;
						}
					}
				}
			}
		});

		// Covers a main request that spawned nothing or finished after its nested requests.
		mainRequest.onComplete(() -> {
			synchronized (nestedLock) {
				if (nestedFirstReq == null && nestedSecondReq == null && !isDone()) {
					// both nested request are complete
					setComplete();
				}
			}
		});
	}

	@Override
	public void doIt() {
		mainRequest.doIt();
	}

	@Override
	public Boolean doItAndGet() throws InterruptedException, ExecutionException {
		// Waits for this wrapper, which takes its result from the nested requests.
		doIt();
		return get();
	}

	@Override
	public void doItInThisThread() {
		// Read when nested requests are spawned, so they also run on the calling thread.
		doItInThisThread = true;
		mainRequest.doItInThisThread();
	}

	@Override
	public void addObserver(IWriteBackObserver observer) {
		// Write-back observers and deduplication must be configured on the main and nested
		// requests themselves.
		throw new UnsupportedOperationException("call addObserver manually on the main request, and on nested request in the factory");
	}

	@Override
	public boolean isStopAtFirstError() {
		throw new UnsupportedOperationException("call isStopAtFirstError manually on the main request or on nested request");
	}

	@Override
	public boolean isDeduplicatorDisabled() {
		throw new UnsupportedOperationException("call isDeduplicatorDisabled manually on the main request or on nested request");
	}

	@Override
	public void forceDeduplicatorDisabled() {
		throw new UnsupportedOperationException("call forceDeduplicatorDisabled manually on the main request, and on nested request in the factory");
	}

	/**
	 * Guards all mutable fields below and every call to setResult, setException and setComplete.
	 */
	private final Object nestedLock = new Object();
	private CacheRequest nestedFirstReq = null;
	private CacheRequest nestedSecondReq = null;
	private Callable<CacheRequestImpl> spawnerForSecondRequest = null;
	/**
	 * A nested request can itself have one nested request
	 */
	private NestedCacheRequestImpl nestedNestedCacheRequestImpl = null;

	private Exception delayedException = null;

	private Boolean doItInThisThread = false;

	@Override
	public CacheRequest setNestedRequest(IFunction<CacheControl, CacheRequest> requestProvider) {
		if (nestedNestedCacheRequestImpl != null) {
			throw new IllegalStateException("can only associate one nested request");
		}
		// The new wrapper treats this object as its main request, so it starts only after this one
		// reports a result.
		nestedNestedCacheRequestImpl = new NestedCacheRequestImpl(this, requestProvider);
		return nestedNestedCacheRequestImpl;
	}

}
