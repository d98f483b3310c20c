/*
 * Callbacks that a category list needs: row clicks, the hidden-categories entry per transaction
 * type, and the category LiveData.
 */
package com.draladex.app.budget.fragments

import androidx.lifecycle.LiveData
import com.dranero.fiz.api.budget.BudgetCategoryBean
import com.dranero.fiz.api.budget.BudgetTransactionType

interface TransactionCategoriesManageActions {
    fun onItemClick(categ: BudgetCategoryBean)
    fun onHiddenClick(type: BudgetTransactionType)
    fun getCategoriesLiveData(): LiveData<List<BudgetCategoryBean>>
}
