package com.draladex.app.event.browse.rightmenu

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.event.browse.CalendarListAdapterCallbacks
import com.draladex.databinding.EventBrowseSubcalendarItemBinding
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.event.CalendarBean

/**
 * Sub-calendars of a calendar folder, shown in its detail page. Each row is a check box, or a
 * radio button when [CalendarListAdapterCallbacks.isRadioButtonList] (one choice, e.g. the region
 * of a public-holidays country). The activation is kept in the beans of [objects] and reported to
 * [callbacks].
 */
class SubCalendarsAdapter(
    private val mFamily: IExtendedFamily?,
    private val ctx: BaseActivity,
    val objects: ArrayList<CalendarBean>,
    private val mIsImportedList: Boolean,
    private val callbacks: CalendarListAdapterCallbacks
) : RecyclerView.Adapter<SubCalendarsAdapter.SubCalendarViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SubCalendarViewHolder {
        return SubCalendarViewHolder(
            EventBrowseSubcalendarItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun onBindViewHolder(holder: SubCalendarViewHolder, position: Int) {
        val calendarItem = objects.getOrElse(position) {
            return
        }
        val isRadio = callbacks.isRadioButtonList()
        holder.binding.calendar = calendarItem
        holder.binding.isRadio = isRadio
        // The listeners are detached while the stored state is applied, so binding reports nothing.
        holder.binding.checkbox.setOnCheckedChangeListener(null)
        holder.binding.radioBtn.setOnCheckedChangeListener(null)
        holder.binding.checkbox.isChecked = calendarItem.isActivated
        holder.binding.radioBtn.isChecked = calendarItem.isActivated

        // Both buttons take the calendar colour, or the primary colour without one.
        val color = calendarItem.color
        val tint = if (!color.isNullOrEmpty()) Color.parseColor(color) else ContextCompat.getColor(ctx, R.color.common_primary)
        CompoundButtonCompat.setButtonTintList(holder.binding.checkbox, ColorStateList.valueOf(tint))
        CompoundButtonCompat.setButtonTintList(holder.binding.radioBtn, ColorStateList.valueOf(tint))

        holder.binding.checkbox.setOnCheckedChangeListener { _, isChecked ->
            if (holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnCheckedChangeListener
            val mutation = objects[holder.bindingAdapterPosition]
            if (mutation.isActivated != isChecked) {
                mutation.isActivated = isChecked
                callbacks.onCalendarChecked(mutation)
            }
        }
        holder.binding.radioBtn.setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked || holder.bindingAdapterPosition == RecyclerView.NO_POSITION) return@setOnCheckedChangeListener
            val chosen = objects[holder.bindingAdapterPosition]
            if (!chosen.isActivated) {
                selectOnly(chosen)
                callbacks.onCalendarCheckedFromRadio(chosen)
            }
        }
        holder.binding.conTitleSubtitle.setOnClickListener {
            if (isRadio) holder.binding.radioBtn.isChecked = true else holder.binding.checkbox.toggle()
        }

        holder.binding.checkbox.contentDescription = calendarItem.subtitle ?: calendarItem.name
        holder.binding.radioBtn.contentDescription = calendarItem.subtitle ?: calendarItem.name
        holder.binding.executePendingBindings()
    }

    /**
     * Radio mode: the chosen sub-calendar is the only activated one.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun selectOnly(chosen: CalendarBean) {
        for (calendar in objects) {
            calendar.isActivated = calendar === chosen
        }
        ctx.runOnUiThread { notifyDataSetChanged() }
    }

    override fun getItemCount(): Int {
        return objects.size
    }

    class SubCalendarViewHolder(val binding: EventBrowseSubcalendarItemBinding) : RecyclerView.ViewHolder(binding.root)
}
