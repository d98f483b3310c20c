/*
 * A bottom sheet collects a rating from five emoji buttons and a feedback text. It sends both,
 * with the feedback type it was built with, as an asynchronous settings API request, then closes
 * and opens a thanks sheet. Emoji clicks go through setEmoji, which stores the rating and pushes
 * an index to the layout binding. A text watcher dims the send button while the text is blank.
 * onCreateDialog makes the sheet open fully expanded.
 */
package com.draladex.app.budget.dialogs

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.draladex.R
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.databinding.SectionFeedbackBottomsheetBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dranero.fiz.api.settings.FeedbackTypeEnum
import com.dranero.fiz.api.settings.ISettingsApiFutured
import com.dranero.fiz.core.codec.IApiClientRequest

class SendFeedbackBottomsheet(
        val feedbackType: FeedbackTypeEnum = FeedbackTypeEnum.FILER,
        val description: String = ""
) : BottomSheetDialogFragment() {
    lateinit var mBinding: SectionFeedbackBottomsheetBinding
    /**
     * -1 means no rating yet; the emoji buttons set 1 to 5, so the send check emojiSelected>0
     * fails until one is tapped.
     */
    var emojiSelected=-1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the fragment manager has lost the caller's data, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Clears the background of the view's parent container so that only the sheet's own layout
        // is visible; the parent is cast directly to View.
        requireView().parent.let { parent ->
            (parent as View).setBackgroundColor(Color.TRANSPARENT)
        }
    }

    fun setEmoji(pos: Int) {
        emojiSelected = pos
        // The binding gets the rating minus one: tapping emoji2 stores rating 3 and selectedEmoji
        // 2, while the initial setEmoji(-1) gives -2.
        mBinding.selectedEmoji=emojiSelected-1
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = SectionFeedbackBottomsheetBinding.inflate(inflater, container, false)

        // The button starts dimmed to match the empty text; alpha is only visual, since the click
        // handler checks the rating and text again itself.
        mBinding.bottomButton.alpha = 0.5f
        setEmoji(-1)

        // The constructor description fills feedbackDescription, not feedbackText, so it is not
        // part of the sent message.
        mBinding.feedbackDescription.setText(description)

        // text watcher
        mBinding.feedbackText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.isNullOrBlank())
                    mBinding.bottomButton.alpha = 0.5f
                else
                    mBinding.bottomButton.alpha = 1f
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        mBinding.bottomButton.setOnClickListener {
            // Both a rating and non-blank text are required; otherwise the tap does nothing and
            // the sheet stays open.
            if (emojiSelected>0 && !mBinding.feedbackText.text.isNullOrBlank()) {
                val request: IApiClientRequest = ApiClientRequestFactory.newRequest()
                request.getStub(ISettingsApiFutured::class.java)
                        .feedback(feedbackType, emojiSelected, mBinding.feedbackText.text.toString())
                // The request runs asynchronously and its result is not awaited, so the sheet
                // closes and the thanks sheet opens regardless of the outcome.
                request.doRequestAsync()
                dismiss()
                // If the fragment manager is null, no thanks sheet is shown.
                fragmentManager?.let { fm ->
                    val thanksDialog = GenericBottomSheetDialog(
                            false,
                            getString(R.string.budget_settings_feedbacks_thanks_title),
                            getString(R.string.budget_settings_feedbacks_thanks_description),
                            getString(R.string.common_close),
                            null,
                            R.raw.anim_thanks_hugging_face,
                            drawableRes = null,
                    )
                    thanksDialog.show(fm, "feedbackthanks")
                }
            }
        }

        // emojis onclick
        mBinding.emoji0.setOnClickListener { setEmoji(1) }
        mBinding.emoji1.setOnClickListener { setEmoji(2) }
        mBinding.emoji2.setOnClickListener { setEmoji(3) }
        mBinding.emoji3.setOnClickListener { setEmoji(4) }
        mBinding.emoji4.setOnClickListener { setEmoji(5) }

        return mBinding.root
    }


    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            val bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // Skipping the collapsed state means a downward swipe dismisses the sheet instead of
            // stopping it at a half-height position.
            BottomSheetBehavior.from(bottomSheet!!).setSkipCollapsed(true)
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
        return dialog
    }

    override fun getTheme(): Int {
        return R.style.Theme_Filer_Dialog
    }
}
