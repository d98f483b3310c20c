package com.draladex.budget

import com.draladex.R
import com.draladex.app.budget.BudgetActivity
import com.draladex.budget.BudgetSteps.budgetWithExpense
import com.draladex.budget.BudgetSteps.wizardBudget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Budget: make a second budget from the menu, then switch back to the first one. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BudgetSwitchTest {
    @Test
    fun switchBetweenBudgets() {
        val d = budgetWithExpense()
        val vm = (d.activity as BudgetActivity).budgetViewModel
        shadowOf(d.activity).clickMenuItem(R.id.action_createbudget)
        d.wizardBudget("Trip")
        d.until { vm.budgetLiveData.value?.name == "Trip" && d.texts().any { it.trim() == "Trip" } && !d.texts().contains("-$42.00") }
        assertTrue(d.texts().toString(), d.texts().any { it.trim() == "Trip" } && !d.texts().contains("-$42.00"))
        shadowOf(d.activity).clickMenuItem(R.id.action_switchbudget)
        d.tap("Home").until { vm.budgetLiveData.value?.name == "Home" && d.texts().contains("-$42.00") }
        assertEquals("Home", vm.budgetLiveData.value?.name)
        assertTrue(d.texts().toString(), d.texts().any { it.trim() == "Home" } && d.texts().contains("-$42.00"))
    }
}
