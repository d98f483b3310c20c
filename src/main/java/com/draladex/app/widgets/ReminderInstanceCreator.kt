package com.draladex.app.widgets

import com.google.gson.InstanceCreator
import com.dranero.fiz.api.event.IReminder
import java.lang.reflect.Type

class ReminderInstanceCreator(private val shape: IReminder) : InstanceCreator<IReminder> {
	/**
	 * Every call returns this same instance, so all results share one object.
	 */
	override fun createInstance(type: Type): IReminder = shape
}
