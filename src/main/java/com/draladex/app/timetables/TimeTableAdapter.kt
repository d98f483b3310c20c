/*
 * Binds a mixed list of date headers (DateItemTimeTable) and event rows (TimeTableModel) into a
 * RecyclerView, and picks the layout from the runtime type of each element. An event row with no
 * colour gets one at bind time: the timetable's colour set through setTimetableCalendar if there
 * is one, otherwise the primary colour resource, and that colour is written into the model itself.
 * A header is tinted when its date matches today, and its add button follows showAddButton. Each
 * click looks up the holder's position when the tap happens and passes that row's event or date to
 * the constructor callbacks.
 */
package com.draladex.app.timetables

import android.annotation.SuppressLint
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
import com.draladex.app.timetables.model.DateItemTimeTable
import com.draladex.app.timetables.model.TimeTableModel
import com.draladex.backend.event.Day
import com.draladex.databinding.ItemTimetableBinding
import com.draladex.databinding.ItemTimetableHeaderBinding
import com.draladex.view.extensions.applyElevation
import com.dranero.fiz.api.event.CalendarTimetableBean
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

@SuppressLint("NotifyDataSetChanged")
class TimeTableAdapter(
    internal var items: ArrayList<Any>,
    val today: Day = Day(Calendar.getInstance()),
    val onEventClick: (event: TimeTableModel) -> Unit,
    val onDateClick: (day: DateItemTimeTable) -> Unit
) :
    RecyclerView.Adapter<TimeTableAdapter.ViewHolder>() {
    /**
     * Header view type: any element that is a DateItemTimeTable maps here, and every other element
     * maps to TYPE_ITEM.
     */
    private var TYPE_HEADER = 0
    private val TYPE_ITEM = 1
    private var timeTable = CalendarTimetableBean()

    init {
        // The caller's list is copied, so later changes to it reach the adapter only through
        // setItems.
        this.items = ArrayList(items)
    }

    override fun getItemViewType(position: Int): Int {
        return if (items[position] is DateItemTimeTable) TYPE_HEADER else TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The view type from getItemViewType decides the layout, and the same value later decides
        // how the holder's binding is cast.
        val binding = if (viewType == TYPE_HEADER) {
            ItemTimetableHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        } else {
            ItemTimetableBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        }
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun setItems(newItems: ArrayList<Any>) {
        // Copies the new list and rebinds every row, with no diffing between the old and new
        // contents.
        items = ArrayList(newItems)
        notifyDataSetChanged()
    }

    var showAddButton: Boolean = true
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setTimetableCalendar(timetableCalendarBean: CalendarTimetableBean) {
        // Only stores the bean; no notify is sent, so the colour fallback applies only to rows
        // bound after this call.
        timeTable = timetableCalendarBean
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        (items[position] as? TimeTableModel)?.let {
            // For example, an event with a null colour and a timetable colour set takes the
            // timetable colour; if both are empty it takes the R.color.common_primary string.
            if (it.color.isNullOrEmpty()) {
                if (!timeTable.color.isNullOrEmpty())
                    it.color = timeTable.color
                else {
                    it.color = holder.itemView.context.getString(R.color.common_primary)
                }
            }
        }
        holder.binding.setVariable(104, items[position])
        val group = holder.itemView.findViewById<Group>(R.id.group2)
        // The safe call skips layouts that have no group2 view; where the view exists it gets 1dp
        // of elevation converted to pixels.
        group?.applyElevation(dpToPx(1f, holder.itemView.resources))
        (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, 0)
        if(getItemViewType(position) == TYPE_ITEM) {
            holder.itemView.setOnClickListener {
                // NO_POSITION means the holder is no longer tied to a row, so the click is
                // ignored.
                if (holder.adapterPosition == RecyclerView.NO_POSITION)
                    return@setOnClickListener
                onEventClick.invoke((items[holder.adapterPosition]) as TimeTableModel)
            }
            // Only the last event of a day gets the bottom margin. With items [H, E1, E2, H, E3],
            // E2 qualifies because a header follows it, and E3 qualifies because it is last.
            if(position == items.size - 1 || getItemViewType(position + 1) == TYPE_HEADER)
                (holder.itemView.layoutParams as ViewGroup.MarginLayoutParams).setMargins(0, 0, 0, dpToPx(16f, holder.itemView.resources).toInt())
        } else if (getItemViewType(position) == TYPE_HEADER) {
            val binding = holder.binding as ItemTimetableHeaderBinding
            // Both dates are formatted as yyyy-MM-dd strings, so the time of day has no effect on
            // the comparison.
            val formatter = SimpleDateFormat("yyyy-MM-dd")
            if (formatter.format(today.toDate()) == formatter.format((items[holder.adapterPosition] as DateItemTimeTable).dateNow)) {
                binding.title.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.common_primary))
            } else {
                binding.title.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.black_100))
            }
            binding.btnAddEvent.visibility = if (showAddButton) View.VISIBLE else View.GONE
            binding.btnAddEvent.setOnClickListener {
                if (holder.adapterPosition == RecyclerView.NO_POSITION)
                    return@setOnClickListener
                onDateClick(items[holder.adapterPosition] as DateItemTimeTable)
            }
        }
        // The final row keeps its space in the layout but is not drawn; every other row is set
        // visible again because a reused holder may have been hidden.
        if (position == itemCount - 1){
            holder.itemView.visibility = View.INVISIBLE
        } else {
            holder.itemView.visibility = View.VISIBLE
        }

        holder.itemView.requestLayout()

        // Applies the bound variables now, so the row is measured with its final content.
        holder.binding.executePendingBindings()

    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // A bind with a payload only rebinds the data variable and the header colour, and leaves
        // margins, click listeners and visibility as they were. A bind with an empty payload list
        // falls back to the full bind.
        if (payloads.isNotEmpty()) {
            holder.binding.setVariable(104, items[position])
            if (getItemViewType(position) == TYPE_HEADER) {
                val binding = holder.binding as ItemTimetableHeaderBinding
                val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                if (formatter.format(today.toDate()) == formatter.format((items[holder.adapterPosition] as DateItemTimeTable).dateNow)) {
                    binding.title.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.common_primary))
                } else {
                    binding.title.setTextColor(ContextCompat.getColor(holder.itemView.context, R.color.black_100))
                }

            }

            holder.binding.executePendingBindings()
        } else {
            onBindViewHolder(holder, position)
        }

    }

    /**
     * Converts dp to pixels using the display density; for example, 16dp at a density of 2.0 gives
     * 32px.
     */
    fun dpToPx(dp: Float, resources: Resources): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp, resources.displayMetrics
        )
    }


    class ViewHolder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

}
