/*
 * Shows a list of CalendarBean rows, each with a checkbox tinted in the calendar's colour, a
 * subtitle built from the calendar's kind, and a settings arrow. onBindViewHolder fills the row's
 * binding and changes some items in the list, giving task and timetable items local text. The
 * checkbox listener writes the new isActivated value back into objects and reports it through
 * callbacks.onCalendarChecked. The view holder keeps the family member found during binding, and
 * its click listener and the folder case of the checkbox listener both pass that member to
 * CalendarDetailActivity. callbacks.shouldShowArrowDetails decides both whether the arrow is shown
 * and whether clicks open the detail page.
 */
package com.draladex.app.event.browse.rightmenu

import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.CompoundButtonCompat
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.event.browse.CalendarListAdapterCallbacks
import com.draladex.databinding.EventBrowseMycalendarItemBinding
import com.draladex.util.getActivatedSubCalendars
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.event.CalendarBean

/**
 * objects is held by reference and changed in place. Binding rewrites the text of task and
 * timetable items, and checking a row sets isActivated on the element at that row's position.
 * mIsImportedList only affects the subtitle of external calendars.
 */
class MyCalendarsAdapter(
    private val mFamily: IExtendedFamily,
    private val ctx: BaseActivity,
    val objects: ArrayList<CalendarBean>,
    private val mIsImportedList: Boolean,
    private val callbacks: CalendarListAdapterCallbacks
) : RecyclerView.Adapter<MyCalendarsAdapter.CalendarViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): CalendarViewHolder {
        return CalendarViewHolder(
            EventBrowseMycalendarItemBinding.inflate(
                LayoutInflater.from(
                    parent.context
                ), parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: CalendarViewHolder, position: Int) {
        // An out-of-range position makes getOrElse return from the whole method, so the holder
        // keeps whatever it showed before.
        val calendarItem = objects.getOrElse(position) {
            return
        }

        // These enum constants are compared by identity. The task texts are set again on every
        // bind. The timetable subtitle is rebuilt from name each time, so repeated binds do not
        // nest the text.
        if (calendarItem.metaId.type === MetaIdTypeEnum.calendarTask) {
            // Special case for the task list: use local title, subtitle and description
            calendarItem.name = ctx.getString(R.string.calendar_taskList_title)
            calendarItem.subtitle = ctx.getString(R.string.calendar_taskList_subtitle)
            calendarItem.location = ctx.getString(R.string.calendar_taskList_desc)
        } else if (calendarItem.metaId.type === MetaIdTypeEnum.calendarTimetable) {
            // Special case for the timetable: use a local description
            calendarItem.subtitle = holder.binding.name.context
                .getString(R.string.calendar_type_timetable_description, calendarItem.name)
        }
        holder.binding.calendar = calendarItem
        holder.binding.checkbox.isChecked = calendarItem.isActivated
        holder.binding.isConnectionError = calendarItem.errorCode != null
        // Holders are recycled, so the member from an earlier row is cleared here. Without this, a
        // stale member would be passed in the detail intent.
        holder.member = null
        // Google, Outlook and by-URL calendars get a subtitle that says who shared them.
        if (calendarItem.metaId
                .type === MetaIdTypeEnum.extCalendarGoogle || calendarItem.metaId
                .type === MetaIdTypeEnum.extCalendarOutlook ||
            calendarItem.metaId.type === MetaIdTypeEnum.extCalendarByUrl
        ) {
            // A null sharedByAccountId is formatted with the calendar_type_sharedby_you string.
            if (calendarItem.sharedByAccountId == null) {
                holder.binding.subtitle = holder.binding.name.context
                    .getString(R.string.calendar_type_sharedby_you, calendarItem.subtitle)
            } else {
                // If several members share the account id, the last match wins. holder.member is
                // only set to a member here; every other row has none.
                holder.binding.subtitle = calendarItem.subtitle
                // If no family member's accountId matches, the subtitle stays plain and member
                // stays null.
                for (member in mFamily.extendedFamilyMembers) {
                    if (member.accountId == calendarItem.sharedByAccountId) {
                        holder.member = member
                        holder.binding.subtitle = holder.binding.name.context
                            .getString(
                                R.string.calendar_type_sharedby_member,
                                calendarItem.subtitle,
                                member.firstName
                            )
                    }
                }
            }
            if (mIsImportedList && calendarItem.sharedByAccountId == null) {
                holder.binding.subtitle = holder.binding.name.context
                    .getString(R.string.calendar_type_sharedby_you, calendarItem.subtitle)
            }
        } else if (calendarItem.isFolder) {
            // Example: a folder with subtitle "Holidays" and activated children with subtitles
            // "France" and "Spain" shows "Holidays - France, Spain". With no activated child it
            // shows just "Holidays".
            val subCalendars = calendarItem.calendars
            val activatedSubCalendars = subCalendars
                .count { it.isActivated }
            if (activatedSubCalendars > 0) {
                holder.binding.subtitle = calendarItem.subtitle + " - " + subCalendars
                    .filter { it.isActivated }
                    .joinToString(", ") {
                        it.subtitle
                    }
            } else {
                holder.binding.subtitle = calendarItem.subtitle
            }
        } else {
            holder.binding.subtitle = calendarItem.subtitle
        }
        // The checkbox below stays enabled unless the item has type calendar, its metaId ownerId
        // equals its familyId ownerId, and it is already activated.
        if (callbacks.shouldShowArrowDetails()) {
            holder.binding.actionSettings.visibility = View.VISIBLE
        } else {
            holder.binding.actionSettings.visibility = View.GONE
        }

        // disable default focused one
        holder.binding
            .checkbox
            .isEnabled = calendarItem.metaId!!
                .type !== MetaIdTypeEnum.calendar || calendarItem.metaId!!
                .ownerId != calendarItem.familyId!!
                .ownerId || !calendarItem.isActivated
        val calendarColor = calendarItem.color
        // ColorStateList uses the first state spec that matches. All four colours in each branch
        // are the same, so the checkbox has a single tint whatever its state.
        val states = arrayOf(
            intArrayOf(-android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_enabled)
        )
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException on
        // text it cannot read.
        if (calendarColor != null && calendarColor.isNotEmpty()) {
            val colors = intArrayOf(
                Color.parseColor(calendarItem.color),
                Color.parseColor(calendarItem.color),
                Color.parseColor(calendarItem.color),
                Color.parseColor(calendarItem.color)
            )
            CompoundButtonCompat.setButtonTintList(
                holder.binding.checkbox,
                ColorStateList(states, colors)
            )
        } else {
            // Items without a colour use common_primary for every state.
            val colors = intArrayOf(
                ContextCompat
                    .getColor(ctx, R.color.common_primary),
                ContextCompat
                    .getColor(ctx, R.color.common_primary),
                ContextCompat
                    .getColor(ctx, R.color.common_primary),
                ContextCompat
                    .getColor(ctx, R.color.common_primary)
            )
            CompoundButtonCompat.setButtonTintList(
                holder.binding.checkbox,
                ColorStateList(states, colors)
            )
        }

        // Manage the activation of this calendar
        holder.binding.checkbox
            .setOnCheckedChangeListener { _, isChecked ->
                // ignore the change if the holder has no adapter position
                if (holder.bindingAdapterPosition != RecyclerView.NO_POSITION) {
                    // The item is looked up by the holder's current position instead of using the
                    // captured calendarItem, so the listener acts on whatever item the row holds
                    // when it fires.
                    val mutation: CalendarBean =
                        objects[holder.bindingAdapterPosition]

                    // disable default focused one
                    if (mutation.metaId!!
                            .type === MetaIdTypeEnum.calendar && calendarItem.metaId!!
                            .ownerId == calendarItem.familyId!!
                            .ownerId && isChecked
                    ) {
                        holder.binding
                            .checkbox
                            .isEnabled = false
                    }

                    // backup the new state in object if not already done
                    if (mutation.isActivated !=
                        isChecked
                    ) {
                        // Setting isChecked during a later bind can fire this listener. In that
                        // case isActivated already equals the new value, so nothing is reported.
                        // The bean is updated before the callback, so the callback sees the new
                        // state.
                        mutation.isActivated = isChecked
                        callbacks.onCalendarChecked(mutation)

                        // Display the detail page for an activated calendar folder with no activated sub-calendar
                        if (mutation.isFolder && mutation.isActivated) {
                            val calendarsToDisplay =
                                mutation.getActivatedSubCalendars()
                            // An activated folder with no activated sub-calendar opens its detail
                            // page. A null member is put in the intent as-is.
                            if (calendarsToDisplay.isEmpty()) {
                                val intent = Intent(
                                    ctx,
                                    CalendarDetailActivity::class.java
                                )
                                intent.putExtra("calendar", mutation)
                                intent.putExtra("member", holder.member)
                                // This uses request code 2, the same code as the settings click,
                                // so both results reach the activity's result handling the same
                                // way.
                                ctx.startActivityForResult(intent, 2, null)
                            }
                        }
                    }
                }
            }

        //a11y
        holder.binding.checkbox.contentDescription = calendarItem.name
        // The settings button is announced as the calendar name, a comma, then the settings label.
        holder.binding.actionSettings.contentDescription =
            String.format(
                "%s, %s",
                calendarItem.name, ctx.getString(R.string.action_settings)
            )
        // This applies the binding variables set above right away, so the row is measured with the
        // current data and not on the next frame.
        holder.binding.executePendingBindings()
    }

    /**
     * The count reads objects directly, so anyone who changes the list must notify the adapter.
     */
    override fun getItemCount(): Int {
        return objects.size
    }

    inner class CalendarViewHolder(var binding: EventBrowseMycalendarItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * This is set only during binding of a shared external calendar whose sharer is a family
         * member.
         */
        var member: IExtendedFamilyMember? = null

        init {
            // The listener is created once per holder and finds the item at click time. getOrNull
            // returns null for NO_POSITION (-1), so clicks on a row being removed do nothing.
            val listener = View.OnClickListener {
                val calendarItem =
                    objects.getOrNull(bindingAdapterPosition) ?: return@OnClickListener
                if (!callbacks.shouldShowArrowDetails()) {
                    return@OnClickListener
                }
                val intent = Intent(
                    ctx,
                    CalendarDetailActivity::class.java
                )
                intent.putExtra("calendar", calendarItem)
                intent.putExtra("member", this.member)
                ctx.startActivityForResult(intent, 2)
            }
            // The arrow and the title/subtitle area open the same detail page.
            this.binding.actionSettings.setOnClickListener(listener)
            this.binding.conTitleSubtitle.setOnClickListener(listener)
        }
    }

}
