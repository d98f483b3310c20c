/*
 * Shows one budget period's transactions in a RecyclerView, grouped as a list, by category, by
 * member or by account, depending on the DisplayType passed in the fragment arguments. The list
 * comes from the activity's shared BudgetViewModel: transactionListLiveData delivers a map keyed
 * by DisplayType, and this fragment picks one entry, removes locally deleted transactions and
 * pushes the change into BudgetAdapter through DiffUtil. Long-press menu actions copy, edit,
 * delete or mark an occurrence paid or unpaid; deletes are removed from the screen before the
 * backend call is made. A banner for upcoming transactions appears only in list mode while the
 * shown interval contains the current time.
 */
package com.draladex.app.budget.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.BudgetNavgraphDirections
import com.draladex.R
import com.draladex.app.budget.BudgetActivity
import com.draladex.app.budget.BudgetActivityActions
import com.draladex.app.budget.adapters.BudgetAdapter
import com.draladex.app.budget.adapters.TransactionListDiffCallback
import com.draladex.app.budget.fragments.transactioncreate.FocusAtLaunch
import com.draladex.app.budget.fragments.transactions.TransactionDetailsFragment
import com.draladex.app.budget.viewmodels.BudgetViewModel
import com.draladex.app.budget.viewmodels.TransactionListModelView
import com.draladex.app.common.base.BaseFragment
import com.draladex.databinding.DatabindingAdapter
import com.draladex.databinding.FragmentBudgetPeriodBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.log.Log
import com.google.android.material.snackbar.Snackbar
import com.dranero.fiz.api.budget.BudgetBean
import com.dranero.fiz.api.budget.BudgetTransactionType
import com.dranero.fiz.api.common.MetaId
import com.dranero.tools.recur.IHasDate
import java.util.Calendar
import java.util.Currency
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The fragment's arguments must be set before onCreate runs, because the display type read there
 * is fixed into the adapter when the view is created.
 */
class BudgetPeriodFragment : BaseFragment<BudgetActivityActions>() {

    lateinit var mBinding: FragmentBudgetPeriodBinding
    lateinit var adapter: BudgetAdapter


    var budgetBean: BudgetBean? = null
    var myTransactionType: DisplayType = DisplayType.LIST
    /**
     * Receives message, Snackbar duration, optional action label and optional action callback;
     * newInstance sets it. It is not kept in the arguments, so an instance created without
     * newInstance keeps this no-op.
     */
    var showSnackbar: (String, Int, String?, (() -> Unit)?) -> Unit = { _, _, _, _ -> }

    /**
     * Set in onViewCreated; filterLocallyDeletedTransactions falls back to
     * callbacks.budgetViewModel while it is still null.
     */
    private var viewModel: BudgetViewModel? = null

