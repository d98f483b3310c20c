/*
 * Holds the fields a client sends to create or edit a task and adapts them to the recurrence and
 * reminder contracts. A single taskId field backs both the metaId and the taskId accessors, so
 * writing either changes both. The reminder contract is mapped onto the task's own fields: the due
 * date serves as the start, the end is derived as one hour later, and the reminder list is a view
 * over one stored reminder. The all-day, time zone and end date setters accept values but do not
 * store them.
 */
package com.dranero.fiz.api.task;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.annotation.Generator;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MaxLength;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.IHasReminder;
import com.dranero.fiz.api.event.IReminder;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.tools.recur.IHasRecurrency;

import java.io.Serializable;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

@EncodableClass(id=67)
public class TaskInputBean implements Serializable, IHasMetaId, IHasRecurrency,  IHasReminder {

	private static final long serialVersionUID = 6756314872556752032L;
	private MetaId taskId;
	private Date dueDate;
	private String text;
	private String description;
	private List<Long> assigneeIds;
	private MetaId taskListId;
	private MetaId taskCategoryId;
	private MetaId refObjectId;
	private IReminder reminder;
	private String clientOpId;
	/**
	 * Every new task starts with a NONE recurrence; the nullable setter can still replace it with
	 * null.
	 */
	private RecurrencyDescriptor recurrencyDescriptor = new RecurrencyDescriptor(RecurrencyEnum.NONE);
	private Boolean toAll;
	private String externalId;
	private String externalListId;
	private String unit;
	private Float quantity;
	
	public TaskInputBean() {
		super();
	}
	
	@Override
	public MetaId getMetaId() {
		return this.taskId;
	}
	
	@Override
	@Encodable(isNullable=true)
	public void setMetaId(MetaId metaId) {
		this.taskId = metaId;		
	}

	public MetaId getTaskId() {
		return taskId;
	}

	@Encodable(isNullable=true)
	public void setTaskId(MetaId taskId) {
		this.taskId = taskId;
	}

	public String getText() {
		return text;
	}

	/**
	 * Lengths are UTF-8 byte caps: the text uses MaxLength.Task, the description 5000 and the
	 * client operation id 100.
	 */
	@Encodable(maxUTF8length=MaxLength.Task, isNullable=true)
	public void setText(String text) {
		this.text = text;
	}

	public String getDescription() {
		return description;
	}

	public Boolean getToAll() {
		return toAll;
	}

	@Encodable(isNullable=true)
	public void setToAll(Boolean toAll) {
		this.toAll = toAll;
	}

	@Encodable(maxUTF8length=5000, isNullable=true)
	public void setDescription(String description) {
		this.description = description;
	}

	public Date getDueDate() {
		return dueDate;
	}

	@Encodable(isNullable=true)
	public void setDueDate(Date dueDate) {
		this.dueDate = dueDate;
	}

	public List<Long> getAssigneeIds() {
		return assigneeIds;
	}

	/**
	 * The annotation's value attribute is set to assignee, and TaskBean overrides this setter with
	 * different flags.
	 */
	@Encodable(isNullable=true, value="assignee")
	public void setAssigneeIds(List<Long> assigneeIds) {
		this.assigneeIds = assigneeIds;
	}

	public IReminder getReminder() {
		return reminder;
	}

	@Encodable(isNullable=true)
	public void setReminder(IReminder reminder) {
		this.reminder = reminder;
	}


	public MetaId getTaskListId() {
		return taskListId;
	}

	@Encodable(isNullable=true)
	public void setTaskListId(MetaId taskListId) {
		this.taskListId = taskListId;
	}

	public MetaId getTaskCategoryId() {
		return taskCategoryId;
	}

	@Encodable(isNullable=true)
	public void setTaskCategoryId(MetaId taskCategoryId) {
		this.taskCategoryId = taskCategoryId;
	}
	
	/**
	 * The refId accessors read and write the refObjectId field.
	 */
	public MetaId getRefId() {
		return refObjectId;
	}

