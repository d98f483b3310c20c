/*
 * Shows expense and revenue categories on two tabs, and a popup for adding a category with a name
 * and an optional emoji. Opening the popup replaces newCateg and sets its transaction type from
 * the current tab. Typing writes the name and recolours the check button, and picking an emoji
 * writes the emoji. Saving passes newCateg to TransactionCategoryEditFragment.saveCateg, and the
 * popup closes in that call's callback. Tapping an item or the hidden-categories action navigates
 * away, and the category list comes from the activity's budget view model.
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
import androidx.databinding.DataBindingUtil
import androidx.emoji2.emojipicker.EmojiViewItem
import androidx.lifecycle.LiveData
import androidx.navigation.fragment.findNavController
import com.draladex.R
import com.draladex.app.budget.BudgetActivity
import com.draladex.app.budget.BudgetActivityActions
import com.draladex.app.common.base.BaseFragment
import com.draladex.databinding.TransactionCategoriesManagementFragmentBinding
import com.draladex.util.KeyboardUtil
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut
import com.google.android.material.tabs.TabLayoutMediator
import com.dranero.fiz.api.budget.BudgetCategoryBean
import com.dranero.fiz.api.budget.BudgetTransactionType

class TransactionCategoriesManageFragment : BaseFragment<BudgetActivityActions>(),
    TransactionCategoriesManageActions {
    private lateinit var mBinding: TransactionCategoriesManagementFragmentBinding
    /**
     * Replaced with a new instance each time the popup opens, so a name or emoji from an earlier
     * add never carries over; the text watcher and emoji picker write into whichever instance is
     * current.
     */
    var newCateg = BudgetCategoryBean()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mBinding = DataBindingUtil.inflate(
            inflater,
            R.layout.transaction_categories_management_fragment, container, false
        )
        mBinding.pager.adapter = TransactionCategPagerAdapter(this)
        TabLayoutMediator(
            mBinding.tabLayout, mBinding.pager
        ) { tab, position ->
            when (position) {
                // Position 0 has to stay the expenses page, because showHidePopup maps pager index
                // 0 to EXPENSE and every other index to REVENUE.
                0 -> {
                    tab.setText(getString(R.string.budget_transaction_type_expenses))
                }
                1 -> {
                    tab.setText(getString(R.string.budget_transaction_type_revenues))
                }
            }
        }.attach()

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        mBinding.conEmojiKeyboard.setOnEmojiPickedListener {
            onEmojiClicked(it)
        }

        mBinding.root.context?.let {
            val upArrow = ContextCompat.getDrawable(it, R.drawable.abc_ic_ab_back_mtrl_am_alpha)
            upArrow?.setTint(ContextCompat.getColor(it, R.color.actionBar_button_icon))
            ((activity as BudgetActivity?)?.supportActionBar)!!.run {
                setHomeAsUpIndicator(upArrow)
            }
        }

        mBinding.btnAddCategory.setOnClickListener {
            showHidePopup(true)
        }

        mBinding.hideBottomSheet.setOnClickListener{
            showHidePopup(false)
        }

        // Every editor action, including the keyboard's done key, tries to save, and returning
        // true consumes it.
        mBinding.edtInput1.setOnEditorActionListener { _, _, _ ->
            saveCategory()
            true
        }

        mBinding.iconContainer.setOnClickListener {
            showHideEmojiKeyBoard(true)
        }

        // Tapping the text field fades out the emoji picker, so the picker and the soft keyboard
        // are not shown together.
        mBinding.edtInput1.setOnClickListener {
            showHideEmojiKeyBoard(false)
        }

        mBinding.icCheck.setOnClickListener {
            saveCategory()
        }

        mBinding.edtInput1.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }

            // The button is green only while the text is non-blank, which matches the guard in
            // saveCategory. The name is still stored when blank, but only while the fragment has a
            // context.
            override fun afterTextChanged(s: Editable?) {
                context?.let {
                    if(s.isNullOrBlank()){
                        mBinding.icCheck.backgroundTintList = ContextCompat.getColorStateList(it, R.color.black_20)
                    } else{
                        mBinding.icCheck.backgroundTintList = ContextCompat.getColorStateList(it, R.color.draladex_green)
                    }
                    newCateg.name = s.toString()
                }
            }

        })
    }

    /**
     * Fades in only when the picker is not already visible and always hides the soft keyboard;
     * fades out only when it is visible.
     */
    private fun showHideEmojiKeyBoard(show: Boolean) {
        if (show) {
            if (mBinding.conEmojiKeyboard.visibility != View.VISIBLE)
                mBinding.conEmojiKeyboard.fadeIn(300)
            KeyboardUtil.hideKeyboard(activity)
        } else {
            if (mBinding.conEmojiKeyboard.visibility == View.VISIBLE)
                mBinding.conEmojiKeyboard.fadeOut(300)
        }
    }

    // Only saves once a non-blank name has been typed
    private fun saveCategory() {
        if (!newCateg.name.isNullOrBlank()) {
            TransactionCategoryEditFragment.saveCateg(
                activity as BudgetActivity,
                childFragmentManager,
                newCateg
            ) {
                // The popup closes only when saveCateg invokes this callback.
                showHidePopup(false)
            }
        }
    }

    fun hideKeyboard(){
        val imm = mBinding.edtInput1.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Skips the hide call when the input method is not active.
        if (imm.isActive) {
            imm.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)
        }
    }

    /**
     * For example, opening it while tab 1 is selected gives a new bean of type REVENUE. Closing it
     * removes the emoji picker at once, without a fade, if the picker is showing; otherwise it
     * hides the soft keyboard, since opening the picker already hid that keyboard.
     */
    private fun showHidePopup(show: Boolean) {
        if (show) {
            newCateg = BudgetCategoryBean()
            if (mBinding.pager.currentItem == 0) {
                newCateg.budgetTransactionType = BudgetTransactionType.EXPENSE
            } else {
                newCateg.budgetTransactionType = BudgetTransactionType.REVENUE
            }
            // Clearing the text fires afterTextChanged, which stores an empty name in the new bean
            // and greys the check button.
            mBinding.edtInput1.setText("")
            mBinding.emoji = null
            mBinding.popupNewRecipe.fadeIn(300)
            KeyboardUtil.showKeyboard(mBinding.edtInput1)
        } else {
            mBinding.popupNewRecipe.fadeOut(300)
            if (mBinding.conEmojiKeyboard.visibility == View.VISIBLE) {
                mBinding.conEmojiKeyboard.visibility = View.GONE
            } else {
                hideKeyboard()
            }
        }
    }

    /**
     * Passes only the category's metaId, so the edit screen works from that id rather than from
     * this bean.
     */
    override fun onItemClick(categ: BudgetCategoryBean) {
        findNavController().navigate(
            TransactionCategoriesManageFragmentDirections.actionCategManagementFragmentToCategEditFragment(
                categ.metaId
            )
        )
    }

    override fun onHiddenClick(type: BudgetTransactionType) {
        findNavController().navigate(TransactionCategoriesManageFragmentDirections.actionCategManagementFragmentToHiddenCategoriesManagementFragment(type))
    }

    /**
     * Gives the same full list to both pages; this method does not filter it by transaction type.
     */
    override fun getCategoriesLiveData(): LiveData<List<BudgetCategoryBean>> {
        return callbacks.budgetViewModel.budgetCategoryListLiveData
    }

    /**
     * A null item clears the emoji, and the binding copies newCateg.emoji so the preview shows
     * what would be saved.
     */
    fun onEmojiClicked(emojicon: EmojiViewItem?) {
        newCateg.emoji = emojicon?.emoji
        mBinding.emoji = newCateg.emoji
    }


}
