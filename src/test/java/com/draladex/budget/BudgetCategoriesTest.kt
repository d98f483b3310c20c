package com.draladex.budget

import com.draladex.R
import com.draladex.app.budget.BudgetActivity
import com.draladex.budget.BudgetSteps.budgetWithExpense
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Budget: add an expense category from "manage categories"; it is listed and kept. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BudgetCategoriesTest {
    @Test
    fun addACategory() {
        val d = budgetWithExpense()
        val vm = (d.activity as BudgetActivity).budgetViewModel
        shadowOf(d.activity).clickMenuItem(R.id.actionManageCateg)
        d.tap("btnAddCategory").type("edtInput1", "Pets").tap("icCheck")
        d.until { d.texts().contains("Pets") && vm.budgetAllCategoryListLiveData.value?.any { it.name == "Pets" && it.metaId?.objectId != null } == true }
        assertTrue(d.texts().toString(), d.texts().contains("Pets"))
        assertTrue(vm.budgetAllCategoryListLiveData.value!!.any { it.name == "Pets" })
    }
}
