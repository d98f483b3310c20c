/*
 * Binds each category budget item to a list row. The item goes to the row's data binding, a
 * progress bar animates up to the item's percent, and four texts are formatted from its limit,
 * expense, per-day amount and currency code. A row click passes the item at the row's current
 * position to the callback.
 */
package com.draladex.app.budget.adapters

import android.animation.ValueAnimator
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.budget.viewmodels.CategoryLimitsViewModel
import com.draladex.databinding.DatabindingAdapter.getFormatedPrice
import com.draladex.databinding.ItemBudgetingviewCategoryLimitsBinding

class BudgetingCategoryLimitsAdapter(
    var items: List<CategoryLimitsViewModel>,
    val onCategClick: (CategoryLimitsViewModel) -> Unit,
) : RecyclerView.Adapter<BudgetingCategoryLimitsAdapter.ViewHolder>() {

    class ViewHolder(val binding: ItemBudgetingviewCategoryLimitsBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(
            binding = ItemBudgetingviewCategoryLimitsBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.categ = items[position]
        /**
         * A new animator runs from 0 to percent over 500 ms on every bind, so a rebound or
         * recycled row replays the fill from empty.
         */
        val anim = ValueAnimator.ofInt(0, items[position].percent)
        anim.duration = 500
        anim.addUpdateListener { valueAnimator ->
            val `val` = valueAnimator.animatedValue as Int
            holder.binding.progressBudget.progress = `val`
        }
        anim.start()

        /**
         * The remaining amount is limit minus expense, so it goes negative once spending passes
         * the limit: limit 100 and expense 130 give -30.
         */
        holder.binding.txtLeft.text =
            holder.binding.root.context.getString(
                R.string.budget_limit_indicator_amount_left,
                getFormatedPrice(items[position].limit.minus(items[position].expense), false, items[position].currencyCode)
            )
        holder.binding.txtLimit.text = holder.binding.root.context.getString(
            R.string.budget_limit_indicator_amount_of_total,
            getFormatedPrice(items[position].limit, false, items[position].currencyCode)
        )
        holder.binding.txtPerday.text =
            holder.binding.root.context.getString(
                R.string.budget_limit_indicator_per_day,
                getFormatedPrice(items[position].perDay, 
                    false,
                    items[position].currencyCode
                ),
            )
        /**
         * Takes two arguments, the limit and expense minus limit; with limit 100 and expense 130
         * it formats 100 and 30.
         */
        holder.binding.txtLimitCategExceeded.text = holder.binding.root.context.getString(
            R.string.budget_limit_indicator_amount_exceeded_by,
            getFormatedPrice(items[position].limit, 
                false,
                items[position].currencyCode
            ),
            getFormatedPrice(items[position].expense.minus(items[position].limit), 
                false,
                items[position].currencyCode
            )
        )

        holder.binding.root.setOnClickListener {
            // The position is read when the click happens rather than at bind time, so the
            // callback gets the item the row shows after moves.
            onCategClick(items[holder.absoluteAdapterPosition])
        }

        /**
         * Applies the pending categ binding now, inside this bind, rather than on a later frame.
         */
        holder.binding.executePendingBindings()
    }

    override fun getItemCount() =
        items.size
}
