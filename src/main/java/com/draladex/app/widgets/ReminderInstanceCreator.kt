package com.draladex.app.widgets

import com.google.gson.Gson
import com.google.gson.InstanceCreator
import com.dranero.fiz.api.event.IReminder
import java.lang.reflect.Type

class ReminderInstanceCreator(private val shape: IReminder) : InstanceCreator<IReminder> {
	/**
	 * Every call returns a fresh copy of the shape, so each result is its own object.
	 */
	override fun createInstance(type: Type): IReminder {
		val gson = Gson()
		return gson.fromJson(gson.toJson(shape), shape.javaClass)
	}
}
