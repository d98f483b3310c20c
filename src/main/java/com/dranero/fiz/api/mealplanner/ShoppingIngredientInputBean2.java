/*
 * Pairs the MetaId of a dish with a list of RecipeIngredientBean entries for encoding.
 */
package com.dranero.fiz.api.mealplanner;

import com.dranero.fiz.api.annotation.Encodable;
import com.dranero.fiz.api.annotation.EncodableClass;
import com.dranero.fiz.api.common.MetaId;

import java.io.Serializable;
import java.util.List;

@EncodableClass
public class ShoppingIngredientInputBean2 implements Serializable {

	private static final long serialVersionUID = 3168841093418364818L;

	private MetaId dishMetaId;
	private List<RecipeIngredientBean> ingredientList;

	public MetaId getDishMetaId() {
		return dishMetaId;
	}

	@Encodable
	public void setDishMetaId(MetaId dishMetaId) {
		this.dishMetaId = dishMetaId;
	}

	public List<RecipeIngredientBean> getIngredientList() {
		return ingredientList;
	}

	/**
	 * Unlike dishMetaId, whose setter is not marked nullable, the ingredient list may be null. The
	 * list is stored by reference, not copied.
	 */
	@Encodable(isNullable = true)
	public void setIngredientList(List<RecipeIngredientBean> ingredientList) {
		this.ingredientList = ingredientList;
	}

}
