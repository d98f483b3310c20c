/*
 * Lists the entries of the view model's groupedUpCommingTransactions that are flagged isPast, with
 * a count line and a summed balance above them. onCreate takes the BudgetViewModel from the
 * activity callbacks and onCreateView inflates the binding and applies the loaded budget.
 * onViewCreated observes the grouped stream, regroups it by date, updates the header views and
 * diffs the rows into the adapter. getPeriod turns the current interval into text that suits the
 * budget's recurrency. A help menu item opens an explanatory bottom sheet.
 */
package com.draladex.app.budget.fragments.transactions

import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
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
import com.draladex.app.budget.viewmodels.BudgetViewModel
import com.draladex.app.common.base.BaseFragment
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.app.event.browse.agenda.eventdayweek.WeekListRecyclerFragment
import com.draladex.databinding.FragmentTransactionUpcomingBinding
import com.draladex.util.log.Log
import com.dranero.fiz.api.task.RecurrencyEnum

import java.util.Calendar
import java.util.Locale
import kotlin.math.abs

class UpcomingTransactionsFragment: BaseFragment<BudgetActivityActions>(), MenuProvider {

    /**
     * Set in onCreateView. getPeriod, the observer and onResume all read it, so they need the view
     * to exist first.
     */
    lateinit var mBinding: FragmentTransactionUpcomingBinding

    /**
     * Null until onCreate. Every read uses safe calls, so a missing model gives empty text or
     * skips work instead of failing.
     */
    private var viewModel: BudgetViewModel? = null

    val args: UpcomingTransactionsFragmentArgs by navArgs()

