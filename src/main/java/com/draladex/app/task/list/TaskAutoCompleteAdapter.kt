/*
 * Shows autocomplete suggestions in a RecyclerView and reports a tapped suggestion's text and
 * category through the callback interface. Each row shows a suggestion's realValue and, when
 * taskCategoryDisplayed is true, its category label. Set taskCategoryDisplayed and
 * uncategorizedText before rows bind, because rows already on screen keep their old label until
 * they are rebound. The adapter reads the caller's list directly, so any change to it needs a
 * matching notify call.
 */
package com.draladex.app.task.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.databinding.TaskListItemCheckedBinding
import com.dranero.fiz.api.task.TaskCategoryBean

class TaskAutoCompleteAdapter(val tasklist: ArrayList<TaskListFragment.SuggestValue>,
                              val callbacks: TaskAutoCompleteAdapterInterface
                              ) : RecyclerView.Adapter<TaskAutoCompleteAdapter.AutoCompleteViewHolder>() {

    class AutoCompleteViewHolder(val binding: TaskListItemCheckedBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * When false, onBindViewHolder never assigns taskCateg, so a recycled row can still show a
     * category from an earlier bind.
     */
    var taskCategoryDisplayed: Boolean = false
    var uncategorizedText: String = ""

    interface TaskAutoCompleteAdapterInterface {
        fun onAutocompleteItemClicked(task: String?, taskCategoryBean: TaskCategoryBean?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AutoCompleteViewHolder {
        val binding = DataBindingUtil.inflate<TaskListItemCheckedBinding>(LayoutInflater.from(parent.context), R.layout.task_list_item_checked, parent, false)
        return AutoCompleteViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return tasklist.size
    }

    override fun onBindViewHolder(holder: AutoCompleteViewHolder, position: Int) {
        holder.binding.task = tasklist[position].realValue
        if (taskCategoryDisplayed){
            // A null category shows uncategorizedText; for example, a suggestion with no category
            // shows that fallback text instead of a name.
            holder.binding.taskCateg = if (tasklist[position].taskCategory == null) uncategorizedText else tasklist[position].taskCategory?.name
        }
        holder.binding.clickable.setOnClickListener {
            // The position is read again at tap time, not taken from the bind-time position, so a
            // row that moved reports its current item; NO_POSITION, seen during removal, is
            // ignored.
            val pos = holder.bindingAdapterPosition
            if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
            callbacks.onAutocompleteItemClicked(tasklist[pos].realValue, tasklist[pos].taskCategory)
        }
    }
}
