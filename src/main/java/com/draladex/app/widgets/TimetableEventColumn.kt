/*
 * Renders the text side of one timetable event card into a Glance column: the event title, a
 * start–end hour range and, when present, a description of up to two lines. TimetableEventRow
 * creates it and invokes it inside its clickable Column, passing that column's scope and the
 * current composer. Each text picks its colour through FWColorProvider from darkMode: the title
 * from two colour values resolved here, and the secondary lines from resource ids resolved with
 * context.
 */
package com.draladex.app.widgets

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.glance.layout.ColumnScope
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import com.draladex.R
import com.draladex.backend.event.EventOccurrence
import java.text.SimpleDateFormat

internal class TimetableEventColumn(
    private val event: EventOccurrence,
    private val darkMode: Boolean,
    private val context: Context
) :
    Function3<ColumnScope, Composer, Int, Unit> {
    override fun invoke(
        columnScope: ColumnScope,
        composer: Composer,
        i: Int
    ) {
        // Records source-location data on the composer for Compose tooling; it has no effect on
        // what is drawn.
        sourceInformation(
            composer,
            "C473@25578L1623,496@27254L1496:TimetableWidget.kt#scxz5b"
        )
        // The trace section opened here is closed at the end of invoke, so both checks must stay
        // paired around the whole body.
        if (isTraceInProgress()) {
            traceEventStart(
                906265029,
                i,
                -1,
                "com.draladex.app.widgets.TimetableWidget.TimetableWidgetContent.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (TimetableWidget.kt:473)"
            )
        }
        Text(
            text = event.text,
            style = TextStyle(
                color = FWColorProvider(
                    darkMode,
                    Color(
                        ContextCompat.getColor(
                            context,
                            R.color.black_100
                        )
                    ),
                    Color(
                        ContextCompat.getColor(
                            context,
                            R.color.black_5
                        )
                    )
                ),
                fontSize = 15.sp,
                fontWeight = FontWeight.Medium
            )
        )
        // Start and end are each cut to the hour in the default locale, so 9:30 to 11:00 shows as
        // "9 AM - 11 AM" and minutes are never shown.
        var datesText =
            SimpleDateFormat("h a").format(event.startDate) + " - " + SimpleDateFormat(
                "h a"
            ).format(
                event.endDate
            )
        Text(
            text = datesText,
            style = TextStyle(
                color = FWColorProvider(
                    darkMode,
                    R.color.widget_secondary,
                    R.color.widget_secondary_dark,
                    context
                ),
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal
            )
        )
        // Only an exactly empty description skips this text. A description holding a single space
        // still adds a line.
        if (event.description != "") {
            // Each branch opens its own replace group with a distinct key, so the single
            // endReplaceGroup below always closes whichever group was opened.
            composer.startReplaceGroup(380370681)
            sourceInformation(composer, "518@28890L948")
            Text(
                text = event.description,
                style = TextStyle(
                    color = FWColorProvider(
                        darkMode,
                        R.color.widget_secondary,
                        R.color.widget_secondary_dark,
                        context
                    ),
                    fontSize = 14.sp
                ),
                maxLines = 2
            )
        } else {
            composer.startReplaceGroup(351735485)
        }
        // Runs after either branch and balances the group started in it. Dropping a start or this
        // end would unbalance the composer's groups.
        composer.endReplaceGroup()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
