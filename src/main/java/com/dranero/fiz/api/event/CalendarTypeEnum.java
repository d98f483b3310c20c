/*
 * A plain list of calendar kinds as constants, with no fields, constructors or behaviour.
 */
package com.dranero.fiz.api.event;

public enum CalendarTypeEnum
{
	PUBLIC_HOLIDAYS_FOLDER,

	SCHOOL_HOLIDAYS_FOLDER,
	SCHOOL_HOLIDAY_ITEM,

	FAMILIES_FOLDER,
	FAMILIES_NOT_FOLDER,

	PUBLIC_HOLIDAYS,
	PUBLIC_HOLIDAYS_ONLY,

	TASKS,

	MEALPLANNER,

	TIMETABLE,

	BUDGET,

	SPECIAL_DAYS,

	SOMETHING_ELSE,

}
