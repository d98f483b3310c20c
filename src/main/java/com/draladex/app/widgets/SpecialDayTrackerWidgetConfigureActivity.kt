package com.draladex.app.widgets

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.lifecycle.lifecycleScope
import androidx.work.workDataOf
import com.draladex.appwidget.BaseWidgetConfigureActivity
import com.draladex.backend.cache.CacheControl
import com.draladex.util.log.Log
import com.dranero.fiz.api.account.IExtendedFamily
import java.time.LocalDate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Configuration screen for the special-day tracker widget; it records which family each widget
 * instance shows.
 */
class SpecialDayTrackerWidgetConfigureActivity : BaseWidgetConfigureActivity() {

    companion object {
        val PREFIX = SpecialDayTrackerWidgetConfigureActivity::class.java.name + "."
    }

    override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
    }

    override fun onFamilyPicked(family: IExtendedFamily) {
        // Retrieve the widget ID from the intent
        val widgetId = intent?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID) ?: AppWidgetManager.INVALID_APPWIDGET_ID

        // Without a valid widget id there is nothing to configure, so the activity closes before
        // any result is set.
        if (widgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            // If the widget ID is invalid, finish the activity
            finish()
            return
        }

        // Build the widget input data
        val workData = workDataOf(
            AppWidgetManager.EXTRA_APPWIDGET_ID to widgetId,
            "familyId" to family.metaId.toString()
        )

        // Create the result intent for the widget
        val resultValue = Intent().apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId)
        }

        // Set the result to indicate success
        setResult(RESULT_OK, resultValue)

        // Launch a coroutine to store the picked family, refresh its data and update the widget
        GlobalScope.launch {
            // The choice is keyed by the widget id as a string, so picking again for the same
            // widget overwrites the earlier family.
            val prefs = getSharedPreferences("widget_bdtracker_prefs", Context.MODE_PRIVATE)
            prefs.edit()
                .putString(widgetId.toString(), family.metaId.toString())
                .apply()

            // Refresh the family's data in the background
            withContext(Dispatchers.IO) {
                delay(1000)
                WidgetFlowCollector.getDataFlow(
                    family.metaId.toString(),
                    MutableStateFlow(LocalDate.now()),
                    CacheControl.CACHE_AND_NETWORK_FORCE,
                    null
                ).first.doIt()
            }

            // Switch back to the main thread for UI updates
            withContext(Dispatchers.Main) {
                val glanceAppWidgetManager = GlanceAppWidgetManager(thiz)
                // getGlanceIdBy throws IllegalArgumentException when Glance does not know this id
                // yet; the widget is then not updated from here.
                val glanceId = try {
                    glanceAppWidgetManager.getGlanceIdBy(widgetId)
                } catch (e: IllegalArgumentException) {
                    Log.w("WIDGET_WORKER GlanceId not found for widgetId=$widgetId, retrying later")
                    null
                }

                delay(1000)
                if (glanceId != null) {
                    SpecialDayTrackerWidget().update(applicationContext, glanceId)
                }
            }
        }

        // Finish the activity
        finish()
    }
}
