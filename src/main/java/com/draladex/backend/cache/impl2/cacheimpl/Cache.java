/*
 * Serves as the central cache, with a memory layer and a disk layer behind one storage object, a
 * queue of pending write-back jobs, and listeners that hear about changed entries. The constructor
 * builds the storage, job queue, live-data register and job dispatcher, then registers four
 * callbacks on the write-back job runner. Read operations enter through registerOperation and may
 * be deduplicated. Write-back operations always turn deduplication off and run under the
 * write-back lock. Enqueued writes become Job records in the JobQueue and wake the Android job
 * service. Cancel, retry and delete act on those jobs while holding the write-back lock.
 */
package com.draladex.backend.cache.impl2.cacheimpl;

import android.content.Context;

import com.draladex.DralaDexApplication;
import com.draladex.app.common.data.DataActivity;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.impl2.CacheEntry;
import com.draladex.backend.cache.impl2.CacheEntryList;
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper;
import com.draladex.backend.cache.impl2.CacheResultList2MutableWrapper;
import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.cache.impl2.ICacheEntryList;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheKeyFactory;
import com.draladex.backend.cache.impl2.ICacheOperation;
import com.draladex.backend.cache.impl2.ICacheRequestNet;
import com.draladex.backend.cache.impl2.ICacheStorageListener;
import com.draladex.backend.cache.impl2.INetworkAsyncRequestProvider;
import com.draladex.backend.cache.impl2.IStorage;
import com.draladex.backend.cache.impl2.JobStatusEnum;
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.backend.cache.impl2.cacheimpl.livedataimpl.CacheResultLiveDataRegister;
import com.draladex.backend.cache.impl2.cacheimpl.livedataimpl.WriteBackJobDispatcher;
import com.draladex.backend.cache.impl2.fwimpl.CacheObjectType;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackOperation;
import com.draladex.backend.cache.impl2.writeback.WriteBackServerKeyManager;
import com.draladex.crashlytics.CrashlyticsHelper;
import com.draladex.util.log.Log;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.future.ARepetableListenableFuture;
import com.dranero.fiz.core.future.IFunction;
import com.dranero.fiz.core.future.IListenableFuture;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * N is the network request type, and it must be both Runnable and Closeable. It is threaded
 * through requests, operations and queued jobs.
 */
public class Cache<N extends Runnable & Closeable> implements ICache<N> {

    public static final boolean LOG_DEBUG = false;

    /**
     * Its read side is handed out by getLock and wraps storage reads and writes. Its write side is
     * handed out by getWriteBackLock and wraps write-back logic.
     */
    private final ReadWriteLock rwlock = new ReadWriteLock();
    /**
     * Only clearAll takes this lock, through its write side, around clearing the job queue and
     * deleting all storage.
     */
    private final ReadWriteLock globalLock = new ReadWriteLock();
    private final WriteBackUIManager writeBackUIManager = new WriteBackUIManager();
    /**
     * Built in the field initializer with this cache. Its callbacks are only added at the end of
     * the constructor.
     */
    private final WriteBackJobRunner<N> writeBackJobRunner = new WriteBackJobRunner<>(this);
    private final JobQueue jobQueue;
    private final DiskCache diskCache;
    private final MemoryCache memoryCache;

    /**
     * Filled once by registerNetworkAccessProvider. A second non-null registration throws.
     */
    private INetworkAsyncRequestProvider<N> networkRequestProvider;
    /**
     * Stays null until registerCacheKeyFactory is called, and can be replaced later. The storage
     * get, put and remove calls below pass the current value.
     */
    private ICacheKeyFactory cacheKeyFactory;
    private final IStorage storage;
    private final Executor executor;
    /**
     * Passed together with cacheExpireTimestamp to operation.registerRequest when an operation is
     * registered without a request.
     */
    private final long cachingTimeout;
    /**
     * Not final, so setCacheExpireTimestamp changes the value given to operations registered
     * afterwards.
     */
    private long cacheExpireTimestamp;
    private final WriteBackServerKeyManager writeBackServerKeyManager;
    private final Context applicationContext;
    /**
     * Guarded by synchronizing on the list itself. The live-data register is added in the
     * constructor, so the list never starts empty.
     */
    private final List<ICacheStorageListener> cacheStorageListeners = new ArrayList<>();

