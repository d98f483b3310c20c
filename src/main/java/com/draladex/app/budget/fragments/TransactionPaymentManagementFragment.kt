/*
 * Shows the payment methods that are not hidden as a sortable list, and lets the user add one
 * through a popup with a text field and an emoji picker. The view model's payment method list is
 * filtered, sorted and diffed into the adapter on every emission, which also refreshes the stored
 * default method and the hidden-items button. Dragging a row sends its new place to the backend
 * and reloads the list from the network. The popup builds the draft in newPaymentMethod: the text
 * watcher and emoji picker write to it, and each popup opening replaces it. The touch helper and
 * recycler are created in onCreateView, and the adapter's drag handler and the save-on-move
 * callback depend on them existing.
 */
package com.draladex.app.budget.fragments

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat
import androidx.emoji2.emojipicker.EmojiViewItem
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.budget.BudgetActivity
import com.draladex.app.budget.BudgetActivityActions
import com.draladex.app.budget.fragments.transactioncreate.CreateTransactionFragment
import com.draladex.app.common.base.BaseFragment
import com.draladex.app.common.views.GenericChooserItem
import com.draladex.app.common.views.GenericTextEmojiAdapterDiffCallback
import com.draladex.app.common.views.GenericTextEmojiAdapterSortable
import com.draladex.app.common.views.GenericTextEmojiTouchCallback
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefs
import com.draladex.databinding.TransactionPaymentManagementFragmentBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.KeyboardUtil
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut
import com.dranero.fiz.api.budget.BudgetTransactionType
import com.dranero.fiz.api.budget.PaymentMethodBean
import com.dranero.fiz.api.budget.PaymentMethodInputBean

