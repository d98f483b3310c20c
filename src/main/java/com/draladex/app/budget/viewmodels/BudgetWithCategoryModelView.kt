/*
 * Holds a budget together with its id and its per-category limit rows.
 */
package com.draladex.app.budget.viewmodels

import com.dranero.fiz.api.budget.BudgetBean
import com.dranero.fiz.api.common.MetaId

data class BudgetWithCategoryModelView(var id: MetaId?, var categoryList:List<BudgetCategoryListModelView> ,  var budget: BudgetBean)
