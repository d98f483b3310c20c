/*
 * Holds one planned meal with its date, color, name, type, optional input bean, dish text and dish
 * meta IDs.
 */
package com.draladex.app.mealplanner.model

import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.mealplanner.MealInputBean
import com.dranero.fiz.api.mealplanner.MealTypeEnum

data class Meal(
		var date: DateItem,
		val color: String,
		val name: String,
		var mealBean: MealInputBean?,
		var dishes: String,
		val type: MealTypeEnum,
		var dishesMetaIds: MutableList<MetaId>
)
