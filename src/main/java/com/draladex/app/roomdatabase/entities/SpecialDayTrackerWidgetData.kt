package com.draladex.app.roomdatabase.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.draladex.backend.event.RecurrencyOccurrence
import com.dranero.fiz.api.event.EventTypeEnum
import com.dranero.fiz.api.event.IEvent
import java.util.Date

/** Data structure for special day widget.
 *  All fields except the event occurrence, master and exception are non-null.
 * */

@Entity(tableName = "special_day_tracker_widget_data")

data class SpecialDayTrackerWidgetData(
    @PrimaryKey(autoGenerate = true) val id: Int = 0,
    val familyId: String,
    val name: String,
    val color: String,
    val description: String,
    val type: EventTypeEnum,
    val photo:String,
    val emoji: String,
    val eventDate: Date,
    val eventOccurrence: RecurrencyOccurrence?,
    val eventMaster: IEvent?,
    val exception: IEvent?
)
