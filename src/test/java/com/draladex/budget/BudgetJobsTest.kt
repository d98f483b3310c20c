package com.draladex.budget

import com.draladex.app.budget.BudgetActivity
import com.draladex.budget.BudgetSteps.budgetWithExpense
import com.draladex.budget.BudgetSteps.tapInDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Budget: open it, create one with the wizard, add an expense then a revenue on the keypad and see the totals. */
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
        // a second save, a revenue of 1500 (the keypad's type switch): the header's balance follows at once, as the day's total does
        d.tap("btnAdd").tap("conAmount").tapInDialog("btnSwitchType").tapInDialog("btn1").tapInDialog("btn5").tapInDialog("btn0").tapInDialog("btn0").tapInDialog("bottomButton")
        d.until { d.texts().contains("$1,500.00") }.until(3.0) { d.texts().count { it == "$1,458.00" } >= 2 }
        assertEquals(d.texts().toString(), 2, d.texts().count { it == "$1,458.00" }) // the header and the day's total
    }
}
