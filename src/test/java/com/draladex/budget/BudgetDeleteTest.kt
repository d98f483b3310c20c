package com.draladex.budget

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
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
import org.robolectric.shadows.ShadowDialog

/** Budget: delete the budget from its menu. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BudgetDeleteTest {
    @Test
    fun deleteTheBudget() {
        val d = budgetWithExpense()
        val vm = (d.activity as BudgetActivity).budgetViewModel
        // the budget and its expense are saved on the server first (nothing left to send)
        d.until { vm.budgetLiveData.value?.metaId?.objectId?.let { it > 0 } == true && vm.budgetTransactionListLiveData.value?.all { it.metaId.objectId > 0 } == true }
        shadowOf(d.activity).clickMenuItem(R.id.action_delete)
        // the confirmation: its "delete" button (another dialog may still be on screen under it)
        val delete = d.app.getString(R.string.budget_settings_erase_data_delete)
        fun button() = ShadowDialog.getShownDialogs().filter { it.isShowing && it is AlertDialog }
            .map { (it as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE) }.lastOrNull { it != null && it.text.toString() == delete }
        d.until { button() != null }
        button()!!.performClick()
        val welcome = d.app.getString(R.string.budget_setup_introduction_title)
        d.until { vm.budgetListLiveData.value?.isEmpty() == true && d.texts().contains(welcome) }
        // no budget left: the welcome to a first budget is offered again
        assertTrue(vm.budgetListLiveData.value!!.isEmpty())
        assertTrue(d.texts().toString(), d.texts().contains(welcome))
    }
}
