package com.draladex.app.widgets

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.unit.sp
import androidx.glance.layout.RowScope
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import com.draladex.R

/**
 * Row content shown when the timetable has no events; as a Function3 it can stand wherever a
 * RowScope composable lambda is expected.
 */
internal class TimetableNoEventLabel(
    private val context: Context,
    private val darkMode: Boolean
) :
    Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(rowScope: RowScope, composer: Composer, i: Int) {
        sourceInformation(composer, "C393@19867L872:TimetableWidget.kt#scxz5b")
        // Trace start and end sit behind the same check, so a trace section is opened only when it
        // will also be closed.
        if (isTraceInProgress()) {
            traceEventStart(
                579119122,
                i,
                -1,
                "com.draladex.app.widgets.TimetableWidget.TimetableWidgetContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (TimetableWidget.kt:393)"
            )
        }
        // Secondary widget colour, switching resource with darkMode; the text comes from a string
        // resource.
        Text(
            text = context.getString(R.string.widget_mealplanner_no_event_planned),
            style = TextStyle(
                color = FWColorProvider(
                    darkMode,
                    R.color.widget_secondary,
                    R.color.widget_secondary_dark,
                    context
                ),
                fontSize = 15.sp,
                fontWeight = FontWeight.Normal
            )
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
