/*
 * Asks the user to confirm a language change in a Material alert dialog built from a bound layout.
 * The confirm button calls callbacks.onRestartSelected and then closes the dialog, while cancel
 * only closes it. The default callbacks do nothing, and a dialog recreated from saved state
 * dismisses itself in onCreate.
 */
package com.draladex.app.settings.language

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.draladex.R
import com.draladex.databinding.DialogChangeLanguageBinding
import com.draladex.util.dialog.AlertDialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class RestartDialogFragment(val callbacks: RestartDialogCallback = object : RestartDialogCallback { override fun onRestartSelected() {} }) : AppCompatDialogFragment() {

    lateinit var mBinding: DialogChangeLanguageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the fragment manager has lost the caller's callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireActivity())
        // Inflated without a parent, since the dialog builder hosts the view.
        mBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.dialog_change_language,
            null,
            false
        )
        builder.setView(mBinding.getRoot())

        mBinding.btnDeleteTimerable.setOnClickListener {
            // The callback runs before the dialog closes.
            callbacks.onRestartSelected()
            dismiss()
        }

        mBinding.btnCancel.setOnClickListener { dismiss() }

        return builder.create()
    }

    private fun show(manager: FragmentManager) {
        try {
            // Any Throwable from show is caught, so a failed show leaves no dialog and passes no
            // error to the caller.
            this.show(manager, AlertDialogFragment.FRAGMENT_TAG)
        } catch (_: Throwable) {
        }
    }


    // Entry point for callers: shows the dialog in the activity's support fragment manager under
    // AlertDialogFragment's tag.
    fun show(activity: FragmentActivity) {
        val fm = activity.supportFragmentManager
        show(fm)
    }
}
