/*
 * Turns one event occurrence into display values, all computed once in the constructor: a color
 * string and its parsed Compose color, the linked family member or contact, an image URL, a
 * birthday flag and a title. The lookup maps and the current family are optional, and when one is
 * missing the fields that depend on it stay null.
 */
package com.draladex.app.event.browse.familyschedule

import android.graphics.Color as AndroidColor

import androidx.compose.ui.graphics.Color

import com.draladex.DralaDexApplication
import com.draladex.app.filer.FileManagerFolderItemViewModel
import com.draladex.backend.event.EventOccurrence
import com.draladex.crashlytics.CrashlyticsHelper
import com.draladex.util.EventUtil
import com.draladex.util.PictureUtil
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.addressbook.IContact
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.event.CalendarBean

class EventOccurrenceViewModel(val event: EventOccurrence,
                               familyList: List<IExtendedFamily>?,
                               contactMap: Map<MetaId, IContact?>?,
                               calendarById: Map<String, CalendarBean?>?,
                               currentFamily: IExtendedFamily?) {

    /**
     * Trimmed color text from the event utility, which may be null or unparsable.
     */
    val colorString: String?

    val color : Color?

    var member : IExtendedFamilyMember? = null

    /**
     * Set only when the reference person is a contact that is found in contactMap.
     */
    var contact : IContact? = null

    /**
     * Holds a URL only when the first media's MIME type maps to an image, and is otherwise null.
     */
    val image: String?

    val isBirthday: Boolean

    val text: String?

    init {
        // Attendees are ignored when the event is addressed to everyone
        var attendeeIds = if (event.attendeeIds != null && !event.isToAll) event.attendeeIds else HashSet<Long>()
        // The calendar is looked up by the string form of the event's calendar id, and null is
        // passed when there is no map.
        colorString = EventUtil.getInstance().calculateEventColor(DralaDexApplication.getApplication(), event, ArrayList(attendeeIds), currentFamily, if (calendarById != null) calendarById[event.calendarId.toString()] else null)?.trim()
        color = if (!colorString.isNullOrBlank()) {
            try {
                // parseColor throws on an unknown format, so the failure is logged and color stays
                // null without breaking construction.
                Color(AndroidColor.parseColor(colorString))
            } catch (e: Exception) {
                CrashlyticsHelper.get().log("Error parsing color \"" + colorString + "\" : " + e.message)
                null
            }
        } else {
            null
        }
        val refPersonId = event.refPersonId
        // Account and family-member references resolve through the current family by owner id,
        // while contact references use the full MetaId as the key.
        if (refPersonId?.type == MetaIdTypeEnum.account || refPersonId?.type == MetaIdTypeEnum.familymember) {
            val ownerId: Long = event.refPersonId.ownerId
            member = if (currentFamily == null) null else currentFamily.getExtendedFamilyMember(ownerId)
        } else if (refPersonId?.type == MetaIdTypeEnum.contact && contactMap != null) {
            contact = contactMap[event.refPersonId]
        }
        // Only the first media is used, and only when it is an image
        val imagePath = if (event.medias.isNullOrEmpty()) {
            null
        } else {
            val mimeType: String = event.medias[0].mimeType
            if (FileManagerFolderItemViewModel.FileManagerFileViewModel.FileType.IMAGE == FileManagerFolderItemViewModel.FileManagerFileViewModel.getFileTypeFromMime(mimeType)) {
                PictureUtil.getPictureUrlStr(event)
            }
            else {
                null
            }
        }
        image = imagePath
        // Events on the special-days calendar count as birthdays and take a derived title instead
        // of event.text.
        isBirthday = event.calendarId.type == MetaIdTypeEnum.calendarSpecialDays
        text = if (isBirthday) {
            getBirthdayTitle(event, familyList, contactMap)
        }
        else {
            event.text
        }
    }
}
