/*
 * Lists the meal types, each with a numeric index and a default time slot given as HH:mm:ss text;
 * SOMETHING_ELSE has index 0 and no slot.
 */
package com.dranero.fiz.api.mealplanner;

public enum MealTypeEnum {

	BREAKFAST(1, "07:00:00"),
	LUNCH(2, "12:00:00"),
	DINNER(3, "19:00:00"),
	SNACK(4, "16:00:00"),
	CUSTOM1(5, "19:00:00"),
	CUSTOM2(6, "19:00:00"),
	SOMETHING_ELSE(0, null);

	public final String defaultTimeSlot;
	public final long index;
	private MealTypeEnum(long index, String defaultTimeSlot) {
		this.defaultTimeSlot = defaultTimeSlot;
		this.index = index;
	}
}
