package com.draladex.budget

import android.view.ViewGroup
import android.widget.TextView
import com.draladex.R
import com.draladex.app.budget.BudgetActivity
import com.draladex.budget.BudgetSteps.tapInDialog
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Budget: a weekly budget made with the wizard shows an expense added this week in its period. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BudgetWeeklyTest {
    @Test
    fun aWeeklyBudgetShowsThisWeeksExpense() {
        val d = BudgetSteps.openBudget()
        d.tapInDialog("btnGetStarted").type("text", "Week").tap("btn_next").tap("btnReccuring").tap("btn_next").tap("btnWeekly").tap("btn_next")
        d.until { (d.activity as BudgetActivity).budgetViewModel.budgetLiveData.value?.name == "Week" }.tap("btn_next")
        d.tap("btnAdd").tap("conAmount").tapInDialog("btn4").tapInDialog("btn2").tapInDialog("bottomButton")
        // the expense and the balance, in this week's period
        d.until { d.texts().count { it == "-$42.00" } >= 2 }
        assertTrue(d.texts().toString(), d.texts().count { it == "-$42.00" } >= 2)
    }
}

/** Budget: a biweekly budget made with the wizard's default start begins its first period today, so no earlier period is offered. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BudgetBiweeklyTest {
    @Test
    fun aBiweeklyBudgetStartsToday() {
        val d = BudgetSteps.openBudget()
        d.tapInDialog("btnGetStarted").type("text", "Fortnight").tap("btn_next").tap("btnReccuring").tap("btn_next").tap("btnBiWeekly").tap("btn_next")
        d.until { (d.activity as BudgetActivity).budgetViewModel.budgetLiveData.value?.name == "Fortnight" }.tap("btn_next")
        val period = d.activity.findViewById<TextView>(R.id.periodName)
        d.until { period.isShown && period.text.isNotEmpty() }
        // the arrow to the previous period, left of the period's name
        val previous = (period.parent as ViewGroup).getChildAt(0)
        assertFalse(period.text.toString(), previous.isShown)
    }
}
