package com.draladex.budget

import com.draladex.app.budget.adapters.BudgetAdapter
import com.draladex.app.budget.fragments.BudgetPeriodFragment
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import android.view.View
import android.view.ViewGroup
import com.draladex.AppDriver
import com.draladex.app.budget.BudgetActivity
import com.draladex.premium.PremiumTestSupport
import org.junit.Assert.assertTrue
import com.draladex.all

/** Steps the budget tests share (each test class runs in its own process, so each signs in afresh). */
object BudgetSteps {

    /** taps a view (by id name) of the dialogs or bottom sheets on screen, the top one first */
    fun AppDriver.tapInDialog(id: String): AppDriver = tap(id)

    /** a paid member opens the budget from its home tile */
    fun openBudget(): AppDriver {
        val email = "budget${System.nanoTime()}@example.org"
        val d = AppDriver().signIn(email)
        PremiumTestSupport.setPaid(email)
        return PremiumTestSupport.openFromTile(d, "Launchpad tile budget", BudgetActivity::class.java)
    }

    /** a new budget "Home" made with the wizard, then a 42 expense typed on the keypad */
    fun budgetWithExpense(): AppDriver {
        val d = openBudget()
        d.tapInDialog("btnGetStarted").wizardBudget("Home")
        d.until { d.texts().contains("$0.00") }
        assertTrue(d.texts().toString(), d.texts().any { it.trim() == "Home" } && d.texts().contains("$0.00"))
        d.tap("btnAdd").tap("conAmount").tapInDialog("btn4").tapInDialog("btn2").tapInDialog("bottomButton")
        return d.until { d.texts().count { it == "-$42.00" } >= 2 }
    }

    /** the wizard from its title page: a one-time budget [name]; the "all set" page selects it once the server has made it, so it is left only then */
    fun AppDriver.wizardBudget(name: String): AppDriver {
        type("text", name).tap("btn_next").tap("btnOneTime").tap("btn_next")
        return until { (activity as BudgetActivity).budgetViewModel.budgetLiveData.value?.name == name }.tap("btn_next")
    }

    /** swipes the home pager to its Categories page, then taps the category's row there: its details open */
    fun AppDriver.openCategory(name: String): AppDriver {
        (all(activity.window.decorView).first { it is ViewPager2 } as ViewPager2).setCurrentItem(1, false)
        // the row of the Categories page (the pager keeps its other pages beside it)
        fun row(): View? = all(activity.window.decorView).firstOrNull { it is TextView && it.text.toString() == name && it.isShown &&
            generateSequence<View>(it) { v -> v.parent as? View }.any { v -> ((v as? androidx.recyclerview.widget.RecyclerView)?.adapter as? BudgetAdapter)?.displayType == BudgetPeriodFragment.DisplayType.CATEGORIES } }
        until { row() != null }
        generateSequence(row()!!) { it.parent as? View }.first { it.isClickable }.performClick()
        return settle()
    }
}
