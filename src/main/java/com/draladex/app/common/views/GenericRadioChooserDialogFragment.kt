package com.draladex.app.common.views

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.draladex.R
import com.draladex.databinding.DialogRadioChooserBinding
import com.draladex.util.dialog.AlertDialogFragment
import com.draladex.view.extensions.dpToPx
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * items and selected must be set through the public show before the dialog is created, because
 * onCreateDialog reads them (a dialog rebuilt by the fragment manager has no items and closes).
 */
class GenericRadioChooserDialogFragment(val title: String = "", val callbacks: GenericRadioChooserCallbacks = object : GenericRadioChooserCallbacks {
    override fun onOnItemSelected(selected: Int) {}
    override fun onOnItemInfoIcon(selected: Int) {}
}) :
    AppCompatDialogFragment() {

    private var items: List<GenericRadioChooserItem> = emptyList()
    lateinit var mBinding: DialogRadioChooserBinding
    private var mIsDayBefore: Boolean = false
    var selected = 0
    var infoIcons = ArrayList<Int>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A dialog rebuilt by the fragment manager has lost the caller's callbacks, so it closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireActivity())
        val inflater = LayoutInflater.from(context)

        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_radio_chooser, null, false)

        builder.setTitle(title)

        for (i in 0 until items.size) {
            // The radio group is passed only for layout params; the row is attached later by
            // addView.
            val view = inflater.inflate(R.layout.dialog_radio_chooser_item, mBinding.radioGroup, false)

            items[i].icon?.let {
                view.findViewById<ImageView>(R.id.icInfo).apply {
                    visibility = View.VISIBLE
                    setImageResource(it)
                    setOnClickListener { callbacks.onOnItemInfoIcon(i) }
                }
            }

            // The tint is applied even when the item has no icon.
            items[i].iconTint?.let {
                view.findViewById<ImageView>(R.id.icInfo).apply {
                    imageTintList = ContextCompat.getColorStateList(mBinding.root.context, it)
                }
            }

            items[i].textColor?.let {
                view.findViewById<RadioButton>(R.id.radioBtn).setTextColor(
                    ContextCompat.getColor(
                        mBinding.root.context, it
                    )
                )
            }

            view.findViewById<RadioButton>(R.id.radioBtn).apply {
                this.text = items[i].text
                // The index tag lets the preselected button be found by findViewWithTag below,
                // which compares boxed Ints by value.
                tag = i
                textSize = 16f
                setPadding(paddingLeft, dpToPx(10).toInt(), paddingRight, dpToPx(10).toInt())

                // Tapping a row reports it and closes the dialog at once; there is no OK button,
                // only Cancel.
                setOnClickListener {
                    callbacks.onOnItemSelected(i)
                    this@GenericRadioChooserDialogFragment.dismiss()
                }
            }
            mBinding.radioGroup.addView(view)

        }

        builder.setView(mBinding.root)
        builder.setNegativeButton(R.string.common_cancel) { _, _ -> }

        // If selectedIndex matches no row, nothing is checked.
        mBinding.radioGroup.findViewWithTag<RadioButton>(selected)?.isChecked = true

        mBinding.executePendingBindings()

        return builder.create()
    }

    private fun show(fragmentManager: FragmentManager) {
        // Any Throwable from show is swallowed, so the dialog is then simply not shown.
        try {
            show(fragmentManager, AlertDialogFragment.FRAGMENT_TAG)
        } catch (e: Throwable) {
        }
    }

    /**
     * @param selectedIndex the index of the already selected item
     * @param genericRadioChooserItems the items to be listed in the dialog, define each item with its icon
     */
    fun show(
        fragmentManager: FragmentManager,
        genericRadioChooserItems: List<GenericRadioChooserItem>,
        selectedIndex: Int
    ) {
        // Both fields must be set before show, since dialog creation reads them.
        this.selected = selectedIndex
        this.items = genericRadioChooserItems
        show(fragmentManager)
    }

    /**
     * @property text the each item from which the user is going to choose from
     * @property textColor the color of each radio button text
     */
    data class GenericRadioChooserItem(
        var text: String,
        var textColor: Int? = null,
        var icon: Int? = null,
        var iconTint: Int? = null
    )
}
