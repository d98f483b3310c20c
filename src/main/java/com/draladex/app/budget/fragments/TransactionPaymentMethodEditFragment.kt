/*
 * Edits one payment method, chosen by the navigation argument id. It observes the view model's
 * payment method list and keeps two deep copies of the matching entry, then binds its name, emoji,
 * hidden flag and hideability into the layout. Pressing back saves the typed name and the picked
 * emoji, unless the name is blank. The hide and show buttons save only the hidden flag.
 * savePaymentMethod sends a create-or-update and a network refresh on one cache request, and runs
 * onEnd on the UI thread on success; on failure it looks for a same-named method to report.
 */
package com.draladex.app.budget.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.emoji2.emojipicker.EmojiViewItem
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.budget.BudgetActivity
import com.draladex.app.budget.BudgetActivityActions
import com.draladex.app.common.base.BaseFragment
import com.draladex.app.common.views.GenericTextEmojiAdapter
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.GenericEditCategFragmentBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.IntentUtil
import com.draladex.util.KeyboardUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.SerializationUtil
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut
import com.dranero.fiz.api.budget.PaymentMethodBean
import com.dranero.fiz.api.common.MetaId

class TransactionPaymentMethodEditFragment : BaseFragment<BudgetActivityActions>(), MenuProvider {
    /**
     * Registered with this fragment as lifecycle owner, so the dispatcher drops the callback when
     * the fragment is destroyed.
     */
    private var backButtonCallback: OnBackPressedCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads mBinding and paymentMethod, so it relies on onCreateView and the first list
        // emission having set those lateinit fields.
        backButtonCallback = requireActivity().onBackPressedDispatcher.addCallback(this) {
            // A blank or whitespace-only name leaves without saving, which also discards any emoji
            // picked here.
            if (mBinding.categ.text.isNullOrBlank()) {
                findNavController().navigateUp()
            } else {
                // Only paymentMethod is changed here; originalPaymentMethod keeps the loaded
                // values. savePaymentMethod trims the name, so " Cash " is stored as "Cash".
                paymentMethod.name = mBinding.categ.text.toString()
                paymentMethod.emoji = newEmoji
                // navigateUp runs only as onEnd, after a successful save; on failure the screen
                // stays and a same-name dialog may appear.
                savePaymentMethod(activity as BudgetActivity, childFragmentManager, paymentMethod){
                    findNavController().navigateUp()
                }
            }
        }
    }

    /**
     * The visibility checks stop a fade from running again when the picker is already in the
     * wanted state. Showing the picker also hides the soft keyboard.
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

    private lateinit var mBinding: GenericEditCategFragmentBinding
    /**
     * Separate deep copy of the loaded method. The hide and show actions start from it, so a typed
     * name or a picked emoji is not saved by them.
     */
    private lateinit var originalPaymentMethod: PaymentMethodBean
    private lateinit var paymentMethod: PaymentMethodBean
    /**
     * Sorted by sortingIndex; its last entry gives the previous id when a method is unhidden.
     */
    private lateinit var visiblePaymentMethods : List<PaymentMethodBean>
    /**
     * Only args.id is read, to find the edited method in the list.
     */
    val args : TransactionCategoryEditFragmentArgs by navArgs()

    /**
     * Both emoji fields start as the loaded emoji. The picker changes newEmoji, and the back
     * action saves it.
     */
    var previousEmoji: String? = null
    var newEmoji: String? = null



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?
    ): View? {
        mBinding = DataBindingUtil.inflate(inflater, R.layout.generic_edit_categ_fragment, container, false)
        mBinding.txttitle.setText(R.string.budget_transaction_account_edit)

        mBinding.iconContainer.setOnClickListener {
            showHideEmojiKeyBoard(true)
        }
        // Returning false lets the text field still handle the touch, for focus and cursor, after
        // the emoji picker is closed.
        mBinding.categ.setOnTouchListener { _, _ ->
            showHideEmojiKeyBoard(false)
            false
        }
        return mBinding.root
    }

    val adapter = GenericTextEmojiAdapter<PaymentMethodBean>(ArrayList()) {}


    lateinit var recycler : RecyclerView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity() as MenuHost
        // The menu provider is active only while the view lifecycle is at least RESUMED.
        activity.addMenuProvider(this, viewLifecycleOwner, Lifecycle.State.RESUMED)
        mBinding.conEmojiKeyboard.setOnEmojiPickedListener {
            onEmojiClicked(it)
        }

        // Runs on every list emission. Each time it rebuilds both copies and resets previousEmoji
        // and newEmoji from the list's current values.
        callbacks.budgetViewModel.paymentMethodListLiveData.observe(viewLifecycleOwner) { it ->
            it.firstOrNull { it.metaId == args.id }?.let {
                // The serialize and deserialize round trip gives objects independent of the view
                // model's list. Editing paymentMethod therefore changes neither the list entry nor
                // originalPaymentMethod.
                originalPaymentMethod =
                    SerializationUtil.deserialize(SerializationUtil.serialize(it)) as PaymentMethodBean
                paymentMethod =
                    SerializationUtil.deserialize(SerializationUtil.serialize(it)) as PaymentMethodBean
            }?:run {
                // If the id is not in the list, the screen closes. The return stops the code below
                // from reading the unset lateinit copies.
                findNavController().navigateUp()
                return@observe
            }

            // Keep only visible payment methods
            visiblePaymentMethods = it.filter { !it.isHidden }.sortedBy { it.sortingIndex }

            previousEmoji = paymentMethod.emoji
            newEmoji = previousEmoji
            mBinding.setText( paymentMethod.name)
            mBinding.setEmoji(paymentMethod.emoji)
            mBinding.setIsHidden(paymentMethod.isHidden)
            // The method is hideable only when canDelete is exactly true; null counts as not
            // hideable.
            mBinding.setIsHideable(paymentMethod.rights.canDelete == true)
            activity.invalidateMenu()
        }

        mBinding.txtHide.setText(R.string.budget_transaction_account_hide_action)
        mBinding.txtShow.setText(R.string.budget_settings_manage_accounts_unhide_account)
        mBinding.btnHide.setOnClickListener {
            showHideCateg(false)
        }
        mBinding.btnShow.setOnClickListener {
            showHideCateg(true)
        }
    }

    fun showHideCateg(show: Boolean) {
        if (show) {
            // After this assignment both fields point to one object, so the next line also changes
            // the object being saved.
            paymentMethod = originalPaymentMethod
            originalPaymentMethod.isHidden = false
            // The last visible payment method is passed as the previous one
            savePaymentMethod(activity as BudgetActivity,
                childFragmentManager, paymentMethod, visiblePaymentMethods.lastOrNull()?.metaId) {
                findNavController().navigateUp()
            }
        } else {
            // Hiding needs confirmation; only the positive button saves, and cancel or dismiss
            // leave the method unchanged.
            NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                .title(R.string.budget_transaction_account_hide_action)
                .message(getString(R.string.budget_transaction_account_hide_confirmation))
                .positiveButton(R.string.common_yes)
                .negativeButton(R.string.common_cancel)
                .setDialogListener(object : NewDialogUtil.DialogListener {
                    override fun onPositiveButtonClick() {
                        paymentMethod = originalPaymentMethod
                        // Same shared object as in the show path, so originalPaymentMethod is
                        // marked hidden too.
                        paymentMethod.isHidden = true
                        savePaymentMethod(activity as BudgetActivity,
                            childFragmentManager,
                            paymentMethod
                        ){
                            findNavController().navigateUp()
                        }
                    }

                    override fun onNegativeButtonClick() {
                    }

                    override fun onDismiss() {
                    }

                    override fun onPositiveButtonClick(selectedAvatarURL: String?) {
                    }

                    override fun onPositiveButtonClick(input1: String?, input2: String?) {
                    }
                }).show(childFragmentManager, "hidecateg")
        }
    }

    /**
     * A null item or a null emoji is ignored, and newEmoji keeps its previous value.
     */
    fun onEmojiClicked(emojicon: EmojiViewItem?) {
        if (emojicon != null) {
            val emojiKey = emojicon.emoji
            if (emojiKey != null) {
                newEmoji = emojiKey
                mBinding.setEmoji( newEmoji)
            }
        }
    }


    override fun onPrepareMenu(menu: Menu) {
        super.onPrepareMenu(menu)
    }

    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
    }

    /**
     * Reports every item as consumed.
     */
    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        menuItem.itemId
        return true
    }



    companion object {
        /**
         * With hidden true, the dialog uses the hidden-name message and adds a second button. That
         * button unhides a deep copy of existingCat and saves it with no previous id, passing
         * onEnd on. The positive button only closes the dialog. With hidden false, existingCat is
         * not read.
         */
        fun showAlreadyExistingDialog(budgetActivity: BudgetActivity, childFragmentManager : FragmentManager,
                                     hidden : Boolean, existingCat: PaymentMethodBean?,
                                     onEnd: (PaymentMethodBean) -> Unit) {


            val diagId = when (hidden) {
                true -> R.string.error_budget_account_same_name_hidden_description
                false -> R.string.error_budget_account_same_name_description
            }
            val dial = NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                .title(R.string.error_budget_same_name_title)
                .message(diagId).positiveButton(R.string.error_budget_same_name_primary_label)

            if (hidden) {
                dial.negativeButton(R.string.error_budget_same_name_secondary_label)
            }
            dial.setDialogListener(object : NewDialogUtil.DialogListener {
                override fun onPositiveButtonClick() {
                }

                override fun onNegativeButtonClick() {
                    existingCat?.let { categ ->
                        val cat2 =
                            SerializationUtil.deserialize(SerializationUtil.serialize(categ)) as PaymentMethodBean
                        cat2.isHidden = false
                        savePaymentMethod(budgetActivity, childFragmentManager, cat2, null, onEnd)
                    }
                }

                override fun onDismiss() {
                }

                override fun onPositiveButtonClick(selectedAvatarURL: String?) {
                }

                override fun onPositiveButtonClick(input1: String?, input2: String?) {
                }

            }).show(childFragmentManager, "Existing")
        }

        /**
         * pay is changed in place (its name is trimmed), so callers see the trimmed name. prevId
         * defaults to null.
         */
        fun savePaymentMethod(budgetActivity: BudgetActivity, childFragmentManager : FragmentManager,
                                        pay: PaymentMethodBean,
                                        prevId : MetaId? = null, onEnd: (PaymentMethodBean) -> Unit) {

            pay.name = pay.name.trim()
            // The family scope from the activity's intent is used first; MultiFamilyManager's
            // scope is the fallback.
            val familyScope = IntentUtil.getFamilyScope(budgetActivity.intent)
                ?: MultiFamilyManager.get().familyScope

            // Create or update payment method
            val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val dataAccess = DataAccessFactory.getDataAccess()
            // Both the save and the refresh are queued on the same cacheRequest. result.current is
            // read only in the success callback.
            val result = dataAccess
                .paymentMethodCreateOrUpdate(
                    cacheRequest, pay, prevId,
                    AppPrefsHelper.get(budgetActivity.applicationContext).loggedAccountId,
                    familyScope
                )

            // Refresh payment methods
            dataAccess
                .getPaymentMethodList(cacheRequest, CacheControl.NETWORK, familyScope, null)

            // Callbacks are registered before the request is handed over below. onEnd receives the
            // saved method, cast to PaymentMethodBean.
            cacheRequest.addCallback({ b: Boolean? ->
                // And close
                budgetActivity.runOnUiThread {
                    onEnd(result.current as PaymentMethodBean)

                }
            },
                { throwable: Throwable? ->
                    // On failure, check whether the name is already used
                    budgetActivity.runOnUiThread {
                        // Names are compared exactly, case-sensitively and after trimming, and the
                        // edited method's own id is excluded. A visible match shows the plain
                        // dialog. Otherwise a hidden match in the full list offers to unhide that
                        // method. With no match, nothing is shown and onEnd is not called.
                        budgetActivity.budgetViewModel.paymentMethodListLiveData.value
                            ?.firstOrNull { it.name == pay.name && it.metaId != pay.metaId && it.isHidden == false }
                            ?.let {
                                showAlreadyExistingDialog(budgetActivity, childFragmentManager, false, null, onEnd)
                            } ?: run {
                            budgetActivity.budgetViewModel.allPaymentMethodListLiveData.value
                                ?.firstOrNull { it.name == pay.name && it.isHidden == true && it.metaId != pay.metaId }
                                ?.let {
                                    showAlreadyExistingDialog(budgetActivity, childFragmentManager, true, it, onEnd)
                                }
                        }
                    }

                })
            // RequestWithDialog is built with the saving message and takes the cache request,
            // which carries both queued calls and the callbacks above.
            val rd = RequestWithDialog.getBuilder().messageOngoing(R.string.category_create_saving).build()
            rd.doIt(budgetActivity, cacheRequest)
        }

    }

}
