/*
 * Loads the budget, budget transaction, category, payment method and extended family lists for one
 * family scope, all through a single cache request. On the first call only, it switches to the
 * main thread and turns these results into the view model's LiveData: mediators are wired up, and
 * the categories and payment methods are filtered by the device language. It then adds a callback
 * to the request. That callback picks the budget to show and sets up its occurrence when the
 * choice changes. Only after all queries and the callback are attached is the request run with
 * doItInThisThread.
 */
package com.draladex.app.budget.viewmodels

import android.content.Intent

import androidx.lifecycle.map

import com.draladex.DralaDexApplication
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheResult
import com.draladex.backend.cache.CacheResultList
import com.draladex.backend.cache.CacheResultLiveData
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefs
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.IntentUtil
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.budget.BudgetBean
import com.dranero.fiz.api.budget.BudgetCategoryBean
import com.dranero.fiz.api.budget.PaymentMethodBean
import com.dranero.fiz.api.common.MetaId

import java.util.Calendar
import java.util.Locale

internal suspend fun BudgetViewModel.refreshDataBody(intent: Intent, cacheControl: CacheControl) {
    // familyId in intent OR selected family by user
    val familyScope: String = IntentUtil.getFamilyScope(intent)?:run { MultiFamilyManager.get().familyScope }

    // The same request object is passed to every data access call below and also receives the
    // callback, so all of them must be created before it is run at the end.
    val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())

    val dataAccess = DataAccessFactory.getDataAccess()

    Calendar.getInstance().add(Calendar.DATE, 7)

    // These CacheResultList objects are read again later: their current values are used inside the
    // request callback, not only as LiveData sources.
    val budgetList: CacheResultList<BudgetBean, List<BudgetBean>> = dataAccess.getBudgetList(request,cacheControl, familyScope)
    val budgetTransactionList = dataAccess.getBudgetTransactionList(request,cacheControl, familyScope)
    val budgetCategoryList: CacheResultList<BudgetCategoryBean, List<BudgetCategoryBean>> = dataAccess.getBudgetCategoryList(request,cacheControl,familyScope,null, null)
    val paymentMethodList: CacheResultList<PaymentMethodBean, List<PaymentMethodBean>> = dataAccess.getPaymentMethodList(request,cacheControl,familyScope, null)
    val familyBeanList: CacheResult<List<IExtendedFamily>> = dataAccess.getExtendedFamilyList(request, cacheControl)

    //# init livedatas
    // live data sources can only be wired on the main thread (MediatorLiveData.addSource)
    if(!liveDataInitialized) kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
        // The flag is set inside the main-thread block, so later refreshes skip it and the
        // LiveData fields are assigned only once.
        liveDataInitialized = true

        //initialise LiveDatas
        familyListLiveData = familyBeanList.asLiveData()
        budgetListLiveData = budgetList.asLiveData()

        budgetTransactionListLiveData = budgetTransactionList.asLiveData()
        budgetAllCategoryListLiveData = budgetCategoryList.asLiveData()
        allPaymentMethodListLiveData = paymentMethodList.asLiveData()

        // The mediators are initialised only after the source fields above are assigned, because
        // todayBalanceLiveData is handed budgetTransactionListLiveData and budgetLiveData
        // directly.
        transactionListLiveData.initMediator()
        budgetLiveData.initMediator()
        todayBalanceLiveData.initMediator(budgetTransactionListLiveData, budgetLiveData)

        // Example: with device language "fr" and categories A(fr), B(en), C(null) and D(""), the
        // result is A followed by C and D sorted by name. With no "fr" entries, it is B, C, D.
        // Categories in any other language, such as "de", are always dropped.
        budgetCategoryListLiveData = CacheResultLiveData.map(budgetAllCategoryListLiveData) { budgetCategoryList ->
            val default = Locale.getDefault().language

            // keep categories of the default language (else of "en"), then the ones without locale, sorted.
            val localCategoryList = budgetCategoryList.filter { category: BudgetCategoryBean -> category.locale == default }
                .ifEmpty { budgetCategoryList.filter { category: BudgetCategoryBean -> category.locale == "en" } }
            val categoryList = arrayListOf<BudgetCategoryBean>()
            categoryList.addAll(localCategoryList)
            categoryList.addAll(budgetCategoryList.filter { category: BudgetCategoryBean ->  category.locale.isNullOrEmpty() }.sortedBy { it.name })
            categoryList
        }

        paymentMethodListLiveData = allPaymentMethodListLiveData.map { paymentMethodList ->
            val default = Locale.getDefault().language

            // keep payment methods of the default language (else of "en"), then the ones without locale, sorted.
            val localPaymentMethodList = paymentMethodList.filter { pay: PaymentMethodBean -> pay.locale == default }.toMutableList()
            // ifEmpty is used here only for its side effect: when no entry matches the device
            // language, the mutable list is filled with the "en" entries instead.
            localPaymentMethodList.ifEmpty {
                // The list filtered based on default language is empty , maybe en is available ?
                localPaymentMethodList.addAll( paymentMethodList.filter { pay: PaymentMethodBean -> pay.locale == "en" })
            }

            val resultPaymentList = arrayListOf<PaymentMethodBean>()
            resultPaymentList.addAll(localPaymentMethodList)

            resultPaymentList.addAll(paymentMethodList.filter { pay: PaymentMethodBean ->  pay.locale.isNullOrEmpty() }.sortedBy { it.name })

            return@map resultPaymentList
        }
    }
    request.addCallback({ _ ->
        val currentBudgetExists  = AppPrefs.get(DralaDexApplication.getApplication()).containsCurrentBudget()
        val currentBudgetMetaId:MetaId? = if (currentBudgetExists){
            MetaId.parse(AppPrefs.get(DralaDexApplication.getApplication()).currentBudget,false)
        }else{
            null
        }
        val budgets = budgetList.current
        // The id from before this refresh is kept so that a real change of budget can be detected
        // below.
        val previousBudgetId = budgetId
        // the selected budget, else the one saved in prefs, else the first one
        val budget: BudgetBean? = if (!budgets.isNullOrEmpty()) {
            // Example: if the previously selected id is gone, for instance a deleted budget, but
            // the id saved in prefs matches budget B2, then B2 is chosen. If neither id matches,
            // the first budget in the list is used.
            budgets.find { it.metaId == budgetId }
                ?: budgets.find { it.metaId == currentBudgetMetaId }
                ?: budgets[0]
        } else {
            // A null or empty list clears budgetId to null, and initOccurrenceId is not called.
            null
        }
        budgetId = budget?.metaId

        // if not the same budget but budgetId initialized
        if (budget != null && budgetId != previousBudgetId)
        {
            // This runs on the first load (null to a chosen id) or when the selection moves to
            // another budget. A refresh that keeps the same budget leaves the occurrence as it is.
            initOccurrenceId(budget, budgetTransactionList.current)
        }
    }, {})

    request.doItInThisThread()
}
