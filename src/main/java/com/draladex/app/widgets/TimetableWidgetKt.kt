/*
 * Defines the MetaId-typed action-parameter keys widget actions use to pass a timetable and an
 * event.
 */
package com.draladex.app.widgets

import androidx.glance.action.ActionParameters
import com.draladex.app.event.detail.EventDetailActivity
import com.dranero.fiz.api.common.MetaId

internal val timetableKey = ActionParameters.Key<MetaId>("timetable")
internal val eventKey = ActionParameters.Key<MetaId>(EventDetailActivity.EXTRA_EVENT_FAMILYID)
