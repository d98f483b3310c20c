/*
 * Renders one day of a Glance lazy list for the timetable widget: the list calls this object with
 * an index, it takes the date at that index and draws the weekday name followed by either an
 * empty-day row or one row per event of that day. Events are found by formatting the date with
 * dateFormat and using that string as the key into eventsByDay, so the map must have been keyed
 * with the same pattern. Colours follow darkMode through FWColorProvider.
 */
package com.draladex.app.widgets

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.appwidget.lazy.LazyItemScope
import androidx.glance.layout.Alignment
import androidx.glance.layout.Column
import androidx.glance.layout.Row
import androidx.glance.layout.Spacer
import androidx.glance.layout.fillMaxWidth
import androidx.glance.layout.height
import androidx.glance.layout.padding
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import com.draladex.R
import com.draladex.backend.event.EventOccurrence
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Implements the composable item function type directly, so an instance can be passed where the
 * lazy list expects item content taking the scope and an index.
 */
internal class TimetableWidgetItemContent(
    private val items: List<Date>,
    private val timetableInfo: TimetableWidgetData,
    private val dayOfWeekFormat: SimpleDateFormat,
    private val dateFormat: SimpleDateFormat,
    private val darkMode: Boolean,
    private val context: Context,
    private val eventsByDay: Map<String, List<EventOccurrence>>,
    private val widget: TimetableWidget,
) : @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override operator fun invoke(scope: LazyItemScope, index: Int) {
        // index must lie within items; an index past the end throws.
        val date = items[index]
        val calendar = Calendar.getInstance()
        calendar.time = date

        // Weekend days are skipped only when showWeekends is false: a Saturday with showWeekends
        // false fails the first inequality, so the whole condition is false and the item emits
        // nothing, while any weekday passes both checks.
        if (timetableInfo.showWeekends || (calendar[Calendar.DAY_OF_WEEK] != Calendar.SATURDAY && calendar[Calendar.DAY_OF_WEEK] != Calendar.SUNDAY)) {
            val dayName = dayOfWeekFormat.format(date)
            val dayDate = dateFormat.format(date)

            Row(modifier = GlanceModifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
                Column {
                    Spacer(modifier = GlanceModifier.fillMaxWidth().height(4.dp))
                    Text(
                        text = dayName,
                        style = TextStyle(
                            color = FWColorProvider(
                                darkMode,
                                R.color.widget_secondary,
                                R.color.widget_secondary_dark,
                                context,
                            ),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                        ),
                    )
                    // A date absent from the map yields an empty list, which routes to the
                    // empty-day branch.
                    val eventsOfTheDay = eventsByDay[dayDate]?.toMutableList() ?: mutableListOf()

                    if (eventsOfTheDay.isEmpty()) {
                        Spacer(modifier = GlanceModifier.height(4.dp))
                        Row(
                            modifier = GlanceModifier.fillMaxWidth(),
                        ) {
                            TimetableWidgetEmptyDay(context = context, darkMode = darkMode)
                        }
                    } else {
                        eventsOfTheDay.forEach { event ->
                            Spacer(modifier = GlanceModifier.height(4.dp))
                            Row(
                                modifier = GlanceModifier.fillMaxWidth().padding(vertical = 4.dp),
                                verticalAlignment = Alignment.Top,
                            ) {
                                TimetableWidgetEventRow(event, timetableInfo, widget, darkMode, context)
                            }
                        }
                    }
                }
            }
        }
    }
}
