package com.draladex.budget

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.draladex.AppDriver
import com.draladex.app.budget.BudgetActivity
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog

/** Steps the budget tests share (each test class runs in its own process, so each signs in afresh). */
object BudgetSteps {
    private fun all(v: View, out: MutableList<View> = mutableListOf()): List<View> {
        out += v; if (v is ViewGroup) for (i in 0 until v.childCount) all(v.getChildAt(i), out); return out
    }

    /** taps a view (by id name) of the dialogs or bottom sheets on screen, the top one first */
    fun AppDriver.tapInDialog(id: String): AppDriver {
        val resId = app.resources.getIdentifier(id, "id", app.packageName)
        ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().flatMap { all(it.window!!.decorView) }
            .first { it.id == resId && it.isShown }.performClick()
        return settle()
    }

    /** signs in; under a heavy load the first screen may not be drawn yet when AppDriver looks for "Login" */
    fun signIn(): AppDriver {
        val d = AppDriver()
        val email = "user${System.nanoTime()}@example.org"
        return try { d.signIn(email) } catch (e: IllegalStateException) {
            if (e.message?.startsWith("nothing to tap: Login on FirstUseActivity") != true) throw e
            d.settle(5.0).tap("Login").type("edtLogin", email).type("edtPassword", "secret12").tap("id/btnLogin").settle(3.0)
            if (d.activity.javaClass.simpleName == "AcceptTermsActivity") d.tap("btnAcceptTerms").settle(3.0) else d
        }
    }

    /** a new budget "Home" made with the wizard, then a 42 expense typed on the keypad */
    fun budgetWithExpense(): AppDriver {
        val d = signIn()
        d.open(Intent(d.app, BudgetActivity::class.java)).settle(2.0)
        d.tapInDialog("btnGetStarted").type("text", "Home").tap("btn_next").tap("btnOneTime").tap("btn_next").settle(2.0).tap("btn_next")
        assertTrue(d.texts().toString(), d.texts().any { it.trim() == "Home" } && d.texts().contains("$0.00"))
        d.tap("btnAdd").tap("conAmount").tapInDialog("btn4").tapInDialog("btn2").tapInDialog("bottomButton").settle(3.0)
        return d
    }

    /** opens the details of the transaction row showing that amount (the balance above it shows it first) */
    fun AppDriver.openRow(amount: String): AppDriver {
        val row = all(activity.window.decorView).filter { it is TextView && it.text.toString() == amount && it.isShown }[1]
        generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        return settle(2.0)
    }
}