    public Cache(Executor executor, long cachingTimeout, long cacheExpireTimestamp, Context applicationContext) {
        writeBackServerKeyManager = new WriteBackServerKeyManager();
        diskCache = new DiskCache(applicationContext, this);
        memoryCache = new MemoryCache();
        storage = new StorageImpl(diskCache, memoryCache);
        this.executor = executor;
        this.cachingTimeout = cachingTimeout;
        this.cacheExpireTimestamp = cacheExpireTimestamp;
        this.applicationContext = applicationContext;
        jobQueue = new JobQueue(this, applicationContext);
        // Created before it is registered as a storage listener and before the dispatcher, which
        // needs it.
        liveDataRegister = new CacheResultLiveDataRegister();
        this.addCacheStorageListener(liveDataRegister);
        writeBackJobDispatcher = new WriteBackJobDispatcher(this, liveDataRegister);
        // Callbacks are added in this order: server key manager, UI manager, dispatcher, live-data
        // register.
        writeBackJobRunner.addCallback(writeBackServerKeyManager);
        writeBackJobRunner.addCallback(writeBackUIManager);
        writeBackJobRunner.addCallback(writeBackJobDispatcher);
        writeBackJobRunner.addCallback(liveDataRegister);

    }

    public ICacheKeyFactory getCacheKeyFactory() {
        return cacheKeyFactory;
    }

    public Executor getCacheExecutor() {
        return executor;
    }

    @Override
    public void registerNetworkAccessProvider(INetworkAsyncRequestProvider<N> networkRequestProvider) {
        // If the first registration passed null, the field is still null, so a later non-null
        // provider is accepted.
        if (this.networkRequestProvider != null) {
            throw new RuntimeException("the request provider is already registered with:" + this.networkRequestProvider + " cannot register is again with:" + networkRequestProvider);
        }
        this.networkRequestProvider = networkRequestProvider;

    }

    @Override
    public void registerCacheKeyFactory(ICacheKeyFactory keyFactory) {
        // Unlike the network provider, this can be replaced at any time with no check.
        this.cacheKeyFactory = keyFactory;
    }

    @Override
    public INetworkAsyncRequestProvider<N> getNetworkAccessProvider() {
        return networkRequestProvider;
    }

    public WriteBackJobDispatcher getWriteBackJobDispatcher() {
        return writeBackJobDispatcher;
    }

    private final WriteBackJobDispatcher writeBackJobDispatcher;

    public CacheResultLiveDataRegister getLiveDataRegister() {
        return liveDataRegister;
    }

    private final CacheResultLiveDataRegister liveDataRegister;


    @Override
    public IStorage getStorage() {
        return storage;
    }


    /**
     * Hands out the memory layer directly, skipping StorageImpl. updateByEntries uses it to drop a
     * list from memory only.
     */
    @Override
    public MemoryCache getMemoryStorageHack() {
        return memoryCache;
    }

    @Override
    public <T> CacheResult2MutableWrapper<T> newCacheResult(ICacheKey key) {
        // The wrapper is bound to this cache and key. updateCache only accepts results of this
        // wrapper type and reads the key back from them.
        return new CacheResult2MutableWrapper<>(this, key);
    }

    @Override
    public <T> CacheResultList2MutableWrapper newCacheResultList(ICacheKey key) {
        return new CacheResultList2MutableWrapper<>(this, key);
    }

    @Override
    public ICacheKeyFactory getKeyFactory() {
        return cacheKeyFactory;
    }

    public long getCachingTimeout() {
        return cachingTimeout;
    }

    public long getCacheExpireTimestamp() {
        return cacheExpireTimestamp;
    }

    public void setCacheExpireTimestamp(long cacheExpireTimestamp) {
        this.cacheExpireTimestamp = cacheExpireTimestamp;
    }

    /**
     * Defaults are deduplication on, stop at first error on, and no forced network call. Each
     * setter returns the builder so calls can be chained.
     */
    public class CacheRequestBuilderImpl implements ICache.CacheRequestBuilder<N> {

        private boolean deduplicatorDisabled = false;
        private boolean stopAtFirstError = true;
        private boolean forceNetworkCall = false;
        private final N initialNetworkRunnable;

        public CacheRequestBuilderImpl(N initialRunnable) {
            initialNetworkRunnable = initialRunnable;
        }

        @Override
        public ICacheRequestNet<N> build() {
            // The flags are passed in constructor order: stopAtFirstError, deduplicatorDisabled,
            // forceNetworkCall.
            return new CacheRequestImpl<>(Cache.this, initialNetworkRunnable, stopAtFirstError, deduplicatorDisabled, forceNetworkCall);
        }

        @Override
        public CacheRequestBuilder<N> enableDeduplicator() {
            this.deduplicatorDisabled = false;
            return this;
        }

        @Override
        public CacheRequestBuilder<N> disableDeduplicator() {
            this.deduplicatorDisabled = true;
            return this;
        }


