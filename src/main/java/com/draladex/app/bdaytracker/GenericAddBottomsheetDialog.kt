/*
 * A bottom sheet dialog fragment hosts the Compose GenericAddBottomsheet, passes it the title,
 * options and startExpanded, and turns the sheet's dismiss and add events into closing the
 * fragment. Choosing an option calls onAdd with that option's data and then dismisses the
 * fragment. The callbacks come in through the constructor rather than fragment arguments, so they
 * exist only on the instance the caller built.
 */
package com.draladex.app.bdaytracker

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.compose.ui.platform.ComposeView

import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class GenericAddBottomsheetDialog<T>(
    val title: String = "",
    val options: List<Options<T>> = emptyList(),
    val onDismiss: () -> Unit = {},
    val onAdd: (data: T) -> Unit = {},
    val startExpanded: Boolean = false
) : BottomSheetDialogFragment() {

    // The data value is what onAdd receives when this row is chosen, and icon must be a drawable
    // resource id.
    data class Options<T>(val title: String, val description: String, @DrawableRes val icon: Int, val data: T)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the fragment manager has lost the caller's callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    // This runs on every close, including the dismiss() that follows onAdd, so callers get
    // onDismiss after each add as well.
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss()

    }

    @SuppressLint("RestrictedApi")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A dim amount of zero leaves the screen behind the sheet undimmed, and if there is no
        // dialog yet the call is skipped.
        this.dialog?.window?.setDimAmount(0f)
        return ComposeView(requireContext()).apply {
            setContent {
                DralaDexTheme {
                    GenericAddBottomsheet(
                        title = title,
                        options = options,
                        skipPartiallyExpanded = startExpanded,
                        onDismiss = { dismiss() },
                        onAdd = {
                            onAdd(it)
                            dismiss()
                        }
                    )
                }
            }
        }
    }

}
