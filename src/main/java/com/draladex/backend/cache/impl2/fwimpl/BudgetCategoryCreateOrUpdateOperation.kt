/*
 * Finds a family's cached budget category list and picks a default category id from it. The list
 * lives under one singleton-list key per family scope, which getBudgetCategoryListFromCache reads
 * from the write-back cache. getDefaultBudgetCategory takes that possibly null entry and first
 * searches the result of filterList, which narrows by transaction type and locale. It then
 * searches the whole list, and finally builds a fixed id owned by the family.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.ICache
import com.draladex.backend.cache.impl2.ICacheEntryList
import com.draladex.backend.cache.impl2.ICacheKey
import com.dranero.fiz.api.budget.BudgetCategoryBean
import com.dranero.fiz.api.budget.BudgetTransactionType
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import java.io.Closeable
import java.util.Locale
import java.util.stream.Collectors

class BudgetCategoryCreateOrUpdateOperation {
    companion object {
        @JvmStatic
        fun getBudgetCategoryListKey(familyScope: String): ICacheKey {
            // The key depends only on familyScope, so every caller using the same scope reads and
            // writes the same cached list.
            return CacheKey.newSingletonList(familyScope, CacheObjectType.BUDGET_CATEGORY)
        }

        /**
         * The result is nullable, and getDefaultBudgetCategory accepts that null directly.
         */
        fun <N> getBudgetCategoryListFromCache(writeBackCache: ICache<N>, familyScope: String): ICacheEntryList<BudgetCategoryBean, List<BudgetCategoryBean>>?
                where N : Runnable, N : Closeable {
            return writeBackCache.getListByKey(getBudgetCategoryListKey(familyScope))
        }

        fun filterList(allCategoryResult: ICacheEntryList<BudgetCategoryBean, List<BudgetCategoryBean>>,
                listType: BudgetTransactionType,
                locale: String): MutableList<BudgetCategoryBean>? {
            // normalize locale for comparison
            val localeFinal = locale.lowercase(Locale.US).replace('_', '-')
            // The safe calls return null when the entry holds no list; otherwise a new list is
            // collected. A category with null type and null locale always passes, so it counts as
            // matching any type and locale.
            return allCategoryResult.`val`
                ?.stream()
                ?.filter(label@{ cat: BudgetCategoryBean? ->
                              // filter on budgetTransactionType (skip if not null and different)
                              var budgetTransactionType = cat?.budgetTransactionType
                              // Example: with listType EXPENSE, categories typed EXPENSE or
                              // untyped are kept and every other type is dropped.
                              if (budgetTransactionType != null && budgetTransactionType !== listType) {
                                  return@label false
                              }
                              // filter by local
                              var currentLocale: String? = cat?.locale
                              if (currentLocale != null) {
                                  currentLocale = currentLocale.lowercase(Locale.US).replace('_', '-')
                                  // Example: a requested "fr_FR" becomes "fr-fr", and a category
                                  // with "FR-ca" becomes "fr-ca". The two differ, but their first
                                  // two characters "fr" agree, so it is kept, while "en-us" is
                                  // dropped.
                                  return@label currentLocale == localeFinal ||  // match current locale
                                          currentLocale.substring(0, 2) == localeFinal.substring(0, 2) // match any other local with same language
                              }
                              true
                          })
                ?.collect(Collectors.toList())
        }

        /**
         * Used to get the default category in family scope (get the one in cache if it already exists)
         */
        fun getDefaultBudgetCategory(allCategoryResult: ICacheEntryList<BudgetCategoryBean, List<BudgetCategoryBean>>?,
                listType: BudgetTransactionType,
                locale: String,
                familyScope: String): MetaId {
            // find default for locale
            val filteredList = if (allCategoryResult == null) null else filterList(allCategoryResult, listType, locale)
            // The filtered list is searched first so that a default matching the requested type
            // and locale wins over other defaults.
            if (filteredList != null) {
                for (cat in filteredList) {
                    // List elements are nullable, and the first default in list order is returned.
                    if (cat!!.isDefault) {
                        return cat.metaId
                    }
                }
            }
            // else find any default category
            for (cat in allCategoryResult?.`val`.orEmpty()) {
                // This pass ignores type and locale, so any default in the cached list is used,
                // again the first in list order.
                if (cat!!.isDefault) {
                    return cat.metaId
                }
            }
            // use predefined categories for expense or income
            val familyId = MetaId.parse(familyScope, false).ownerId
            // This is reached when nothing is cached or no category is marked default. The owner
            // id comes from parsing familyScope, EXPENSE gets fixed id 200, and every other type
            // gets 400.
            return if (listType === BudgetTransactionType.EXPENSE) {
                MetaId(MetaIdTypeEnum.budgetCategory, familyId, 200L)
            } else {
                MetaId(MetaIdTypeEnum.budgetCategory, familyId, 400L)
            }
        }
    }
}
