package com.draladex.budget

import com.draladex.app.budget.BudgetActivity
import com.draladex.budget.BudgetSteps.budgetWithExpense
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Budget (B1, B2, B6): open it, create one with the wizard, add an expense on the keypad and see the totals. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BudgetJobsTest {
    @Test
    fun createBudgetAndAddExpenseShowsTheTotal() {
        val d = budgetWithExpense()
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("-$42.00", "Groceries"))) // the balance and the row
        // read back through the app: the budget and its transaction came back from the server
        val vm = (d.activity as BudgetActivity).budgetViewModel
        assertEquals("Home", vm.budgetLiveData.value?.name)
        assertEquals(42.0, Math.abs(vm.budgetTransactionListLiveData.value!!.single()!!.amount), 0.001)
    }
}
