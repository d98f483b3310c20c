/*
 * Identity function over category lists: apply returns the very list it receives, unchanged and
 * uncopied.
 */
package com.draladex.app.budget.viewmodels

import com.dranero.fiz.api.budget.BudgetCategoryBean
import java.util.function.Function

class RefreshDataLambda : Function<List<BudgetCategoryBean>, List<BudgetCategoryBean>> {
    override fun apply(categories: List<BudgetCategoryBean>): List<BudgetCategoryBean> {
        return categories
    }
}