    enum class DisplayType {
        LIST, CATEGORIES, MEMBERS, ACCOUNTS, ALL
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments or no DISPLAY_TYPE entry the default LIST stays.
        arguments?.let {
            (it.getSerializable("DISPLAY_TYPE") as DisplayType?)?.let {
                myTransactionType = it
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_budget_period, container, false)

        // The display type given here decides how the adapter renders rows; changing
        // myTransactionType later does not reach this adapter.
        adapter = BudgetAdapter(
            myTransactionType,
            onItemLongClick = { transactionListModelView, menu ->

                when (menu.itemId) {
                    R.id.action_copy -> {
                        // Copy and edit open the same create screen with the row's id and
                        // occurrence index and differ only in the third argument: true for copy,
                        // false for edit.
                        findNavController().navigate(
                            BudgetNavgraphDirections.gotoToCreateTransactionFragment(
                                transactionListModelView.id,
                                transactionListModelView.occurrenceIdx,
                                true,
                                FocusAtLaunch.NONE
                            )
                        )
                    }
                    R.id.action_edit -> {
                        findNavController().navigate(
                            BudgetNavgraphDirections.gotoToCreateTransactionFragment(
                                transactionListModelView.id,
                                transactionListModelView.occurrenceIdx,
                                false,
                                FocusAtLaunch.NONE
                            )
                        )
                    }
                    R.id.action_delete -> activity?.let { activity ->
                        NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                            .title(R.string.common_delete)
                            .message(R.string.budget_transaction_delete_confirmation)
                            .positiveButton(R.string.common_delete)
                            .negativeButton(R.string.common_cancel)
                            .positiveIsCritical(true)
                            .setDialogListener(object : NewDialogUtil.DialogListener {
                                override fun onPositiveButtonClick() {
                                    // the deletion is reflected on the UI immediately
                                    transactionListModelView.transaction?.transaction?.let {
                                        removeTransactionFromDisplayedList(transactionListModelView)
                                        TransactionDetailsFragment.deleteTransaction(
                                            activity as BudgetActivity,
                                            it,
                                            transactionListModelView.transaction?.occurrenceIdx
                                        ) {}
                                    }
                                }

                                override fun onNegativeButtonClick() {}
                                override fun onDismiss() {}
                                override fun onPositiveButtonClick(input1: String?, input2: String?) {}
                                override fun onPositiveButtonClick(selectedAvatarURL: String?) {}
                            })
                            .show(childFragmentManager, "deletetransaction")
                    }
                    R.id.action_mark_paid -> {
                        transactionListModelView.transaction?.let {
                            // The occurrence index goes into the MetaId so only this occurrence of
                            // a recurring transaction is marked, not the whole series.
                            val id = MetaId(
                                it.transaction.metaId.type,
                                it.transaction.metaId.ownerId,
                                it.transaction.metaId.objectId,
                                it.occurrenceIdx?.toLong()
                            )
                            TransactionDetailsFragment.markTransactionPaidOrUnpaid(id, true, familyScope = MultiFamilyManager.get().familyScope) {
                                // The callback can arrive after the fragment is detached, where
                                // getString would fail, so it stops here in that case.
                                if (!isAdded) return@markTransactionPaidOrUnpaid
                                // The undo action repeats the request for the same MetaId with the
                                // opposite flag, false here.
                                showSnackbar(getString(R.string.budget_transaction_mark_as_paid_confirmation), Snackbar.LENGTH_SHORT, getString(R.string.common_undo)) {
                                    showSnackbar(getString(R.string.common_undoing), Snackbar.LENGTH_SHORT, null, null)
                                    TransactionDetailsFragment.markTransactionPaidOrUnpaid(id, false, familyScope = MultiFamilyManager.get().familyScope) {

                                    }
                                }
                            }
                        }
                    }
                    R.id.action_mark_unpaid -> {
                        transactionListModelView.transaction?.let {
                            val id = MetaId(
                                it.transaction.metaId.type,
                                it.transaction.metaId.ownerId,
                                it.transaction.metaId.objectId,
                                it.occurrenceIdx?.toLong()
                            )
                            TransactionDetailsFragment.markTransactionPaidOrUnpaid(id, false, familyScope = MultiFamilyManager.get().familyScope) {
                                if (!isAdded) return@markTransactionPaidOrUnpaid
                                // Mirror of the paid case: undo marks the same occurrence paid
                                // again.
                                showSnackbar(getString(R.string.budget_transaction_mark_as_unpaid_confirmation), Snackbar.LENGTH_SHORT, getString(R.string.common_undo)) {
                                    showSnackbar(getString(R.string.common_undoing), Snackbar.LENGTH_SHORT, null, null)
                                    TransactionDetailsFragment.markTransactionPaidOrUnpaid(id, true, familyScope = MultiFamilyManager.get().familyScope) {

                                    }
                                }
                            }
                        }
                    }
                    else -> {

                    }
                }
            },
            onItemClick = {
                if (myTransactionType == DisplayType.LIST) {
                    it.id?.let { id ->
                        findNavController().navigate(
                            BudgetNavgraphDirections.gotoToDetailTransactionFragment(
                                id,
                                it.occurrenceIdx
                            )
                        )
                    }
                } else if (myTransactionType == DisplayType.CATEGORIES) {
                    it.id?.let {
                        findNavController().navigate(
                            BudgetNavgraphDirections.gotoToDetailCategoryFragment(
                                it
                            )
                        )
                    }
                } else if (myTransactionType == DisplayType.MEMBERS) {
                    // Member rows are identified by the member's metaId rather than the row id; a
                    // missing transaction type defaults to EXPENSE.
                    it.member?.metaId?.let { metaId ->
                        findNavController().navigate(
                            BudgetNavgraphDirections.gotoToDetailMemberFragment(
                                metaId, it.type ?: BudgetTransactionType.EXPENSE
                            )
                        )
                    }
                } else if (myTransactionType == DisplayType.ACCOUNTS) {
                    it.id?.let { id ->
                        findNavController().navigate(
                            BudgetNavgraphDirections.gotoToDetailPaymentMethodFragment(
                                id, it.type ?: BudgetTransactionType.EXPENSE
                            )
                        )
                    }
                }

            }
        )

        mBinding.recycler.layoutManager = LinearLayoutManager(mBinding.root.context, RecyclerView.VERTICAL, false)
        mBinding.recycler.adapter = adapter

        return mBinding.root
    }


