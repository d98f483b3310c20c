/*
 * Keeps a derived LiveData value and rebuilds it through compute(), but holds the rebuild back
 * while a cache request or a related write-back job is in progress. Cache request state arrives
 * through onRequestStarted, onCacheStepFinished, onSuccess and onException. Write-back state
 * arrives through the job callbacks, which act only on jobs whose key matches one of the keys
 * gathered recursively from the source chain. A change in a source triggers compute() only when
 * neither flag is set and the new value differs by identity from the last one seen. registerKeys()
 * hooks this mediator into the cache's live data register under every source key.
 */
package com.draladex.backend.cache.impl2.cacheimpl.livedataimpl;

import androidx.lifecycle.Observer;

import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.CacheResultLiveData;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.backend.cache.impl2.cacheimpl.ICacheRequestStateCallback;
import com.draladex.backend.cache.impl2.cacheimpl.Job;
import com.draladex.backend.cache.impl2.fwimpl.CacheImpl2FactoryBridge;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.IWriteBackJobRunnerCallback;
import com.draladex.util.log.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * contract :
 * - compute() must be called when requestOngoing and writeBackJobOngoing both set to false
 * therefore the observers of the livedata will be able to call isRequestOngoing() and assume it is false (if the livedata has been modified, obviously)
 */
public class CacheResultMediatorLiveDataImpl<T> extends CacheResultLiveData<T> implements ICacheRequestStateCallback, IWriteBackJobRunnerCallback {

    /**
     * Set by onRequestStarted and cleared by onSuccess or onException; while true, changes in a
     * source never call compute().
     */
    private boolean requestOngoing = false;

    /**
     * Set only when a write-back job matching a source key starts. While true, it blocks compute()
     * from source changes, from the cache step and from the end of a request; the job's success or
     * failure clears it and computes at once.
     */
    protected boolean writeBackJobOngoing = false;

    /**
     * livedata have a reference to their source, so we can build the list recursively
     */
    public List<ICacheKey> getSourceKeyList() {
        List<ICacheKey> ret = new ArrayList<>();
        // Depth-first walk of the source graph; a source reachable through two paths adds its key
        // twice, so the list may hold repeats.
        populateSourceKey(ret, this);
        return ret;
    }

    private void populateSourceKey(List<ICacheKey> target, CacheResultLiveData<?> start) {
        // Only CacheResultLiveDataImpl nodes contribute a key; any other live data, such as a
        // nested mediator, only passes its own sources on.
        if (start instanceof CacheResultLiveDataImpl) {
            target.add(((CacheResultLiveDataImpl) start).getKey());
        }
        for (CacheResultLiveData.CacheResultLiveDataSource source : start.getSourceList()) {
            populateSourceKey(target, source.getFrom());
        }
    }

    /**
     * this must be called manually
     */
    public void registerKeys() {
        // Registers this mediator once per key in the list, repeats included, so three keyed
        // sources give three registrations.
        CacheResultLiveDataRegister register = CacheImpl2FactoryBridge.getCache().getLiveDataRegister();
        for (ICacheKey key : getSourceKeyList()) {
            register.onLiveDataCreated(key, this);
        }
    }

    @Override
    public <ST> CacheResultLiveDataSource addImmediateSource(CacheResultLiveData<ST> source, final Observer<ST> onChanged) {
        // the source's value last seen here: an observer runs once the source holds the new value already
        final Object[] last = {source.getValue()};
        // The wrapper always forwards the value to the caller's observer first, even during a
        // request; only the decision to compute is gated.
        return super.addImmediateSource(source, value -> {
            boolean compute = false;
            // The previous value is swapped out before the comparison, so it stays current even
            // when compute is suppressed.
            Object current = last[0];
            last[0] = value;
            onChanged.onChanged(value);
            if (!requestOngoing && !writeBackJobOngoing) {
                //if we found another entry than cached test same physical object
                if (current != null || value == null) {
                    if (current instanceof Collection) {
                        if (value instanceof Collection) {
                            boolean objectEquals = true;
                            Iterator i1 = ((Collection) current).iterator();
                            Iterator i2 = ((Collection) value).iterator();
                            //test just same objects
                            while (i1.hasNext() && i2.hasNext()) {
                                // Compares by identity, not equals, so a list of equal but freshly
                                // built elements counts as a change.
                                if (i1.next() != (i2.next())) {
                                    objectEquals = false;
                                    break;
                                }
                            }
                            //if still equals test with same size
                            if (objectEquals) {
                                // If one iterator still has elements, the sizes differ; for
                                // example [a,b] against [a,b,c] computes.
                                if (i1.hasNext() != i2.hasNext()) {
                                    objectEquals = false;
                                }
                            }
                            if (!objectEquals) {
                                compute = true;
                            }
                        } else {
                            // A collection replaced by a non-collection value always counts as a
                            // change.
                            compute = true;
                        }
                    } else {
                        //All other case just test same objects
                        if (current != value) {
                            compute = true;
                        }
                    }
                } else {
                    compute = true;
                }
            }

            if (compute) {
                compute();
            }

        });
    }

