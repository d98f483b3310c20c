package com.draladex.budget

import com.draladex.R
import com.draladex.app.budget.BudgetActivity
import com.draladex.budget.BudgetSteps.tapInDialog
import com.draladex.budget.BudgetSteps.wizardBudget
import com.dranero.fiz.api.task.RecurrencyEnum
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Budget: an expense repeated every week, picked by its name in the repeat list, is saved repeating each week. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BudgetRepeatTest {
    @Test
    fun repeatAnExpenseEveryWeek() {
        val d = BudgetSteps.openBudget()
        d.tapInDialog("btnGetStarted").wizardBudget("Home")
        val weekly = d.app.getString(R.string.custom_recurrence_each) + " " + d.app.resources.getQuantityString(R.plurals.custom_recurrence_weeks, 1, 1)
        d.tap("btnAdd").tap("conRecurrency").tap(weekly)
        d.tap("conAmount").tapInDialog("btn4").tapInDialog("btn2").tapInDialog("bottomButton")
        val vm = (d.activity as BudgetActivity).budgetViewModel
        fun saved() = vm.budgetTransactionListLiveData.value?.singleOrNull()?.recurrencyDescriptor
        d.until { saved()?.recurrency == RecurrencyEnum.WEEKLY && saved()?.interval == 1 }
        assertTrue(saved().toString(), saved()?.recurrency == RecurrencyEnum.WEEKLY && saved()?.interval == 1)
    }
}
