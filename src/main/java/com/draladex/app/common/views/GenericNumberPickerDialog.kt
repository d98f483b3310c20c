/*
 * Shows a Material alert dialog with a number wheel over min..max and passes the chosen number to
 * a callback when OK is pressed. The values come from constructor properties rather than fragment
 * arguments, and the callback is stored by show. The dialog must therefore be opened through the
 * three-argument show, and an instance rebuilt by the fragment manager closes itself in onCreate.
 */
package com.draladex.app.common.views

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.draladex.R
import com.draladex.databinding.DialogNumberPickerBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class GenericNumberPickerDialog(
    val title: String = "",
    val selected: Int = 0,
    val min: Int = 0,
    val max: Int = 0,
    val formatter: ((Int) -> String)? = null
) : DialogFragment() {

    lateinit var binding: DialogNumberPickerBinding
    lateinit var onSelected: (Int) -> Unit

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the fragment manager has lost the caller's callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setTitle(title)

        val inflater = LayoutInflater.from(context)
        binding = DialogNumberPickerBinding.inflate(inflater)
        // There is one label per value: min 1 and max 5 give five labels, each being the
        // formatter's text or the plain number.
        val array = arrayOfNulls<String>(max - min + 1)
        (0 until array.size).iterator().forEach {
            array[it] = formatter?.invoke(min + it) ?: (min + it).toString()
        }
        binding.numberPicker.wrapSelectorWheel = false
        binding.numberPicker.minValue = min
        binding.numberPicker.maxValue = max
        binding.numberPicker.value = selected
        // This is set after the range because NumberPicker needs at least maxValue - minValue + 1
        // displayed values.
        binding.numberPicker.displayedValues = array.requireNoNulls()
        // Keeps the wheel's text field from taking focus and opening the keyboard.
        binding.numberPicker.descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
        formatter?.let {
            binding.numberPicker.setFormatter(it)
            binding.numberPicker.invalidate()
        }

        builder.setView(binding.root)
        builder.setNegativeButton(R.string.common_cancel) { _, _ -> }
        // Reports the picker value itself, which is a number in min..max and not an index into the
        // labels.
        builder.setPositiveButton(R.string.common_ok) { _, _ ->
            onSelected.invoke(binding.numberPicker.value)
        }

        return builder.create()
    }

    fun show(manager: FragmentManager, tag: String?, onSelected: (Int) -> Unit) {
        super.show(manager, tag)
        this.onSelected = onSelected
    }

}
