/*
 * Stand-in for the app's backend server (not the real server): "task" calls (lists and their items).
 */
package com.draladex.stubserver.handlers;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.draladex.stubserver.ApiHandler;
import com.draladex.stubserver.Beans;
import com.draladex.stubserver.StubState;
import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;
import com.dranero.fiz.api.common.FizLimitReachedException;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.common.UserActionEnum;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.task.ITaskApi;
import com.dranero.fiz.api.task.ITaskList;
import com.dranero.fiz.api.task.TaskBean;
import com.dranero.fiz.api.task.TaskCategoryBean;
import com.dranero.fiz.api.task.TaskCategoryInputBean;
import com.dranero.fiz.api.task.TaskCategorySyncBean;
import com.dranero.fiz.api.task.TaskInputBean;
import com.dranero.fiz.api.task.TaskListBean;
import com.dranero.fiz.api.task.TaskListSettingsBean;
import com.dranero.fiz.api.task.TaskListSortingEnum;
import com.dranero.fiz.api.task.TaskListTypeEnum;
import com.dranero.fiz.api.task.TaskSuggestionSyncBeanWCategory;
import com.dranero.fiz.api.task.TaskSyncBean;

/**
 * {@link ITaskApi}: lists ("taskList" objects) and their items ("task" objects) of the caller's family, kept in the
 * object store (so "metadelete" deletes them too). Limits: {@link #TASK_LIMIT} items and {@link #LIST_LIMIT} lists a
 * family ({@link FizLimitReachedException} past them), also announced in the account's premium rights.
 */
public class TaskHandler extends ApiHandler {

	public static final int TASK_LIMIT = 1000;
	public static final int LIST_LIMIT = 100;

	public TaskHandler(StubState state) {
		super(state);
	}

	@Override
	public Class<?> apiInterface() {
		return ITaskApi.class;
	}

