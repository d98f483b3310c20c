package com.draladex.budget

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import androidx.navigation.findNavController
import com.draladex.AppDriver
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

/** Budget (B12): an expense dated in three days shows in the upcoming card, which lists it. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BudgetUpcomingTest {
    @Test
    fun seeAnUpcomingExpense() {
        val d = AppDriver().signIn()
        d.open(Intent(d.app, BudgetActivity::class.java))
        d.tapInDialog("btnGetStarted").wizardBudget("Home")
        d.until { d.texts().contains("$0.00") }
        // a new expense, dated in three days, of 42 typed on the keypad
        d.tap("btnAdd").tap("conDate")
        d.until { ShadowDialog.getLatestDialog() is DatePickerDialog && ShadowDialog.getLatestDialog().isShowing }
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }
        picker.updateDate(day[Calendar.YEAR], day[Calendar.MONTH], day[Calendar.DAY_OF_MONTH])
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        d.tap("conAmount").tapInDialog("btn4").tapInDialog("btn2").tapInDialog("bottomButton")
        val vm = (d.activity as BudgetActivity).budgetViewModel
        d.until { vm.budgetTransactionListLiveData.value?.size == 1 }
        val nav = d.activity.findNavController(R.id.budget_navhost)
        d.tap("conUpcoming").until { nav.currentDestination?.id == R.id.upcomingTransactionFragment && d.texts().contains("-$42.00") }
        assertEquals(R.id.upcomingTransactionFragment, nav.currentDestination?.id)
        assertTrue(d.texts().toString(), d.texts().contains("-$42.00"))
    }
}
