/*
 * Stores each widget's TasklistWidgetData as a JSON file through DataStore, one file per fileKey.
 * getDataStore builds the store with TasklistInfoSerializer over the file from getLocation. Reads
 * use Gson with adapters for four interface types and turn parse failures into
 * CorruptionException. Writes use a plain Gson.
 */
package com.draladex.app.widgets

import android.content.Context
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.core.Serializer
import androidx.datastore.dataStoreFile
import androidx.glance.state.GlanceStateDefinition
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.dranero.fiz.api.common.CommentBean
import com.dranero.fiz.api.common.IComment
import com.dranero.fiz.api.event.EventBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.IReminder
import com.dranero.fiz.api.event.ReminderBean
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.media.MediaBean
import com.dranero.fiz.api.task.TaskListBean
import org.apache.commons.lang3.SerializationException
import java.io.File
import java.io.InputStream
import java.io.OutputStream

object TasklistWidgetStateDefinition : GlanceStateDefinition<TasklistWidgetData> {
	private const val DATA_STORE_FILENAME = "tasklistinfo"
	override suspend fun getDataStore(
		context: Context,
		fileKey: String
	): DataStore<TasklistWidgetData> {
		return DataStoreFactory.create(
			serializer = TasklistInfoSerializer
		) {
			getLocation(context, fileKey.lowercase())
		}
	}

	override fun getLocation(
		context: Context,
		fileKey: String
	): File {
		// The file name is the fixed prefix plus the lower-cased key, so key "Ab1" gives
		// tasklistinfoab1 in the app's datastore directory.
		return context.dataStoreFile("$DATA_STORE_FILENAME${fileKey.lowercase()}")
	}

	object TasklistInfoSerializer : Serializer<TasklistWidgetData> {
		/**
		 * DataStore uses this when no file exists yet: an empty familyId, a new TaskListBean and
		 * an empty item list.
		 */
		override val defaultValue: TasklistWidgetData
			get() = TasklistWidgetData("", TaskListBean(), mutableListOf())

		override suspend fun readFrom(input: InputStream): TasklistWidgetData {
			try {
				// Adapters are registered for IMedia, IEvent, IComment and IReminder, because Gson
				// cannot construct an interface type. Empty input makes fromJson return null,
				// which also becomes a CorruptionException.
				return GsonBuilder()
					.registerTypeAdapter(IMedia::class.java, MediaInstanceCreator(MediaBean()))
					.registerTypeAdapter(IEvent::class.java, EventInstanceCreator(EventBean()))
					.registerTypeAdapter(IComment::class.java, CommentInstanceCreator(CommentBean()))
					.registerTypeAdapter(IReminder::class.java, ReminderInstanceCreator(ReminderBean()))
					.create()
					.fromJson(
						input.readBytes().decodeToString(),
						TasklistWidgetData::class.java
					) ?: throw CorruptionException("Could not read location data: empty content")
			} catch (e: SerializationException) {
				// Only these two exception types are mapped to CorruptionException. Any other
				// failure, such as an IOException from readBytes, propagates.
				throw CorruptionException("Could not read location data: ${e.message}")
			} catch (e: JsonParseException) {
				throw CorruptionException("Could not read location data: ${e.message}")
			}
		}

		override suspend fun writeTo(
			t: TasklistWidgetData,
			output: OutputStream
		) {
			// use closes the output after writing, and the JSON is written as UTF-8 bytes.
			synchronized(output) {
				output.use {
					val json = Gson().toJson(t)
					it.write(json.encodeToByteArray())
				}
			}
		}
	}
}
