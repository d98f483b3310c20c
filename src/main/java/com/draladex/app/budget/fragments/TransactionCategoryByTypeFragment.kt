/*
 * Shows the budget categories of one transaction type as a sortable emoji list and lets the user
 * reorder them by dragging. The host supplies a live list of every category through callbacks,
 * which the fragment filters down to the visible ones of its own type and diffs into the adapter.
 * A finished drag sends the new position to the backend and asks for a fresh category list from
 * the network, which then comes back through that same live list. The drag helper must exist
 * before any long press, so it is built in onCreateView before the adapter is attached.
 */
package com.draladex.app.budget.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.app.common.base.BaseFragment
import com.draladex.app.common.views.GenericChooserItem
import com.draladex.app.common.views.GenericTextEmojiAdapterDiffCallback
import com.draladex.app.common.views.GenericTextEmojiAdapterSortable
import com.draladex.app.common.views.GenericTextEmojiTouchCallback
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefs
import com.draladex.databinding.TransactionCategoriesManagementSubfragmentBinding
import com.draladex.multifamily.MultiFamilyManager
import com.dranero.fiz.api.budget.BudgetCategoryBean
import com.dranero.fiz.api.budget.BudgetTransactionType

class TransactionCategoryByTypeFragment : BaseFragment<TransactionCategoriesManageActions>() {

    lateinit var binding: TransactionCategoriesManagementSubfragmentBinding
    /**
     * Read by the adapter's long-press lambda, so it is only valid once onCreateView has run.
     */
    private lateinit var ith: ItemTouchHelper

    /**
     * Stays EXPENSE when no type argument was given.
     */
    var myTransactionType: BudgetTransactionType = BudgetTransactionType.EXPENSE
    val adapter: GenericTextEmojiAdapterSortable<BudgetCategoryBean> =
        GenericTextEmojiAdapterSortable(
            ArrayList(),
            { item: BudgetCategoryBean ->
                kotlin.run {
                    // Categories without update rights ignore taps.
                    if (item.rights.canUpdate)
                        callbacks.onItemClick(item)
                }
            },
            { cellVH: RecyclerView.ViewHolder, clickedItem: BudgetCategoryBean? ->
                kotlin.run {
                    // A null item or one without update rights cannot be dragged, so startDrag is
                    // never reached for it.
                    if (clickedItem?.rights?.canUpdate == true) {
                        ith.startDrag(cellVH)
                    }
                }
            })




    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.getSerializable(CATEG_TYPE)?.let {
            myTransactionType = it as BudgetTransactionType
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The touch callback reports two meta ids; the moved one is sent as a bean holding only
        // that id, with the other id passed alongside.
        ith = ItemTouchHelper(
            GenericTextEmojiTouchCallback(adapter) { metaIdPrev, metaIdMove ->
                val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
                val dataAccess = DataAccessFactory.getDataAccess()
                dataAccess.budgetCategoryCreateOrUpdate(
                    cacheRequest,
                    BudgetCategoryBean().apply { metaId = metaIdMove },
                    metaIdPrev,
                    AppPrefs.get(binding.root.context).loggedAccountId,
                    MultiFamilyManager.get().familyScope
                )
                // Queued on the same request with NETWORK so the reordered list replaces the
                // cached one; doIt runs the queued work.
                dataAccess.getBudgetCategoryList(
                    cacheRequest,
                    CacheControl.NETWORK,
                    MultiFamilyManager.get().familyScope,
                    null,
                    null
                )
                cacheRequest.doIt()
            }
        )

        binding = TransactionCategoriesManagementSubfragmentBinding.inflate(inflater, container, false)
        binding.recycler.layoutManager = LinearLayoutManager(binding.recycler.context, RecyclerView.VERTICAL, false)
        binding.recycler.clipToPadding = false
        binding.recycler.adapter = adapter
        ith.attachToRecyclerView(binding.recycler)

        binding.btnHiddenCategories.setOnClickListener {
            callbacks.onHiddenClick(myTransactionType)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        callbacks.getCategoriesLiveData().observe(viewLifecycleOwner, Observer {
            // Keeps only visible categories of this type, ordered by sortingIndex; indexes 3 and 1
            // display as 1 then 3.
            val mapped = it
                .filter { item ->  item.budgetTransactionType == myTransactionType && !item.isHidden }
                .sortedBy { item -> item.sortingIndex }
                .map { item -> GenericChooserItem(
                    title = item.name,
                    emoji= item.emoji,
                    mObject = item)
                }
            val hidden = it
                .filter { item ->  item.budgetTransactionType == myTransactionType && item.isHidden }
            // The hidden-categories button appears only when at least one hidden category of this
            // type exists.
            if(hidden.isNotEmpty()){
                binding.btnHiddenCategories.visibility = View.VISIBLE
            } else {
                binding.btnHiddenCategories.visibility = View.GONE
            }


            // The diff must be taken against the old items before they are cleared, since the
            // adapter list is changed in place.
            val diffCallback = GenericTextEmojiAdapterDiffCallback(mapped, adapter.items)
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            adapter.items.clear()
            adapter.items.addAll(mapped)
            diffResult.dispatchUpdatesTo(adapter)
        })
    }

    companion object {
        private const val CATEG_TYPE = "CATEG_TYPE"

        /**
         * The type goes into the arguments so it is read back in onCreate, including when the
         * fragment is recreated.
         */
        fun newInstance(type: BudgetTransactionType): TransactionCategoryByTypeFragment {
            val fragment = TransactionCategoryByTypeFragment()
            val args = Bundle()
            args.putSerializable(CATEG_TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }
}
