package com.draladex.app.common.views

import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.draladex.R
import com.draladex.databinding.TextAndEmojiBottomsheetBinding
import com.draladex.util.KeyboardUtil
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet asking for a name and an optional emoji (e.g. a new category).
 * [onValidate] gets (emoji, text) when the check button or the keyboard action is used; the sheet
 * then closes. The emoji is null when none was picked.
 */
class TextAndEmojiBottomsheet(
    val title: String = "",
    val onValidate: (emoji: String?, text: String) -> Unit = { _, _ -> }
) : BottomSheetDialogFragment() {
    lateinit var mBinding: TextAndEmojiBottomsheetBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the fragment manager has lost the caller's callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = TextAndEmojiBottomsheetBinding.inflate(inflater, container, false)
        mBinding.emoji = null
        mBinding.txtTitle.text = title
        mBinding.conEmojiKeyboard.visibility = View.GONE
        updateCheckColor(null)

        mBinding.conEmojiKeyboard.setOnEmojiPickedListener { emojiViewItem ->
            mBinding.emoji = emojiViewItem.emoji
            showHideEmojiKeyBoard(false)
        }
        mBinding.iconContainer.setOnClickListener {
            showHideEmojiKeyBoard(mBinding.conEmojiKeyboard.visibility != View.VISIBLE)
        }
        mBinding.edtInput1.setOnClickListener {
            showHideEmojiKeyBoard(false)
        }
        mBinding.edtInput1.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateCheckColor(s)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        mBinding.edtInput1.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                validate()
                true
            } else {
                false
            }
        }
        mBinding.icCheck.setOnClickListener { validate() }
        mBinding.hideBottomSheet.setOnClickListener { dismiss() }

        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.edtInput1.requestFocus()
        KeyboardUtil.showKeyboard(mBinding.edtInput1)
    }

    /**
     * The check button is grey while the text is blank, green otherwise.
     */
    private fun updateCheckColor(s: CharSequence?) {
        context?.let {
            mBinding.icCheck.backgroundTintList = ContextCompat.getColorStateList(
                it,
                if (s.isNullOrBlank()) R.color.black_20 else R.color.draladex_green
            )
        }
    }

    /**
     * The emoji picker and the soft keyboard are never shown together.
     */
    private fun showHideEmojiKeyBoard(show: Boolean) {
        if (show) {
            if (mBinding.conEmojiKeyboard.visibility != View.VISIBLE) {
                mBinding.conEmojiKeyboard.fadeIn(300)
            }
            KeyboardUtil.hideKeyboard(activity)
        } else if (mBinding.conEmojiKeyboard.visibility == View.VISIBLE) {
            mBinding.conEmojiKeyboard.fadeOut(300)
        }
    }

    private fun validate() {
        onValidate(mBinding.emoji, mBinding.edtInput1.text?.toString() ?: "")
        KeyboardUtil.hideKeyboard(activity)
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheet = (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.let {
                BottomSheetBehavior.from(it).skipCollapsed = true
                BottomSheetBehavior.from(it).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun getTheme(): Int {
        return R.style.CustomBottomSheetDialogThemeWithKeyboard
    }
}
