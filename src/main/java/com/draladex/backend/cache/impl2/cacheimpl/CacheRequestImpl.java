/*
 * Runs a batch of registered cache operations as one request and exposes the outcome as a
 * listenable Boolean future. Each operation goes through a cache step, a pre-execute step, a
 * prepare step against a shared network runnable, any network runs and a parse step. The network
 * runnable is run again, on a fresh one, while operations ask for an extra prepare. Execution
 * happens once, through doIt on the cache executor or doItInThisThread, under the cache's global
 * read lock. Each phase holds the request lock, plus a per-cache-unit lock for every
 * non-deduplicator operation. Failures reach the state callbacks, are chained to the stack trace
 * of where the failing operation was registered, and are stored on the future; operations and
 * every network runnable used are always closed at the end.
 */
package com.draladex.backend.cache.impl2.cacheimpl;

import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.impl2.ICacheOperation;
import com.draladex.backend.cache.impl2.ICacheRequestNet;
import com.draladex.backend.cache.impl2.IWriteBackObserver;
import com.draladex.util.exception.ExceptionUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.AFizApiException;
import com.dranero.fiz.api.AFizApiUnattendedException;
import com.dranero.fiz.core.future.ARepetableListenableFuture;
import com.dranero.fiz.core.future.IFunction;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * N is both the network call to run and a resource that execute closes once the request is over.
 */