        @Override
        public ICache.CacheRequestBuilder<N> stopAtFirstError() {
            stopAtFirstError = true;
            return this;
        }

        @Override
        public ICache.CacheRequestBuilder<N> forceNetworkCall() {
            forceNetworkCall = true;
            return this;
        }

    }

    @Override
    public CacheRequestBuilder<N> newCacheRequest(N initialNetworkRequest) {
        return new CacheRequestBuilderImpl(initialNetworkRequest);
    }


    /**
     * One deduplicator is shared by every request built from this cache.
     */
    private final CacheOperationsDeduplicator deduplicator = new CacheOperationsDeduplicator();


    @Override
    public <T, R extends CacheResult<T>> R registerOperation(ICacheRequestNet<N> cacheRequest, ICacheOperation<T, R, ?> operation) {
        // With no request, the operation registers itself directly using the cache timeout and
        // expire timestamp, and its result is returned at once.
        if (cacheRequest == null) {
            operation.registerRequest(this, getCachingTimeout(), getCacheExpireTimestamp());
            return operation.getResult();
        } else {
            // The casts assume the request came from CacheRequestBuilderImpl.build, which yields
            // CacheRequestImpl. Any other ICacheRequestNet implementation throws
            // ClassCastException.
            return cacheRequest.isDeduplicatorDisabled() ? ((CacheRequestImpl<N>) cacheRequest).registerRequestOperation((ICacheOperation<T, R, N>) operation) : deduplicator.deduplicate(((CacheRequestImpl<N>) cacheRequest), (ICacheOperation<T, R, N>) operation);
        }
    }


    @Override
    public IListenableFuture<Boolean> clearAll() {

        // The future is returned at once. Clearing happens later on the cache executor.
        ARepetableListenableFuture<Boolean> future = new ARepetableListenableFuture<>();
        this.getCacheExecutor().execute(() -> {
            try {
                // Holding the global write lock keeps the job-queue clear and the storage delete
                // together as one step.
                CacheLock lock = this.getGlobalLock().getWriteLock();
                lock.lock();
                try {
                    // The queue is emptied before storage, so no queued job is left pointing at
                    // deleted entries.
                    getJobQueue().clearAll();
                    getStorage().deleteAll();
                } finally {
                    lock.unlock();
                }
            } finally {
                // on met toujours la présence comme OK même si rien n'est 'forcé' la
                future.setResult(true);
            }
        });
        return future;

    }

    @Override
    public void markAsStale(String cacheUnitId, boolean force) {
        // Takes the shared read lock first, then the per-unit lock. They are released in reverse
        // order through the nested finally blocks.
        CacheLock lock = getLock();
        lock.lock();
        try {
            // lockByCacheUnit returns a token, and that token, not the unit id, must be passed
            // back to unlockByCacheUnit.
            Object key = lock.lockByCacheUnit(cacheUnitId);
            try {
                getStorage().markAsStale(cacheUnitId, force);
            } finally {
                lock.unlockByCacheUnit(key);
            }
        } finally {
            lock.unlock();
        }

    }

    /**
     * not to be used in normal situation...
     */
    public ReadWriteLock getGlobalLock() {
        return globalLock;
    }

    /**
     * to be used around storage reads &amp; writes
     */
    public CacheLock getLock() {
        return rwlock.getReadLock();
    }

    /**
     * to be used around writeback logic, job queue operation or storage operation linked to the writeback : minimize the number of time this one is used
     */
    public CacheLock getWriteBackLock() {
        return rwlock.getWriteLock();
    }

    public JobQueue getJobQueue() {
        return jobQueue;
    }

    @Override
    public <T, R extends CacheResult<T>> R registerOperation(final ICacheRequestNet<N> cacheRequest, final ICacheWriteBackOperation<T, R, N> operation) {

        // Deduplication is forced off so every write runs, and the request is switched to the
        // exclusive write-back lock. The request is dereferenced here, so unlike the other
        // overload a null request throws NullPointerException.
        cacheRequest.forceDeduplicatorDisabled();
        ((CacheRequestImpl<?>) cacheRequest).setLock(getWriteBackLock());

        return registerOperation(cacheRequest, new CacheOperationWrapperForWriteBack<>(operation, this));
    }


