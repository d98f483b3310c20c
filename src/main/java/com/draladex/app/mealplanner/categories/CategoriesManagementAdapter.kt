/*
 * Binds the category management list. Each row shows the category's name, icon and emoji, reports
 * taps through onItemClick, and starts a drag through onDragStart when its icoSelected view is
 * pressed. Whether a row is editable depends on the rights of its categoryBean.
 */
package com.draladex.app.mealplanner.categories

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.draladex.databinding.RecipeCategoryManagementItemBinding

/**
 * onDragStart is optional; when it is null, pressing the handle does nothing.
 */
class CategoriesManagementAdapter(val items : ArrayList<MealPlannerCategory>, val onItemClick: (item: MealPlannerCategory) -> Unit, val onDragStart: ((holder: ViewHolder) -> Unit)? = null) : RecyclerView.Adapter<CategoriesManagementAdapter.ViewHolder>() {

    class ViewHolder(val binding: RecipeCategoryManagementItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            ViewHolder(RecipeCategoryManagementItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        with(holder.binding) {
            // Categories without rights are editable; otherwise canUpdate decides
            isEditable = items[position].categoryBean?.rights == null || items[position].categoryBean?.rights?.canUpdate == true
            category = items[position].categName
            icon.setImageResource(items[position].icon)
            emoji = items[position].categoryBean?.emoji
        }

        holder.itemView.setOnClickListener {
            // The position is read at click time, so a row that has been moved by dragging reports
            // the item it now shows.
            onItemClick.invoke(items[holder.adapterPosition])
        }

        // This listener always returns true, consuming every touch event on the handle, and it
        // starts the drag on the first press instead of waiting for a long press.
        holder.binding.icoSelected.setOnTouchListener { _,
                                                        motionEvent ->
            if(motionEvent.action == MotionEvent.ACTION_DOWN) {
                onDragStart?.invoke(holder)
            }
            true
        }
    }
}
