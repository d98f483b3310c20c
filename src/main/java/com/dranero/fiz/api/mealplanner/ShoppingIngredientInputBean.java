package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;
import java.util.List;

/**
 * One dish to add to a shopping list (mpadditemtolist). A null ingredientList adds the whole dish;
 * otherwise only the listed ingredients are added.
 */
@EncodableClass(id = 500355691)
public class ShoppingIngredientInputBean implements Serializable
{
	private static final long serialVersionUID = -6280164720871245309L;

	private MetaId dishMetaId;
	private List<MetaId> ingredientList;

	public ShoppingIngredientInputBean()
	{
	}

	public MetaId getDishMetaId()
	{
		return dishMetaId;
	}

	@Encodable
	public void setDishMetaId(MetaId dishMetaId)
	{
		this.dishMetaId = dishMetaId;
	}

	public List<MetaId> getIngredientList()
	{
		return ingredientList;
	}

	@Encodable(isNullable = true)
	public void setIngredientList(List<MetaId> ingredientList)
	{
		this.ingredientList = ingredientList;
	}

	@Override
	public String toString()
	{
		return "ShoppingIngredientInputBean [dishMetaId=" + dishMetaId + ", ingredientList=" + ingredientList + "]";
	}
}
