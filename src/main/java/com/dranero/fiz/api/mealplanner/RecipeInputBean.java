/*
 * Holds a recipe's text fields, timings, ingredients and category references as mutable bean
 * properties, and its setter annotations declare nullability and UTF-8 length limits for encoding.
 * Ingredients appear twice, as one free-text string and as a list of RecipeIngredientBean, and
 * nothing here keeps the two in step. A client operation id travels with it through
 * IHasClientSideOperationId. duplicate builds a copy whose lists can be changed without touching
 * this bean's lists. No equals or hashCode is defined, so instances compare by identity.
 */
package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.IHasClientSideOperationId;
import com.dranero.fiz.api.common.IHasMetaId;
import com.dranero.fiz.api.common.MaxLength;
import com.dranero.fiz.api.common.MetaId;

import java.util.StringJoiner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@EncodableClass
public class RecipeInputBean implements IHasMetaId, Serializable, IHasClientSideOperationId {

	private static final long serialVersionUID = -7511791809412743252L;

	private MetaId metaId;
	private String name;
	private String url;
	private String description;
	private String instructions;
	/**
	 * This is the free-text form of the ingredients; duplicate copies it as is and never parses it
	 * into ingredientsList.
	 */
	private String ingredients;
	private List<RecipeIngredientBean> ingredientsList;

	private List<String> recipeCategories;

	private Integer cookTime;
	private Integer prepTime;
	private Integer serves;

	/**
	 * recipeCategories holds category strings and categoryIdList holds category MetaIds; duplicate
	 * copies the two lists independently.
	 */
	private List<MetaId> categoryIdList;

	private Long sortingIndex;

	private String clientOpId;

	private Boolean isRecipe;
	private Boolean isMealSuggestion;

	@Override
	public MetaId getMetaId() {
		return this.metaId;
	}

	@Override
	@Encodable(isNullable = true)
	public void setMetaId(MetaId metaId) {
		this.metaId = metaId;
	}

	public String getName() {
		return name;
	}

