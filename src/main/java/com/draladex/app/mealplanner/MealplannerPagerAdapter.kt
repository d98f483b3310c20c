package com.draladex.app.mealplanner

import android.util.SparseArray
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.fragment.app.FragmentTransaction
import com.draladex.app.event.extensions.setFirstDayOfWeekFromMealPlannerSettings
import com.draladex.util.DateTimeUtil
import com.dranero.fiz.api.settings.ISettingsPerFamily
import java.util.Calendar

/**
 * Pages are consecutive weeks: page n starts 7 * n days after firstDate, which lies about three
 * years back and on the configured first day of the week.
 */
class MealplannerPagerAdapter(
    val fm: FragmentManager,
    val isReadOnly: Boolean,
    var settingsPerFamily: ISettingsPerFamily
): FragmentPagerAdapter(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    var registeredFragments: SparseArray<Fragment> = SparseArray()

    lateinit var firstDate: Calendar
    init {
        firstDate = Calendar.getInstance()
        firstDate.set(Calendar.HOUR_OF_DAY, 0)
        firstDate.set(Calendar.MINUTE, 0)
        firstDate.set(Calendar.SECOND, 0)
        firstDate.set(Calendar.MILLISECOND, 0)
        firstDate.setFirstDayOfWeekFromMealPlannerSettings(settingsPerFamily)

        // start three years before today
        firstDate.add(Calendar.YEAR, -3)

        // The loop walks at most six days to reach the first day of the week. The direction
        // depends on today's weekday, not on firstDate's.
        val increment = if(Calendar.getInstance().get(Calendar.DAY_OF_WEEK) < firstDate.firstDayOfWeek) -1 else 1
        // move days in order to stick with day of week (beginning of the week)
        while(firstDate.get(Calendar.DAY_OF_WEEK) != firstDate.firstDayOfWeek) {
            firstDate.add(Calendar.DATE, increment)
        }
        // ensure date is up-do-date (necessary especially with Calendar toDate function)
        firstDate.time
    }

    override fun notifyDataSetChanged() {
        for (i in 0 until registeredFragments.size()) {
            val fragment = registeredFragments[registeredFragments.keyAt(i)] as MealPlannerFragment
            fragment.onResume()
        }
        super.notifyDataSetChanged()
    }

    /**
     * Example: position 156 starts 1092 days after firstDate, roughly three years on, so around
     * the current week.
     */
    fun getCalendarForPosition(position: Int): Calendar {
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(firstDate.timeInMillis)
        // not sure if the re-init is necessary
        calendar.set(Calendar.HOUR, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)

        // A fresh instance takes the locale's first day, so copy the adapter's to keep week fields
        // in line with firstDate.
        calendar.firstDayOfWeek = firstDate.firstDayOfWeek

        calendar.add(Calendar.DATE, 7*position)
        return calendar
    }

    override fun getItem(position: Int): Fragment {
        // the page always resolves its week from its own position
        return MealPlannerFragment.newInstance(position, isReadOnly, { _ -> getCalendarForPosition(position) })
    }

    override fun getCount(): Int {
        // 600 weeks is 4200 days, about 11.5 years. pageForDay scans the same bound, so change
        // both together.
        return 600
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        // Pages are kept by position so getRegisteredFragment and notifyDataSetChanged can reach
        // them. Every entry is cast to MealPlannerFragment.
        registeredFragments.put(position, fragment)
        return fragment
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        val fragmentTransaction: FragmentTransaction = fm.beginTransaction()
        // Removing the fragment drops it entirely rather than only detaching it.
        // commitNowAllowingStateLoss avoids the exception if state was already saved, and removes it
        // before a new adapter's page looks it up by its tag (a removal still pending left that page
        // with a fragment that then went: its onResume had no callbacks).
        fragmentTransaction.remove(registeredFragments[position])
        registeredFragments.remove(position)
        fragmentTransaction.commitNowAllowingStateLoss()
        super.destroyItem(container, position, `object`)
    }

    fun getRegisteredFragment(position: Int): MealPlannerFragment? {
        return registeredFragments[position] as MealPlannerFragment?
    }

    /**
     * This is a linear scan for the first page whose last day (start plus six days) is on or after
     * date. Dates before firstDate give 0, and so do dates past the last page.
     */
    fun pageForDay(date: Calendar): Int {
        for(i in 0 until 600) {
            val lastDay = Calendar.getInstance()
            lastDay.time = getCalendarForPosition(i).time
            lastDay[Calendar.HOUR] = 0
            lastDay[Calendar.MINUTE] = 0
            lastDay[Calendar.SECOND] = 0
            lastDay.add(Calendar.DAY_OF_MONTH, 6)
            // ensure date is up-do-date (necessary especially with Calendar toDate function)
            lastDay.time
            // test if date is the last day of this page or before it
            if(lastDay.after(date) || DateTimeUtil.isSameDay(lastDay.timeInMillis, date.timeInMillis, false)) {
                return i
            }
        }
        return 0
    }

}
