package com.dranero.fiz.api.event;

import com.dranero.tools.recur.IHasRecurrency;

import java.util.List;

/**
 * Something dated, possibly recurring, that carries reminders: events, tasks, budget
 * transactions. The reminder engine reads the dates and recurrency from here and fires each entry
 * of getReminderList for every occurrence.
 */
public interface IHasReminder extends IHasRecurrency
{
	List<? extends IReminder> getReminderList();

	void setReminderList(List<? extends IReminder> reminderList);
}
