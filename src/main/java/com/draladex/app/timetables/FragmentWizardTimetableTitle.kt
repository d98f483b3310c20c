/*
 * A wizard step where the user names a timetable and can pick an emoji for it. The name field gets
 * a not-empty validator, and each text change is written at once into
 * callbacks.timetableInput.name, so the shared input always holds the latest text. Taps on the
 * emoji button, the field or the background decide whether the host shows the emoji keyboard. The
 * host's emojiLiveData feeds displayEmoji, which shows the chosen emoji or a placeholder icon.
 * Next moves on only when the validators pass and otherwise shows their errors.
 */
package com.draladex.app.timetables

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.draladex.R
import com.draladex.app.common.base.BaseFragment
import com.draladex.databinding.TimetableWizardTitleBinding
import com.draladex.util.KeyboardUtil
import com.draladex.util.validation.ValidatorListener
import com.draladex.util.validation.Validators

class FragmentWizardTimetableTitle : BaseFragment<TimetableWizardActions>(), ValidatorListener, TimetableWizardFocusOnEnterFragment{


    private lateinit var mValidators: Validators
    private lateinit var mBinding: TimetableWizardTitleBinding
    private var enableNext = false


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = DataBindingUtil.inflate<TimetableWizardTitleBinding>(inflater, R.layout.timetable_wizard_title, container, false)
        mValidators = Validators.newValidators()
        // The validator is added only when the emoji view exposes a text view; if it is null, the
        // name field has no validator.
        mBinding.editNameEmoji.editTextView?.let { mValidators.addNotEmptyValidator(it) }
        mBinding.editNameEmoji.setNormalOrBig(true)

         // Registering here routes validity changes to onValidChanged.
         mValidators.addListener(this)

        mBinding.editNameEmoji.setOnEmojiClickListener {
            callbacks.showHideEmojiKeyBoard(true)
        }

        mBinding.editNameEmoji.setOnClickListener {
            callbacks.showHideEmojiKeyBoard(false)
        }

        mBinding.editNameEmoji.setTextChangeListener { newName: String ->
            callbacks.timetableInput.name = newName
        }


        // Returning false leaves the touch unconsumed, so the layout still handles it normally
        // after the keyboards are hidden.
        mBinding.relativeLayout2.setOnTouchListener { _, _ ->
            KeyboardUtil.hideKeyboard(activity)
            callbacks.showHideEmojiKeyBoard(false)
            false
        }


        mBinding.btnNext.setOnClickListener {
                if (!mValidators.isValid()) {
                    mValidators.showErrors()
                } else {
                    callbacks.goNext()
                }
            }
        // Observing with viewLifecycleOwner ends delivery when this view is destroyed, so
        // displayEmoji never touches a binding from an earlier view.
        callbacks.emojiLiveData.observe(viewLifecycleOwner){
            displayEmoji(it)
        }

        return mBinding.root
    }

    /**
     * A null emoji means none is chosen, so the add-emoji placeholder icon is drawn; with no
     * context or drawable, the view stays as it was.
     */
    private fun displayEmoji(emoji: String?) {
        if (emoji == null) {
            context?.let {
                val drawable = ContextCompat.getDrawable(it, R.drawable.ic_add_recipe_emoji)
                drawable?.let { it1 ->
                    mBinding.editNameEmoji.setDrawable(it1)
                }
            }
        }else{
            mBinding.editNameEmoji.setEmojiOrText(emoji)
        }
    }

    override fun onValidChanged(valid: Boolean) {
        enableNext = valid
    }

    override fun onResume() {
        super.onResume()
         }

    /**
     * mBinding is lateinit, so this must run after onCreateView or it throws.
     */
    override fun doFocus() {
        KeyboardUtil.showKeyboard(mBinding.editNameEmoji.editTextView)

    }
    }
