package com.draladex.budget

import com.draladex.R
import com.draladex.app.budget.BudgetActivity
import com.draladex.budget.BudgetSteps.budgetWithExpense
import com.draladex.budget.BudgetSteps.openCategory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Budget: set a 300 spending limit from a category's details; the home's limit card opens the limits, with 300 as the limit. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BudgetLimitsTest {
    @Test
    fun setAndSeeTheLimit() {
        val d = budgetWithExpense()
        val vm = (d.activity as BudgetActivity).budgetViewModel
        // the category's card invites a limit; the wizard's page says what it asks, and its field shows what to type
        d.openCategory("Groceries").tap("Set a spending limit").until { d.texts().contains("Spending limit") }.type("Amount", "300").tap("btn_next").tap("btn_next")
        // the budget, saved, comes back from the server with its limit
        d.until { vm.budgetLiveData.value?.budgetLimit == 300.0 }
        assertEquals(300.0, vm.budgetLiveData.value?.budgetLimit)
        d.back().tap("budgetLimitCard").until { d.texts().any { it.contains("$300.00") } }
        assertTrue(d.texts().toString(), d.texts().any { it.contains("$300.00") })
        // the amounts under the ring are named
        val labels = listOf(R.string.educational_message_budget_left_of_budget_title, R.string.educational_message_budget_safe_to_spend_title).map { d.app.getString(it) }
        assertTrue(d.texts().toString(), d.texts().containsAll(labels))
        // a 50 limit on Groceries (a tap on its amount puts the field there): its row shows, its texts apart
        d.tap("Edit").step("tap:326,211").type("editLimit", "50").tap("btn_next").until { d.texts().any { it.contains("$50.00") } }
        assertTrue(d.texts().toString(), d.texts().any { it.contains("$50.00") } && d.texts().contains("Groceries"))
    }
}
