package com.draladex.backend.cache.impl2.fwimpl;

import com.draladex.backend.cache.impl2.CacheEntry;
import com.draladex.backend.cache.impl2.CacheResult2MutableWrapper;
import com.draladex.backend.cache.impl2.ICache;
import com.draladex.backend.cache.impl2.ICacheKey;
import com.draladex.backend.cache.impl2.ICacheKeyFactory;
import com.draladex.backend.cache.impl2.ICacheOperation;
import com.draladex.backend.cache.impl2.WriteBackCacheStateEnum;
import com.draladex.backend.cache.impl2.WriteBackCacheStatusEnum;
import com.draladex.backend.cache.impl2.cacheimpl.WriteBackMedia;
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.ACacheWriteBackOperation;
import com.draladex.backend.cache.impl2.writeback.AWriteBackPendingOperation;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackEnqueuedOperation;
import com.draladex.backend.cache.impl2.writeback.ICacheWriteBackOperation;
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
import com.dranero.fiz.core.codec.FutureResult;
import com.dranero.fiz.core.codec.IApiClientRequest;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;

/**
 * Creates a task: it is put at once, pending, in the task list of the family under a client key,
 * then TaskCreateEnqueuedOperation sends it (create2, with its pictures) and moves it to the server
 * id. A task list created locally is a dependency: its server id is used once known.
 */
