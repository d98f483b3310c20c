/*
 * Encodes task API calls onto a streamable request. Each method registers a named call, writes its
 * arguments as named properties into the stream that call returns, and then ends the call. The
 * shared engine turns each argument into stream content, guided by a type descriptor that
 * GenerifiedClass builds. Every stream goes through the debug wrapper before anything is written
 * to it. Required arguments are checked just before they are written. A null one raises a codec
 * exception which, like any IOException, reaches the caller as a FizRuntimeException and skips
 * endCall. Optional arguments that are null are left out of the stream entirely.
 */
package com.dranero.fiz.core.codec.impl.streamable;

import com.dranero.fiz.api.FizApiDuplicateModelException;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.common.FizLimitReachedException;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.FizApiDistinctOccurenceIntersectException;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;
import com.dranero.fiz.api.task.ITaskApi;
import com.dranero.fiz.api.task.ITaskList;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.api.task.TaskCategoryBean;
import com.dranero.fiz.api.task.TaskCategoryInputBean;
import com.dranero.fiz.api.task.TaskCategorySyncBean;
import com.dranero.fiz.api.task.TaskInputBean;
import com.dranero.fiz.api.task.TaskListSettingsBean;
import com.dranero.fiz.api.task.TaskListTypeEnum;
import com.dranero.fiz.api.task.TaskSuggestionSyncBean;
import com.dranero.fiz.api.task.TaskSuggestionSyncBeanWCategory;
import com.dranero.fiz.api.task.TaskSyncBean;
import com.dranero.fiz.core.FizRuntimeException;
import com.dranero.fiz.core.codec.FizApiCodecException;
import com.dranero.fiz.core.codec.GenerifiedClass;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Every method repeats the same sequence: addCall, debug wrap, one startObjectProperty,
 * encodeOneParam, endObjectProperty group per named argument in parameter order, then endCall.
 * Input beans and lists are the exception: they are encoded with no surrounding property. When
 * adding or changing a method, keep each start/end pair around its encodeOneParam so that property
 * boundaries in the stream stay matched.
 */
class ITaskApiImplem implements ITaskApi {

    /**
     * Passed as the second argument of every addCall in this class. Because it is a final constant
     * false, every call here is registered in the same mode.
     */
    private final boolean futuredMode = false;
    private final String apiname = "task";
    /**
     * Set once by the constructor and shared by every method. The engine encodes argument values,
     * while the request owns the sequence of calls and the streams they write to.
     */
    private AbstractStreamableGeneratedEngine engine;
    private StreamableRequest<?, ?, ?> request;

    /**
     * Package-private, so instances are built only from this package. Neither reference is
     * checked, so a null request fails with a NullPointerException on the first addCall of any
     * method.
     */
    ITaskApiImplem(AbstractStreamableGeneratedEngine engine, StreamableRequest<?, ?, ?> request) {
        this.engine = engine;
        this.request = request;
    }