class TransactionPaymentManagementFragment : BaseFragment<BudgetActivityActions>()  {
    /**
     * newInstance stores the type under "CATEG_TYPE", the same key onCreate reads back.
     */
    companion object {
        fun newInstance(type: BudgetTransactionType) =
            TransactionPaymentManagementFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("CATEG_TYPE", type)
                }
            }
    }

    /**
     * Assigned in onCreateView; the adapter's drag handler calls it, so a drag can only start once
     * the view exists.
     */
    private lateinit var ith : ItemTouchHelper

    lateinit var mBinding: TransactionPaymentManagementFragmentBinding

    lateinit var recycler: RecyclerView

    /**
     * The draft built in the add popup; the text watcher sets its name, onEmojiClicked sets its
     * emoji, and showHidePopup(true) swaps in a fresh bean.
     */
    var newPaymentMethod = PaymentMethodBean()
    var myTransactionType = BudgetTransactionType.EXPENSE

    /**
     * Starts with an empty list and is filled only by the list observer in onViewCreated; rows
     * whose rights lack canUpdate cannot be opened for editing or dragged, and a null bean never
     * starts a drag.
     */
    val adapter = GenericTextEmojiAdapterSortable(
        items = ArrayList<GenericChooserItem<PaymentMethodBean>>(),
        onClick = {
            if (it.rights.canUpdate) {
                findNavController().navigate(
                    TransactionPaymentManagementFragmentDirections.actionPaymentMethodManagementFragmentToPaymentEditFragment(
                        it.metaId
                    )
                )
            }
        },
        onClickMove = { holder, bean: PaymentMethodBean? ->
            if (bean?.rights?.canUpdate == true) {
                ith.startDrag(holder as RecyclerView.ViewHolder)
            }
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no argument the type stays EXPENSE.
        arguments?.getSerializable("CATEG_TYPE")?.let {
            myTransactionType = it as BudgetTransactionType
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Moving an item saves its new position after the previous one, then reloads the list
        ith = ItemTouchHelper(GenericTextEmojiTouchCallback(adapter) { prev, move ->
            val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val dataAccess = DataAccessFactory.getDataAccess()
            val inputBean = PaymentMethodInputBean().apply {
                this.metaId = move
            }
            val prevMetaId = prev
            // The update passes the moved item's metaId with the metaId of the item before it, and
            // reads the account id through recycler, which is assigned below; this callback only
            // runs during a drag after the recycler is attached. The update and the NETWORK list
            // fetch share one cacheRequest, which doIt then runs.
            dataAccess.paymentMethodCreateOrUpdate(
                cacheRequest,
                inputBean,
                prevMetaId,
                AppPrefs.get(recycler.context).loggedAccountId,
                MultiFamilyManager.get().familyScope
            )
            dataAccess.getPaymentMethodList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope, null)
            cacheRequest.doIt()
        })
        mBinding = TransactionPaymentManagementFragmentBinding.inflate(inflater, container, false)

        // Set up the list
        recycler = mBinding.pager
        recycler.layoutManager = LinearLayoutManager(recycler.context, LinearLayoutManager.VERTICAL, false)
        recycler.clipToPadding = false
        recycler.adapter = adapter
        // Attached after the adapter is set, so rows exist to be dragged.
        ith.attachToRecyclerView(recycler)

        mBinding.btnHiddenCategories.setOnClickListener {
            findNavController().navigate(
                TransactionPaymentManagementFragmentDirections.actionPaymentMethodManagementFragmentToHiddenPaymentMethodManagementFragment()
            )
        }

        return mBinding.root
    }


    /**
     * Fades only when the visibility actually changes, so repeated taps do not restart the
     * animation. Showing the picker also hides the soft keyboard so the two do not stack; hiding
     * it does not reopen the keyboard.
     */
    private fun showHideEmojiKeyBoard(show: Boolean) {
        if (show) {
            if (mBinding.conEmojiKeyboard.visibility != View.VISIBLE) {
                mBinding.conEmojiKeyboard.fadeIn(300)
            }

            KeyboardUtil.hideKeyboard(activity)
        } else {
            if (mBinding.conEmojiKeyboard.visibility == View.VISIBLE) {
                mBinding.conEmojiKeyboard.fadeOut(300)
            }
        }
    }

    /**
     * A null or blank name does nothing and leaves the popup open; otherwise saving is delegated,
     * and the popup closes in onEnd.
     */
    fun savePaymentMethod() {
        if (!newPaymentMethod.name.isNullOrBlank()) {
            TransactionPaymentMethodEditFragment.savePaymentMethod(
                activity as BudgetActivity,
                childFragmentManager,
                newPaymentMethod, onEnd =  {
                    // close
                    showHidePopup(false)
                }
            )
        }
    }

    fun hideKeyboard() {
        // Uses the input field's window token, so it only works while edtInput1 is attached.
        val myKeyboard = mBinding.edtInput1.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        if (myKeyboard.isActive) {
            myKeyboard.hideSoftInputFromWindow(mBinding.edtInput1.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    private fun showHidePopup(show: Boolean) {
        if (show) {
            // The bean is replaced before setText(""), so the text watcher writes the empty name
            // into the new draft and grays the check button.
            newPaymentMethod = PaymentMethodBean()
            mBinding.edtInput1.setText("")
            mBinding.emoji = null
            mBinding.popupNewRecipe.fadeIn(300)
            KeyboardUtil.showKeyboard(mBinding.edtInput1)
        } else {
            mBinding.popupNewRecipe.fadeOut(300)
            // When the emoji picker is open, it is hidden at once instead of the soft keyboard,
            // which showHideEmojiKeyBoard already hid.
            if (mBinding.conEmojiKeyboard.visibility == View.VISIBLE) {
                mBinding.conEmojiKeyboard.visibility = View.GONE
            } else {
                hideKeyboard()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.conEmojiKeyboard.setOnEmojiPickedListener { emojiViewItem ->
            onEmojiClicked(emojiViewItem)
        }

        // Requires the host to be a BudgetActivity with a support action bar; the force unwraps
        // throw otherwise.
        mBinding.root.context?.let {
            val upArrow = ContextCompat.getDrawable(it, R.drawable.abc_ic_ab_back_mtrl_am_alpha)
            upArrow?.setTint(ContextCompat.getColor(it, R.color.actionBar_button_icon))
            (activity as BudgetActivity?)!!.supportActionBar!!.setHomeAsUpIndicator(upArrow)
        }

        mBinding.btnAddCategory.setOnClickListener {
            showHidePopup(true)
        }
        mBinding.hideBottomSheet.setOnClickListener {
            showHidePopup(false)

        }

        // Any editor action, not just Done, tries to save, and returning true consumes it.
        mBinding.edtInput1.setOnEditorActionListener { textView, id, keyEvent ->
            savePaymentMethod()
            true
        }

        mBinding.iconContainer.setOnClickListener {
            showHideEmojiKeyBoard(true)
        }
        // Tapping the text field closes the emoji picker so typing can resume.
        mBinding.edtInput1.setOnClickListener {
            showHideEmojiKeyBoard(false)
        }
        mBinding.icCheck.setOnClickListener {
            savePaymentMethod()
        }
        mBinding.edtInput1.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                context?.let {
                    // The grey or green tint mirrors savePaymentMethod's blank check; the name is
                    // stored only while the fragment has a context.
                    if (s.isNullOrBlank()) {
                        mBinding.icCheck.backgroundTintList =
                            ContextCompat.getColorStateList(it, R.color.black_20)
                    } else {
                        mBinding.icCheck.backgroundTintList =
                            ContextCompat.getColorStateList(it, R.color.draladex_green)
                    }
                    newPaymentMethod.name = s.toString()
                }
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

        })

        // Observe data
        callbacks.budgetViewModel.paymentMethodListLiveData.observe(
            viewLifecycleOwner
        ) { list ->
            val l = list.filter {
                // show only non hidden
                !it.isHidden
            }.sortedBy {
                // For example, with A at index 2, B at index 0 but hidden, and C at index 1, the
                // rows are C then A.
                it.sortingIndex
            }

                .map {
                    GenericChooserItem(it.name, it.emoji, it)
                }

            // the visible payment method with the lowest index becomes the default one
            val firstOne = list.filter {
                // show only non hidden
                !it.isHidden
            }.minByOrNull { it.sortingIndex }
            // With that list, C becomes the default for the current family scope; this is
            // rewritten on every emission, and if no method is visible, the previous default is
            // kept.
            firstOne?.metaId?.let {
                CreateTransactionFragment.savePrefDefaultPaymentMethod(
                    requireContext(),
                    MultiFamilyManager.get().familyScope.toString(),
                    it
                )
            }

            // With hidden B, the count is 1, so the hidden-methods button is shown.
            list.count { it.isHidden }.let {
                mBinding.btnHiddenCategories.visibility = if (it > 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }

            // The diff is taken against the old items before they are replaced; computing it after
            // the clear would compare the new list with itself and dispatch no changes.
            val diffResult = DiffUtil.calculateDiff(GenericTextEmojiAdapterDiffCallback(l, adapter.items))
            adapter.items.clear()
            adapter.items.addAll(l)
            diffResult.dispatchUpdatesTo(adapter);
        }
    }

    fun onEmojiClicked(emojicon: EmojiViewItem?) {
        // A null item clears the emoji; the binding is updated so the popup icon shows the choice.
        newPaymentMethod.emoji = emojicon?.emoji
        mBinding.emoji = newPaymentMethod.emoji
    }
}
