/*
 * Tells DiffUtil how two snapshots of category limit view models differ. Both collections are
 * copied to lists so that positions can be indexed. Rows are matched by `metaId`, and matched rows
 * are then compared field by field to decide whether they need rebinding.
 */
package com.draladex.app.budget.fragments.limits

import androidx.recyclerview.widget.DiffUtil

import com.draladex.app.budget.viewmodels.CategoryLimitsViewModel

class BudgetingViewCategLimitsDiffCallback(
    newList: Collection<CategoryLimitsViewModel>,
    oldList: Collection<CategoryLimitsViewModel>
) : DiffUtil.Callback() {
    private val newLimitsList: List<CategoryLimitsViewModel> = newList.toList()
    private val oldLimitsList: List<CategoryLimitsViewModel> = oldList.toList()
    override fun getOldListSize(): Int {
        return oldLimitsList.size
    }

    override fun getNewListSize(): Int {
        return newLimitsList.size
    }

    /**
     * Rows with equal `metaId` are treated as the same item even if other fields changed; two null
     * ids also compare equal.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldLimitsList[oldItemPosition].metaId == newLimitsList[newItemPosition].metaId
    }

    /**
     * Only called for pairs that `areItemsTheSame` matched. A difference in any of these seven
     * fields marks the row as changed, and other fields are ignored.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldLimit = oldLimitsList[oldItemPosition]
        val newLimit = newLimitsList[newItemPosition]
        return (oldLimit.name == newLimit.name
                && oldLimit.limit == newLimit.limit
                && oldLimit.currencyCode == newLimit.currencyCode
                && oldLimit.emoji == newLimit.emoji
                && oldLimit.perDay == newLimit.perDay
                && oldLimit.percent == newLimit.percent
                && oldLimit.expense == newLimit.expense)
    }

    /**
     * Defers to the base implementation, which returns null, so a changed row is rebound without a
     * partial payload.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        return super.getChangePayload(oldItemPosition, newItemPosition)
    }
}
