/*
 * Shows one budget category, chosen by the `id` navigation argument, for the budget's current
 * interval: its limit, amount used, days left, daily allowance and the matching transactions.
 * onViewCreated merges three LiveData sources into a MediatorLiveData that holds one shared
 * BudgetCategsAndTransactions. Each update rebuilds every label and diffs the transaction list
 * into the adapter. Tapping the empty-limit card stores the budget as the activity's budgetInput
 * and opens a limit wizard. When a back-stack savedStateHandle flag later turns true,
 * saveBudgetInput sends that budgetInput to the backend.
 */
package com.draladex.app.budget.fragments.transactions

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
import com.draladex.BudgetNavgraphDirections
import com.draladex.R
import com.draladex.app.budget.BudgetActivity
import com.draladex.app.budget.BudgetActivityActions
import com.draladex.app.budget.adapters.BudgetAdapter
import com.draladex.app.budget.adapters.TransactionListDiffCallback
import com.draladex.app.budget.fragments.BudgetPeriodFragment
import com.draladex.app.budget.fragments.limits.BudgetingViewFragment
import com.draladex.app.budget.fragments.transactioncreate.FocusAtLaunch
import com.draladex.app.budget.viewmodels.BudgetCategoryListModelView
import com.draladex.app.budget.viewmodels.BudgetViewModel
import com.draladex.app.budget.viewmodels.BudgetWithCategoryLiveData
import com.draladex.app.budget.viewmodels.BudgetWithCategoryModelView
import com.draladex.app.budget.viewmodels.TransactionListModelView
import com.draladex.app.common.base.BaseFragment
import com.draladex.app.event.browse.agenda.eventdayweek.WeekListRecyclerFragment
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.DatabindingAdapter.getFormatedPrice
import com.draladex.databinding.FragmentTransactionCategoryDetailsBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.IntentUtil
import com.draladex.util.SerializationUtil
import com.draladex.util.log.Log
import com.draladex.view.extensions.animateHeight
import com.dranero.fiz.api.budget.BudgetInputBean
import com.dranero.fiz.api.budget.BudgetPaidUsageEnum
import com.dranero.fiz.api.budget.BudgetTransactionType
import com.dranero.fiz.api.task.RecurrencyEnum
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

class TransactionCategoryDetailsFragment : BaseFragment<BudgetActivityActions>() {

    /**
     * Filled from the activity callbacks in onCreate, before any view exists; the view code
     * reaches it through `?.`, so nothing runs while it is null.
     */
    private var viewModel: BudgetViewModel? = null
    /**
     * Assigned in onCreateView; getPeriod, saveBudgetInput and onResume read it, so they must run
     * after the view is created.
     */
    lateinit var mBinding: FragmentTransactionCategoryDetailsBinding

    /**
     * `args.id` is compared both with category list entry ids and with each transaction's
     * budgetCategoryId, so both must use the same id space.
     */
    val args: TransactionCategoryDetailsFragmentArgs by navArgs()