    <T, R extends CacheResult<T>> void enqueueOperation(final ICacheWriteBackEnqueuedOperation<T, R, N> operation, List<ICacheKey> dependentKeyList) {

        ICacheKey clientId = operation.getClientModifIdKey();
        // Each new job starts in CREATED status with the current time, keyed by the operation's
        // client modification id, and carries the keys that depend on it.
        Job<ICacheWriteBackEnqueuedOperation<T, R, N>> job = new Job<>(operation, clientId, new Date(), 0, JobStatusEnum.CREATED, dependentKeyList);

        // enqueue
        jobQueue.offer(job);
        // The Android job service is woken only after offer, so the job is already in the queue
        // when the service looks.
        WriteCacheAndroidJobService.onNewJob(applicationContext);

    }

    @Override
    public <T, R extends CacheResult<T>> List<Job<ICacheWriteBackEnqueuedOperation<T, R, N>>> getWriteBackJob(ICacheKey serverId) {
        // For IM_MESSAGE, the key is rebuilt from only its unit id and id string. Lookups then use
        // that rebuilt key instead of the one passed in.
        if (serverId.getCacheUnitIdAsString().equals("IM_MESSAGE")) {
            // hack for get the true clientID from the serverid
            serverId = getKeyFactory().newKey(serverId.getCacheUnitIdAsString(), null, serverId.getIdAsString(), null);
        }

        // The job keyed directly by the id comes first, followed by jobs that list the id as a
        // dependency. The list is empty when neither exists.
        List<Job<ICacheWriteBackEnqueuedOperation<T, R, N>>> ret = new ArrayList<>();
        // Parcours local des mis en files d'attentes
        Job<ICacheWriteBackEnqueuedOperation<T, R, N>> jobForId = jobQueue.get(serverId, false);
        if (jobForId != null) {
            ret.add(jobForId);
        }

        List<Job<ICacheWriteBackEnqueuedOperation<T, R, N>>> list = jobQueue.getByDependentValue(serverId);
        ret.addAll(list);

        return ret;
    }

    @Override
    public <T, R extends CacheResult<T>> Map<ICacheKey, List<Job<ICacheWriteBackEnqueuedOperation<T, R, N>>>> getWriteBackJobList(List<ICacheKey> serverIdList) {
        List<ICacheKey> clientIdList = new ArrayList<>();
        for (ICacheKey serverId : serverIdList) {
            // Keys of any unit other than IM_MESSAGE are used as they are.
            ICacheKey clientId = serverId;
            if (serverId.getCacheUnitIdAsString().equals("IM_MESSAGE")) {
                // hack for get the true clientID from the serverid
                clientId = getKeyFactory().newKey(serverId.getCacheUnitIdAsString(), null, serverId.getIdAsString(), null);
            }
            clientIdList.add(clientId);
        }

        // This map comes from the job queue and is changed in place below, so it must be mutable.
        // For IM_MESSAGE its keys are the rebuilt keys, not the server ids passed in.
        Map<ICacheKey, List<Job<ICacheWriteBackEnqueuedOperation<T, R, N>>>> listLinked = jobQueue.listByDependentValue(clientIdList);

        // Parcours local des mis en files d'attentes
        Map<ICacheKey, Job<ICacheWriteBackEnqueuedOperation<T, R, N>>> jobForIdList = jobQueue.list(clientIdList, true, true);
        // Each directly keyed job is appended after the dependent jobs for its key. This is the
        // reverse of the order in getWriteBackJob.
        for (Map.Entry<ICacheKey, Job<ICacheWriteBackEnqueuedOperation<T, R, N>>> entry : jobForIdList.entrySet()) {
            List<Job<ICacheWriteBackEnqueuedOperation<T, R, N>>> jobs = listLinked.get(entry.getKey());
            if (jobs == null) {
                jobs = new ArrayList<>();
                listLinked.put(entry.getKey(), jobs);
            }
            jobs.add(entry.getValue());
        }
        return listLinked;
    }

    @Override
    public <T, R extends CacheResult<T>> void deleteWriteBackJob(Job<ICacheWriteBackEnqueuedOperation<T, R, N>> job) {
        // Relies on the order of the enum declaration: any status declared at or after
        // ERROR_SERVER_GENERIC counts as failed. Such jobs go through delete, and others through
        // deleteFromQueue.
        if (job.getStatus().ordinal() >= JobStatusEnum.ERROR_SERVER_GENERIC.ordinal()) {
            jobQueue.delete(job.getClientModifId());
        } else {
            jobQueue.deleteFromQueue(job.getClientModifId());
        }
    }