public class CacheRequestImpl<N extends Runnable & Closeable> extends ARepetableListenableFuture<Boolean>
    implements ICacheRequestNet<N>
{
    // once executed, the stacktrace of the executor may be useful to know what is the
    // root cause of a error happening in another thread
    private Exception executeDebugStacktrace;

    /**
     * Set at the start of execute to the name of whichever thread runs it, for diagnostics.
     */
    private String executingThreadName;

    /**
     * At execution each observer receives the key of every registered operation before the list is
     * handed to the cache's write-back UI manager.
     */
    private List<WriteBackUIObserver> observers = new ArrayList<WriteBackUIObserver>();

    /**
     * Only stored and returned here; execute itself rethrows the first failing step it meets.
     */
    private boolean stopAtFirstError = true;

    /**
     * Notified in order: onRequestStarted, then onCacheStepFinished, then either onSuccess or
     * onException.
     */
    private final List<ICacheRequestStateCallback> stateCallbacks = new ArrayList<ICacheRequestStateCallback>();

    /**
     * Set by ensureOnlyOnce; once true, registerRequestOperation refuses new operations and a
     * second start throws.
     */
    private boolean executionStarted = false;

    /**
     * Only reported by toString.
     */
    private boolean cacheStepFinished = false;

    private boolean executionFinished = false;

    /**
     * At most one nested request; setNestedRequest throws if one is already set.
     */
    private NestedCacheRequestImpl nestedCacheRequestImpl = null;
    private boolean deduplicatorDisabled;

    private final Cache<N> cache;

    /**
     * Not final: setLock can replace it, and doIt reads the field only when the executor task
     * runs.
     */
    private CacheLock lock;

    /**
     * Read side of the cache's global lock, held for the whole execution, so anyone holding the
     * write side keeps every request from running.
     */
    private final CacheLock globalReadLock;

    /**
     * The async network request. It is replaced by a new one when operations require an extra prepare step.
     */
    private N networkRequest;

    /**
     * Indicate if the network call should be done even if the cache does not tell to do it.
     */
    private final boolean forceNetworkCall;

    /**
     * Operations in registration order; keys are unique within one request.
     */
    private final List<CacheRequestOperationsAndInfos<N>> cacheRequestOperations;

    /**
     * Used in the failure log to report how many milliseconds ago the request was created.
     */
    private final long createTime;

    /**
     * Fallback trace for getAsyncSourceStacktrace when the request was never started.
     */
    private final Exception createDebugStacktrace;

    CacheRequestImpl(Cache<N> cache, N networkRequest, boolean isStopAtFirstError, boolean isDeduplicatorDisabled,
            boolean forceNetworkCall)
    {
        super(true);
        this.stopAtFirstError = isStopAtFirstError;
        this.deduplicatorDisabled = isDeduplicatorDisabled;
        this.cache = cache;
        this.lock = cache.getLock();
        this.globalReadLock = cache.getGlobalLock().getReadLock();
        this.networkRequest = networkRequest;
        this.forceNetworkCall = forceNetworkCall;
        this.cacheRequestOperations = new ArrayList<CacheRequestOperationsAndInfos<N>>();
        this.createTime = System.currentTimeMillis();
        this.createDebugStacktrace = new Exception("CacheRequestImpl [Constructor]");
    }

    /**
     * Not synchronized, so callbacks are expected to be added before execution starts.
     */
    public void addCacheRequestStateCallback(ICacheRequestStateCallback cacheRequestManager)
    {
        stateCallbacks.add(cacheRequestManager);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<ICacheRequestStateCallback> getCacheRequestStateCallback()
    {
        return stateCallbacks;
    }

    /**
     * @return the cache
     */
    public Cache<N> getCache()
    {
        return cache;
    }

    /**
     * Synchronized because execute swaps networkRequest inside synchronized(this) when an extra
     * prepare step needs a new runnable.
     */
    @Override
    public synchronized N getNetworkRunnable()
    {
        return networkRequest;
    }

    @Override
    public boolean isStopAtFirstError()
    {
        return stopAtFirstError;
    }

    /**
     * One-way switch: nothing here sets the flag back to false.
     */
    @Override
    public void forceDeduplicatorDisabled()
    {
        deduplicatorDisabled = true;
    }

    @Override
    public boolean isDeduplicatorDisabled()
    {
        return deduplicatorDisabled;
    }

    public long getCreateTime()
    {
        return createTime;
    }

    /**
     * Once started, this is the trace of the start call; before that, the trace of the
     * constructor.
     */
    public Exception getAsyncSourceStacktrace()
    {
        if(executeDebugStacktrace != null) {
            return executeDebugStacktrace;
        }
        return createDebugStacktrace;
    }

    public String getExecutingThreadName()
    {
        return executingThreadName;
    }

    public CacheLock getLock()
    {
        return lock;
    }

    public void setLock(CacheLock lock)
    {
        this.lock = lock;
    }

    /**
     * Rejects registration after start and any key equal to one already registered. Otherwise it
     * lets the operation register itself against the cache with its caching timeout and expire
     * timestamp, and returns whatever that call returns.
     */
    public <T, R extends CacheResult<T>> R registerRequestOperation(ICacheOperation<T, R, N> element)
    {
        if(executionStarted) {
            throw new RuntimeException("cannot add operations to a request when it is started already");
        }

        // make sure there is No other registered operation with exactly the same key
        for(CacheRequestOperationsAndInfos<N> entry : this.cacheRequestOperations) {
            if(entry.op.getKey().equals(element.getKey())) {
                throw new IllegalArgumentException("Cache operation key=" + element.getKey()
                        + " already registered for cache request:" + this);
            }
        }

        // Called before the entry is added, so if registerRequest throws, the operation is not
        // kept in the list.
        final R res = element.registerRequest(cache, cache.getCachingTimeout(), cache.getCacheExpireTimestamp());

        final CacheRequestOperationsAndInfos infos = new CacheRequestOperationsAndInfos<N>(element);
        this.cacheRequestOperations.add(infos);
        return res;
    }

    public List<CacheRequestOperationsAndInfos<N>> getCacheRequestOperations()
    {
        return this.cacheRequestOperations;
    }

    @Override
    public void doIt()
    {
        // Marks the request started in the caller's thread, so a second doIt fails at once even if
        // the executor has not run the first yet.
        ensureOnlyOnce();

        // run on the cache executor, under the global read lock
        cache.getCacheExecutor().execute(() -> globalLockAndExecute(lock));
    }

    @Override
    public Boolean doItAndGet() throws InterruptedException, ExecutionException
    {
        // Blocks until the future gets its result or exception.
        doIt();
        return get();
    }

    @Override
    public void doItInThisThread()
    {
        // Same once-only guard as doIt, but the work runs in the caller's thread, still under the
        // global read lock.
        ensureOnlyOnce();
        executionStarted = true;
        globalLockAndExecute(lock);
    }

    /**
     * Synchronized check-and-set, so two racing starts cannot both pass. A losing call gets the
     * first start's trace as the cause, because executeDebugStacktrace is already set.
     */
    private synchronized void ensureOnlyOnce()
    {
        // make sure we don't execute it somewhere else!
        if(executionStarted) {
            throw new IllegalStateException("Request already started (cause is the original start)",
                    getAsyncSourceStacktrace());
        }
        executionStarted = true;
        // Recorded only after the check, so it keeps pointing at the first start.
        this.executeDebugStacktrace = new Exception("CacheRequestImpl [Execution]");
    }

    @Override
    public void addObserver(IWriteBackObserver stateManager)
    {
        observers.add(new WriteBackUIObserver(stateManager));
    }

    @Override
    public CacheRequest setNestedRequest(IFunction<CacheControl, CacheRequest> workflowCreator)
    {
        if(nestedCacheRequestImpl != null)
            throw new IllegalStateException("can only associate one nested request");
        nestedCacheRequestImpl = new NestedCacheRequestImpl(this, workflowCreator);
        return nestedCacheRequestImpl;
    }

    public boolean isExecutionStarted()
    {
        return executionStarted;
    }

    /**
     * The global read lock is released in finally, even when execute rethrows from setException.
     */
    protected void globalLockAndExecute(CacheLock lock)
    {
        globalReadLock.lock();
        try {
            execute(lock);
        }
        finally {
            globalReadLock.unlock();
        }
    }

    protected void execute(CacheLock lock)
    {
        executingThreadName = Thread.currentThread().getName();

        final List<N> networkRunnableDone = new ArrayList<N>();
        // Every observer gets every operation key: with 2 observers and 3 operations, 6 addKey
        // calls.
        for(WriteBackUIObserver observer : observers) {
            for(final CacheRequestOperationsAndInfos<N> entry : cacheRequestOperations) {
                observer.addKey(entry.op.getKey());
            }
        }
        cache.getWriteBackUIManager().registerObservers(observers);
        cache.getLiveDataRegister().onRequestExecute(this);

        // hypothesis is that everything can be put in cache, until proven otherwise
        boolean canBeCached = !cacheRequestOperations.isEmpty(); // Case the request is empty: result=network

        // Records the operation whose step threw, so its registration trace can be attached to the
        // failure.
        CacheRequestOperationsAndInfos<N> opFailedStats = null;
        try {
            try {
                lock.lock();
                try {
                    for(ICacheRequestStateCallback stateCallback : this.stateCallbacks) {
                        stateCallback.onRequestStarted();
                    }
                    for(final CacheRequestOperationsAndInfos<N> entry : cacheRequestOperations) {
                        // deduplicator operations do not lock any cache unit
                        final Object lockTaken = entry.op.getCacheType() == CacheOperationsDeduplicator.class ? null : lock
                                .lockByCacheUnit(entry.op.getKey().getCacheUnitIdAsString());
                        try {

                            // Every operation runs its cache step even after one returns false;
                            // only a thrown exception stops the loop.
                            boolean opCanBeCached = entry.op.cacheStep();

                            // makes sure we do not forget any.
                            canBeCached &= opCanBeCached;

                        }
                        catch(Exception e) {
                            opFailedStats = entry;
                            throw e;
                        }
                        finally {
                            // Releasing in finally keeps a failing step from leaving its cache
                            // unit locked.
                            if(lockTaken != null) {
                                lock.unlockByCacheUnit(lockTaken);
                            }
                        }
                    }

                    for(ICacheRequestStateCallback stateCallback : this.stateCallbacks) {
                        stateCallback.onCacheStepFinished(canBeCached);
                    }
                    // if this only needs the cache (no need to go to the network), the result is already known
                    if(canBeCached) {
                        // When the cache alone can answer, the future gets false here, before any
                        // network work; later steps still run and report again.
                        setResult(false);
                    }
                    this.cacheStepFinished = true;
                }
                finally {
                    // The request lock is released before the pre-execute steps, which run without
                    // it or any unit lock.
                    lock.unlock();
                }

                // call prestep for all!
                for(final CacheRequestOperationsAndInfos<N> entry : cacheRequestOperations) {
                    try {
                        entry.op.preExecuteStep();
                    }
                    catch(Exception e) {
                        opFailedStats = entry;
                        throw e;
                    }
                }

                // now call preparestep for all!
                boolean hasNetwork = false;
                lock.lock();
                try {
                    for(final CacheRequestOperationsAndInfos<N> entry : cacheRequestOperations) {
                        final Object lockTaken = entry.op.getCacheType() == CacheOperationsDeduplicator.class ? null : lock
                                .lockByCacheUnit(entry.op.getKey().getCacheUnitIdAsString());
                        boolean requestNetwork;
                        try {
                            requestNetwork = entry.op.prepareStep(this.networkRequest);
                        }
                        catch(Exception e) {
                            opFailedStats = entry;
                            throw e;
                        }
                        finally {
                            if(lockTaken != null) {
                                lock.unlockByCacheUnit(lockTaken);
                            }
                        }
                        if(requestNetwork) {
                            hasNetwork = true;
                        }
                    }
                }
                finally {
                    lock.unlock();
                }

                // A forced call runs once when no operation asked for it, but it leaves
                // successHadNetwork false, so the result ends as complete or null rather than
                // true.
                if(!hasNetwork && forceNetworkCall) {
                    this.networkRequest.run();
                }

                boolean successHadNetwork = false;
                // run the network call, then repeat it as long as operations require an extra prepare step
                while(hasNetwork) {
                    this.networkRequest.run();
                    lock.lock();
                    try {
                        List<CacheRequestOperationsAndInfos<N>> opToMakeASecondNetworkCall = null;
                        for(final CacheRequestOperationsAndInfos<N> entry : cacheRequestOperations) {
                            final Object lockTaken = entry.op.getCacheType() == CacheOperationsDeduplicator.class ? null : lock
                                    .lockByCacheUnit(entry.op.getKey().getCacheUnitIdAsString());
                            boolean extraPrepareRequired;
                            try {
                                extraPrepareRequired = entry.op.isExtraPrepareRequired();
                            }
                            catch(Exception e) {
                                opFailedStats = entry;
                                throw e;
                            }
                            finally {
                                if(lockTaken != null) {
                                    lock.unlockByCacheUnit(lockTaken);
                                }
                            }
                            if(extraPrepareRequired) {
                                if(opToMakeASecondNetworkCall == null) {
                                    opToMakeASecondNetworkCall = new ArrayList<>();
                                }
                                opToMakeASecondNetworkCall.add(entry);
                            }
                        }

                        if(opToMakeASecondNetworkCall != null) {
                            // the used request is closed at the end, a new one is used for the extra prepare step
                            networkRunnableDone.add(this.networkRequest);
                            // The swap is synchronized so getNetworkRunnable sees either the old
                            // or the new runnable.
                            synchronized(this) {
                                this.networkRequest = null;
                                this.networkRequest = this.cache.getNetworkAccessProvider().newAsyncRequest();
                            }

                            // Reset, then OR-ed over the operations needing an extra prepare only.
                            hasNetwork = false;

                            for(final CacheRequestOperationsAndInfos<N> entry : opToMakeASecondNetworkCall) {
                                final Object lockTaken = entry.op.getCacheType() == CacheOperationsDeduplicator.class ? null : lock
                                        .lockByCacheUnit(entry.op.getKey().getCacheUnitIdAsString());
                                try {
                                    hasNetwork |= entry.op.prepareStep(this.networkRequest);
                                }
                                catch(Exception e) {
                                    opFailedStats = entry;
                                    throw e;
                                }
                                finally {
                                    if(lockTaken != null) {
                                        lock.unlockByCacheUnit(lockTaken);
                                    }
                                }
                            }
                        }
                        else {
                            hasNetwork = false;
                        }
                    }
                    finally {
                        lock.unlock();
                    }
                    // Set after the first completed pass, so it is true whenever the network ran
                    // at least once through the loop.
                    successHadNetwork = true;
                }

                lock.lock();
                try {
                    for(final CacheRequestOperationsAndInfos<N> entry : cacheRequestOperations) {
                        final Object lockTaken = entry.op.getCacheType() == CacheOperationsDeduplicator.class ? null : lock
                                .lockByCacheUnit(entry.op.getKey().getCacheUnitIdAsString());
                        try {
                            // Parse steps run for every operation, after all network passes, each
                            // under its unit lock.
                            entry.op.parseStep();
                        }
                        catch(Exception e) {
                            opFailedStats = entry;
                            throw e;
                        }
                        finally {
                            if(lockTaken != null) {
                                lock.unlockByCacheUnit(lockTaken);
                            }
                        }
                    }

                    for(final ICacheRequestStateCallback stateCallback : this.stateCallbacks) {
                        stateCallback.onSuccess(successHadNetwork);
                    }

                    // True if the network ran; setComplete if the cache answered and false was
                    // already set; otherwise null.
                    if(successHadNetwork) {
                        // ok, the call did something!
                        setResult(true, true);
                    }
                    else if(canBeCached) {
                        // nothing is supposed to have changed!
                        setComplete();
                    }
                    else {
                        setResult(null, true);
                    }
                }
                finally {
                    lock.unlock();
                }
            }
            catch(final Exception ex) {

                // Callbacks see the raw exception, before any unwrapping.
                for(final ICacheRequestStateCallback stateCallback : this.stateCallbacks) {
                    stateCallback.onException(ex);
                }

                // unwrap the cause, it is more convenient to see the actual problem
                Exception exception = ex;
                // An ExecutionException is replaced by its cause when that is an Exception.
                // Otherwise an exception whose direct cause is an IOException is replaced by that
                // IOException, so a wrapped I/O failure is stored as IOException.
                if(exception instanceof ExecutionException) {
                    final Throwable throwable = exception.getCause();
                    if(throwable instanceof Exception) {
                        exception = (Exception) throwable;
                    }
                }
                else if(exception.getCause() != null && IOException.class.isAssignableFrom(exception.getCause().getClass()))
                    exception = (IOException) exception.getCause();

                final Exception asyncSourceStacktrace;
                // Uses the failing operation's registration trace when one step threw, else the
                // request's start or creation trace.
                if(opFailedStats != null) {
                    addSuperInitialExceptionCause(exception, opFailedStats.insertStacktrace);
                    asyncSourceStacktrace = opFailedStats.insertStacktrace;
                    Log.w(asyncSourceStacktrace, "Exception while performing network request id=" + this
                            + "Operation Inserted " + (System.currentTimeMillis() - opFailedStats.insertTime)
                            + " ms ago");
                }
                else {
                    asyncSourceStacktrace = getAsyncSourceStacktrace();
                    addSuperInitialExceptionCause(exception, asyncSourceStacktrace);
                    Log.w(asyncSourceStacktrace, "Exception while performing network request id=" + this
                            + "Request created " + (System.currentTimeMillis() - this.createTime) + " ms ago");
                }

                // A request already done cannot take the exception, so an IllegalStateException is
                // thrown, describing the existing exception or result.
                if(!this.isDone()) {
                    setException(exception, asyncSourceStacktrace);
                }
                else {
                    final StringBuilder stringBuilder = new StringBuilder("CacheRequestImpl already finished, cannot call onException again.");
                    if(this.isError()) {
                        stringBuilder.append(" Existing exception=" + ExceptionUtil.dumpException(this.getExceptionRaw()));
                    }
                    else {
                        stringBuilder.append(" Existing result=" + this.getResultRaw());
                    }
                    stringBuilder.append("\n\r ExtraException=");
                    throw new IllegalStateException(stringBuilder.toString(), asyncSourceStacktrace);
                }
            }

        }
        finally {
            // Runs on success and failure alike: each operation is closed, a failing close is only
            // logged, then every network runnable is closed.
            executionFinished = true;

            // close all the operations, and the network requests
            for(final CacheRequestOperationsAndInfos<N> entry : cacheRequestOperations) {
                try {
                    entry.op.close();
                }
                catch(Exception e) {
                    Log.e(e, "Error while autoclosing op: " + entry.op);
                }
            }

            // The current runnable joins those replaced during extra prepare steps, so all of them
            // get closed.
            N networkRequest = this.networkRequest;
            if(networkRequest != null) {
                networkRunnableDone.add(networkRequest);
            }

            for(final N req : networkRunnableDone) {
                try {
                    // Catching Throwable lets the remaining runnables still be closed after one
                    // fails.
                    req.close();
                }
                catch(Throwable e) {
                    Log.w(e, "Exception while closing network access request");
                }
            }
        }
    }

    /**
     * API exceptions and IOException are only stored on the future. Anything else is stored and
     * then the caller trace is thrown, as-is when it is a RuntimeException and wrapped otherwise,
     * so it escapes execute in the executing thread.
     */
    public void setException(final Exception exception, Exception caller)
    {
        if((exception instanceof AFizApiException) || (exception instanceof AFizApiUnattendedException)
                || (exception instanceof IOException)) {
            super.setException(exception);
        }
        else {
            super.setException(exception);

            // this is a pure programming error, expose easier that way
            if(caller instanceof RuntimeException) {
                throw (RuntimeException) caller;
            }
            throw new RuntimeException(caller);
        }
    }

    /**
     * Walks to the deepest cause of the trace exception and sets the failure as its cause, so the
     * trace reads from where the operation was added down to the actual error.
     */
    private void addSuperInitialExceptionCause(Exception exception, Exception stackTraceSourceException)
    {
        Throwable causeEdgeExceptionCheck = stackTraceSourceException;
        while(causeEdgeExceptionCheck.getCause() != null) {
            causeEdgeExceptionCheck = causeEdgeExceptionCheck.getCause();
        }

        /*
         * attach the original error as the root cause of the stacktrace of where the operation was inserted
         */
        try {
            causeEdgeExceptionCheck.initCause(exception);
        }
        catch(IllegalStateException e) {
            Log.e(stackTraceSourceException,
                    "Stacktrace of creation of operation  that caused the CacheRequest to fails (cannot add it to the "
                            + causeEdgeExceptionCheck.getMessage() + " exception...)");
        }
    }

    @Override
    public String toString()
    {
        // The identity hash code serves as the request id in log messages.
        return "CacheRequestImpl{" + "id=" + System.identityHashCode(this) + ", executionStarted="
                + executionStarted + ", cacheStepFinished=" + cacheStepFinished + ", executionFinished="
                + executionFinished + '}';
    }

    /**
     * Pairs a registered operation with when and from where it was registered, used when reporting
     * its failure.
     */
    public static class CacheRequestOperationsAndInfos<N extends Runnable & Closeable>
    {
        public final ICacheOperation<?, ?, N> op;

        // debug info
        public final long insertTime;

        public final Exception insertStacktrace;

        private CacheRequestOperationsAndInfos(ICacheOperation<?, ?, N> op)
        {
            this.op = op;
            this.insertTime = System.currentTimeMillis();

            /*
             * creating the exceptions has a cost, but this is really important for debugging
             */
            this.insertStacktrace = new Exception("ICacheOperation [Added]");
        }
    }

}
