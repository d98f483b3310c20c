package com.draladex.budget

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import com.draladex.R
import com.draladex.app.budget.BudgetActivity
import com.draladex.budget.BudgetSteps.budgetWithExpense
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

/** Budget: delete a transaction from its details. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BudgetTransactionDeleteTest {
    @Test
    fun deleteATransaction() {
        val d = budgetWithExpense().tap("Groceries")
        d.until { d.texts().contains("Card") }
        shadowOf(d.activity).clickMenuItem(R.id.action_delete)
        // the dialog's title reads as its button: press the button
        d.until { ShadowDialog.getShownDialogs().any { it.isShowing && it is AlertDialog } }
        (ShadowDialog.getShownDialogs().last { it.isShowing } as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // once deleted, the details close on their own: the list shows, without it
        val vm = (d.activity as BudgetActivity).budgetViewModel
        d.until { vm.budgetTransactionListLiveData.value?.isEmpty() == true && !d.texts().contains("Groceries") }
        assertTrue(vm.budgetTransactionListLiveData.value!!.isEmpty())
        assertFalse(d.texts().toString(), d.texts().contains("Groceries"))
    }
}
