/*
 * Lists the payment methods that are flagged hidden and lets the user unhide or edit them. The
 * budget view model's payment method LiveData drives the screen. Each emission is split into
 * visible and hidden methods, both sorted by sortingIndex. The hidden ones refresh the adapter
 * through DiffUtil, and the visible ones are kept for saving. Tapping the end icon opens a bottom
 * sheet whose top button saves a deep copy with isHidden cleared. Tapping a row opens the edit
 * screen, and only for methods the user may update. Once no hidden method remains, the observer is
 * detached and the screen navigates up.
 */
package com.draladex.app.budget.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.budget.BudgetActivity
import com.draladex.app.budget.BudgetActivityActions
import com.draladex.app.common.base.BaseFragment
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.app.common.views.GenericChooserItem
import com.draladex.app.common.views.GenericTextEmojiAdapter
import com.draladex.app.common.views.GenericTextEmojiAdapterDiffCallback
import com.draladex.databinding.HiddenCategoriesManagementFragmentBinding
import com.draladex.util.SerializationUtil
import com.dranero.fiz.api.budget.PaymentMethodBean

class HiddenPaymentMethodManagementFragment : BaseFragment<BudgetActivityActions>() {
    
    lateinit var mBinding: HiddenCategoriesManagementFragmentBinding
    lateinit var recycler: RecyclerView
    
    /**
     * Built at property initialisation, so its click lambdas must only run after the fragment is
     * attached, when getString and childFragmentManager are usable.
     */
    val adapter: GenericTextEmojiAdapter<PaymentMethodBean> = GenericTextEmojiAdapter(
        items = ArrayList(),
        iconEnd = R.drawable.ic_eye_off_24dp,
        onIconEndClick = {
            val hiddenccountWarningDialog = GenericBottomSheetDialog(
                isWarning = false,
                title = getString(R.string.educational_message_budget_hidden_account_title),
                description = getString(R.string.educational_message_budget_hidden_account_description),
                topButtonText = getString(R.string.budget_settings_manage_accounts_unhide_account),
                bottomButtonText = getString(R.string.common_close),
                lottieResource = R.raw.anim_face_with_monocle,
                lottieAnimateCount = 0,
                drawableRes = null,
                linkify = null,
                onBottomButton = {},
                onTopButton = {
                    // deep copy so the displayed bean stays untouched until saved
                    val updatedPaymentMethod: PaymentMethodBean = SerializationUtil.deserialize(SerializationUtil.serialize(it))
                    updatedPaymentMethod.isHidden = false
                    savePaymentMethod(updatedPaymentMethod)
                }
            )
            hiddenccountWarningDialog.show(childFragmentManager, "unhidecateg")
        },
        onItemClick = {
            if (it.rights.canUpdate) {
                // The method's metaId is the only navigation argument. Rows without canUpdate
                // ignore clicks.
                val action = HiddenPaymentMethodManagementFragmentDirections.actionHiddenPaymentMethodManagementFragmentToPaymentEditFragment(it.metaId)
                findNavController().navigate(action)
            }
        }
    )
    
    /**
     * Non-hidden methods sorted by sortingIndex. It is assigned only inside the LiveData observer,
     * so savePaymentMethod throws if it runs before the first emission.
     */
    private lateinit var visiblePaymentMethods: List<PaymentMethodBean>
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
    
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        
        // Not attached to the container here, because the fragment hands the root back to the
        // framework.
        mBinding = HiddenCategoriesManagementFragmentBinding.inflate(inflater, container, false)
        mBinding.txttitle.setText(R.string.budget_settings_manage_accounts_hidden_accounts)
        
        // The layout's pager view serves as a plain vertical list.
        recycler = mBinding.pager
        val linearLayoutManager = LinearLayoutManager(recycler.context, LinearLayoutManager.VERTICAL, false)
        recycler.layoutManager = linearLayoutManager
        // Lets rows scroll through the list's padding instead of being clipped at it.
        recycler.clipToPadding = false
        recycler.adapter = adapter
        
        return mBinding.root
    }
    
    fun savePaymentMethod(paymentMethodBean: PaymentMethodBean) {
        // Passes the metaId of the last visible method, or null when every method is hidden,
        // together with an empty completion lambda. The list on screen is refreshed only by the
        // observer in onViewCreated.
        TransactionPaymentMethodEditFragment.savePaymentMethod(activity as BudgetActivity, childFragmentManager, paymentMethodBean, visiblePaymentMethods.lastOrNull()?.metaId) {
        }
    }
    
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        //set back button to us
        val context = mBinding.root.context
        context?.let {
            val upArrow = ContextCompat.getDrawable(context, R.drawable.abc_ic_ab_back_mtrl_am_alpha)
            upArrow?.setTint(ContextCompat.getColor(context, R.color.actionBar_button_icon))
            (activity as BudgetActivity?)?.supportActionBar!!.setHomeAsUpIndicator(upArrow)
        }
        
        //listen on account list change
        callbacks.budgetViewModel.paymentMethodListLiveData.observe(viewLifecycleOwner, Observer { paymentMethods ->
            visiblePaymentMethods = paymentMethods.filter { !it.isHidden }.sortedBy { it.sortingIndex }
            
            // Each hidden method is wrapped with its name, emoji and the bean itself, in the same
            // sortingIndex order as the visible list.
            val hiddenCategories = paymentMethods.filter { it.isHidden }.sortedBy { it.sortingIndex }.map { GenericChooserItem(it.name, it.emoji, it) }
            // Example: unhiding the only hidden method leaves an empty hidden list. The observer
            // is removed before navigateUp, so later emissions cannot trigger a second navigation
            // from a screen that is leaving.
            if (hiddenCategories.isEmpty()) {
                
                //go back to account screen
                callbacks.budgetViewModel.paymentMethodListLiveData.removeObservers(viewLifecycleOwner)
                findNavController().navigateUp()
                
            } else {
                
                //update adapter
                val diffResult = DiffUtil.calculateDiff(GenericTextEmojiAdapterDiffCallback(hiddenCategories, adapter.items))
                // The diff above is calculated against the old items, so it must run before they
                // are replaced. Clearing first would diff against an empty list.
                adapter.items.clear()
                adapter.items.addAll(hiddenCategories)
                // Dispatched only after the items are swapped, so the notified positions match the
                // new contents.
                diffResult.dispatchUpdatesTo(adapter)
            }
        })
    }
}
