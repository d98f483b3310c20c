/*
 * Refreshes every placed timetable widget by loading its chosen timetable and events and writing
 * them into that widget's Glance state. A system update or a call to reloadAllWidgets or
 * reloadWidgets schedules a pass over all TimetableWidget Glance ids after a short debounce held
 * in the shared companion job. For each id, the saved preference supplies the timetable and family
 * ids, and getTimetable builds a request, registers callbacks and runs it. On success the matching
 * timetable and its events are copied into the state on the main dispatcher, and then the widget
 * is redrawn; failures are only logged.
 */
package com.draladex.app.widgets

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.appwidget.state.updateAppWidgetState
import com.draladex.appwidget.AppWidgetUtils
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.util.log.Log
import com.dranero.fiz.api.common.MetaId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class TimetableWidgetReceiver : GlanceAppWidgetReceiver() {

    override val glanceAppWidget: GlanceAppWidget = TimetableWidget()

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        // The reload runs later in a coroutine, so super.onUpdate renders right away with whatever
        // state is already stored.
        reloadAllWidgets(context)
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    internal fun observeData(context: Context) {
        Log.d("TIMETABLEWIDGET WILL UPDATE FROM LAUNCHED RUNNABLE")
        // This scope is not a child of the debounce job, so cancelling that job after this point
        // does not stop the pass.
        CoroutineScope(Dispatchers.IO).launch {
            val man = GlanceAppWidgetManager(context)

            val list = man.getGlanceIds(TimetableWidget::class.java)
            for (it in list) {
                try {
                    // The first element of the pair is the timetable id, and the second becomes
                    // the family id.
                    val t = AppWidgetUtils.loadListPref(context, it)
                    val tiMetMetaId = t.first
                    val familyId = t.second.toString()
                    // Widgets with no chosen family or timetable are skipped and keep their
                    // previous state.
                    if (familyId.isNotBlank() && tiMetMetaId != null && !tiMetMetaId.isEmpty()) {
                        getTimetable(familyId, tiMetMetaId, it, context,CacheControl.CACHE_AND_NETWORK_FORCE)
                        Log.d("TIMETABLEWIDGET OBSERVE FID ($familyId) glanceID : $it $tiMetMetaId")
                    }
                } catch (e: Exception) {
                    Log.d("TIMETABLEWIDGET EXCEPTION DEFAULT SCOPE ${e.stackTraceToString()}")
                }
            }
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
    }

    companion object {
        /**
         * There is one job for the whole process, shared by all receiver instances, and it holds
         * the latest pending reload.
         */
        private var job: Job? = null

        // Cancels any pending reload and schedules a new one shortly after, so bursts of calls collapse into one
        fun reloadAllWidgets(context: Context) {
            // Example: three calls within 300 ms cancel the first two during their delay, so
            // observeData runs once.
            job?.cancel()
            job = CoroutineScope(Dispatchers.IO).launch {
                delay(300)
                // observeData reads no instance fields, so a throwaway receiver is enough.
                TimetableWidgetReceiver().observeData(context)
            }
        }

        fun getTimetable(
            familyId: String,
                         timetableMetaId: MetaId,
                         glanceId: GlanceId,
                         context: Context,
                         cacheControl: CacheControl = CacheControl.CACHE_AND_NETWORK_FORCE
        ) {
            if (familyId.isBlank()) {
               return
            }
            try {
                // Both queries below are attached to this single request, and their current values
                // are read only inside the success callback.
                val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest(familyId))
                DataAccessFactory.getDataAccess().run {
                    val title = getTimetableList(request, cacheControl, familyId)
                    val events = getEventList(request, cacheControl, familyId, timetableMetaId)
                    request.addCallback({
                        val tiList = title.current
                        if (tiList != null) {
                            val currentTimetable =
                                tiList.firstOrNull { it.metaId == timetableMetaId }
                            if (currentTimetable != null) {
                                // updateAppWidgetState suspends, so it needs a coroutine, and the
                                // state is written before update so the redraw sees the new data.
                                CoroutineScope(Dispatchers.Main).launch {
                                    updateAppWidgetState(
                                        context,
                                        definition = TimetableWidgetStateDefinition,
                                        glanceId = glanceId
                                    ) { old ->
                                        old.copy(
                                            familyId,
                                            currentTimetable,
                                            events.current,
                                            currentTimetable.showWeekends ?: true
                                        )
                                    }
                                    TimetableWidget().update(context, glanceId)
                                }
                            }
                        }
                    }, {
                        Log.d("TIMETABLEWIDGET EXCEPTION DEFAULT SCOPE ${it.stackTraceToString()}")
                    })
                    // The request is run only after both callbacks are registered, so the result
                    // cannot arrive unhandled.
                    request.doIt()
                }
            } catch (e: Exception) {
                Log.d("TIMETABLEWIDGET EXCEPTION DEFAULT SCOPE ${e.stackTraceToString()}")
                return
            }
        }

        fun reloadWidgets(context: Context) {
            reloadAllWidgets(context)
        }
    }
}
