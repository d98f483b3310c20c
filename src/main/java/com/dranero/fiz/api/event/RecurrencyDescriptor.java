package com.dranero.fiz.api.event;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.task.RecurrencyEnum;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;
import java.util.SortedSet;
import java.util.TreeSet;

/**
 * How an event, task, timetable or budget item repeats. Owners usually inline it, so its
 * properties travel flat beside theirs: recurrency, recurrencyInterval, recurrencyEndDate,
 * endOccurence, byDay, byMonthDay, rrule, exdate, rdate and recurrencyDeletedOccurence.
 * The three sets start empty, never null, unless a setter puts null in.
 */
@EncodableClass(id = -1615828962)
public class RecurrencyDescriptor implements Serializable
{
	private static final long serialVersionUID = 6271449218805718431L;

	private RecurrencyEnum recurrency;
	private Integer interval;
	private Date endDate;
	private Integer endOccurence;
	private String byDay;
	private String byMonthDay;
	private String rrule;
	private SortedSet<Date> exdate = new TreeSet<>();
	private SortedSet<Date> rdate = new TreeSet<>();
	private SortedSet<Integer> recurrencyDeletedOccurence = new TreeSet<>();

	public RecurrencyDescriptor()
	{
	}

	public RecurrencyDescriptor(RecurrencyEnum recurrency)
	{
		this.recurrency = recurrency;
	}

	/**
	 * @param recurrency   kind of repetition
	 * @param endDate      last day of the repetition, or null
	 * @param interval     every how many periods, or null
	 * @param endOccurence number of occurrences, or null
	 */
	public RecurrencyDescriptor(RecurrencyEnum recurrency, Date endDate, Integer interval, Integer endOccurence)
	{
		this.recurrency = recurrency;
		this.endDate = endDate;
		this.interval = interval;
		this.endOccurence = endOccurence;
	}

	public RecurrencyEnum getRecurrency()
	{
		return recurrency;
	}

	@Encodable(isNullable = true)
	public void setRecurrency(RecurrencyEnum recurrency)
	{
		this.recurrency = recurrency;
	}

	public Integer getInterval()
	{
		return interval;
	}

	@Encodable(value = "recurrencyInterval", isNullable = true)
	public void setInterval(Integer interval)
	{
		this.interval = interval;
	}

	public Date getEndDate()
	{
		return endDate;
	}

	@Encodable(value = "recurrencyEndDate", isNullable = true)
	public void setEndDate(Date endDate)
	{
		this.endDate = endDate;
	}

	public Integer getEndOccurence()
	{
		return endOccurence;
	}

	@Encodable(isNullable = true)
	public void setEndOccurence(Integer endOccurence)
	{
		this.endOccurence = endOccurence;
	}

	public String getByDay()
	{
		return byDay;
	}

	@Encodable(isNullable = true)
	public void setByDay(String byDay)
	{
		this.byDay = byDay;
	}

	public String getByMonthDay()
	{
		return byMonthDay;
	}

	@Encodable(isNullable = true)
	public void setByMonthDay(String byMonthDay)
	{
		this.byMonthDay = byMonthDay;
	}

	/**
	 * RFC 5545 recurrence rule, without the "RRULE:" prefix.
	 */
	public String getRrule()
	{
		return rrule;
	}

	@Encodable(isNullable = true)
	public void setRrule(String rrule)
	{
		this.rrule = rrule;
	}

	public SortedSet<Date> getExdate()
	{
		return exdate;
	}

	@Encodable(isNullable = true)
	public void setExdate(SortedSet<Date> exdate)
	{
		this.exdate = exdate;
	}

	public SortedSet<Date> getRdate()
	{
		return rdate;
	}

	@Encodable(isNullable = true)
	public void setRdate(SortedSet<Date> rdate)
	{
		this.rdate = rdate;
	}

	/**
	 * Indexes (from 0) of the occurrences deleted from the series.
	 */
	public SortedSet<Integer> getRecurrencyDeletedOccurence()
	{
		return recurrencyDeletedOccurence;
	}

	@Encodable(isNullable = true)
	public void setRecurrencyDeletedOccurence(SortedSet<Integer> recurrencyDeletedOccurence)
	{
		this.recurrencyDeletedOccurence = recurrencyDeletedOccurence;
	}

	/**
	 * Copy with its own sets, so changing the copy's exceptions leaves this one untouched.
	 */
	public RecurrencyDescriptor cloneRecurrency()
	{
		RecurrencyDescriptor copy = new RecurrencyDescriptor(recurrency, endDate, interval, endOccurence);
		copy.byDay = byDay;
		copy.byMonthDay = byMonthDay;
		copy.rrule = rrule;
		copy.exdate = exdate == null ? null : new TreeSet<>(exdate);
		copy.rdate = rdate == null ? null : new TreeSet<>(rdate);
		copy.recurrencyDeletedOccurence = recurrencyDeletedOccurence == null ? null
				: new TreeSet<>(recurrencyDeletedOccurence);
		return copy;
	}

	/**
	 * Fills the gaps left by old clients and partial input so the recurrence tools can read the
	 * descriptor without null checks: a null recurrency becomes NONE, a missing or non-positive
	 * interval becomes 1 (2 for BIWEEKLY), and null sets become empty sets.
	 */
	public void repairRecurrency()
	{
		if (recurrency == null)
		{
			recurrency = RecurrencyEnum.NONE;
		}
		if (interval == null || interval < 1)
		{
			interval = recurrency == RecurrencyEnum.BIWEEKLY ? 2 : 1;
		}
		if (exdate == null)
		{
			exdate = new TreeSet<>();
		}
		if (rdate == null)
		{
			rdate = new TreeSet<>();
		}
		if (recurrencyDeletedOccurence == null)
		{
			recurrencyDeletedOccurence = new TreeSet<>();
		}
	}

	/**
	 * True when other describes the same rule: same kind, interval (null counts as 1, 2 for BIWEEKLY), days and
	 * end. The end matches on the occurrence count when both have one, else on the end date.
	 * Exceptions (exdate, rdate, deleted occurrences) and the derived rrule are not compared.
	 */
	public boolean isTheSame(RecurrencyDescriptor other)
	{
		if (other == null)
			return false;
		if (recurrency != other.recurrency)
			return false;
		int defaultInterval = recurrency == RecurrencyEnum.BIWEEKLY ? 2 : 1;
		int int1 = interval == null ? defaultInterval : interval;
		int int2 = other.interval == null ? defaultInterval : other.interval;
		if (int1 != int2)
			return false;
		if (!Objects.equals(byDay, other.byDay) || !Objects.equals(byMonthDay, other.byMonthDay))
			return false;
		if (endOccurence != null && other.endOccurence != null)
			return endOccurence.equals(other.endOccurence);
		return Objects.equals(endDate, other.endDate);
	}

	@Override
	public String toString()
	{
		return "RecurrencyDescriptor [recurrency=" + recurrency + ", interval=" + interval + ", endDate=" + endDate
				+ ", endOccurence=" + endOccurence + ", byDay=" + byDay + ", byMonthDay=" + byMonthDay + ", rrule="
				+ rrule + ", exdate=" + exdate + ", rdate=" + rdate + ", recurrencyDeletedOccurence="
				+ recurrencyDeletedOccurence + "]";
	}
}
