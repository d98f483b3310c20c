/*
 * Shows one member's transactions for the budget's current interval, with a header giving counts,
 * a total and the member's summary line. onCreate takes the shared BudgetViewModel from the
 * activity callbacks, and onCreateView inflates the binding and attaches the adapter.
 * onViewCreated observes the transaction LiveData and keeps rows whose related account is
 * args.id.ownerId and whose type is args.type. It regroups them by date, rebuilds the header text
 * and diffs the rows into the adapter. The header follows the budget's paidUsage, counting only
 * paid rows when it is PAID.
 */
package com.draladex.app.budget.fragments.transactions

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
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
import com.draladex.app.budget.fragments.transactioncreate.FocusAtLaunch
import com.draladex.app.budget.viewmodels.BudgetViewModel
import com.draladex.app.budget.viewmodels.TransactionListModelView
import com.draladex.app.common.base.BaseFragment
import com.draladex.app.event.browse.agenda.eventdayweek.WeekListRecyclerFragment
import com.draladex.databinding.DatabindingAdapter
import com.draladex.databinding.FragmentTransactionMembersDetailsBinding
import com.draladex.util.log.Log
import com.dranero.fiz.api.budget.BudgetPaidUsageEnum
import com.dranero.fiz.api.task.RecurrencyEnum
import java.util.Calendar
import java.util.Locale

class TransactionMemberDetailsFragment : BaseFragment<BudgetActivityActions>() {

    /**
     * Set in onCreateView; the period getter, the observers and onResume all read it, so they must
     * run only after the view exists.
     */
    lateinit var mBinding: FragmentTransactionMembersDetailsBinding
    val args: TransactionMemberDetailsFragmentArgs by navArgs()
    /**
     * Null until onCreate; every later use is null-safe, so without a model no observer is
     * registered and the list stays empty.
     */
    private var viewModel: BudgetViewModel? = null

