package com.draladex.app.widgets

import com.google.gson.InstanceCreator
import com.dranero.fiz.api.common.IComment
import java.lang.reflect.Type

/**
 * Always returns the same shape, so Gson fills every IComment into one shared instance.
 */
class CommentInstanceCreator(private val shape: IComment) : InstanceCreator<IComment> {
    override fun createInstance(type: Type): IComment {
        return shape
    }
}
