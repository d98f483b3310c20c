/*
 * Bundles one event create-or-update request: the input bean, an optional recurrence choice for an
 * existing event and optional media, all serializable together.
 */
package com.draladex.backend.cache.impl2.fwimpl

import com.draladex.util.media.MediaLocalOrServer
import com.dranero.fiz.api.event.EventInputBean
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum
import java.io.Serializable

data class EventToCreateOrUpdateItem(
    /** to manage repeat to update existing event  */
    val recurrencyActionOptionEnum: RecurrencyActionOptionEnum?,
    val eventInputBean: EventInputBean,
    val media: MediaLocalOrServer?
) : Serializable
