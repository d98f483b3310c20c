/*
 * Drives the budget screens: it holds which budget and which of its periods is shown, and turns
 * cached budgets, transactions, categories, payment methods and family members into display rows
 * and totals. BudgetLiveData resolves budgetId against the budget list. setBudgetId and
 * setOccurrenceId trigger TransactionListLiveData.compute, which expands transactions into
 * occurrences inside the displayed period and builds every row list and total. familyListLiveData
 * and budgetTransactionListLiveData must be assigned before initMediator or a budget change reads
 * them. Companion functions compute period bounds and occurrences without ViewModel state, and a
 * tombstone set tracks transactions whose deletion is pending.
 */
package com.draladex.app.budget.viewmodels

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.budget.BudgetActivity
import com.draladex.app.budget.BudgetLocalPref
import com.draladex.app.budget.BudgetLocalPref.Companion.BudgetKPI
import com.draladex.app.budget.fragments.BudgetPeriodFragment
// the extension markPastTansactionsAsPaid is shadowed by the member of the same name: call it under this alias
import com.draladex.app.budget.viewmodels.markPastTansactionsAsPaid as markPastTansactionsAsPaidInBackground
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheResultLiveData
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.cache.impl2.cacheimpl.livedataimpl.CacheResultMediatorLiveDataImpl
import com.draladex.backend.event.RecurrencyManager
import com.draladex.backend.preferences.AppPrefs
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.DateTimeUtil
import com.draladex.util.handler.HandlerUtil
import com.draladex.util.log.Log
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.budget.BudgetBean
import com.dranero.fiz.api.budget.BudgetCategoryBean
import com.dranero.fiz.api.budget.BudgetInputBean
import com.dranero.fiz.api.budget.BudgetPaidUsageEnum
import com.dranero.fiz.api.budget.BudgetTransactionBean
import com.dranero.fiz.api.budget.BudgetTransactionType
import com.dranero.fiz.api.budget.PaymentMethodBean
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.core.FizRuntimeException
import com.dranero.tools.recur.AIntervalRecurrent
import com.dranero.tools.recur.HasDateSimpleBean
import com.dranero.tools.recur.IHasDate
import com.dranero.tools.recur.RecurToolFactory
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Both inner mediators read budgetId and occurrenceId straight from this instance, so these two
 * fields are the current selection. Inside this class they change only through setBudgetId and
 * setOccurrenceId, which decide when to recompute.
 */
class BudgetViewModel : ViewModel() {
    // CATEGORIES
    lateinit var budgetCategoryListLiveData: CacheResultLiveData<List<BudgetCategoryBean>>
    /**
     * Feeds TransactionListLiveData.categoryMap, which supplies the names and emojis for category
     * rows and the fallback titles of transaction rows.
     */
    var budgetAllCategoryListLiveData = CacheResultLiveData<List<BudgetCategoryBean>>()
    // PAYMENT_METHODS
    lateinit var paymentMethodListLiveData: LiveData<List<PaymentMethodBean>>
    /**
     * Feeds TransactionListLiveData.paymentMethodMap, which names and decorates the ACCOUNTS rows.
     */
    var allPaymentMethodListLiveData = CacheResultLiveData<List<PaymentMethodBean>>()
    var liveDataInitialized = false
    /**
     * Source of the budget list for both mediators and for nextBudget. initMediator registers
     * whatever instance this var holds at that moment.
     */
    var budgetListLiveData = CacheResultLiveData<List<BudgetBean>>()
    /**
     * Supplies the family whose id matches the current family scope; TransactionListLiveData takes
     * member names from it for the MEMBERS rows and the paid-by notes.
     */
    lateinit var familyListLiveData: CacheResultLiveData<List<IExtendedFamily>>
    /**
     * Selected budget. It may be a client-side id that BudgetLiveData.compute later swaps for the
     * server id. Inside this class only setBudgetId writes it.
     */
    internal var budgetId: MetaId? = null
    /**
     * Index of the displayed period of a recurring budget, as counted by the recurrence iterator
     * from the budget start. computeBudgetInterval ignores it for a non-recurring budget.
     * prevInterval never takes it below 0, and nextInterval sets no upper limit.
     */
    private var occurrenceId = 0

    /**
     * Number of unpaid occurrences from the budget start up to now. It is recomputed at the end of
     * every TransactionListLiveData.compute.
     */
    private val _countUnpaidPastTransactions = MutableLiveData<Int>(0)
    var countUnpaidPastTransactions: LiveData<Int> = _countUnpaidPastTransactions
    /**
     * Raw transactions of all budgets. Every reader filters them by budget id before use, and the
     * elements must be non-null because those filters apply !!.
     */
    lateinit var budgetTransactionListLiveData: CacheResultLiveData<List<BudgetTransactionBean>>
    /**
     * Its value maps each BudgetPeriodFragment.DisplayType to the rows of that view. When no
     * budget can be shown it becomes an empty map, not null.
     */
    val transactionListLiveData // The ONE and SINGLE
            : TransactionListLiveData = TransactionListLiveData()
    // A livedata to deal with the budget list and budgetId
    val budgetLiveData // The ONE and SINGLE
            : BudgetLiveData = BudgetLiveData()
    val profileMapLiveData = MutableLiveData<Map<Long, IExtendedFamilyMember>>()
    /**
     * Start and end of the displayed period, republished on every transaction recompute. The end
     * is inclusive: for recurring budgets it is one millisecond before the next period starts.
     */
    val intervalLiveData = MutableLiveData<IHasDate>()
    /**
     * Holds the rows dated after today (isPast true), headers included. It is an empty list when
     * this budget is set to show its upcoming rows inside the main list.
     */
    val groupedUpCommingTransactions = MutableLiveData<List<TransactionListModelView>>()
    /**
     * Constant false, so every debug log guarded by it is skipped; set it to true to trace
     * mediator updates.
     */
    val debugMediatorLivedataSetMethod = false
    /**
     * Signed sum of all non-header rows of the period: revenues are positive and expenses
     * negative. In PAID mode only paid rows count.
     */
    private val _balanceLiveData = MutableLiveData<Double>(0.0)
    val balanceLiveData: LiveData<Double> = _balanceLiveData

    val todayBalanceLiveData: TodayBalanceLiveData = TodayBalanceLiveData() // The ONE and SINGLE

    /**
     * Revenue rows sum to a positive value here. expensesLiveData below receives the negative sum
     * of the expense rows, because rows store expenses as negative amounts.
     */
    private val _revenuesLiveData = MutableLiveData<Double>(0.0)
    val revenuesLiveData: LiveData<Double> = _revenuesLiveData

    val _expensesLiveData = MutableLiveData<Double>(0.0)
    val expensesLiveData: LiveData<Double> = _expensesLiveData
    /**
     * Tombstones compare on both keys as a data class. markTransactionDeletePending keeps at most
     * one tombstone per deleteRequestKey.
     */
    private val deletedTransactionTombstones = mutableSetOf<DeletedTransactionTombstone>()

    init {
        Log.d("new BudgetViewModel")
    }

    /**
     * On a real change it recomputes the budget, jumps to the period containing today and rebuilds
     * the rows. BudgetLiveData.compute can call back in here with a server or default id, so this
     * method may run nested. The inner call does the full work, and the outer call then repeats
     * the row computation with the final id.
     */
    private fun setBudgetId(budgetId: MetaId?) {
        val oldValue = this.budgetId
        this.budgetId = budgetId
        // Selecting the budget that is already selected does nothing, so its current period is
        // kept.
        if (budgetId != oldValue) {
            budgetLiveData.compute()
            val budgetBean = budgetLiveData.value
            // Reading this lateinit field before it is assigned throws, so it must be set before
            // the first budget change.
            val transactionList = budgetTransactionListLiveData.value
            // Until both the budget and the transactions are loaded the period stays as it was;
            // the row compute below still runs.
            if (budgetBean != null && transactionList != null) {
                // compute() may have replaced the budgetId, so read the current one
                val transactionOfBudget = transactionList.filter { tr ->
                    tr!!.budgetId == this.budgetId
                }
                // Resets the period to the one containing today. setOccurrenceId recomputes only
                // if the index differs, and the unconditional compute that follows covers the case
                // where it does not.
                initOccurrenceId(budgetBean, transactionOfBudget)
            }
            // Then compute
            transactionListLiveData.compute()
        }
    }

    /**
     * Recomputes the rows only when the index really changes, so moving to the period already
     * shown costs nothing.
     */
    private fun setOccurrenceId(occurrenceId: Int) {
        val oldValue = this.occurrenceId
        this.occurrenceId = occurrenceId
        if (occurrenceId != oldValue) {
            transactionListLiveData.compute()
        }
    }

    /**
     * Returns true when a new tombstone was stored. Returns false when a tombstone with the same
     * deleteRequestKey, the full metaId text, already exists.
     */
    fun markTransactionDeletePending(
        transactionMetaId: MetaId,
        transactionBean: BudgetTransactionBean?
    ): Boolean {
        val tombstone = DeletedTransactionTombstone.from(transactionMetaId, transactionBean)
        if (deletedTransactionTombstones.any { it.deleteRequestKey == tombstone.deleteRequestKey }) {
            return false
        }
        return deletedTransactionTombstones.add(tombstone)
    }

