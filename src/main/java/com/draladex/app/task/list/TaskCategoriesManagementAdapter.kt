/*
 * Lists task categories in a RecyclerView, where each row shows a name, an emoji and an editable
 * flag. A tap on a row is sent to onItemClick, and a long press is sent to onDragStart, which may
 * be null. The adapter reads the caller's items list directly, so any reordering or removal needs
 * a matching notify call.
 */
package com.draladex.app.task.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draladex.databinding.TaskCategoryManagementItemBinding
import com.dranero.fiz.api.task.TaskCategoryBean

class TaskCategoriesManagementAdapter(val items: ArrayList<TaskCategoryBean>,
                                      val onItemClick: (TaskCategoryBean) -> Unit,
                                      val onDragStart: ((viewHolder: ViewHolder) -> Unit)? = null) : RecyclerView.Adapter<TaskCategoriesManagementAdapter.ViewHolder>() {

    class ViewHolder(val binding: TaskCategoryManagementItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = TaskCategoryManagementItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // No rights at all means the category can be edited
        val rights = items[position].rights
        // When rights exist, only canUpdate == true makes the row editable: if canUpdate is null
        // or false, the flag is false.
        holder.binding.isEditable = (rights == null || (rights.canUpdate != null && rights.canUpdate == true))
        holder.binding.category = items[position].name
        holder.binding.emoji = items[position].emoji
        holder.itemView.setOnClickListener {
            // The position is read at tap time so that rows reordered after binding open the right
            // item.
            val clickedPosition = holder.adapterPosition
            if (clickedPosition != RecyclerView.NO_POSITION) {
                onItemClick.invoke(items[clickedPosition])
            }
        }
        holder.binding.root.setOnLongClickListener {
            onDragStart?.invoke(holder)
            // Returning true consumes the long press, so no ordinary click fires after it, even
            // when onDragStart is null.
            true
        }
    }
}
