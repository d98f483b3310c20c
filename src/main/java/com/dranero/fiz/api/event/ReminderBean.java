package com.dranero.fiz.api.event;

import com.dranero.fiz.api.annotation.EncodableClass;

/**
 * Plain reminder record, the implementation bound to IReminder.
 */
@EncodableClass(id = -241361779)
public class ReminderBean implements IReminder
{
	private static final long serialVersionUID = -5147380425393466201L;

	private ReminderTypeEnum reminderType;
	private ReminderUnitEnum reminderUnit;
	private Integer reminderValue;
	private Integer localId;
	/**
	 * Client side only: id of the alarm scheduled for this reminder. Never sent.
	 */
	private Long alarmId;

	public ReminderBean()
	{
	}

	@Override
	public ReminderTypeEnum getReminderType()
	{
		return reminderType;
	}

	@Override
	public void setReminderType(ReminderTypeEnum reminderType)
	{
		this.reminderType = reminderType;
	}

	@Override
	public ReminderUnitEnum getReminderUnit()
	{
		return reminderUnit;
	}

	@Override
	public void setReminderUnit(ReminderUnitEnum reminderUnit)
	{
		this.reminderUnit = reminderUnit;
	}

	@Override
	public Integer getReminderValue()
	{
		return reminderValue;
	}

	@Override
	public void setReminderValue(Integer reminderValue)
	{
		this.reminderValue = reminderValue;
	}

	@Override
	public Integer getLocalId()
	{
		return localId;
	}

	@Override
	public void setLocalId(Integer localId)
	{
		this.localId = localId;
	}

	public Long getAlarmId()
	{
		return alarmId;
	}

	public void setAlarmId(Long alarmId)
	{
		this.alarmId = alarmId;
	}

	@Override
	public String toString()
	{
		return "ReminderBean [reminderType=" + reminderType + ", reminderUnit=" + reminderUnit + ", reminderValue="
				+ reminderValue + ", localId=" + localId + ", alarmId=" + alarmId + "]";
	}
}