    /**
     * Builds a tombstone equal to the one marked for the same metaId, because both keys derive
     * only from it, so data-class equality in the set finds and removes it. An id that was never
     * marked leaves the set unchanged.
     */
    fun removeTransactionDeleteTombstone(
        transactionMetaId: MetaId,
        transactionBean: BudgetTransactionBean?
    ) {
        deletedTransactionTombstones.remove(
            DeletedTransactionTombstone.from(
                transactionMetaId,
                transactionBean
            )
        )
    }

    /**
     * A null bean is never treated as deleted. Otherwise the bean matches on the type, ownerId and
     * objectId of its metaId, not on the full metaId text.
     */
    fun isTransactionLocallyDeleted(transactionBean: BudgetTransactionBean?): Boolean {
        if (transactionBean == null) return false
        return deletedTransactionTombstones.any { it.matches(transactionBean) }
    }

    /**
     * Expands this budget's transactions over the span from the budget start to now, not just the
     * displayed period, and then applies the filter. It returns an empty list while the budget or
     * the transaction list is not loaded. It filters by the loaded bean's metaId rather than by
     * budgetId.
     */
    internal fun getAllPastTransactionsOccurences(filter: (BudgetTransactionOccurrence) -> Boolean = { true }): List<BudgetTransactionOccurrence> {
        val budgetBean = budgetLiveData.value
        if (budgetBean != null) {
            val transactionList = budgetTransactionListLiveData.value?.filter { tr ->
                tr!!.budgetId == budgetBean.metaId
            }
            if (transactionList != null) {
                // Uses the same start as computeBudgetInterval uses for a non-recurring budget:
                // today, or the earliest transaction day, as adjusted by the recurrence.
                val computeStartCalendarOfBudget =
                    computeStartCalendarOfBudget(budgetBean, transactionList)
                // Ends at the current instant, so one-off transactions dated after this moment are
                // left out; computeTransactionIntervalList treats this end as inclusive.
                val budgetInterval = HasDateSimpleBean(
                    computeStartCalendarOfBudget.time,
                    Date(),
                    false,
                )
                val result =
                    computeTransactionIntervalList(budgetInterval, transactionList)
                return result.filter { filter(it) }
            }
        }
        return emptyList()
    }


    /**
     * count all the unpaid past transaction occurrences for the current budget
     */
    private fun calculateAllUnPaidPastTransactionsOccurencesCount() {
        // Posted to the UI thread because compute may run on another thread and
        // MutableLiveData.value may only be set on the main thread. The LiveData values are read
        // when the posted block runs.
        HandlerUtil.runOnUiThread {
            _countUnpaidPastTransactions.value =
                getAllPastTransactionsOccurences { !it.isPaid }
                    .size
        }
    }