public class TaskCreateOperation
        extends ACacheWriteBackOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl>
        implements ICacheWriteBackOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> {

    private final CacheKeyFactory cacheKeyFactoryReal;

    private final String familyScopeStr;

    private final TaskInputBean input;

    private final List<WriteBackMedia> writeBackMediaList;

    private final Long loggedAccountId;

    /**
     * Client key of the task list (null: no list given).
     */
    private ICacheKey taskListKey;

    private CacheResult2MutableWrapper<TaskBean> result;

    public TaskCreateOperation(CacheKeyFactory cacheKeyFactory, String familyScopeStr, String text, Float quantity, String unit, String taskListName,
            MetaId taskCategoryId, MetaId taskListId, List<MediaLocalOrServer> mediaList, Date dueDate, RecurrencyDescriptor recurrencyDescriptor,
            String description, Long loggedAccountId, List<Long> accountList, IReminder reminder) {
        super(cacheKeyFactory, familyScopeStr);
        this.cacheKeyFactoryReal = cacheKeyFactory;
        this.familyScopeStr = familyScopeStr;
        this.loggedAccountId = loggedAccountId;
        this.input = new TaskInputBean();
        input.setText(text);
        input.setQuantity(quantity);
        input.setUnit(unit);
        input.setTaskCategoryId(taskCategoryId);
        input.setTaskListId(taskListId);
        input.setDueDate(dueDate);
        input.setRecurrencyDescriptor(recurrencyDescriptor);
        input.setDescription(description);
        input.setAssigneeIds(accountList);
        input.setReminder(reminder);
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
     * Index 0 is the list of the tasks, index 1 the task list when one is given.
     */
    @Override
    public List<ICacheKey> getDependentKeys() {
        List<ICacheKey> keys = new ArrayList<>();
        keys.add(TaskMarkCompletedOperation.getTaskListKey(cacheKeyFactory, familyScopeStr));
        if (taskListKey != null) {
            keys.add(taskListKey);
        }
        return keys;
    }

    @Override
    public void registerResolvedDependentKeys(List<ICacheKey> resolvedDependentKeys) {
        if (taskListKey != null) {
            taskListKey = resolvedDependentKeys.get(1);
        }
    }

    @Override
    public CacheResult2MutableWrapper<TaskBean> getResult() {
        if (result == null) {
            result = writeBackCache.newCacheResult(clientModifIdKey);
        }
        return result;
    }

    @Override
    public void doPendingOp() {
        TaskBean task = new TaskBean();
        MetaId taskId = cacheKeyFactoryReal.getMetaIdFromClientModifIdKey(clientModifIdKey);
        task.setMetaId(taskId);
        task.setText(input.getText());
        task.setQuantity(input.getQuantity());
        task.setUnit(input.getUnit());
        task.setTaskCategoryId(input.getTaskCategoryId());
        task.setTaskListId(taskListKey == null ? null : MetaId.parse(taskListKey.getIdAsString(), false));
        task.setDueDate(input.getDueDate());
        task.setRecurrencyDescriptor(input.getRecurrencyDescriptor());
        task.setDescription(input.getDescription());
        task.setAssigneeIds(input.getAssigneeIds());
        task.setReminder(input.getReminder());
        task.setAccountId(loggedAccountId);
        task.setFamilyId(MetaId.parse(familyScopeStr, false));
        Date now = new Date();
        task.setCreationDate(now);
        task.setModifDate(now);
        task.setComplete(false);
        task.setEditable(true);
        task.setClientOpId(cacheKeyFactory.toClientOpId(clientModifIdKey));
        if (writeBackMediaList != null) {
            List<IMedia> medias = new ArrayList<>();
            for (WriteBackMedia media : writeBackMediaList) {
                medias.add(media.getMediaBean(taskId, loggedAccountId));
            }
            task.setMedias(medias);
        }

        ICacheKey listKey = TaskMarkCompletedOperation.getTaskListKey(cacheKeyFactory, familyScopeStr);
        CacheEntry<TaskBean> entry = new CacheEntry<>(task, clientModifIdKey, now.getTime(), null, WriteBackCacheStateEnum.PENDING_CREATE,
                WriteBackCacheStatusEnum.PENDING);
        writeBackCache.updateByEntry(entry, listKey, true);
        result.setWrapped(entry);
        writeBackCache.updateListWriteBackStatePending(listKey, true);
    }

    @Override
    public ICacheWriteBackEnqueuedOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> getEnqueuedOperation() {
        return new TaskCreateEnqueuedOperation(getClientModifIdKey(), taskListKey, input, writeBackMediaList, familyScope);
    }

    static class TaskCreateEnqueuedOperation
            extends ACacheWriteBackEnqueuedOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl>
            implements ICacheWriteBackEnqueuedOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> {

        private final ICacheKey taskListKey;

        private final TaskInputBean input;

        private final List<WriteBackMedia> writeBackMediaList;

        TaskCreateEnqueuedOperation(ICacheKey clientModifIdKey, ICacheKey taskListKey, TaskInputBean input, List<WriteBackMedia> writeBackMediaList,
                MetaId familyScope) {
            super(clientModifIdKey, familyScope);
            this.taskListKey = taskListKey;
            this.input = input;
            this.writeBackMediaList = writeBackMediaList;
        }

        @Override
        public ICacheOperation<TaskBean, CacheResult2MutableWrapper<TaskBean>, NetworkCacheRunnableImpl> getServerOp(
                final ICache<NetworkCacheRunnableImpl> cache, final Map<ICacheKey, ICacheKey> resolvedDependentKeys) {
            return new AWriteBackPendingOperation<TaskBean, NetworkCacheRunnableImpl>(cache, clientModifIdKey, null) {
                private FutureResult<TaskBean> result;

                @Override
                public boolean prepareStep(NetworkCacheRunnableImpl networkAccessRequest) {
                    IApiClientRequest request = networkAccessRequest.getRequest();
                    request.setScope(TaskCreateEnqueuedOperation.this.familyScope);
                    input.setClientOpId(cacheKeyFactory.toClientOpId(clientModifIdKey));
                    if (taskListKey != null) {
                        // the task list may have been created locally: use its server id
                        input.setTaskListId(MetaId.parse(resolvedDependentKeys.get(taskListKey).getIdAsString(), false));
                    }
                    result = request.getStub(ITaskApiFutured.class).create2(input, getFizFiles(writeBackMediaList));
                    return true;
                }

                @Override
                public void parseStep() throws ExecutionException {
                    TaskBean task = result.getIfCompleted();
                    ICacheKey listKey = TaskMarkCompletedOperation.getTaskListKey(cacheKeyFactory, clientModifIdKey.getPartitionId());
                    ICacheKey serverKey = CacheKey.newInList(clientModifIdKey.getPartitionId(), CacheObjectType.TASK, task.getMetaId().toString(), null);
                    impactCacheWhenCreateOperationIsFinished(task, serverKey, listKey);
                    clearCacheListPending(cache, listKey);
                    cleanUpMedias(writeBackMediaList);
                }
            };
        }

        @Override
        public void rollbackPendingOp(ICacheKeyFactory cacheKeyFactory, ICache<NetworkCacheRunnableImpl> cache, Map<ICacheKey, ICacheKey> resolvedDependentKeys) {
            cache.deleteByKey(clientModifIdKey);
            clearCacheListPending(cache, TaskMarkCompletedOperation.getTaskListKey(cacheKeyFactory, clientModifIdKey.getPartitionId()));
        }

        @Override
        public ICacheKey getPendingCacheKey(ICacheKeyFactory cacheKeyFactory, ICache<NetworkCacheRunnableImpl> cache, Map<ICacheKey, ICacheKey> resolvedDependentKeys) {
            return clientModifIdKey;
        }

        @Override
        public boolean isBroadcastRefreshToUi() {
            return true;
        }
    }

    /**
     * @return the files of the medias to send, null when there is none
     */
    static FizFile[] getFizFiles(List<WriteBackMedia> writeBackMediaList) {
        if (writeBackMediaList == null || writeBackMediaList.isEmpty()) {
            return null;
        }
        FizFile[] files = new FizFile[writeBackMediaList.size()];
        for (int i = 0; i < files.length; i++) {
            files[i] = writeBackMediaList.get(i).getFizFileFromMedia();
        }
        return files;
    }

    static void cleanUpMedias(List<WriteBackMedia> writeBackMediaList) {
        if (writeBackMediaList != null) {
            for (WriteBackMedia media : writeBackMediaList) {
                media.cleanUp();
            }
        }
    }
}
