/*
 * Declares an asynchronous twin of IMealPlannerApi. Every method keeps the blocking method's name
 * and parameter order but returns a FutureResult wrapping that method's result type, with
 * primitive boolean results boxed to Boolean. No throws clauses appear here, so checked exceptions
 * such as FizMediaQuotaExceededException or FizInvalidTokenException are not part of these
 * signatures.
 */
package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.TokenUrlBean;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.core.codec.FutureResult;

import java.util.List;

public interface IMealPlannerApiFutured {

	/**
	 * Deprecated like the blocking addtolist; addtolist2 takes ShoppingIngredientInputBean2 items
	 * instead.
	 */
	@Deprecated
	FutureResult<Boolean> addtolist(List<ShoppingIngredientInputBean> ingredients, MetaId listId);

	FutureResult<Boolean> addtolist2(List<ShoppingIngredientInputBean2> ingredients, MetaId listId);

	FutureResult<Boolean> clear(String from, String to);

	FutureResult<List<DishBean>> copy(String from, String to, String targetFrom, String clientOpId);

	FutureResult<List<DishBean>> create(List<String> name, String date, MealTypeEnum type, String clientOpId);

	FutureResult<DishBean> createByRecipeId(MetaId recipeId, String date, MealTypeEnum type, String clientOpId);

	/**
	 * Takes a plain array where the blocking method takes varargs, so callers build the array of
	 * category ids themselves.
	 */
	FutureResult<Boolean> deleteCategory(MetaId[] ids);

	FutureResult<RecipeInputBean> generateIARecipe(IAGenerateRecipeParameters input);

	FutureResult<CategoryBean> getCategory(MetaId id);

	FutureResult<TokenUrlBean> getrecipelink(MetaId metaId);

	FutureResult<TokenUrlBean> getsharedlink(String from, String to);

	/**
	 * The wildcard element type is carried over unchanged from the blocking listCategory, as it is
	 * for quantityParse.
	 */
	FutureResult<List<? extends CategoryBean>> listCategory();

	FutureResult<DishRangeBean> listInterval(String from, String to);

	FutureResult<MealBean> mealPut(MealInputBean meal);

	FutureResult<List<DishBean>> move(List<MetaId> metaId, String date, MealTypeEnum type, String clientOpId);

	/**
	 * Matches the blocking notConnectedList, which is deprecated for removal.
	 */
	@Deprecated
	FutureResult<DishRangeBean> notConnectedList(String tokenvalue);

	FutureResult<RecipeBean> notConnectedRecipe(String tokenvalue, MetaId id);

	FutureResult<MealPlannerSharedBean> notConnectedShared(String tokenvalue);

	FutureResult<CategoryBean> putCategory(CategoryInputBean input, MetaId prevId);

	FutureResult<List<? extends RecipeBean>> quantityParse(List<MetaId> recipeids);

	FutureResult<RecipeBean> recipePut(RecipeInputBean recipe, FizFile[] picture);

	FutureResult<RecipeBean> recipePutbyid(MetaId id, RecipeSystemCategoryEnum recipeCategories, MetaId recipeCategoryId);

	FutureResult<RecipePuByUrlResultBean> recipePutbyurl(String url, RecipeSystemCategoryEnum recipeCategories, MetaId recipeCategoryId);

	FutureResult<MealSettingsBean> settingsGet();

	FutureResult<MealSettingsBean> settingsSet(MealSettingsBean settings);

}