    @Override
    public TaskListSettingsBean getSettings() {
        try {
            // addCall registers the call under its wire name and returns the stream that this
            // call's arguments are written into. That same stream object is handed back to
            // endCall, which pairs the two.
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("taskgetsettings", futuredMode);
            // Wrapping happens before any property is written, so the wrapper, given the request's
            // codec configuration, is in place for the whole of the call's content.
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);

            // resolve
            request.endCall(stream);

            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }

    }

    /**
     * Writes tasklistType unconditionally, then syncToken and then locale only when each is
     * non-null. For example, (type, null, "en") produces tasklistType followed by locale, with no
     * syncToken property present.
     */
    @Override
    public TaskSuggestionSyncBeanWCategory getTaskSuggestionsWithCategory(TaskListTypeEnum tasklistType, String syncToken, String locale) {
        try {
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("taskgettasksuggestionswcat", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);

            // Checked before any property is written, so a null type leaves the call's stream
            // empty. The codec exception is caught below and surfaces as a FizRuntimeException,
            // and endCall does not run.
            if (tasklistType == null) {
                throw new FizApiCodecException("property tasklistType is null");
            }
            stream.startObjectProperty("tasklistType");
            engine.encodeOneParam(GenerifiedClass.get(TaskListTypeEnum.class), tasklistType, stream, false, false, -1);
            stream.endObjectProperty();
            // A null token is omitted rather than encoded as a null value, so the receiving side
            // sees the property as absent.
            if (syncToken != null) {
                stream.startObjectProperty("syncToken");
                engine.encodeOneParam(GenerifiedClass.get(String.class), syncToken, stream, false, false, -1);
                stream.endObjectProperty();
            }
            if (locale != null) {
                stream.startObjectProperty("locale");
                engine.encodeOneParam(GenerifiedClass.get(String.class), locale, stream, false, false, -1);
                stream.endObjectProperty();
            }

            // resolve
            request.endCall(stream);

            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }

    }

    /**
     * Encodes the list's MetaId as the single property id of the taskduplicatelist call. A null id
     * is rejected before anything is written.
     */
    @Override
    public ITaskList duplicatelist(MetaId id) throws FizLimitReachedException, FizMediaQuotaExceededException {
        try {
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("taskduplicatelist", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);

            if (id == null) {
                throw new FizApiCodecException("property id is null");
            }
            stream.startObjectProperty("id");
            engine.encodeOneParam(GenerifiedClass.get(MetaId.class), id, stream, false, false, -1);
            stream.endObjectProperty();

            // resolve
            request.endCall(stream);

            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }

    }

    /**
     * Both arguments are required and are written in the order id, then accept. Each check sits
     * just before its own property. So a call with a valid id and a null accept has already
     * written the id property when the exception is thrown, and endCall is then skipped.
     */
    @Override
    public ITaskList respondToSuggested(Long id, Boolean accept) {
        try {
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("taskrespondsuggested", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);

            if (id == null) {
                throw new FizApiCodecException("property id is null");
            }
            stream.startObjectProperty("id");
            // The descriptor matches the declared boxed parameter type Long. Autounboxing is never
            // involved, because the value is handed to the engine as an object.
            engine.encodeOneParam(GenerifiedClass.get(Long.class), id, stream, false, false, -1);
            stream.endObjectProperty();
            if (accept == null) {
                throw new FizApiCodecException("property accept is null");
            }
            stream.startObjectProperty("accept");
            engine.encodeOneParam(GenerifiedClass.get(Boolean.class), accept, stream, false, false, -1);
            stream.endObjectProperty();

            // resolve
            request.endCall(stream);

            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }

    }

    /**
     * Sends a call with no arguments. The stream is opened, wrapped and ended with no property in
     * between.
     */
    @Override
    public List<ITaskList> getTaskLists() {
        try {
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("taskgettasklists", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);

            // resolve
            request.endCall(stream);

            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }

    }

    /**
     * syncToken is the only argument and it is optional. A null token yields a call with no
     * properties, the same shape as the argument-less calls in this class.
     */
    @Override
    public TaskCategorySyncBean listTaskCategoryForsync(String syncToken) {
        try {
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("taskcategorysync", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);

            if (syncToken != null) {
                stream.startObjectProperty("syncToken");
                engine.encodeOneParam(GenerifiedClass.get(String.class), syncToken, stream, false, false, -1);
                stream.endObjectProperty();
            }

            // resolve
            request.endCall(stream);

            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }

    }

    /**
     * Writes the single required id under property id, the same way as duplicatelist, but
     * registered as taskcategoryget.
     */
    @Override
    public TaskCategoryBean getTaskCategory(MetaId id) throws FizApiModelDoesNotExistException {
        try {
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("taskcategoryget", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);

            if (id == null) {
                throw new FizApiCodecException("property id is null");
            }
            stream.startObjectProperty("id");
            engine.encodeOneParam(GenerifiedClass.get(MetaId.class), id, stream, false, false, -1);
            stream.endObjectProperty();

            // resolve
            request.endCall(stream);

            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }

    }

    /**
     * taskId and complete are required and are written first, in that order.
     * completedDateForTesting is written last and only when non-null. For example, (id, true,
     * null) writes taskId then complete, and no date property.
     */
    @Override
    public TaskBean markCompleted(MetaId taskId, Boolean complete, Date completedDateForTesting) throws FizApiModelDoesNotExistException {
        try {
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("taskmark", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);

            if (taskId == null) {
                throw new FizApiCodecException("property taskId is null");
            }
            stream.startObjectProperty("taskId");
            engine.encodeOneParam(GenerifiedClass.get(MetaId.class), taskId, stream, false, false, -1);
            stream.endObjectProperty();
            // Checked only after taskId has been written. A null complete therefore aborts with
            // the taskId property already in the stream, and the call is never ended.
            if (complete == null) {
                throw new FizApiCodecException("property complete is null");
            }
            stream.startObjectProperty("complete");
            engine.encodeOneParam(GenerifiedClass.get(Boolean.class), complete, stream, false, false, -1);
            stream.endObjectProperty();
            if (completedDateForTesting != null) {
                stream.startObjectProperty("completedDateForTesting");
                // The Date is passed with a Date descriptor. How it is represented in the stream
                // is left to the engine.
                engine.encodeOneParam(GenerifiedClass.get(Date.class), completedDateForTesting, stream, false, false, -1);
                stream.endObjectProperty();
            }

            // resolve
            request.endCall(stream);

            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }

    }

    /**
     * Writes taskId as the only property of the taskdelete call. A null id is rejected before any
     * property is written.
     */
    @Override
    public boolean delete(MetaId taskId) throws FizApiModelDoesNotExistException {
        try {
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("taskdelete", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);

            if (taskId == null) {
                throw new FizApiCodecException("property taskId is null");
            }
            stream.startObjectProperty("taskId");
            engine.encodeOneParam(GenerifiedClass.get(MetaId.class), taskId, stream, false, false, -1);
            stream.endObjectProperty();

            // resolve
            request.endCall(stream);

            return false;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }

    }

    /**
     * Only taskId is required. taskListId, prevTaskId and taskCategoryId are each optional and are
     * written in parameter order when non-null. For example, (t, null, p, null) writes taskId then
     * prevTaskId, so the stream holds no taskListId or taskCategoryId property.
     */
    @Override
    public Map<MetaId, Long> move(MetaId taskId, MetaId taskListId, MetaId prevTaskId, MetaId taskCategoryId) throws FizApiModelDoesNotExistException {
        try {
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("taskmove", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);

            if (taskId == null) {
                throw new FizApiCodecException("property taskId is null");
            }
            stream.startObjectProperty("taskId");
            engine.encodeOneParam(GenerifiedClass.get(MetaId.class), taskId, stream, false, false, -1);
            stream.endObjectProperty();
            if (taskListId != null) {
                stream.startObjectProperty("taskListId");
                engine.encodeOneParam(GenerifiedClass.get(MetaId.class), taskListId, stream, false, false, -1);
                stream.endObjectProperty();
            }
            if (prevTaskId != null) {
                stream.startObjectProperty("prevTaskId");
                engine.encodeOneParam(GenerifiedClass.get(MetaId.class), prevTaskId, stream, false, false, -1);
                stream.endObjectProperty();
            }
            if (taskCategoryId != null) {
                stream.startObjectProperty("taskCategoryId");
                engine.encodeOneParam(GenerifiedClass.get(MetaId.class), taskCategoryId, stream, false, false, -1);
                stream.endObjectProperty();
            }

            // resolve
            request.endCall(stream);

            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }

    }

    /**
     * Same shape as getTaskCategory: one required MetaId under property id, registered here as
     * taskdeletelist.
     */
    @Override
    public Boolean deleteList(MetaId id) {
        try {
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("taskdeletelist", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);

            if (id == null) {
                throw new FizApiCodecException("property id is null");
            }
            stream.startObjectProperty("id");
            engine.encodeOneParam(GenerifiedClass.get(MetaId.class), id, stream, false, false, -1);
            stream.endObjectProperty();

            // resolve
            request.endCall(stream);

            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }

    }

    /**
     * The input bean is encoded directly into the call stream without a surrounding property,
     * passing true as the fifth encodeOneParam argument, where named arguments pass false. The
     * optional picture array follows under the property picture.
     */
    @Override
    public TaskBean create2(TaskInputBean bean, FizFile[] picture) throws FizLimitReachedException, FizApiDistinctOccurenceIntersectException, FizMediaQuotaExceededException {
        try {
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("taskcreate2", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);

            // The error text names the argument input, not the parameter name bean. Anything
            // matching on the message should use that wording.
            if (bean == null) {
                throw new FizApiCodecException("property input is null");
            }
            engine.encodeOneParam(GenerifiedClass.get(TaskInputBean.class), bean, stream, false, true, -1);
            // Only a null array omits the picture property. An empty but non-null array passes
            // this check and is handed to the engine.
            if (picture != null) {
                stream.startObjectProperty("picture");
                engine.encodeOneParam(GenerifiedClass.get(FizFile[].class), picture, stream, false, false, -1);
                stream.endObjectProperty();
            }

            // resolve
            request.endCall(stream);

            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }

    }

    /**
     * Takes the same arguments, with the same required and optional rules and the same property
     * order, as getTaskSuggestionsWithCategory, but is registered under taskgettasksuggestions.
     */
    @Override
    public TaskSuggestionSyncBean getTaskSuggestions(TaskListTypeEnum tasklistType, String syncToken, String locale) {
        try {
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("taskgettasksuggestions", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);

            if (tasklistType == null) {
                throw new FizApiCodecException("property tasklistType is null");
            }
            stream.startObjectProperty("tasklistType");
            engine.encodeOneParam(GenerifiedClass.get(TaskListTypeEnum.class), tasklistType, stream, false, false, -1);
            stream.endObjectProperty();
            if (syncToken != null) {
                stream.startObjectProperty("syncToken");
                engine.encodeOneParam(GenerifiedClass.get(String.class), syncToken, stream, false, false, -1);
                stream.endObjectProperty();
            }
            if (locale != null) {
                stream.startObjectProperty("locale");
                engine.encodeOneParam(GenerifiedClass.get(String.class), locale, stream, false, false, -1);
                stream.endObjectProperty();
            }

            // resolve
            request.endCall(stream);

            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }

    }

    /**
     * The bean is written first with no surrounding property. Then prevId, tasklistId, locale and
     * hidden follow, each only when non-null. A call given only the bean yields just the bean's
     * encoded content.
     */
    @Override
    public TaskCategoryBean putTaskCategory(TaskCategoryInputBean bean, MetaId prevId, MetaId tasklistId, String locale, Boolean hidden) throws FizApiDuplicateModelException, FizLimitReachedException {
        try {
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("taskcategoryput", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);

            if (bean == null) {
                throw new FizApiCodecException("property input is null");
            }
            engine.encodeOneParam(GenerifiedClass.get(TaskCategoryInputBean.class), bean, stream, false, true, -1);
            if (prevId != null) {
                stream.startObjectProperty("prevId");
                engine.encodeOneParam(GenerifiedClass.get(MetaId.class), prevId, stream, false, false, -1);
                stream.endObjectProperty();
            }
            if (tasklistId != null) {
                stream.startObjectProperty("tasklistId");
                engine.encodeOneParam(GenerifiedClass.get(MetaId.class), tasklistId, stream, false, false, -1);
                stream.endObjectProperty();
            }
            if (locale != null) {
                stream.startObjectProperty("locale");
                engine.encodeOneParam(GenerifiedClass.get(String.class), locale, stream, false, false, -1);
                stream.endObjectProperty();
            }
            // hidden is a boxed Boolean, so null means the property is absent, while false is
            // written explicitly.
            if (hidden != null) {
                stream.startObjectProperty("hidden");
                engine.encodeOneParam(GenerifiedClass.get(Boolean.class), hidden, stream, false, false, -1);
                stream.endObjectProperty();
            }

            // resolve
            request.endCall(stream);

            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }

    }

    /**
     * Argument-less call registered as taskcloselist. Its stream is opened and ended with no
     * properties.
     */
    @Override
    public boolean closeList() {
        try {
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("taskcloselist", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);

            // resolve
            request.endCall(stream);

            return false;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }

    }

    /**
     * taskId is required. text, dueDate, assignee and reminder are each optional and are written
     * in that order when non-null. For text, the last encodeOneParam argument is 5000, where every
     * other argument in this class passes -1.
     */
    @Override
    public TaskBean update(MetaId taskId, String text, Date dueDate, List assignee, IReminder reminder) throws FizApiModelDoesNotExistException, FizApiDistinctOccurenceIntersectException {
        try {
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("taskupdate", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);

            if (taskId == null) {
                throw new FizApiCodecException("property taskId is null");
            }
            stream.startObjectProperty("taskId");
            engine.encodeOneParam(GenerifiedClass.get(MetaId.class), taskId, stream, false, false, -1);
            stream.endObjectProperty();
            if (text != null) {
                stream.startObjectProperty("text");
                engine.encodeOneParam(GenerifiedClass.get(String.class), text, stream, false, false, 5000);
                stream.endObjectProperty();
            }
            if (dueDate != null) {
                stream.startObjectProperty("dueDate");
                engine.encodeOneParam(GenerifiedClass.get(Date.class), dueDate, stream, false, false, -1);
                stream.endObjectProperty();
            }
            if (assignee != null) {
                stream.startObjectProperty("assignee");
                // The raw List parameter carries no element type, so the descriptor is built by
                // hand: a List whose single type argument, bound to the variable E, is Long. This
                // gives the engine element typing that the declared parameter cannot provide.
                engine.encodeOneParam(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(Long.class, "E", null, null)}), assignee, stream, false, false, -1);
                stream.endObjectProperty();
            }
            if (reminder != null) {
                stream.startObjectProperty("reminder");
                // The reminder is described by its interface type IReminder rather than by the
                // runtime class of the value passed in.
                engine.encodeOneParam(GenerifiedClass.get(IReminder.class), reminder, stream, false, false, -1);
                stream.endObjectProperty();
            }

            // resolve
            request.endCall(stream);

            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }

    }

    /**
     * The list is encoded with no surrounding property, like the input beans, using an ITaskList
     * descriptor. The null-check message calls the argument tasklist.
     */
    @Override
    public ITaskList updateList(ITaskList list) throws FizMediaQuotaExceededException {
        try {
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("taskupdatelist", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);

            if (list == null) {
                throw new FizApiCodecException("property tasklist is null");
            }
            engine.encodeOneParam(GenerifiedClass.get(ITaskList.class), list, stream, false, true, -1);

            // resolve
            request.endCall(stream);

            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }

    }

    /**
     * Argument-less call registered as taskrestoresystemlist. Its stream carries no properties
     * between addCall and endCall.
     */
    @Override
    public int restoresystemlist() {
        try {
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("taskrestoresystemlist", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);

            // resolve
            request.endCall(stream);

            return 0;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }

    }

    /**
     * The ids array is written under the singular property name id, which matches the error text.
     * Only null is rejected here, so an empty array passes the check and reaches the engine.
     */
    @Override
    public boolean deleteTaskCategory(MetaId[] ids) throws FizApiModelDoesNotExistException {
        try {
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("taskcategorydelete", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);

            if (ids == null) {
                throw new FizApiCodecException("property id is null");
            }
            stream.startObjectProperty("id");
            engine.encodeOneParam(GenerifiedClass.get(MetaId[].class), ids, stream, false, false, -1);
            stream.endObjectProperty();

            // resolve
            request.endCall(stream);

            return false;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }

    }

    /**
     * Argument-less call registered as taskgetsuggestedlist. Its stream carries no properties.
     */
    @Override
    public ITaskList getSuggestedList() {
        try {
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("taskgetsuggestedlist", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);

            // resolve
            request.endCall(stream);

            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }

    }

    /**
     * id is required and prevId is optional. For example, moveList(a, null) writes only the id
     * property, while moveList(a, b) writes id then prevId.
     */
    @Override
    public Map<MetaId, Long> moveList(MetaId id, MetaId prevId) {
        try {
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("taskmovelist", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);

            if (id == null) {
                throw new FizApiCodecException("property id is null");
            }
            stream.startObjectProperty("id");
            engine.encodeOneParam(GenerifiedClass.get(MetaId.class), id, stream, false, false, -1);
            stream.endObjectProperty();
            if (prevId != null) {
                stream.startObjectProperty("prevId");
                engine.encodeOneParam(GenerifiedClass.get(MetaId.class), prevId, stream, false, false, -1);
                stream.endObjectProperty();
            }

            // resolve
            request.endCall(stream);

            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }

    }

    /**
     * The ids array goes under the singular property id, followed by the required complete flag. A
     * null complete after a valid array leaves id written and skips endCall.
     */
    @Override
    public boolean metamark(MetaId[] ids, Boolean complete) throws FizApiModelDoesNotExistException {
        try {
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("taskmetamark", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);

            if (ids == null) {
                throw new FizApiCodecException("property id is null");
            }
            stream.startObjectProperty("id");
            engine.encodeOneParam(GenerifiedClass.get(MetaId[].class), ids, stream, false, false, -1);
            stream.endObjectProperty();
            if (complete == null) {
                throw new FizApiCodecException("property complete is null");
            }
            stream.startObjectProperty("complete");
            engine.encodeOneParam(GenerifiedClass.get(Boolean.class), complete, stream, false, false, -1);
            stream.endObjectProperty();

            // resolve
            request.endCall(stream);

            return false;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }

    }

    /**
     * Writes the single required taskId. The property name and the error text both use taskId, as
     * they do in delete.
     */
    @Override
    public TaskBean get(MetaId taskId) throws FizApiModelDoesNotExistException {
        try {
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("taskget", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);

            if (taskId == null) {
                throw new FizApiCodecException("property taskId is null");
            }
            stream.startObjectProperty("taskId");
            engine.encodeOneParam(GenerifiedClass.get(MetaId.class), taskId, stream, false, false, -1);
            stream.endObjectProperty();

            // resolve
            request.endCall(stream);

            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }

    }

    /**
     * Same encoding as updateList: the list is written with no surrounding property, using an
     * ITaskList descriptor. It is registered as taskcreatelist.
     */
    @Override
    public ITaskList createList(ITaskList list) throws FizLimitReachedException, FizMediaQuotaExceededException {
        try {
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("taskcreatelist", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);

            if (list == null) {
                throw new FizApiCodecException("property tasklist is null");
            }
            engine.encodeOneParam(GenerifiedClass.get(ITaskList.class), list, stream, false, true, -1);

            // resolve
            request.endCall(stream);

            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }

    }

    /**
     * Every argument is optional here, including tasklistType, which both suggestion calls
     * require. With all three null, the call carries no properties. Otherwise each present one is
     * written in parameter order.
     */
    @Override
    public List<? extends TaskCategoryBean> listTaskCategory(TaskListTypeEnum tasklistType, String locale, MetaId filterTasklistId) {
        try {
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("taskcategorylist", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);

            if (tasklistType != null) {
                stream.startObjectProperty("tasklistType");
                engine.encodeOneParam(GenerifiedClass.get(TaskListTypeEnum.class), tasklistType, stream, false, false, -1);
                stream.endObjectProperty();
            }
            if (locale != null) {
                stream.startObjectProperty("locale");
                engine.encodeOneParam(GenerifiedClass.get(String.class), locale, stream, false, false, -1);
                stream.endObjectProperty();
            }
            if (filterTasklistId != null) {
                stream.startObjectProperty("filterTasklistId");
                engine.encodeOneParam(GenerifiedClass.get(MetaId.class), filterTasklistId, stream, false, false, -1);
                stream.endObjectProperty();
            }

            // resolve
            request.endCall(stream);

            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }

    }

    /**
     * Same shape as create2: the bean is written unwrapped and the pictures follow under picture
     * when non-null. It is registered as taskupdate2.
     */
    @Override
    public TaskBean update2(TaskInputBean bean, FizFile[] picture) throws FizApiModelDoesNotExistException, FizApiDistinctOccurenceIntersectException, FizMediaQuotaExceededException {
        try {
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("taskupdate2", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);

            if (bean == null) {
                throw new FizApiCodecException("property input is null");
            }
            engine.encodeOneParam(GenerifiedClass.get(TaskInputBean.class), bean, stream, false, true, -1);
            if (picture != null) {
                stream.startObjectProperty("picture");
                engine.encodeOneParam(GenerifiedClass.get(FizFile[].class), picture, stream, false, false, -1);
                stream.endObjectProperty();
            }

            // resolve
            request.endCall(stream);

            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }

    }

    /**
     * id is required and is written first. pin is a primitive, so it has no null check and is
     * always written, with a boolean.class descriptor rather than the Boolean.class used for boxed
     * flags elsewhere.
     */
    @Override
    public ITaskList pinList(MetaId id, boolean pin) throws FizApiModelDoesNotExistException {
        try {
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("taskpinlist", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);

            if (id == null) {
                throw new FizApiCodecException("property id is null");
            }
            stream.startObjectProperty("id");
            engine.encodeOneParam(GenerifiedClass.get(MetaId.class), id, stream, false, false, -1);
            stream.endObjectProperty();
            stream.startObjectProperty("pin");
            engine.encodeOneParam(GenerifiedClass.get(boolean.class), pin, stream, false, false, -1);
            stream.endObjectProperty();

            // resolve
            request.endCall(stream);

            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }

    }

    /**
     * listId is optional. A null one produces a tasklist call with no properties, and a non-null
     * one produces a single listId property.
     */
    @Override
    public List<? extends TaskBean> list(MetaId listId) {
        try {
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("tasklist", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);

            if (listId != null) {
                stream.startObjectProperty("listId");
                engine.encodeOneParam(GenerifiedClass.get(MetaId.class), listId, stream, false, false, -1);
                stream.endObjectProperty();
            }

            // resolve
            request.endCall(stream);

            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }

    }

    /**
     * Both arguments are optional and are written in the order syncToken, then date, each only
     * when non-null. With both null, the call has no properties.
     */
    @Override
    public TaskSyncBean listforSync(String syncToken, Date date) {
        try {
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("tasksync", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);

            if (syncToken != null) {
                stream.startObjectProperty("syncToken");
                engine.encodeOneParam(GenerifiedClass.get(String.class), syncToken, stream, false, false, -1);
                stream.endObjectProperty();
            }
            if (date != null) {
                stream.startObjectProperty("date");
                engine.encodeOneParam(GenerifiedClass.get(Date.class), date, stream, false, false, -1);
                stream.endObjectProperty();
            }

            // resolve
            request.endCall(stream);

            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }

    }

    /**
     * text is required here, whereas update treats it as optional, and it carries the same 5000
     * last argument. dueDate, assignee and reminder follow in that order, each only when non-null.
     */
    @Override
    public TaskBean create(String text, Date dueDate, List assignee, IReminder reminder) throws FizLimitReachedException {
        try {
            PathKeyTrackerStreamableCommandDelegate stream = request.addCall("taskcreate", futuredMode);
            DebugStreamableCommandDelegate.wrapThisStreamForDebug(request.getCodecConfiguration(), stream);

            // Checked before anything is written, so a null text leaves the call's stream without
            // properties before the exception is wrapped.
            if (text == null) {
                throw new FizApiCodecException("property text is null");
            }
            stream.startObjectProperty("text");
            engine.encodeOneParam(GenerifiedClass.get(String.class), text, stream, false, false, 5000);
            stream.endObjectProperty();
            if (dueDate != null) {
                stream.startObjectProperty("dueDate");
                engine.encodeOneParam(GenerifiedClass.get(Date.class), dueDate, stream, false, false, -1);
                stream.endObjectProperty();
            }
            if (assignee != null) {
                stream.startObjectProperty("assignee");
                // Uses the same hand-built List-of-Long descriptor as update, because the assignee
                // parameter here is also a raw List.
                engine.encodeOneParam(GenerifiedClass.get(List.class, null, null, new GenerifiedClass[]{GenerifiedClass.get(Long.class, "E", null, null)}), assignee, stream, false, false, -1);
                stream.endObjectProperty();
            }
            if (reminder != null) {
                stream.startObjectProperty("reminder");
                engine.encodeOneParam(GenerifiedClass.get(IReminder.class), reminder, stream, false, false, -1);
                stream.endObjectProperty();
            }

            // resolve
            request.endCall(stream);

            return null;
        } catch (IOException e) {
            throw new FizRuntimeException(e);
        } catch (FizApiCodecException e) {
            throw new FizRuntimeException(e);
        }

    }

}
