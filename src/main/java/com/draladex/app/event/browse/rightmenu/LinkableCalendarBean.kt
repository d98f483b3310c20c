/*
 * Google and Outlook linkable calendars are converted into one serializable form. Each constructor
 * copies the id, name, color and linked flag from its source.
 */
package com.draladex.app.event.browse.rightmenu

import com.dranero.fiz.api.google.GoogleLinkableCalendarBean
import com.dranero.fiz.api.outlook.OutlookLinkableCalendarBean
import java.io.Serializable

/**
 * Common form of Google and Outlook linkable calendars
 */
class LinkableCalendarBean : Serializable {

    var externalCalendarId: String?

    var name: String?

    var color: String?

    var isLinked: Boolean

    /**
     * Starts equal to isLinked, so it can hold the user's pending selection separately from the
     * stored link state.
     */
    var isChecked: Boolean

    constructor(googleBean: GoogleLinkableCalendarBean) {
        isChecked = googleBean.isLinked
        isLinked = googleBean.isLinked
        externalCalendarId = googleBean.googleId
        name = googleBean.name
        color = googleBean.color
    }

    constructor(outlookBean: OutlookLinkableCalendarBean) {
        isChecked = outlookBean.isLinked
        isLinked = outlookBean.isLinked
        externalCalendarId = outlookBean.outlookId
        name = outlookBean.name
        color = outlookBean.color
    }
}
