/*
 * A live data bound to one cache key that publishes write-back job progress values, which the
 * cache's dispatcher builds from cache entries. It keeps the cache's live data register informed
 * of its key and its active state. The constructor registers it as created under its key. onActive
 * and onInactive register and unregister it as active under that key, and also under the wall
 * message key of each upload media job in its loaded job list. loadJobList fills that list lazily
 * from the cache. The register can swap the key through replaceKey when a client key is replaced
 * by a server key.
 */
package com.draladex.backend.cache.impl2.cacheimpl.livedataimpl;

import com.draladex.backend.cache.CacheResultLiveData;
import com.draladex.backend.cache.WriteBackJobProgress;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.cacheimpl.Cache;
import com.draladex.backend.cache.impl2.cacheimpl.Job;
import com.draladex.backend.cache.impl2.fwimpl.CacheKeyFactory;
import com.draladex.backend.cache.impl2.fwimpl.CacheObjectType;
import com.draladex.backend.cache.impl2.fwimpl.UploadMediaOperation;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.wall.IWallMessage;

import java.util.List;

public class CacheResultLiveDataImpl<T, TENTRY extends ICacheEntry<T>> extends CacheResultLiveData<WriteBackJobProgress<T, TENTRY>> {

    /**
     * Not final: CacheResultLiveDataRegister.updateWriteBackServerValue swaps it through
     * replaceKey, so later register calls made with getKey use the new key.
     */
    private ICacheKey key;
    private final Cache cache;

    /**
     * multi thread, guarded by jobListLock
     */
    private List<Job<ICacheWriteBackEnqueuedOperation>> jobList;
    private final Object jobListLock;

    /**
     * Written in onActive and onInactive and read in loadJobList, each time under jobListLock.
     */
    private boolean isActive;
    /**
     * Variables initialized in constructor
     */
    private final WriteBackJobDispatcher writeBackJobDispatcher;
    private final CacheResultLiveDataRegister liveDataRegister;

    /**
     * Registration with the register comes last, after every field is assigned.
     */
    public CacheResultLiveDataImpl(ICacheKey key, Cache cache) {
        this.isActive = false;
        this.jobListLock = new Object();
        this.key = key;
        this.cache = cache;
        this.liveDataRegister = cache.getLiveDataRegister();
        this.writeBackJobDispatcher = cache.getWriteBackJobDispatcher();
        liveDataRegister.onLiveDataCreated(key, this);
    }

    public ICacheKey getKey() {
        return key;
    }

    void replaceKey(ICacheKey key) {
        this.key = key;
    }

    /**
     * A non-empty list is returned as is; a null or empty list is fetched again on every call. The
     * returned object is the internal list, not a copy.
     */
    List<Job<ICacheWriteBackEnqueuedOperation>> loadJobList(Cache cache, TENTRY entry) {
        synchronized (jobListLock) {
            if (jobList != null && !jobList.isEmpty()) {
                return jobList;
            }
            jobList = cache.getWriteBackJob(getKey());

            // In the case of a Wall Message, check if we need to add upload media jobs
            if (entry.getKey().getCacheUnitIdAsString().equals(CacheObjectType.WALL_MESSAGE.toString())) {
                // Check for nested data
                IWallMessage wAppWallMessage = (IWallMessage) entry.getVal();
                if (wAppWallMessage != null) {
                    for (IMedia media : wAppWallMessage.getMedias()) {
                        MetaId mediaId = media.getMediaId();
                        // Each media id is looked up as a client modification id key; only keys
                        // that report isClientModifId add their write-back jobs, which represent
                        // uploads still pending.
                        ICacheKey clientModifIdKey = ((CacheKeyFactory) cache.getCacheKeyFactory()).getClientModifIdKeyFromMetaId(mediaId.toString(), null);
                        if (clientModifIdKey != null && clientModifIdKey.isClientModifId()) {
                            // is a upload media
                            jobList.addAll(cache.getWriteBackJob(clientModifIdKey));
                        }
                    }
                }
            }
            // If the live data is already active, onActive runs again so that upload media jobs in
            // the new list are registered under their wall message keys. jobListLock is a Java
            // monitor, so onActive may take it again from inside this block.
            if (isActive) {
                onActive();
            }
            return jobList;
        }
    }

    /**
     * The entry is wrapped into a progress value by the dispatcher, then passed to the inherited
     * setValue; postValue below does the same through postValue.
     */
    public void setValue(TENTRY cacheEntry) {
        setValue(writeBackJobDispatcher.instantiate(this, cacheEntry));
    }

    public void postValue(TENTRY cacheEntry) {
        postValue(writeBackJobDispatcher.instantiate(this, cacheEntry));
    }

    /**
     * Registration under its own key happens before isActive is set and before the registrations
     * under each wall message key of an upload media job.
     */
    @Override
    protected void onActive() {
        super.onActive();
        liveDataRegister.onLiveDataActive(getKey(), this);
        // for each pending media upload job, also mark this live data active on the wall message key
        synchronized (jobListLock) {
            isActive = true;
            if (jobList != null) {
                for (Job<ICacheWriteBackEnqueuedOperation> job : jobList) {
                    final ICacheWriteBackEnqueuedOperation opj = job.getValue();
                    if (opj instanceof UploadMediaOperation.UploadMediaEnqueueOperation) {
                        liveDataRegister.onLiveDataActive(((UploadMediaOperation.UploadMediaEnqueueOperation) opj).getWallMessageIdClientModifIdKey(), this);
                    }
                }
            }
        }
    }

    /**
     * This runs in the reverse order of onActive: the wall message keys and isActive are cleared
     * under the lock, then the own key, then super.
     */
    @Override
    protected void onInactive() {
        synchronized (jobListLock) {
            if (jobList != null) {
                for (Job<ICacheWriteBackEnqueuedOperation> job : jobList) {
                    final ICacheWriteBackEnqueuedOperation opj = job.getValue();
                    if (opj instanceof UploadMediaOperation.UploadMediaEnqueueOperation) {
                        liveDataRegister.onLiveDataInactive(((UploadMediaOperation.UploadMediaEnqueueOperation) opj).getWallMessageIdClientModifIdKey(), this);
                    }
                }
            }
            isActive = false;
        }
        liveDataRegister.onLiveDataInactive(getKey(), this);
        super.onInactive();
    }

    @Override
    public String toString() {
        return "CacheResultLiveDataImpl+@" + System.identityHashCode(this) + "{" + "key=" + key + "super=" + super.toString()  + ", jobList=" + jobList + ", jobListLock=" + jobListLock + '}';
    }
}
