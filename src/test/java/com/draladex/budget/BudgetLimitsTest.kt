package com.draladex.budget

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

/** Budget (B11): set a 300 spending limit from a category's details; the home's limit card opens the limits, with 300 as the limit. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BudgetLimitsTest {
    @Test
    fun setAndSeeTheLimit() {
        val d = budgetWithExpense()
        val vm = (d.activity as BudgetActivity).budgetViewModel
        d.openCategory("Groceries").tap("emptyLimitTitle").type("text", "300").tap("btn_next").tap("btn_next")
        // the budget, saved, comes back from the server with its limit
        d.until { vm.budgetLiveData.value?.budgetLimit == 300.0 }
        assertEquals(300.0, vm.budgetLiveData.value?.budgetLimit)
        d.back().tap("budgetLimitCard").until { d.texts().any { it.contains("$300.00") } }
        assertTrue(d.texts().toString(), d.texts().any { it.contains("$300.00") })
    }
}
