package com.dranero.fiz.api.event;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;

/**
 * Wraps an IHasReminder and forwards every call to it. Subclasses override single methods (for
 * example the start date) to change how the reminder engine sees the wrapped item, and getDelegate
 * gives the original back.
 */
public class HasReminderDelegate<T extends IHasReminder> implements IHasReminder
{
	protected final T delegate;

	public HasReminderDelegate(T delegate)
	{
		if (delegate == null)
			throw new NullPointerException("delegate cannot be null");
		this.delegate = delegate;
	}

	public T getDelegate()
	{
		return delegate;
	}

	@Override
	public List<? extends IReminder> getReminderList()
	{
		return delegate.getReminderList();
	}

	@Override
	public void setReminderList(List<? extends IReminder> reminderList)
	{
		delegate.setReminderList(reminderList);
	}

	@Override
	public RecurrencyDescriptor getRecurrencyDescriptor()
	{
		return delegate.getRecurrencyDescriptor();
	}

	@Override
	public void setRecurrencyDescriptor(RecurrencyDescriptor recurrencyDescriptor)
	{
		delegate.setRecurrencyDescriptor(recurrencyDescriptor);
	}

	@Override
	public TimeZone getTimeZone()
	{
		return delegate.getTimeZone();
	}

	@Override
	public void setTimeZone(TimeZone timeZone)
	{
		delegate.setTimeZone(timeZone);
	}

	@Override
	public Date getStartDate()
	{
		return delegate.getStartDate();
	}

	@Override
	public void setStartDate(Date startDate)
	{
		delegate.setStartDate(startDate);
	}

	@Override
	public Date getEndDate()
	{
		return delegate.getEndDate();
	}

	@Override
	public void setEndDate(Date endDate)
	{
		delegate.setEndDate(endDate);
	}

	@Override
	public Boolean getAllDay()
	{
		return delegate.getAllDay();
	}

	@Override
	public void setAllDay(Boolean allDay)
	{
		delegate.setAllDay(allDay);
	}

	@Override
	public String toString()
	{
		return "HasReminderDelegate [delegate=" + delegate + "]";
	}
}
