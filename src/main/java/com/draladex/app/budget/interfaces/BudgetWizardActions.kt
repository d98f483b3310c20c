/*
 * Declares what a budget wizard screen offers on top of BudgetActivityActions: a mutable budget
 * input, page selection and visibility control, and optional family profile and calendar settings
 * lookups.
 */
package com.draladex.app.budget.interfaces

import com.draladex.app.budget.BudgetActivityActions
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.budget.BudgetInputBean
import com.dranero.fiz.api.settings.ISettingsPerFamily

interface BudgetWizardActions : BudgetActivityActions {
    var budgetInput: BudgetInputBean
    fun selectPage(position: Int)
    fun showHidePages(show: Boolean)
    fun showHideOnePage(position: Int, show: Boolean)
    val profileMap: Map<Long, IExtendedFamilyMember>?
    val calendarSettings: ISettingsPerFamily?
}
