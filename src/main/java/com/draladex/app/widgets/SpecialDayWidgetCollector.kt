/*
 * Turns each special-day load result into stored widget rows for one family and then refreshes the
 * home-screen widgets. emit picks up to four entries, nearest first and then upcoming, and maps
 * each to a SpecialDayTrackerWidgetData row. It replaces the family's rows in the Room database
 * and then asks every SpecialDayTrackerWidget instance to update on the main dispatcher. The
 * database write finishes before any widget update starts.
 */
package com.draladex.app.widgets

import androidx.glance.appwidget.GlanceAppWidgetManager
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.bdaytracker.ColorCardViewModel
import com.draladex.app.bdaytracker.SpecialDaysViewModel
import com.draladex.app.roomdatabase.FWAppDatabase
import com.draladex.app.roomdatabase.entities.SpecialDayTrackerWidgetData
import com.draladex.util.PictureUtil
import com.draladex.util.log.Log
import com.draladex.view.extensions.toHexCode
import com.dranero.fiz.api.event.EventTypeEnum
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

/**
 * familyScope keys both the rows deleted and the rows inserted, so each family's widget data is
 * replaced on its own.
 */
class SpecialDayWidgetCollector<T>(
    private val familyScope: String,
) : FlowCollector<SpecialDaysViewModel.SpecialDayLoadDataResult?> {

    override suspend fun emit(value: SpecialDaysViewModel.SpecialDayLoadDataResult?) {
        // A null result leaves the stored rows and the widgets untouched.
        if(value == null) return

        val listOfSpecialDayViewModel = arrayListOf<ColorCardViewModel>()
        listOfSpecialDayViewModel.addAll(value.nearestSpecialDays.take(4))

        // Upcoming entries are added only when fewer than four nearest ones exist. For example, 2
        // nearest plus up to 4 upcoming gives up to 6 entries, and the take below keeps the first
        // 4, so nearest entries always come first.
        if(listOfSpecialDayViewModel.size < 4){
            val upcomingList = value.upcomingSpecialDays.flatMap{ it.second }
            listOfSpecialDayViewModel.addAll(upcomingList.take(4))
        }

        val listOfIds = listOfSpecialDayViewModel.take(4)

        val listWidgetData = arrayListOf<SpecialDayTrackerWidgetData>()
        for (item in listOfIds) {
            Log.d("BDTRACKER DATE " + item.eventOccurrence?.startDate?.toString())
            // Birthday types with a referenced person show that person's name. Every other entry,
            // including a birthday without a referenced person, shows the card title.
            val id = if (item.realEvent?.refPersonName != null && (item.eventTypeEnum == EventTypeEnum.BIRTHDAY || item.eventTypeEnum == EventTypeEnum.BIRTHDAY_CUSTOM || item.eventTypeEnum == EventTypeEnum.BIRTHDAY_ACCOUNT)) {
                item.realEvent?.refPersonName
            } else {
                item.title
            }
            val color = item.color.toHexCode()
            val desc = item.descriptionInHome
            val type = item.eventTypeEnum
            // Without an event emoji, the default emoji string for the type is used, or the
            // empty-string resource when the type has no default.
            val emojy = item.realEvent?.emoji ?: DralaDexApplication.getApplication()
                .getString(SpecialDaysViewModel.getDefaultEmojiesForTypes()[item.eventTypeEnum] ?: R.string.empty_string)

            // An entry without an occurrence start date is stored with the current time.
            val date: Date = item.eventOccurrence?.startDate ?: Date()
            // A photo is chosen in this order: the event master's first media picture if it has
            // any media. Otherwise, for BIRTHDAY and BIRTHDAY_ACCOUNT only, the contact's picture,
            // or the member's when no contact is set. Every other case gets an empty string,
            // including BIRTHDAY_CUSTOM.
            val photoUrl: String = if ((item.eventMaster?.medias?.size ?: 0) > 0) {
                item.eventMaster?.medias?.get(0)?.pictureUrl?.toString() ?: ""
            } else {
                if (type == EventTypeEnum.BIRTHDAY || type == EventTypeEnum.BIRTHDAY_ACCOUNT) {
                    if (item.contact != null) {
                        PictureUtil.getPictureUrlStr(item.contact) ?: ""
                    } else {
                        PictureUtil.getPictureUrlStr(item.member) ?: ""
                    }
                } else {
                    ""
                }
            }
            listWidgetData.add(
                SpecialDayTrackerWidgetData(
                    familyId = familyScope,
                    name = id ?: "",
                    color = color,
                    description = desc,
                    type = type,
                    photo = photoUrl,
                    emoji = emojy,
                    eventDate = date,
                    eventOccurrence = item.eventOccurrence,
                    eventMaster = item.eventMaster,
                    exception = item.exception,
                )
            )
        }

        // Old rows are deleted before inserting, so the table holds only the latest selection for
        // this family.
        FWAppDatabase.getDatabase(DralaDexApplication.getApplication()).specialDayTrackerWidgetDAO().deleteByFamilyScope(
            familyScope
        )
        if (listWidgetData.isNotEmpty()) {
            FWAppDatabase.getDatabase(DralaDexApplication.getApplication()).specialDayTrackerWidgetDAO().insert(listWidgetData)
        } else {
            // With nothing to show, a single blank UNKNOWN placeholder row is stored, so the
            // family still has exactly one row.
            FWAppDatabase.getDatabase(DralaDexApplication.getApplication()).specialDayTrackerWidgetDAO().insert(
                arrayListOf(
                    SpecialDayTrackerWidgetData(
                        familyId = familyScope,
                        name = "",
                        color = "",
                        description = "",
                        type = EventTypeEnum.UNKNOWN,
                        photo = "",
                        emoji = "",
                        eventDate = Date(),
                        eventOccurrence = null,
                        eventMaster = null,
                        exception = null
                    )
                )
            )
        }

        // Every placed SpecialDayTrackerWidget is updated, not only those of this family. Each
        // update switches to the main dispatcher in turn.
        val glanceManager = GlanceAppWidgetManager(DralaDexApplication.getApplication())
        val glanceIds = glanceManager.getGlanceIds(SpecialDayTrackerWidget::class.java)
        glanceIds.forEach { ids ->

            withContext(Dispatchers.Main) {
                Log.e("UPDATING ALL BD TRACKER WIDGETS : $ids")
                val widget = SpecialDayTrackerWidget()
                widget.update(DralaDexApplication.getApplication(), ids)
            }
        }
    }
}
