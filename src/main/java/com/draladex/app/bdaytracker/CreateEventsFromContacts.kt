/*
 * Turns each contact into a yearly all-day birthday event in the special-days calendar of the
 * current family scope. It then adds network fetches of that calendar's events, profiles, extended
 * family and invitations. Every call is given the one request object made at the start. The
 * function's result is the Boolean from rq.doItAndGet() at the end, so the request must exist
 * before the loop and be run only after all calls are added.
 */
package com.draladex.app.bdaytracker

import android.content.Context

import com.draladex.app.contact.data.ContactData
import com.draladex.app.reminder.CustomReminderBean
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.cache.impl2.fwimpl.EventCreateOrUpdateOperation
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.multifamily.MultiFamilyManager
import com.dranero.fiz.api.event.EventInputBean
import com.dranero.fiz.api.event.EventTypeEnum
import com.dranero.fiz.api.event.RecurrencyDescriptor
import com.dranero.fiz.api.event.ReminderTypeEnum
import com.dranero.fiz.api.event.ReminderUnitEnum
import com.dranero.fiz.api.task.RecurrencyEnum

import java.time.ZoneId
import java.util.Date

/**
 * An empty list creates no events, but the four fetches are still added and the request still
 * runs.
 */
internal suspend fun createEventsFromContacts(contactList: List<ContactData>, context: Context): Boolean {
    var rq = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
    val da = DataAccessFactory.getDataAccess()
    contactList.forEach { it ->
        val eventinputbean = EventInputBean()
        eventinputbean.setEventType(EventTypeEnum.BIRTHDAY_CUSTOM)
        // The event is marked as having no birth year exactly when the contact's showYear is
        // false.
        eventinputbean.setBirthDateNoYear(it.showYear.not())
        eventinputbean.text = it.name
        eventinputbean.setEmoji(null)
        eventinputbean.setRecurrencyDescriptor(
            RecurrencyDescriptor(
                RecurrencyEnum.YEARLY,
                null,
                1,
                null
            )
        )
        // Start is midnight UTC of the birthday and end is one hour later; for example, 1990-03-15
        // gives 1990-03-15T00:00Z to 01:00Z, and the event is also flagged all-day.
        eventinputbean.setStartDate(
            Date.from(
                it.birthday
                    .atStartOfDay(ZoneId.of("UTC"))
                    .toInstant()
            )
        )
        eventinputbean.setEndDate(
            Date.from(
                it.birthday
                    .atStartOfDay(ZoneId.of("UTC"))
                    .plusHours(1)
                    .toInstant()
            )
        )
        eventinputbean.setAllDay(true)

        // Each event gets one selected reminder of type SNOOZE with value 0 in MINUTE units, and
        // its label is set from the context before it is put in the list.
        val birthdayCustomReminderDefaultCustomReminderBean = CustomReminderBean()
        birthdayCustomReminderDefaultCustomReminderBean.reminderType = ReminderTypeEnum.SNOOZE
        birthdayCustomReminderDefaultCustomReminderBean.reminderUnit = ReminderUnitEnum.MINUTE
        birthdayCustomReminderDefaultCustomReminderBean.reminderValue = 0
        birthdayCustomReminderDefaultCustomReminderBean.selected = true
        birthdayCustomReminderDefaultCustomReminderBean.setReminderLabel(context, false, false)
        eventinputbean.reminderList = arrayListOf(birthdayCustomReminderDefaultCustomReminderBean)


        eventinputbean.setCalendarId(
            EventCreateOrUpdateOperation.getSpecialDaysCalendarMetaId(
                MultiFamilyManager.get().getFamilyScope()
            )
        )

        // The create is added to the shared request with the logged-in account id, and its outcome
        // is only seen through the final doItAndGet() result.
        da.eventCreateOrUpdate(
            rq,
            null,
            eventinputbean,
            AppPrefsHelper.get(context).getLoggedAccountId(),
            null,
            null
        )
    }
    // Asks for the special-days event list from the network on the same request as the creates,
    // after them in order.
    da.getEventList(
        rq,
        CacheControl.NETWORK,
        MultiFamilyManager.get().getFamilyScope(),
        EventCreateOrUpdateOperation.getSpecialDaysCalendarMetaId(MultiFamilyManager.get().getFamilyScope())
    )
    da.getProfileMap(rq, CacheControl.NETWORK)
    da.getExtendedFamilyList(rq, CacheControl.NETWORK)
    da.getInvitationList(rq, CacheControl.NETWORK)

    return rq.doItAndGet()
}
