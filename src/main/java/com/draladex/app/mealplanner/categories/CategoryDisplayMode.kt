/*
 * Display styles for a category; CategoryEnum defaults to MODE_NORMAL.
 */
package com.draladex.app.mealplanner.categories

enum class CategoryDisplayMode {
    MODE_NORMAL,
    MODE_CAROUSEL_NORMAL,
    MODE_CAROUSEL_GRID,
}