    public void cancelWriteBackJob(ICacheKey clientModifId) {
        // The whole cancel runs under the exclusive write-back lock, so no write-back step runs
        // between the rollback and the delete.
        CacheLock lock = getWriteBackLock();
        lock.lock();
        try {
            List<Job<ICacheWriteBackEnqueuedOperation<Object, CacheResult<Object>, N>>> fileAttente = getWriteBackJob(clientModifId);
            for (Job<ICacheWriteBackEnqueuedOperation<Object, CacheResult<Object>, N>> job : fileAttente) {
                // For each job the steps are: roll back local changes, report failure as
                // ERROR_SERVER_GENERIC, remove the job, then ask the UI to refresh that client id.
                // The raw cast bridges the generic types.
                writeBackJobRunner.callRollback(job);
                writeBackJobRunner.onJobFailed((Job) job, WriteBackCacheStatusEnum.ERROR_SERVER_GENERIC);
                deleteWriteBackJob(job);
                writeBackUIManager.requestRefresh(job.getClientModifId(), null);
            }

        } finally {
            lock.unlock();
        }
    }

    public void retryWriteBackJob(ICacheKey clientModifId) {
        CacheLock lock = getWriteBackLock();
        lock.lock();
        try {
            List<Job<ICacheWriteBackEnqueuedOperation<Object, CacheResult<Object>, N>>> fileAttente = getWriteBackJob(clientModifId);
            for (Job<ICacheWriteBackEnqueuedOperation<Object, CacheResult<Object>, N>> job : fileAttente) {
                // Only failed jobs are requeued at the tail. Jobs still pending or running are
                // left untouched.
                if (job.getStatus().ordinal() >= JobStatusEnum.ERROR_SERVER_GENERIC.ordinal()) {
                    jobQueue.reattachToTail(job.getClientModifId());
                    writeBackUIManager.requestRefresh(job.getClientModifId(), null);
                }
            }

        } finally {
            lock.unlock();
        }
        // Runs after the lock is released, and it runs even when no job was requeued.
        WriteCacheAndroidJobService.onNewJob(applicationContext);
    }

    public WriteBackUIManager getWriteBackUIManager() {
        return writeBackUIManager;
    }

    @Override
    public WriteBackServerKeyManager getWriteBackServerKeyManager() {
        return writeBackServerKeyManager;
    }

    public WriteBackJobRunner getWriteBackJobRunner() {
        return writeBackJobRunner;
    }


    /**
     * Update the server value of the client id in the job queue and in the live data register
     *
     * @param clientModifId ID client (local)
     * @param serverId      Id of server
     */
    @Override
    public void updateWriteBackServerValue(ICacheKey clientModifId, ICacheKey serverId) {
        // The job queue is updated before the live-data register, so observers notified by the
        // register see jobs already keyed by the server id.
        getJobQueue().updateServerValue(clientModifId, serverId);
        getLiveDataRegister().updateWriteBackServerValue(clientModifId, serverId);
    }

    @Override
    public <T> T updateCache(CacheResult<T> cacheRes, IFunction<T, T> updater) {
        // Only results made by newCacheResult or newCacheResultList carry a key, so any other
        // CacheResult is rejected.
        if (cacheRes instanceof CacheResult2MutableWrapper == false) {
            throw new RuntimeException("wrong cache request type=" + cacheRes);
        }
        // The list wrapper type decides whether the key is read as a list or as a single entry.
        boolean isList = cacheRes instanceof CacheResultList2MutableWrapper;
        ICacheKey cacheKey = ((CacheResult2MutableWrapper<?>) cacheRes).getKey();
        if (cacheKey == null) {
            throw new RuntimeException("cache result key is null : " + cacheRes);
        }
        return updateCache(cacheKey, isList, updater);
    }

