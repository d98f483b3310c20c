/*
 * Holds the settings of one meal-type column: which MealTypeEnum it stands for, whether it is
 * displayed, and an optional name, emoji and time slot.
 */
package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MaxLength;

import java.io.Serializable;

@EncodableClass
public class MealSettingsColumnBean implements Serializable {

	private static final long serialVersionUID = 1809388735046276930L;

	MealTypeEnum type;
	String name;
	boolean display;
	String emoji;
	String timeSlot;

	public MealSettingsColumnBean() {}

	/**
	 * Copies the type's default time slot, so LUNCH gives "12:00:00" and SOMETHING_ELSE gives
	 * null. A null type throws NullPointerException here, and name and emoji stay null.
	 */
	public MealSettingsColumnBean(MealTypeEnum type, boolean display) {
		this.type = type;
		this.display = display;
		this.timeSlot = type.defaultTimeSlot;
	}

	public MealTypeEnum getType() {
		return type;
	}

	/**
	 * Type and display are encoded without isNullable, unlike name, timeSlot and emoji.
	 */
	@Encodable
	public void setType(MealTypeEnum type) {
		this.type = type;
	}
	public String getName() {
		return name;
	}

	@Encodable(isNullable = true)
	public void setName(String name) {
		this.name = name;
	}
	public boolean isDisplay() {
		return display;
	}

	@Encodable
	public void setDisplay(boolean display) {
		this.display = display;
	}

	public String getTimeSlot() {
		return timeSlot;
	}
	@Encodable(isNullable = true)
	public void setTimeSlot(String timeSlot) {
		this.timeSlot = timeSlot;
	}
	public String getEmoji() {
		return emoji;
	}

	@Encodable(isNullable = true, maxUTF8length = MaxLength.Emoji)
	public void setEmoji(String emoji) {
		this.emoji = emoji;
	}
}
