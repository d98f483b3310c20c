/*
 * Builds a Material alert dialog whose body is a custom layout with an optional title, an optional
 * message and one tappable text row per queued action. Tapping a row passes that action's
 * actionValue to the listener and dismisses the dialog. Callers chain newInstance, title or
 * message, addAction and the listeners, then call show. Title and message go into the fragment
 * arguments and are read back in onCreate, while actions and listeners live only in fields that
 * onCreateDialog reads. A companion-level isShowing flag, shared by every instance, lets show add
 * at most one of these dialogs at a time, and dismiss, onDismiss and onDestroy clear it.
 */
package com.draladex.util.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.draladex.R
import com.draladex.widget.TextView
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class DialogMultipleButtons : AppCompatDialogFragment() {

    /**
     * One button row: title is its label and actionValue is what the listener receives when the
     * row is tapped.
     */
    data class DialogMultipleButtonsAction(val title: String, val color: Int, val actionValue: Int)

    /** Current title. */
    private var mTitle: String? = null
    private var mMessage: String? = null

    /**
     * Receives the actionValue of the tapped row; when null, a tap only dismisses the dialog.
     */
    private var mListener: ((Int) -> Unit)? = null
    /**
     * Runs after any dismissal, whether by a row tap or by cancelling.
     */
    private var mDismissListener: (() -> Unit)? = null

    /**
     * Rows are built from this list in insertion order inside onCreateDialog, so actions must be
     * added before the dialog is created.
     */
    private val actions = arrayListOf<DialogMultipleButtonsAction>()

    private fun getArgs(): Bundle {
        // Creates and attaches an empty Bundle on first use, so title and message can be stored
        // before the fragment is shown.
        return arguments ?: Bundle().also { arguments = it }
    }

    fun addAction(action: DialogMultipleButtonsAction): DialogMultipleButtons {
        actions.add(action)
        return this
    }

    fun setDialogListener(mListener: (Int) -> Unit): DialogMultipleButtons {
        this.mListener = mListener
        return this
    }

    fun setOnDismissListener(dismissListener: () -> Unit): DialogMultipleButtons {
        mDismissListener = dismissListener
        return this
    }

    fun title(title: String?): DialogMultipleButtons {
        getArgs().putCharSequence("title", title)
        return this
    }

    fun message(message: String?): DialogMultipleButtons {
        getArgs().putCharSequence("message", message)
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Arguments are absent unless title() or message() was called before the fragment is
        // created.
        mTitle = arguments?.getString("title")
        mMessage = arguments?.getString("message")
    }

    @SuppressLint("RestrictedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireActivity())

        val wrapper = ContextThemeWrapper(context, R.style.Theme_DralaDex2_Dialog)
        val localInflater = LayoutInflater.from(wrapper)
        @SuppressLint("InflateParams")
        val dialogView = localInflater.inflate(R.layout.dialog_multiple_buttons, null, false)

        mTitle?.let {
            dialogView.findViewById<TextView>(R.id.txtTitle).text = it
        }
        mMessage?.let {
            dialogView.findViewById<TextView>(R.id.txtText).text = it
        }

        // Each action inflates its own row into btnContainer; with no actions the container stays
        // empty and the dialog can only be cancelled.
        for (action in actions) {
            val layout = dialogView.findViewById<LinearLayout>(R.id.btnContainer)
            val intemTextView = localInflater.inflate(R.layout.dialog_multiple_buttons_action, null, false) as TextView
            intemTextView.text = action.title
            intemTextView.setTextColor(ContextCompat.getColor(intemTextView.context, R.color.fwPrimary))
            intemTextView.setOnClickListener {
                mListener?.invoke(action.actionValue)
                dismiss()
            }
            layout.addView(intemTextView)
        }
        builder.setView(dialogView)
        // The user can close the dialog without choosing a row, and in that case mListener is not
        // called.
        builder.setCancelable(true)

        return builder.create()
    }

    private fun show(manager: FragmentManager) {
        try {
            // The flag is set before show, so a second call while this or any other instance is up
            // does nothing. If show throws, for example after the manager's state was saved, the
            // flag is reset so later calls can try again.
            if (!isShowing) {
                isShowing = true
                show(manager, FRAGMENT_TAG)
            }
        } catch (t: Throwable) {
            // discard
            isShowing = false
        }
    }

    fun show(activity: FragmentActivity?): DialogMultipleButtons {
        // A null activity makes this a no-op that still returns the dialog for chaining.
        activity?.supportFragmentManager?.let { f ->
            show(f)
        }
        return this
    }

    fun show(fragment: Fragment): DialogMultipleButtons {
        // Uses the child manager, so the dialog is hosted by the given fragment.
        fragment.childFragmentManager.let { f ->
            show(f)
        }
        return this
    }

    override fun onDestroy() {
        // Each exit path clears the shared flag, since the dialog can go away by a row tap, a
        // cancel or destruction of its host.
        isShowing = false
        super.onDestroy()
    }

    override fun dismiss() {
        isShowing = false
        super.dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        isShowing = false
        super.onDismiss(dialog)
        // Invoked after the framework's own dismissal handling.
        mDismissListener?.invoke()
    }

    companion object {

        /**
         * Kept in the companion, so there is one flag for the whole process rather than one per
         * dialog.
         */
        private var isShowing = false

        fun newInstance(): DialogMultipleButtons {
            return DialogMultipleButtons()
        }

        private val PREFIX = AlertDialogFragment::class.java.name + "."

        /** Tag for fragments. */
        val FRAGMENT_TAG = PREFIX + "FRAGMENT_TAG"
    }

}
