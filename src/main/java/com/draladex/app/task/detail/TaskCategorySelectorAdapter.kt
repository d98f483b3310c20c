/*
 * Shows a list of task categories, flags the row whose metaId equals the selected id through the
 * binding's selected variable, and passes the tapped category to the callback.
 */
package com.draladex.app.task.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draladex.databinding.ItemTaskcategSelectorBinding
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.task.TaskCategoryBean

class TaskCategorySelectorAdapter(
        private var categories: List<TaskCategoryBean>,
        selected: MetaId?,
        private var onCategSelected: (TaskCategoryBean) -> Unit
) : RecyclerView.Adapter<TaskCategorySelectorAdapter.ViewHolder>() {

    inner class ViewHolder(val binding: ItemTaskcategSelectorBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * A null selection becomes MetaId.`$EMPTY`, so the equality test at bind time needs no null
     * check.
     */
    private var selected: MetaId = selected ?: MetaId.`$EMPTY`

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ItemTaskcategSelectorBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    fun getItem(pos: Int): TaskCategoryBean = categories[pos]

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.selected = item.metaId == selected
        holder.binding.category = item
        holder.binding.root.setOnClickListener {
            // The position is read when the click happens rather than captured at bind time, so
            // the category reported follows the holder's current place.
            onCategSelected(getItem(holder.absoluteAdapterPosition))
        }
    }

    override fun getItemCount(): Int = categories.size
}
