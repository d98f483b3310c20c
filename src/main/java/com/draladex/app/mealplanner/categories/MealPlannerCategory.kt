/*
 * Holds what a meal planner category row shows: a drawable resource id, a display name, two flags,
 * and the server `CategoryBean` or local `CategoryEnum` it came from. The class is Serializable.
 * The companion builds instances from one of two sources. Local enums carry their own icon, name
 * resources and flags. Server beans are matched by system category to a fixed drawable and
 * localized string.
 */
package com.draladex.app.mealplanner.categories

import android.content.Context
import com.draladex.R
import com.dranero.fiz.api.mealplanner.CategoryBean
import com.dranero.fiz.api.mealplanner.RecipeSystemCategoryEnum
import java.io.Serializable

class MealPlannerCategory(
    var icon: Int,
    val categName: String,
    val external: Boolean = false,
    val canAddRecipe: Boolean = true,
    val categoryBean: CategoryBean? = null,
    val categoryEnum: CategoryEnum? = null
) : Serializable {

    companion object {
        /**
         * `isAddDish` selects the enum's `categNameDishFlow` string instead of `categName`. The
         * chosen string resource is resolved through the given context.
         */
        fun getCategoryPropertiesFromEnum(
            categoryEnum: CategoryEnum,
            isAddDish: Boolean,
            context: Context
        ): MealPlannerCategory {
            return MealPlannerCategory(
                categoryEnum.icon,
                context.getString(if (isAddDish) categoryEnum.categNameDishFlow else categoryEnum.categName),
                categoryEnum.external,
                categoryEnum.canAddRecipe,
                categoryEnum = categoryEnum
            )
        }

        /**
         * Server categories always use the constructor defaults, so `external` is false and
         * `canAddRecipe` is true; only the icon and name depend on `categorySystem`.
         */
        fun getCategoryPropertiesFromServer(categoryBean: CategoryBean, context: Context): MealPlannerCategory {

            return when (categoryBean.categorySystem) {
                // For example, a bean whose `categorySystem` is FAVORITE gets the favorites
                // drawable and the localized favorite string, ignoring `categoryBean.name`.
                RecipeSystemCategoryEnum.FAVORITE -> MealPlannerCategory(
                    R.drawable.recipe_category_image_favorites_tiny,
                    context.getString(R.string.mealbox_category_favorite),
                    categoryBean = categoryBean
                )

                RecipeSystemCategoryEnum.KIDS_LOVE -> MealPlannerCategory(
                    R.drawable.recipe_category_image_kids_tiny,
                    context.getString(R.string.mealbox_category_kids_love),
                    categoryBean = categoryBean
                )

                RecipeSystemCategoryEnum.REALLY_EASY -> MealPlannerCategory(
                    R.drawable.recipe_category_image_easy_tiny,
                    context.getString(R.string.mealbox_category_really_easy),
                    categoryBean = categoryBean
                )


                RecipeSystemCategoryEnum.DESSERT -> MealPlannerCategory(
                    R.drawable.recipe_category_image_dessert_tiny,
                    context.getString(R.string.mealbox_category_dessert),
                    categoryBean = categoryBean
                )

                RecipeSystemCategoryEnum.TASTES_AMAZING -> MealPlannerCategory(
                    R.drawable.recipe_category_image_tastesamazing_tiny,
                    context.getString(R.string.mealbox_category_tastes_amazing),
                    categoryBean = categoryBean
                )

                RecipeSystemCategoryEnum.VEGGIE -> MealPlannerCategory(
                    R.drawable.recipe_category_image_veggie_tiny,
                    context.getString(R.string.mealbox_category_veggie),
                    categoryBean = categoryBean
                )

                else -> MealPlannerCategory(
                    R.drawable.ic_recipe_category_custom, categoryBean.name, categoryBean = categoryBean)
            }

        }
    }
}
