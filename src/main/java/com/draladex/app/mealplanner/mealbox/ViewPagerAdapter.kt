/*
 * Supplies one pager page per category, picking the fragment class from the category's display
 * mode. The pager reads getCount for the page total and getItem for each page. Because
 * getItemPosition always returns POSITION_NONE, every page is dropped and rebuilt whenever a
 * data-set change is reported.
 */
package com.draladex.app.mealplanner.mealbox

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.draladex.app.mealplanner.categories.CategoryDisplayMode
import com.draladex.app.mealplanner.categories.MealPlannerCategory

class ViewPagerAdapter(fm: FragmentManager, private var categList: ArrayList<MealPlannerCategory> = arrayListOf()) :
    FragmentStatePagerAdapter(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    // Returns total number of pages.
    override fun getCount(): Int {
        return categList.size
    }

    // Returns the fragment to display for that page.
    override fun getItem(position: Int): Fragment {
        // A null category enum or display mode falls to the else branch, so the plain recycler
        // fragment is the default page.
        return when (categList[position].categoryEnum?.displayMode) {
            CategoryDisplayMode.MODE_CAROUSEL_NORMAL -> FragmentDishRecyclerAll.newInstance(categList[position])
            CategoryDisplayMode.MODE_CAROUSEL_GRID -> FragmentDishRecyclerCarouselGrid.newInstance(categList[position])
            else -> {
                FragmentDishRecycler.newInstance(categList[position])
            }
        }
    }

    override fun getItemPosition(`object`: Any): Int {
        return POSITION_NONE
    }
}
