/*
 * First step of a budget-creation wizard. It collects a name and an optional emoji, writes them
 * into the shared budgetInput reached through callbacks, and then moves to the budget-type step.
 * onCreate prepares the input before any view exists. onCreateView connects the emoji picker, the
 * validators and the Next button. The Next button checks that the name is not empty and not a
 * duplicate before it stores the values and navigates. The emoji picker and the system keyboard
 * are shown one at a time: opening the picker hides the keyboard.
 */
package com.draladex.app.budget.fragments.budgetcreate

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.core.view.MenuProvider
import androidx.databinding.DataBindingUtil
import androidx.emoji2.emojipicker.EmojiViewItem
import androidx.navigation.fragment.findNavController
import com.draladex.R
import com.draladex.databinding.BudgetWizardTitleBinding
import com.draladex.util.KeyboardUtil
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.validation.ValidatorListener
import com.draladex.util.validation.Validators
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut
import com.dranero.fiz.api.event.RecurrencyDescriptor
import com.dranero.fiz.api.task.RecurrencyEnum

class FragmentWizardBudgetTitle : BudgetWizardParent(), ValidatorListener, MenuProvider {

    private lateinit var mBinding: BudgetWizardTitleBinding
    private lateinit var mValidators: Validators
    private var enableNext: Boolean = false
    private lateinit var backButtonCallback: OnBackPressedCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The monthly default is set only when no descriptor exists yet, so a recurrency chosen
        // earlier in the wizard is kept when this fragment is created again.
        if (callbacks.budgetInput.recurrencyDescriptor == null) {
            callbacks.budgetInput.recurrencyDescriptor = RecurrencyDescriptor()
            callbacks.budgetInput.recurrencyDescriptor.recurrency = RecurrencyEnum.MONTHLY
        }

        // Setup the callback
        backButtonCallback = requireActivity().onBackPressedDispatcher.addCallback(this, false) {
            // When no budget is loaded, or the loaded one has no metaId, the whole activity
            // closes. Otherwise the navigation goes back one destination.
            if (callbacks.budgetViewModel.budgetLiveData.value?.metaId == null) {
                activity?.finish()
            } else {
                findNavController().navigateUp()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        mBinding = DataBindingUtil.inflate(inflater, R.layout.budget_wizard_title, container, false)!!

        // Add EmojiPicker
        mBinding.conEmojiKeyboard.setOnEmojiPickedListener { emoji -> onEmojiClicked(emoji) }

        // Add validation to verify that the name is not empty
        mValidators = Validators.newValidators()
        // The not-empty rule is attached only if the custom field exposes an inner EditText.
        mBinding.editNameEmoji.editTextView?.let { mValidators.addNotEmptyValidator(it) }
        mValidators.addListener(this)

        // Display emoji picker when clicking on Emoji field
        mBinding.editNameEmoji.setOnEmojiClickListener { showHideEmojiKeyBoard(true) }
        displayEmoji(callbacks.budgetInput.emoji)
        mBinding.editNameEmoji.setOnClickListener { showHideEmojiKeyBoard(false) }

        // Notify modification name to parent Activity
        mBinding.editNameEmoji.setTextChangeListener { newName -> callbacks.budgetInput.name = newName }

        // Update btn visual status depending on text
        mBinding.editNameEmoji.setNormalOrBig(true)
        // This watcher only changes how the Next button looks. The real gate is the validator
        // check in the click handler.
        mBinding.editNameEmoji.editTextView?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                checkValidity(s?.toString())
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {}
        })
        // This sets the initial button alpha for text that is already present when the view is
        // rebuilt, because the watcher fires only on later edits.
        checkValidity(mBinding.editNameEmoji.editTextView?.text?.toString())

        // Hide keyboards on touch
        mBinding.relativeLayout2.setOnTouchListener { _, _ ->
            KeyboardUtil.hideKeyboard(activity)
            showHideEmojiKeyBoard(false)
            // Returning false leaves the touch unconsumed, so the layout still handles it after
            // the keyboards are hidden.
            false
        }

        // Navigate to next screen
        mBinding.btnNext.setOnClickListener {
            if (!mValidators.isValid()) {
                mValidators.showErrors()
                return@setOnClickListener
            }

            val name = mBinding.editNameEmoji.editTextView?.text?.toString()

            // Detect if name already exist
            val budgetList = callbacks.budgetViewModel.budgetListLiveData.value
            // This is an exact, case-sensitive match. If "Food" exists, "food" passes. If the list
            // has not loaded yet (null), the duplicate check is skipped.
            val budgetBeans = budgetList?.filter { bean -> bean.name == name }
            if (!budgetBeans.isNullOrEmpty()) {
                // The dialog's listeners do nothing, so it only informs the user. The return below
                // keeps them on this step.
                NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                    .title(R.string.error_budget_same_name_title)
                    .message(R.string.error_budget_same_name_description)
                    .positiveButton(R.string.error_budget_same_name_primary_label)
                    .setDialogListener(object : NewDialogUtil.DialogListener {
                        override fun onPositiveButtonClick(input1: String?, input2: String?) {}
                        override fun onDismiss() {}
                        override fun onNegativeButtonClick() {}
                        override fun onPositiveButtonClick() {}
                        override fun onPositiveButtonClick(selectedAvatarURL: String?) {}
                    })
                    .show(this)
                return@setOnClickListener
            }

            // The name is written again here even though the text listener already updates it, so
            // the stored value matches the validated text at navigation time.
            callbacks.budgetInput.name = name
            callbacks.budgetInput.emoji = mBinding.editNameEmoji.getEmojiOrText()

            findNavController().navigate(FragmentWizardBudgetTitleDirections.actionFragmentWizardBudgetTitleToFragmentWizardBudgetType())
        }

        return mBinding.root
    }

    private fun checkValidity(text: String?) {
        // A null, empty or whitespace-only name dims the button to half opacity. Any other text
        // shows it fully opaque.
        if (text.isNullOrBlank()) mBinding.btnNext.alpha = 0.5f
        else mBinding.btnNext.alpha = 1f
    }

    private fun showHideEmojiKeyBoard(show: Boolean) {
        if (show) {
            // The visibility checks keep repeated calls from restarting a fade that is already in
            // the state asked for.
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

    override fun getBackIcon(): Int = R.drawable.ic_common_close

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Display keyboard
        mBinding.editNameEmoji.postDelayed({
            // The keyboard is requested 400 ms after view creation rather than at once.
            KeyboardUtil.showKeyboard(mBinding.editNameEmoji.editTextView)
        }, 400)
    }

    private fun displayEmoji(emoji: String?) {
        if (emoji == null) {
            // A null emoji shows the placeholder drawable. If the fragment has no context, nothing
            // is drawn.
            context?.let { ContextCompat.getDrawable(it, R.drawable.ic_add_recipe_emoji) }?.let { mBinding.editNameEmoji.setDrawable(it) }
        } else mBinding.editNameEmoji.setEmojiOrText(emoji)
    }

    // ================================
    // ValidatorListener
    // ================================

    override fun onValidChanged(valid: Boolean) {
        // enableNext mirrors the validator state, while the Next button queries mValidators
        // directly.
        enableNext = valid
    }

    fun onEmojiClicked(emojicon: EmojiViewItem?) {
        // A null item clears the stored emoji, and displayEmoji then falls back to the placeholder
        // drawable.
        callbacks.budgetInput.emoji = emojicon?.emoji
        showHideEmojiKeyBoard(false)
        displayEmoji(callbacks.budgetInput.emoji)
    }
}