    @Override
    public <T> T updateCache(ICacheKey cacheKey, boolean isList, IFunction<T, T> updater) {
        String cacheUnitId = cacheKey.getCacheUnitIdAsString();
        ICacheKeyFactory keyFactory = this.getCacheKeyFactory();
        CacheLock writeBackLock = this.getWriteBackLock();
        // Takes the exclusive write-back lock and then the unit lock. The unit lock is released
        // with the same unit id string, not a returned token as in markAsStale.
        writeBackLock.lock();
        writeBackLock.lockByCacheUnit(cacheUnitId);
        try {
            if (isList) {
                CacheEntryList<Object, T, ?> cacheEntryList = this.getStorage().getList(keyFactory, cacheKey, null);
                if (cacheEntryList != null && updater != null) {
                    // Example: a stored value of 5 and an updater x -> x + 1 write 6 and return 6.
                    // If the updater returns null, nothing is written and 5 is returned.
                    T newModifiableValue = updater.apply((T) cacheEntryList.getVal());
                    if (newModifiableValue != null) {
                        // The new entry keeps the old fetch date, extra info and write-back state
                        // and status, so an update never looks like a fresh fetch or clears a
                        // pending write.
                        CacheEntry<T> newModifiableCacheEntry = new CacheEntry<>(newModifiableValue, cacheKey,
                                cacheEntryList.getFetchDate(), cacheEntryList.getExtraInfo(), cacheEntryList.getWriteBackState(), cacheEntryList.getWriteBackStatus());
                        this.getStorage().put(keyFactory, newModifiableCacheEntry, /*cache entry list*/null, true);
                        return newModifiableValue;
                    }
                }
                // A missing entry returns null and never calls the updater. A null updater just
                // returns the current value.
                return cacheEntryList == null ? null : (T) cacheEntryList.getVal();
            } else {
                ICacheEntry<T> cacheEntry = this.getStorage().get(this.getCacheKeyFactory(), cacheKey, null);
                if (cacheEntry != null && updater != null) {
                    T newModifiableValue = updater.apply(cacheEntry.getVal());
                    if (newModifiableValue != null) {
                        CacheEntry<T> newModifiableCacheEntry = new CacheEntry<>(newModifiableValue, cacheKey, cacheEntry.getFetchDate(), cacheEntry.getExtraInfo(),
                                cacheEntry.getWriteBackState(), cacheEntry.getWriteBackStatus());
                        this.getStorage().put(keyFactory, newModifiableCacheEntry, /*cache entry list*/null, true);
                        return newModifiableValue;
                    }
                }
                return cacheEntry == null ? null : cacheEntry.getVal();
            }
        } finally {
            writeBackLock.unlockByCacheUnit(cacheUnitId);
            writeBackLock.unlock();
        }
    }

    @Override
    public <T> CacheEntry<T> getByKey(ICacheKey key) {
        // A plain read with no lock taken, unlike markAsStale and updateCache.
        return getStorage().get(cacheKeyFactory, key, null);
    }

    @Override
    public <T, C extends Collection<T>> ICacheEntryList<T, C> getListByKey(ICacheKey key) {
        return getStorage().getList(cacheKeyFactory, key, null);
    }

