/*
 * Supplies the two pages of a ViewPager2 category screen. Page 0 shows expense categories and page
 * 1 shows revenue categories.
 */
package com.draladex.app.budget.fragments

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.dranero.fiz.api.budget.BudgetTransactionType

class TransactionCategPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    
    override fun getItemCount(): Int {
        return 2
    }
    
    override fun createFragment(position: Int): Fragment {
        
        return when (position) {
            0 -> {
                TransactionCategoryByTypeFragment.newInstance(BudgetTransactionType.EXPENSE)
            }
            1 -> {
                TransactionCategoryByTypeFragment.newInstance(BudgetTransactionType.REVENUE)
            }
            else -> {
                // Positions outside 0 and 1 cannot occur with an item count of two. They fall back
                // to the expense page.
                TransactionCategoryByTypeFragment.newInstance(BudgetTransactionType.EXPENSE)
            }
        }
    }
}
