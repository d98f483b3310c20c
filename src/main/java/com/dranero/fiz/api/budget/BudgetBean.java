package com.dranero.fiz.api.budget;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.annotation.Generator;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.event.RecurrencyDescriptor;
import com.dranero.fiz.core.FizRuntimeException;

import java.util.Calendar;
import java.util.Date;

import javax.annotation.Nonnull;

/**
 * Stored budget. It adds the owner account, family and rights to the input fields, and offers
 * static helpers to validate and locate budget start days.
 */
@EncodableClass(id = 58)
public class BudgetBean extends BudgetInputBean {

	private static final long serialVersionUID = -5972981616701235989L;

	
	private Long accountId;

	private FizRightBean rights;
	
	private Long familyId;

	@Override
	public MetaId getMetaId() {
		return super.getMetaId();
	}

	/**
	 * Overrides only to change the encoding: metaId is declared non-nullable here, whereas the
	 * input bean accepts null.
	 */
	@Override
	@Encodable(isExtends = true, isNullable = false)
	public void setMetaId(MetaId metaId) {
		super.setMetaId(metaId);
	}

	public Long getAccountId() {
		return accountId;
	}

	
	@Encodable(isNullable = true)
	public void setAccountId(Long accountId) {
		this.accountId = accountId;

	}

	public FizRightBean getRights() {
		return rights;
	}

	/**
	 * Rights come from the named generator and are marked serverinput = false.
	 */
	@Encodable(isNullable = true, serverinput = false)
	@Generator("com.dranero.fiz.apiimpl.common.FizRightGenerator")
	public void setRights(FizRightBean rights) {
		this.rights = rights;
	}

	public Long getFamilyId() {
		return familyId;
	}

	@Encodable
	public void setFamilyId(Long familyId) {
		this.familyId = familyId;
	}

	@Override
	public String toString() {
		return "BudgetBean [accountId=" + accountId + ", toString()=" + super.toString() + ", rights=" + rights
				+ ", familyId=" + familyId + "]";
	}
	
	
	/**
	 * A null descriptor or a null setting is always valid, because the default then applies. A
	 * null recurrency throws NullPointerException at the switch.
	 */
	public static boolean isBudgetStartCalendarValid(RecurrencyDescriptor recurrencyDescriptor, Integer budgetStartCalendar) {
		if(recurrencyDescriptor == null) {
			return true;
		}
		if(budgetStartCalendar == null) {
			return true;
		}
		switch(recurrencyDescriptor.getRecurrency()) {
			case BIWEEKLY:
				// start date from January
				// 1-14
				return budgetStartCalendar>=1 && budgetStartCalendar<=14;
			case DAILY:
			case DAYWEEK:
				return true;
			case MONTHLY:
			case SEMI_MONTHLY:
				// -1 is last day, -2 is last day minus 1
				return (budgetStartCalendar!=0) && budgetStartCalendar>=-2 && budgetStartCalendar <=31;
			case WEEKLY:
				// 1 is Monday, 7 is Sunday
				return budgetStartCalendar>=1 && budgetStartCalendar <= 7;
			case YEARLY:
				// 366 is rejected, so the last day of a leap year cannot be chosen.
				return budgetStartCalendar>=1 && budgetStartCalendar <= 365;
			case NONE:
				return true;
			case SOMETHING_ELSE:
				return true;
			default:
				// Reached only if a recurrency value is added without a matching case here.
				throw new FizRuntimeException("should never happens, the compiler is dumb, we have all cases in the switch (we shall be able to annotate so the compilation break too bad");
		}
	}
	
	
	
