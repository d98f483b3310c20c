/*
 * Lays out one timetable event as a row: a narrow rounded colour bar, an 8dp gap and a clickable
 * column with the event details. The bar holds TimetableEventStartLabel, whose invisible text sets
 * the bar's height to roughly match the details. The details come from TimetableEventColumn, which
 * gets darkMode and context passed through. Tapping the details runs the GoToEventDetails callback
 * with the timetable's and the event's metaId.
 */
package com.draladex.app.widgets

import android.content.Context
import android.graphics.Color as AndroidColor
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.glance.GlanceModifier
import androidx.glance.action.actionParametersOf
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionRunCallback
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.color.ColorProvider
import androidx.glance.layout.Box
import androidx.glance.layout.Column
import androidx.glance.layout.RowScope
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.width
import com.draladex.app.common.composetheme.theme.CustomColors
import com.draladex.backend.event.EventOccurrence

/**
 * Event card with a colour bar and the event details
 */
internal class TimetableEventRow(
    private val event: EventOccurrence,
    private val timetableInfo: TimetableWidgetData,
    private val widget: TimetableWidget,
    private val darkMode: Boolean,
    private val context: Context
) :
    Function3<RowScope, Composer, Int, Unit> {
    /**
     * i is passed to traceEventStart, and the child composables are always invoked with 0 as their
     * own flags.
     */
    override fun invoke(rowScope: RowScope, composer: Composer, i: Int) {
        sourceInformation(
            composer,
            "C434@22803L1576,416@21426L2953,456@24428L199,472@25524L4418,461@24677L5265:TimetableWidget.kt#scxz5b"
        )
        if (isTraceInProgress()) {
            traceEventStart(
                1229748303,
                i,
                -1,
                "com.draladex.app.widgets.TimetableWidget.TimetableWidgetContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (TimetableWidget.kt:416)"
            )
        }
        // The bar colour is the event's colour string parsed with Android's parseColor, such as
        // "#4CAF50", or CustomColors().sage when it is null. An unparseable string makes
        // parseColor throw. The same value is given for day and night, so the bar ignores the
        // theme.
        Box(
            modifier = GlanceModifier
                .width(8.dp)
                .background(
                    ColorProvider(
                        if (event.color == null) CustomColors().sage else Color(
                            AndroidColor.parseColor(
                                event.color
                            )
                        ),
                        if (event.color == null) CustomColors().sage else Color(
                            AndroidColor.parseColor(
                                event.color
                            )
                        )
                    )
                )
                .cornerRadius(40.dp),
            content = {
                TimetableEventStartLabel(event, widget).invoke(currentComposer, 0)
            }
        )
        // Fixed gap that keeps the details from touching the colour bar.
        Spacer(modifier = GlanceModifier.width(8.dp))
        // Only this column carries the click action, so taps on the bar or the gap do nothing. The
        // parameters reach GoToEventDetails under timetableKey and eventKey.
        Column(
            modifier = GlanceModifier
                .fillMaxWidth()
                .clickable(
                    actionRunCallback<GoToEventDetails>(
                        actionParametersOf(
                            timetableKey to timetableInfo.timetable.metaId,
                            eventKey to event.metaId
                        )
                    )
                ),
            content = {
                TimetableEventColumn(event, darkMode, context).invoke(this, currentComposer, 0)
            }
        )
        // Closes the trace section opened at the top of invoke.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
