package com.draladex.backend.cache.impl2.fwimpl;

import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper;
import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheEntry;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheKeyFactory;
import com.draladex.backend.cache.impl2.ICacheOperation;
import com.draladex.backend.cache.impl2.cacheimpl.WriteBackMedia;
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation;
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackOperation;
import com.draladex.util.SerializationUtil;
import com.draladex.util.media.MediaLocalOrServer;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.IMedia;
import com.dranero.fiz.api.task.ITaskApiFutured;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.api.task.TaskInputBean;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * Updates a task: the cached task is changed at once (pending), then TaskUpdateEnqueuedOperation
 * sends the change (update2, with the new pictures, or none to remove them when resetImage) and
 * stores the server task. On failure the task as it was is put back.
 */
public class TaskUpdateOperation
        extends ACacheWriteBackOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl>
        implements ICacheWriteBackOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> {

    private final String familyScopeStr;

    private final Long loggedAccountId;

    private final TaskInputBean input;

    private final List<WriteBackMedia> writeBackMediaList;

    private final boolean resetImage;

    private ICacheKey targetKey;

    private ICacheKey taskListKey;

    private TaskBean originalTask;

    /**
     * Set when the task is not cached: nothing to change, nothing to send.
     */
    private boolean cancelled = false;

    private CacheResult2MutableWrapper<TaskBean> result;

    public TaskUpdateOperation(CacheKeyFactory cacheKeyFactory, String familyScopeStr, MetaId taskId, Long loggedAccountId, String name, Float quantity,
            String unit, String description, Date dueDate, MetaId categoryId, List<Long> assignedIds, IReminder reminder, MetaId taskListId,
            List<MediaLocalOrServer> mediaList, boolean resetImage, RecurrencyDescriptor recurrencyDescriptor) {
        super(cacheKeyFactory, familyScopeStr);
        this.familyScopeStr = familyScopeStr;
        this.loggedAccountId = loggedAccountId;
        this.resetImage = resetImage;
        this.input = new TaskInputBean();
        input.setText(name);
        input.setQuantity(quantity);
        input.setUnit(unit);
        input.setDescription(description);
        input.setDueDate(dueDate);
        input.setTaskCategoryId(categoryId);
        input.setAssigneeIds(assignedIds);
        input.setReminder(reminder);
        input.setTaskListId(taskListId);
        input.setRecurrencyDescriptor(recurrencyDescriptor);
        this.targetKey = CacheKey.newClientModifId(familyScopeStr, CacheObjectType.TASK, taskId, null);
        this.taskListKey = taskListId == null ? null : CacheKey.newClientModifId(familyScopeStr, CacheObjectType.TASKLIST, taskListId, null);
        if (mediaList != null) {
            writeBackMediaList = new ArrayList<>();
            for (MediaLocalOrServer media : mediaList) {
                writeBackMediaList.add(WriteBackMedia.fromMediaLocalOrServer(media, familyScopeStr));
            }
        } else {
            writeBackMediaList = null;
        }
        this.clientModifIdKey = cacheKeyFactory.newClientModifIdKey(familyScopeStr, CacheObjectType.TASK, MetaIdTypeEnum.task, null);
    }

    /**
     * Index 0 is the list of the tasks, index 1 the task, index 2 the task list when one is given.
     */
    @Override
    public List<ICacheKey> getDependentKeys() {
        List<ICacheKey> keys = new ArrayList<>();
        keys.add(TaskMarkCompletedOperation.getTaskListKey(cacheKeyFactory, familyScopeStr));
        keys.add(targetKey);
        if (taskListKey != null) {
            keys.add(taskListKey);
        }
        return keys;
    }

    @Override
    public void registerResolvedDependentKeys(List<ICacheKey> resolvedDependentKeys) {
        targetKey = resolvedDependentKeys.get(1);
        if (taskListKey != null) {
            taskListKey = resolvedDependentKeys.get(2);
        }
    }

    @Override
    public CacheResult2MutableWrapper<TaskBean> getResult() {
        if (result == null) {
            result = writeBackCache.newCacheResult(targetKey);
        }
        return result;
    }

    @Override
    public void doPendingOp() {
        ICacheEntry<TaskBean> entry = writeBackCache.getByKey(targetKey);
        if (entry == null) {
            cancelled = true;
            return;
        }
        TaskBean task;
        try {
            originalTask = SerializationUtil.deserialize(SerializationUtil.serialize(entry.getVal()));
            task = SerializationUtil.deserialize(SerializationUtil.serialize(entry.getVal()));
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        }
        task.setText(input.getText());
        task.setQuantity(input.getQuantity());
        task.setUnit(input.getUnit());
        task.setDescription(input.getDescription());
        task.setDueDate(input.getDueDate());
        task.setTaskCategoryId(input.getTaskCategoryId());
        task.setAssigneeIds(input.getAssigneeIds());
        task.setReminder(input.getReminder());
        if (taskListKey != null) {
            task.setTaskListId(MetaId.parse(taskListKey.getIdAsString(), false));
        }
        if (input.getRecurrencyDescriptor() != null) task.setRecurrencyDescriptor(input.getRecurrencyDescriptor()); // none given: unchanged
        task.setModifDate(new Date());
        if (writeBackMediaList != null && !writeBackMediaList.isEmpty()) {
            List<IMedia> medias = new ArrayList<>();
            for (WriteBackMedia media : writeBackMediaList) {
                medias.add(media.getMediaBean(task.getMetaId(), loggedAccountId));
            }
            task.setMedias(medias);
        } else if (resetImage) {
            task.setMedias(new ArrayList<IMedia>());
        }

        ICacheKey listKey = TaskMarkCompletedOperation.getTaskListKey(cacheKeyFactory, familyScopeStr);
        result.setWrapped(writeBackCache.updateByEntry(entry, task, listKey, true));
        writeBackCache.updateListWriteBackStatePending(listKey, true);
    }

    @Override
    public ICacheWriteBackEnqueuedOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> getEnqueuedOperation() {
        if (cancelled) {
            return null;
        }
        return new TaskUpdateEnqueuedOperation(getClientModifIdKey(), targetKey, taskListKey, input, writeBackMediaList, resetImage, originalTask, familyScope);
    }

    static class TaskUpdateEnqueuedOperation
            extends ACacheWriteBackEnqueuedOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl>
            implements ICacheWriteBackEnqueuedOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> {

        private final ICacheKey targetKey;

        private final ICacheKey taskListKey;

        private final TaskInputBean input;

        private final List<WriteBackMedia> writeBackMediaList;

        private final boolean resetImage;

        private final TaskBean originalTask;

        TaskUpdateEnqueuedOperation(ICacheKey clientModifIdKey, ICacheKey targetKey, ICacheKey taskListKey, TaskInputBean input,
                List<WriteBackMedia> writeBackMediaList, boolean resetImage, TaskBean originalTask, MetaId familyScope) {
            super(clientModifIdKey, familyScope);
            this.targetKey = targetKey;
            this.taskListKey = taskListKey;
            this.input = input;
            this.writeBackMediaList = writeBackMediaList;
            this.resetImage = resetImage;
            this.originalTask = originalTask;
        }

        @Override
        public ICacheOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> getServerOp(
                final ICache<NetworkCacheRunnableImpl> cache, final Map<ICacheKey, ICacheKey> resolvedDependentKeys) {
            final ICacheKey targetKeyServer = resolvedDependentKeys.get(targetKey);
            return new AWriteBackPendingOperation<TaskBean, NetworkCacheRunnableImpl>(cache, targetKeyServer, null) {
                private FutureResult<TaskBean> result;

                @Override
                public boolean prepareStep(NetworkCacheRunnableImpl networkAccessRequest) {
                    IApiClientRequest request = networkAccessRequest.getRequest();
                    request.setScope(TaskUpdateEnqueuedOperation.this.familyScope);
                    input.setMetaId(MetaId.parse(targetKeyServer.getIdAsString(), false));
                    input.setClientOpId(cacheKeyFactory.toClientOpId(clientModifIdKey));
                    if (taskListKey != null) {
                        input.setTaskListId(MetaId.parse(resolvedDependentKeys.get(taskListKey).getIdAsString(), false));
                    }
                    FizFile[] pictures = TaskCreateOperation.getFizFiles(writeBackMediaList);
                    if (pictures == null && resetImage) {
                        pictures = new FizFile[0];
                    }
                    result = request.getStub(ITaskApiFutured.class).update2(input, pictures);
                    return true;
                }

                @Override
                public void parseStep() throws ExecutionException {
                    TaskBean task = result.getIfCompleted();
                    ICacheKey listKey = TaskMarkCompletedOperation.getTaskListKey(cacheKeyFactory, targetKeyServer.getPartitionId());
                    impactCacheWhenUpdateOperationIsFinished(task, listKey);
                    clearCacheListPending(cache, listKey);
                    TaskCreateOperation.cleanUpMedias(writeBackMediaList);
                }
            };
        }

        @Override
        public void rollbackPendingOp(ICacheKeyFactory cacheKeyFactory, ICache<NetworkCacheRunnableImpl> cache, Map<ICacheKey, ICacheKey> resolvedDependentKeys) {
            ICacheKey targetCacheKey = resolvedDependentKeys.get(targetKey);
            if (targetCacheKey == null) {
                return;
            }
            ICacheKey listKey = TaskMarkCompletedOperation.getTaskListKey(cacheKeyFactory, targetCacheKey.getPartitionId());
            ICacheEntry<TaskBean> entry = cache.getByKey(targetCacheKey);
            if (entry != null && originalTask != null) {
                cache.updateByEntry(entry, originalTask, listKey, false);
            }
            clearCacheListPending(cache, listKey);
        }

        @Override
        public ICacheKey getPendingCacheKey(ICacheKeyFactory cacheKeyFactory, ICache<NetworkCacheRunnableImpl> cache, Map<ICacheKey, ICacheKey> resolvedDependentKeys) {
            return resolvedDependentKeys.get(targetKey);
        }

        @Override
        public boolean isBroadcastRefreshToUi() {
            return true;
        }
    }
}