    /**
     * Only rows that carry a transaction with a non-null metaId open the detail screen; other taps
     * do nothing.
     */
    val adapter: BudgetAdapter = BudgetAdapter(BudgetPeriodFragment.DisplayType.MEMBERS) {
        it.transaction?.run {
            transaction?.run {
                if (metaId != null) {
                    // Inside the run blocks `it` is still the tapped row, so occurrenceIdx comes
                    // from the row while metaId comes from the inner transaction.
                    val action = BudgetNavgraphDirections.gotoToDetailTransactionFragment(metaId!!, it.occurrenceIdx)
                    findNavController().navigate(action)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = callbacks.budgetViewModel
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_transaction_members_details, container, false)
        mBinding.recyclerview.layoutManager = LinearLayoutManager(mBinding.root.context, LinearLayoutManager.VERTICAL, false)
        // The budget is read once here, so later budget changes don't update budgetBean or the
        // adapter's currency.
        callbacks.budgetViewModel.budgetLiveData.value?.let {
            mBinding.budgetBean = it
            adapter.currencyCode = it.currencyCode ?: java.util.Currency.getInstance(Locale.getDefault()).currencyCode // a budget made without choosing one has no currency: the local one, as on the period pages
        }
        mBinding.recyclerview.adapter = adapter

        return mBinding.root
    }

    /**
     * Builds the interval label from the budget's recurrency: WEEKLY and NONE give abbreviated
     * "start - end" dates, MONTHLY gives the month name, and YEARLY gives the start year. It stays
     * empty when the interval, budget or recurrency is missing, or for any other enum value.
     */
    val period: String
        get() {
            val interval = viewModel?.intervalLiveData?.value
            val start = interval?.startDate
            val end = interval?.endDate
            var period: String = ""
            val budgetBean = viewModel?.budgetLiveData?.value
            if (interval != null) budgetBean?.recurrencyDescriptor?.recurrency?.let {
                val cal = Calendar.getInstance()
                cal.time = start
                val calEnd = Calendar.getInstance()
                calEnd.time = end
                var text = ""
                text = "" + DateUtils.formatDateTime(mBinding.root.context, cal.timeInMillis, DateUtils.FORMAT_ABBREV_ALL or DateUtils.FORMAT_SHOW_DATE) +
                        " - " + DateUtils.formatDateTime(mBinding.root.context, calEnd.timeInMillis, DateUtils.FORMAT_ABBREV_ALL or DateUtils.FORMAT_SHOW_DATE)
                var datePeriod = ""
                // Calendar.MONTH is zero-based, so January reads MONTHS[0].
                val month = WeekListRecyclerFragment.MONTHS[cal[Calendar.MONTH]]
                val currentYear = Calendar.getInstance()[Calendar.YEAR]
                val year = cal[Calendar.YEAR]
                // The year is added only when it differs from the current one: a monthly interval
                // starting in 2022, viewed in 2024, reads "<month> 2022".
                datePeriod = if (currentYear != year) {
                    String.format(Locale.FRANCE, "%s %d", month, year)
                } else String.format(Locale.FRANCE, "%s", month)
                when (it) {
                    RecurrencyEnum.WEEKLY -> {
                        period = text
                    }
                    RecurrencyEnum.MONTHLY -> {
                        period = datePeriod
                    }
                    RecurrencyEnum.YEARLY -> {
                        period = "" + cal[Calendar.YEAR]
                    }
                    RecurrencyEnum.NONE -> {
                        period = text
                    }
                    else -> {}
                }
            }
            return period
        }


    /**
     * Used in every filter below, so list rows, totals and the member summary all match the
     * requested type.
     */
    private fun filterForType(transactionListModelView: TransactionListModelView):Boolean{
        return args.type == transactionListModelView.type
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Opens transaction creation with the amount field focused and this member preset as
        // payer.
        mBinding.btnAdd.setOnClickListener {
            val action = BudgetNavgraphDirections.gotoToCreateTransactionFragment(null, null, false,
                    FocusAtLaunch.AMOUNT)
            action.idPaidBy = args.id
            findNavController().navigate(action)
        }


        // observe lists
        viewModel?.transactionListLiveData?.observe(viewLifecycleOwner, {

            // Rows come from the ALL list; the MEMBERS list only supplies this member's summary
            // description.
            val list = it[BudgetPeriodFragment.DisplayType.ALL]
            if (list != null) {
                // Filters by owner and type, unwraps the transactions and drops nulls, then hands
                // them to getTransactionsByDates, which returns a list that can include header
                // rows.
                val newList = viewModel?.transactionListLiveData?.getTransactionsByDates(list.filter {
                    it.transaction?.transaction?.relatedAccountId == args.id.ownerId && filterForType(it)
                }.map { it.transaction }.filterNotNull())
                val members = it[BudgetPeriodFragment.DisplayType.MEMBERS]
                val memberView = members?.firstOrNull { it.id == args.id && filterForType(it) }
                if (newList != null) {
                    // Totals skip header rows and count a null amount as 0. The counts come from
                    // the ungrouped list with the same owner and type filter.
                    val totalAmount = newList.filter { !it.isHeader && filterForType(it) }.sumByDouble { it.amount ?: 0.0 }
                    val totalItemCount = list.filter { !it.isHeader && it.transaction?.transaction?.relatedAccountId == args.id.ownerId && filterForType(it) }.size
                    val totalAmountPaid = newList.filter { !it.isHeader && filterForType(it) && it.isPaid }.sumByDouble { it.amount ?: 0.0 }
                    val totalItemCountPaid = list.filter { !it.isHeader && it.transaction?.transaction?.relatedAccountId == args.id.ownerId && filterForType(it) && it.isPaid }.size


                    // With no matching transactions left, for example after the last one is
                    // deleted, the screen pops back.
                    if(totalItemCount==0)    findNavController().navigateUp()

                    // In the mapping below, 4 is NONE, so `type != budgetType` holds only for
                    // WEEKLY, MONTHLY and YEARLY. An unmapped recurrency gives -1 and keeps the
                    // default plural.
                    val budgetType = 4
                    val recurrency = viewModel?.budgetLiveData?.value?.recurrencyDescriptor?.recurrency

                    val type = when (recurrency) {
                        RecurrencyEnum.WEEKLY -> 3
                        RecurrencyEnum.MONTHLY -> 2
                        RecurrencyEnum.YEARLY -> 1
                        RecurrencyEnum.NONE -> 4
                        else -> -1
                    }

                    // Recurring budgets get the "period" plural, and the paid variant when
                    // paidUsage is PAID; non-recurring ones keep this default.
                    var stringId = R.plurals.budget_filter_details_nb_transactions

                    if (viewModel?.budgetLiveData?.value?.paidUsage == BudgetPaidUsageEnum.PAID) {
                        if (type != -1 && type != budgetType)
                            stringId = R.plurals.budget_filter_details_nb_transactions_paid_period
                    } else {
                        if (type != -1 && type != budgetType)
                            stringId = R.plurals.budget_filter_details_nb_transactions_period
                    }
                    // With PAID usage, 5 matching rows of which 3 are paid give quantity 3 for
                    // both plural choice and number; otherwise all 5 are counted.
                    var header = ""
                    if (viewModel?.budgetLiveData?.value?.paidUsage == BudgetPaidUsageEnum.PAID) {
                        header = mBinding.root.context.resources.getQuantityString(stringId, totalItemCountPaid, totalItemCountPaid)
                        header += " " + period
                    } else {
                        header = mBinding.root.context.resources.getQuantityString(stringId, totalItemCount, totalItemCount)
                        header += " " + period
                    }
                    // The footer shows the absolute total; the sign reaches the layout only
                    // through the balance binding below.
                    var headerFooter = ""
                    if (viewModel?.budgetLiveData?.value?.paidUsage == BudgetPaidUsageEnum.PAID) {
                        headerFooter = mBinding.root.context.resources.getQuantityString(R.plurals.budget_filter_details_nb_transactions_paid_total,
                                totalItemCountPaid, totalItemCountPaid,
                                DatabindingAdapter.getFormatedPrice(Math.abs(totalAmountPaid),
                                        false,
                                        viewModel?.budgetLiveData?.value?.currencyCode))
                    } else {
                        headerFooter = mBinding.root.context.resources.getQuantityString(R.plurals.budget_filter_details_nb_transactions_total,
                                totalItemCount, totalItemCount,
                                DatabindingAdapter.getFormatedPrice(Math.abs(totalAmount),
                                        false,
                                        viewModel?.budgetLiveData?.value?.currencyCode))
                    }
                    // Line one is count plus period, line two is count plus total, and line three
                    // is the member description, added only when there are matching items.
                    header = "$header\n$headerFooter"
                    if (totalItemCount > 0)
                        header = "$header\n${memberView?.description}"

                    mBinding.txtBalance.text = header
                    // balance keeps the sign for the layout, and absoluteBalance carries the
                    // magnitude, both picked by the same paidUsage rule as the header.
                    mBinding.balance = if (viewModel?.budgetLiveData?.value?.paidUsage == BudgetPaidUsageEnum.PAID) totalAmountPaid else totalAmount
                    mBinding.absoluteBalance = Math.abs(if (viewModel?.budgetLiveData?.value?.paidUsage == BudgetPaidUsageEnum.PAID) totalAmountPaid else totalAmount)
                    Log.d("starting applying ${newList!!.size} transactions to list")
                    // The diff is computed against the adapter's current items before they are
                    // replaced, so only changed rows get update notifications.
                    val transactionDiffUtilCallback = TransactionListDiffCallback(newList, adapter.items)
                    val diffResult = DiffUtil.calculateDiff(transactionDiffUtilCallback)
                    // Items must be swapped before dispatching, so rebinding positions read the
                    // new list.
                    adapter.items = newList
                    diffResult.dispatchUpdatesTo(adapter)
                    Log.d("finished applying ${newList!!.size} transactions to list")
                }
            }
        })

        // Profiles are keyed by ownerId; a missing entry leaves the avatar and member binding as
        // they were.
        viewModel?.profileMapLiveData?.observe(viewLifecycleOwner, {
            val member= it[args.id.ownerId]
            member?.let {
                mBinding.avatarView.fill(it)
                mBinding.member = it
            }

        })
    }


    override fun onResume() {
        super.onResume()
        // The action bar belongs to the activity, so this screen sets its own up indicator each
        // time it resumes.
        val upArrow = ContextCompat.getDrawable(mBinding.root.context, R.drawable.ic_back_icon_with_background)
        (activity as BudgetActivity?)!!.supportActionBar!!.setHomeAsUpIndicator(upArrow)
    }
}
