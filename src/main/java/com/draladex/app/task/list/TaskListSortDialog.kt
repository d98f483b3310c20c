/*
 * Shows a sorting-choice dialog as a vertical list and reports the tapped option through
 * onTypeSelected, then closes itself. onCreate inflates the layout and hands the flags, current
 * choice and callback to the nested adapter. The adapter removes the recipe and due-date options
 * when their flags are false. It builds each row's label and icon through the extension functions
 * and marks the row equal to selectedSortingEnum as selected.
 */
package com.draladex.app.task.list

import android.app.Dialog
import android.content.DialogInterface
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.databinding.DialogTasklistSortBinding
import com.draladex.databinding.ItemSelectTasklistSortingTypeBinding
import com.dranero.fiz.api.task.TaskSortingEnum

class TaskListSortDialog(
        context: Context,
        cancelable: Boolean,
        val selectedSortingEnum: TaskSortingEnum,
        val hasRecipeItems: Boolean,
        val hasDueDateItems: Boolean,
        val onTypeSelected: (type: TaskSortingEnum) -> Unit
) : Dialog(context, cancelable, null as DialogInterface.OnCancelListener?) {

    /**
     * Assigned only in onCreate, so reading it before the dialog is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: DialogTasklistSortBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_tasklist_sort, null, false)
        setContentView(mBinding.root)

        mBinding.recycler.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // The adapter's callback first forwards the choice and then dismisses, so any tap both
        // reports a value and closes the dialog.
        mBinding.recycler.adapter = SortSelectorAdapter(selectedSortingEnum,hasRecipeItems, hasDueDateItems) { selectedType ->
            onTypeSelected(selectedType)
            dismiss()
        }
    }

    class SortSelectorAdapter(
            val selectedSortingEnum: TaskSortingEnum,
            val hasRecipeItems: Boolean,
            val hasDueDateItems: Boolean,
            val onTypeSelected: (type: TaskSortingEnum) -> Unit
    ) : RecyclerView.Adapter<SortSelectorAdapter.SortViewHolder>() {

        /**
         * List order is display order: with both flags false the rows are alphabetical,
         * creationdate, custom.
         */
        val array = arrayListOf(TaskSortingEnum.alphabetical,TaskSortingEnum.duedate,TaskSortingEnum.creationdate, TaskSortingEnum.byrecipe, TaskSortingEnum.custom)
        /**
         * Runs once at construction, so the item count is fixed for the adapter's lifetime.
         */
        init {
            if (!hasRecipeItems) {
                array.remove(TaskSortingEnum.byrecipe)
            }
            if (!hasDueDateItems) {
                array.remove(TaskSortingEnum.duedate)
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SortViewHolder {
            val binding = ItemSelectTasklistSortingTypeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return SortViewHolder(binding)
        }

        override fun getItemCount(): Int {
            return array.size
        }

        override fun onBindViewHolder(holder: SortViewHolder, position: Int) {
            val binding = holder.binding

            with(holder.itemView.context) {
                binding.type = SortingSelector(getString(array[position].getNameResource()), getDrawable(array[position].getIcon()))
            }

            holder.itemView.setOnClickListener {
                // Reads the holder's position at click time instead of capturing position, since a
                // recycled holder can be rebound to another row.
                onTypeSelected(array[holder.adapterPosition])
            }

            // Set on every bind, so a reused holder does not keep a stale highlight.
            holder.binding.selected = selectedSortingEnum == array[position]
        }

        class SortViewHolder(val binding: ItemSelectTasklistSortingTypeBinding) : RecyclerView.ViewHolder(binding.root)
    }
    

   /**
    * Carries the resolved label text and a nullable icon into the row binding.
    */
   data class SortingSelector(
            val cleanName: String,
            val icon: Drawable?
   )
}
