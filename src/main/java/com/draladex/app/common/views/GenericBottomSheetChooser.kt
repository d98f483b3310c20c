package com.draladex.app.common.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.draladex.databinding.ItemGenericChooserGridBinding
import com.draladex.databinding.ItemGenericChooserListBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Bottom sheet listing [GenericChooserItem]s (as a list, or as a grid of avatars/emojis), with an
 * optional "create new" row. The choice goes to [events].
 *
 * @param isGrid show the items in a 4-column grid instead of a list
 * @param dismissOnSelect close the sheet once an item is chosen
 * @param newItemText label of the "create new" row; null for none
 * @param newItemFirst put the "create new" row above the items instead of below
 * @param expanded open the sheet fully expanded
 */
class GenericBottomSheetChooser<T> @JvmOverloads constructor(
    private val events: GenericBottomSheetChooserDialogEvents<T> = object : GenericBottomSheetChooserDialogEvents<T> {
        override fun onItemSelected(item: T?) {}
        override fun onCreateNewClicked() {}
    },
    private val title: String? = null,
    private val isGrid: Boolean = false,
    private val dismissOnSelect: Boolean = false,
    private val newItemText: String? = null,
    private val newItemFirst: Boolean = false,
    private val expanded: Boolean = false
) : BottomSheetDialogFragment() {

    private var items: List<GenericChooserItem<T>> = emptyList()
    private var selectedIndex: Int? = null
    private val chooserAdapter = ChooserAdapter()

    /**
     * Shows the sheet. Elements of [items] that are not [GenericChooserItem]s are skipped.
     * A [selectedIndex] outside the list (null, -1) marks nothing as selected.
     */
    fun showForList(fragmentManager: FragmentManager, items: List<Any?>, selectedIndex: Int?) {
        @Suppress("UNCHECKED_CAST")
        this.items = items.filterIsInstance<GenericChooserItem<*>>().map { it as GenericChooserItem<T> }
        this.selectedIndex = selectedIndex
        show(fragmentManager, "GenericBottomSheetChooser")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val padding = (16 * resources.displayMetrics.density).toInt()
        if (!title.isNullOrEmpty()) {
            root.addView(TextView(context).apply {
                text = title
                setPadding(padding, padding, padding, padding)
                setTextAppearance(android.R.style.TextAppearance_Material_Title)
            })
        }
        val newItemView = newItemText?.let { label ->
            TextView(context).apply {
                text = label
                setPadding(padding, padding, padding, padding)
                setOnClickListener {
                    events.onCreateNewClicked()
                    dismiss()
                }
            }
        }
        if (newItemView != null && newItemFirst) root.addView(newItemView)
        root.addView(RecyclerView(context).apply {
            layoutManager = if (isGrid) GridLayoutManager(context, 4) else LinearLayoutManager(context)
            adapter = chooserAdapter
        })
        if (newItemView != null && !newItemFirst) root.addView(newItemView)
        // Without a restored list (after process death) there is nothing to choose from.
        if (savedInstanceState != null && items.isEmpty()) dismissAllowingStateLoss()
        return root
    }

    override fun onStart() {
        super.onStart()
        if (expanded) {
            (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun onItemClicked(position: Int) {
        selectedIndex = position
        chooserAdapter.notifyDataSetChanged()
        events.onItemSelected(items[position].mObject)
        if (dismissOnSelect) dismiss()
    }

    private class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    private inner class ChooserAdapter : RecyclerView.Adapter<Holder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val inflater = LayoutInflater.from(parent.context)
            return Holder(
                if (isGrid) ItemGenericChooserGridBinding.inflate(inflater, parent, false)
                else ItemGenericChooserListBinding.inflate(inflater, parent, false)
            )
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val selected = position == selectedIndex
            when (val binding = holder.binding) {
                is ItemGenericChooserGridBinding -> {
                    binding.setGenericitem(items[position])
                    binding.setIsSelected(selected)
                    binding.executePendingBindings()
                }
                is ItemGenericChooserListBinding -> {
                    binding.setGenericitem(items[position])
                    binding.setIsSelected(selected)
                    binding.executePendingBindings()
                }
            }
            holder.itemView.setOnClickListener {
                val pos = holder.bindingAdapterPosition
                if (pos != RecyclerView.NO_POSITION) onItemClicked(pos)
            }
        }

        override fun getItemCount(): Int = items.size
    }
}