    @Override
    public <T> ICacheEntry<T> updateByEntry(ICacheEntry<T> entry, ICacheKey keyList, Boolean isWriteBackStatePending) {
        // Rewrites the entry with its own value, so only its write-back state or its list
        // membership changes.
        return updateByEntry(entry, entry.getVal(), keyList, isWriteBackStatePending);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    public <T> ICacheEntry<T> updateByEntry(ICacheEntry<T> entry, T newValue, ICacheKey keyList, Boolean isWriteBackStatePending) {
        if (entry != null) {
            WriteBackCacheStateEnum writeBackState;
            WriteBackCacheStatusEnum writeBackStatus;
            // A null flag keeps the entry's current state and status. True sets PENDING_UPDATE
            // with PENDING, and false sets NO_OP with NO_OP.
            if (isWriteBackStatePending == null) {
                writeBackState = entry.getWriteBackState();
                writeBackStatus = entry.getWriteBackStatus();
            } else {
                writeBackState = isWriteBackStatePending ? WriteBackCacheStateEnum.PENDING_UPDATE : WriteBackCacheStateEnum.NO_OP;
                writeBackStatus = isWriteBackStatePending ? WriteBackCacheStatusEnum.PENDING : WriteBackCacheStatusEnum.NO_OP;
            }

            CacheEntry<T> newEntry;
            // The stored size is carried over only when the entry is a concrete CacheEntry. Other
            // ICacheEntry types use the constructor without a size.
            if ((entry instanceof CacheEntry)) {
                int size = ((CacheEntry) entry).getSize();
                newEntry =
                        new CacheEntry<>(newValue, entry.getKey(), entry.getFetchDate(), size, entry.getExtraInfo(), writeBackState,
                                writeBackStatus);
            } else {
                newEntry = new CacheEntry<>(newValue, entry.getKey(), entry.getFetchDate(), entry.getExtraInfo(), writeBackState, writeBackStatus);
            }

            // With no list key, only the single entry is written.
            if (keyList == null) {
                getStorage().put(cacheKeyFactory, newEntry, null, true);
            } else {
                CacheEntryList<Object, T, ?> existingList = getStorage().getList(cacheKeyFactory, keyList, null);
                ArrayList<CacheEntry<T>> listEntries = new ArrayList<CacheEntry<T>>();
                listEntries.add(newEntry);
                // The entry is wrapped in a one-item list under the list key and stamped with the
                // current time. The existing list's comparator, extra info and extra long are
                // kept, or null, null and 0 when no list exists.
                CacheEntryList<Object, T, ?> newList = new CacheEntryList<>(keyList, listEntries, System.currentTimeMillis(), existingList == null ? null : existingList.getComparator(), false,
                        existingList == null ? null : existingList.getExtraInfo(), existingList == null ? 0 : existingList.getExtraLong(), null, null);
                getStorage().putAll(cacheKeyFactory, newList, true);

            }
            return newEntry;
        }
        // A null entry writes nothing and returns null.
        return null;
    }

    @Override
    public <T, C extends Collection<T>> ICacheEntryList<T, C> updateByEntries(Collection<ICacheEntry<T>> entries,
            ICacheKey keyList, Boolean isWriteBackStatePendingForItems, Boolean isWriteBackStatePendingForList) {
        // The list must already exist, because it is dereferenced on the next line. A missing list
        // throws NullPointerException.
        CacheEntryList<Object, T, ?> list = getStorage().getList(cacheKeyFactory, keyList, null);
        @SuppressWarnings("unchecked")
        Map<ICacheKey, CacheEntry<T>> map = list.getModifiableMap();
        for (ICacheEntry<T> entry : entries) {
            WriteBackCacheStateEnum writeBackState;
            WriteBackCacheStatusEnum writeBackStatus;
            // Items and the list have separate three-way flags with the same meaning: null keeps,
            // true means pending, false means no-op. Example: items true and list null marks every
            // item PENDING_UPDATE but leaves the list's own state as it was.
            if (isWriteBackStatePendingForItems == null) {
                writeBackState = entry.getWriteBackState();
                writeBackStatus = entry.getWriteBackStatus();
            } else {
                writeBackState = isWriteBackStatePendingForItems ? WriteBackCacheStateEnum.PENDING_UPDATE : WriteBackCacheStateEnum.NO_OP;
                writeBackStatus = isWriteBackStatePendingForItems ? WriteBackCacheStatusEnum.PENDING : WriteBackCacheStatusEnum.NO_OP;
            }

            CacheEntry<T> newEntry;
            T value = entry.getVal();
            if ((entry instanceof CacheEntry)) {
                int size = ((CacheEntry<?>) entry).getSize();
                newEntry =
                        new CacheEntry<>(value, entry.getKey(), entry.getFetchDate(), size, entry.getExtraInfo(), writeBackState,
                                writeBackStatus);
            } else {
                newEntry = new CacheEntry<>(value, entry.getKey(), entry.getFetchDate(), entry.getExtraInfo(), writeBackState, writeBackStatus);
            }
            // Entries replace existing ones with the same key in the list's own map, changing the
            // list in place.
            map.put(newEntry.getKey(), newEntry);
        }
        // On enleve la liste du memory cache
        getMemoryStorageHack().removeList(cacheKeyFactory, keyList, true);

        //indique une modifiation de la map
        list.onMapModified();

        WriteBackCacheStateEnum listWriteBackState;
        WriteBackCacheStatusEnum listWriteBackStatus;
        if (isWriteBackStatePendingForList == null) {
            listWriteBackState = list.getWriteBackState();
            listWriteBackStatus = list.getWriteBackStatus();
        } else {
            listWriteBackState = isWriteBackStatePendingForList ? WriteBackCacheStateEnum.PENDING_UPDATE : WriteBackCacheStateEnum.NO_OP;
            listWriteBackStatus = isWriteBackStatePendingForList ? WriteBackCacheStatusEnum.PENDING : WriteBackCacheStatusEnum.NO_OP;
        }

        // The rebuilt list reuses the contents, fetch date, comparator and extra data of the
        // changed list, with the chosen list state.
        CacheEntryList<Object, T, C> newList = new CacheEntryList<>(list.getKey(), list.getCacheResultWrappedList(),
                list.getFetchDate(), list.getComparator(), true,
                list.getExtraInfo(), list.getExtraLong(), listWriteBackState, listWriteBackStatus);

        getStorage().putAll(cacheKeyFactory, newList, true);
        Log.d("Set list pending: " + keyList + " state=" + listWriteBackState + " and status=" + listWriteBackStatus);
        return newList;

    }

    @Override
    public void updateListWriteBackStatePending(ICacheKey keyList, boolean isWriteBackStatePendingForList) {
        // Does nothing when no list is stored under the key.
        CacheEntryList<Object, ?, ?> list = (CacheEntryList<Object, ?, ?>) getListByKey(keyList);
        if (list != null) {
            WriteBackCacheStateEnum listWriteBackState;
            WriteBackCacheStatusEnum listWriteBackStatus;
            listWriteBackState = isWriteBackStatePendingForList ? WriteBackCacheStateEnum.PENDING_UPDATE : WriteBackCacheStateEnum.NO_OP;
            listWriteBackStatus = isWriteBackStatePendingForList ? WriteBackCacheStatusEnum.PENDING : WriteBackCacheStatusEnum.NO_OP;

            // Writes only when the state or status actually changes. The rewrite uses an empty
            // entry collection and the list's existing metadata.
            if (list.getWriteBackState() != listWriteBackState || list.getWriteBackStatus() != listWriteBackStatus) {
                CacheEntryList<?, ?, ?> newList = new CacheEntryList<>(list.getKey(), Collections.emptyList(),
                        list.getFetchDate(), list.getComparator(), false,
                        list.getExtraInfo(), list.getExtraLong(), listWriteBackState, listWriteBackStatus);
                getStorage().putAll(cacheKeyFactory, newList, true);


                Log.d("Set list pending: " + keyList + " state=" + listWriteBackState + " and status=" + listWriteBackStatus);
            }
        }
    }

    /**
     * Check and clear in storage all writeBackState in Synchronized state
     */
    public void checkAndClearWriteBackState() {
        CacheLock lock = getWriteBackLock();
        lock.lock();
        try {

            // Cleanup runs only when the queue is empty. While any job remains, nothing here is
            // touched.
            Job<ICacheWriteBackEnqueuedOperation<?, ?, N>> firstJob = jobQueue.peek();
            if (firstJob == null) {
                // Plus d'action en attente
                getStorage().unsetAllListNotPending();
                // Only these object types are checked for leftover pending state.
                List<String> listAll = Stream.of(CacheObjectType.BUDGET_TRANSACTION, CacheObjectType.BUDGET, CacheObjectType.BUDGET_CATEGORY, CacheObjectType.PAYMENT_METHOD,
                        CacheObjectType.EVENT, CacheObjectType.MEALPLANNER_RECIPE, CacheObjectType.MEALPLANNER_MEAL, CacheObjectType.MEALPLANNER_DISH,
                        CacheObjectType.TASKLIST, CacheObjectType.TASK, CacheObjectType.FOLDER, CacheObjectType.MEDIA).map(cot -> cot.name()).collect(Collectors.toList());

                String uidList = getStorage().checkAllObjectNotPending(listAll);
                // A null result means no object is still pending. Otherwise the listed ids trigger
                // a full asynchronous clear. After the clear, the error is logged, reported, and a
                // reload broadcast is sent.
                if (uidList != null) {
                    String message = "offline error, some objects are still pending... resetting the entire cache; " + uidList;
                    final FizRuntimeException ex = new FizRuntimeException(message);
                    // on clear de facon asynchrone
                    clearAll().onComplete(() -> {
                        Log.e(ex, message);
                        CrashlyticsHelper.get().logException(ex);
                        DataActivity.sendReloadBroadcast(DralaDexApplication.getApplication());
                    });
                }


            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void deleteByKey(ICacheKey key) {
        // A null key is ignored instead of being passed to storage.
        if (key == null) return;
        getStorage().remove(cacheKeyFactory, key, true);
    }


    @Override
    public void addCacheStorageListener(ICacheStorageListener listener) {
        synchronized (cacheStorageListeners) {
            cacheStorageListeners.add(listener);
        }
    }

    @Override
    public void removeCacheStorageListener(ICacheStorageListener listener) {
        synchronized (cacheStorageListeners) {
            cacheStorageListeners.remove(listener);
        }
    }


    void onCacheEntryChanged(ICacheKey key) {
        // The changed entry is read back from storage, and listeners get it only if it is still
        // there. The log line is written either way.
        ICacheEntry<?> entry = storage.get(cacheKeyFactory, key, null);
        if (entry != null) {
            synchronized (cacheStorageListeners) {
                // Listeners are called while the list monitor is held. A listener that adds or
                // removes listeners inside its callback would make this for-each throw
                // ConcurrentModificationException.
                for (ICacheStorageListener listener : cacheStorageListeners) {
                    listener.onStorageCacheEntryChanged(entry);
                }
            }

        }
        Log.i("Cache entry " + key + " changed");
    }

    void onCacheListEntryChanged(ICacheKey key) {
        // Works the same way for lists, passed to the same listener method as single entries.
        ICacheEntryList<?, ?> entry = storage.getList(cacheKeyFactory, key, null);
        if (entry != null) {
            synchronized (cacheStorageListeners) {
                for (ICacheStorageListener listener : cacheStorageListeners) {
                    listener.onStorageCacheEntryChanged(entry);
                }
            }
        }
        Log.i("Cache list " + key + " changed");
    }
}
