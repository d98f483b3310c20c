/*
 * Shows event suggestions in a RecyclerView, binding each item's title, description and color tint
 * into a list row. setItems replaces the list and redraws every row, and a row tap passes that
 * item's event to the onClick lambda given to the constructor.
 */
package com.draladex.app.event.edit

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draladex.databinding.ItemTimetableEventSuggestionBinding
import com.dranero.fiz.api.event.IEvent
import java.util.ArrayList

class CalendarEventSuggestionsAdapter(val onClick: (IEvent) -> Unit) :
    RecyclerView.Adapter<CalendarEventSuggestionsAdapter.ViewHolder>() {


    class ViewHolder(var binding: ItemTimetableEventSuggestionBinding) :
        RecyclerView.ViewHolder(binding.root)

    private var items: List<EventSuggestionModel> = ArrayList()
    fun setItems(events: List<EventSuggestionModel>) {
        this.items = events
        /**
         * Redraws all rows, because the new list is not compared with the old one.
         */
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding =
            ItemTimetableEventSuggestionBinding.inflate(LayoutInflater.from(parent.context))
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.eventName = items[position].title
        holder.binding.eventDescription = items[position].description
        holder.binding.imgEventColor.imageTintList =
            ColorStateList.valueOf(Color.parseColor(items[position].color))

        holder.binding.root.setOnClickListener {
            // The position is read when the tap happens, not when the row is bound, so a row that
            // has moved still reports its current item, and a row being removed reports
            // NO_POSITION and is ignored.
            val clickedPosition = holder.adapterPosition
            if (clickedPosition == RecyclerView.NO_POSITION) return@setOnClickListener
            onClick(items[clickedPosition].event)
        }
    }
}
