/*
 * Shows one row per budget category with an editable spending limit, where the last row is always
 * an "add new" entry that hides the limit field and calls onNewClicked when tapped. Limits live in
 * budgetInputBean.budgetCategoryLimits, keyed by each category's metaId. Typing in a row writes
 * the parsed value into that map, calls onLimitsChanged, and asks for a partial rebind with the
 * ACTION_LIMIT payload. Focusing or tapping a limit field moves `selected`, which rebinds only the
 * old and new rows with the ACTION_SELECTED payload so their highlight changes without a full
 * bind.
 */
package com.draladex.app.budget.fragments.budgetcreate

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.draladex.databinding.ItemBudgetCategoriesLimitBinding
import com.dranero.fiz.api.budget.BudgetCategoryBean
import com.dranero.fiz.api.budget.BudgetInputBean

class BudgetSetupCategoriesLimitAdapter(
    val recyclerView: RecyclerView,
    val items: ArrayList<BudgetCategoryBean>,
    val onNewClicked: () -> Unit,
    val onLimitsChanged: () -> Unit,
) :
    RecyclerView.Adapter<BudgetSetupCategoriesLimitAdapter.ViewHolder>() {

    /**
     * Holds the watcher attached to this row's EditText so that a later bind of a recycled holder
     * can detach it.
     */
    class ViewHolder(val binding: ItemBudgetCategoriesLimitBinding) : RecyclerView.ViewHolder(binding.root) {
        var limitWatcher: TextWatcher? = null
    }

    /**
     * Swapping in a new bean rebinds every row, because each row reads its limit and its `budget`
     * binding from this object.
     */
    var budgetInputBean: BudgetInputBean = BudgetInputBean()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * -1 means no row is selected.
     */
    var selected: Int = -1
        set(value) {
            val oldValue = field
            field = value
            // Notifications are posted rather than sent at once because this setter runs from
            // focus and touch callbacks, which can fire while the RecyclerView is laying out or
            // binding. The old row is re-notified so that its highlight is cleared.
            recyclerView.post {
                if (oldValue >= 0) {
                    notifyItemChanged(oldValue, ACTION_SELECTED)
                }
                notifyItemChanged(value, ACTION_SELECTED)
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val rvBinding = ItemBudgetCategoriesLimitBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(rvBinding)
    }

    /**
     * A merged payload list can hold both markers; each one is applied on its own.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        val adapterPosition = holder.bindingAdapterPosition
        if (adapterPosition == RecyclerView.NO_POSITION) return
        if (payloads.contains(ACTION_SELECTED)) {
            holder.binding.isSelected = adapterPosition == selected
            holder.binding.executePendingBindings()
        }
        // Any payload list with neither ACTION_LIMIT nor ACTION_SELECTED, including an empty one,
        // falls through to the full bind below.
        if (payloads.contains(ACTION_LIMIT)) {
            // A missing map or a category with no entry shows 0.0.
            val limit = budgetInputBean.budgetCategoryLimits?.get(items[adapterPosition].metaId) ?: 0.0
            holder.binding.limit = limit
            holder.binding.executePendingBindings()
        } else if (!payloads.contains(ACTION_SELECTED)) {
            // Delegates to the two-argument full bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val adapterPosition = holder.bindingAdapterPosition
        if (adapterPosition == RecyclerView.NO_POSITION) return

        // Holders are recycled, so rows that are not last must clear the listener a previous "new"
        // row may have left.
        if (adapterPosition == items.lastIndex) {
            holder.binding.root.setOnClickListener { onNewClicked() }
        } else {
            holder.binding.root.setOnClickListener(null)
        }

        holder.binding.isNew = adapterPosition == items.lastIndex
        holder.binding.editLimit.visibility = if (adapterPosition == items.lastIndex) View.GONE else View.VISIBLE
        holder.binding.checked.visibility = if (adapterPosition == items.lastIndex) View.GONE else View.VISIBLE

        holder.binding.category = items[adapterPosition]
        holder.binding.budget = budgetInputBean
        holder.binding.limit = budgetInputBean.budgetCategoryLimits?.get(items[adapterPosition].metaId) ?: 0.0
        // The position is read when the event fires, not captured at bind time, so it stays
        // correct after items move.
        holder.binding.editLimit.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                selected = holder.absoluteAdapterPosition
            }

        }

        holder.binding.editLimit.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                selected = holder.absoluteAdapterPosition
            }
            // Returning false leaves the touch to the EditText, so focus and cursor placement
            // still work.
            return@setOnTouchListener false
        }
        // Without this, a recycled EditText would keep the earlier watcher, and that watcher would
        // also write into the category it was first bound to.
        holder.limitWatcher?.let { holder.binding.editLimit.removeTextChangedListener(it) }
        val watcher =
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    var newVal = if (s.isNullOrEmpty()) "0" else s.toString()
                    // Keep at most two decimals
                    if (newVal.contains(".") && newVal.substringAfterLast(".").length > 2) {
                        // Drops the second-to-last character so the digit just typed is kept. For
                        // example, "12.345" becomes "12.35". The setText call re-enters this
                        // method with the shortened text, which then passes the check.
                        newVal = newVal.removeRange(newVal.length - 2, newVal.length - 1).toString()
                        holder.binding.editLimit.setText(newVal)
                        holder.binding.editLimit.setSelection(newVal.length)
                    }
                    // Text that does not parse, such as ".", is stored as 0.0. Nothing is stored
                    // if the map is null.
                    budgetInputBean.budgetCategoryLimits?.put(items[holder.absoluteAdapterPosition].metaId, newVal.toDoubleOrNull() ?: 0.0)

                    onLimitsChanged()
                    notifyItemChanged(holder.absoluteAdapterPosition, ACTION_LIMIT)
                }
            }
        holder.limitWatcher = watcher
        holder.binding.editLimit.addTextChangedListener(watcher)

        holder.binding.isSelected = adapterPosition == selected
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    companion object {
        /**
         * Payload markers that let onBindViewHolder tell a selection change from a limit change.
         */
        private const val ACTION_SELECTED = "selected"
        private const val ACTION_LIMIT = "limit"
    }
}
