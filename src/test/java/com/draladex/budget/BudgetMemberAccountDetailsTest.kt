package com.draladex.budget

import com.draladex.AppDriver
import com.draladex.R
import com.draladex.budget.BudgetSteps.budgetWithExpense
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Budget: from the home's Members and Accounts pages (chips out of view in the row that scrolls sideways), a member's
 *  and a payment method's details open, stay and list the expense. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BudgetMemberAccountDetailsTest {
    @Test
    fun seeAMembersAndAPaymentMethodsTransactions() {
        val d = budgetWithExpense()
        seeDetails(d, R.string.budget_home_view_members, "Sam").back()
        seeDetails(d, R.string.budget_home_view_account, "Card")
    }

    private fun seeDetails(d: AppDriver, page: Int, row: String): AppDriver {
        d.tap(d.app.getString(page)).tap(row)
        val count = d.app.resources.getQuantityString(R.plurals.budget_filter_details_nb_transactions, 1, 1)
        fun shown() = d.texts().let { texts -> texts.any { it.startsWith(count) } && "-$42.00" in texts && row in texts }
        d.until { shown() }.settle(2.0)
        assertTrue(d.texts().toString(), shown())
        return d
    }
}
