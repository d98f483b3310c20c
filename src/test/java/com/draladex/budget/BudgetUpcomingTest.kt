package com.draladex.budget

import android.app.DatePickerDialog
import android.content.DialogInterface
import androidx.navigation.findNavController
import com.draladex.R
import com.draladex.app.budget.BudgetActivity
import com.draladex.budget.BudgetSteps.tapInDialog
import com.draladex.budget.BudgetSteps.wizardBudget
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** Budget: a monthly expense "Rent", from three days on, shows in the upcoming card, which lists its coming months, also once the server has answered. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BudgetUpcomingTest {
    @Test
    fun seeAnUpcomingMonthlyExpense() {
        val d = BudgetSteps.openBudget()
        d.tapInDialog("btnGetStarted").wizardBudget("Home")
        d.until { d.texts().contains("$0.00") }
        // a new expense "Rent", dated in three days, repeated each month, of 800 typed on the keypad
        d.tap("btnAdd").type("edtTitle", "Rent").tap("conDate")
        d.until { ShadowDialog.getLatestDialog() is DatePickerDialog && ShadowDialog.getLatestDialog().isShowing }
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }
        picker.updateDate(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH])
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val monthly = d.app.getString(R.string.custom_recurrence_selected_value_on_day, d.app.getString(R.string.custom_recurrence_each), d.app.resources.getQuantityString(R.plurals.custom_recurrence_months, 1, 1))
        d.tap("conRecurrency").tap(monthly)
        d.tap("conAmount").tapInDialog("btn8").tapInDialog("btn0").tapInDialog("btn0").tapInDialog("bottomButton")
        val vm = (d.activity as BudgetActivity).budgetViewModel
        d.until { vm.budgetTransactionListLiveData.value?.size == 1 }
        // past the server's answer, whose copy replaces the local one
        d.settle(12.0)
        val nav = d.activity.findNavController(R.id.budget_navhost)
        // the coming months' rows, each "Rent" of -$800.00
        fun months() = d.texts().count { it == "Rent" }
        d.tap("conUpcoming").until { nav.currentDestination?.id == R.id.upcomingTransactionFragment && months() >= 2 }
        assertEquals(R.id.upcomingTransactionFragment, nav.currentDestination?.id)
        assertTrue(d.texts().toString(), months() >= 2 && d.texts().contains("-$800.00"))
    }
}
