/*
 * Tells DiffUtil how two transaction lists differ. Rows match by id, and a matched row counts as
 * unchanged only when all seven compared fields are equal.
 */
package com.draladex.app.budget.adapters

import androidx.recyclerview.widget.DiffUtil
import com.draladex.app.budget.viewmodels.TransactionListModelView

/**
 * The new list comes first here, the reverse of the old/new order of the callback methods, so
 * callers must pass arguments in this order.
 */
class TransactionListDiffCallback(
    private val listNew: List<TransactionListModelView>,
    private val listOld: List<TransactionListModelView>,
) : DiffUtil.Callback() {

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = this.listOld[oldItemPosition]
        val newItem = this.listNew[newItemPosition]
        return newItem.id == oldItem.id
    }

    override fun getOldListSize() =
        this.listOld.size

    override fun getNewListSize() =
        this.listNew.size

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = this.listOld[oldItemPosition]
        val newItem = this.listNew[newItemPosition]
        // Fields not compared here are ignored, so a change to only those leaves the row
        // unrebound.
        return ((newItem.title == oldItem.title)
                && (newItem.description == oldItem.description)
                && (newItem.emoji == oldItem.emoji)
                && (newItem.amount == oldItem.amount)
                && (newItem.member == oldItem.member)
                && (newItem.isPaid == oldItem.isPaid)
                && (newItem.hasAttachments == oldItem.hasAttachments))
    }
}
