package com.draladex.app.widgets

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.sp
import androidx.glance.layout.RowScope
import androidx.glance.text.FontWeight
import androidx.glance.text.Text
import androidx.glance.text.TextStyle
import com.draladex.R

/**
 * Row content shown when the timetable has no events; as a composable function of a RowScope it
 * can stand wherever a RowScope composable lambda is expected.
 */
internal class TimetableNoEventLabel(
    private val context: Context,
    private val darkMode: Boolean
) :
    @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) {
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
    }
}
