/*
 * Feeds a RecyclerView from one flat list that mixes date headers and transaction rows.
 * getItemViewType picks a layout from isHeader, and onCreateViewHolder inflates the matching
 * binding. onBindViewHolder pushes the item and currencyCode into that binding, then adjusts the
 * amount sign, the pending, paid and avatar state according to displayType. A tap forwards the row
 * to onItemClick. In LIST mode a long press on a transaction opens a popup menu whose choice goes
 * to onItemLongClick.
 */
package com.draladex.app.budget.adapters

import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.budget.fragments.BudgetPeriodFragment
import com.draladex.app.budget.viewmodels.TransactionListModelView
import com.draladex.databinding.DatabindingAdapter
import com.draladex.databinding.ItemBudgetBinding
import com.draladex.databinding.ItemBudgetHeaderBinding
import com.draladex.util.DateTimeUtil
import com.draladex.util.log.Log
import java.util.Calendar
import java.util.Date
import kotlin.math.abs

/**
 * displayType is fixed for the adapter's life. It decides whether amounts keep their sign and
 * whether a long press opens a menu. When onItemLongClick is null, no long-press listener is
 * installed at all.
 */
class BudgetAdapter(
    val displayType: BudgetPeriodFragment.DisplayType,
    items: List<TransactionListModelView> = ArrayList(),
    val onItemLongClick: ((TransactionListModelView, MenuItem) -> Unit)? = null,
    var onItemClick: (TransactionListModelView) -> Unit
) : RecyclerView.Adapter<BudgetAdapter.BudgetViewHolder>() {

    /**
     * Header rows use 0 and transaction rows use 1. Any view type other than 0 inflates the
     * transaction layout.
     */
    companion object {
        const val VIEW_TYPE_HEADER = 0
        const val VIEW_TYPE_TRANSACTION = 1
    }


    /**
     * Assigning items does not notify the RecyclerView, unlike currencyCode. The caller must
     * notify after replacing the list.
     */
    var items: List<TransactionListModelView> = items
    /**
     * Setting the code triggers a full rebind, so every visible amount is reformatted with the new
     * currency.
     */
    var currencyCode: String = ""
        set(value) { field = value; notifyDataSetChanged() }

    override fun getItemViewType(position: Int): Int {
        return if (!items[position].isHeader) VIEW_TYPE_TRANSACTION else VIEW_TYPE_HEADER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BudgetViewHolder {
        // The binding is kept as the base type, so onBindViewHolder uses is-checks to reach fields
        // that belong to one layout only.
        val binding: ViewDataBinding = when (viewType) {
            VIEW_TYPE_HEADER -> ItemBudgetHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            else -> ItemBudgetBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
        return BudgetViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BudgetViewHolder, position: Int) {
        // Binding variable ids: 150 = transaction item, 25 = currency code
        holder.binding.setVariable(150, items[position])
        holder.binding.setVariable(25, currencyCode)

        //Hide first line above date header
        if(holder.binding is ItemBudgetHeaderBinding) {
            // Only the header at position 0 hides its separator. Later headers keep a line
            // dividing them from the rows above.
            holder.binding.separator.visibility = if(position!=0) View.VISIBLE else View.GONE
        }

        if(holder.binding is ItemBudgetBinding) {

            // LIST shows signed amounts with a minus. The other modes format the absolute value
            // with showMinus off, so -25 is shown as 25. A null amount leaves the text untouched.
            if(displayType == BudgetPeriodFragment.DisplayType.LIST) {
                holder.binding.setShowMinus(true)
                items[position].amount?.let {
                    holder.binding.amount.text = DatabindingAdapter.getFormatedPrice(it, false, currencyCode)
                }
            }else{
                holder.binding.setShowMinus(false)
                items[position].amount?.let {
                    holder.binding.amount.text = DatabindingAdapter.getFormatedPrice(abs(it), false, currencyCode)
                }
            }


            val calendar = Calendar.getInstance()
            calendar.time = items[position].transaction?.occurrence?.startDate ?: Date()

            // A row is pending only when its start date is not today and lies after now. A date
            // tomorrow is pending, while a time later today is not. Without a start date,
            // isPending is not set here.
            items[position].transaction?.occurrence?.startDate?.let {
                holder.binding.setIsPending(
                    !DateTimeUtil.isSameDay(Date().time, it.time, false)
                            &&  it.after(Date())
                )
            }
            holder.binding.setIsPaid(items[position].isPaid)

            // The avatar is shown and filled only for rows that have a member. Other rows hide it,
            // which clears what a recycled holder showed before.
            if(items[position].member != null) {
                if(position == 1) {
                    val date = items[position].transaction?.occurrence?.startDate
                    Log.d("TAG", "onBindViewHolder: $date")
                }
                holder.binding.avatarView.visibility = View.VISIBLE
                items[position].member?.let {
                    holder.binding.avatarView.fill(it)
                }
            }else{
                holder.binding.avatarView.visibility = View.GONE
            }
        }
        // Flushes the binding variables now, so a recycled row does not show the previous item's
        // values for a frame.
        holder.binding.executePendingBindings()
        // Add a click listener to the entire row view
        holder.binding.root.setOnClickListener {
            // The position is read when the click happens, not when the row is bound, so the
            // listener still hits the right item after rows move.
            onItemClick(items[holder.absoluteAdapterPosition])
        }
        // Outside LIST mode the listener returns false, so the long press is not consumed.
        onItemLongClick?.let { onItemLongClickCallack ->
            if (displayType == BudgetPeriodFragment.DisplayType.LIST) {
                holder.binding.root.setOnLongClickListener {
                    // On header rows the press is still consumed (returns true), but no menu
                    // appears.
                    if (holder.binding is ItemBudgetBinding) {
                        // The row counts as paid when its occurrence index, or 0 if that is null,
                        // is among the transaction's paid occurrences. Paid rows offer only "mark
                        // unpaid", and unpaid rows offer only "mark paid".
                        val contains = items[holder.absoluteAdapterPosition].transaction?.let {
                            it.transaction.getPaidOccurence()?.contains(it.occurrenceIdx ?: 0)
                        } ?: false
                        val popup = PopupMenu(holder.binding.root.context, holder.binding.emojiTextView)
                        popup.inflate(R.menu.popup_transaction)
                        popup.menu.findItem(R.id.action_mark_paid).setVisible(!contains)
                        popup.menu.findItem(R.id.action_mark_unpaid).setVisible(contains)

                        // Edit and delete are offered only when the rights say true. Missing
                        // rights hide both.
                        popup.menu.findItem(R.id.action_edit).setVisible(items[holder.absoluteAdapterPosition].transaction?.transaction?.rights?.canUpdate == true)
                        popup.menu.findItem(R.id.action_delete).setVisible(items[holder.absoluteAdapterPosition].transaction?.transaction?.rights?.canDelete == true)

                        // Whatever item is chosen is passed on with the row's current data, and
                        // returning true marks the click as handled.
                        popup.setOnMenuItemClickListener { item ->
                            item?.let {
                                onItemLongClickCallack(items[holder.absoluteAdapterPosition], item)
                            }
                            true
                        }
                        popup.setForceShowIcon(true)
                        popup.show()

                    }
                    true
                }
            } else {
                holder.binding.root.setOnLongClickListener {
                    false
                }
            }
        }
    }

    /**
     * The count includes header rows as well as transactions.
     */
    override fun getItemCount(): Int {
        return items.size
    }

    class BudgetViewHolder(
        val binding: ViewDataBinding
    ) : RecyclerView.ViewHolder(binding.root)
}
