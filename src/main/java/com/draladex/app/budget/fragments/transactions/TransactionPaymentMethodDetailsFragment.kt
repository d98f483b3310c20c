/*
 * Shows the transactions of one payment method (args.id) of one type (args.type) inside the
 * budget's current interval, with a text summary of counts and totals above the list. The view
 * model comes from the activity callbacks in onCreate and the binding is built in onCreateView;
 * onViewCreated relies on both. In onViewCreated, a MediatorLiveData merges budget with
 * categories, the transaction map and the interval, and each emission recomputes the filtered
 * list, totals and summary, then diffs the adapter. Tapping the empty-limit views copies the
 * budget into the activity's budgetInput and opens a limit wizard; when the saved-state flag
 * "leaveOverallLimits" or "leaveCategLimits" becomes true, that input is saved.
 */
package com.draladex.app.budget.fragments.transactions

import android.content.res.Resources
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.MediatorLiveData
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.BudgetNavgraphDirections
import com.draladex.R
import com.draladex.app.budget.BudgetActivity
import com.draladex.app.budget.BudgetActivityActions
import com.draladex.app.budget.adapters.BudgetAdapter
import com.draladex.app.budget.adapters.TransactionListDiffCallback
import com.draladex.app.budget.fragments.BudgetPeriodFragment
import com.draladex.app.budget.fragments.limits.BudgetingViewFragment.BudgetCategsAndTransactions
import com.draladex.app.budget.fragments.transactioncreate.FocusAtLaunch
import com.draladex.app.budget.viewmodels.BudgetViewModel
import com.draladex.app.budget.viewmodels.BudgetWithCategoryLiveData
import com.draladex.app.budget.viewmodels.BudgetWithCategoryModelView
import com.draladex.app.budget.viewmodels.TransactionListModelView
import com.draladex.app.common.base.BaseFragment
import com.draladex.app.event.browse.agenda.eventdayweek.WeekListRecyclerFragment
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.DatabindingAdapter
import com.draladex.databinding.FragmentTransactionPaymentMethodDetailsBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.IntentUtil
import com.draladex.util.SerializationUtil
import com.draladex.util.log.Log
import com.draladex.view.extensions.animateHeight
import com.dranero.fiz.api.budget.BudgetInputBean
import com.dranero.fiz.api.budget.BudgetPaidUsageEnum
import com.dranero.fiz.api.task.RecurrencyEnum
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class TransactionPaymentMethodDetailsFragment : BaseFragment<BudgetActivityActions>() {


    /**
     * The id is matched against each transaction's paymentMethodId, and type is compared with each
     * list item's type in filterForType.
     */
    val args: TransactionPaymentMethodDetailsFragmentArgs by navArgs()

    /**
     * Replaced on every emission of the merged live data and read later by the limit click
     * listener, so it holds the latest budget with its categories.
     */
    private var budgetWithCategories: BudgetWithCategoryModelView? = null


    /**
     * Assigned in onCreateView; getPeriod, the observers and onResume all read it, so they must
     * not run before the view exists.
     */
    lateinit var mBinding: FragmentTransactionPaymentMethodDetailsBinding
    private var viewModel: BudgetViewModel? = null

    /**
     * Tapping a row opens the transaction detail with the transaction's metaId and the row's
     * occurrenceIdx; rows whose transaction or metaId is null do nothing.
     */
    val adapter: BudgetAdapter =
        BudgetAdapter(BudgetPeriodFragment.DisplayType.ACCOUNTS) { item ->
            item.transaction?.transaction?.metaId?.let { metaId ->
                findNavController().navigate(
                    BudgetNavgraphDirections.gotoToDetailTransactionFragment(
                        metaId,
                        item.occurrenceIdx
                    )
                )
            }
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Kept nullable: if it is null, onViewCreated wires no data and getPeriod returns an empty
        // string.
        viewModel = callbacks.budgetViewModel
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_transaction_payment_method_details,
            container, false
        )

        mBinding.recyclerview.layoutManager = LinearLayoutManager(
            mBinding.getRoot().context,
            RecyclerView.VERTICAL, false
        )

        // Read once and not observed, so if the budget has not loaded yet, budgetBean and the
        // adapter currency stay unset for this view.
        val budget = callbacks.budgetViewModel.budgetLiveData.value
        budget?.let {
            mBinding.budgetBean = budget
            adapter.currencyCode = budget.currencyCode ?: java.util.Currency.getInstance(Locale.getDefault()).currencyCode // a budget made without choosing one has no currency: the local one, as on the period pages
        }

        mBinding.recyclerview.adapter = adapter

        return mBinding.getRoot()
    }

    /**
     * Builds the label for the current interval from intervalLiveData and the budget's recurrency,
     * returning an empty string if either is missing. MONTHLY gives the month name, with the year
     * added only when the interval starts in a year other than the current one; YEARLY gives the
     * year alone; any other recurrency gives an abbreviated "start - end" date range.
     */
    fun getPeriod(): String {

        viewModel?.intervalLiveData?.value?.let { interval ->
            viewModel?.budgetLiveData?.value?.recurrencyDescriptor?.recurrency?.let { recurrency ->

                val startCal = Calendar.getInstance()
                startCal.time = interval.startDate
                val endCal = Calendar.getInstance()
                endCal.time = interval.endDate

                // Calendar.MONTH is zero-based, so its value is used directly as the index into
                // MONTHS.
                val dateTxtMonth = WeekListRecyclerFragment.MONTHS[startCal.get(Calendar.MONTH)]

                // Example: a monthly interval starting in a past year gives the month name
                // followed by that year, while one starting this year gives the month name alone.
                val dateTxtMonthYear = if (Calendar.getInstance()
                        .get(Calendar.YEAR) != startCal.get(Calendar.YEAR)
                ) {
                    String.format(Locale.FRANCE, "%s %d", dateTxtMonth, startCal.get(Calendar.YEAR))
                } else {
                    String.format(Locale.FRANCE, "%s", dateTxtMonth)
                }

                val dateTxtYear = "" + startCal.get(Calendar.YEAR)

                // All three labels are built before the recurrency is checked; only one of them is
                // returned.
                val dateTxtDate = DateUtils.formatDateTime(
                    mBinding.root.context,
                    startCal.timeInMillis,
                    DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_ALL
                ) + " - " + DateUtils.formatDateTime(
                    mBinding.root.context, endCal.timeInMillis,
                    DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_ALL
                )

                when (recurrency) {
                    RecurrencyEnum.MONTHLY -> {
                        return dateTxtMonthYear
                    }
                    RecurrencyEnum.YEARLY -> {
                        return dateTxtYear
                    }
                    else -> {
                        return dateTxtDate
                    }
                }
            }
        }
        return ""

    }

    /**
     * Defaults to the activity's pending budgetInput. The family scope comes from the activity
     * intent, falling back to MultiFamilyManager's current scope. If the input is null, the elvis
     * return leaves the method before budgetCreateOrUpdate is called and before the request is
     * run.
     */
    private fun saveBudgetInput(budgetInputBean: BudgetInputBean? = (activity as BudgetActivity?)?.budgetInput) {
        val budgetActivity = activity as BudgetActivity
        var familyScope: String? = IntentUtil.getFamilyScope(budgetActivity.getIntent())
        if (familyScope == null) {
            familyScope = MultiFamilyManager.get().familyScope
        }
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        DataAccessFactory.getDataAccess().budgetCreateOrUpdate(
            request,
            budgetInputBean  ?: return, AppPrefsHelper.get(mBinding.root.context).loggedAccountId,
            familyScope
        )
        // The request is only run here, after budgetCreateOrUpdate has set it up.
        request.doIt()
    }

    /**
     * Shared by every filter in the display observer, so the list, the counts and the totals all
     * use the same type.
     */
    private fun filterForType(it: TransactionListModelView): Boolean =
        args.type == it.type

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The wizard flags arrive through this entry's saved state. Each flag is reset to false
        // after saving, because LiveData hands its last value to new observers, and a recreated
        // view would otherwise save the same input again.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>(
            "leaveOverallLimits"
        )?.observe(
            viewLifecycleOwner
        ) { hasChainedNewBudgetData: Boolean? ->
            if (true == hasChainedNewBudgetData) {
                saveBudgetInput()
                findNavController().currentBackStackEntry?.savedStateHandle?.set("leaveOverallLimits", false)
            }
        }

        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>(
            "leaveCategLimits"
        )?.observe(
            viewLifecycleOwner
        ) { hasChainedNewBudgetData: Boolean? ->
            if (true == hasChainedNewBudgetData) {
                saveBudgetInput()
                findNavController().currentBackStackEntry?.savedStateHandle?.set("leaveCategLimits", false)
            }
        }


        // Round-trips the displayed budget through SerializationUtil, casts the result to
        // BudgetInputBean and stores it as the activity's budgetInput for the wizard. If category
        // limits are active and the overall limit is not 0.0, the categories wizard opens;
        // otherwise the overall one does. Example: with categories active and budgetLimit null,
        // null != 0.0 holds, so the categories wizard opens.
        val setLimitListener: (View) -> Unit = {
            val budgetActivity = activity as BudgetActivity
            val budgetInputBean: BudgetInputBean =
                SerializationUtil.deserialize(
                    SerializationUtil.serialize(
                        budgetWithCategories?.budget
                    )
                ) as BudgetInputBean
            budgetActivity.budgetInput = budgetInputBean
            val areCategoriesRestricted =
                budgetWithCategories?.budget?.budgetLimitCategoryActive == true
            val overallLimit = budgetWithCategories?.budget?.budgetLimit
            if (areCategoriesRestricted && overallLimit != 0.0) {
                findNavController().navigate(TransactionCategoryDetailsFragmentDirections.actionDetailCategoryFragmentToFragmentWizardBudgetCategoriesLimit())
            } else {
                findNavController().navigate(TransactionCategoryDetailsFragmentDirections.actionDetailCategoryFragmentToFragmentWizardBudgetOverallLimit())
            }
        }

        mBinding.emptyLimitTitle.setOnClickListener(setLimitListener)
        mBinding.emptyLimitDescription.setOnClickListener(setLimitListener)
        mBinding.emptyImage.setOnClickListener(setLimitListener)


        // Opens transaction creation with the amount field focused and this payment method
        // preselected.
        mBinding.btnAdd.setOnClickListener {
            val action = BudgetNavgraphDirections.gotoToCreateTransactionFragment(
                null, null, false, FocusAtLaunch.AMOUNT
            )
            action.setIdPaymentMethod(args.id)
            findNavController().navigate(action)
        }

        // Only completion is handled. Reaching the collapsed state records the hidden-helper
        // preference and animates the block's height to 0 with a duration of 300.
        mBinding.motionLayoutEmpty.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {
            }

            override fun onTransitionChange(
                motionLayout: MotionLayout?,
                startId: Int,
                endId: Int,
                progress: Float
            ) {
            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                if (currentId == R.id.collapsed) {
                    AppPrefsHelper.get(mBinding.getRoot().context)
                        .setHasHasHiddenCategLimitsHelper(true)
                    mBinding.motionLayoutEmpty.animateHeight(300, 0f) { }
                }
            }

            override fun onTransitionTrigger(
                motionLayout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float
            ) {
            }
        })

        // Everything below depends on the view model; none of it is set up when it is null.
        viewModel?.let { viewModel ->
            val withCategoryLiveData =
                BudgetWithCategoryLiveData(viewModel.budgetLiveData, viewModel.budgetCategoryListLiveData)

            // Seeded with an empty holder so each source callback can set its own field in place.
            // Assigning the same object back to value is what notifies the observer; without it,
            // changes would not be delivered. Each field stays null until its source emits.
            val displayLiveData = MediatorLiveData<BudgetCategsAndTransactions>()
            displayLiveData.value = BudgetCategsAndTransactions()
            displayLiveData.addSource(withCategoryLiveData) {
                displayLiveData.value?.apply {
                    budgetAndCategs = it
                }
                displayLiveData.value = displayLiveData.value
            }
            displayLiveData.addSource(viewModel.transactionListLiveData) {
                displayLiveData.value?.apply {
                    transactions = it
                }
                displayLiveData.value = displayLiveData.value
            }
            displayLiveData.addSource(viewModel.intervalLiveData) {
                displayLiveData.value?.apply {
                    interval = it
                }
                displayLiveData.value = displayLiveData.value
            }

            // first throws if no payment method in the list has args.id as its metaId.
            viewModel.allPaymentMethodListLiveData.observe(viewLifecycleOwner) {
                mBinding.category = it.first { it.metaId == args.id }

            }

            // Runs on each change of any of the three sources, but computes nothing until budget,
            // interval and transactions are all present.
            displayLiveData.observe(
                viewLifecycleOwner
            ) {
                budgetWithCategories = it.budgetAndCategs
                val interval = it.interval
                val transactions = it.transactions

                if (it != null && budgetWithCategories != null && interval != null && transactions != null) {

                    val startDate: Date? = interval.startDate
                    val endDate: Date? = interval.endDate

                    // Both day counts are truncated whole days. A 30 days 5 hours interval gives
                    // 30 + 1 = 31. nowToEnd truncates toward zero, so it turns negative once the
                    // end date has passed.
                    var nbPeriodsSinceStart: Long = 0
                    var nbPeriodsUntilEnd: Long = 0
                    if (budgetWithCategories?.budget?.recurrencyDescriptor?.recurrency != null && startDate != null && endDate != null) {
                        val startToEndDuration = endDate.time - startDate.time
                        val nowToEnd = endDate.time - Date().time

                        nbPeriodsSinceStart =
                            TimeUnit.DAYS.convert(
                                startToEndDuration,
                                TimeUnit.MILLISECONDS
                            ) + 1
                        nbPeriodsUntilEnd =
                            TimeUnit.DAYS.convert(nowToEnd, TimeUnit.MILLISECONDS)
                    }

                    // The ALL list is the source. It is filtered to this payment method and type,
                    // its transactions are regrouped by getTransactionsByDates with true, and the
                    // result, which can hold header rows, becomes the displayed list.
                    val allTransactions = transactions[BudgetPeriodFragment.DisplayType.ALL]

                    allTransactions?.let { allTransactions ->
                        val transactionsInCategory = viewModel.transactionListLiveData?.getTransactionsByDates(allTransactions
                            .filter {
                            it.transaction?.transaction?.paymentMethodId == args.id
                                    && filterForType(it)
                        }.mapNotNull { it.transaction }
                            , true)
                        // The ACCOUNTS summary entry for this payment method and type; its
                        // description becomes the last summary line.
                        val intervalSpent =
                            transactions[BudgetPeriodFragment.DisplayType.ACCOUNTS]?.find { it.id == args.id && filterForType(it) }

                        transactionsInCategory?.let { transactionsInCategory ->

                            val total = transactionsInCategory.filter { !it.isHeader && filterForType(it)
                            }.sumOf { it.amount ?: 0.0 }

                            val nbTransactions = allTransactions.count {
                                !it.isHeader
                                        && it.transaction?.transaction?.paymentMethodId == args.id
                                        && filterForType(it)
                            }


                            val paidTransactions = transactionsInCategory
                                .filter { !it.isHeader  && filterForType(it) && it.isPaid }

                            val totalPaid = paidTransactions.sumOf { it.amount ?: 0.0 }
                            val totalNbPaid = allTransactions.count {
                                !it.isHeader
                                        && it.transaction?.transaction?.paymentMethodId == args.id
                                        && filterForType(it)
                                        && it.isPaid
                            }

                            // Leaves the screen when nothing matches, for example after the last
                            // transaction was deleted elsewhere; the rest of this block still
                            // runs.
                            if(nbTransactions == 0) {
                                findNavController().navigateUp()
                            }

                            val userBudget = viewModel.budgetLiveData.value
                            val recurrency = userBudget?.recurrencyDescriptor?.recurrency
                            val paidUsage = userBudget?.paidUsage

                            // A budget with no recurrency, or NONE, uses the plain count text. A
                            // recurring budget uses the period text, or the paid-period text when
                            // paidUsage is PAID.
                            var quantityGlobStringId: Int = R.plurals.budget_filter_details_nb_transactions
                            if (recurrency != null && recurrency != RecurrencyEnum.NONE) {
                                if (paidUsage != BudgetPaidUsageEnum.PAID) {
                                    quantityGlobStringId =
                                        R.plurals.budget_filter_details_nb_transactions_period

                                } else {
                                    quantityGlobStringId =
                                        R.plurals.budget_filter_details_nb_transactions_paid_period

                                }
                            }
                            val resources: Resources = mBinding.root.context.resources

                            var detailLines: String?
                            var glob = ""

                            // The first line counts every matching transaction, or only paid ones
                            // when the budget counts paid usage, followed by the period label.
                            if (paidUsage != BudgetPaidUsageEnum.PAID) {
                                glob = resources.getQuantityString(
                                    quantityGlobStringId,
                                    nbTransactions,
                                    nbTransactions
                                ) + " " + getPeriod()
                            } else {
                                glob = resources.getQuantityString(
                                    quantityGlobStringId,
                                    totalNbPaid,
                                    totalNbPaid
                                ) + " " + getPeriod()
                            }


                            detailLines = glob

                            val currencyCode = viewModel.budgetLiveData?.value?.currencyCode
                            var detailBalance: String? = null
                            // The second line shows the other view. Example: 5 matching
                            // transactions, 2 of them paid for -40.0 in all. A non-PAID budget
                            // shows "5" on the first line and 2 paid for 40.0 on this one; a PAID
                            // budget shows 2 first and the total of all 5 here. abs shows outgoing
                            // amounts as positive.
                            if (paidUsage != BudgetPaidUsageEnum.PAID) {
                                detailBalance = resources.getQuantityString(
                                    R.plurals.budget_filter_details_nb_transactions_paid_total,
                                    totalNbPaid,
                                    totalNbPaid,
                                    DatabindingAdapter.getFormatedPrice(
                                        abs(totalPaid),
                                        false,
                                        currencyCode
                                    )
                                )
                            } else {
                                detailBalance = resources.getQuantityString(
                                    R.plurals.budget_filter_details_nb_transactions_total,
                                    nbTransactions,
                                    nbTransactions,
                                    DatabindingAdapter.getFormatedPrice(
                                        abs(total),
                                        false,
                                        currencyCode
                                    )
                                )
                            }


                            detailLines += "\n"
                            detailLines += detailBalance

                            detailLines += if (nbTransactions > 0) "\n${intervalSpent?.description}" else ""

                            mBinding.txtBalance.text = detailLines

                            // balance and absoluteBalance both get the paid total for PAID budgets
                            // and the full total otherwise; only the way the condition is written
                            // differs.
                            mBinding.balance = abs(if(paidUsage!= BudgetPaidUsageEnum.PAID) total else totalPaid)

                            mBinding.absoluteBalance = abs(if(paidUsage == BudgetPaidUsageEnum.PAID) totalPaid else total)


                            Log.d("starting applying " + transactionsInCategory.size + " transactions to list")
                            // The diff compares the new rows with the adapter's current items, so
                            // it must be computed before items is replaced. dispatchUpdatesTo
                            // comes after the assignment so the adapter's notifications see the
                            // new list.
                            val result = DiffUtil.calculateDiff(
                                TransactionListDiffCallback(
                                    transactionsInCategory,
                                    adapter.items
                                )
                            )
                            adapter.items = transactionsInCategory
                            result.dispatchUpdatesTo(adapter)
                            Log.d("finished applying " + transactionsInCategory.size + " transactions to list")
                        }
                    }


                }

            }
        }

    }

    /**
     * The up indicator is set on every resume. The !! throws if the activity has no support action
     * bar.
     */
    override fun onResume() {
        super.onResume()

        val upArrow = ContextCompat.getDrawable(
            mBinding.getRoot().context,
            R.drawable.ic_back_icon_with_background
        )
        (activity as BudgetActivity?)?.supportActionBar!!.setHomeAsUpIndicator(upArrow)


    }
}
