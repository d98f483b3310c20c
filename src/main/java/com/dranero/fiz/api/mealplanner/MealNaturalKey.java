package com.dranero.fiz.api.mealplanner;

import java.io.Serializable;
import java.util.Objects;

/**
 * What identifies a meal slot apart from its id: the day (yyyy-MM-dd) and the meal type. Meals and
 * dishes of the same slot share an equal key. The fields are set directly by the beans of this
 * package.
 */
public class MealNaturalKey implements Serializable {

	private static final long serialVersionUID = -4729403624551869347L;

	String date;
	MealTypeEnum type;

	public MealNaturalKey() {
	}

	public MealNaturalKey(String date, MealTypeEnum type) {
		this.date = date;
		this.type = type;
	}

	public String getDate() {
		return date;
	}

	public MealTypeEnum getType() {
		return type;
	}

	@Override
	public int hashCode() {
		return Objects.hash(date, type);
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!(obj instanceof MealNaturalKey))
			return false;
		MealNaturalKey other = (MealNaturalKey) obj;
		return Objects.equals(date, other.date) && type == other.type;
	}

	@Override
	public String toString() {
		return "MealNaturalKey [date=" + date + ", type=" + type + "]";
	}
}
