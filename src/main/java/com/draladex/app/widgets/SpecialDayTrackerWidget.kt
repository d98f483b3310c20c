package com.draladex.app.widgets

import android.content.Context
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceId
import androidx.glance.GlanceModifier
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.CircularProgressIndicator
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.provideContent
import androidx.glance.appwidget.updateAll
import androidx.glance.background
import androidx.glance.currentState
import androidx.glance.layout.Alignment
import androidx.glance.layout.Box
import androidx.glance.layout.fillMaxSize
import androidx.glance.layout.height
import androidx.glance.layout.width
import androidx.glance.layout.wrapContentHeight
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.unit.ColorProvider
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.roomdatabase.entities.SpecialDayTrackerWidgetData
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SpecialDayTrackerWidget : GlanceAppWidget() {

    override val stateDefinition: GlanceStateDefinition<List<SpecialDayTrackerWidgetData>>
        get() = object : GlanceStateDefinition<List<SpecialDayTrackerWidgetData>> {
            override suspend fun getDataStore(context: Context, fileKey: String) = TodoDataStore(context)

            override fun getLocation(context: Context, fileKey: String): File {
                // State is read only through getDataStore, so no backing file location exists and
                // calling this throws.
                throw NotImplementedError("Not implemented for Todo App Widget State Definition")
            }
        }

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val appWidgetManager = GlanceAppWidgetManager(context)
        val appWidgetId = appWidgetManager.getAppWidgetId(id)
        val sharedPrefs = context.getSharedPreferences("widget_bdtracker_prefs", Context.MODE_PRIVATE)
        // The configuration flow stores the id under the widget's numeric id as a string; it stays
        // null until that has run.
        val memberId = sharedPrefs.getString(appWidgetId.toString(), null)
        val isDarkMode = (DralaDexApplication.getApplication() as DralaDexApplication).isDarkMode()

        provideContent {
            val scope = rememberCoroutineScope()
            var familyId by remember { mutableStateOf(memberId) }
            val bgColor = ColorProvider(R.color.fwSurfaceContainerHigher).getColor(context)
            val color = ColorProvider(R.color.fwSurfaceContainerHigher).getColor(context)
            val colorProvider = FWColorProvider(isDarkMode, bgColor, color)
            // Poll the preferences until the widget configuration has stored a family id
            LaunchedEffect(null){
                scope.launch {
                    withContext(Dispatchers.IO){
                        // Checks once a second on the IO dispatcher and stops only once a value
                        // has been stored.
                        while(sharedPrefs.getString(appWidgetId.toString(), null)==null){
                            delay(1000)
                        }
                        // Assigning the state recomposes the content, which swaps the spinner for
                        // the tracker.
                        familyId = sharedPrefs.getString(appWidgetId.toString(), null)
                    }
                }
            }
            if(familyId == null){
                Box(
                    modifier = GlanceModifier
                        .fillMaxSize()
                        .background(colorProvider),
                    contentAlignment = Alignment.Center,
                    content = {
                        CircularProgressIndicator(
                            modifier = GlanceModifier
                                .width(24.dp)
                                .height(24.dp)
                        )
                    }
                )
            } else {
                SpecialDayTrackerWidgetContent(
                    GlanceModifier.wrapContentHeight(),
                    currentState<List<SpecialDayTrackerWidgetData>>(),
                    familyId ?: "",
                    isDarkMode
                )
            }
        }
    }

    companion object {
        /**
         * Keys shared with the widget's actions for passing family and event data.
         */
        val KeyFamilyId = ActionParameters.Key<String>("familyId")
        val KeyEventMaster = ActionParameters.Key<String>("master")
        val KeyEventOcurrence = ActionParameters.Key<Int>("ocurrence")

        fun reloadAllWidgets(context: Context) {
            // The scope is not tied to any lifecycle, so this returns at once and every placed
            // instance re-renders about 300 ms later.
            CoroutineScope(Dispatchers.Main).launch {
                delay(300)
                val glanceAppWidget = SpecialDayTrackerWidget()
                glanceAppWidget.updateAll(context)
            }
        }
    }
}
