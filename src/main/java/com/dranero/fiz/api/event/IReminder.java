package com.dranero.fiz.api.event;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

/**
 * One reminder of an event, task, timetable or budget item: fire reminderValue reminderUnit before
 * the occurrence. A reminderType of NONE means no reminder.
 */
@EncodableClass(id = -774288752)
public interface IReminder extends Serializable
{
	ReminderTypeEnum getReminderType();

	@Encodable
	void setReminderType(ReminderTypeEnum reminderType);

	ReminderUnitEnum getReminderUnit();

	@Encodable(isNullable = true)
	void setReminderUnit(ReminderUnitEnum reminderUnit);

	Integer getReminderValue();

	@Encodable(isNullable = true)
	void setReminderValue(Integer reminderValue);

	/**
	 * Position of the reminder in its owner's reminder list, given by the client.
	 */
	Integer getLocalId();

	@Encodable(isNullable = true)
	void setLocalId(Integer localId);
}
