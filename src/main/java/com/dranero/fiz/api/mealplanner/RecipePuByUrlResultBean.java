package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.web.OpenGraphDataBean;

import java.io.Serializable;

/**
 * Answer of mprecipeputbyurl: the recipe created from the page when one could be read from it,
 * and the Open Graph data of the page, used as a fallback title and link when not.
 */
@EncodableClass(id = 287560348)
public class RecipePuByUrlResultBean implements Serializable
{
	private static final long serialVersionUID = 2809125763309217384L;

	private RecipeBean recipe;
	private OpenGraphDataBean og;

	public RecipePuByUrlResultBean()
	{
	}

	public RecipeBean getRecipe()
	{
		return recipe;
	}

	@Encodable(isNullable = true)
	public void setRecipe(RecipeBean recipe)
	{
		this.recipe = recipe;
	}

	public OpenGraphDataBean getOg()
	{
		return og;
	}

	@Encodable(isNullable = true)
	public void setOg(OpenGraphDataBean og)
	{
		this.og = og;
	}

	@Override
	public String toString()
	{
		return "RecipePuByUrlResultBean [recipe=" + recipe + ", og=" + og + "]";
	}
}
