/*
 * Builds WriteBackJobProgress values for cache results and forwards transfer progress from the
 * running write-back job to the registered live datas. It records one running job at a time, set
 * in onJobStarted and cleared in onJobSuccessful or onJobFailed. One shared progress callback is
 * attached to every operation that supports progress. instantiate() makes a snapshot that lists
 * the pending write-back media for an entry. Each progress event then rebuilds the value of every
 * active live data for that key with the new transferred offset.
 */
package com.draladex.backend.cache.impl2.cacheimpl.livedataimpl;

import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.WriteBackJobProgress;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.backend.cache.impl2.cacheimpl.Cache;
import com.draladex.backend.cache.impl2.cacheimpl.Job;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.IWriteBackJobRunnerCallback;
import com.draladex.util.log.Log;

import java.util.List;

/**
 * Instantiate a Progress and update LiveDatas if needed
 */
public class WriteBackJobDispatcher implements IWriteBackJobRunnerCallback {

    private final Cache cache;

    private final CacheResultLiveDataRegister liveDataRegister;

    /**
     * Null between jobs; progress events that arrive while it is null are dropped. It is stored
     * with a raw operation type, hence the double cast when it is set.
     */
    private Job<ICacheWriteBackEnqueuedOperation> runningJob = null;

    public WriteBackJobDispatcher(Cache cache, CacheResultLiveDataRegister liveDataRegister) {
        this.cache = cache;
        this.liveDataRegister = liveDataRegister;
    }

    public <T, TENTRY extends ICacheEntry<T>> WriteBackJobProgress<T, TENTRY> instantiate(CacheResultLiveDataImpl cacheResult, TENTRY cacheEntry) {
        // NO_OP or error statuses give a progress holding only the entry, without write-back data;
        // the key check below is skipped for them.
        if (cacheEntry.getWriteBackStatus() == WriteBackCacheStatusEnum.NO_OP || cacheEntry.getWriteBackStatus().isError()) {
            return WriteBackJobProgress.<T, TENTRY>builder().setEntry(cacheEntry).build();
        }
        // Key mismatch throws only for entries that still have write-back work.
        if (!cacheResult.getKey().equals(cacheEntry.getKey())) {
            throw new RuntimeException("cache result key " + cacheResult.getKey() + " different from entry key " + cacheEntry);
        }
        WriteBackJobProgress.Builder<T, TENTRY> transientBuilder = WriteBackJobProgress.builder();
        transientBuilder.setEntry(cacheEntry);

        //Search media in write back to set livedata currently on writing
        fillMediaMap(cacheResult, cacheEntry, transientBuilder);
        return transientBuilder.build();

    }

    private <T, TENTRY extends ICacheEntry<T>> void fillMediaMap(CacheResultLiveDataImpl cacheResult, TENTRY cacheEntry, WriteBackJobProgress.Builder<T, TENTRY> transientBuilder) {
        // Any job in the list marks the progress as writing back; an empty list leaves that flag
        // unset.
        List<Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>>> jobList = cacheResult.loadJobList(cache, cacheEntry);
        for (int loop = 0; loop < jobList.size(); loop++) {
            transientBuilder.setWriteBack(true);
            Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> job = jobList.get(loop);
            ICacheWriteBackEnqueuedOperation<?, ?, ?> operation = job.getValue();
            if (operation.isProgressSupported()) {
                // Keeps one media entry per client modification id; a later job with the same id
                // does not replace the first operation.
                if (!transientBuilder.getMediaProgressMap().containsKey(job.getClientModifId())) {
                    transientBuilder.addMedia(job.getClientModifId(), operation);
                }
                // Re-attaches the shared callback when the listed job is the one currently
                // running, so progress keeps flowing to a newly built value.
                if (runningJob != null && runningJob.getClientModifId().equals(job.getClientModifId())) {
                    //Send progression to LiveData
                    operation.addProgressCallback(myProgressCallback);
                }
            }
        }
    }

    @Override
    public void onJobStarted(Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> runningJob) {
        //Progression just one media at time can exist, so just manage it
        if (this.runningJob != null) {
            // A second start while a job is recorded only logs an error, then overwrites the
            // previous job.
            Log.e("running job not singleton, strange: " + this.runningJob);
        }
        this.runningJob = (Job<ICacheWriteBackEnqueuedOperation>) (Job) runningJob;
        ICacheWriteBackEnqueuedOperation<?, ?, ?> operation = runningJob.getValue();
        if (operation.isProgressSupported()) {
            operation.addProgressCallback(myProgressCallback);
        }
    }

    @Override
    public <T> void onJobSuccessful(Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> runningJob, CacheResult<T> serverValue) {
        if (this.runningJob == null) {
            Log.e("running job null, strange: ");
        }
        // Cleans up through the job passed in, not through the field, so cleanup still happens
        // when the field was already null.
        cleanCallbacks(runningJob);
        this.runningJob = null;
    }

    @Override
    public void onJobFailed(Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> runningJob, WriteBackCacheStatusEnum failureStatus) {
        if (this.runningJob == null) {
            Log.e("running job null, strange: ");
        }
        cleanCallbacks(runningJob);
        this.runningJob = null;
    }

    private void cleanCallbacks(Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> runningJob) {
        //Remove all callbacks attached to this job's operation
        runningJob.getValue().removeAllCallback();
    }

    private final ICacheWriteBackEnqueuedOperation.IProgressCallback myProgressCallback = new ICacheWriteBackEnqueuedOperation.IProgressCallback() {
        @Override
        public void onProgressChanged(ICacheKey key, long offset) {
            // Guards postProgressValue, which reads runningJob's client modification id.
            if (runningJob == null) {
                return;
            }
            postProgressValue(key, offset);
        }


        @Override
        public boolean equals(Object obj) {
            // Equal only to this exact instance, so any equals-based lookup or removal of
            // callbacks finds only this callback.
            return obj == myProgressCallback;
        }
    };

    private void postProgressValue(ICacheKey key, long offset) {
        // Visits every active live data registered under the key the operation reported.
        for (CacheResultLiveDataImpl liveData : liveDataRegister.getActiveList(key)) {
            WriteBackJobProgress value = (WriteBackJobProgress) liveData.getValue();
            // Live datas with no value yet are skipped, not initialized.
            if (value != null) {
                WriteBackJobProgress.Builder builder = WriteBackJobProgress.builder().from(value);
                // The media entry is looked up by the running job's id, not by the key argument.
                if (!builder.getMediaProgressMap().containsKey(runningJob.getClientModifId())) {
                    //Can happen need re add media
                    fillMediaMap(liveData, ((WriteBackJobProgress) liveData.getValue()).getEntry(), builder);
                }
                liveData.setOrPostValue(builder.setTransferred(runningJob.getClientModifId(), offset).build());
            }
        }
    }
}
