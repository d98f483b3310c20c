/*
 * Remembers, for each budget, which KPI the budget screen shows, stored under one key per budget
 * in a private SharedPreferences file.
 */
package com.draladex.app.budget

import android.content.Context
import android.content.SharedPreferences

class BudgetLocalPref {
    companion object {
        enum class BudgetKPI {
            BALANCE,
            TOTAL_EXPENSES,
            TOTAL_REVENUES,
            TODAY_BALANCE
        }
        val PREF_ID = "BUDGET_KPIS_PREF"
        val PREF_PREFIX_BUDGET_KPI = "PREF_PREFIX_BUDGET_KPI"

        fun savePrefView(
            context: Context,
            budgetId: String,
            kpi: BudgetKPI
        ) {
            val sp: SharedPreferences =
                context.getSharedPreferences(PREF_ID, Context.MODE_PRIVATE)
            val editor = sp.edit ()
            // Slashes in the budget id become underscores in the key, e.g. "a/b" gives
            // "PREF_PREFIX_BUDGET_KPIa_b". apply() writes in the background.
            editor.putString(PREF_PREFIX_BUDGET_KPI + budgetId.replace("/","_"), kpi.name)
            editor.apply ()
        }

        fun loadPrefView(context: Context, budgetId: String): BudgetKPI {
            val sp: SharedPreferences =
                context.getSharedPreferences(PREF_ID, Context.MODE_PRIVATE)
            // A budget with no saved choice gets BALANCE.
            val fromSharedPref = sp.getString(PREF_PREFIX_BUDGET_KPI + budgetId.replace("/","_"), BudgetKPI.BALANCE.name)
            return BudgetKPI.values().first {
                it.name == fromSharedPref
            }
        }
    }
}
