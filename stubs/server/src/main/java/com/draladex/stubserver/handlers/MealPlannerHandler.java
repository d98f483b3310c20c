/*
 * Stand-in for the app's backend server (not the real server): "mp" calls (meal planner and recipe box).
 */
package com.draladex.stubserver.handlers;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.draladex.stubserver.ApiHandler;
import com.draladex.stubserver.StubState;
import com.dranero.fiz.api.FizAccountNotFoundInSessionException;
import com.dranero.fiz.api.FizApiModelDoesNotExistException;
import com.dranero.fiz.api.FizFamilyDoesNotExistException;
import com.dranero.fiz.api.account.FizInvalidTokenException;
import com.dranero.fiz.api.common.FizRightBean;
import com.dranero.fiz.api.common.TokenUrlBean;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.media.FizFile;
import com.dranero.fiz.api.web.FizAdultContentException;
import com.dranero.fiz.api.mealplanner.CategoryBean;
import com.dranero.fiz.api.mealplanner.CategoryInputBean;
import com.dranero.fiz.api.mealplanner.DishBean;
import com.dranero.fiz.api.mealplanner.DishRangeBean;
import com.dranero.fiz.api.mealplanner.IMealPlannerApi;
import com.dranero.fiz.api.mealplanner.MealBean;
import com.dranero.fiz.api.mealplanner.MealInputBean;
import com.dranero.fiz.api.mealplanner.MealSettingsBean;
import com.dranero.fiz.api.mealplanner.MealSettingsColumnBean;
import com.dranero.fiz.api.mealplanner.MealTypeEnum;
import com.dranero.fiz.api.mealplanner.RecipeBean;
import com.dranero.fiz.api.mealplanner.RecipeIngredientBean;
import com.dranero.fiz.api.mealplanner.RecipeInputBean;
import com.dranero.fiz.api.mealplanner.RecipePuByUrlResultBean;
import com.dranero.fiz.api.mealplanner.RecipeSystemCategoryEnum;
import com.dranero.fiz.api.mealplanner.ShoppingIngredientInputBean;
import com.dranero.fiz.api.mealplanner.ShoppingIngredientInputBean2;
import com.dranero.fiz.api.common.FizLimitReachedException;
import com.dranero.fiz.api.task.TaskInputBean;

/**
 * {@link IMealPlannerApi}: dishes (a recipe planned on a day and meal type), meals (servings and note of a day and type),
 * recipes and recipe categories, kept per family in the object store; meal settings per family. Dates are "yyyy-MM-dd" text.
 */
public class MealPlannerHandler extends ApiHandler {

	private final Map<Long, MealSettingsBean> settings = new HashMap<>();

	/** sharing tokens of recipe links: token -> recipe */
	private final Map<String, MetaId> recipeTokens = new java.util.concurrent.ConcurrentHashMap<>();

	/** sharing tokens of week links: token -> {family id, from, to} */
	private final Map<String, Object[]> weekTokens = new java.util.concurrent.ConcurrentHashMap<>();

	public MealPlannerHandler(StubState state) {
		super(state);
	}

	@Override
	public Class<?> apiInterface() {
		return IMealPlannerApi.class;
	}

	@Override
	public java.util.Set<String> publicMethods() {
		return java.util.Collections.singleton("notConnectedRecipe");
	}

	private static FizRightBean rights() {
		return new FizRightBean(Boolean.TRUE, Boolean.TRUE);
	}

