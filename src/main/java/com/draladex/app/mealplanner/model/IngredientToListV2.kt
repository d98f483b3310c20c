/*
 * Holds check state, name, quantity and unit in Compose MutableState, so changing their values
 * recomposes any UI reading them; ingredientBean defaults to a new RecipeIngredientBean.
 */
package com.draladex.app.mealplanner.model

import androidx.compose.runtime.MutableState

import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.mealplanner.RecipeIngredientBean

data class IngredientToListV2(
    val metaId: MetaId,
    var isChecked: MutableState<Boolean>,
    val isaDish: Boolean,
    val name: MutableState<String>,
    val quantity: MutableState<Float?>,
    val unit: MutableState<String?>,
    val ingredientBean: RecipeIngredientBean = RecipeIngredientBean(),
)
