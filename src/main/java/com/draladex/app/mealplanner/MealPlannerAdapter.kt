/*
 * Shows a flat list that mixes date headers and meal rows in a RecyclerView. Each element's class
 * picks its layout: a DateItem becomes a header and any other element becomes a meal row. setItems
 * replaces the adapter's own copy of the list and redraws every row. A full bind fills the layout
 * variable, colours today's header, shows or hides the add button according to isReadOnly, and
 * wires taps to the constructor callbacks. The payload overload refreshes only the data and the
 * header colour, and it falls back to a full bind when no payloads are given.
 */
package com.draladex.app.mealplanner

import android.content.res.Resources
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.mealplanner.model.DateItem
import com.draladex.app.mealplanner.model.Meal
import com.draladex.backend.event.Day
import com.draladex.databinding.ItemMealplannerBinding
import com.draladex.databinding.ItemMealplannerHeaderBinding
import com.draladex.view.extensions.applyElevation
import java.text.SimpleDateFormat
import java.util.Calendar

class MealPlannerAdapter(
        items: ArrayList<Any>,
        val today: Day = Day(Calendar.getInstance()),
        val onMealClick: (Meal) -> Unit,
        val onDateClick: (DateItem) -> Unit,
        val onViewEventsClick: (DateItem) -> Unit
) : RecyclerView.Adapter<MealPlannerAdapter.ViewHolder>() {
    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

    private var TYPE_HEADER: Int = 0
    private val TYPE_ITEM: Int = 1

    var isReadOnly: Boolean = false

    /**
     * The list is copied so that later changes to the caller's list cannot alter the rows without
     * a notify call.
     */
    internal var items: ArrayList<Any> = ArrayList(items)

    override fun getItemViewType(position: Int): Int {
        // Only DateItem is tested, so any other element is treated as a meal row, and a click on
        // that row casts it to Meal.
        return if (items[position] is DateItem) {
            // is header
            TYPE_HEADER
        } else {
            TYPE_ITEM
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ViewDataBinding
        if (viewType == TYPE_HEADER) {
            // Header
            binding = ItemMealplannerHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        } else {
            // Item
            binding = ItemMealplannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
        return ViewHolder(binding)
    }

    override fun getItemCount() = items.size

    fun setItems(newItems: ArrayList<Any>) {
        // notifyDataSetChanged rebinds every visible row, with no item animations.
        this.items = ArrayList(newItems)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Both layouts take their element through the same variable id, so this call serves
        // headers and meal rows alike.
        holder.binding.setVariable(104, items[position])
        // Apply elevation to the item group when the layout has one
        holder.itemView.findViewById<Group>(R.id.group2)?.applyElevation(dpToPx(1f, holder.itemView.resources))
        if (getItemViewType(position) == TYPE_ITEM) {
            holder.itemView.setOnClickListener {
                // The position is read at tap time, not at bind time. NO_POSITION means the row
                // was removed or is waiting for layout, and the tap is then ignored.
                if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                    onMealClick.invoke(items[holder.adapterPosition] as Meal)
                }
            }
        } else if (getItemViewType(position) == TYPE_HEADER) {
            val holderBinding = holder.binding as ItemMealplannerHeaderBinding
            // Comparing yyyy-MM-dd strings checks only the calendar date. For example, today at
            // 09:00 and an item at 00:00 on the same day both format to the same string, so the
            // header gets the primary colour.
            val formatter = SimpleDateFormat("yyyy-MM-dd")
            val todayString = formatter.format(today.toDate())
            val currentItemString = formatter.format(items[holder.adapterPosition] as DateItem)

            if (todayString == currentItemString) {
                holderBinding.title.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.fwPrimary))
            } else {
                holderBinding.title.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.fwTextPrimary))
            }

            // A read-only adapter sets the button to GONE, so the button also gives up its space
            // in the header.
            if (!isReadOnly) {
                holderBinding.btnAddMeal.visibility = View.VISIBLE
            } else {
                holderBinding.btnAddMeal.visibility = View.GONE
            }

            holderBinding.title.labelFor = holderBinding.root.id

            holderBinding.root.setOnClickListener {
                if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                    onDateClick.invoke(items[holder.adapterPosition] as DateItem)
                }
            }
            holderBinding.events.setOnClickListener {
                if (holder.adapterPosition != RecyclerView.NO_POSITION) {
                    onViewEventsClick.invoke(items[holder.adapterPosition] as DateItem)
                }
            }
        }

        if (position == itemCount - 1) { // The last item is kept invisible
            holder.itemView.visibility = View.INVISIBLE
        } else {
            holder.itemView.visibility = View.VISIBLE
        }

        // Applies the binding now instead of on the next frame, so a recycled row never shows the
        // previous element's data.
        holder.binding.executePendingBindings()
    }

    // When a partial change occurs, use the payloads (here: the today header color)
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // The payload contents are never inspected: any non-empty list takes this partial path.
        if (payloads.isNotEmpty()) {
            holder.binding.setVariable(104, items[position])
            if (getItemViewType(position) == TYPE_HEADER) {
                val holderBinding = holder.binding as ItemMealplannerHeaderBinding
                val formatter = SimpleDateFormat("yyyy-MM-dd")
                val todayString = formatter.format(today.toDate())
                val currentItemString = formatter.format(items[holder.adapterPosition] as DateItem)

                if (todayString == currentItemString) {
                    holderBinding.title.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.fwPrimary))
                } else {
                    holderBinding.title.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.fwTextPrimary))
                }

            }
            holder.binding.executePendingBindings()
        } else {
            onBindViewHolder(holder, position)
        }
    }

    /**
     * Scales by display density. For example, 1dp at a density of 2.0 gives 2.0px.
     */
    fun dpToPx(dp: Float, resources: Resources): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics)
    }
}
