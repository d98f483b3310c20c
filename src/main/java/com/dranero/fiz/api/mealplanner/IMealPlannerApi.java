package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.account.FizInvalidTokenException;
import com.dranero.fiz.api.annotation.ApiInterface;
import com.dranero.fiz.api.annotation.ApiMethod;
import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.common.FizLimitReachedException;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.TokenUrlBean;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.media.FizMediaQuotaExceededException;

import java.util.List;

/**
 * The meal planner API
 */
@ApiInterface(name = "mp")
public interface IMealPlannerApi {

	/**
	 * Add item to list
	 *
	 * @gennotrigger
	 * @param ingredients list of ingredients
	 * @param listId (optional) the list id to add to
	 * @return true
	 */
	@ApiMethod(name = "additemtolist")
	@Deprecated(since = "2026/08/13")
	boolean addtolist(
			@Encodable(value = "ingredients") List<ShoppingIngredientInputBean> ingredients,
			@Encodable(value = "listId", isNullable = true) MetaId listId)
			throws FizLimitReachedException;

	/**
	 * Replaces the deprecated addtolist and takes the same inputs, except that items are
	 * ShoppingIngredientInputBean2. The ingredients list must be present, but listId may be null.
	 * Like addtolist, it can fail with FizLimitReachedException. IMealPlannerApiFutured has a
	 * matching addtolist2, so a change to this signature must be made there too.
	 */
	@ApiMethod(name = "additemtolist2")
	boolean addtolist2(
			@Encodable(value = "ingredients") List<ShoppingIngredientInputBean2> ingredients,
			@Encodable(value = "listId", isNullable = true) MetaId listId)
			throws FizLimitReachedException;

	/**
	 * Clear planner.
	 *
	 * @gennotrigger
	 * @param from start date
	 * @param to
	 *            end date
	 * @return true
	 */
	@ApiMethod(name = "clear")
	boolean clear(@Encodable(value = "from") String from, @Encodable(value = "to") String to);

	/**
	 * Copy.
	 *
	 * @gennotrigger
	 * @param from
	 *            start date
	 * @param to
	 *            end date
	 * @param targetFrom
	 *            start date
	 * @param clientOpId a client side generated operation id
	 * @return copy
	 */
	@ApiMethod(name = "copy")
	List<DishBean> copy(
			@Encodable(value = "from") String from,
			@Encodable(value = "to") String to,
			@Encodable(value = "targetFrom") String targetFrom,
			@Encodable(value = "clientOpId", isNullable = true) String clientOpId);

	/**
	 * Create dishes.
	 *
	 * @gennotrigger
	 * @param name dishes name
	 * @param date
	 *            dish day
	 * @param type
	 *            dish meal type
	 * @param clientOpId a client side generated operation id
	 * @return Created dishes
	 */
	@ApiMethod(name = "create")
	List<DishBean> create(
			@Encodable(value = "name") List<String> name,
			@Encodable(value = "date") String date,
			@Encodable(value = "type") MealTypeEnum type,
			@Encodable(value = "clientOpId", isNullable = true) String clientOpId);

	/**
	 * create a dish from a recipe id
	 *
	 * @gennotrigger
	 * @param recipeId recipe id
	 * @param date dish date
	 * @param type meal type
	 * @param clientOpId a client side generated operation id
	 * @return _GW_CLASS_ recipe
	 * @throws FizMediaQuotaExceededException if the quota was exceeded
	 */
	@ApiMethod(name = "createByRecipeId")
	DishBean createByRecipeId(
			@Encodable(value = "recipeId") MetaId recipeId,
			@Encodable(value = "date") String date,
			@Encodable(value = "type") MealTypeEnum type,
			@Encodable(value = "clientOpId", isNullable = true) String clientOpId) throws FizMediaQuotaExceededException;

	/**
	 * Delete category.
	 *
	 * @gennotrigger
	 * @param ids
	 *            category ids
	 * @return 	true
	 * @throws FizApiModelDoesNotExistException
	 */
	@ApiMethod(name = "categorydelete")
	boolean deleteCategory(@Encodable(value = "id") MetaId... ids) throws FizApiModelDoesNotExistException;

