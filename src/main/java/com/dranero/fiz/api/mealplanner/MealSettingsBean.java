package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Meal planner settings of a family (mpsettingsget/mpsettingsset): the meal columns with their
 * names, time slots and visibility, and whether weekends are shown. canClear is decided by the
 * server: whether the current user may clear the week.
 */
@EncodableClass(id = -2004419860)
public class MealSettingsBean implements Serializable
{
	private static final long serialVersionUID = -3514780623471852170L;

	private List<MealSettingsColumnBean> columns = new ArrayList<>();
	private Boolean isShowWeekEnd;
	private Boolean canClear;

	public MealSettingsBean()
	{
	}

	public List<MealSettingsColumnBean> getColumns()
	{
		return columns;
	}

	@Encodable(isNullable = true)
	public void setColumns(List<MealSettingsColumnBean> columns)
	{
		this.columns = columns;
	}

	public Boolean getIsShowWeekEnd()
	{
		return isShowWeekEnd;
	}

	@Encodable(isNullable = true)
	public void setIsShowWeekEnd(Boolean isShowWeekEnd)
	{
		this.isShowWeekEnd = isShowWeekEnd;
	}

	public Boolean getCanClear()
	{
		return canClear;
	}

	@Encodable(isNullable = true, serverinput = false)
	public void setCanClear(Boolean canClear)
	{
		this.canClear = canClear;
	}

	@Override
	public String toString()
	{
		return "MealSettingsBean [columns=" + columns + ", isShowWeekEnd=" + isShowWeekEnd + ", canClear=" + canClear + "]";
	}
}
