/*
 * Spaces out the days in the meal planner list. For each row it first clears the divider offset
 * that the parent class sets. It then adds a 50 px gap below a meal row, but only when the next
 * item is a Date header or there is no next item. It reads rows directly from the attached
 * MealPlannerAdapter, so it only works with that adapter.
 */
package com.draladex.app.mealplanner

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.draladex.databinding.ItemMealplannerBinding
import java.util.Date

class PlannerItemDecorator(
        private val context: Context,
        val orientation: Int
) : DividerItemDecoration(context, orientation) {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        // Discards the divider inset the superclass just computed, so the bottom gap below is the
        // only offset ever applied.
        outRect.setEmpty()
        val binding = DataBindingUtil.findBinding<ViewDataBinding>(view)
        val currentPosition = parent.getChildAdapterPosition(view)
        // Views that are being removed report NO_POSITION (-1), and they get no offset.
        if (currentPosition >= 0) {
            val reposition = (parent.adapter as MealPlannerAdapter).items[currentPosition]
            if (reposition !is Date && binding is ItemMealplannerBinding) {
                // Add spacing below the last meal of a day (next item is a date header or end of list)
                if (currentPosition + 1 >= (parent.adapter as MealPlannerAdapter).items.size
                        || (parent.adapter as MealPlannerAdapter).items[currentPosition + 1] is Date) {
                    // Rect offsets are in raw pixels, so this gap is not scaled by screen density.
                    outRect.bottom = 50
                }
            }
        }
    }
}
