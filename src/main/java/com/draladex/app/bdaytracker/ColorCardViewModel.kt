/*
 * Wraps one event (its personalized exception if present, otherwise its master) with the display
 * fields of a colored card. At construction it derives the effective event, the author of the last
 * action, an editable copy, the comments split from star likes, whether the logged account starred
 * the event, and a sorted reminder list. Each derived value is computed once, in declaration
 * order, from realEvent, so it does not follow later changes to the event.
 */
package com.draladex.app.bdaytracker

import android.content.Context
import androidx.compose.ui.graphics.Color
import com.draladex.DralaDexApplication
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.backend.event.RecurrencyOccurrence
import com.draladex.backend.preferences.AppPrefsHelper
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.addressbook.IContact
import com.dranero.fiz.api.common.IComment
import com.dranero.fiz.api.event.EventInputBean
import com.dranero.fiz.api.event.EventTypeEnum
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.ReminderTypeEnum
import com.dranero.fiz.api.place.IPlace
import com.dranero.fiz.api.wall.MoodEnum
import java.util.stream.Collectors

data class ColorCardViewModel(
        val context: Context,
        val eventTypeEnum: EventTypeEnum,
        val title: String = "",
        val color: Color,
        val descriptionInHome: String = "",
        val descriptionInDetails: String = "",
        val ending: String = "",
        val member: IExtendedFamilyMember? = null,
        val contact: IContact? = null,
        val place: IPlace? = null,
        val eventOccurrence: RecurrencyOccurrence? = null,
        val eventMaster: IEvent? = null,
        // user may personalize a specific event occurrence
        val exception: IEvent? = null,
        var reminderList: ArrayList<CustomReminderBean> = arrayListOf(),
        val familyMembers: HashMap<Long, IExtendedFamilyMember> = hashMapOf()
) {
    /**
     * Returns null when neither an exception nor a master event is given.
     */
    val realEvent: IEvent?
        get() = exception ?: eventMaster

    val defaultEmojiForTypes: Map<EventTypeEnum, Int> = SpecialDaysViewModel.getDefaultEmojiesForTypes()

    /**
     * Null when there is no event or when the author id is not a key of familyMembers.
     */
    val lastActionMember: IExtendedFamilyMember? = familyMembers[realEvent?.lastActionAuthor]

    val editableBean: EventInputBean? = realEvent?.let { copyFromWithoutMedias(it) }

    /**
     * Together with likes, this splits the event's comments into two disjoint lists by whether the
     * mood is STAR; both are null without an event.
     */
    val comments: List<IComment>? = realEvent?.comments?.filter { it.mood != MoodEnum.STAR }

    val likes: List<IComment>? = realEvent?.comments?.filter { it.mood == MoodEnum.STAR }

    /**
     * True only if the moodMap entry keyed by the logged account id contains STAR; a missing event
     * or a null or empty moodMap gives false.
     */
    val isLikedByMe = realEvent?.takeIf { !it.moodMap.isNullOrEmpty() }?.let {
        it.moodMap.any { (key, value) ->
            value.contains(MoodEnum.STAR) &&
                    key == AppPrefsHelper.get(DralaDexApplication.getApplication()).loggedAccountId
        }
    } ?: false

    /**
     * Runs after the property initializers above, so realEvent and editableBean are already set.
     * The passed reminderList is replaced only when the application and editableBean both exist; a
     * null event reminder list then yields an empty list.
     */
    init {
        DralaDexApplication.getApplication()?.let { app ->
            editableBean?.let { bean ->
                val allDay = bean.allDay
                reminderList = realEvent?.reminderList?.stream()?.map {
                    // This changes the event's own reminder objects to SNOOZE before wrapping
                    // them.
                    it?.reminderType = ReminderTypeEnum.SNOOZE
                    // The allDay!! call throws if the bean's allDay is null.
                    CustomReminderBean(it, true, app, false, allDay!!)
                            .apply {
                                setReminderLabel(app, false, allDay)
                            }
                }?.sorted()?.collect(Collectors.toList())?.let {
                    // Copies the collected list into an ArrayList to match the property's type.
                    arrayListOf<CustomReminderBean>().apply {
                        addAll(it)
                    }
                } ?: arrayListOf()
            }
        }
    }
}
