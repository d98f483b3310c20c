package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;

/**
 * Answer of mpncshared: the meal planner a family shares by link, as seen by someone who is not
 * logged in.
 */
@EncodableClass(id = 1747549262)
public class MealPlannerSharedBean implements Serializable
{
	private static final long serialVersionUID = 5961348870237010641L;

	private MealSettingsBean settings;

	public MealPlannerSharedBean()
	{
	}

	public MealSettingsBean getSettings()
	{
		return settings;
	}

	@Encodable(isNullable = true)
	public void setSettings(MealSettingsBean settings)
	{
		this.settings = settings;
	}

	@Override
	public String toString()
	{
		return "MealPlannerSharedBean [settings=" + settings + "]";
	}
}
