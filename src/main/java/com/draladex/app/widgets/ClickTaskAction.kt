/*
 * Opens the task detail screen when a widget task is tapped, carrying the tap's action parameters
 * as intent extras along with the widget id, task id, family scope and the widget's stored list
 * id.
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
import com.draladex.app.task.detail.TaskDetailActivity
import com.draladex.appwidget.AppWidgetUtils
import com.draladex.util.IntentUtil
import com.dranero.fiz.api.common.MetaId
import java.io.Serializable
import java.util.Random

class ClickTaskAction : ActionCallback {
    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {
        val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(glanceId)
        val intent = Intent(context, TaskDetailActivity::class.java)
        intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
        // Needed because the callback's Context need not be an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK


        // Copies each parameter under its key name; types are tried as String, Int, Boolean,
        // Serializable, then Parcelable, the first match choosing the putExtra overload, and
        // values of any other type are skipped.
        for (entry in parameters.asMap()) {
            val value = entry.value
            if (value is String) {
                intent.putExtra((entry.key as ActionParameters.Key<String>).name, value)
            } else if (value is Int) {
                intent.putExtra((entry.key as ActionParameters.Key<Int>).name, value)
            } else if (value is Boolean) {
                intent.putExtra((entry.key as ActionParameters.Key<Boolean>).name, value)
            } else if (value is Serializable) {
                intent.putExtra((entry.key as ActionParameters.Key<Serializable>).name, value)
            } else if (value is Parcelable) {
                intent.putExtra((entry.key as ActionParameters.Key<Parcelable>).name, value)
            }
        }

        // The id and familyId parameters are read again with their own types and set through
        // IntentUtil, in addition to the copies made above.
        IntentUtil.setId(
            intent,
            parameters.get<MetaId>(ActionParameters.Key("id"))
        )
        IntentUtil.setFamilyScope(
            intent,
            parameters.get(ActionParameters.Key("familyId"))
        )

        // Passes the first element of the widget's stored pref pair as the category id.
        intent.putExtra(TaskDetailActivity.CATEGORY_METAID_EXTRA,AppWidgetUtils.loadListPref(context,glanceId).first)

        intent.action = "${Random().nextInt(100)}_action"

        context.startActivity(intent)
    }
}
