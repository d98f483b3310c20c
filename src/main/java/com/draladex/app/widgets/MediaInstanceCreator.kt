package com.draladex.app.widgets

import com.google.gson.InstanceCreator
import com.dranero.fiz.api.media.IMedia
import java.lang.reflect.Type

/**
 * Returns the same shape object on every call rather than a new one.
 */
class MediaInstanceCreator(private val shape: IMedia) : InstanceCreator<IMedia> {
    override fun createInstance(type: Type): IMedia {
        return shape
    }
}
