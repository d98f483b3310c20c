/*
 * Shows a Material dialog around a single NumberPicker, set to the range minNumber to maxNumber
 * and starting at initialValue. When the positive button is pressed, it reports the picked value
 * through positiveAction. Configuration lives in public fields that newInstance or the caller must
 * set before onCreateDialog runs, because that method reads them once to build the dialog. A
 * negative button appears only when negativeAction is set, and both button labels fall back to the
 * platform OK and Cancel strings. Once the dialog is shown, a show listener restyles and spaces
 * the buttons.
 */
package com.draladex.util.dialog

import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import com.draladex.R
import com.draladex.view.extensions.dpToPx
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class NumberPickerDialog : AppCompatDialogFragment() {


    /**
     * The same theme is passed to the builder in onCreateDialog.
     */
    override fun getTheme(): Int {
        return R.style.Theme_DralaDex2_Dialog
    }


    var negativeText: String? = null
    var positiveText: String? = null
    var negativeAction: (() -> Unit)? = null
    var positiveAction: ((Int) -> Unit)? = null
    var mytitle: String? = null
    var mymessage: String? = null
    /**
     * These are copied into the NumberPicker only in onCreateDialog, so changing them after the
     * dialog is created has no effect.
     */
    var minNumber: Int = 0
    var maxNumber: Int = 100
    var initialValue: Int = 0

    companion object {
        /**
         * Message may be null to omit it; for example newInstance("Age", message = null, max =
         * 120) gives a picker from 0 to 120 starting at 0.
         */
        fun newInstance(title: String, value: Int = 0, message: String?, min: Int = 0, max: Int = 100): NumberPickerDialog {
            val myNumberPickerDialog = NumberPickerDialog()
            myNumberPickerDialog.mytitle = title
            myNumberPickerDialog.mymessage = message
            myNumberPickerDialog.minNumber = min
            myNumberPickerDialog.maxNumber = max
            myNumberPickerDialog.initialValue = value
            return myNumberPickerDialog
        }
    }



    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // If the activity is gone, view and picker are null, the dialog has no picker, and the
        // positive button reports nothing.
        val view = activity?.layoutInflater?.inflate(R.layout.dialog_single_numberpicker, null, false)
        val numberPicker = view?.findViewById<NumberPicker>(R.id.numberPicker)
        numberPicker?.minValue = minNumber
        numberPicker?.maxValue = maxNumber
        numberPicker?.value = initialValue
        val builder = MaterialAlertDialogBuilder(requireContext(), getTheme())

        builder.setView(view)
        mytitle?.let {
            builder.setTitle(it)
        }
        mymessage?.let {
            builder.setMessage(it)
        }
        // The default label is written back into the field, so later reads see it.
        if (positiveText == null) {
            positiveText = context?.getString(android.R.string.ok)
        }
        builder.setPositiveButton(positiveText) { _, _ ->
            numberPicker?.let {
                // Reads the picker's value at click time, not initialValue.
                positiveAction?.invoke(it.value)
            }

        }
        // Without negativeAction there is no negative button at all, even if negativeText was set.
        if (negativeAction != null) {
            if (negativeText == null) {
                negativeText = context?.getString(android.R.string.cancel)
            }
            builder.setNegativeButton(negativeText) { _, _ -> negativeAction?.invoke() }
        }
        val dialog = builder.create()
        // Dialog buttons exist only once the dialog is shown, so styling is deferred to this
        // listener.
        dialog.setOnShowListener {
            val btnPositive = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            val btnNegative = dialog.getButton(AlertDialog.BUTTON_NEGATIVE)

            //Button style
            val outValue = TypedValue()
            // The borderless ripple is resolved once and its resource id is reused for both
            // buttons.
            btnPositive.context.theme.resolveAttribute(R.attr.selectableItemBackgroundBorderless, outValue, true)
            btnPositive.setBackgroundResource(outValue.resourceId)
            btnPositive.setTextColor(ContextCompat.getColor(btnPositive.context, R.color.common_primary))

            btnNegative.setBackgroundResource(outValue.resourceId)
            btnNegative.setTextColor(ContextCompat.getColor(btnNegative.context, R.color.common_primary))

            // WRAP_CONTENT in both directions with a right margin of 10 dp converted to pixels, or
            // 20 pixels when there is no activity; these replace the negative button's existing
            // layout params.
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, // width
                ViewGroup.LayoutParams.WRAP_CONTENT // height
            )
            // Space to the right of the negative button
            layoutParams.setMargins(0, 0, activity?.dpToPx(10)?.toInt() ?: 20, 0)

            // Set the layout parameters to the negative button
            btnNegative.layoutParams = layoutParams
        }

        // The returned dialog is what the fragment shows and dismisses.
        return dialog
    }
}