	/**
	 * Moves the calendar to the budget start date closest before the given date.
	 * 
	 * @param recurrencyDescriptor
	 * @param curBudgetStartDate the budget start setting, or null for the default
	 * @param date The date around which we have to calculate the closest budget start date 
	 * @param calendar receives the budget start date
	 * @return the budget start setting used, the last day of the week for weekly budgets, null when not applicable
	 */
	public static Integer initBudgetStartCalendar(@Nonnull RecurrencyDescriptor recurrencyDescriptor,
			Integer curBudgetStartDate, Date date, Calendar calendar) {
		calendar.setTime(date);
		// Every start date computed below is therefore at midnight, while the loops still compare
		// against the full date, including its time.
		initToMidnight(calendar);
		switch(recurrencyDescriptor.getRecurrency()) {
			case NONE:
				return null;
			case SOMETHING_ELSE:
				return null;
			case BIWEEKLY:
				{
					final int budgetStartCalendar;
					if(curBudgetStartDate == null) {
						budgetStartCalendar = 1;
					}
					else {
						budgetStartCalendar = curBudgetStartDate;
					}
					// budget cycle is 14 days, anchored on a day of January 2018
					calendar.set(2018, Calendar.JANUARY, budgetStartCalendar);
		
					// move past the objective date, then cycle back to the last start before it
					while(calendar.getTimeInMillis()<date.getTime()) {
						calendar.add(Calendar.DAY_OF_YEAR, 14);
					}
					while(calendar.getTimeInMillis()>date.getTime()) {
						calendar.add(Calendar.DAY_OF_YEAR, -14);
					}
					// Returns the setting actually used, so a null input comes back as 1.
					return budgetStartCalendar;
				}
			case DAILY:
			case DAYWEEK:
				// We don't use the budgetStartCalendar
				return null;
			case MONTHLY:
			case SEMI_MONTHLY:
				{
					final int budgetStartCalendar;
					if(curBudgetStartDate == null) {
						budgetStartCalendar = 1;
					}
					else {
						budgetStartCalendar = curBudgetStartDate;
					}
					if(budgetStartCalendar>=1) {
						// budgetStartCalendar is the day for the month we start the budget
						final int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
						// dayOfMonth is read before any roll. Example: setting 31 on Mar 15 gives
						// Feb; Feb has 28 days in a common year, so the start is Feb 28.
						if(dayOfMonth<budgetStartCalendar) {
							// we roll one month before to start the budget
							calendar.add(Calendar.MONTH, -1);
						}
						
						int budgetStartDay = budgetStartCalendar;
						{
							final int actualMaximum = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
							if(budgetStartCalendar > actualMaximum) {
								// we don't have the day in this month so we take the last day of the month
								budgetStartDay = actualMaximum;
							}
						}
						// we set the start of the budget 
						calendar.set(Calendar.DAY_OF_MONTH, budgetStartDay);
		
						// no need to put midnight anymore
						return budgetStartCalendar;
					}
					else {
						// the budgetStartCalendar is negative
						// we have -1 for last day of month, -2 for last day minus 1 ...
						// we get starting from the end of the month
						int actualMaximumDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
						
						final int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
						// Example: setting -2 on Apr 15. April has 30 days, so the threshold is
						// 29; 15 < 29 rolls to March, and the start is Mar 30.
						if(dayOfMonth<actualMaximumDay+budgetStartCalendar+1) {
							// we roll one month before to start the budget
							calendar.add(Calendar.MONTH, -1);
							// We have to get the end of the month of the previous month
							actualMaximumDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
						}
						
						// When budgetStartCalendar is -1 this is the last day of month
						calendar.set(Calendar.DAY_OF_MONTH, actualMaximumDay+budgetStartCalendar+1);
						return budgetStartCalendar;
					}
				}
			case WEEKLY:
				{
					final int effectiveStartBudgetCalendar;
					if(curBudgetStartDate == null) {
						// default to the first day of week of the calendar
						effectiveStartBudgetCalendar = calendar.getFirstDayOfWeek();
					}
					else {
						// convert to Java's day of week (1 is Monday becomes 2, 7 is Sunday becomes 1)
						effectiveStartBudgetCalendar = curBudgetStartDate>=7?Calendar.SUNDAY:curBudgetStartDate+1;
					}
					// Java effectiveStartBudgetCalendar
					// Sunday 1
					// Monday 2
					// Tuesday 3
					// Wednesday 4
					// Thursday 5
					// Friday 6
					// Saturday 7
		
					
					final int effectiveEndBudgetCalendar;
					if(effectiveStartBudgetCalendar<=Calendar.SUNDAY) {
						effectiveEndBudgetCalendar = Calendar.SATURDAY;
					}
					else {
						effectiveEndBudgetCalendar = effectiveStartBudgetCalendar-1;
					}
					final int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
					if((dayOfWeek-calendar.getFirstDayOfWeek()+7)%7 < (effectiveStartBudgetCalendar-calendar.getFirstDayOfWeek()+7)%7) {
						// the start day is later in this week, so we take the previous week
						calendar.add(Calendar.WEEK_OF_YEAR, -1);
					}
					calendar.set(Calendar.DAY_OF_WEEK, effectiveStartBudgetCalendar);
		
					// returns the last day of the budget week
					return effectiveEndBudgetCalendar;
				}
			case YEARLY:
				{
					final int budgetStartCalendar;
					if(curBudgetStartDate == null) {
						budgetStartCalendar = 1;
					}
					else {
						budgetStartCalendar = curBudgetStartDate;
					}
					final int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
					// Example: setting 100 on day 32 moves to the previous year's day 100. That
					// calendar date shifts by one day when a leap year is involved.
					if(dayOfYear<budgetStartCalendar) {
						// the start day is later in this year, so we take the previous year
						calendar.add(Calendar.YEAR, -1);
					}
					
					calendar.set(Calendar.DAY_OF_YEAR, budgetStartCalendar);
					return budgetStartCalendar;
				}
			default:
				return null;
		}
	}

	/**
	 * Clears the time fields in the calendar's own time zone and leaves the date unchanged.
	 */
	public static void initToMidnight(Calendar calendar) {
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
	}

}
