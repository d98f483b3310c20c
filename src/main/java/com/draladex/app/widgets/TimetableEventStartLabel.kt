/*
 * Fills the event's colour bar with start-time text in transparent colour, so only its height
 * counts. The line limit is 2 plus, for a non-empty description, the count from
 * widget.estimateLineCount, which lets the bar grow with the details column beside it. When the
 * composer reports that nothing needs redrawing, the body is skipped and the earlier output stays.
 */
package com.draladex.app.widgets

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.color.ColorProvider
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import com.draladex.backend.event.EventOccurrence
import java.text.SimpleDateFormat

/**
 * Label for event start time
 */
internal class TimetableEventStartLabel(
    private val event: EventOccurrence,
    private val widget: TimetableWidget
) :
    Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, i: Int) {
        sourceInformation(composer, "C435@22857L1472:TimetableWidget.kt#scxz5b")
        // The low bits of i hold change flags. TimetableEventRow passes 0, so i and 3 is 0, not 2,
        // and the body runs unless the composer itself decides to skip.
        if (composer.shouldExecute(i and 3 != 2, i and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    371908013,
                    i,
                    -1,
                    "com.draladex.app.widgets.TimetableWidget.TimetableWidgetContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (TimetableWidget.kt:435)"
                )
            }
            // A null start date yields empty text. The height then comes only from maxLines: for
            // example, 2 plus 3 when estimateLineCount returns 3 for the description at width 400f
            // and size 16f.
            val eventName = event.startDate?.let { SimpleDateFormat("h a").format(it) } ?: ""
            // Transparent text: its line count only gives the colour bar its height
            Text(
                text = eventName,
                modifier = GlanceModifier,
                style = TextStyle(
                    color = ColorProvider(
                        day = Color.Transparent, night = Color.Transparent
                    ),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium
                ),
                maxLines = 2 + if (event.description.isNotEmpty()) widget.estimateLineCount(
                    event.description, 400f, 16f, false
                ) else 0
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Keeps the previously composed label in place instead of rebuilding it.
            composer.skipToGroupEnd()
        }
    }
}
