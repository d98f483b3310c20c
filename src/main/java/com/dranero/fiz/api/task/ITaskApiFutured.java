/*
 * Gives each of the 30 ITaskApi methods a counterpart with the same name and parameters in the
 * same order, returning its result wrapped in FutureResult. No encoding annotations or checked
 * exceptions are declared here, so wire names, nullability and failure cases are defined only on
 * ITaskApi. Primitive results become boxed types: boolean becomes Boolean, and int becomes
 * Integer.
 */
package com.dranero.fiz.api.task;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.FutureResult;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Same operations as ITaskApi, except that every method returns a
 * FutureResult.
 */
public interface ITaskApiFutured {

    FutureResult<List<? extends TaskBean>> list(MetaId listId);

    FutureResult<TaskBean> create(
            String text,
            Date dueDate,
            List<Long> assignee,
            IReminder reminder);

    FutureResult<TaskBean> update(
            MetaId taskId,
            String text,
            Date dueDate,
            List<Long> assignee,
            IReminder reminder);

    /**
     * The primitive boolean result of ITaskApi.delete becomes a Boolean inside the FutureResult.
     */
    FutureResult<Boolean> delete(MetaId taskId);

    FutureResult<TaskBean> markCompleted(
            MetaId taskId,
            Boolean complete,
            Date completedDateForTesting);

    FutureResult<TaskBean> get(MetaId taskId);

    FutureResult<TaskSyncBean> listforSync(String syncToken, Date date);

    FutureResult<Map<MetaId, Long>> move(MetaId taskId, MetaId taskListId, MetaId prevTaskId, MetaId taskCategoryId);

    /**
     * Takes a plain array where ITaskApi uses varargs, so callers must build the array themselves.
     */
    FutureResult<Boolean> deleteTaskCategory(MetaId[] ids);

    FutureResult<TaskCategoryBean> getTaskCategory(MetaId id);

    FutureResult<List<? extends TaskCategoryBean>> listTaskCategory(TaskListTypeEnum tasklistType, String locale,
            MetaId filterTasklistId);

    FutureResult<TaskCategorySyncBean> listTaskCategoryForsync(String syncToken);

    FutureResult<TaskCategoryBean> putTaskCategory(
            TaskCategoryInputBean input,
            MetaId prevId,
            MetaId tasklistId,
            String locale,
            Boolean hidden
    );

    FutureResult<TaskBean> create2(
            TaskInputBean input,
            FizFile[] picture);

    FutureResult<TaskBean> update2(
            TaskInputBean input,
            FizFile[] picture);

    // -- multi list

    FutureResult<ITaskList> createList(ITaskList tasklist);

    FutureResult<ITaskList> updateList(ITaskList tasklist);

    FutureResult<Boolean> deleteList(MetaId id);

    FutureResult<List<ITaskList>> getTaskLists();

    FutureResult<Map<MetaId, Long>> moveList(MetaId id, MetaId prevId);

    FutureResult<ITaskList> duplicatelist(MetaId id);

    FutureResult<Boolean> metamark(MetaId[] ids, Boolean complete);

    FutureResult<Boolean> closeList();

    FutureResult<TaskListSettingsBean> getSettings();

    FutureResult<TaskSuggestionSyncBean> getTaskSuggestions(TaskListTypeEnum tasklistType, String syncToken, String locale);

    FutureResult<ITaskList> getSuggestedList();

    FutureResult<ITaskList> pinList(MetaId id, boolean pin);

    FutureResult<ITaskList> respondToSuggested(Long id, Boolean accept);

    /**
     * The int result of ITaskApi.restoresystemlist is boxed as Integer here.
     */
    FutureResult<Integer> restoresystemlist();

    FutureResult<TaskSuggestionSyncBeanWCategory> getTaskSuggestionsWithCategory(TaskListTypeEnum tasklistType, String syncToken, String locale);

}
