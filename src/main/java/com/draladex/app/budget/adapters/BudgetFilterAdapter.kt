/*
 * Drives a fixed row of four view-mode choices, in the order list, categories, members, account,
 * the same order as the pages of BudgetPagerAdapter. Each row gets its label and icon from its
 * position, with the highlighted icon and state for the position equal to selected. A tap only
 * reports the position through onFilterSelected. The adapter never changes selected itself, so the
 * caller must assign it, and that rebinds all four rows.
 */
package com.draladex.app.budget.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.databinding.ItemBudgetFilterBinding

class BudgetFilterAdapter(
    val onFilterSelected: (Int) -> Unit
) : RecyclerView.Adapter<BudgetFilterAdapter.BudgetViewHolder>() {

    /**
     * Starts at 0, the list choice. Any assignment redraws every row, even when the value is
     * unchanged.
     */
    var selected: Int = 0
        set(value) { field = value; notifyDataSetChanged() }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BudgetViewHolder {
        val binding: ItemBudgetFilterBinding = ItemBudgetFilterBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BudgetViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BudgetViewHolder, position: Int) {
        // Position 3, and anything above it, falls through to the account label.
        holder.binding.setText(
            when(position) {
                0 -> holder.binding.root.context.getString(R.string.budget_home_view_list)
                1 -> holder.binding.root.context.getString(R.string.budget_home_view_categories)
                2 -> holder.binding.root.context.getString(R.string.budget_home_view_members)
                else -> holder.binding.root.context.getString(R.string.budget_home_view_account)
            }
        )
        // Each position pairs a normal and a selected drawable. Selecting 1, for example, shows
        // ic_budget_view_category_selected on row 1 and the plain icons on the other rows.
        holder.binding.icon.setImageResource(when(position) {
            0 -> { if (selected == position)
                R.drawable.ic_budget_view_list_selected
            else
                R.drawable.ic_budget_view_list }
            1 -> { if (selected == position)
                R.drawable.ic_budget_view_category_selected
            else
                R.drawable.ic_budget_view_category }
            2 -> { if (selected == position)
                R.drawable.ic_budget_view_member_selected
            else
                R.drawable.ic_budget_view_member }
            else -> {
                if (selected == position)
                R.drawable.ic_budget_view_account_selected
            else
                R.drawable.ic_budget_view_account
            }
        })
        holder.binding.setIsSelected(selected == position)

        holder.binding.root.setOnClickListener {
            // layoutPosition is read at tap time, so the reported index matches where the row
            // currently sits.
            onFilterSelected(holder.layoutPosition)
        }

        holder.binding.executePendingBindings()
    }

    /**
     * Always four rows, matching the four labels above.
     */
    override fun getItemCount(): Int {
        return 4
    }

    class BudgetViewHolder(
        val binding: ItemBudgetFilterBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
