package com.draladex.backend.event

import android.content.Context

import com.draladex.R
import com.draladex.app.event.edit.recurrency.CustomRecurrenceBean
import com.draladex.app.event.edit.recurrency.StandardRecurrenceEnum
import com.draladex.util.log.Log
import com.dranero.fiz.api.task.RecurrencyEnum
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.core.codec.impl.types.FizDate

import java.util.Calendar
import java.util.Date

/**
 * Helper on a TaskBean that calculate and store display info for items
 *
 */
class TaskBeanCalculated(
		/**
		 * The task
		 */
		val task: TaskBean) {
    /**
     * The next Occurrence date (that maybe from the past). Each (instance of) this class represents an occurrence at
     * a moment in time, so this represents any date related to this occurrence, to allow displaying it
     */
    var displayDate: Date? = null
        private set

    var isCompleted: Boolean = false
        private set

    var isOverdue: Boolean = false
        private set

    /**
     * For recurrent task, index of the occurrence as a completed task
     */
    var lastCompletedOccurrenceIndex: Int = 0
        private set

    /**
     * For recurrent task, index of next occurrence to do (start with 0)
     */
    var upcomingOccurrenceIndex = -1
        private set
    private var recurrenceText: String? = null

    init {
        val now = Date()
        // An empty FizDate counts the same as no due date.
        if (task.dueDate == null || FizDate.isDateEmpty(task.dueDate)) {
            // Case no duedate
            displayDate = null
            isCompleted = task.complete
            isOverdue = false
            lastCompletedOccurrenceIndex = 0
            upcomingOccurrenceIndex = -1
        } else if (task.recurrencyDescriptor == null || task.recurrencyDescriptor.recurrency == RecurrencyEnum. NONE) {
            // Case : no recurrency
            displayDate = task.dueDate
            isCompleted = task.complete
            // Overdue only when incomplete and due strictly before the moment this object was
            // built.
            isOverdue = !task.complete && task.dueDate.before(now)
            lastCompletedOccurrenceIndex = 0
            upcomingOccurrenceIndex = -1
        } else {
            // Case : with recurrency
            calculateRecurrenceInfo(task, now)
        }
    }

    private fun calculateRecurrenceInfo(
		task: TaskBean, 
		referenceDate: Date
	) {
        // Occurrences are computed relative to now, so the same task can give different results
        // over time.
        val occComputed = TaskManager.TaskWithAllOccNComputed(task, referenceDate)
        Log.d("occComputed $occComputed")

        var calculatedCompleted = false
        val calculatedDate: Date?
        var calculatedOverdue = false

        if (occComputed.occN != null) {
            // See if the task was completed before occN
            if (task.completedDate == null) {
                // No completed date: due date if a previous occurrence exists, otherwise next occurrence
                calculatedDate = if (occComputed.occNminus1 != null) {
                    task.dueDate
                } else {
                    occComputed.occN
                }
                calculatedCompleted = false
                // Without a completion, having a previous occurrence shows the original due date
                // and marks the task overdue; otherwise occN is shown as pending.
                calculatedOverdue = occComputed.occNminus1 != null
            } else if (occComputed.occNminus2 != null && task.completedDate.before(occComputed.occNminus2)) {
                // Task missed for over 2 occurrences: propose the occurrence following the last completed one
                calculatedDate = if (occComputed.occCPlus1 != null) {
                    // Completed before occNminus2 means two or more occurrences were missed:
                    // occCPlus1 is preferred, with occNminus1 as fallback.
                    occComputed.occCPlus1
                } else {
                    occComputed.occNminus1
                }
                calculatedCompleted = false
                calculatedOverdue = true
            } else if (occComputed.occNminus1 != null && task.completedDate.before(occComputed.occNminus1)) {
                // Completed on or after occNminus2 but before occNminus1: occN is shown, neither
                // completed nor overdue.
                calculatedDate = occComputed.occN
                calculatedCompleted = false
                calculatedOverdue = false
            } else {
                // Else, completed is at or after occNminus1 : offer next occ as occN
                calculatedDate = occComputed.occN
                // Completed on or after occNminus1: occN is shown as already completed.
                calculatedCompleted = true
                calculatedOverdue = false
            }
        } else {  // all occurrence are over
            if (task.completedDate == null) {
                // No completed date: use the due date
                calculatedDate = task.dueDate
                calculatedCompleted = false
                calculatedOverdue = true
            } else if (occComputed.occNminus2 != null && task.completedDate.before(occComputed.occNminus2)) {
                // Propose the occurrence following the last completed one
                calculatedDate = if (occComputed.occCPlus1 != null) {
                    occComputed.occCPlus1
                } else {
                    occComputed.occNminus1
                }
                calculatedCompleted = false
                calculatedOverdue = true
            } else if (task.completedDate.before(occComputed.occNminus1)) {
                // With no upcoming occurrence, a completion since occNminus2 marks the last
                // occurrence as completed.
                calculatedDate = occComputed.occNminus1
                calculatedCompleted = true
                calculatedOverdue = false
            } else {
                // Should never happen : completed date after the last occurrence
                Log.d("Strange occ computation because there is a completedDate after the last occurrence, but we default to make the last occurrence completed")
                calculatedDate = occComputed.occNminus1
                calculatedCompleted = true
                calculatedOverdue = false
            }
        }

        displayDate = calculatedDate
        isCompleted = calculatedCompleted
        isOverdue = calculatedOverdue
        // Both indices come from the computation in every recurrent branch, unlike the
        // non-recurrent cases which use 0 and -1.
        lastCompletedOccurrenceIndex = occComputed.occurrenceCIdx
        upcomingOccurrenceIndex = occComputed.occNIdx
    }

    val isWithDueDate: Boolean
        get() = task.dueDate != null && !FizDate.isDateEmpty(task.dueDate)

    val isRecurrent: Boolean
        get() = task.recurrencyDescriptor != null && task.recurrencyDescriptor.recurrency !== RecurrencyEnum.NONE

    fun getRecurrenceText(ctx:
                          Context): String? {
        val cal = Calendar.getInstance()
        val displayDate = this.displayDate
        // Without a display date no recurrence text is produced and the cached text is left
        // unchanged.
        if (displayDate == null)
            return null
        cal.time = displayDate
        val rec = CustomRecurrenceBean(
            task.recurrencyDescriptor,
            true, ctx, cal.time
        )
        var res: String? = null
        // A byMonthDay of "-1" alone does not force a custom label; it goes on to the interval
        // check.
        if (rec.byDay != null || (rec.byMonthDay != null && "-1" != rec.byMonthDay)) {
            res = CustomRecurrenceBean.composeCustomLabel(
                ctx, rec.recurrency, rec.interval,
                rec.byDay, null, rec.byMonthDay
            )
        } else if (rec.interval == null || rec.interval == 1) {
            // last matching standard recurrence wins
            var matchingStandardEnum: StandardRecurrenceEnum? = null
            for (sre in StandardRecurrenceEnum.values().reversed()) {
                if (sre.rec === rec.recurrency && sre.byMonthDay == rec.byMonthDay) {
                    matchingStandardEnum = sre
                    break
                }
            }
            res = if (matchingStandardEnum != null) {
                // The enum label holds a string resource id that is converted to Int here.
                ctx.getString(matchingStandardEnum.label.toInt())
            } else {
                // A recurrence that matches no standard entry falls back to the one-time-only
                // label.
                ctx.getString(R.string.recurrence_one_time_only)
            }
        } else {
            res = CustomRecurrenceBean.composeCustomLabel(
                ctx, rec.recurrency, rec.interval,
                rec.byDay, null, rec.byMonthDay
            )
        }
        // Cached only for toString.
        recurrenceText = res
        return recurrenceText
    }

    override fun toString(): String {
        return """TaskOccurrence{
displayDate=$displayDate, 
completed=$isCompleted, overdue=$isOverdue, 
completedDate=${task.completedDate}, recurrenceText=$recurrenceText, 
lastCompletedOccurrenceIndex=$lastCompletedOccurrenceIndex, upcomingOccurrenceIndex=$upcomingOccurrenceIndex 
task=$task"""+
"}"
    }

}
