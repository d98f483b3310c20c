package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.backend.cache.impl2.ICache
import com.draladex.backend.cache.impl2.ICacheEntryList
import com.draladex.backend.cache.impl2.ICacheKey
import com.dranero.fiz.api.budget.PaymentMethodBean
import com.dranero.fiz.api.common.MetaId
import java.io.Closeable
import java.util.Locale
import java.util.stream.Collectors

class BudgetPaymentMethodCreateOrUpdateOperation {
    companion object {
        @JvmStatic
        fun getBudgetPaymentMethodListKey(familyScope: String): ICacheKey {
            return CacheKey.newSingletonList(familyScope, CacheObjectType.PAYMENT_METHOD)
        }

        fun <N> getBudgetPaymentMethodListFromCache(writeBackCache: ICache<N>, familyScope: String): ICacheEntryList<PaymentMethodBean, List<PaymentMethodBean>>?
                where N : Runnable, N : Closeable {
            return writeBackCache.getListByKey(getBudgetPaymentMethodListKey(familyScope))
        }

        /**
         * The payment methods of the locale: same locale, or same two-letter language, or no locale.
         */
        fun filterList(allPaymentMethodResult: ICacheEntryList<PaymentMethodBean, List<PaymentMethodBean>>,
                locale: String): MutableList<PaymentMethodBean>? {
            val localeFinal = locale.lowercase(Locale.US).replace('_', '-')
            return allPaymentMethodResult.`val`
                ?.stream()
                ?.filter { pm: PaymentMethodBean? ->
                    var currentLocale: String? = pm?.locale
                    if (currentLocale != null) {
                        currentLocale = currentLocale.lowercase(Locale.US).replace('_', '-')
                        currentLocale == localeFinal || currentLocale.substring(0, 2) == localeFinal.substring(0, 2)
                    } else {
                        true
                    }
                }
                ?.collect(Collectors.toList())
        }

        /**
         * The default payment method of the family (the one of the locale first, else any default
         * one), or null when none is cached.
         */
        fun getDefaultBudgetCategory(allPaymentMethodResult: ICacheEntryList<PaymentMethodBean, List<PaymentMethodBean>>?,
                locale: String,
                familyScope: String): MetaId? {
            if (allPaymentMethodResult == null) {
                return null
            }
            val filteredList = filterList(allPaymentMethodResult, locale)
            if (filteredList != null) {
                for (pm in filteredList) {
                    if (pm.isDefault() == true) {
                        return pm.metaId
                    }
                }
            }
            for (pm in allPaymentMethodResult.`val` ?: emptyList()) {
                if (pm.isDefault() == true) {
                    return pm.metaId
                }
            }
            return null
        }
    }
}
