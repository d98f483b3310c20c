package com.draladex.app.bdaytracker

import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.event.EventInputBean
import com.dranero.fiz.api.event.EventTypeEnum
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.color.IColorablePersistent

/**
 * Both the plain and the account-linked birthday kinds count.
 */
fun EventTypeEnum.isBirthdayType(): Boolean {
	return this == EventTypeEnum.BIRTHDAY || this == EventTypeEnum.BIRTHDAY_ACCOUNT
}

/**
 * Builds a new input bean from the event's fields. No media field is copied.
 */
fun copyFromWithoutMedias(from: IEvent): EventInputBean {
	val INSTANCE = EventInputBean()
	INSTANCE.calendarId = from.calendarId
	INSTANCE.eventType = from.eventType
	INSTANCE.placeId = from.placeId
	INSTANCE.where = from.where
	INSTANCE.startDate = from.startDate
	INSTANCE.endDate = from.endDate
	INSTANCE.timeZone = from.timeZone
	INSTANCE.text = from.text
	INSTANCE.description = from.description
	INSTANCE.allDay = from.allDay
	INSTANCE.reminder = from.reminder
	INSTANCE.reminderList = from.reminderList
	INSTANCE.attendee = from.attendees
	INSTANCE.recurrencyDescriptor = from.recurrencyDescriptor
	INSTANCE.isToAll = from.isToAll
	INSTANCE.setPrivate(from.isPrivate)
	INSTANCE.color = from.color
	// colorId is set only when the event carries a persisted color id. Its owner is the event's
	// own owner, so a copy keeps the same color.
	if (from is IColorablePersistent) {
		val colorUrn = (from as IColorablePersistent).colorIdLong
		if (colorUrn != null) {
			INSTANCE.colorId = MetaId(MetaIdTypeEnum.color, from.metaId.ownerId, colorUrn)
		}
	}
	INSTANCE.taskListId = from.taskListId
	INSTANCE.emoji = from.emoji
	// Carried over so yearless birthdays keep their date form.
	INSTANCE.birthDateNoYear = from.birthDateNoYear
	return INSTANCE
}
