package com.draladex.budget

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.draladex.R
import com.draladex.budget.BudgetSteps.budgetWithExpense
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** Budget: export the budget's transactions: the share sheet gets a CSV file, made by the server, with the expense. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class BudgetExportTest {
    @Test
    fun exportToCsv() {
        val d = budgetWithExpense()
        shadowOf(d.activity).clickMenuItem(R.id.action_exportbudget)
        val export = d.app.getString(R.string.budget_export_budget_button)
        // the button works once the expense is counted in the dates: it is tapped once it is enabled
        fun button() = d.nodes().firstOrNull { n -> n.config.getOrNull(SemanticsActions.OnClick) != null &&
            generateSequence(listOf(n)) { l -> l.flatMap { it.children }.ifEmpty { null } }.flatten()
                .any { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == export } == true } }
        d.until { d.texts().contains(export) && d.texts().contains(d.app.getString(R.string.budget_export_transactions_found, 1)) && button()?.config?.contains(SemanticsProperties.Disabled) == false }
        // the share sheet is caught as the app asks for it: the tap must not settle() past it
        button()!!.config[SemanticsActions.OnClick].action!!.invoke()
        // the share sheet is another app's screen: it is caught as it is asked for, before settle() would pass it over
        val app = d.app as Application
        val end = System.currentTimeMillis() + 90_000
        while (shadowOf(app).peekNextStartedActivity()?.action != Intent.ACTION_CHOOSER && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(50)
        }
        val chooser = shadowOf(app).peekNextStartedActivity()
        assertNotNull("no share sheet", chooser)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("text/csv", send.type)
        val csv = d.app.contentResolver.openInputStream(send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!)!!.bufferedReader().readText()
        assertTrue(csv, csv.lines().size == 3 && csv.contains("42.0"))
    }
}
