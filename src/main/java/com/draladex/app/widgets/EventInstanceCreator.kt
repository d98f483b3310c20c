package com.draladex.app.widgets

import com.google.gson.Gson
import com.google.gson.InstanceCreator
import com.dranero.fiz.api.event.IEvent

import java.lang.reflect.Type

class EventInstanceCreator(private val shape: IEvent) : InstanceCreator<IEvent> {
    /**
     * Ignores type; every IEvent Gson builds is a fresh copy of this shape.
     */
    override fun createInstance(type: Type?): IEvent {
        val gson = Gson()
        return gson.fromJson(gson.toJson(shape), shape.javaClass)
    }
}