	@Encodable(isNullable = true, maxUTF8length = MaxLength.RecipeName)
	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return this.description;
	}

	@Encodable(isNullable = true, maxUTF8length = MaxLength.RecipeDescription)
	public void setDescription(String description) {
		this.description = description;
	}

	public String getInstructions() {
		return this.instructions;
	}

	@Encodable(isNullable = true, maxUTF8length = MaxLength.RecipeInstructions)
	public void setInstructions(String instructions) {
		this.instructions = instructions;
	}

	public String getUrl() {
		return url;
	}
	@Encodable(isNullable = true, maxUTF8length = MaxLength.RecipeUrl)
	public void setUrl(String url) {
		this.url = url;
	}
	public String getIngredients() {
		return ingredients;
	}

	@Encodable(isNullable = true)
	public void setIngredients(String ingredients) {
		this.ingredients = ingredients;
	}

	/**
	 * Returns the live list, so changes the caller makes show up in this bean; use duplicate to
	 * get a detached copy.
	 */
	public List<RecipeIngredientBean> getIngredientsList() {
		return ingredientsList;
	}
	@Encodable(isNullable = true)
	public void setIngredientsList(List<RecipeIngredientBean> value) {
		this.ingredientsList = value;
	}

	public List<String> getRecipeCategories() {
		return recipeCategories;
	}

	@Encodable(isNullable = true)
	public void setRecipeCategories(List<String> recipeCategories) {
		this.recipeCategories = recipeCategories;
	}

	/**
	 * The property name differs from the field: the getter and setter say recipeCategoryIdList,
	 * while the field and toString say categoryIdList.
	 */
	public List<MetaId> getRecipeCategoryIdList() {
		return categoryIdList;
	}
	@Encodable(isNullable = true)
	public void setRecipeCategoryIdList(List<MetaId> categoryIdList) {
		this.categoryIdList = categoryIdList;
	}

	public Integer getCookTime() {
		return this.cookTime;
	}
	@Encodable(isNullable = true)
	public void setCookTime(Integer cookTime) {
		this.cookTime = cookTime;
	}

	public Integer getPrepTime() {
		return this.prepTime;
	}
	@Encodable(isNullable = true)
	public void setPrepTime(Integer prepTime) {
		this.prepTime = prepTime;
	}

	public Integer getServes() {
		return this.serves;
	}
	@Encodable(isNullable = true)
	public void setServes(Integer serves) {
		this.serves = serves;
	}

	public Long getSortingIndex() {
		return this.sortingIndex;
	}
	@Encodable(isNullable = true)
	public void setSortingIndex(Long value) {
		this.sortingIndex = value;
	}

	public Boolean getIsRecipe() {
		return isRecipe;
	}

	@Encodable(isNullable = true)
	public void setIsRecipe(Boolean isRecipe) {
		this.isRecipe = isRecipe;
	}

	public Boolean getIsMealSuggestion() {
		return isMealSuggestion;
	}

	@Encodable(isNullable = true)
	public void setIsMealSuggestion(Boolean value) {
		isMealSuggestion = value;
	}

	@Override
	public String getClientOpId() {
		return this.clientOpId;
	}
	@Override
	public void setClientOpId(String value) {
		this.clientOpId = value;
	}
	/**
	 * Make a entirely copy do not point to the original members.
	 */
	public RecipeInputBean duplicate() {
		RecipeInputBean copy = new RecipeInputBean();
		copy.setName(this.getName());
		copy.setCookTime(this.getCookTime());
		copy.setPrepTime(this.getPrepTime());
		copy.setServes(this.getServes());
		copy.setDescription(this.getDescription());
		copy.setIngredients(this.getIngredients());
		// Each ingredient is duplicated into a new ArrayList, so a null ingredientsList becomes an
		// empty list in the copy rather than null.
		List<RecipeIngredientBean> ricList = new ArrayList<>();
		if (this.getIngredientsList() != null) {
			for (RecipeIngredientBean ric : this.getIngredientsList()) {
				ricList.add(ric.duplicate());
			}
		}
		copy.setIngredientsList(ricList);
		copy.setInstructions(this.getInstructions());

		// The category lists are copied shallowly into new ArrayLists. A null list is skipped,
		// which leaves the copy's field null.
		if (this.getRecipeCategories() != null) {
			copy.setRecipeCategories(new ArrayList<>(this.getRecipeCategories()));
		}
		if (this.getRecipeCategoryIdList() != null) {
			copy.setRecipeCategoryIdList(new ArrayList<>(this.getRecipeCategoryIdList()));
		}
		// metaId is assigned directly, so the copy and the source share one MetaId instance.
		copy.setMetaId(this.getMetaId());
		copy.setUrl(this.getUrl());
		// sortingIndex, clientOpId, isRecipe and isMealSuggestion are never set here, so they are
		// null in the copy.
		return copy;
	}

	@Override
	public String toString() {
		// Produces RecipeInputBean[metaId=..., name='...', ...]. String fields are wrapped in
		// single quotes, so a null string prints as 'null'. ingredientsList prints through each
		// element's own toString.
		return new StringJoiner(", ", RecipeInputBean.class.getSimpleName() + "[", "]")
				.add("metaId=" + metaId)
				.add("name='" + name + "'")
				.add("url='" + url + "'")
				.add("description='" + description + "'")
				.add("instructions='" + instructions + "'")
				.add("ingredients='" + ingredients + "'")
				.add("ingredientsList=" + ingredientsList)
				.add("recipeCategories=" + recipeCategories)
				.add("cookTime=" + cookTime)
				.add("prepTime=" + prepTime)
				.add("serves=" + serves)
				.add("categoryIdList=" + categoryIdList)
				.add("sortingIndex=" + sortingIndex)
				.add("clientOpId='" + clientOpId + "'")
				.add("isRecipe=" + isRecipe)
				.add("isMealSuggestion=" + isMealSuggestion)
				.toString();
	}
}
