package com.draladex.budget

import com.draladex.R
import com.draladex.app.budget.BudgetActivity
import com.draladex.budget.BudgetSteps.budgetWithExpense
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Budget: in the budget's settings, change its currency to the euro, then rename it (saved on back); the amounts show in euros and the budget keeps its new name. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BudgetSettingsTest {
    @Test
    fun changeTheCurrency() {
        val d = budgetWithExpense()
        val vm = (d.activity as BudgetActivity).budgetViewModel
        shadowOf(d.activity).clickMenuItem(R.id.action_settings)
        d.tap("conCurrency").until { d.texts().any { it.endsWith(" - Euro") } }
        d.tap(d.texts().first { it.endsWith(" - Euro") })
        d.until { vm.budgetLiveData.value?.currencyCode == "EUR" }.back().until { d.texts().any { it.contains("€42.00") } }
        assertEquals("EUR", vm.budgetLiveData.value?.currencyCode)
        assertTrue(d.texts().toString(), d.texts().any { it.contains("€42.00") })
        shadowOf(d.activity).clickMenuItem(R.id.action_settings)
        // the settings fill in the budget's name as they open; it is typed over once shown
        d.until { d.activity.findViewById<android.widget.TextView>(R.id.edtTitle)?.text?.toString() == "Home" }.type("edtTitle", "Holidays").back().until { vm.budgetLiveData.value?.name == "Holidays" }
        assertEquals("Holidays", vm.budgetLiveData.value?.name)
        assertEquals("EUR", vm.budgetLiveData.value?.currencyCode)
    }
}
