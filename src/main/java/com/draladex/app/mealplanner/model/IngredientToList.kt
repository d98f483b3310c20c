/*
 * A list entry tied to a dish; only isChecked can be reassigned, and quantity and unit default to
 * 0 and "" but accept null.
 */
package com.draladex.app.mealplanner.model

import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.mealplanner.DishBean

data class IngredientToList(
    val metaId: MetaId,
    var isChecked: Boolean,
    val isaDish: Boolean,
    val name: String,
    val quantity: Int? = 0,
    val unit: String? = "",
    val dateClean: String,
    val typeClean: String,
    val dish: DishBean,
)