	/**
	 * Generates a recipe via AI
	 *
	 * @gennotrigger
	 * @param input The parameters object
	 * @return _GW_CLASS_ recipe
	 * @throws FizMediaQuotaExceededException if the quota was exceeded
	 */
	@ApiMethod(name = "generateIA")
	RecipeInputBean generateIARecipe(@Encodable(value = "input", isInlined = true) IAGenerateRecipeParameters input) throws FizMediaQuotaExceededException;

	/**
	 * Get category.
	 *
	 * @gennotrigger
	 * @param id
	 *            category id
	 * @return 	meal category
	 * @throws FizApiModelDoesNotExistException
	 */
	@ApiMethod(name = "categoryget")
	CategoryBean getCategory(@Encodable(value = "id") MetaId id) throws FizApiModelDoesNotExistException;

	/**
	 * Gets the meal planner link (recipe or webimporter)
	 *
	 * @param metaId the meta id
	 * @gennotrigger
	 * @return the token
	 */
	@ApiMethod(name = "recipelink")
	TokenUrlBean getrecipelink(@Encodable("metaId") MetaId metaId);

	/**
	 * Gets the planner link.
	 *
	 * @gennotrigger
	 * @param from
	 *            start date
	 * @param to
	 *            end date
	 * @return the token
	 */
	@ApiMethod(name = "sharedlink")
	TokenUrlBean getsharedlink(
			@Encodable(value = "from") String from,
			@Encodable(value = "to") String to);

	/**
	 * List category.
	 *
	 * @gennotrigger
	 * @return 	meal category list
	 */
	@ApiMethod(name = "categorylist")
	List<? extends CategoryBean> listCategory();

	/**
	 * List interval.
	 *
	 * @param from
	 *            Date interval
	 * @param to
	 *            Date interval
	 * @gennotrigger
	 * @return Dish associated with this interval
	 */
	@ApiMethod(name = "listinterval")
	DishRangeBean listInterval(
			@Encodable(value = "from") String from,
			@Encodable(value = "to") String to);

	/**
	 * Insert or update a meal
	 *
	 * @gennotrigger
	 * @param meal The bean
	 * @return The meal
	 */
	@ApiMethod(name = "mealput")
	MealBean mealPut(@Encodable(value = "meal", isInlined = true) MealInputBean meal);

	/**
	 * Move dish.
	 *
	 * @gennotrigger
	 * @param metaId dish meta id
	 * @param date
	 *            The new dish day
	 * @param type
	 *            The new dish meal type
	 * @param clientOpId a client side generated operation id
	 * @return List of moved dishe(s)
	 * @throws FizMediaQuotaExceededException if the quota was exceeded
	 */
	@ApiMethod(name = "move")
	List<DishBean> move(
			@Encodable(value = "metaId") List<MetaId> metaId,
			@Encodable(value = "date") String date,
			@Encodable(value = "type") MealTypeEnum type,
			@Encodable(value = "clientOpId", isNullable = true) String clientOpId) throws FizMediaQuotaExceededException;

	/**
	 * List interval from not connected user.
	 *
	 * @notsecured
	 * @gennotrigger
	 * @param tokenvalue
	 * @return Dish associated with this interval
	 * @deprecated
	 * @throws FizInvalidTokenException If the token is invalid
	 */
	@Deprecated(since = "2022/09/28", forRemoval = true)
	@ApiMethod(name = "nclist")
	DishRangeBean notConnectedList(@Encodable(value = "tokenvalue", isNullable = true) String tokenvalue) throws FizInvalidTokenException;

	/**
	 * Not connected recipe details.
	 *
	 * @notsecured
	 * @gennotrigger
	 * @param tokenvalue
	 *            the token value
	 * @param id the meta id
	 * @return _GW_CLASS_ recipe
	 * @throws FizInvalidTokenException If the token is invalid
	 */
	@ApiMethod(name = "ncrecipe")
	RecipeBean notConnectedRecipe(
			@Encodable(value = "tokenvalue", isNullable = true) String tokenvalue,
			@Encodable(value = "recipeMetaId", isNullable = true) MetaId id) throws FizInvalidTokenException;

