package com.draladex.app.mealplanner.adddish

import com.dranero.fiz.api.mealplanner.CategoryBean

/**
 * Orders recipe categories as the user sorted them: by sortingIndex ascending (a category without
 * index first), then by name.
 */
class CategoryBeanComparator : Comparator<CategoryBean> {
    override fun compare(o1: CategoryBean, o2: CategoryBean): Int =
        compareValuesBy(o1, o2, { it.sortingIndex }, { it.name })
}
