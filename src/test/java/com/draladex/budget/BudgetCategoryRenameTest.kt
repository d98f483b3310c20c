package com.draladex.budget

import com.draladex.R
import com.draladex.app.budget.BudgetActivity
import com.draladex.budget.BudgetSteps.openBudget
import com.draladex.budget.BudgetSteps.tapInDialog
import com.draladex.budget.BudgetSteps.wizardBudget
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Budget: rename a category from "manage categories"; leaving its screen keeps the new name. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BudgetCategoryRenameTest {
    @Test
    fun renameACategory() {
        val d = openBudget()
        d.tapInDialog("btnGetStarted").wizardBudget("Home")
        val vm = (d.activity as BudgetActivity).budgetViewModel
        shadowOf(d.activity).clickMenuItem(R.id.actionManageCateg)
        d.tap("Groceries").type("categ", "Food").back()
        d.until { d.texts().contains("Food") && vm.budgetAllCategoryListLiveData.value?.any { it.name == "Food" } == true }
        assertTrue(d.texts().toString(), d.texts().contains("Food") && !d.texts().contains("Groceries"))
        assertTrue(vm.budgetAllCategoryListLiveData.value!!.any { it.name == "Food" })
    }
}
