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

/** Budget: add a payment method from "manage payment methods"; it is listed and kept. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BudgetPaymentMethodsTest {
    @Test
    fun addAPaymentMethod() {
        val d = budgetWithExpense()
        val vm = (d.activity as BudgetActivity).budgetViewModel
        shadowOf(d.activity).clickMenuItem(R.id.actionManagePayment)
        d.tap("btnAddCategory").type("edtInput1", "Cash jar").tap("icCheck")
        d.until { d.texts().contains("Cash jar") && vm.paymentMethodListLiveData.value?.any { it.name == "Cash jar" && it.metaId?.objectId != null } == true }
        assertTrue(d.texts().toString(), d.texts().contains("Cash jar"))
        assertTrue(vm.paymentMethodListLiveData.value!!.any { it.name == "Cash jar" })
    }
}