    /**
     * Both fields are refreshed by the mediator observer and stay null until its first complete
     * update; the add button and the empty-card handler read them at click time.
     */
    private var budgetWithCategories: BudgetWithCategoryModelView? = null
    private var categWithLimits: BudgetCategoryListModelView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = callbacks.budgetViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_transaction_category_details, container, false)
        // The vertical layout manager is set here because the layout inflated above does not set
        // one in this code.
        mBinding.recyclerview.layoutManager = LinearLayoutManager(mBinding.root.context, LinearLayoutManager.VERTICAL, false)
        // Reads the budget only once, at view creation; if it has not loaded yet, the binding and
        // the adapter currency stay unset until a later view is created.
        val budgetBean = callbacks.budgetViewModel.budgetLiveData.value
        if (budgetBean != null) {
            mBinding.budgetBean = budgetBean
            adapter.currencyCode = budgetBean.currencyCode ?: java.util.Currency.getInstance(Locale.getDefault()).currencyCode // a budget made without choosing one has no currency: the local one, as on the period pages
        }
        mBinding.recyclerview.adapter = adapter
        return mBinding.root

    }

    /**
     * Builds the period suffix appended to the transaction count line. It returns an empty string
     * when either the interval or the budget recurrence is missing. A yearly budget gives the
     * start year as digits. A monthly budget gives the month name, plus the year when that year
     * differs from the current one. Any other recurrence gives abbreviated start and end days,
     * such as "start - end".
     */
    fun getPeriod(): String {

        val interval = viewModel?.intervalLiveData?.value ?: return ""
        val recurrency = viewModel?.budgetLiveData?.value?.recurrencyDescriptor?.recurrency ?: return ""

        val mCalendarStart: Calendar = Calendar.getInstance()
        mCalendarStart.time = interval.startDate

        val mCalendarEnd: Calendar = Calendar.getInstance()
        mCalendarEnd.time = interval.endDate
        // Calendar.MONTH runs from 0 to 11, so MONTHS is indexed from zero and needs at least
        // twelve entries.
        val period = WeekListRecyclerFragment.MONTHS[mCalendarStart.get(Calendar.MONTH)]
        val periodSameYear: String
        periodSameYear =
        if (Calendar.getInstance().get(Calendar.YEAR) != mCalendarStart.get(Calendar.YEAR)) {
            // The French locale only affects how `%d` renders the year; the month name comes from
            // MONTHS unchanged.
            String.format(Locale.FRANCE, "%s %d", period, mCalendarStart.get(Calendar.YEAR))
        } else {
            String.format(Locale.FRANCE, "%s", period)
        }
        val startYear = "${mCalendarStart.get(Calendar.YEAR)}"
        // DateUtils formats in the device locale, so this branch is localized, unlike the month
        // names.
        val startDay = DateUtils.formatDateTime(mBinding.root.context, mCalendarStart.timeInMillis, DateUtils.FORMAT_ABBREV_ALL or DateUtils.FORMAT_SHOW_DATE)
        val endDay = DateUtils.formatDateTime(mBinding.root.context, mCalendarEnd.timeInMillis, DateUtils.FORMAT_ABBREV_ALL or DateUtils.FORMAT_SHOW_DATE)
        val periodOtherText = "${startDay} - ${endDay}"
        return when (recurrency) {
            RecurrencyEnum.YEARLY -> {
                startYear
            }
            RecurrencyEnum.MONTHLY -> {
                periodSameYear
            }
            else -> {
                periodOtherText
            }
        }
    }

    /**
     * Built at construction time, so onCreateView can set its currency before attaching it. A
     * click on an item whose transaction has no metaId does nothing. Otherwise it opens the
     * transaction detail with the metaId and occurrenceIdx, so a repeated transaction opens at the
     * tapped occurrence.
     */
    val adapter =
    BudgetAdapter(
        BudgetPeriodFragment.DisplayType.CATEGORIES
    ) {
        it.transaction?.transaction?.metaId?.also { metaId ->
            val directions = BudgetNavgraphDirections.gotoToDetailTransactionFragment(
                metaId,
                it.occurrenceIdx )
            findNavController().navigate(directions)
        }
    }


    /**
     * The default argument reads the activity's budgetInput at call time, so it sends whatever the
     * wizard left there. A null bean queues nothing. The cast at the scope lookup needs the
     * fragment to be attached to a BudgetActivity.
     */
    private fun saveBudgetInput(budgetInputBean: BudgetInputBean? = (activity as BudgetActivity?)?.budgetInput) {


    // The family scope comes from the launching intent first and falls back to the
    // MultiFamilyManager scope.
    var scope: String? = IntentUtil.getFamilyScope((activity as BudgetActivity).intent)
    if (scope == null) {
        scope = MultiFamilyManager.get().familyScope
    }

    val req = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
    val dataAccess = DataAccessFactory.getDataAccess()

        budgetInputBean?.let {

            dataAccess.budgetCreateOrUpdate(req, it,AppPrefsHelper.get(mBinding.root.context).loggedAccountId, scope)
            // doIt runs after budgetCreateOrUpdate has been queued on the same request; calling it
            // first would send nothing for this bean.
            req.doIt()
        }

}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The flag is set back to false before saving. LiveData replays its last value to new
        // observers, so a recreated view would otherwise save the same budget again.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>("leaveOverallLimits")?.observe(viewLifecycleOwner) { save ->
        if (save == true) {
            findNavController().currentBackStackEntry?.savedStateHandle?.set("leaveOverallLimits", false)
            saveBudgetInput()
        }
    }

        // Same handshake as the overall-limits flag, for the category-limits screen; either flag
        // saves the whole budgetInput.
        findNavController().currentBackStackEntry?.savedStateHandle?.getLiveData<Boolean>("leaveCategLimits")?.observe(viewLifecycleOwner) { save ->
        if (save == true) {
            findNavController().currentBackStackEntry?.savedStateHandle?.set("leaveCategLimits", false)
            saveBudgetInput()
        }
    }

        // Stores the serialize-then-deserialize result of the current budget as the activity's
        // budgetInput, which saveBudgetInput later sends. The categories-limit wizard opens only
        // when category limits are active and the overall limit is not 0.0; a missing budget also
        // passes the second test. With category limits active and an overall limit of 0.0, the
        // overall-limit wizard opens instead.
        val leaveBudget = {  _: View ->

            (activity as BudgetActivity).budgetInput = SerializationUtil.deserialize(SerializationUtil.serialize(budgetWithCategories?.budget)) as BudgetInputBean

            val activeLimit = budgetWithCategories?.budget?.budgetLimitCategoryActive == true
            val callealt = budgetWithCategories?.budget?.budgetLimit != 0.0
            if (activeLimit && callealt) {
                val directions = TransactionCategoryDetailsFragmentDirections.actionDetailCategoryFragmentToFragmentWizardBudgetCategoriesLimit(
                )
                findNavController().navigate(directions)
            }else{

                val directions =
                    TransactionCategoryDetailsFragmentDirections.actionDetailCategoryFragmentToFragmentWizardBudgetOverallLimit(
                    )
                findNavController().navigate(directions)
            }
        }

        // The title, description and image of the empty-limit card all share the one handler.
        mBinding.emptyLimitTitle.setOnClickListener(leaveBudget)

        mBinding.emptyLimitDescription.setOnClickListener(leaveBudget)

        mBinding.emptyImage.setOnClickListener(leaveBudget)

        // Opens transaction creation with focus on the amount, preset to this category. When no
        // category matched args.id, it falls back to an expense type and a null category id.
        mBinding.btnAdd.setOnClickListener {
            val fragment = BudgetNavgraphDirections.gotoToCreateTransactionFragment(null, null, false, FocusAtLaunch.AMOUNT)
            fragment.setIdCategory(categWithLimits?.category?.metaId)

            fragment.setTransactionType(categWithLimits?.category?.budgetTransactionType?: BudgetTransactionType.EXPENSE)

            findNavController().navigate(fragment)
        }

        // Only the completed transition is handled; the other callbacks are empty.
        mBinding.motionLayoutEmpty.setTransitionListener(object : MotionLayout.TransitionListener {

            override fun onTransitionStarted(motionLayout: MotionLayout?, startId: Int, endId: Int) {

            }

            override fun onTransitionChange(motionLayout: MotionLayout?, startId: Int, endId: Int, progress: Float) {

            }

            override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {

                // Reaching the collapsed state saves the hidden flag, which every showEmptyLimit
                // branch below checks. The card then animates its height to zero so it no longer
                // takes up space.
                if (currentId == R.id.collapsed) {
                    AppPrefsHelper.get(mBinding.root.context).setHasHasHiddenCategLimitsHelper(true)

                    mBinding.motionLayoutEmpty.animateHeight(300,0f) {
                    }

                }

            }

            override fun onTransitionTrigger(motionLayout: MotionLayout?, triggerId: Int, positive: Boolean, progress: Float) {

            }

        })

        // Without a view model no observer is registered, and the screen keeps only what
        // onCreateView bound.
        viewModel?.let { model ->

            val budgetCategoryAllLiveData = BudgetWithCategoryLiveData(model.budgetLiveData, model.budgetAllCategoryListLiveData)

            val budgetAndTransacMediator = MediatorLiveData<BudgetingViewFragment.BudgetCategsAndTransactions>()

            // An empty holder is set first so that each source callback has an object to write its
            // field into through `value?.`.
            budgetAndTransacMediator.value = BudgetingViewFragment.BudgetCategsAndTransactions()
            budgetAndTransacMediator.addSource(budgetCategoryAllLiveData) { it ->

                budgetAndTransacMediator.value?.budgetAndCategs = it
                // The holder is mutated in place and then assigned back to itself. Setting value
                // dispatches to observers even when it is the same instance, so this triggers a
                // refresh.
                budgetAndTransacMediator.value = budgetAndTransacMediator.value
            }
            budgetAndTransacMediator.addSource(model.transactionListLiveData) { it ->
                budgetAndTransacMediator.value?.transactions = it
                budgetAndTransacMediator.value = budgetAndTransacMediator.value
            }
            budgetAndTransacMediator.addSource(model.intervalLiveData) { it ->
                budgetAndTransacMediator.value?.interval = it
                budgetAndTransacMediator.value = budgetAndTransacMediator.value

            }

            // Runs on every change of any source and does its work only once the categories, the
            // interval and the transactions are all non-null.
            budgetAndTransacMediator.observe(viewLifecycleOwner) {
                budgetWithCategories = it.budgetAndCategs
                val interval = it.interval
                val transactions = it.transactions

                if (it != null && budgetWithCategories != null && interval != null && transactions != null) {
                    val startDate = interval.startDate
                    val endDate = interval.endDate
                    var remainingDays: Long? = null
                    var daysToGo: Long? = null
                    // Day counts exist only when the recurrence, start and end are all present.
                    // remainingDays counts the inclusive length: an end 29 days after the start
                    // gives 29 + 1 = 30. daysToGo truncates whole days from now to the end and
                    // turns negative once the end has passed.
                    budgetWithCategories?.budget?.recurrencyDescriptor?.recurrency?.let { recur ->
                        startDate?.let { start ->

                            endDate?.let { end ->
                                val totalDays = (end.time - start.time)
                                val todayToEnd = (end.time - Date().time)
                                remainingDays = TimeUnit.DAYS.convert(totalDays, TimeUnit.MILLISECONDS) + 1
                                daysToGo = TimeUnit.DAYS.convert(todayToEnd, TimeUnit.MILLISECONDS)
                            }
                        }
                    }

                    // Each update looks the category up again by args.id; when nothing matches,
                    // the limit reads as 0.0 everywhere below.
                    categWithLimits = it.budgetAndCategs?.categoryList?.firstOrNull { it.id == args.id }
                    val type = categWithLimits?.category?.budgetTransactionType
                    val limit = categWithLimits?.limit?:0.0
                    // An expense category with a zero limit shows the empty-limit card unless the
                    // user has hidden it. Otherwise, active category limits with a non-zero
                    // overall limit hide the card. Every remaining case shows it unless the user
                    // has hidden it.
                    if (type == BudgetTransactionType.EXPENSE && limit == 0.0) {

                        mBinding.showEmptyLimit = !AppPrefsHelper.get(mBinding.root.context).hasHasHiddenCategLimitsHelper
                    } else if (budgetWithCategories!!.budget.budgetLimitCategoryActive) {

                        if(budgetWithCategories?.budget?.budgetLimit != 0.0) {
                            mBinding.showEmptyLimit = false
                        }else{
                            mBinding.showEmptyLimit = !AppPrefsHelper.get(mBinding.root.context).hasHasHiddenCategLimitsHelper
                        }
                    } else {
                        mBinding.showEmptyLimit = !AppPrefsHelper.get(mBinding.root.context).hasHasHiddenCategLimitsHelper
                    }
                    // The daily allowance is the absolute limit divided by the inclusive day
                    // count: 300 over 30 days gives 10. It is null when no day count was computed.
                    mBinding.perDay = remainingDays?.let { siz ->
                        val regulLimit = categWithLimits?.limit ?: 0.0
                        val schedulePart = abs(regulLimit) / siz
                        schedulePart
                    }

                    // The binding gets the count only from one day upward. The label uses the
                    // plural string above 1, the single-day string at exactly 1, and stays empty
                    // at 0 or below.
                    mBinding.daysToGo =if(daysToGo != null && daysToGo!! >= 1) daysToGo.toString() else null
                    mBinding.txtDaysToGo.text =if(daysToGo != null && daysToGo!! > 1) getString(R.string.budget_limit_indicator_nb_remaining_days, daysToGo.toString()) else if(daysToGo != null && daysToGo!!.toInt() == 1) getString(R.string.budget_limit_indicator_one_remaining_day) else ""

                    // The per-day label is only rewritten when an allowance exists, so a null
                    // value leaves the previous text in place.
                    mBinding.perDay?.let { siz ->
                        mBinding.txtPerday.text = getString(R.string.budget_limit_indicator_per_day, getFormatedPrice(  siz, false, budgetWithCategories?.budget?.currencyCode))
                    }

                    // Shows the category limit, or 0 formatted in the budget currency when none is
                    // set.
                    mBinding.txtCategBudget.setText(getString(R.string
                    .budget_limit_indicator_amount_of_total, getFormatedPrice(categWithLimits?.limit
                    ?:0.0, false, budgetWithCategories?.budget?.currencyCode)))



                    mBinding.categoryLimits = categWithLimits

                    mBinding.category = categWithLimits?.category

                    // Takes the ALL list, keeps this category's transactions and unwraps them. It
                    // then regroups them through getTransactionsByDates, whose result can contain
                    // header rows, which the sums below skip.
                    var detailTransactions: List<TransactionListModelView>? = null
                    transactions[BudgetPeriodFragment.DisplayType.ALL]?.let { resumeTransactions ->
                        detailTransactions = viewModel?.transactionListLiveData?.getTransactionsByDates(resumeTransactions.filter { it.transaction?.transaction?.budgetCategoryId == args.id }.mapNotNull { it.transaction }
                        , true
                        )
                    }

                    // This entry from the CATEGORIES list is used only for its description line in
                    // the balance text.
                    val category = transactions[BudgetPeriodFragment.DisplayType.CATEGORIES]?.firstOrNull { it.id == args.id }

                    // A null amount counts as 0.0. The balance sums every transaction row, while
                    // balancePaid sums only rows marked paid.
                    detailTransactions?.let { tran ->
                        val balance = tran.filter { !it.isHeader }.sumOf { it.amount  ?:0.0}
                        val balancePaid = tran.filter { !it.isHeader && it.isPaid }.sumOf { it.amount  ?:0.0}

                        // The counts come from the ALL list with the same category test, not from
                        // the regrouped list.
                        val nbTran = transactions[BudgetPeriodFragment.DisplayType.ALL]?.filter { !it.isHeader && it.transaction?.transaction?.budgetCategoryId == args.id }?.count()?:0

                        val nbPaidTran = transactions[BudgetPeriodFragment.DisplayType.ALL]?.filter { !it.isHeader && it.transaction?.transaction?.budgetCategoryId == args.id
                        && it.isPaid}
                            ?.count()?:0
                        var resId = R.plurals.budget_filter_details_nb_transactions
                        val recurrency = viewModel?.budgetLiveData?.value?.recurrencyDescriptor?.recurrency

                        // This replaces the value set just above. Recurring budgets use the period
                        // plurals, with the paid variant when paidUsage is PAID; a non-recurring
                        // budget or one with no recurrence uses the plain plural.
                        resId = if(recurrency != null && recurrency != RecurrencyEnum.NONE){
                            if (budgetWithCategories?.budget?.paidUsage != BudgetPaidUsageEnum.PAID) R.plurals.budget_filter_details_nb_transactions_period
                            else R.plurals.budget_filter_details_nb_transactions_paid_period
                        }else{
                            R.plurals.budget_filter_details_nb_transactions
                        }

                        // The plural count is nbTran, or nbPaidTran under PAID. The period suffix
                        // is appended after a space even when getPeriod returns an empty string.
                        val period = if (budgetWithCategories?.budget?.paidUsage != BudgetPaidUsageEnum.PAID) {
                            mBinding.root.context.resources
                                .getQuantityString(
                                    resId,
                                    nbTran, nbTran
                                ) + " ${getPeriod()}"
                        } else {
                            mBinding.root.context.resources
                                .getQuantityString(
                                    resId,
                                    nbPaidTran, nbPaidTran
                                ) + " ${getPeriod()}"
                        }

                        // When paidUsage is not PAID, this line shows the paid count and the paid
                        // total. Under PAID it shows the full count and the total of every
                        // transaction.
                        val balanceLabel = if (budgetWithCategories?.budget?.paidUsage != BudgetPaidUsageEnum.PAID) {
                            mBinding.root.context.resources
                                .getQuantityString(
                                    R.plurals.budget_filter_details_nb_transactions_paid_total,
                                    nbPaidTran, nbPaidTran, getFormatedPrice(abs(balancePaid), false, budgetWithCategories?.budget?.currencyCode)
                                )

                        } else {
                            mBinding.root.context.resources
                                .getQuantityString(
                                    R.plurals.budget_filter_details_nb_transactions_total,
                                    nbTran, nbTran, getFormatedPrice(abs(balance), false, budgetWithCategories?.budget?.currencyCode)
                                )
                        }
                        // The category description becomes a third line only when the category has
                        // at least one transaction.
                        var trBalanceReceived = period + "\n" + balanceLabel
                        if (nbTran > 0) {
                            trBalanceReceived =
                                trBalanceReceived + "\n" + category?.description
                        }
                        mBinding.txtBalance.setText(trBalanceReceived)

                        // The signed and absolute balance follow the same rule: all transactions
                        // unless paidUsage is PAID, then paid ones only.
                        mBinding.balance = if (budgetWithCategories?.budget?.paidUsage != BudgetPaidUsageEnum.PAID) balance else balancePaid
                        mBinding.absoluteBalance = abs(if (budgetWithCategories?.budget?.paidUsage != BudgetPaidUsageEnum.PAID) balance else balancePaid)

                        val regulLimit = categWithLimits?.limit ?: 0.0
                        // The amount left is floored at zero: a limit of 200 with -250 used gives
                        // -50, shown as 0.
                        var expenseLeft = regulLimit - abs(if (budgetWithCategories?.budget?.paidUsage != BudgetPaidUsageEnum.PAID) balance else balancePaid)
                        if (expenseLeft < 0) {
                            expenseLeft = 0.0
                        }

                        mBinding.expenseIndicator.setText(getString(R.string.budget_limit_indicator_amount_left, getFormatedPrice(expenseLeft, false, budgetWithCategories?.budget?.currencyCode)) )
                        // The percentage is truncated, and a missing limit divides by 1.0: 150
                        // used of 200 gives 75.
                        mBinding.percent = ( (abs(if (budgetWithCategories?.budget?.paidUsage != BudgetPaidUsageEnum.PAID) balance else balancePaid) / (categWithLimits?.limit ?: 1.0)) * 100).toInt()
                        // The excess always uses the full balance, whatever paidUsage is: 250 used
                        // against 200 gives 50, and the value is negative while under the limit.
                        val expenseExceeded = abs(balance) - (categWithLimits?.limit ?: 0.0)
                        mBinding.txtLimitCategExceeded.setText(getString(R.string.budget_setup_limit_category_indicator_limit_exceeded,getFormatedPrice( expenseExceeded, false, budgetWithCategories?.budget?.currencyCode)) )


                        Log.d("starting applying ${detailTransactions!!.size} transactions to list")

                        // The diff is computed against the adapter's current items before they are
                        // replaced. The new list is assigned before dispatchUpdatesTo, so the
                        // adapter already reports the new list when the change notifications
                        // arrive.
                        DiffUtil.calculateDiff(
                            TransactionListDiffCallback(
                                detailTransactions!!,
                                adapter.items
                            )
                        )
                            .apply {

                            adapter.items = detailTransactions!!
                            dispatchUpdatesTo(adapter)

                        }

                        Log.d("finished applying ${detailTransactions!!.size} transactions to list")
                    }

                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // The back-with-background icon is set on every resume. The `!!` requires the activity to
        // be a BudgetActivity with a support action bar at that point.
        val leaveDetailIcon = ContextCompat.getDrawable(
            mBinding.root.context,
            R.drawable.ic_back_icon_with_background
        )
        (activity as BudgetActivity?)?.supportActionBar!!.setHomeAsUpIndicator(leaveDetailIcon)
    }

}
