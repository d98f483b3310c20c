/*
 * Shows a full-screen welcome dialog built from a WelcomeScreenModel passed to the constructor,
 * and reports the user's choice through optional WelcomeDialogCallbacks. onCreate sets the style
 * and closes any copy rebuilt from saved state. onCreateView binds the model, hides buttons whose
 * text is null, and wires each button to its callback and then to dismiss. A cancel also reports
 * going back, and show swallows any failure from the fragment manager.
 */
package com.draladex.app.welcomesectionscreen

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.draladex.R
import com.draladex.databinding.WelcomeScreenDialogBinding
import com.draladex.util.dialog.AlertDialogFragment

/**
 * With the defaults, both button texts are null, so both buttons are hidden and no callbacks are
 * set.
 */
class WelcomeDialogFragment(
    val welcomeScreenModel: WelcomeScreenModel = WelcomeScreenModel("", "", null, null, 0),
    val callbacks: WelcomeDialogCallbacks? = null
) : AppCompatDialogFragment() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: WelcomeScreenDialogBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(
            DialogFragment.STYLE_NO_TITLE,
            R.style.dialogFullScreenWithStatusBar
        )
        // A dialog rebuilt by the fragment manager has lost the caller's callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    /**
     * A back press or outside tap arrives here and counts as going back; the button handlers call
     * dismiss, which does not pass through onCancel.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        callbacks?.onGoBack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; the dialog attaches the returned root itself.
        mBinding = DataBindingUtil.inflate(
            layoutInflater,
            R.layout.welcome_screen_dialog,
            null,
            false
        )
        mBinding.model = welcomeScreenModel


        // Only null hides a button; an empty string still shows it.
        if (welcomeScreenModel.backButtonText == null) {
            mBinding.btnBack.visibility = View.GONE
        }
        if (welcomeScreenModel.startButtonText == null) {
            mBinding.btnGetStarted.visibility = View.GONE
        }
        // Each handler notifies the caller first and then dismisses; with no callbacks set, a
        // click only closes the dialog.
        mBinding.btnBack.setOnClickListener {
            callbacks?.onGoBack()
            dismiss()
        }
        mBinding.btnGetStarted.setOnClickListener {
            callbacks?.onGetStarted()
            dismiss()
        }
        return mBinding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The no-title feature is also requested on the dialog's window, alongside the style set
        // in onCreate.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        return dialog
    }

    /**
     * An IllegalStateException thrown after state is saved is swallowed like any other Throwable,
     * so the dialog may simply not appear.
     */
    fun show(manager: FragmentManager) {
        try {
            show(manager, AlertDialogFragment.FRAGMENT_TAG)
        } catch (e: Throwable) {
            // Failures while showing the dialog are ignored
        }
    }

    fun show(activity: FragmentActivity) {
        show(activity.supportFragmentManager)
    }
}