    /**
     * Tapping a row opens the transaction detail screen with the meta id and occurrence index. A
     * row whose nested transaction or meta id is null ignores the tap.
     */
    val adapter: BudgetAdapter = BudgetAdapter(
        BudgetPeriodFragment.DisplayType.LIST
    ) { bean ->
        bean.transaction?.transaction?.metaId?.let { metaId ->
            findNavController().navigate(
                BudgetNavgraphDirections.gotoToDetailTransactionFragment(
                    metaId,
                    bean.occurrenceIdx
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Shares the view model held by the activity callbacks, so this screen sees the same
        // interval and budget data as the rest of the budget flow.
        viewModel = callbacks.budgetViewModel
    }

    /**
     * The menu provider is bound to viewLifecycleOwner at RESUMED, so the help item shows only
     * while the view is resumed and goes away with the view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (requireActivity() as MenuHost).addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_transaction_upcoming,
            container, false)
        mBinding.recyclerview.layoutManager = LinearLayoutManager(mBinding.root.context, LinearLayoutManager.VERTICAL, false)
        // Apply budget
        callbacks.budgetViewModel.budgetLiveData.value?.let {
            // The budget is read once here. If it has not loaded yet, neither the binding nor the
            // adapter currency is set by this method.
            mBinding.budgetBean = it
            adapter.currencyCode = it.currencyCode ?: java.util.Currency.getInstance(Locale.getDefault()).currencyCode // a budget made without choosing one has no currency: the local one, as on the period pages
        }
        mBinding.recyclerview.adapter = adapter
        return mBinding.root
    }

    /**
     * Returns "" when the model, interval, budget or recurrency is missing. The return inside the
     * lambdas exits getPeriod itself. MONTHLY gives the month name, plus the year only when the
     * start year differs from the current one. YEARLY gives the year alone. WEEKLY and every other
     * value give the abbreviated start and end dates joined by " - ".
     */
    fun getPeriod(): String {
        return this.viewModel?.intervalLiveData?.value?.let { interval ->
            this.viewModel?.budgetLiveData?.value?.recurrencyDescriptor?.recurrency?.let { recurrency ->
                val startDate = Calendar.getInstance().apply {
                    time = interval.startDate
                }
                val endDate = Calendar.getInstance().apply {
                    time = interval.endDate
                }
                // Calendar.MONTH is zero-based, so a January start reads entry 0 of MONTHS.
                val monthName = WeekListRecyclerFragment.MONTHS[startDate[Calendar.MONTH]]
                val monthAndYearName = if (Calendar.getInstance().get(Calendar.YEAR) != startDate.get(Calendar.YEAR)) {
                    String.format(Locale.FRANCE, "%s %d", monthName, startDate.get(Calendar.YEAR))
                } else {
                    String.format(Locale.FRANCE, "%s", monthName)
                }
                val yearName = "${startDate[Calendar.YEAR]}"
                // DateUtils formats both ends in the device locale with abbreviated names and no
                // time.
                val datesRange = DateUtils.formatDateTime(
                    mBinding.root.context, startDate.timeInMillis,
                    DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_ALL
                ) + " - " +
                        DateUtils.formatDateTime(
                            mBinding.root.context, endDate.timeInMillis,
                            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_ALL
                        )
                return when (recurrency) {
                    RecurrencyEnum.WEEKLY -> datesRange
                    RecurrencyEnum.MONTHLY -> monthAndYearName
                    RecurrencyEnum.YEARLY -> yearName
                    else -> datesRange
                }
            }
        } ?: ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on each emission while the view is alive. It keeps only entries flagged isPast that
        // have a non-null transaction, and transactionListLiveData regroups them by date into
        // header and item rows.
        viewModel?.groupedUpCommingTransactions?.observe(viewLifecycleOwner) { transactions ->
            val tlist = viewModel?.transactionListLiveData?.let { transactionListWrapperLiveData ->
                transactionListWrapperLiveData.getTransactionsByDates(
                    transactions.filter { it.isPast }.map { it.transaction }.filterNotNull()
                )
            }
            tlist?.let { list ->
                val amount = list.filter { it.isHeader }.sumOf { it.amount ?: 0.0 }
                // Counted from the raw emission, not the regrouped list: the non-header entries
                // flagged isPast.
                val nb = transactions.count { !it.isHeader && it.isPast }
                // navigateUp does not return early, so the views below are still updated for this
                // emission.
                if (nb == 0) findNavController().navigateUp()
                val recurrency = this.viewModel?.budgetLiveData?.value?.recurrencyDescriptor?.recurrency
                val period = getPeriod()
                // Any recurrency other than null or NONE picks the plural that speaks of a period.
                // The period text from getPeriod is appended in both cases and may be empty.
                val res = if(recurrency != null && recurrency != RecurrencyEnum.NONE) {
                    R.plurals.budget_filter_details_nb_transactions_period
                } else {
                    R.plurals.budget_filter_details_nb_transactions
                }
                // nb picks the plural form and also fills its format argument. A newline ends the
                // text.
                val text = "${mBinding.root.context.resources.getQuantityString(res, nb, nb)} $period\n"
                mBinding.txtBalance.text = text
                mBinding.balance = amount
                mBinding.absoluteBalance = abs(amount)
                Log.d("starting applying ${list.size} transactions to list")
                // The diff compares the new list with the adapter's current items, so it must be
                // computed before items is replaced. Otherwise the list would be compared with
                // itself.
                val diffCallback = TransactionListDiffCallback(list, adapter.items)
                val diffResult = DiffUtil.calculateDiff(diffCallback)
                adapter.items = list
                diffResult.dispatchUpdatesTo(adapter)
                Log.d("finished applying ${list.size} transactions to list")
            }
        }

    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume. The cast and !! throw when the fragment has no activity, the
        // activity is not a BudgetActivity, or there is no support action bar.
        val upArrow = ContextCompat.getDrawable(
            mBinding.root.context,
            R.drawable.ic_back_icon_with_background
        )
        (activity as BudgetActivity?)?.supportActionBar!!.setHomeAsUpIndicator(upArrow)
    }

    @Override
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.upcoming_transactions, menu)
    }

    @Override
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // For the help item, the bottom sheet shows a title, description, button text and clock
        // animation, and is added to the child fragment manager under the tag "help".
        if (menuItem.itemId == R.id.action_help) {
            val options = GenericBottomSheetDialog.GenericBottomSheetOptions(
                getString(R.string.budget_educational_upcoming_transactions_title),
                getString(R.string.budget_educational_upcoming_transactions_description),
                getString(R.string.common_got_it)
            ).apply {
                lottieResource = R.raw.anim_clock
            }
            GenericBottomSheetDialog(options).show(childFragmentManager, "help")
        }
        // Only the help item is reported as handled.
        return menuItem.itemId == R.id.action_help
    }

}
