/*
 * Holds one reminder choice (type, unit and value) with a display label and a selection flag, and
 * turns it into localized text for reminder pickers. The full constructor copies an IReminder, or
 * fills defaults when it is null, and then fills the label at once. The no-argument form leaves
 * reminderLabel null until setReminderLabel is called. getShortLabel builds a shorter label from
 * the same fields without storing it, and compareTo sorts beans by unit first, then by value.
 */
package com.draladex.app.reminder

import android.content.Context
import com.draladex.R
import com.dranero.fiz.api.event.IReminder
import com.dranero.fiz.api.event.ReminderBean
import com.dranero.fiz.api.event.ReminderTypeEnum
import com.dranero.fiz.api.event.ReminderUnitEnum
import java.util.Locale

class CustomReminderBean : ReminderBean, Comparable<CustomReminderBean> {
    /**
     * Cached text from setReminderLabel; it goes stale if type, unit or value change afterwards
     * without another call.
     */
    var reminderLabel: String? = null
    var selected = false

    override fun toString(): String {
        return "CustomReminderBean [reminderLabel=" + reminderLabel + ", reminderType=" + reminderType +
                ", reminderUnit=" + reminderUnit + ", reminderValue=" + reminderValue + ", alarmId=" + alarmId +
                ", localId=" + localId + ", isSelected=" + selected + "]"
    }

    /**
     * A null reminder becomes type NONE, unit SOMETHING_ELSE and value -1, which setReminderLabel
     * turns into the no-reminder text. The fields must be assigned before setReminderLabel runs,
     * because it reads them.
     */
    constructor(reminderBean: IReminder?, isSelected: Boolean, c: Context, isTask: Boolean, isAllDay: Boolean) {
        if (reminderBean != null) {
            reminderType = reminderBean.reminderType
            reminderUnit = reminderBean.reminderUnit
            reminderValue = reminderBean.reminderValue
        } else {
            reminderType = ReminderTypeEnum.NONE
            reminderUnit = ReminderUnitEnum.SOMETHING_ELSE
            reminderValue = -1
        }
        selected = isSelected
        setReminderLabel(c, isTask, isAllDay)
    }

    constructor()
    /**
     * Picks the text by type, then by unit; a null or NONE type, or a unit other than DAY, HOUR or
     * MINUTE, gives the no-reminder text. For counts, reminderValue both selects the plural form
     * and fills it, so 3 with DAY gives the days plural filled with 3, which is then wrapped in
     * the selected-value pattern.
     */
    fun setReminderLabel(c: Context, isTask: Boolean, isAllDay: Boolean) {
        reminderLabel =
            if (reminderType == null || reminderType == ReminderTypeEnum.NONE) c.resources.getString(R.string.no_reminder_text) else if (reminderUnit == ReminderUnitEnum.DAY)
                String.format(
                    Locale.ENGLISH,
                    c.resources.getString(R.string.custom_reminder_selected_value),
                    c.resources.getQuantityString(
                        R.plurals.custom_reminder_days,
                        reminderValue!!, reminderValue
                    )
                )
            else if (reminderUnit == ReminderUnitEnum.HOUR)
                // An all-day item with value 15 in the HOUR unit shows the third entry of
                // all_day_reminder_strings instead of an hour count.
                if (isAllDay && reminderValue == 15) c.resources.getStringArray(R.array.all_day_reminder_strings)[2] else String.format(
                    Locale.ENGLISH,
                    c.resources.getString(R.string.custom_reminder_selected_value),
                    c.resources.getQuantityString(
                        R.plurals.custom_reminder_hours,
                        reminderValue!!,
                        reminderValue
                    )
                )
            else if (reminderUnit == ReminderUnitEnum.MINUTE) if (reminderValue == null || reminderValue != 0)
                // A nonzero minute count is formatted like days and hours. Zero minutes is worded
                // for tasks first, then for all-day items (second entry of
                // all_day_reminder_strings), then as the on-time event text.
                String.format(
                    Locale.ENGLISH,
                    c.resources.getString(R.string.custom_reminder_selected_value),
                    c.resources.getQuantityString(
                        R.plurals.custom_reminder_minutes,
                        reminderValue!!,
                        reminderValue
                    )
                ) else if (isTask) c.resources.getString(
                R.string.custom_reminder_exact
            ) else if (isAllDay) c.resources.getStringArray(R.array.all_day_reminder_strings)[1] else c.resources.getString(
                R.string.custom_event_reminder_ontime
            ) else c.resources.getString(R.string.no_reminder_text)
    }

    /**
     * Same branching as setReminderLabel, but with the default_reminder plurals and no task or
     * all-day cases, so zero minutes always reads as the on-time event text; the result is
     * returned, not stored.
     */
    fun getShortLabel(c: Context): String {
        return if (reminderType == null || reminderType == ReminderTypeEnum.NONE) {
            c.resources.getString(R.string.no_reminder_text)
        } else if (reminderUnit == ReminderUnitEnum.DAY) {
            String.format(
                Locale.ENGLISH,
                c.resources.getString(R.string.custom_reminder_selected_value),
                c.resources.getQuantityString(
                    R.plurals.default_reminder_days,
                    reminderValue!!, reminderValue
                )
            )
        } else if (reminderUnit == ReminderUnitEnum.HOUR) {
            String.format(
                Locale.ENGLISH,
                c.resources.getString(R.string.custom_reminder_selected_value),
                c.resources.getQuantityString(
                    R.plurals.default_reminder_hours,
                    reminderValue!!,
                    reminderValue
                )
            )
        } else if (reminderUnit == ReminderUnitEnum.MINUTE) {
            if (reminderValue == null || reminderValue != 0) {
                String.format(
                    Locale.ENGLISH,
                    c.resources.getString(R.string.custom_reminder_selected_value),
                    c.resources.getQuantityString(
                        R.plurals.default_reminder_minutes,
                        reminderValue!!,
                        reminderValue
                    )
                )
            } else {
                c.resources.getString(R.string.custom_event_reminder_ontime)
            }
        } else {
            c.resources.getString(R.string.no_reminder_text)
        }
    }

    /**
     * Orders MINUTE before HOUR before DAY, and by value within one unit: 10 and 25 MINUTE give
     * -15, while 30 MINUTE against 2 HOUR gives -1 without looking at values. A bean whose unit is
     * none of the three sorts first. Both values must be non-null when the units match.
     */
    override fun compareTo(other: CustomReminderBean): Int {
        return if (reminderUnit == other.reminderUnit) {
            reminderValue!! - other.reminderValue!!
        } else when (reminderUnit) {
            ReminderUnitEnum.MINUTE -> if (other.reminderUnit === ReminderUnitEnum.HOUR || other.reminderUnit === ReminderUnitEnum.DAY) -1 else 1
            ReminderUnitEnum.HOUR -> if (other.reminderUnit === ReminderUnitEnum.DAY) -1 else 1
            ReminderUnitEnum.DAY -> 1
            else -> -1
        }
    }
}
