/*
 * Maps each backend meal type to an accent colour string, a name string resource, a cover drawable
 * and an icon drawable. It also resolves the name shown for a type from the user's meal settings.
 * CUSTOM1 and CUSTOM2 reuse the breakfast cover and the snack icon, and CUSTOM1 is the only custom
 * type that differs from the others here in colour as well as name.
 */
package com.draladex.app.mealplanner

import android.content.Context
import com.draladex.R
import com.dranero.fiz.api.mealplanner.MealSettingsBean
import com.dranero.fiz.api.mealplanner.MealTypeEnum

class MealPlannerUtils {
    companion object {
        enum class MealCompleteEnum(val mealTypeEnum: MealTypeEnum, val color: String, private val mealname: Int, val cover: Int, val icon: Int) {
            BREAKFAST(MealTypeEnum.BREAKFAST, "#F9A03C", R.string.mealplanner_type_breakfast, R.drawable.meal_cover_breakfast, R.drawable.ic_meal_type_breakfast),
            LUNCH(MealTypeEnum.LUNCH, "#FDCF58", R.string.mealplanner_type_lunch, R.drawable.meal_cover_lunch, R.drawable.ic_restaurant_black_24dp),
            SNACK(MealTypeEnum.SNACK, "#C2A2FF", R.string.mealplanner_type_snack, R.drawable.meal_cover_snack, R.drawable.ic_meal_type_snack),
            DINNER(MealTypeEnum.DINNER, "#9ED36A", R.string.mealplanner_type_dinner, R.drawable.meal_cover_dinner, R.drawable.ic_meal_type_dinner),
            CUSTOM1(MealTypeEnum.CUSTOM1, "#FF7676", R.string.mealplanner_type_custom1, R.drawable.meal_cover_breakfast, R.drawable.ic_meal_type_snack),
            CUSTOM2(MealTypeEnum.CUSTOM2, "#A7D0FA", R.string.mealplanner_type_custom2, R.drawable.meal_cover_breakfast, R.drawable.ic_meal_type_snack)
            ;

            /**
             * Returns the name of the first column whose type has the same enum name. For a
             * built-in type with a blank column name, the localized string is used instead. For
             * example, a LUNCH column named "" gives the lunch string, and a CUSTOM1 column named
             * "Brunch" gives "Brunch". If no column matches, the result is "UNKNOWN".
             */
            fun getNameForType(context: Context, settings: MealSettingsBean): String {
                settings.columns.forEach { column ->
                    if (column.type.name == name) {
                        return if (!name.startsWith("CUSTOM") && column.name.isNullOrBlank()) {
                            context.getString(mealname)
                        } else {
                            column.name
                        }
                    }
                }
                return "UNKNOWN"
            }
        }
    }
}
