/*
 * Shows TimetableBean entries, marks the entry whose metaId equals selected, and reports taps
 * through onItemSelected. The position is looked up again at click time, so the callback receives
 * the entry the row shows when it is tapped.
 */
package com.draladex.app.timetables

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draladex.databinding.ItemTimetableListBinding
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.TimetableBean

class TimeTableListAdapter(
    var items: List<TimetableBean>,
    val onItemSelected: (item: TimetableBean?) -> Unit,
) : RecyclerView.Adapter<TimeTableListAdapter.ViewHolder>() {

    /**
     * Setting this does not rebind any rows; the highlight changes only the next time a row is
     * bound.
     */
    var selected: MetaId? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemTimetableListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.timetable = items[position]
        holder.binding.isSelected = items[position].metaId == selected

        holder.binding.root.setOnClickListener {
            // NO_POSITION means the row is no longer tied to an entry, so the tap is ignored.
            val clickedPosition = holder.adapterPosition
            if (clickedPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            onItemSelected(items[clickedPosition])
        }

        holder.binding.executePendingBindings()
    }


    class ViewHolder(val binding: ItemTimetableListBinding) : RecyclerView.ViewHolder(binding.root)

}
