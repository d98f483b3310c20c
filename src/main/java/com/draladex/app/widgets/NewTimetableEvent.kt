/*
 * Handles a widget tap by opening TimetableEventEditActivity in a new task. The intent carries the
 * widget id, the timetable parameter, the current time as the date and the current family scope.
 * It then copies every action parameter whose value is a String, Int, Boolean, Serializable or
 * Parcelable into an extra named after its key.
 */
package com.draladex.app.widgets

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Parcelable
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.action.ActionCallback
import com.draladex.app.event.detail.EventDetailActivity
import com.draladex.app.timetables.TimetableEventEditActivity
import com.draladex.multifamily.MultiFamilyManager
import java.io.Serializable
import java.util.Calendar
import java.util.Random

class NewTimetableEvent : ActionCallback {

    override suspend fun onAction(
        context: Context, glanceId: GlanceId,
        parameters: ActionParameters
    ) {
        val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(glanceId)

        val intent = Intent(context, TimetableEventEditActivity::class.java)
        intent.putExtra(
            AppWidgetManager.EXTRA_APPWIDGET_ID,
            appWidgetId
        )
        // NEW_TASK is required to start an activity from a non-activity context such as a widget
        // callback.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("timetable", parameters[timetableKey] as Serializable?)
        intent.putExtra("date", Calendar.getInstance())
        intent.putExtra(
            EventDetailActivity.EXTRA_EVENT_FAMILYID,
            MultiFamilyManager.get().familyScope
        )
        // The copy runs after the fixed extras, so a parameter with the same name replaces them; a
        // "date" parameter, for example, replaces the Calendar. String, Int and Boolean are
        // matched before Serializable so they get their typed putExtra overloads.
        for (entry in parameters.asMap().entries) {
            val key = entry.key.name
            val value = entry.value

            when (value) {
                is String -> intent.putExtra(key, value)
                is Int -> intent.putExtra(key, value)
                is Boolean -> intent.putExtra(key, value)
                is Serializable -> intent.putExtra(key, value)
                is Parcelable -> intent.putExtra(key, value)
            }
        }

        // The action is a random number from 0 to 99 followed by "_action", for example
        // "42_action".
        intent.setAction(Random().nextInt(100).toString() + "_action")
        context.startActivity(intent)

    }
}