    /**
     * Returns null when there is no budget recurrency or no interval yet, true when the interval's
     * start is strictly before now and its end strictly after now, and false otherwise. For
     * example, an interval running from the 1st to the 31st, checked on the 15th, gives true; one
     * ending yesterday gives false.
     */
    fun isPeriodCurrentPeriod(): Boolean? {

        val interval = callbacks.budgetViewModel.intervalLiveData.value as IHasDate?
        val budget = callbacks.budgetViewModel.budgetLiveData.value
        budget?.recurrencyDescriptor?.recurrency?.let { recurrency ->

            interval?.let { interval ->

                val currentCalendar = Calendar.getInstance()
                currentCalendar.time = interval.startDate
                val currentEndCalendar = Calendar.getInstance()
                currentEndCalendar.time = interval.endDate

                val nowIntervalCalendar = Calendar.getInstance()

                if (currentCalendar.before(nowIntervalCalendar) && currentEndCalendar.after(nowIntervalCalendar)) {
                    // current interval
                    return true
                } else {
                    // passed, future interval
                    return false
                }
            }
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observers below read their data from the activity's view model, so they share state
        // with the other fragments of that activity.
        viewModel = callbacks.budgetViewModel

        viewModel?.let {
            it.budgetLiveData.observe(viewLifecycleOwner, Observer {
                budgetBean = it
                // When the budget or its currency code is missing, the currency of the default
                // locale is used.
                adapter.currencyCode = budgetBean?.currencyCode ?: Currency.getInstance(Locale.getDefault()).currencyCode
            })
        }

        // The banner stays hidden until the upcoming-transactions observer decides otherwise.
        mBinding.showUpcoming = false

        mBinding.conUpcoming.setOnClickListener {
            budgetBean?.metaId?.let {
                findNavController().navigate(BudgetNavgraphDirections.gotoToUpcomingTransactionFragment(it))
            }
        }
        callbacks.budgetViewModel.groupedUpCommingTransactions.observe(viewLifecycleOwner, Observer {

            // The banner needs a non-empty upcoming list, list mode and a period known to be
            // current; a null result from isPeriodCurrentPeriod hides it.
            if (it != null && it.isNotEmpty() && myTransactionType == DisplayType.LIST && isPeriodCurrentPeriod() == true) {
                mBinding.showUpcoming = true
                // Header rows are left out of both the count and the total, and a null amount
                // counts as 0. For example, one header plus rows of 10.0 and null give a count of
                // 2 and a total of 10.0.
                mBinding.upCommingText.text = getString(R.string.budget_upcoming_transactions_indicator, it.filter { !it.isHeader }.size)
                DatabindingAdapter.showPrice(mBinding.upCommingValue, it.filter { !it.isHeader }.sumOf { it.amount ?: 0.0 }, false, budgetBean?.currencyCode ?: Currency.getInstance(Locale.getDefault()).currencyCode)
            } else {
                mBinding.showUpcoming = false
            }
        })

        callbacks.budgetViewModel.transactionListLiveData.observe(viewLifecycleOwner, Observer { transactionListMap ->

            myTransactionType?.let { type ->

                var myLocalType = type

                // A past or future period in list mode shows the ALL entry of the map instead of
                // the LIST entry.
                if (myTransactionType == DisplayType.LIST && isPeriodCurrentPeriod() == false) {
                    myLocalType = DisplayType.ALL
                }

                transactionListMap?.let { map ->
                    mBinding.isEmpty = filterLocallyDeletedTransactions(map[DisplayType.ALL] ?: emptyList()).all { it.isHeader == true }
                    // When the map has no entry for the chosen type, the adapter keeps its current
                    // items.
                    map[myLocalType]?.let { list ->
                        lifecycleScope.launch {
                            withContext(Dispatchers.Main) {
                                val filteredList = filterLocallyDeletedTransactions(list)
                                Log.d("starting applying ${map.size} transactions to list")
                                // The diff must be computed against adapter.items before they are
                                // replaced, because the callback compares the new list with the
                                // old one.
                                val diffResult = DiffUtil.calculateDiff(TransactionListDiffCallback(filteredList, adapter.items))
                                adapter.items = filteredList
                                diffResult.dispatchUpdatesTo(adapter)
                                Log.d("finished applying ${map.size} transactions to list")
                            }
                        }
                    }
                }
            }
        })

    }

    override fun onResume() {
        super.onResume()

    }

    private fun removeTransactionFromDisplayedList(transaction: TransactionListModelView) {
        // Only non-header rows with the same id and occurrence index are dropped. The result goes
        // through the local-delete filter again so header totals are recomputed without the
        // removed row.
        val transactionsFiltered = filterLocallyDeletedTransactions(adapter.items.filterNot { it.isHeader != true && it.id == transaction.id && it.occurrenceIdx == transaction.occurrenceIdx })
        val diffResult = DiffUtil.calculateDiff(TransactionListDiffCallback(transactionsFiltered, adapter.items))
        adapter.items = transactionsFiltered
        diffResult.dispatchUpdatesTo(adapter)
    }

    /**
     * Removes rows whose transaction the view model marks as locally deleted; rows without a
     * transaction, such as headers, are kept. In list mode with headers, each header is rebuilt
     * with the summed amount of the rows that follow it. For example, [H1, a 5.0, b 3.0, H2, c
     * deleted] becomes [H1 8.0, a, b], and H2 is dropped because its group is empty.
     */
    private fun filterLocallyDeletedTransactions(items: List<TransactionListModelView>): List<TransactionListModelView> {
        val deleteRepository = viewModel ?: callbacks.budgetViewModel

        // This step always runs; the regrouping below applies only to list mode.
        val filtered = items.filter { it.transaction == null || !deleteRepository.isTransactionLocallyDeleted(it.transaction?.transaction) }

        if (myTransactionType != DisplayType.LIST) {
            return filtered
        }

        if (filtered.isEmpty()) {
            return filtered
        }

        val hasHeaders = filtered.any { it.isHeader }
        if (!hasHeaders) {
            return filtered
        }

        val result = ArrayList<TransactionListModelView>()
        var currentHeader: TransactionListModelView? = null
        val currentGroup = ArrayList<TransactionListModelView>()

        // adds the pending header with the summed amount of its group, followed by the group itself
        fun flushCurrentGroup() {
            val header = currentHeader
            // A header whose group is empty is dropped. Rows before the first header have no
            // header and are added unchanged.
            if (header != null && currentGroup.isNotEmpty()) {
                val total = currentGroup.sumOf { it.amount ?: 0.0 }
                result.add(header.copy(amount = total))
                result.addAll(currentGroup)
            } else if (header == null) {
                result.addAll(currentGroup)
            }
            // Resetting here ensures that each header and each row is added only once, even when
            // the function runs again after the loop.
            currentHeader = null
            currentGroup.clear()
        }

        for (item in filtered) {
            // A new header closes the previous group before it becomes the pending header.
            if (item.isHeader == true) {
                flushCurrentGroup()
                currentHeader = item
            } else {
                currentGroup.add(item)
            }
        }
        // The last group has no header after it to close it, so it is closed here.
        flushCurrentGroup()

        return result
    }

    fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        return true
    }

    companion object {
        fun newInstance(type: DisplayType, showSnackBar: (String, Int, String?, (() -> Unit)?) -> Unit): BudgetPeriodFragment {

            // The display type goes into the arguments, which are kept with the fragment's saved
            // state, while the snackbar callback is only set on this instance.
            return BudgetPeriodFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("DISPLAY_TYPE", type)
                }
                showSnackbar = showSnackBar
            }
        }
    }

}
