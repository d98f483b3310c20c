package com.draladex.budget

import com.draladex.R
import com.draladex.app.budget.BudgetActivity
import com.draladex.budget.BudgetSteps.budgetWithExpense
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Budget: mark a transaction paid from its details. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BudgetMarkPaidTest {
    @Test
    fun markATransactionPaid() {
        val d = budgetWithExpense().tap("Groceries")
        d.until { d.texts().contains("Card") }
        shadowOf(d.activity).clickMenuItem(R.id.action_mark_paid)
        val vm = (d.activity as BudgetActivity).budgetViewModel
        d.until { vm.budgetTransactionListLiveData.value?.singleOrNull()?.paidOccurence?.isNotEmpty() == true }
        assertEquals(setOf(0), vm.budgetTransactionListLiveData.value!!.single()!!.paidOccurence?.toSet())
    }
}
