package com.draladex.budget

import com.draladex.budget.BudgetSteps.budgetWithExpense
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Budget: open a transaction's details from the list. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BudgetTransactionTest {
    @Test
    fun openATransaction() {
        val d = budgetWithExpense().tap("Groceries")
        d.until { d.texts().contains("Card") }
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("Groceries", "Card", "You", "No recurrence.")))
    }
}