	@SuppressWarnings("unchecked")
	private <T> List<T> list(MetaIdTypeEnum type) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		long familyId = family().id;
		seed(state, familyId, account().id, type);
		List<T> out = new ArrayList<>();
		for (Object object : state.objects.list(familyId, type)) {
			out.add((T) object);
		}
		return out;
	}

	private Object find(MetaId id, MetaIdTypeEnum type) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		if (id == null || id.getType() != type || id.getOwnerId() == null || id.getOwnerId() != family().id) {
			throw new FizApiModelDoesNotExistException("no " + type + " " + id);
		}
		return state.objects.get(id);
	}

	private static boolean isNew(MetaId id) {
		return id == null || id.isEmpty() || id.getObjectId() == null;
	}

	// dishes

	private DishBean newDish(RecipeBean recipe, String date, MealTypeEnum type) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Family family = family();
		long index = 0;
		for (DishBean other : this.<DishBean>list(MetaIdTypeEnum.dish)) {
			if (date.equals(other.getDate()) && type == other.getType()) {
				index = Math.max(index, other.getSortingIndex() + 1);
			}
		}
		DishBean dish = new DishBean();
		dish.setDate(date);
		dish.setType(type);
		dish.setName(recipe.getName());
		dish.setRecipeId(recipe.getMetaId());
		dish.setSortingIndex(index);
		dish.setFamilyId(new MetaId(MetaIdTypeEnum.family, family.id));
		dish.setAccountId(account().id);
		dish.setRights(rights());
		dish.setMetaId(state.objects.create(family.id, MetaIdTypeEnum.dish, dish));
		return dish;
	}

	/** plans plain dishes (recipes that are not full recipes) by their names */
	public List<DishBean> create(List<String> names, String date, MealTypeEnum type, String clientOpId)
			throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException, FizApiModelDoesNotExistException {
		List<DishBean> out = new ArrayList<>();
		if (names == null) {
			return out;
		}
		for (String name : names) {
			RecipeInputBean input = new RecipeInputBean();
			input.setName(name);
			input.setIsRecipe(Boolean.FALSE);
			out.add(newDish(recipePut(input, null), date, type));
		}
		return out;
	}

	public DishBean createByRecipeId(MetaId recipeId, String date, MealTypeEnum type, String clientOpId)
			throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		return newDish((RecipeBean) find(recipeId, MetaIdTypeEnum.recipe), date, type);
	}

	public List<DishBean> move(List<MetaId> ids, String date, MealTypeEnum type, String clientOpId)
			throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		List<DishBean> out = new ArrayList<>();
		if (ids == null) {
			return out;
		}
		for (MetaId id : ids) {
			find(id, MetaIdTypeEnum.dish);
		}
		for (MetaId id : ids) {
			DishBean dish = (DishBean) find(id, MetaIdTypeEnum.dish);
			dish.setDate(date);
			dish.setType(type);
			out.add(dish);
		}
		return out;
	}

	private List<DishBean> between(String from, String to) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		List<DishBean> out = new ArrayList<>();
		for (DishBean dish : this.<DishBean>list(MetaIdTypeEnum.dish)) {
			if (dish.getDate() != null && dish.getDate().compareTo(from) >= 0 && dish.getDate().compareTo(to) <= 0) {
				out.add(dish);
			}
		}
		return out;
	}

	/** removes the dishes and meals of the days from..to */
	public boolean clear(String from, String to) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException, FizApiModelDoesNotExistException {
		for (DishBean dish : between(from, to)) {
			state.objects.delete(dish.getMetaId());
		}
		for (MealBean meal : this.<MealBean>list(MetaIdTypeEnum.meal)) {
			if (meal.getDate() != null && meal.getDate().compareTo(from) >= 0 && meal.getDate().compareTo(to) <= 0) {
				state.objects.delete(meal.getMetaId());
			}
		}
		return true;
	}

	/** copies the dishes of the days from..to to the days starting at targetFrom */
	public List<DishBean> copy(String from, String to, String targetFrom, String clientOpId)
			throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException, FizApiModelDoesNotExistException {
		java.time.LocalDate start = java.time.LocalDate.parse(from);
		long shift = java.time.temporal.ChronoUnit.DAYS.between(start, java.time.LocalDate.parse(targetFrom));
		List<DishBean> out = new ArrayList<>();
		for (DishBean dish : between(from, to)) {
			RecipeBean recipe = (RecipeBean) find(dish.getRecipeId(), MetaIdTypeEnum.recipe);
			out.add(newDish(recipe, java.time.LocalDate.parse(dish.getDate()).plusDays(shift).toString(), dish.getType()));
		}
		return out;
	}

	public DishRangeBean listInterval(String from, String to) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException, FizApiModelDoesNotExistException {
		DishRangeBean bean = new DishRangeBean();
		bean.setFrom(from);
		bean.setTo(to);
		List<DishBean> dishes = between(from, to);
		bean.setList(dishes);
		List<MealBean> meals = new ArrayList<>();
		for (MealBean meal : this.<MealBean>list(MetaIdTypeEnum.meal)) {
			if (meal.getDate() != null && meal.getDate().compareTo(from) >= 0 && meal.getDate().compareTo(to) <= 0) {
				meals.add(meal);
			}
		}
		bean.setMealList(meals);
		List<RecipeBean> recipes = new ArrayList<>();
		for (DishBean dish : dishes) {
			recipes.add((RecipeBean) find(dish.getRecipeId(), MetaIdTypeEnum.recipe));
		}
		bean.setRecipeList(recipes);
		return bean;
	}

	// meals

	/** servings and note of the meal of a day and type: one meal per day and type */
	public MealBean mealPut(MealInputBean input) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException, FizApiModelDoesNotExistException {
		StubState.Family family = family();
		MealBean meal = null;
		if (!isNew(input.getMetaId())) {
			meal = (MealBean) find(input.getMetaId(), MetaIdTypeEnum.meal);
		} else {
			for (MealBean other : this.<MealBean>list(MetaIdTypeEnum.meal)) {
				if (other.getDate() != null && other.getDate().equals(input.getDate()) && other.getType() == input.getType()) {
					meal = other;
				}
			}
		}
		if (meal == null) {
			meal = new MealBean();
			meal.setMetaId(state.objects.create(family.id, MetaIdTypeEnum.meal, meal));
		}
		meal.setDate(input.getDate());
		meal.setType(input.getType());
		meal.setServes(input.getServes());
		meal.setNote(input.getNote());
		meal.setClientOpId(input.getClientOpId());
		meal.setAccountId(account().id);
		return meal;
	}

	// recipes

	public RecipeBean recipePut(RecipeInputBean input, FizFile[] pictures)
			throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException, FizApiModelDoesNotExistException {
		StubState.Family family = family();
		RecipeBean recipe = new RecipeBean();
		boolean isNew = isNew(input.getMetaId());
		if (!isNew) {
			RecipeBean old = (RecipeBean) find(input.getMetaId(), MetaIdTypeEnum.recipe);
			recipe.setCreationDate(old.getCreationDate());
			recipe.setIsFavorite(old.getIsFavorite());
			recipe.setMedias(old.getMedias());
			recipe.setExternalId(old.getExternalId());
		} else {
			recipe.setCreationDate(new Date());
		}
		BudgetHandler.copy(input, recipe);
		if (recipe.getIngredientsList() != null) {
			for (RecipeIngredientBean ingredient : recipe.getIngredientsList()) {
				if (isNew(ingredient.getMetaId())) {
					ingredient.setMetaId(new MetaId(MetaIdTypeEnum.recipeIngredient, family.id, state.nextId())); // each ingredient can be picked for a list
				}
			}
		}
		if (recipe.getMoodMap() == null) {
			recipe.setMoodMap(new HashMap<>());
		}
		if (recipe.getMedias() == null) {
			recipe.setMedias(new ArrayList<>());
		}
		recipe.setBestMoment(Boolean.FALSE);
		recipe.setMoodStarShortcut(Boolean.FALSE);
		if (recipe.getIsRecipe() == null) {
			recipe.setIsRecipe(Boolean.TRUE);
		}
		recipe.setFamilyId(new MetaId(MetaIdTypeEnum.family, family.id));
		recipe.setAccountId(account().id);
		recipe.setRights(rights());
		if (isNew) {
			recipe.setMetaId(state.objects.create(family.id, MetaIdTypeEnum.recipe, recipe));
		} else {
			recipe.setMetaId(input.getMetaId());
			state.objects.update(input.getMetaId(), recipe);
			// the planned dishes show the recipe's new name
			for (DishBean dish : this.<DishBean>list(MetaIdTypeEnum.dish)) {
				if (input.getMetaId().equals(dish.getRecipeId())) {
					dish.setName(recipe.getName());
				}
			}
		}
		return recipe;
	}

	// shopping lists

	/** the recipe of a planned dish, or the recipe itself */
	private RecipeBean recipeOf(MetaId dishOrRecipeId) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		if (dishOrRecipeId != null && dishOrRecipeId.getType() == MetaIdTypeEnum.dish) {
			return (RecipeBean) find(((DishBean) find(dishOrRecipeId, MetaIdTypeEnum.dish)).getRecipeId(), MetaIdTypeEnum.recipe);
		}
		return (RecipeBean) find(dishOrRecipeId, MetaIdTypeEnum.recipe);
	}

	/** an item of the list (the tasks' own create, with its limit and list check) */
	private void addItem(MetaId listId, String text, Float quantity, String unit)
			throws FizLimitReachedException, FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		TaskInputBean input = new TaskInputBean();
		input.setText(text);
		input.setTaskListId(listId);
		input.setQuantity(quantity);
		input.setUnit(unit);
		input.setToAll(Boolean.TRUE);
		new TaskHandler(state).create2(input, null);
	}

	/** mpadditemtolist: the picked ingredients of each dish or recipe (or the dish itself, when none is picked) become items of the list */
	public boolean addtolist(List<ShoppingIngredientInputBean> ingredients, MetaId listId)
			throws FizLimitReachedException, FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		for (ShoppingIngredientInputBean dish : ingredients == null ? new ArrayList<ShoppingIngredientInputBean>() : ingredients) {
			RecipeBean recipe = recipeOf(dish.getDishMetaId());
			if (dish.getIngredientList() == null) {
				addItem(listId, recipe.getName(), null, null);
				continue;
			}
			for (MetaId id : dish.getIngredientList()) {
				RecipeIngredientBean ingredient = recipe.getIngredientsList() == null ? null
						: recipe.getIngredientsList().stream().filter(i -> id != null && id.equals(i.getMetaId())).findFirst().orElse(null);
				if (ingredient == null) {
					throw new FizApiModelDoesNotExistException("no ingredient " + id + " in recipe " + recipe.getMetaId());
				}
				addItem(listId, ingredient.getName(), ingredient.getQuantityF(), ingredient.getUnit());
			}
		}
		return true;
	}

	/** mpadditemtolist2: the ingredients as the person set them (name, quantity, unit) become items of the list */
	public boolean addtolist2(List<ShoppingIngredientInputBean2> ingredients, MetaId listId)
			throws FizLimitReachedException, FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		for (ShoppingIngredientInputBean2 dish : ingredients == null ? new ArrayList<ShoppingIngredientInputBean2>() : ingredients) {
			for (RecipeIngredientBean ingredient : dish.getIngredientList() == null ? new ArrayList<RecipeIngredientBean>() : dish.getIngredientList()) {
				addItem(listId, ingredient.getName(), ingredient.getQuantityF(), ingredient.getUnit());
			}
		}
		return true;
	}

	private static final java.util.regex.Pattern QUANTITY = java.util.regex.Pattern.compile(
			"^\\s*(\\d+(?:[.,]\\d+)?)\\s*(g|kg|mg|l|ml|cl|dl|tsp|tbsp|cups?|oz|lbs?)?\\s+(.+)$", java.util.regex.Pattern.CASE_INSENSITIVE);

	/** mpquantityparse: the recipes with their ingredients' leading quantity and unit read from the text ("400 g flour": 400, g, flour) */
	public List<? extends RecipeBean> quantityParse(List<MetaId> recipeids)
			throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		List<RecipeBean> out = new ArrayList<>();
		for (MetaId id : recipeids == null ? new ArrayList<MetaId>() : new java.util.LinkedHashSet<>(recipeids)) {
			RecipeBean recipe = BudgetHandler.copy(recipeOf(id), new RecipeBean()); // the box keeps its texts
			List<RecipeIngredientBean> parsed = new ArrayList<>();
			for (RecipeIngredientBean stored : recipe.getIngredientsList() == null ? new ArrayList<RecipeIngredientBean>() : recipe.getIngredientsList()) {
				RecipeIngredientBean ingredient = stored.duplicate();
				parsed.add(ingredient);
				java.util.regex.Matcher m = ingredient.getName() == null || ingredient.getQuantityF() != null ? null : QUANTITY.matcher(ingredient.getName());
				if (m != null && m.matches()) {
					ingredient.setOriginalTxt(ingredient.getName());
					ingredient.setQuantityF(Float.valueOf(m.group(1).replace(',', '.')));
					ingredient.setUnit(m.group(2));
					ingredient.setName(m.group(3));
				}
			}
			recipe.setIngredientsList(parsed);
			out.add(recipe);
		}
		return out;
	}

	private static final java.util.regex.Pattern LD_JSON = java.util.regex.Pattern.compile(
			"<script[^>]*application/ld\\+json[^>]*>(.*?)</script>", java.util.regex.Pattern.CASE_INSENSITIVE | java.util.regex.Pattern.DOTALL);

	/**
	 * imports the recipe of a web page (its schema.org Recipe data, in ld+json) into the box; a page without one gives
	 * no recipe, only the page's Open Graph data. Pages are read as {@link WebHandler} reads them: from this machine only.
	 */
	public RecipePuByUrlResultBean recipePutbyurl(String url, RecipeSystemCategoryEnum recipeCategories, MetaId recipeCategoryId)
			throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException, FizApiModelDoesNotExistException, FizAdultContentException {
		RecipePuByUrlResultBean result = new RecipePuByUrlResultBean();
		result.setOg(new WebHandler(state).og(url, false));
		String page;
		try {
			page = WebHandler.fetch(url);
		} catch (java.io.IOException | IllegalArgumentException e) {
			return result;
		}
		java.util.regex.Matcher script = LD_JSON.matcher(page);
		while (script.find() && result.getRecipe() == null) {
			com.google.gson.JsonObject ld = recipeData(com.google.gson.JsonParser.parseString(script.group(1).trim()));
			if (ld == null || !ld.has("name")) {
				continue;
			}
			RecipeInputBean input = new RecipeInputBean();
			input.setName(ld.get("name").getAsString());
			input.setUrl(url);
			input.setIsRecipe(Boolean.TRUE);
			List<RecipeIngredientBean> ingredients = new ArrayList<>();
			for (com.google.gson.JsonElement line : array(ld.get("recipeIngredient"))) {
				RecipeIngredientBean ingredient = new RecipeIngredientBean();
				ingredient.setName(line.getAsString());
				ingredients.add(ingredient);
			}
			input.setIngredientsList(ingredients);
			List<String> steps = new ArrayList<>();
			for (com.google.gson.JsonElement step : array(ld.get("recipeInstructions"))) {
				steps.add(step.isJsonObject() ? step.getAsJsonObject().get("text").getAsString() : step.getAsString());
			}
			input.setInstructions(steps.isEmpty() ? null : String.join("\n", steps));
			List<MetaId> categories = new ArrayList<>();
			if (recipeCategoryId != null) {
				categories.add(((CategoryBean) find(recipeCategoryId, MetaIdTypeEnum.category)).getMetaId());
			} else if (recipeCategories != null) {
				for (CategoryBean category : this.<CategoryBean>list(MetaIdTypeEnum.category)) {
					if (category.getCategorySystem() == recipeCategories) categories.add(category.getMetaId());
				}
			}
			input.setRecipeCategoryIdList(categories);
			result.setRecipe(recipePut(input, null));
		}
		return result;
	}

	/** the Recipe object of ld+json data: the object itself, one of a list, or one of an @graph */
	private static com.google.gson.JsonObject recipeData(com.google.gson.JsonElement json) {
		for (com.google.gson.JsonElement element : array(json)) {
			if (!element.isJsonObject()) continue;
			com.google.gson.JsonObject object = element.getAsJsonObject();
			if (array(object.get("@type")).contains(new com.google.gson.JsonPrimitive("Recipe"))) return object;
			if (object.has("@graph")) {
				com.google.gson.JsonObject inGraph = recipeData(object.get("@graph"));
				if (inGraph != null) return inGraph;
			}
		}
		return null;
	}

	private static com.google.gson.JsonArray array(com.google.gson.JsonElement json) {
		if (json == null || json.isJsonNull()) return new com.google.gson.JsonArray();
		if (json.isJsonArray()) return json.getAsJsonArray();
		com.google.gson.JsonArray one = new com.google.gson.JsonArray();
		one.add(json);
		return one;
	}

	// sharing links

	private TokenUrlBean link(String page, String token) {
		TokenUrlBean bean = new TokenUrlBean();
		bean.setLink(java.net.URI.create(ctx().baseUrl + "/DP/" + page + "?Tv=" + token));
		bean.setExpirationDate(new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000));
		return bean;
	}

	/** a link anyone can open to see the recipe (and save it in their own box) */
	public TokenUrlBean getrecipelink(MetaId metaId) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		find(metaId, MetaIdTypeEnum.recipe);
		String token = java.util.UUID.randomUUID().toString().replace("-", "");
		recipeTokens.put(token, metaId);
		return link("recipeSharing", token);
	}

	/** the recipe of a sharing link, for someone who may not be logged in */
	public RecipeBean notConnectedRecipe(String tokenvalue, MetaId id) throws FizInvalidTokenException {
		MetaId recipeId = tokenvalue == null ? null : recipeTokens.get(tokenvalue);
		Object recipe = null;
		try {
			recipe = recipeId == null ? null : state.objects.get(recipeId);
		} catch (FizApiModelDoesNotExistException deleted) {
			// the recipe was deleted since: the link no longer works
		}
		if (!(recipe instanceof RecipeBean)) {
			throw new FizInvalidTokenException("no shared recipe for this link");
		}
		return (RecipeBean) recipe;
	}

	/** a link to the family's plan of the days from..to */
	public TokenUrlBean getsharedlink(String from, String to) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		String token = java.util.UUID.randomUUID().toString().replace("-", "");
		weekTokens.put(token, new Object[] { family().id, from, to });
		return link("mealplanner", token);
	}

	// recipe categories

	/** the family's system recipe categories, made when the family's list of categories is first read */
	public static void seed(StubState state, long familyId, long accountId, MetaIdTypeEnum type) {
		synchronized (state.objects) {
			if (type != MetaIdTypeEnum.category || state.objects.count(familyId, MetaIdTypeEnum.category) > 0) {
				return;
			}
			long index = 0;
			for (RecipeSystemCategoryEnum system : RecipeSystemCategoryEnum.valuesNoSE()) {
				CategoryBean bean = new CategoryBean();
				bean.setCategorySystem(system);
				bean.setName(system.name());
				bean.setListed(true);
				bean.setSortingIndex(index++);
				bean.setFamilyId(familyId);
				bean.setAccountId(accountId);
				bean.setRights(new FizRightBean(Boolean.TRUE, Boolean.FALSE));
				bean.setMetaId(state.objects.create(familyId, MetaIdTypeEnum.category, bean));
			}
		}
	}

	public List<? extends CategoryBean> listCategory() throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		return list(MetaIdTypeEnum.category);
	}

	public CategoryBean getCategory(MetaId id) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		seed(state, family().id, account().id, MetaIdTypeEnum.category);
		return (CategoryBean) find(id, MetaIdTypeEnum.category);
	}

	public CategoryBean putCategory(CategoryInputBean input, MetaId prevId)
			throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		List<CategoryBean> all = list(MetaIdTypeEnum.category);
		long familyId = family().id;
		CategoryBean bean;
		if (!isNew(input.getMetaId())) {
			bean = (CategoryBean) find(input.getMetaId(), MetaIdTypeEnum.category);
			// a modifiable system category renamed by the family becomes its own (the app shows a system category under its fixed label)
			if (bean.getCategorySystem() != null && bean.getCategorySystem().isModifiable() && !java.util.Objects.equals(bean.getName(), input.getName())) {
				bean.setCategorySystem(null);
			}
			bean.setName(input.getName());
			bean.setEmoji(input.getEmoji());
		} else {
			bean = BudgetHandler.copy(input, new CategoryBean());
			bean.setListed(true);
			bean.setSortingIndex((long) all.size());
			bean.setFamilyId(familyId);
			bean.setAccountId(account().id);
			bean.setRights(rights());
			bean.setMetaId(state.objects.create(familyId, MetaIdTypeEnum.category, bean));
		}
		if (prevId != null) {
			CategoryBean prev = (CategoryBean) find(prevId, MetaIdTypeEnum.category);
			bean.setSortingIndex(prev.getSortingIndex() == null ? 0 : prev.getSortingIndex() + 1);
			for (CategoryBean other : all) {
				if (!other.getMetaId().equals(bean.getMetaId()) && other.getSortingIndex() != null && other.getSortingIndex() >= bean.getSortingIndex()) {
					other.setSortingIndex(other.getSortingIndex() + 1);
				}
			}
		}
		return bean;
	}

	public boolean deleteCategory(MetaId... ids) throws FizApiModelDoesNotExistException, FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		if (ids == null || ids.length == 0) {
			return false;
		}
		for (MetaId id : ids) {
			find(id, MetaIdTypeEnum.category);
		}
		for (MetaId id : ids) {
			state.objects.delete(id);
		}
		return true;
	}

	// settings

	public synchronized MealSettingsBean settingsGet() throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		StubState.Family family = family();
		MealSettingsBean bean = settings.get(family.id);
		if (bean == null) {
			bean = new MealSettingsBean();
			List<MealSettingsColumnBean> columns = new ArrayList<>();
			// each meal type at its default time; the snack and the two custom slots (named, for the family to rename) start hidden
			for (MealTypeEnum type : new MealTypeEnum[] { MealTypeEnum.BREAKFAST, MealTypeEnum.LUNCH, MealTypeEnum.SNACK, MealTypeEnum.DINNER, MealTypeEnum.CUSTOM1, MealTypeEnum.CUSTOM2 }) {
				MealSettingsColumnBean column = new MealSettingsColumnBean();
				column.setType(type);
				column.setTimeSlot(type.defaultTimeSlot);
				column.setDisplay(type != MealTypeEnum.SNACK && type != MealTypeEnum.CUSTOM1 && type != MealTypeEnum.CUSTOM2);
				if (type == MealTypeEnum.CUSTOM1 || type == MealTypeEnum.CUSTOM2) {
					column.setName(type == MealTypeEnum.CUSTOM1 ? "Custom meal 1" : "Custom meal 2");
				}
				columns.add(column);
			}
			bean.setColumns(columns);
			bean.setIsShowWeekEnd(Boolean.TRUE);
			settings.put(family.id, bean);
		}
		StubState.Member me = family.members.get(account().id);
		bean.setCanClear(me != null && com.draladex.stubserver.Rights.isAdmin(me.right));
		return bean;
	}

	public synchronized MealSettingsBean settingsSet(MealSettingsBean bean) throws FizAccountNotFoundInSessionException, FizFamilyDoesNotExistException {
		settings.put(family().id, bean);
		return settingsGet();
	}
}