    @Override
    public void onRequestStarted() {
        Log.d("on RequestStarted for " + getClass() + "@" + System.identityHashCode(CacheResultMediatorLiveDataImpl.this));
        requestOngoing = true;
    }

    @Override
    public void onCacheStepFinished(boolean hasBeenFoundInCache) {
        Log.d("on cacheStepFinished for " + getClass() + "@" + System.identityHashCode(CacheResultMediatorLiveDataImpl.this) + " = " + hasBeenFoundInCache);
        // A cache hit gives an early compute while no write-back is pending. requestOngoing stays
        // true, so source changes remain suppressed until onSuccess or onException.
        if (!writeBackJobOngoing) {
            if (hasBeenFoundInCache) {
                compute();
            }
        }
    }

    @Override
    public void onSuccess(boolean wasCacheValid) {
        Log.d("on success for " + getClass() + "@" + System.identityHashCode(CacheResultMediatorLiveDataImpl.this) + " = " + wasCacheValid);
        // Cleared before compute() so that observers reacting to the new value read
        // isRequestOngoing() as false, as the class contract requires.
        requestOngoing = false;
        if (!writeBackJobOngoing) {
            compute();
        }
    }

    @Override
    public void onException(Exception ex) {
        Log.d("on exception for " + getClass() + "@" + System.identityHashCode(CacheResultMediatorLiveDataImpl.this) + " = " + ex);
        requestOngoing = false;
        if (!writeBackJobOngoing) {
            compute();
        }
    }

    /**
     * Empty hook for subclasses to rebuild the value. It is called from source changes, the cache
     * step, the end of a request and the end of a matching write-back job.
     */
    public void compute() {

    }

    public boolean isRequestOngoing() {
        return requestOngoing;
    }

    protected boolean isWriteBackJobMatch(Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> runningJob) {
        // A job matches if any source key has the same cache unit id string and either a null
        // partition id or one equal to the job key's.
        ICacheKey testedKey = runningJob.getClientModifId();

        boolean match = false;
        for (ICacheKey key : getSourceKeyList()) {
            // A null partition id on the source key acts as a wildcard that matches any partition
            // of the tested key.
            boolean matchPartitionId = key.getPartitionId() == null ? true : key.getPartitionId().equals(testedKey.getPartitionId());
            boolean matchCacheId = key.getCacheUnitIdAsString().equals(testedKey.getCacheUnitIdAsString());

            if (matchPartitionId && matchCacheId) {
                match = true;
                break;
            }
        }
        return match;
    }

    @Override
    public void onJobStarted(Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> runningJob) {
        // Jobs for unrelated keys leave this mediator's state untouched.
        if (isWriteBackJobMatch(runningJob)) {
            Log.d("writeback onJobStarted for " + getClass() + "@" + System.identityHashCode(CacheResultMediatorLiveDataImpl.this));
            writeBackJobOngoing = true;
        }
    }

    @Override
    public <T> void onJobSuccessful(Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> runningJob, CacheResult<T> serverValue) {
        if (isWriteBackJobMatch(runningJob)) {
            Log.d("writeback onJobSuccessful for " + getClass() + "@" + System.identityHashCode(CacheResultMediatorLiveDataImpl.this));
            writeBackJobOngoing = false;
            // Computes even if a cache request is still ongoing, unlike the source-change path,
            // which also checks requestOngoing.
            compute();
        }
    }

    @Override
    public void onJobFailed(Job<ICacheWriteBackEnqueuedOperation<?, ?, ?>> runningJob, WriteBackCacheStatusEnum failureStatus) {
        if (isWriteBackJobMatch(runningJob)) {
            Log.d("writeback onJobFailed for " + getClass() + "@" + System.identityHashCode(CacheResultMediatorLiveDataImpl.this));
            writeBackJobOngoing = false;
            compute();
        }
    }
}
