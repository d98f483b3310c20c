/*
 * Recurrence kinds for a task; TaskInputBean starts every new task at NONE.
 */
package com.dranero.fiz.api.task;

public enum RecurrencyEnum {
	NONE,
	YEARLY,
	MONTHLY,
	WEEKLY,
	DAILY,
	DAYWEEK,
	BIWEEKLY,
	SEMI_MONTHLY,
	SOMETHING_ELSE
}