	/**
	 * Shared meal planner for a not connected user.
	 *
	 * @notsecured
	 * @gennotrigger
	 * @param tokenvalue
	 * @return the shared meal planner
	 * @throws FizInvalidTokenException If the token is invalid
	 */
	@ApiMethod(name = "ncshared")
	MealPlannerSharedBean notConnectedShared(@Encodable(value = "tokenvalue") String tokenvalue) throws FizInvalidTokenException;

	/**
	 * Put category.
	 *
	 * @gennotrigger
	 * @param input
	 *            meal category
	 * @param prevId
	 *            category position
	 * @return 	meal category
	 */
	@ApiMethod(name = "categoryput")
	CategoryBean putCategory(
			@Encodable(value = "input", isInlined = true) CategoryInputBean input,
			@Encodable(value = "prevId", isNullable = true) MetaId prevId);

	/**
	 * Quantity parse.
	 *
	 * @gennotrigger
	 * @param recipeids
	 *            recipe ids
	 * @return 	recipe with parsed quantity
	 */
	@ApiMethod(name = "quantityparse")
	List<? extends RecipeBean> quantityParse(@Encodable(value = "recipeids", isNullable = true) List<MetaId> recipeids);

	/**
	 * Recipe put.
	 *
	 * @gennotrigger
	 * @param recipe
	 *            recipe
	 * @param picture
	 *            new picture (nullable)
	 * @return _GW_CLASS_ recipe
	 * @throws FizMediaQuotaExceededException if the quota was exceeded
	 */
	@ApiMethod(name = "recipeput")
	RecipeBean recipePut(
			@Encodable(value = "recipe") RecipeInputBean recipe,
			@Encodable(value = "picture", isNullable = true) FizFile[] picture)
			throws FizMediaQuotaExceededException;

	/**
	 * Create recipe from an existing one.
	 *
	 * @gennotrigger
	 * @param id recipe id
	 * @param recipeCategories the new main recipe category
	 * @param recipeCategoryId the new sub recipe category
	 * @return _GW_CLASS_ recipe
	 * @throws FizMediaQuotaExceededException if the quota was exceeded
	 */
	@ApiMethod(name = "recipeputbyid")
	RecipeBean recipePutbyid(
			@Encodable(value = "id") MetaId id,
			@Encodable(value = "recipeCategories", isNullable = true) RecipeSystemCategoryEnum recipeCategories,
			@Encodable(value = "recipeCategoryId", isNullable = true) MetaId recipeCategoryId)
			throws FizMediaQuotaExceededException;

	/**
	 * Import an external recipe thanks to an url.
	 *
	 * @gennotrigger
	 * @param url the recipe url
	 * @param recipeCategories the new main recipe category
	 * @param recipeCategoryId the new sub recipe category
	 * @return the outcome of the import
	 * @throws FizMediaQuotaExceededException if the quota was exceeded
	 */
	@ApiMethod(name = "recipeputbyurl")
	RecipePuByUrlResultBean recipePutbyurl(
			@Encodable(value = "url") String url,
			@Encodable(value = "recipeCategories", isNullable = true) RecipeSystemCategoryEnum recipeCategories,
			@Encodable(value = "recipeCategoryId", isNullable = true) MetaId recipeCategoryId)
			throws FizMediaQuotaExceededException;


	/**
	 * Get global settings for this account.
	 *
	 * @return settings
	 */
	@ApiMethod(name = "settingsget")
	MealSettingsBean settingsGet();

	/**
	 * Set global settings for this account.
	 *
	 * @gennotrigger
	 * @param settings settings to set
	 * @return settings
	 */
	@ApiMethod(name = "settingsset")
	MealSettingsBean settingsSet(@Encodable(value = "settings") MealSettingsBean settings);

}