    /**
     * Runs the extension on Dispatchers.IO within viewModelScope, so the work is cancelled if the
     * ViewModel is cleared. Which thread calls callback depends on the extension.
     */
    fun markPastTansactionsAsPaid(paid: Boolean, callback: (Collection<MetaId>) -> Unit) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                markPastTansactionsAsPaidInBackground(paid, callback)
            }
        }
    }

    /**
     * Stores one boolean per budget, keyed by budgetId.toString(), in a private preferences file.
     * commit writes synchronously before returning.
     */
    fun setBudgetUpcompingDisplayed(context: Context, budgetId: MetaId, value: Boolean) {
        val prefs = context.getSharedPreferences("UpcompingDisplayed", Context.MODE_PRIVATE)
        val editor = prefs.edit()
        editor.putBoolean(budgetId.toString(), value)
        editor.commit()
    }

    /**
     * A budget with no stored value reads as false: its upcoming rows are kept out of the LIST
     * view and shown in groupedUpCommingTransactions.
     */
    fun getBudgetUpcompingDisplayed(context: Context, budgetId: MetaId): Boolean {
        val prefs = context.getSharedPreferences("UpcompingDisplayed", Context.MODE_PRIVATE)
        return prefs.getBoolean(budgetId.toString(), false)
    }

    /**
     * Mediator that resolves budgetId to a BudgetBean from the budget list, and that rewrites
     * budgetId when that id is missing from the list.
     */
    inner class BudgetLiveData : CacheResultMediatorLiveDataImpl<BudgetBean>() {
        /**
         * Latest list from budgetListLiveData. The source callback stores it and only compute
         * reads it.
         */
        private var budgetList: MutableList<BudgetBean> = ArrayList()
        /**
         * Becomes true the first time compute gets past the id lookup without redirecting, whether
         * or not a budget was found.
         */
        var loaded: Boolean = false

        /**
         * Call once, after budgetListLiveData is set. registerKeys runs last, after the source is
         * attached.
         */
        fun initMediator() {
            // Gives observers a non-null empty budget until compute supplies the real one.
            setOrPostValue(BudgetBean()) // Will be replaced in compute()
            addImmediateSource(budgetListLiveData) { newBudgetList: List<BudgetBean?> ->
                this.budgetList = newBudgetList as MutableList<BudgetBean>
            }
            registerKeys()
        }

        /**
         * Resolution order: the exact id in the list, then the server id that replaced a client
         * id, then the stored current budget, then the first budget. An empty BudgetBean is
         * published only when the list is empty. Both redirections go through setBudgetId and
         * return, leaving the publishing to the nested compute.
         */
        override fun compute() {
            // not while a write-back of the budgets runs (a selection calls in then too): the server id of a new budget
            // is known only at its end, which computes again
            if (writeBackJobOngoing) return
            if (debugMediatorLivedataSetMethod) {
                Log.d("compute val budgetId=" + budgetId + " budgetList=" + budgetList.size)
            }
            val emptyBudget = BudgetBean()
            var bb: BudgetBean?

            // budgetId can be local value that is replaced after a refresh data from server
            // so we get the key of the budget and not the budgetId instantly.
            //check in the budgetList if whe have the real budget (id client or informations from server)
            bb = budgetList.firstOrNull { it.metaId == budgetId }

            // Example: a budget created offline keeps its client id in budgetId. Once the server
            // list arrives, no bean has that id, so the cache maps the client id to the entry
            // whose current bean carries the server metaId.
            if (bb == null) { // Try to check if the budgetId was replaced by server
                val computedCacheKey = DataAccessFactory.getDataAccess()
                    .getServerKeyFromClientModifId<BudgetBean>(budgetId?.toString())
                val serverBudgetBean = computedCacheKey?.current as BudgetBean?

                // check in the budgetList if the server refresh is done, id can be replaced
                val serverBudgetId = serverBudgetBean?.metaId
                bb = budgetList.firstOrNull { it.metaId == serverBudgetId }
                if (bb != null) {
                    // setBudgetId stores the server id and calls compute again, which now finds
                    // the bean by its exact id and publishes it.
                    setBudgetId(serverBudgetId)
                    return
                }
            }

            loaded = true
            if (bb == null) {
                // The id matches nothing, so a budget is picked: the one stored as current in
                // AppPrefs if it is in the list, otherwise the first one. Example: a stored id
                // that is absent from [A, B] gives A.
                if (budgetList.isNotEmpty()) {
                    val defaultBudget =
                        if (AppPrefs.get(DralaDexApplication.getApplication()).containsCurrentBudget())
                            MetaId.parse(
                                AppPrefs.get(
                                    DralaDexApplication.getApplication(),
                                ).currentBudget,
                                false,
                            )
                        else
                            null
                    val newBudgetId =
                        budgetList.firstOrNull { input: BudgetBean -> input.metaId == defaultBudget }?.metaId
                                ?: budgetList[0].metaId
                    setBudgetId(newBudgetId)
                    return // setBudgetId call this method again, let's finish
                }
                // There are no budgets at all: an empty bean is published and budgetId is left
                // unchanged.
                setOrPostValue(emptyBudget)
            } else {
                setOrPostValue(bb)
            }
        }
    }

    /**
     * Mediator that produces all row lists of the displayed period. Its source callbacks only
     * cache the latest data in the fields below, and compute rebuilds everything from those
     * fields.
     */
    inner class TransactionListLiveData : CacheResultMediatorLiveDataImpl<HashMap<BudgetPeriodFragment.DisplayType, List<TransactionListModelView>>>() {
        private var budgetList: MutableList<BudgetBean> = ArrayList()
        private var transactionList: MutableList<BudgetTransactionBean> = ArrayList()
        /**
         * Lookup maps keyed by metaId. A missing entry shows as an empty title and emoji rather
         * than failing.
         */
        internal var categoryMap: Map<MetaId, BudgetCategoryBean> = HashMap()
        internal var paymentMethodMap: Map<MetaId, PaymentMethodBean> = HashMap()
        /**
         * Member map of the family in scope, keyed by account id. Rows for accounts absent from it
         * get an empty title and a null member.
         */
        internal var profileMap: Map<Long, IExtendedFamilyMember> = HashMap()

        init {
            Log.d("new TransactionListLiveData")
        }

        /**
         * familyListLiveData and budgetTransactionListLiveData must be assigned before this runs,
         * since both are registered as sources here. It starts with an empty map so observers
         * never see null.
         */
        fun initMediator() {
            setOrPostValue(HashMap())
            addImmediateSource(familyListLiveData) { familyList: List<IExtendedFamily> ->
                familyList.forEach {
                    // Only the family whose metaId text equals the current family scope is used.
                    // The loop stops at the first match, and when nothing matches profileMap keeps
                    // its previous value.
                    if (MultiFamilyManager.get().getFamilyScope() == it.metaId.toString()) {
                        profileMap = it.extendedFamilyMemberById
                        // profileMap is already set before this launch, and updateProfileMap runs
                        // later on Dispatchers.Main.
                        viewModelScope.launch(Dispatchers.Main, block = updateProfileMap(it))
                        return@addImmediateSource
                    }
                }
            }
            addImmediateSource(budgetListLiveData) { newBudgetList: List<BudgetBean?> ->
                if (debugMediatorLivedataSetMethod) {
                    Log.d("new val newBudgetList: " + newBudgetList.size)
                }
                this.budgetList = newBudgetList as MutableList<BudgetBean>
            }
            addImmediateSource(budgetTransactionListLiveData) { newTransactionList: List<BudgetTransactionBean?> ->
                if (debugMediatorLivedataSetMethod) {
                    Log.d("new val newTransactionList: " + newTransactionList.size)
                }
                this.transactionList = newTransactionList as MutableList<BudgetTransactionBean>
            }
            addImmediateSource(budgetAllCategoryListLiveData) { newCategoryList ->
                if (debugMediatorLivedataSetMethod) {
                    Log.d("new val newCategoryList: " + newCategoryList.size)
                }
                // associateBy keeps the last category when two categories share a metaId.
                this.categoryMap = newCategoryList.associateBy { it.metaId }
            }
            addImmediateSource(allPaymentMethodListLiveData) { newPMList ->
                if (debugMediatorLivedataSetMethod) {
                    Log.d("new val newPMList: " + newPMList.size)
                }
                this.paymentMethodMap = newPMList.associateBy { it.metaId }
            }
            registerKeys()
        }

        /**
         * Order of steps: resolve the budget, publish its period, expand the occurrences, build
         * the row lists, publish them, then update the totals and the unpaid count on the UI
         * thread.
         */
        override fun compute() {
            if (debugMediatorLivedataSetMethod) {
                Log.d(
                    "compute val occId" + occurrenceId + " budgetList=" + budgetList.size + " budgetId=" + budgetId + " transactionList=" + transactionList.size + " categoryList=" + categoryMap.size + " paymentMethodList=" + paymentMethodMap.size,
                )
            }
            val resultCompute = HashMap<BudgetPeriodFragment.DisplayType, List<TransactionListModelView>>()
            // When no budget is selected, or the selected one is not yet in the list, observers
            // get an empty map, and intervalLiveData and the totals keep their previous values.
            if (budgetId == null) { // no list, no setOrPost null
                setOrPostValue(resultCompute)
                return
            }
            val budgetBean = budgetList.firstOrNull { it.metaId == budgetId }
            if (budgetBean == null) { // no list
                setOrPostValue(resultCompute)
                return
            }
            // Now we have all we need ...
            val currentBudgetId = budgetBean.metaId // == budgetId (a var: no smart cast)
            val transactionOfBudget = transactionList.filter { tr ->
                tr!!.budgetId == currentBudgetId
            }
            // occurrenceId is read at this moment, so a compute triggered by setOccurrenceId sees
            // the new index.
            val budgetInterval = computeBudgetInterval(budgetBean, transactionOfBudget, occurrenceId)
            // setValue works only on the main thread, so on any other thread the interval is
            // posted and arrives later.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                intervalLiveData.setValue(budgetInterval)
            } else {
                intervalLiveData.postValue(budgetInterval)
            }

            if (debugMediatorLivedataSetMethod) {
                Log.d(
                    "compute partial budget=" + budgetBean + " transactionOfBudget=" + transactionOfBudget.size + " and transaction interval = " + budgetInterval,
                )
            }
            // Occurrences are expanded once here, and every row list and total below shares them.
            val transactionDisplayedForInterval =
                computeTransactionIntervalList(budgetInterval, transactionOfBudget)
            // ALL holds every row with its day headers, future rows included.
            val flatList = getTransactionsByDates(transactionDisplayedForInterval)
            resultCompute[BudgetPeriodFragment.DisplayType.ALL] = flatList
            // isPast is true for rows dated after today. Unless this budget is set to show its
            // upcoming rows, LIST therefore keeps only today's and earlier rows, headers included.
            resultCompute[BudgetPeriodFragment.DisplayType.LIST] = flatList.filter { getBudgetUpcompingDisplayed(DralaDexApplication.getApplication(), currentBudgetId) || !(it.isPast) }
            // groupedUpCommingTransactions receives the rows that were kept out of LIST, or
            // nothing when LIST already holds them.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                if (getBudgetUpcompingDisplayed(DralaDexApplication.getApplication(), currentBudgetId)) {
                    groupedUpCommingTransactions.setValue(ArrayList())
                } else {
                    groupedUpCommingTransactions.setValue(flatList.filter { it.isPast })
                }
            } else {
                if (getBudgetUpcompingDisplayed(DralaDexApplication.getApplication(), currentBudgetId)) {
                    groupedUpCommingTransactions.postValue(ArrayList())
                } else {
                    groupedUpCommingTransactions.postValue(flatList.filter { it.isPast })
                }
            }

            // Lets build the CATEGORIES List keeping order
            val flatListSortedByCategoriesOut =
                getTransactionsByCategories(transactionDisplayedForInterval, { transactionDisplayed ->
                    if (budgetBean.paidUsage != BudgetPaidUsageEnum.PAID) {
                        // Outside PAID mode every occurrence counts toward the group totals. In
                        // PAID mode only paid ones do, though an unpaid occurrence still makes its
                        // group row appear with a smaller or zero amount. The MEMBERS and ACCOUNTS
                        // lists below use the same filter.
                        true
                    } else {
                        transactionDisplayed.isPaid
                    }
                }, budgetBean)
            resultCompute[BudgetPeriodFragment.DisplayType.CATEGORIES] =
                flatListSortedByCategoriesOut

            // Lets build the MEMBERS List keeping order
            val flatListSortedByMembersOut = getTransactionsByMembers(
                transactionDisplayedForInterval,
                { transactionDisplayed ->
                    if (budgetBean.paidUsage != BudgetPaidUsageEnum.PAID) {
                        true
                    } else {
                        transactionDisplayed.isPaid
                    }
                }, budgetBean
            )
            resultCompute[BudgetPeriodFragment.DisplayType.MEMBERS] = flatListSortedByMembersOut

            // Lets build the ACCOUNTS List keeping order
            val flatListSortedByAccountsOut = getTransactionsByAccountType(
                transactionDisplayedForInterval,
                { transactionDisplayed ->
                    if (budgetBean.paidUsage != BudgetPaidUsageEnum.PAID) {
                        true
                    } else {
                        transactionDisplayed.isPaid
                    }
                }, budgetBean
            )
            resultCompute[BudgetPeriodFragment.DisplayType.ACCOUNTS] = flatListSortedByAccountsOut

            if (debugMediatorLivedataSetMethod) {
                Log.d(
                    "compute-END val result[LIST]=" + resultCompute[BudgetPeriodFragment.DisplayType.LIST]!!.size + " result[CATEGORIES]=" + resultCompute[BudgetPeriodFragment.DisplayType.CATEGORIES]!!.size + "result[MEMBERS]=" + resultCompute[BudgetPeriodFragment.DisplayType.MEMBERS]!!.size + " and budgetList=" + budgetList.size + " transactionList=" + transactionList.size + " categoryList=" + categoryMap.size + " paymentMethodList=" + paymentMethodMap.size,
                )
            }

            if (debugMediatorLivedataSetMethod) {
                Log.d(
                    "compute-setOrPostValue val result[LIST]=" + resultCompute[BudgetPeriodFragment.DisplayType.LIST]!!.size + " and budgetList=" + budgetList.size + " transactionList=" + transactionList.size + " categoryList=" + categoryMap.size + " paymentMethodList=" + paymentMethodMap.size,
                )
            }

            // The map is published before the totals, which are set later on the UI thread from
            // this same map.
            setOrPostValue(resultCompute)
            // Example: one revenue row of 100 and one expense row of 30, stored as -30, give a
            // balance of 70, revenues of 100 and expenses of -30. Headers count in none of the
            // three: the first filter drops them explicitly, and the other two need a transaction
            // type.
            HandlerUtil.runOnUiThread {
                _balanceLiveData.value =

                    resultCompute[BudgetPeriodFragment.DisplayType.ALL]
                        ?.filter {
                            !it.isHeader
                                    && (budgetBean.paidUsage != BudgetPaidUsageEnum.PAID || it.isPaid)
                        }
                        ?.fold(0.0, { acc, transaction -> acc + (transaction.amount ?: 0.0) })
                        ?: 0.0

                _revenuesLiveData.value =
                    resultCompute[BudgetPeriodFragment.DisplayType.ALL]
                        ?.filter {
                            it.transaction?.transaction?.budgetTransactionType == BudgetTransactionType.REVENUE
                                    && (budgetBean.paidUsage != BudgetPaidUsageEnum.PAID || it.isPaid)
                        }
                        ?.fold(0.0, { acc, transaction -> acc + (transaction.amount ?: 0.0) })
                        ?: 0.0

                _expensesLiveData.value =
                    resultCompute[BudgetPeriodFragment.DisplayType.ALL]
                        ?.filter {
                            it.transaction?.transaction?.budgetTransactionType == BudgetTransactionType.EXPENSE
                                    && (budgetBean.paidUsage != BudgetPaidUsageEnum.PAID || it.isPaid)

                        }
                        ?.fold(0.0, { acc, transaction -> acc + (transaction.amount ?: 0.0) })
                        ?: 0.0
            }
            // Runs after each row rebuild, so the unpaid count follows every change to the
            // transactions.
            calculateAllUnPaidPastTransactionsOccurencesCount()
        }

        /**
         * Builds an expense header with one row per member, then a revenue header with its member
         * rows; a section is left out when it has no occurrence. Expenses are folded as negatives,
         * so both the member total and the section total are negative and their ratio gives a
         * positive percentage.
         */
        private fun getTransactionsByMembers(
            transactionDisplayed: List<BudgetTransactionOccurrence>,
            filter: (BudgetTransactionOccurrence) -> Boolean,
            budgetBean: BudgetBean
        ): ArrayList<TransactionListModelView> {
            val flatListSortedByMembersOutTmp = ArrayList<TransactionListModelView>()
            val groupedMemberList = transactionDisplayed.groupBy { it.transaction.budgetTransactionType }

            // EXPENSES
            val orderedGroupedMemberListForExpense =
                groupedMemberList[BudgetTransactionType.EXPENSE]
                    ?.sortedBy { profileMap[it.transaction.relatedAccountId]?.firstName }

            // We group by payerId separated by bt type
            val groupedBudgetTransactionByMembersForExpense = orderedGroupedMemberListForExpense
                ?.groupBy { it.transaction.relatedAccountId }
            if (!groupedBudgetTransactionByMembersForExpense.isNullOrEmpty()) {
                val title = DralaDexApplication.getApplication()
                    .getString(R.string.budget_home_info_expense_member)
                flatListSortedByMembersOutTmp.add(
                    TransactionListModelView(
                        id = null,
                        title = title,
                        description = "",
                        emoji = "",
                        amount = null,
                        transaction = null,
                        occurrenceIdx = null,
                        isHeader = true,
                        isPast = false,
                        member = null,
                        type = null
                    )
                )
                // Example: member A spent 60 and member B spent 40, all counted. The total is
                // -100, A gets -60 and 60%, and B gets -40 and 40%.
                val totalExpensesAmount =
                    groupedMemberList[BudgetTransactionType.EXPENSE]
                        ?.filter {
                            filter(it)
                        }
                            ?.fold(0.0, { acc, b -> acc - b.transaction.amount }) ?: 0.0
                val listByMembers = groupedBudgetTransactionByMembersForExpense.entries.map { entry ->
                    val grandTotal =
                        entry.value.filter { transactionToSum ->
                            filter(transactionToSum)
                        }.fold(0.0) { acc, b -> acc - b.transaction.amount }
                    // A zero section total, such as all expenses being unpaid in PAID mode, gives
                    // 0% instead of dividing by zero.
                    val percentageOfTotalAmount = if (totalExpensesAmount == 0.0) {
                        0
                    } else {
                        (100 * grandTotal / totalExpensesAmount).roundToInt()
                    }
                    val secondaryInfos = if (budgetBean.paidUsage != BudgetPaidUsageEnum.PAID) {
                        // A nonzero total that rounds to 0%, for example 0.4 out of 200, shows the
                        // less-than-one-percent text instead of 0%.
                        if (percentageOfTotalAmount == 0 && grandTotal != 0.0) {
                            DralaDexApplication.getApplication().getString(
                                R.string.budget_home_info_percent_less_than_one_expenses,
                            )
                        } else {
                            DralaDexApplication.getApplication().getString(
                                R.string.budget_home_info_percent_of_expenses,
                                percentageOfTotalAmount,
                            )
                        }
                    } else {
                        if (percentageOfTotalAmount == 0 && grandTotal != 0.0) {
                            DralaDexApplication.getApplication().getString(
                                R.string.budget_home_info_percent_less_than_one_expenses_paid,
                            )
                        } else {
                            DralaDexApplication.getApplication().getString(
                                R.string.budget_home_info_percent_of_expenses_paid,
                                percentageOfTotalAmount,
                            )
                        }
                    }
                    // A member missing from profileMap yields a null id, an empty title and a null
                    // member.
                    TransactionListModelView(
                        id = profileMap[entry.key]?.metaId,
                        title = profileMap[entry.key]?.firstName ?: "",
                        description = secondaryInfos,
                        emoji = "",
                        amount = grandTotal,
                        transaction = null,
                        occurrenceIdx = null,
                        isHeader = false,
                        isPast = false,
                        member = profileMap[entry.key],
                        type = BudgetTransactionType.EXPENSE
                    )
                }
                // Ascending amounts put the largest spender, the most negative amount, first.
                // sortedBy is stable, so equal amounts keep the first-name order set before
                // grouping.
                val sortedListByMembers = listByMembers.sortedBy { it.amount }
                flatListSortedByMembersOutTmp.addAll(sortedListByMembers)
            }

            // REVENUES
            val orderedGroupedMemberListForRevenue = groupedMemberList[BudgetTransactionType.REVENUE]
                ?.sortedBy { profileMap[it.transaction.relatedAccountId]?.firstName }

            // We group by payerId
            val groupedBudgetTransactionByMembersForRevenue = orderedGroupedMemberListForRevenue
                ?.groupBy { it.transaction.relatedAccountId }
            if (!groupedBudgetTransactionByMembersForRevenue.isNullOrEmpty()) {
                val title = DralaDexApplication.getApplication()
                    .getString(R.string.budget_home_info_revenue_member)
                flatListSortedByMembersOutTmp.add(
                    TransactionListModelView(
                        id = null,
                        title = title,
                        description = "",
                        emoji = "",
                        amount = null,
                        transaction = null,
                        occurrenceIdx = null,
                        isHeader = true,
                        isPast = false,
                        member = null,
                        type = null
                    )
                )
                // Revenues are folded as positives, so their totals and percentages are positive
                // as well.
                val totalRevenuesAmount =
                    groupedMemberList[BudgetTransactionType.REVENUE]
                        ?.filter {
                            filter(it)
                        }
                            ?.fold(0.0, { acc, b -> acc + b.transaction.amount }) ?: 0.0
                val listByMembers = groupedBudgetTransactionByMembersForRevenue.entries.map { entry ->
                    val grandTotal =
                        entry.value.filter { transactionToSum ->
                            filter(transactionToSum)
                        }.fold(0.0) { acc, b -> acc + b.transaction.amount }
                    val percentageOfTotalAmount = if (totalRevenuesAmount == 0.0) {
                        0
                    } else {
                        (100 * grandTotal / totalRevenuesAmount).roundToInt()
                    }
                    val secondaryInfos = if (budgetBean.paidUsage != BudgetPaidUsageEnum.PAID) {
                        if (percentageOfTotalAmount == 0 && grandTotal != 0.0) {
                            DralaDexApplication.getApplication().getString(
                                R.string.budget_home_info_percent_less_than_one_revenues,
                            )
                        } else {
                            DralaDexApplication.getApplication().getString(
                                R.string.budget_home_info_percent_of_revenues,
                                percentageOfTotalAmount,
                            )
                        }
                    } else {
                        if (percentageOfTotalAmount == 0 && grandTotal != 0.0) {
                            DralaDexApplication.getApplication().getString(
                                R.string.budget_home_info_percent_less_than_one_revenues_paid,
                            )
                        } else {
                            DralaDexApplication.getApplication().getString(
                                R.string.budget_home_info_percent_of_revenues_paid,
                                percentageOfTotalAmount,
                            )
                        }
                    }
                    TransactionListModelView(
                        id = profileMap[entry.key]?.metaId,
                        title = profileMap[entry.key]?.firstName ?: "",
                        description = secondaryInfos,
                        emoji = "",
                        amount = grandTotal,
                        transaction = null,
                        occurrenceIdx = null,
                        isHeader = false,
                        isPast = false,
                        member = profileMap[entry.key],
                        type = BudgetTransactionType.REVENUE
                    )
                }
                // Descending order puts the largest earner first, mirroring the expense order.
                val sortedListByMembers = listByMembers.sortedByDescending { it.amount }
                flatListSortedByMembersOutTmp.addAll(sortedListByMembers)
            }

            return flatListSortedByMembersOutTmp
        }

        /**
         * Uses the same section layout as the member rows, grouped by budgetCategoryId. Totals and
         * percentages use positive sums here, while the row amount of an expense category is
         * folded negative. Occurrences without a category count in the section total but produce
         * no row, because mapNotNull drops them.
         */
        private fun getTransactionsByCategories(
            transactionDisplayed: List<BudgetTransactionOccurrence>,
            filter: (BudgetTransactionOccurrence) -> Boolean,
            budgetBean: BudgetBean
        ): ArrayList<TransactionListModelView> {
            val groupedCategoriesList =
                transactionDisplayed.groupBy { occurence -> occurence.transaction.budgetTransactionType }
            val flatListSortedByCategoriesOutTmp = ArrayList<TransactionListModelView>()

            // EXPENSES
            val totalExpensesAmount =
                groupedCategoriesList[BudgetTransactionType.EXPENSE]
                    ?.filter {
                        filter(it)
                    }
                        ?.fold(0.0, { acc, b -> acc + b.transaction.amount }) ?: 0.0

            // Sorting by category name before grouping fixes the order of the groups; the final
            // order below is by amount.
            val orderedGroupedCategoriesListForExpense =
                groupedCategoriesList[BudgetTransactionType.EXPENSE]
                    ?.sortedBy { categoryMap[it.transaction.budgetCategoryId]?.name }
            val groupedBudgetTransactionListByCategoriesForExpense =
                orderedGroupedCategoriesListForExpense
                    ?.groupBy { it.transaction.budgetCategoryId }
            if (!groupedBudgetTransactionListByCategoriesForExpense.isNullOrEmpty()) {
                val title = DralaDexApplication.getApplication()
                    .getString(R.string.budget_home_info_expense_category)
                flatListSortedByCategoriesOutTmp.add(
                    TransactionListModelView(
                        id = null,
                        title = title,
                        description = "",
                        emoji = "",
                        amount = null,
                        transaction = null,
                        occurrenceIdx = null,
                        isHeader = true,
                        isPast = false,
                        member = null,
                        type = null,
                    ),
                )
            }

            val sortedListByCategory =
                groupedBudgetTransactionListByCategoriesForExpense?.entries?.mapNotNull { entry ->
                    val grandTotal =
                        entry.value.filter { transactionToSum -> filter(transactionToSum) }
                            .fold(0.0) { acc, b -> acc + b.transaction.amount }
                    // Example: Rent 70 and Food 30 give a total of 100. Rent shows -70 and 70%,
                    // Food shows -30 and 30%, and ascending order lists Rent first.
                    val percentageOfTotalAmount = if (totalExpensesAmount == 0.0) {
                        0
                    } else {
                        (grandTotal * 100 / totalExpensesAmount).roundToInt()
                    }
                    val secondaryInfos = if (budgetBean.paidUsage != BudgetPaidUsageEnum.PAID) {
                        if (percentageOfTotalAmount == 0 && grandTotal != 0.0) {
                            DralaDexApplication.getApplication().getString(
                                R.string.budget_home_info_percent_less_than_one_expenses,
                            )
                        } else {
                            DralaDexApplication.getApplication().getString(
                                R.string.budget_home_info_percent_of_expenses,
                                percentageOfTotalAmount,
                            )
                        }
                    } else {
                        if (percentageOfTotalAmount == 0 && grandTotal != 0.0) {
                            DralaDexApplication.getApplication().getString(
                                R.string.budget_home_info_percent_less_than_one_expenses_paid,
                            )
                        } else {
                            DralaDexApplication.getApplication().getString(
                                R.string.budget_home_info_percent_of_expenses_paid,
                                percentageOfTotalAmount,
                            )
                        }
                    }
                    // The amount is summed again with the same filter but negated for expenses, so
                    // it equals -grandTotal.
                    entry.key?.let { metaid ->
                        TransactionListModelView(
                            id = metaid,
                            title = categoryMap[metaid]?.name ?: "",
                            description = secondaryInfos,
                            emoji = categoryMap[metaid]?.emoji ?: "",
                            amount = entry.value
                                .filter { transactionToSum -> filter(transactionToSum) }
                                .fold(0.0) { acc, b -> acc - b.transaction.amount },
                            transaction = null,
                            occurrenceIdx = null,
                            isHeader = false,
                            isPast = false,
                            member = null,
                            type = BudgetTransactionType.EXPENSE,
                        )
                    }
                }
            // When there are no expense groups the section is null and nothing is added.
            flatListSortedByCategoriesOutTmp.addAll(
                sortedListByCategory?.sortedBy { it.amount } ?: emptyList(),
            )

            // REVENUES
            val totalRevenuesAmount =
                groupedCategoriesList[BudgetTransactionType.REVENUE]
                    ?.filter {
                        filter(it)
                    }
                        ?.fold(0.0) { acc, b -> acc + b.transaction.amount } ?: 0.0

            val orderedGroupedCategoriesListForRevenue =
                groupedCategoriesList[BudgetTransactionType.REVENUE]
                    ?.sortedBy { categoryMap[it.transaction.budgetCategoryId]?.name }
            val groupedBudgetTransactionListByCategoriesForRevenue =
                orderedGroupedCategoriesListForRevenue
                    ?.groupBy { it.transaction.budgetCategoryId }
            if (!groupedBudgetTransactionListByCategoriesForRevenue.isNullOrEmpty()) {
                val title = DralaDexApplication.getApplication()
                    .getString(R.string.budget_home_info_revenue_category)
                flatListSortedByCategoriesOutTmp.add(
                    TransactionListModelView(
                        id = null,
                        title = title,
                        description = "",
                        emoji = "",
                        amount = null,
                        transaction = null,
                        occurrenceIdx = null,
                        isHeader = true,
                        isPast = false,
                        member = null,
                        type = null,
                    ),
                )
            }

            val sortedListByCategoryRevenues =
                groupedBudgetTransactionListByCategoriesForRevenue?.entries?.mapNotNull { entry ->
                    val grandTotal =
                        entry.value.filter { transactionToSum -> filter(transactionToSum) }
                            .fold(0.0) { acc, b -> acc + b.transaction.amount }
                    val percentageOfTotalAmount = if (totalRevenuesAmount == 0.0) {
                        0
                    } else {
                        (grandTotal * 100 / totalRevenuesAmount).roundToInt()
                    }
                    val secondaryInfos = if (budgetBean.paidUsage != BudgetPaidUsageEnum.PAID) {
                        if (percentageOfTotalAmount == 0 && grandTotal != 0.0) {
                            DralaDexApplication.getApplication().getString(
                                R.string.budget_home_info_percent_less_than_one_revenues,
                            )
                        } else {
                            DralaDexApplication.getApplication().getString(
                                R.string.budget_home_info_percent_of_revenues,
                                percentageOfTotalAmount,
                            )
                        }
                    } else {
                        if (percentageOfTotalAmount == 0 && grandTotal != 0.0) {
                            DralaDexApplication.getApplication().getString(
                                R.string.budget_home_info_percent_less_than_one_revenues_paid,
                            )
                        } else {
                            DralaDexApplication.getApplication().getString(
                                R.string.budget_home_info_percent_of_revenues_paid,
                                percentageOfTotalAmount,
                            )
                        }
                    }
                    // Revenue rows keep the positive sum, which equals grandTotal.
                    entry.key?.let { metaid ->
                        TransactionListModelView(
                            id = metaid,
                            title = categoryMap[metaid]?.name ?: "",
                            description = secondaryInfos,
                            emoji = categoryMap[metaid]?.emoji ?: "",
                            amount = entry.value
                                .filter { transactionToSum -> filter(transactionToSum) }
                                .fold(0.0) { acc, b -> acc + b.transaction.amount },
                            transaction = null,
                            occurrenceIdx = null,
                            isHeader = false,
                            isPast = false,
                            member = null,
                            type = BudgetTransactionType.REVENUE,
                        )
                    }
                }
            // Lists the largest revenue category first.
            flatListSortedByCategoriesOutTmp.addAll(
                sortedListByCategoryRevenues?.sortedByDescending { it.amount } ?: emptyList(),
            )

            return flatListSortedByCategoriesOutTmp
        }

        /**
         * Uses the same layout and sign rules as the category rows, grouped by paymentMethodId and
         * named from paymentMethodMap. Occurrences without a payment method count in the totals
         * but get no row.
         */
        private fun getTransactionsByAccountType(
            transactionDisplayed: List<BudgetTransactionOccurrence>,
            filter: (BudgetTransactionOccurrence) -> Boolean,
            budgetBean: BudgetBean
        ): ArrayList<TransactionListModelView> {
            val groupedAccountsList =
                transactionDisplayed.groupBy { occurence -> occurence.transaction.budgetTransactionType }
            val flatListSortedByAccountsOutTmp = ArrayList<TransactionListModelView>()

            // EXPENSES
            val totalExpensesAmount =
                groupedAccountsList[BudgetTransactionType.EXPENSE]
                    ?.filter {
                        filter(it)
                    }
                        ?.fold(0.0) { acc, b -> acc + b.transaction.amount } ?: 0.0

            // Ordered by payment method name before grouping; ids missing from paymentMethodMap
            // sort with a null name, which comes first.
            val orderedGroupedAccountListForExpense =
                groupedAccountsList[BudgetTransactionType.EXPENSE]
                    ?.sortedBy { paymentMethodMap[it.transaction.paymentMethodId]?.name }
            val groupedBudgetTransactionListByAccountsForExpense =
                orderedGroupedAccountListForExpense
                    ?.groupBy { it.transaction.paymentMethodId }
            if (!groupedBudgetTransactionListByAccountsForExpense.isNullOrEmpty()) {
                val title = DralaDexApplication.getApplication()
                    .getString(R.string.budget_home_info_expense_account)
                flatListSortedByAccountsOutTmp.add(
                    TransactionListModelView(
                        id = null,
                        title = title,
                        description = "",
                        emoji = "",
                        amount = null,
                        transaction = null,
                        occurrenceIdx = null,
                        isHeader = true,
                        isPast = false,
                        member = null,
                        type = null,
                    ),
                )
            }

            val sortedListByAccount =
                groupedBudgetTransactionListByAccountsForExpense?.entries?.mapNotNull { entry ->
                    val grandTotal =
                        entry.value.filter { transactionToSum -> filter(transactionToSum) }
                            .fold(0.0) { acc, b -> acc + b.transaction.amount }
                    val percentageOfTotalAmount = if (totalExpensesAmount == 0.0) {
                        0
                    } else {
                        (grandTotal * 100 / totalExpensesAmount).roundToInt()
                    }
                    val secondaryInfos = if (budgetBean.paidUsage != BudgetPaidUsageEnum.PAID) {
                        if (percentageOfTotalAmount == 0 && grandTotal != 0.0) {
                            DralaDexApplication.getApplication().getString(
                                R.string.budget_home_info_percent_less_than_one_expenses,
                            )
                        } else {
                            DralaDexApplication.getApplication().getString(
                                R.string.budget_home_info_percent_of_expenses,
                                percentageOfTotalAmount,
                            )
                        }
                    } else {
                        if (percentageOfTotalAmount == 0 && grandTotal != 0.0) {
                            DralaDexApplication.getApplication().getString(
                                R.string.budget_home_info_percent_less_than_one_expenses_paid,
                            )
                        } else {
                            DralaDexApplication.getApplication().getString(
                                R.string.budget_home_info_percent_of_expenses_paid,
                                percentageOfTotalAmount,
                            )
                        }
                    }
                    // Negated sum: an account with 45 of expenses shows -45.
                    entry.key?.let { metaid ->
                        TransactionListModelView(
                            id = metaid,
                            title = paymentMethodMap[metaid]?.name ?: "",
                            description = secondaryInfos,
                            emoji = paymentMethodMap[metaid]?.emoji ?: "",
                            amount = entry.value
                                .filter { transactionToSum -> filter(transactionToSum) }
                                .fold(0.0) { acc, b -> acc - b.transaction.amount },
                            transaction = null,
                            occurrenceIdx = null,
                            isHeader = false,
                            isPast = false,
                            member = null,
                            type = BudgetTransactionType.EXPENSE,
                        )
                    }
                }
            flatListSortedByAccountsOutTmp.addAll(
                sortedListByAccount?.sortedBy { it.amount } ?: emptyList(),
            )

            // REVENUES
            val totalRevenuesAmount =
                groupedAccountsList[BudgetTransactionType.REVENUE]
                    ?.filter {
                        filter(it)
                    }
                        ?.fold(0.0) { acc, b -> acc + b.transaction.amount } ?: 0.0

            val orderedGroupedAccountListForRevenue =
                groupedAccountsList[BudgetTransactionType.REVENUE]
                    ?.sortedBy { paymentMethodMap[it.transaction.paymentMethodId]?.name }
            val groupedBudgetTransactionListByAccountsForRevenue =
                orderedGroupedAccountListForRevenue
                    ?.groupBy { it.transaction.paymentMethodId }
            if (!groupedBudgetTransactionListByAccountsForRevenue.isNullOrEmpty()) {
                val title = DralaDexApplication.getApplication()
                    .getString(R.string.budget_home_info_revenue_account)
                flatListSortedByAccountsOutTmp.add(
                    TransactionListModelView(
                        id = null,
                        title = title,
                        description = "",
                        emoji = "",
                        amount = null,
                        transaction = null,
                        occurrenceIdx = null,
                        isHeader = true,
                        isPast = false,
                        member = null,
                        type = null,
                    ),
                )
            }

            val sortedListByAccountRevenues =
                groupedBudgetTransactionListByAccountsForRevenue?.entries?.mapNotNull { entry ->
                    val grandTotal =
                        entry.value.filter { transactionToSum -> filter(transactionToSum) }
                            .fold(0.0) { acc, b -> acc + b.transaction.amount }
                    val percentageOfTotalAmount = if (totalRevenuesAmount == 0.0) {
                        0
                    } else {
                        (grandTotal * 100 / totalRevenuesAmount).roundToInt()
                    }
                    val secondaryInfos = if (budgetBean.paidUsage != BudgetPaidUsageEnum.PAID) {
                        if (percentageOfTotalAmount == 0 && grandTotal != 0.0) {
                            DralaDexApplication.getApplication().getString(
                                R.string.budget_home_info_percent_less_than_one_revenues,
                            )
                        } else {
                            DralaDexApplication.getApplication().getString(
                                R.string.budget_home_info_percent_of_revenues,
                                percentageOfTotalAmount,
                            )
                        }
                    } else {
                        if (percentageOfTotalAmount == 0 && grandTotal != 0.0) {
                            DralaDexApplication.getApplication().getString(
                                R.string.budget_home_info_percent_less_than_one_revenues_paid,
                            )
                        } else {
                            DralaDexApplication.getApplication().getString(
                                R.string.budget_home_info_percent_of_revenues_paid,
                                percentageOfTotalAmount,
                            )
                        }
                    }
                    entry.key?.let { metaid ->
                        TransactionListModelView(
                            id = metaid,
                            title = paymentMethodMap[metaid]?.name ?: "",
                            description = secondaryInfos,
                            emoji = paymentMethodMap[metaid]?.emoji ?: "",
                            amount = entry.value
                                .filter { transactionToSum -> filter(transactionToSum) }
                                .fold(0.0) { acc, b -> acc + b.transaction.amount },
                            transaction = null,
                            occurrenceIdx = null,
                            isHeader = false,
                            isPast = false,
                            member = null,
                            type = BudgetTransactionType.REVENUE,
                        )
                    }
                }
            flatListSortedByAccountsOutTmp.addAll(
                sortedListByAccountRevenues?.sortedByDescending { it.amount } ?: emptyList(),
            )

            return flatListSortedByAccountsOutTmp
        }

        /**
         * Flat date view: every occurrence becomes a row, and a header comes before each new day.
         * Order is ascending when the reverse-sorting preference is on, otherwise newest first.
         * With forceDescPaidBy the description names who paid or who received, in place of the
         * note.
         */
        fun getTransactionsByDates(
            transactionDisplayed: List<BudgetTransactionOccurrence>,
            forceDescPaidBy: Boolean = false,
        ): ArrayList<TransactionListModelView> {
            val flatListOfTransactions = ArrayList<TransactionListModelView>()
            // Group transactions by day
            val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH) // Scope is international
            // A header is emitted whenever the day key changes. Sorting first keeps rows of the
            // same day next to each other, so each day gets exactly one header.
            var lastDateKeyStringForHeader = ""
            // The preference is read on every call, so toggling it takes effect at the next
            // compute.
            val sortedTransactions =
                if (AppPrefs.get(DralaDexApplication.getApplication().applicationContext).prefTransactionsReverseSorting)
                    transactionDisplayed.sortedBy { it.occurrence.startDate }
                else
                    transactionDisplayed.sortedByDescending { it.occurrence.startDate }
            sortedTransactions
                .forEach {
                    // Day keys use yyyy-MM-dd in the default time zone with an English locale, so
                    // they compare as plain text whatever the device language.
                    val dateStringKey = sdf.format(it.occurrence.startDate)
                    if (dateStringKey != lastDateKeyStringForHeader) {
                        // Let's format title
                        val dateStringDisplayed = DateTimeUtil.formatRelativeDate(
                            DralaDexApplication.getApplication().applicationContext,
                            it.occurrence.startDate.time,
                        )
                        // We count all transactions for this date
                        val transactionsOfTheDay = transactionDisplayed.filter { occurrence ->
                            val dateStringKeyForHeader = sdf.format(occurrence.occurrence.startDate)
                            // The day total counts every occurrence of that day in the input, not
                            // only the paid ones.
                            dateStringKeyForHeader == dateStringKey
                        }
                        // Expenses subtract and every other type adds: a day with an expense of 20
                        // and a revenue of 50 gets a header amount of 30.
                        var amountOfTheDay = 0.0
                        transactionsOfTheDay.forEach { transaction ->
                            if (transaction.transaction.budgetTransactionType == BudgetTransactionType.EXPENSE) {
                                amountOfTheDay -= transaction.transaction.amount
                            } else {
                                amountOfTheDay += transaction.transaction.amount
                            }
                        }
                        // The header's isPast follows the same rule as its rows: true only for a
                        // day after today.
                        flatListOfTransactions.add(
                            TransactionListModelView(
                                id = null,
                                title = dateStringDisplayed,
                                description = "",
                                emoji = "",
                                amount = amountOfTheDay,
                                transaction = null,
                                occurrenceIdx = null,
                                isHeader = true,
                                // Transactions of today are not flagged as future
                                isPast = it.occurrence.startDate.after(Date()) && !DateTimeUtil.isSameDay(it.occurrence.startDate.time, (Date()).time, false),
                                member = null,
                                type = null,
                            ),
                        )
                        lastDateKeyStringForHeader = dateStringKey
                    }
                    // Now we add transaction
                    val category = categoryMap.get(it.transaction.budgetCategoryId)
                    // A blank title falls back to the category name, or to an empty string when
                    // the category is unknown.
                    val transactionTitle = if (!it.transaction.title.isNullOrBlank()) {
                        it.transaction.title
                    } else {
                        category?.name ?: ""
                    }
                    // Description priority: the paid-by or received-by text when forced, otherwise
                    // the note, otherwise the category name when the title was used, otherwise
                    // null.
                    val transactionNote = if (forceDescPaidBy) {
                        if (it.transaction.budgetTransactionType == BudgetTransactionType.EXPENSE) {
                            DralaDexApplication.getApplication().applicationContext.getString(
                                R.string.budget_new_transaction_field_label_type_paidby,
                            ) + " " + profileMap[it.transaction.relatedAccountId]?.firstName
                        } else {
                            DralaDexApplication.getApplication().applicationContext.getString(
                                R.string.budget_new_transaction_field_label_type_receivedby,
                            ) + " " + profileMap[it.transaction.relatedAccountId]?.firstName
                        }
                    } else if (!it.transaction.note.isNullOrBlank()) {
                        it.transaction.note
                    } else if (!it.transaction.title.isNullOrBlank()) {
                        category?.name
                    } else {
                        null
                    }
                    // Expense rows carry a negative amount and revenue rows a positive one; every
                    // total computed from ALL relies on these signs.
                    flatListOfTransactions.add(
                        TransactionListModelView(
                            id = it.transaction.metaId,
                            title = transactionTitle,
                            description = transactionNote,
                            emoji = category?.emoji ?: "",
                            amount = if (it.transaction.budgetTransactionType == BudgetTransactionType.EXPENSE) {
                                -it.transaction.amount
                            } else {
                                it.transaction.amount
                            },
                            transaction = it,
                            occurrenceIdx = it.occurrenceIdx,
                            isHeader = false,
                            isPast = it.occurrence.startDate.after(Date()) && !DateTimeUtil.isSameDay(it.occurrence.startDate.time, (Date()).time, false),
                            member = null,
                        ),
                    )
                }

            return flatListOfTransactions
        }
    }

    /**
     * Runs refreshDataBody on Dispatchers.IO within viewModelScope, so it is cancelled when the
     * ViewModel is cleared.
     */
    fun refreshData(intent: Intent, cacheControl: CacheControl, budgetActivity: BudgetActivity) {
        viewModelScope.launch(Dispatchers.IO) {
            refreshDataBody(intent, cacheControl)
        }
    }

    /**
     * Move to the interval containing today
     */
    internal fun initOccurrenceId(budg: BudgetBean, transactionList: List<BudgetTransactionBean?>) {
        // initialize occurrenceId
        var newOcurrenceId = 0
        // For a recurring budget the new index is the one the period iterator reports after
        // firstToStartBefore(now). A non-recurring budget uses 0.
        if (budg.recurrencyDescriptor != null && budg.recurrencyDescriptor.recurrency != RecurrencyEnum.NONE) {
            val budgIntervalRecurrent =
                intervalRecurrentFactoryForBudget(budg, transactionList)
            budgIntervalRecurrent.firstToStartBefore(Date())
            newOcurrenceId = budgIntervalRecurrent.getOccurenceIndex()
        }
        setOccurrenceId(newOcurrenceId)
    }

    fun goToDate(date: Date = Date()) {
        // Works like initOccurrenceId but for any date, using the loaded values. Nothing happens
        // until both the budget and the transactions are loaded.
        val budg = budgetLiveData.value
        val transactionList = budgetTransactionListLiveData.value
        // We need those two to be computed to change the interval
        if (budg != null && transactionList != null) {
            val transactionOfBudget = transactionList.filter { tr ->
                tr!!.budgetId == budgetId
            }
            // initialize occurrenceId
            var newOcurrenceId = 0
            if (budg.recurrencyDescriptor != null && budg.recurrencyDescriptor.recurrency != RecurrencyEnum.NONE) {
                val budgIntervalRecurrent =
                    intervalRecurrentFactoryForBudget(budg, transactionOfBudget)
                budgIntervalRecurrent.firstToStartBefore(date)
                newOcurrenceId = budgIntervalRecurrent.getOccurenceIndex()
            }
            // setOccurrenceId recomputes only if the index changed.
            setOccurrenceId(newOcurrenceId)
        }
    }

    /**
     * If true, left arrow must be displayed
     */
    fun hasPreviousInterval(): Boolean {
        // Returns false for a non-recurring budget, when there is no value yet, and at index 0, so
        // prevInterval never goes below the first period.
        val budgetBean = budgetLiveData.value
        return budgetBean != null && (budgetBean.recurrencyDescriptor?.recurrency ?: RecurrencyEnum.NONE) != RecurrencyEnum.NONE && occurrenceId != 0
    }

    /**
     * Return the title of the analytics selected for the budget
     */
    fun getBudgetAnalytics(budget: BudgetInputBean): String {
        // The when has no else and covers every BudgetKPI value, so a new KPI value needs a branch
        // here and in getBudgetAnalyticsForPeriod. A budget without a metaId loads its preference
        // under the empty key.
        val valuesRes = ArrayList<Int>()

        valuesRes.add(R.string.budget_home_info_type_balance)
        valuesRes.add(R.string.budget_home_info_type_expense)
        valuesRes.add(R.string.budget_home_info_type_revenue)
        valuesRes.add(R.string.budget_home_info_type_today_balance)

        val budgetAnalyticsPref = BudgetLocalPref.loadPrefView(
            DralaDexApplication.getApplication().applicationContext,
            budget.metaId?.toString() ?: "",
        )
        return when (budgetAnalyticsPref) {
            BudgetKPI.BALANCE -> DralaDexApplication.getApplication().getString(valuesRes[0])
            BudgetKPI.TOTAL_EXPENSES -> DralaDexApplication.getApplication().getString(valuesRes[1])
            BudgetKPI.TOTAL_REVENUES -> DralaDexApplication.getApplication().getString(valuesRes[2])
            BudgetKPI.TODAY_BALANCE -> DralaDexApplication.getApplication().getString(valuesRes[3])
        }
    }

    /**
     * Return the title of the analytics selected for the budget, according to its period
     */
    fun getBudgetAnalyticsForPeriod(budget: BudgetInputBean?): String {
        // Returns an empty string when there is no budget or the budget has no metaId.
        if (budget == null || budget.metaId == null) return ""

        val valuesRes = ArrayList<Int>()
        // The labels follow the recurrence; the fourth label, today's balance, is the same in
        // every case.
        if (budget.recurrencyDescriptor != null && budget.recurrencyDescriptor.recurrency != RecurrencyEnum.NONE) {
            when (budget.recurrencyDescriptor.recurrency) {
                RecurrencyEnum.WEEKLY -> {
                    valuesRes.add(R.string.budget_home_info_type_balance_weekly)
                    valuesRes.add(R.string.budget_home_info_type_expense_weekly)
                    valuesRes.add(R.string.budget_home_info_type_revenue_weekly)
                    valuesRes.add(R.string.budget_home_info_type_today_balance)
                }

                RecurrencyEnum.MONTHLY -> {
                    valuesRes.add(R.string.budget_home_info_type_balance_monthly)
                    valuesRes.add(R.string.budget_home_info_type_expense_monthly)
                    valuesRes.add(R.string.budget_home_info_type_revenue_monthly)
                    valuesRes.add(R.string.budget_home_info_type_today_balance)
                }

                RecurrencyEnum.YEARLY -> {
                    valuesRes.add(R.string.budget_home_info_type_balance_yearly)
                    valuesRes.add(R.string.budget_home_info_type_expense_yearly)
                    valuesRes.add(R.string.budget_home_info_type_revenue_yearly)
                    valuesRes.add(R.string.budget_home_info_type_today_balance)
                }

                RecurrencyEnum.BIWEEKLY -> {
                    valuesRes.add(R.string.budget_home_info_selector_balance_biweekly)
                    valuesRes.add(R.string.budget_home_info_selector_expense_biweekly)
                    valuesRes.add(R.string.budget_home_info_selector_revenue_biweekly)
                    valuesRes.add(R.string.budget_home_info_type_today_balance)
                }

                else -> {
                    // Any other recurring value gets the semimonthly labels.
                    valuesRes.add(R.string.budget_home_info_selector_balance_semimonthly)
                    valuesRes.add(R.string.budget_home_info_selector_expense_semimonthly)
                    valuesRes.add(R.string.budget_home_info_selector_revenue_semimonthly)
                    valuesRes.add(R.string.budget_home_info_type_today_balance)
                }
            }
        } else {
            valuesRes.add(R.string.budget_home_info_type_balance)
            valuesRes.add(R.string.budget_home_info_type_expense)
            valuesRes.add(R.string.budget_home_info_type_revenue)
            valuesRes.add(R.string.budget_home_info_type_today_balance)
        }

        val budgetAnalyticsPref = BudgetLocalPref.loadPrefView(
            DralaDexApplication.getApplication().applicationContext, budget.metaId?.toString() ?: ""
        )
        return when (budgetAnalyticsPref) {
            BudgetKPI.BALANCE -> DralaDexApplication.getApplication().getString(valuesRes[0])
            BudgetKPI.TOTAL_EXPENSES -> DralaDexApplication.getApplication().getString(valuesRes[1])
            BudgetKPI.TOTAL_REVENUES -> DralaDexApplication.getApplication().getString(valuesRes[2])
            BudgetKPI.TODAY_BALANCE -> DralaDexApplication.getApplication().getString(valuesRes[3])
        }
    }

    /**
     * No upper bound: each call moves one period forward. It does nothing for a non-recurring
     * budget or before a value exists.
     */
    fun nextInterval() {
        val budg: BudgetBean? = budgetLiveData.value
        if (budg == null) return
        if (budg.recurrencyDescriptor.recurrency != RecurrencyEnum.NONE) {
            setOccurrenceId(occurrenceId + 1)
        }
    }

    fun prevInterval() {
        // Guarded by hasPreviousInterval, so the index stays at 0 or above.
        if (!hasPreviousInterval()) return
        setOccurrenceId(occurrenceId - 1)
    }

    /**
     * Cycles through budgetListLiveData in list order: with [A, B, C], C goes to A. If no budget
     * is selected, or the current id is not in the list, the first budget is chosen. An empty or
     * unloaded list does nothing.
     */
    fun nextBudget() {
        // Move to next budget
        val currentTotalBudgets = budgetListLiveData.value ?: return
        var newBudgetId: MetaId? = null
        if (budgetId != null) {
            for (i in 0 until currentTotalBudgets.size) {
                if (budgetId == currentTotalBudgets[i]!!.metaId) {
                    if (i < currentTotalBudgets.size - 1) {
                        newBudgetId = currentTotalBudgets[i + 1]!!.metaId
                        break
                    } else {
                        newBudgetId = currentTotalBudgets[0]!!.metaId
                        break
                    }
                }
            }
            if (newBudgetId == null) {
                newBudgetId = currentTotalBudgets.firstOrNull()?.metaId ?: return
            }
        } else {
            if (currentTotalBudgets.isNotEmpty()) {
                newBudgetId = currentTotalBudgets[0]!!.metaId
            } else {
                return
            }
        }
        setBudgetId(newBudgetId)
    }

    fun selectBudget(metaId: MetaId) {
        setBudgetId(metaId)
    }

    /**
     * Queues the create-or-update and a calendar list invalidation on one request, attaches the
     * callbacks, then runs the request with doIt. The given callback runs on the UI thread from
     * the first lambda, and the second lambda does nothing.
     */
    fun budgetCreateOrUpdate(budgetInput: BudgetInputBean, familyScope: String, callback: () -> Unit) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        // The logged account id from AppPrefsHelper is sent along with the input and the family
        // scope.
        dataAccess.budgetCreateOrUpdate(
            request,
            budgetInput,
            AppPrefsHelper.get(DralaDexApplication.getApplication()).loggedAccountId,
            familyScope
        )
        // Invalidate the calendar list so it is refreshed too
        dataAccess.getCalendarList(request, CacheControl.INVALIDATE, familyScope)
        // The callbacks are attached before doIt starts the request.
        request.addCallback(
            {
                HandlerUtil.runOnUiThread {
                    callback()
                }
            },
            { })
        request.doIt()
    }

    /**
     *
     * Local tombstone marking a transaction whose deletion is pending.
     *
     */
    private data class DeletedTransactionTombstone(
        val deleteRequestKey: String,
        val transactionKey: String
    ) {
        /**
         * Compares only the three-part key: for a bean whose metaId type, ownerId and objectId
         * render as X, 7 and 12, the key is X:7:12.
         */
        fun matches(transactionBean: BudgetTransactionBean): Boolean =
            transactionKey == transactionDeleteKey(transactionBean.metaId)

        companion object {
            // deleteRequestKey is the full metaId text and transactionKey the three-part key; both
            // derive only from transactionMetaId.
            fun from(
                transactionMetaId: MetaId,
                transactionBean: BudgetTransactionBean?
            ): DeletedTransactionTombstone {
                val result = DeletedTransactionTombstone(
                    deleteRequestKey = transactionMetaId.toString(),
                    transactionKey = transactionDeleteKey(transactionMetaId)
                )
                return result
            }

            // A null metaId, or a null part of it, renders as the text null inside the key.
            private fun transactionDeleteKey(transactionMetaId: MetaId?): String =
                "${transactionMetaId?.type}:${transactionMetaId?.ownerId}:${transactionMetaId?.objectId}"
        }
    }

    /**
     * Date and occurrence helpers shared by both mediators and the period navigation. They read no
     * ViewModel state.
     */
    companion object {
        // region bloc repeat
        fun computeBudgetInterval(
            budget: BudgetBean,
            transactionList: List<BudgetTransactionBean?>?,
            occurrenceId: Int
        ): IHasDate {
            var result: IHasDate? = null
            val budgetInterval = HasDateSimpleBean()
            budgetInterval.allDay = false
            // A non-recurring budget shows a single span from its start up to one year after
            // today, and occurrenceId is ignored.
            if (budget.recurrencyDescriptor.recurrency == RecurrencyEnum.NONE) {
                // We show from the start of the budget up to one year from today
                val startCal =
                    computeStartCalendarOfBudget(budget, transactionList)
                // The end is today after BudgetBean.initToMidnight plus one calendar year, so the
                // span always reaches a year ahead.
                val endCal = Calendar.getInstance()
                BudgetBean.initToMidnight(endCal)
                endCal.add(Calendar.YEAR, 1)
                budgetInterval.startDate = startCal.time
                budgetInterval.endDate = endCal.time
                result = budgetInterval
            } else {
                // We show just the interval
                val budgetIntervalRecurrent =
                    intervalRecurrentFactoryForBudget(budget, transactionList)
                // For a recurring budget the iterator is moved to the period index and its start
                // is taken; it is then advanced one step, and the end is the next start minus 1
                // ms. For monthly periods starting on the 1st, an index pointing at March gives
                // March 1 00:00 to March 31 23:59:59.999.
                budgetIntervalRecurrent.moveToOccurence(occurrenceId)
                budgetInterval.startDate = budgetIntervalRecurrent.getFrom()
                budgetIntervalRecurrent.next()
                budgetInterval.endDate = Date(budgetIntervalRecurrent.getFrom().time - 1)
                result = budgetInterval
            }
            return result
        }

        fun intervalRecurrentFactoryForBudget(
            budget: BudgetBean,
            transactionList: List<BudgetTransactionBean?>?
        ): AIntervalRecurrent {
            // Callers check the recurrency first, because this throws FizRuntimeException for a
            // non-recurring budget.
            if (budget.recurrencyDescriptor.recurrency == RecurrencyEnum.NONE) {
                throw FizRuntimeException("don't call this method with a non recurrent budget")
            }
            val startCal =
                computeStartCalendarOfBudget(budget, transactionList)
            // The seed occurrence starts at the budget start and lasts one hour. getFirstInterval
            // receives it together with the budget's recurrency descriptor and the device time
            // zone.
            val budgetOccurrence = HasDateSimpleBean()
            budgetOccurrence.allDay = false
            budgetOccurrence.startDate = startCal.time
            budgetOccurrence.endDate = Date(startCal.time.time + TimeUnit.HOURS.toMillis(1))
            return RecurToolFactory.getEventTool().getFirstInterval(
                budgetOccurrence,
                budget.recurrencyDescriptor,
                TimeZone.getDefault(),
            )
        }

        /**
         * Compute the start date of the budget: today at midnight, or the day of the
         * earliest transaction if it is before today.
         */
        fun computeStartCalendarOfBudget(
            budget: BudgetBean,
            transactionList: List<BudgetTransactionBean?>?
        ): Calendar {
            // The loop keeps the earliest date whatever the list order, since it moves startCal
            // only to an earlier day. Example: today is the 15th and the earliest transaction is
            // on the 3rd of an earlier month, so startCal moves back to that day, and
            // initBudgetStartCalendar may then shift it further.
            var startCal = Calendar.getInstance()
            BudgetBean.initToMidnight(startCal)
            // If the budget has transactions one is prior to this date, so we start the budget then
            if (transactionList != null) {
                for (budgetTransactionBean in transactionList) {
                    // The comparison is strict: a transaction dated today after the reset time
                    // leaves the start at today. A null element throws because of !!.
                    if (budgetTransactionBean!!.startDate.before(startCal.time)) {
                        startCal.setTime(budgetTransactionBean.startDate)
                        BudgetBean.initToMidnight(startCal)
                    }
                }
            }
            // initBudgetStartCalendar receives startCal itself, with the recurrence and
            // recurrencyStartDay, and whatever it sets there is returned.
            // a one-time budget may come back without a recurrence: its start stays as computed
            budget.recurrencyDescriptor?.let {
                BudgetBean.initBudgetStartCalendar(
                    it,
                    budget.recurrencyStartDay,
                    startCal.time, startCal,
                )
            }
            // Returns the same Calendar instance, holding whatever initBudgetStartCalendar set on
            // it.
            return startCal
        }

        // endregion
        /**
         * Return a list of expanded occurences of transactions
         * @param budgetInterval for all transactions, the interval of time concerned (for fixtransactions events, it is the start/end date, for recursive ones its all time of the budget)
         * @param transactionList the list of all fixtransactions
         * @return all expanded occurences of fixtransactions
         */
        fun computeTransactionIntervalList(
            budgetInterval: IHasDate,
            transactionList: List<BudgetTransactionBean?>
        ): List<BudgetTransactionOccurrence> {
            // A one-off transaction yields at most one occurrence, with a null occurrence index. A
            // recurring one yields as many occurrences, each with its index, as RecurrencyManager
            // collects between the interval bounds in the device time zone.
            val rEventMrg = RecurrencyManager.get()
            val result = ArrayList<BudgetTransactionOccurrence>()
            for (budgetTransaction in transactionList) {
                if (budgetTransaction!!.recurrencyDescriptor.recurrency == RecurrencyEnum.NONE) {
                    // Both bounds are inclusive. Because a recurring budget's end is one
                    // millisecond before the next period, a transaction dated exactly at the next
                    // period's start lands only in that next period.
                    if (budgetTransaction.startDate.time >= budgetInterval.startDate.time && budgetTransaction.startDate.time <= budgetInterval.endDate.time) {
                        val toc =
                            HasDateSimpleBean(
                                budgetTransaction.startDate,
                                budgetTransaction.endDate,
                                false,
                            )
                        result.add(
                            BudgetTransactionOccurrence(
                                budgetTransaction,
                                toc,
                                null,
                            ),
                        )
                    }
                } else {
                    val occurs = rEventMrg.collectOccurrence(
                        budgetTransaction,
                        budgetInterval.startDate,
                        budgetInterval.endDate,
                        TimeZone.getDefault(),
                    )
                    for (rEventOccurrence in occurs) {
                        val toc = HasDateSimpleBean(
                            rEventOccurrence.startDate,
                            rEventOccurrence.endDate,
                            false,
                        )
                        result.add(
                            BudgetTransactionOccurrence(
                                budgetTransaction,
                                toc,
                                rEventOccurrence.occurenceIndex,
                            ),
                        )
                    }
                }
            }
            return result
        }
    }
}
