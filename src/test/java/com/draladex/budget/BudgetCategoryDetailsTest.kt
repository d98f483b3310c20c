package com.draladex.budget

import com.draladex.R
import com.draladex.budget.BudgetSteps.budgetWithExpense
import com.draladex.budget.BudgetSteps.openCategory
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Budget: drill down into a category from the Categories page: its details list the category's expense. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BudgetCategoryDetailsTest {
    @Test
    fun seeACategorysTransactions() {
        val d = budgetWithExpense().openCategory("Groceries")
        val count = d.app.resources.getQuantityString(R.plurals.budget_filter_details_nb_transactions, 1, 1)
        d.until { d.texts().any { it.startsWith(count) } && d.texts().contains("-$42.00") }
        assertTrue(d.texts().toString(), d.texts().any { it.startsWith(count) } && d.texts().contains("-$42.00"))
        // the card under the total invites a limit
        assertTrue(d.texts().toString(), d.texts().contains(d.app.getString(R.string.budget_limit_empty_title)))
    }
}
