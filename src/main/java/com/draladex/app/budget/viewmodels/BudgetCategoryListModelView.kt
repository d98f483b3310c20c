package com.draladex.app.budget.viewmodels

import com.dranero.fiz.api.budget.BudgetCategoryBean
import com.dranero.fiz.api.common.MetaId

/**
 * Model view to help category limit updates
 */
data class BudgetCategoryListModelView(var id: MetaId,
                                       var budgetId: MetaId?,
                                       var category: BudgetCategoryBean,
                                       var limit: Double?)
