package com.draladex.app.widgets

import com.google.gson.Gson
import com.google.gson.InstanceCreator
import com.dranero.fiz.api.common.IComment
import java.lang.reflect.Type

/**
 * Returns a fresh copy of the shape each time, so Gson fills every IComment into its own instance.
 */
class CommentInstanceCreator(private val shape: IComment) : InstanceCreator<IComment> {
    override fun createInstance(type: Type): IComment {
        val gson = Gson()
        return gson.fromJson(gson.toJson(shape), shape.javaClass)
    }
}
