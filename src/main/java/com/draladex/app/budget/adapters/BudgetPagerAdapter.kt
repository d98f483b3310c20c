/*
 * Supplies the four ViewPager2 pages, each a BudgetPeriodFragment created for one DisplayType. The
 * page order is list, categories, members, accounts. Every page receives the same showSnackBar
 * callback passed in by the host.
 */
package com.draladex.app.budget.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.draladex.app.budget.fragments.BudgetPeriodFragment

class BudgetPagerAdapter(fragmentActivity: FragmentActivity, private val showSnackBar: (message: String, duration: Int, actionText: String?, callback: (() -> Unit)?) -> Unit) : FragmentStateAdapter(fragmentActivity) {
    override fun getItemCount(): Int = 4

    /**
     * Position 3, or any other value outside 0 to 2, builds the accounts page.
     */
    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> BudgetPeriodFragment.newInstance(BudgetPeriodFragment.DisplayType.LIST, showSnackBar)
            1 -> BudgetPeriodFragment.newInstance(BudgetPeriodFragment.DisplayType.CATEGORIES, showSnackBar)
            2 -> BudgetPeriodFragment.newInstance(BudgetPeriodFragment.DisplayType.MEMBERS, showSnackBar)
            else -> {
                BudgetPeriodFragment.newInstance(BudgetPeriodFragment.DisplayType.ACCOUNTS, showSnackBar)
            }
        }
    }
}
