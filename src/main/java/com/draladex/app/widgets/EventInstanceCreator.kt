package com.draladex.app.widgets

import com.google.gson.InstanceCreator
import com.dranero.fiz.api.event.IEvent

import java.lang.reflect.Type

class EventInstanceCreator(private val shape: IEvent) : InstanceCreator<IEvent> {
    /**
     * Ignores type; every IEvent Gson builds is this one shape, refilled in place.
     */
    override fun createInstance(type: Type?): IEvent = shape
}
