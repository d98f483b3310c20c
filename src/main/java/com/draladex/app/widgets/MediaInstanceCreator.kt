package com.draladex.app.widgets

import com.google.gson.Gson
import com.google.gson.InstanceCreator
import com.dranero.fiz.api.media.IMedia
import java.lang.reflect.Type

/**
 * Returns a new copy of the shape object on every call.
 */
class MediaInstanceCreator(private val shape: IMedia) : InstanceCreator<IMedia> {
    override fun createInstance(type: Type): IMedia {
        val gson = Gson()
        return gson.fromJson(gson.toJson(shape), shape.javaClass)
    }
}
