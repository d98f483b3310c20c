/*
 * Item sort orders; MOST_RECENT uses MODE_CREATION_DESCENDING.
 */
package com.draladex.app.mealplanner.categories

enum class CategoryItemSortMode {
    MODE_NORMAL,
    MODE_CREATION_DESCENDING,
}