	@Encodable(isNullable=true)
	public void setRefId(MetaId refObjectId) {
		this.refObjectId = refObjectId;
	}

	public String getClientOpId() {
		return clientOpId;
	}

	@Encodable(maxUTF8length=100, isNullable=true)
	public void setClientOpId(String clientOpId) {
		this.clientOpId = clientOpId;
	}

	@Override
	public RecurrencyDescriptor getRecurrencyDescriptor() {
		return this.recurrencyDescriptor;
	}

	/**
	 * @see IHasRecurrency#setRecurrencyDescriptor(RecurrencyDescriptor)
	 */
	@Override
	@Encodable(isNullable=true, isInlined=true)
	@Generator("com.dranero.fiz.model.event.RecurrencyDescriptorFillerGenerator")
	public void setRecurrencyDescriptor(RecurrencyDescriptor recurrencyDescriptor) {
		this.recurrencyDescriptor = recurrencyDescriptor;
	}

	/**
	 * @see IHasReminder#getStartDate()
	 */
	@Override
	public Date getStartDate() {
		return this.getDueDate();
	}

	/**
	 * @see IHasReminder#getEndDate()
	 */
	@Override
	public Date getEndDate() {
		// No due date means no end date, so callers must handle null.
		if(this.getDueDate() == null) {
			return null;
		}
		// The end is one hour after the due date: 3600*1000 ms = 3,600,000 ms, so a task due at
		// 10:00 ends at 11:00.
		return new Date(this.getDueDate().getTime() + 3600*1000);
	}

	/**
	 * @see IHasReminder#getAllDay()
	 */
	@Override
	public Boolean getAllDay() {
		// Tasks are always reported as timed, never all-day, whatever setAllDay received.
		return false;
	}

	/**
	 * @see IHasReminder#getTimeZone()
	 */
	@Override
	public TimeZone getTimeZone() {
		// No time zone is kept; setTimeZone discards its argument, so this always returns null.
		return null;
	}

	/**
	 * @see IHasReminder#setTimeZone(TimeZone)
	 */
	@Override
	public void setTimeZone(TimeZone timeZoneDescriptor) {
	}

	/**
	 * @see IHasReminder#setAllDay(Boolean)
	 */
	@Override
	public void setAllDay(Boolean allDay) {
	}

	/**
	 * @see IHasReminder#setEndDate(Date)
	 */
	@Override
	public void setEndDate(Date date) {
		
	}

	/**
	 * @see IHasReminder#setStartDate(Date)
	 */
	@Override
	public void setStartDate(Date date) {
		// Start date and due date are the same field, so setting the start moves the due date and
		// the derived end.
		setDueDate(date);
		
	}

	/**
	 * @see IHasReminder#setReminderList(List)
	 */
	@Override
	public void setReminderList(List<? extends IReminder> reminderList) {
		// Only the first reminder is kept: a list [r1, r2] stores r1, and a null or empty list
		// clears the reminder.
		if(reminderList == null || reminderList.size() == 0) {
			this.setReminder(null);
		}else {
			this.setReminder(reminderList.get(0));
		}
		
	}

	/**
	 * @see IHasReminder#getReminderList()
	 */
	@Override
	public List<? extends IReminder> getReminderList() {
		if(this.getReminder() == null) {
			// Returns immutable lists, so callers cannot add reminders through the result; a round
			// trip of [r1, r2] yields [r1].
			return Collections.EMPTY_LIST;
		}else {
			return Collections.singletonList(this.getReminder());
		}
	}

	public String getExternalId() {
		return externalId;
	}

	public void setExternalId(String externalId) {
		this.externalId = externalId;
	}

	public String getExternalListId() {
		return externalListId;
	}

	public void setExternalListId(String externalListId) {
		this.externalListId = externalListId;
	}

	public String getUnit() {
		return unit;
	}

	@Encodable(isNullable=true)
	public void setUnit(String unit) {
		this.unit = unit;
	}

	public Float getQuantity() {
		return quantity;
	}

	@Encodable(isNullable=true)
	public void setQuantity(Float quantity) {
		this.quantity = quantity;
	}
	
}
