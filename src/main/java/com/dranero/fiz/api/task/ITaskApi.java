/*
 * Declares the remote operations of the API named "task", covering tasks, task categories, task
 * lists and suggestions. Each method's @ApiMethod name is its name on the wire, and several differ
 * from the Java name; for example, markCompleted is "mark" and listforSync is "sync". Each
 * parameter is named by its @Encodable value, and only parameters marked isNullable = true may be
 * null. Parameters with isInlined = true carry a bean as inlined input instead of as a single
 * named value. ITaskApiFutured mirrors these methods.
 */
package com.dranero.fiz.api.task;

import com.dranero.fiz.api.FizApiDuplicateModelException;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.FizLimitReachedException;
import com.dranero.fiz.api.common.MaxLength;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.FizApiDistinctOccurenceIntersectException;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;

import java.util.Date;
import java.util.List;
import java.util.Map;

@ApiInterface(name = "task")
public interface ITaskApi {

    /**
     * A null listId is allowed here; what is listed then is decided by the implementation.
     */
    @ApiMethod(name = "list")
    List<? extends TaskBean> list(@Encodable(isNullable = true, value = "listId") MetaId listId);

    /**
     * Only text is required, and its UTF-8 length is capped by MaxLength.Task; dueDate, assignee
     * and reminder may each be null.
     */
    @ApiMethod(name = "create")
    TaskBean create(@Encodable(value = "text", maxUTF8length = MaxLength.Task) String text,
            @Encodable(value = "dueDate", isNullable = true) Date dueDate,
            @Encodable(value = "assignee", isNullable = true) List<Long> assignee,
            @Encodable(value = "reminder", isNullable = true) IReminder reminder) throws FizLimitReachedException;

    /**
     * Unlike create, text is nullable here, so an update call may omit it; taskId is the only
     * required argument.
     */
    @ApiMethod(name = "update")
    TaskBean update(@Encodable("taskId") MetaId taskId,
            @Encodable(value = "text", maxUTF8length = MaxLength.Task, isNullable = true) String text,
            @Encodable(value = "dueDate", isNullable = true) Date dueDate,
            @Encodable(value = "assignee", isNullable = true) List<Long> assignee,
            @Encodable(value = "reminder", isNullable = true) IReminder reminder)
            throws FizApiModelDoesNotExistException, FizApiDistinctOccurenceIntersectException;

    @ApiMethod(name = "delete")
    boolean delete(@Encodable("taskId") MetaId taskId) throws FizApiModelDoesNotExistException;

    /**
     * The Java name differs from the wire name "mark". The complete flag is a boxed Boolean but is
     * not marked nullable. completedDateForTesting may be null.
     */
    @ApiMethod(name = "mark")
    TaskBean markCompleted(@Encodable("taskId") MetaId taskId, @Encodable("complete") Boolean complete,
            @Encodable(value = "completedDateForTesting", isNullable = true) Date completedDateForTesting)
            throws FizApiModelDoesNotExistException;

    @ApiMethod(name = "get")
    TaskBean get(@Encodable("taskId") MetaId taskId) throws FizApiModelDoesNotExistException;

    /**
     * Both the sync token and the date are optional. The date corresponds to the date accessors
     * that ISyncBean marks as deprecated.
     */
    @ApiMethod(name = "sync")
    TaskSyncBean listforSync(@Encodable(value = "syncToken", isNullable = true) String syncToken,
            @Encodable(value = "date", isNullable = true) Date date);

    /**
     * Only taskId is required; the target list, predecessor and category may each be null. The
     * result maps MetaId keys to Long values.
     */
    @ApiMethod(name = "move")
    Map<MetaId, Long> move(@Encodable("taskId") MetaId taskId,
            @Encodable(value = "taskListId", isNullable = true) MetaId taskListId,
            @Encodable(value = "prevTaskId", isNullable = true) MetaId prevTaskId,
            @Encodable(value = "taskCategoryId", isNullable = true) MetaId taskCategoryId)
            throws FizApiModelDoesNotExistException;

    // for categories

    @ApiMethod(name = "categorydelete")
    boolean deleteTaskCategory(@Encodable("id") MetaId... ids) throws FizApiModelDoesNotExistException;

    /**
     * Unlike categorydelete, which takes several ids as varargs, this takes a single id.
     */
    @ApiMethod(name = "categoryget")
    TaskCategoryBean getTaskCategory(@Encodable("id") MetaId id) throws FizApiModelDoesNotExistException;

    @ApiMethod(name = "categorylist")
    List<? extends TaskCategoryBean> listTaskCategory(
            @Encodable(value = "tasklistType", isNullable = true) TaskListTypeEnum tasklistType,
            @Encodable(value = "locale", isNullable = true) String locale,
            @Encodable(value = "filterTasklistId", isNullable = true) MetaId filterTasklistId);

    @ApiMethod(name = "categorysync")
    TaskCategorySyncBean listTaskCategoryForsync(@Encodable(value = "syncToken", isNullable = true) String syncToken);

