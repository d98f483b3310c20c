/*
 * Stores each timetable widget's Glance state as a JSON file through DataStore, with one file per
 * Glance file key. getDataStore creates a store whose file name is a fixed prefix plus the
 * lowercased key. The serializer writes with plain Gson and reads with a Gson that has instance
 * creators for the interface-typed media, event, comment and reminder fields, so those can be
 * rebuilt as beans. Any read failure is rethrown as a CorruptionException, and a missing file
 * yields the default value.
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
import com.dranero.fiz.api.common.CommentBean
import com.dranero.fiz.api.common.IComment
import com.dranero.fiz.api.event.EventBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.IReminder
import com.dranero.fiz.api.event.ReminderBean
import com.dranero.fiz.api.event.TimetableBean
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.media.MediaBean
import java.io.File
import java.io.InputStream
import java.io.OutputStream

object TimetableWidgetStateDefinition : GlanceStateDefinition<TimetableWidgetData> {
    private const val DATA_STORE_FILENAME = "timetablelistinfo"

    object TimetableInfoSerializer : Serializer<TimetableWidgetData> {
        /**
         * The getter builds a fresh default on each access: a blank family id, an empty timetable
         * and no events.
         */
        override val defaultValue: TimetableWidgetData
            get() = TimetableWidgetData("", TimetableBean(), arrayListOf())

        override suspend fun readFrom(input: InputStream): TimetableWidgetData {
            try {
                // Gson cannot instantiate interfaces, so each interface type is mapped to a
                // creator for its bean class.
                return GsonBuilder()
                    .registerTypeAdapter(IMedia::class.java, MediaInstanceCreator(MediaBean()))
                    .registerTypeAdapter(IEvent::class.java, EventInstanceCreator(EventBean()))
                    .registerTypeAdapter(
                        IComment::class.java,
                        CommentInstanceCreator(CommentBean())
                    )
                    .registerTypeAdapter(
                        IReminder::class.java,
                        ReminderInstanceCreator(ReminderBean())
                    )
                    .create()
                    .fromJson(input.readBytes().decodeToString(), TimetableWidgetData::class.java)
            } catch (exception: Exception) {
                throw CorruptionException("Could not read location data: ${exception.message}")
            }
        }

        override suspend fun writeTo(t: TimetableWidgetData, output: OutputStream) {
            // use closes the output stream once the JSON bytes are written.
            synchronized(output) {
                output.use {
                    // Writing needs no instance creators, because Gson uses them only when
                    // constructing objects.
                    val json: String = Gson().toJson(t)
                    it.write(json.encodeToByteArray())
                }
            }
        }
    }

    override suspend fun getDataStore(
        context: Context,
        fileKey: String
    ): DataStore<TimetableWidgetData> {
        return DataStoreFactory.create(
            serializer = TimetableInfoSerializer,
            produceFile = { getLocation(context, fileKey.lowercase()) }
        )
    }

    override fun getLocation(context: Context, fileKey: String): File {
        // Example: key "Week1" gives the file "timetablelistinfoweek1", and lowercasing again here
        // changes nothing.
        return context.dataStoreFile("$DATA_STORE_FILENAME${fileKey.lowercase()}")
    }
}
