/*
 * Combines the current budget with the category list into one value, pairing each category with
 * that budget's limit, if it has one. The init block reads both sources' current values and
 * computes once. It then registers the sources, whose callbacks only store the new value and never
 * call compute themselves.
 */
package com.draladex.app.budget.viewmodels

import com.draladex.backend.cache.CacheResultLiveData
import com.draladex.backend.cache.impl2.cacheimpl.livedataimpl.CacheResultMediatorLiveDataImpl
import com.dranero.fiz.api.budget.BudgetBean
import com.dranero.fiz.api.budget.BudgetCategoryBean

class BudgetWithCategoryLiveData(
    budgetLiveData: BudgetViewModel.BudgetLiveData,
    categoryListLiveData:  CacheResultLiveData<List<BudgetCategoryBean>>
) : CacheResultMediatorLiveDataImpl<BudgetWithCategoryModelView>() {

    private var categoryList: List<BudgetCategoryBean> = arrayListOf()
    private var budget: BudgetBean?

    init {
        budget = budgetLiveData.value
        // A category source with no value yet is treated as an empty list, so compute still emits
        // a budget with no categories.
        categoryList = categoryListLiveData.value ?: arrayListOf()
        compute()
        addImmediateSource(budgetLiveData) { budget ->
            this.budget = budget
        }
        addImmediateSource(categoryListLiveData) { categoryList ->
            this.categoryList = categoryList
        }

        registerKeys()
    }
    override fun compute(){
        // When no budget is set, nothing is emitted and the previous value stays.
        this.budget?.let { budget ->
            val finalList = arrayListOf<BudgetCategoryListModelView>()
            this.categoryList.forEach { category->
                if(budget.budgetCategoryLimits!=null)
                {
                    // The limit is looked up by the category's metaId. A category without an entry
                    // gets null, just as when the budget has no limit map at all.
                    finalList.add(BudgetCategoryListModelView(category.metaId, budget.metaId, category, budget.budgetCategoryLimits?.get(category.metaId)))
                }
                else
                {
                    finalList.add(BudgetCategoryListModelView(category.metaId, budget.metaId, category, null))
                }

            }
            setOrPostValue(BudgetWithCategoryModelView(budget.metaId, finalList,budget))
        }
    }
}
