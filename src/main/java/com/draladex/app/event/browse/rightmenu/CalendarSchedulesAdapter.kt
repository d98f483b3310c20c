/*
 * Shows each meal planner column as a row with its display name and its time of day, and passes
 * taps on a row back to the owner through two callbacks. The adapter reads the shared objects list
 * and the mpSettings bean on every bind. Each row's time is parsed from the column's timeSlot text
 * and then formatted for the device. Taps on the name or emoji go to onNameClicked, and taps on
 * the time go to onTimeClicked.
 */
package com.draladex.app.event.browse.rightmenu

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draladex.app.mealplanner.MealPlannerUtils
import com.draladex.databinding.EventBrowseCalendarScheduleItemBinding
import com.dranero.fiz.api.mealplanner.MealSettingsBean
import com.dranero.fiz.api.mealplanner.MealSettingsColumnBean
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CalendarSchedulesAdapter(var objects: ArrayList<MealSettingsColumnBean>, var mpSettings: MealSettingsBean, var onNameClicked: ((MealSettingsColumnBean) -> Unit)? = null, var onTimeClicked: ((MealSettingsColumnBean) -> Unit)) :
    RecyclerView.Adapter<CalendarSchedulesAdapter.CalendarScheduleViewHolder>() {

    inner class CalendarScheduleViewHolder(var binding: EventBrowseCalendarScheduleItemBinding) :
        RecyclerView.ViewHolder(binding.root)


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarScheduleViewHolder {
        val binding = EventBrowseCalendarScheduleItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return CalendarScheduleViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CalendarScheduleViewHolder, position: Int) {
        // Skips binding when the position lies past the end of objects, which can happen if the
        // list shrank before the bind.
        if(position >= itemCount) return
        val binding = holder.binding

        // The column type's name must match a MealCompleteEnum constant exactly, or valueOf throws
        // IllegalArgumentException.
        val mce = MealPlannerUtils.Companion.MealCompleteEnum.valueOf(objects[position].type.name)

        binding.columnName = mce.getNameForType(holder.binding.root.context, mpSettings)

        // A timeSlot such as "07:30:00" parses to that time on the pattern's base date, so only
        // the time part means anything. If parse ever gives no date, the calendar keeps the
        // current time.
        val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
        val calendar = Calendar.getInstance()
        sdf.parse(objects[position].timeSlot)?.let { calendar.time = it }

        // FORMAT_SHOW_TIME formats only the time and follows the device's 12 or 24 hour setting,
        // so 07:30:00 shows as "7:30 AM" or "07:30".
        holder.binding.columnTime =
            DateUtils.formatDateTime(
                holder.binding.root.context,
                calendar.time.time,
                DateUtils.FORMAT_SHOW_TIME
            )

        holder.binding.settingColumn = objects[position]

        // Listeners look up the item by absoluteAdapterPosition at tap time rather than capturing
        // position, so a moved row still reports its current column.
        holder.binding.conName.setOnClickListener {
            onNameClicked?.invoke(objects[holder.absoluteAdapterPosition])
        }
        holder.binding.emoji.setOnClickListener {
            onNameClicked?.invoke(objects[holder.absoluteAdapterPosition])
        }

        holder.binding.txtTime.setOnClickListener {
            onTimeClicked.invoke(objects[holder.absoluteAdapterPosition])
        }

    }

    override fun getItemCount(): Int {
        return objects.size
    }

}
