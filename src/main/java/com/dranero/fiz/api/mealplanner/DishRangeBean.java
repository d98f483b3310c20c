/*
 * Bundles lists of dishes, meals and recipes together with the from and to strings.
 */
package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;

import java.io.Serializable;
import java.util.List;

@EncodableClass(id = 1533985075)
public class DishRangeBean implements Serializable {
	private static final long serialVersionUID = -1813473592223072819L;
	private String from;
	private String to;
	/**
	 * None of the three lists is initialised, so each getter returns null until its setter runs,
	 * and each setter keeps the caller's list rather than a copy.
	 */
	private List<DishBean> list;
	private List<MealBean> mealList;
	private List<RecipeBean> recipeList;

	public String getFrom() {
		return from;
	}

	@Encodable
	public void setFrom(String from) {
		this.from = from;
	}

	public String getTo() {
		return to;
	}

	@Encodable
	public void setTo(String to) {
		this.to = to;
	}

	public List<DishBean> getList() {
		return list;
	}

	@Encodable
	public void setList(List<DishBean> list) {
		this.list = list;
	}

	public List<MealBean> getMealList() {
		return mealList;
	}

	@Encodable
	public void setMealList(List<MealBean> mealList) {
		this.mealList = mealList;
	}

	public List<RecipeBean> getRecipeList() {
		return recipeList;
	}

	@Encodable
	public void setRecipeList(List<RecipeBean> recipeList) {
		this.recipeList = recipeList;
	}
}