	private long familyId() throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		return family().id;
	}

	private List<TaskBean> tasks(long familyId) {
		List<TaskBean> out = new ArrayList<>();
		for (Object o : state.objects.list(familyId, MetaIdTypeEnum.task)) {
			out.add((TaskBean) o);
		}
		return out;
	}

	private TaskListBean list(MetaId id) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		if (id == null || id.getOwnerId() == null || id.getOwnerId() != familyId() || id.getType() != MetaIdTypeEnum.taskList) {
			throw new FizApiModelDoesNotExistException("no list " + id);
		}
		return (TaskListBean) state.objects.get(id);
	}

	private TaskBean task(MetaId id) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		if (id == null || id.getOwnerId() == null || id.getOwnerId() != familyId() || id.getType() != MetaIdTypeEnum.task) {
			throw new FizApiModelDoesNotExistException("no task " + id);
		}
		return (TaskBean) state.objects.get(id);
	}

	/** the list with its item counts (and, shared to all, its members) */
	TaskListBean counted(TaskListBean list) {
		StubState.Family family = state.families.get(list.getFamilyId().getOwnerId());
		if (Boolean.TRUE.equals(list.isSharedToAll()) && family != null) {
			list.setSharedMemberIds(new java.util.HashSet<>(family.members.keySet())); // shared to all: the circle's members
		}
		int total = 0, remaining = 0;
		for (TaskBean t : tasks(list.getFamilyId().getOwnerId())) {
			if (list.getMetaId().equals(t.getTaskListId())) {
				total++;
				if (!Boolean.TRUE.equals(t.getComplete())) {
					remaining++;
				}
			}
		}
		list.setTotalTaskNumber(total);
		list.setRemainingTaskNumber(remaining);
		return list;
	}

	public List<ITaskList> getTaskLists() throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		List<ITaskList> out = new ArrayList<>();
		for (Object o : state.objects.list(familyId(), MetaIdTypeEnum.taskList)) {
			out.add(counted((TaskListBean) o));
		}
		return out;
	}

	public ITaskList createList(ITaskList input) throws FizLimitReachedException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		long familyId = familyId();
		if (state.objects.count(familyId, MetaIdTypeEnum.taskList) >= LIST_LIMIT) {
			throw new FizLimitReachedException("too many lists", MetaIdTypeEnum.taskList, LIST_LIMIT);
		}
		TaskListBean list = new TaskListBean();
		copy(input, list);
		if (list.getTaskListType() == null) {
			list.setTaskListType(TaskListTypeEnum.OTHER);
		}
		if (list.isSharedToAll() == null) {
			list.setSharedToAll(Boolean.TRUE);
		}
		if (list.getSharedMemberIds() == null) {
			list.setSharedMemberIds(new java.util.HashSet<>()); // an empty set, never none
		}
		if (list.isCompletedHidden() == null) {
			list.setCompletedHidden(Boolean.FALSE);
		}
		if (list.isTaskCategoriesHidden() == null) {
			list.setTaskCategoriesHidden(Boolean.FALSE);
		}
		list.setAccountId(account().id);
		list.setComments(new java.util.TreeSet<>());
		list.setFamilyId(Beans.familyMetaId(familyId));
		list.setCreationDate(new Date());
		list.setModifDate(new Date());
		list.setEditable(true);
		list.setRights(new FizRightBean(Boolean.TRUE, Boolean.TRUE));
		list.setClientOpId(input.getClientOpId());
		list.setLastAction(UserActionEnum.CREATED);
		list.setLastActionAuthor(account().id);
		list.setLastActionDate(new Date());
		long top = 0; // a new list comes first (lists are shown by descending index)
		for (Object o : state.objects.list(familyId, MetaIdTypeEnum.taskList)) {
			Long i = ((TaskListBean) o).getSortingIndex();
			top = i != null && i >= top ? i + 1 : top;
		}
		list.setSortingIndex(top);
		list.setMetaId(state.objects.create(familyId, MetaIdTypeEnum.taskList, list));
		WallHandler.post(state, familyId, account().id, list.getName(), com.dranero.fiz.api.wall.RefObjectTypeEnum.TASKLIST, list.getMetaId()).setNested(list); // the circle's wall shows the new list's card
		return counted(list);
	}

	private static void copy(ITaskList from, TaskListBean to) {
		if (from.getName() != null) to.setName(from.getName());
		if (from.getEmoji() != null) to.setEmoji(from.getEmoji());
		if (from.getColor() != null) to.setColor(from.getColor());
		if (from.getDescription() != null) to.setDescription(from.getDescription());
		if (from.getTaskListType() != null) to.setTaskListType(from.getTaskListType());
		if (from.isSharedToAll() != null) to.setSharedToAll(from.isSharedToAll());
		if (from.getSharedMemberIds() != null) to.setSharedMemberIds(from.getSharedMemberIds());
		if (from.isCompletedHidden() != null) to.setCompletedHidden(from.isCompletedHidden());
		if (from.getTaskSorting() != null) to.setTaskSorting(from.getTaskSorting());
		if (from.isTaskCategoriesHidden() != null) to.setTaskCategoriesHidden(from.isTaskCategoriesHidden());
	}

	public ITaskList updateList(ITaskList input) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		TaskListBean list = list(input == null ? null : input.getMetaId());
		copy(input, list);
		list.setModifDate(new Date());
		list.setLastAction(UserActionEnum.UPDATED);
		list.setLastActionAuthor(account().id);
		list.setLastActionDate(new Date());
		list.setClientOpId(input.getClientOpId());
		return counted(list);
	}

	public Boolean deleteList(MetaId id) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		list(id);
		for (TaskBean t : tasks(id.getOwnerId())) {
			if (id.equals(t.getTaskListId())) {
				state.objects.delete(t.getMetaId());
			}
		}
		state.objects.delete(id);
		return Boolean.TRUE;
	}

	public ITaskList pinList(MetaId id, boolean pin) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		TaskListBean list = list(id);
		list.setPinSortingIndex(pin ? Long.valueOf(System.currentTimeMillis()) : null);
		return counted(list);
	}

	public ITaskList duplicatelist(MetaId id) throws FizLimitReachedException, FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException,
			FizFamilyDoesNotExistException {
		TaskListBean source = list(id);
		ITaskList copy = createList(source);
		for (TaskBean t : tasks(id.getOwnerId())) {
			if (id.equals(t.getTaskListId())) {
				TaskInputBean input = new TaskInputBean();
				input.setText(t.getText());
				input.setDescription(t.getDescription());
				input.setTaskListId(copy.getMetaId());
				input.setTaskCategoryId(t.getTaskCategoryId());
				input.setQuantity(t.getQuantity());
				input.setUnit(t.getUnit());
				create2(input, null);
			}
		}
		return counted((TaskListBean) copy);
	}

	public boolean closeList() {
		return true;
	}

	public TaskListSettingsBean getSettings() {
		TaskListSettingsBean settings = new TaskListSettingsBean();
		settings.setTaskListSorting(TaskListSortingEnum.custom);
		return settings;
	}

	/** no list is suggested by the stand-in */
	public ITaskList getSuggestedList() {
		return null;
	}

	/** the stand-in has no item suggestions */
	public TaskSuggestionSyncBeanWCategory getTaskSuggestionsWithCategory(TaskListTypeEnum type, String syncToken, String locale)
			throws FizAccountNotFoundInSessionException {
		TaskSuggestionSyncBeanWCategory bean = new TaskSuggestionSyncBeanWCategory();
		bean.setSuggestions(new ArrayList<>());
		bean.setListType(type);
		// no locale asked: the account's own
		bean.setLocale(locale != null ? locale : account().locale != null ? account().locale : "en");
		bean.setIsSync(false);
		bean.setSyncToken(Long.toHexString(System.nanoTime()));
		return bean;
	}

	/** always the whole set of the family's items (isSync=false) */
	public TaskSyncBean listforSync(String syncToken, Date date) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		TaskSyncBean bean = new TaskSyncBean();
		bean.setIsSync(false);
		bean.setUpdatedCreated(tasks(familyId()));
		bean.setSyncToken(Long.toHexString(System.nanoTime()));
		return bean;
	}

	public TaskBean get(MetaId taskId) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		return task(taskId);
	}

	public TaskBean create2(TaskInputBean input, FizFile[] picture) throws FizLimitReachedException, FizApiModelDoesNotExistException,
			FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		long familyId = familyId();
		if (input.getTaskListId() != null) {
			list(input.getTaskListId());
		}
		if (state.objects.count(familyId, MetaIdTypeEnum.task) >= TASK_LIMIT) {
			throw new FizLimitReachedException("too many items", MetaIdTypeEnum.task, TASK_LIMIT);
		}
		TaskBean task = new TaskBean();
		apply(input, task, family());
		task.setAccountId(account().id);
		task.setComments(new java.util.TreeSet<>());
		task.setLastAction(UserActionEnum.CREATED);
		task.setLastActionAuthor(account().id);
		task.setLastActionDate(new Date());
		task.setFamilyId(Beans.familyMetaId(familyId));
		task.setComplete(Boolean.FALSE);
		task.setCreationDate(new Date());
		task.setModifDate(new Date());
		task.setEditable(Boolean.TRUE);
		task.setClientOpId(input.getClientOpId());
		task.setSortingIndex(System.currentTimeMillis());
		task.setTaskId(state.objects.create(familyId, MetaIdTypeEnum.task, task));
		WallHandler.post(state, familyId, account().id, task.getText(), com.dranero.fiz.api.wall.RefObjectTypeEnum.TASK_CREATED, task.getTaskId()).setNested(task); // the circle's wall tells of the new task
		return task;
	}

	private static void apply(TaskInputBean from, TaskBean to, StubState.Family family) {
		if (from.getText() != null) to.setText(from.getText());
		to.setDescription(from.getDescription());
		to.setDueDate(from.getDueDate());
		to.setTaskListId(from.getTaskListId());
		to.setTaskCategoryId(from.getTaskCategoryId());
		to.setRefId(from.getRefId());
		to.setReminder(from.getReminder());
		if (from.getRecurrencyDescriptor() != null && from.getRecurrencyDescriptor().getRecurrency() != null) to.setRecurrencyDescriptor(from.getRecurrencyDescriptor()); // none given (the codec reads a missing one as empty): unchanged
		to.setToAll(from.getToAll());
		to.setUnit(from.getUnit());
		to.setQuantity(from.getQuantity());
		if (from.getAssigneeIds() != null) to.setAssigneeIds(from.getAssigneeIds());
		java.util.Set<com.dranero.fiz.api.task.AssigneeBean> assignee = new java.util.HashSet<>(); // the assignees as beans, an empty set, never none
		List<Long> ids = to.getAssigneeIds() == null ? new ArrayList<Long>() : to.getAssigneeIds();
		boolean all = Boolean.TRUE.equals(to.getToAll()) || ids.equals(List.of(family.id)); // the circle's id alone stands for everyone (as the item's screen reads it)
		for (Long id : all ? family.members.keySet() : ids) { // to all: each member of the circle
			com.dranero.fiz.api.task.AssigneeBean bean = new com.dranero.fiz.api.task.AssigneeBean();
			bean.setAccountId(id);
			assignee.add(bean);
		}
		to.setAssignee(assignee);
	}

	public TaskBean update2(TaskInputBean input, FizFile[] picture) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException,
			FizFamilyDoesNotExistException {
		TaskBean task = task(input.getTaskId());
		task.setLastAction(UserActionEnum.UPDATED);
		task.setLastActionAuthor(account().id);
		task.setLastActionDate(new Date());
		if (input.getTaskListId() != null) {
			list(input.getTaskListId());
		} else {
			input.setTaskListId(task.getTaskListId());
		}
		apply(input, task, family());
		task.setModifDate(new Date());
		task.setClientOpId(input.getClientOpId());
		return task;
	}

	public TaskBean markCompleted(MetaId taskId, Boolean complete, Date completedDateForTesting) throws FizApiModelDoesNotExistException,
			FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		TaskBean task = task(taskId);
		boolean done = Boolean.TRUE.equals(complete);
		task.setComplete(done);
		task.setCompletedDate(done ? (completedDateForTesting != null ? completedDateForTesting : new Date()) : null);
		task.setModifDate(new Date());
		return task;
	}

	public boolean metamark(MetaId[] ids, Boolean complete) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException,
			FizFamilyDoesNotExistException {
		List<MetaId> taskIds = new ArrayList<>();
		for (MetaId id : ids == null ? new MetaId[0] : ids) {
			if (id.getType() == MetaIdTypeEnum.taskList) {
				list(id);
				for (TaskBean t : tasks(id.getOwnerId())) {
					if (id.equals(t.getTaskListId())) {
						taskIds.add(t.getMetaId());
					}
				}
			} else {
				task(id);
				taskIds.add(id);
			}
		}
		for (MetaId id : taskIds) {
			markCompleted(id, complete, null);
		}
		return true;
	}

	/** moves the item below prevTaskId (first when null), into the given list and section */
	public Map<MetaId, Long> move(MetaId taskId, MetaId taskListId, MetaId prevTaskId, MetaId taskCategoryId)
			throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		TaskBean task = task(taskId);
		if (taskListId != null) {
			list(taskListId);
			task.setTaskListId(taskListId);
		}
		task.setTaskCategoryId(taskCategoryId);
		List<TaskBean> siblings = new ArrayList<>();
		for (TaskBean t : tasks(taskId.getOwnerId())) {
			if (t != task && task.getTaskListId() != null && task.getTaskListId().equals(t.getTaskListId())) {
				siblings.add(t);
			}
		}
		// shown by descending index: the previous item has the larger index
		siblings.sort((a, b) -> Long.compare(b.getSortingIndex(), a.getSortingIndex()));
		int at = 0;
		if (prevTaskId != null) {
			TaskBean prev = task(prevTaskId);
			at = siblings.indexOf(prev) + 1;
		}
		siblings.add(at, task);
		Map<MetaId, Long> indexes = new LinkedHashMap<>();
		long index = siblings.size() + 1;
		for (TaskBean t : siblings) {
			t.setSortingIndex(--index);
			indexes.put(t.getMetaId(), index);
		}
		return indexes;
	}

	/** moves the list below prevId (first when null) */
	public Map<MetaId, Long> moveList(MetaId id, MetaId prevId) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException,
			FizFamilyDoesNotExistException {
		TaskListBean moved = list(id);
		List<TaskListBean> lists = new ArrayList<>();
		for (Object o : state.objects.list(familyId(), MetaIdTypeEnum.taskList)) {
			if (o != moved) {
				lists.add((TaskListBean) o);
			}
		}
		// shown by descending index: the previous list has the larger index
		lists.sort((a, b) -> Long.compare(b.getSortingIndex() == null ? 0 : b.getSortingIndex(), a.getSortingIndex() == null ? 0 : a.getSortingIndex()));
		lists.add(prevId == null ? 0 : lists.indexOf(list(prevId)) + 1, moved);
		Map<MetaId, Long> indexes = new LinkedHashMap<>();
		long index = lists.size() + 1;
		for (TaskListBean l : lists) {
			l.setSortingIndex(--index);
			indexes.put(l.getMetaId(), index);
		}
		return indexes;
	}
	// sections ("taskCategory" objects) of the family's lists

	private TaskCategoryBean section(MetaId id) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		if (id == null || id.getOwnerId() == null || id.getOwnerId() != familyId() || id.getType() != MetaIdTypeEnum.taskCategory) {
			throw new FizApiModelDoesNotExistException("no section " + id);
		}
		return (TaskCategoryBean) state.objects.get(id);
	}

	private List<TaskCategoryBean> sections() throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		List<TaskCategoryBean> out = new ArrayList<>();
		for (Object o : state.objects.list(familyId(), MetaIdTypeEnum.taskCategory)) {
			out.add((TaskCategoryBean) o);
		}
		return out;
	}

	private static long index(TaskCategoryBean c, MetaId taskListId) {
		Long i = taskListId == null || c.getSortingIndexByTaskList() == null ? null : c.getSortingIndexByTaskList().get(taskListId);
		return i != null ? i : c.getInitialSortingIndex() == null ? 0 : c.getInitialSortingIndex();
	}

	/** creates (no id) or renames a section; with a list: prevId places it after prevId in that list ($EMPTY: first), hidden hides or shows it there */
	public TaskCategoryBean putTaskCategory(TaskCategoryInputBean input, MetaId prevId, MetaId tasklistId, String locale, Boolean hidden)
			throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		TaskCategoryBean section;
		if (input.getMetaId() == null) {
			section = new TaskCategoryBean();
			section.setTaskListType(input.getTaskListType());
			section.setFilterTasklistId(input.getFilterTasklistId());
			section.setLocale(locale);
			section.setAccountId(account().id);
			section.setFamilyId(familyId());
			section.setRights(new FizRightBean(Boolean.TRUE, Boolean.TRUE));
			section.setSortingIndexByTaskList(new LinkedHashMap<>());
			section.setHiddenByTaskList(new ArrayList<>());
			section.setInitialSortingIndex((long) state.objects.count(familyId(), MetaIdTypeEnum.taskCategory) + 1);
			section.setMetaId(state.objects.create(familyId(), MetaIdTypeEnum.taskCategory, section));
		} else {
			section = section(input.getMetaId());
		}
		if (input.getName() != null) section.setName(input.getName());
		if (input.getEmoji() != null) section.setEmoji(input.getEmoji());
		section.setClientOpId(input.getClientOpId());
		if (tasklistId != null && hidden != null) {
			section.getHiddenByTaskList().remove(tasklistId);
			if (hidden) section.getHiddenByTaskList().add(tasklistId);
		}
		if (tasklistId != null && prevId != null) {
			TaskListBean list = list(tasklistId);
			List<TaskCategoryBean> order = new ArrayList<>();
			for (TaskCategoryBean c : sections()) {
				if (c != section && (c.getTaskListType() == null || c.getTaskListType() == list.getTaskListType())
						&& (c.getFilterTasklistId() == null || c.getFilterTasklistId().equals(tasklistId))) {
					order.add(c);
				}
			}
			order.sort((a, b) -> Long.compare(index(a, tasklistId), index(b, tasklistId)));
			order.add(MetaId.$EMPTY.equals(prevId) ? 0 : order.indexOf(section(prevId)) + 1, section);
			long i = 0;
			for (TaskCategoryBean c : order) {
				c.getSortingIndexByTaskList().put(tasklistId, ++i);
			}
		}
		return section;
	}

	public TaskCategoryBean getTaskCategory(MetaId id) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		return section(id);
	}

	public boolean deleteTaskCategory(MetaId... ids) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		for (MetaId id : ids) {
			section(id);
		}
		for (MetaId id : ids) {
			state.objects.delete(id);
			for (TaskBean t : tasks(id.getOwnerId())) {
				if (id.equals(t.getTaskCategoryId())) t.setTaskCategoryId(null);
			}
		}
		return true;
	}

	public List<TaskCategoryBean> listTaskCategory(TaskListTypeEnum tasklistType, String locale, MetaId filterTasklistId)
			throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		List<TaskCategoryBean> out = new ArrayList<>();
		for (TaskCategoryBean c : sections()) {
			if ((tasklistType == null || c.getTaskListType() == null || c.getTaskListType() == tasklistType)
					&& (filterTasklistId == null || c.getFilterTasklistId() == null || c.getFilterTasklistId().equals(filterTasklistId))) {
				out.add(c);
			}
		}
		return out;
	}

	/** always the whole set of the family's sections (isSync=false) */
	public TaskCategorySyncBean listTaskCategoryForsync(String syncToken) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		TaskCategorySyncBean bean = new TaskCategorySyncBean();
		bean.setIsSync(false);
		bean.setUpdatedCreated(sections());
		bean.setDeletedIds(new ArrayList<>());
		bean.setSyncToken(Long.toHexString(System.nanoTime()));
		return bean;
	}
}