    /**
     * The category input is inlined. The position (prevId), tasklist, locale and hidden flag are
     * optional. The method can fail on a duplicate model or a reached limit.
     */
    @ApiMethod(name = "categoryput")
    TaskCategoryBean putTaskCategory(@Encodable(value = "input", isInlined = true) TaskCategoryInputBean input,
            @Encodable(value = "prevId", isNullable = true) MetaId prevId,
            @Encodable(value = "tasklistId", isNullable = true) MetaId tasklistId,
            @Encodable(value = "locale", isNullable = true) String locale,
            @Encodable(value = "hidden", isNullable = true) Boolean hidden)
            throws FizApiDuplicateModelException, FizLimitReachedException;

    // -- fileupload

    @ApiMethod(name = "create2")
    TaskBean create2(@Encodable(value = "input", isInlined = true) TaskInputBean input,
            @Encodable(value = "picture", isNullable = true) FizFile[] picture)
            throws FizMediaQuotaExceededException, FizApiDistinctOccurenceIntersectException, FizLimitReachedException;

    /**
     * Takes the same inlined TaskInputBean and optional picture array as create2, but the task
     * must already exist, and a limit exception is not declared.
     */
    @ApiMethod(name = "update2")
    TaskBean update2(@Encodable(value = "input", isInlined = true) TaskInputBean input,
            @Encodable(value = "picture", isNullable = true) FizFile[] picture)
            throws FizApiModelDoesNotExistException, FizMediaQuotaExceededException, FizApiDistinctOccurenceIntersectException;

    // -- multi list
    @ApiMethod(name = "createlist")
    ITaskList createList(@Encodable(value = "tasklist", isInlined = true) ITaskList tasklist)
            throws FizMediaQuotaExceededException, FizLimitReachedException;

    /**
     * Unlike createlist, this declares no limit exception, only the media quota one.
     */
    @ApiMethod(name = "updatelist")
    ITaskList updateList(@Encodable(value = "tasklist", isInlined = true) ITaskList tasklist)
            throws FizMediaQuotaExceededException;

    @ApiMethod(name = "deletelist")
    Boolean deleteList(@Encodable("id") MetaId id);

    @ApiMethod(name = "gettasklists")
    List<ITaskList> getTaskLists();

    @ApiMethod(name = "movelist")
    Map<MetaId, Long> moveList(@Encodable("id") MetaId id,
            @Encodable(value = "prevId", isNullable = true) MetaId prevId);

    @ApiMethod(name = "duplicatelist")
    ITaskList duplicatelist(@Encodable("id") MetaId id) throws FizMediaQuotaExceededException, FizLimitReachedException;

    /**
     * Applies one complete flag to every id in the array; the array itself is not marked nullable.
     */
    @ApiMethod(name = "metamark")
    boolean metamark(@Encodable("id") MetaId[] ids, @Encodable("complete") Boolean complete)
            throws FizApiModelDoesNotExistException;

    @ApiMethod(name = "closelist")
    boolean closeList();

    @ApiMethod(name = "getsettings")
    TaskListSettingsBean getSettings();

    /**
     * tasklistType is explicitly not nullable, while the sync token and locale may be null;
     * gettasksuggestionswcat takes the same three parameters.
     */
    @ApiMethod(name = "gettasksuggestions")
    TaskSuggestionSyncBean getTaskSuggestions(
            @Encodable(value = "tasklistType", isNullable = false) TaskListTypeEnum tasklistType,
            @Encodable(value = "syncToken", isNullable = true) String syncToken,
            @Encodable(value = "locale", isNullable = true) String locale);

    @ApiMethod(name = "getsuggestedlist")
    ITaskList getSuggestedList();

    @ApiMethod(name = "pinlist")
    ITaskList pinList(@Encodable("id") MetaId id, @Encodable("pin") boolean pin)
            throws FizApiModelDoesNotExistException;

    /**
     * Identifies the suggestion by a Long id, not a MetaId like the other list operations.
     */
    @ApiMethod(name = "respondsuggested")
    ITaskList respondToSuggested(@Encodable("id") Long id, @Encodable("accept") Boolean accept);

    @ApiMethod(name = "restoresystemlist")
    int restoresystemlist();

    @ApiMethod(name = "gettasksuggestionswcat")
    TaskSuggestionSyncBeanWCategory getTaskSuggestionsWithCategory(
            @Encodable(value = "tasklistType", isNullable = false) TaskListTypeEnum tasklistType,
            @Encodable(value = "syncToken", isNullable = true) String syncToken,
            @Encodable(value = "locale", isNullable = true) String locale);

    /**
     * Interface constants are implicitly public static final, so both category names are shared
     * with every implementer and caller.
     */
    String SHOPPING_LIST_TASK_CATNAME = "SYS-CAT-SHOPPINGLIST";

    String TODOS_TASK_CATNAME = "SYS-CAT-TODOS";
}
