/*
 * Fixed built-in categories, each pairing an icon and a label resource with behaviour flags:
 * display mode, whether recipes can be added, whether it filters, sort order, and an optional
 * activity to launch. Every flag has a default, so each entry lists only the values that differ.
 * external is true only for TENDANCE_CUISINE, and no entry overrides editable, so all four stay
 * false.
 */
package com.draladex.app.mealplanner.categories

import android.content.Context

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.mealplanner.mealbox.RecipeCategoriesManagementActivity

/**
 * categNameDishFlow falls back to categName when no separate label is given.
 */
enum class CategoryEnum(
        @DrawableRes val icon: Int,
        @StringRes val categName: Int,
        @StringRes val categNameDishFlow: Int = categName,
        val external: Boolean = false,
        val displayMode: CategoryDisplayMode = CategoryDisplayMode.MODE_NORMAL,
        val canAddRecipe : Boolean = true,
        val filterCateg: Boolean = true,
        val sortMode: CategoryItemSortMode = CategoryItemSortMode.MODE_NORMAL,
        val launchActivity: Class<out BaseActivity>? = null,
        val editable: Boolean = false
) {
    /**
     * ALL_RECIPE and MOST_RECENT pass a separate dish-flow label, while TENDANCE_CUISINE and MORE
     * reuse categName.
     */
    ALL_RECIPE(R.drawable.recipe_category_image_all_tiny, R.string.mealbox_category_all_recipe, R.string.mealplanner_all_recipes,
            displayMode = CategoryDisplayMode.MODE_CAROUSEL_NORMAL, canAddRecipe = false, filterCateg = false),
    /**
     * This is the only entry whose sort mode is not MODE_NORMAL.
     */
    MOST_RECENT(R.drawable.ic_animated_recent, R.string.mealbox_category_most_recent, R.string.mealplanner_category_most_recent,
            canAddRecipe = false, filterCateg = false, sortMode = CategoryItemSortMode.MODE_CREATION_DESCENDING),
    TENDANCE_CUISINE(R.drawable.recipe_category_image_inspiration_tiny, R.string.mealbox_category_inspiration, external = true, displayMode = CategoryDisplayMode.MODE_CAROUSEL_GRID, canAddRecipe = false),
    /**
     * MORE is the only entry with a launchActivity.
     */
    MORE(R.drawable.ic_more_horizontal,R.string.common_more, canAddRecipe = false, launchActivity = RecipeCategoriesManagementActivity::class.java);


    /**
     * Resolves only categName; categNameDishFlow is not used here.
     */
    fun getCategName(context : Context) : String{
        return context.getString(categName)
    }
}
