/*
 * Stores a single MealplannerWidgetData as JSON text in one DataStore file and gives that store to
 * Glance as the widget's state. getDataStore and getLocation ignore fileKey, so every meal planner
 * widget instance reads and writes the same record. Reads decode the whole file with Gson and turn
 * parse failures into CorruptionException. A missing file yields the serializer's default value,
 * whose familyId is blank.
 */
package com.draladex.app.widgets

import android.content.Context
import androidx.datastore.dataStore
import androidx.datastore.dataStoreFile
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import androidx.glance.state.GlanceStateDefinition
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonParseException
import com.dranero.fiz.api.event.EventBean
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.mealplanner.MealSettingsBean
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.media.MediaBean
import org.apache.commons.lang3.SerializationException
import java.io.InputStream
import java.io.OutputStream
import java.util.Calendar

object MealplannerWidgetStateDefinition: GlanceStateDefinition<MealplannerWidgetData> {

    private const val DATA_STORE_FILENAME = "mealinfo"

    /**
     * The dataStore delegate keeps one store per process for this file name, which the library
     * requires for any single file.
     */
    private val Context.datastore: DataStore<MealplannerWidgetData> by dataStore(
        DATA_STORE_FILENAME,
        MealplannerInfoSerializer
    )

    override suspend fun getDataStore(context: Context, fileKey: String) = context.datastore

    override fun getLocation(context: Context, fileKey: String) = context.dataStoreFile(
        DATA_STORE_FILENAME
    )

    object MealplannerInfoSerializer : Serializer<MealplannerWidgetData> {
        // The getter builds a fresh default on each access, with a blank familyId and both
        // calendars set to now.
        override val defaultValue: MealplannerWidgetData
            get() = MealplannerWidgetData("", ArrayList(), MealSettingsBean(), ArrayList(),
                ArrayList(), Calendar.getInstance(), Calendar.getInstance())

        override suspend fun readFrom(input: InputStream): MealplannerWidgetData =
            try {
                // Adapters for the IMedia and IEvent interfaces let Gson create concrete beans for
                // any field declared as those interfaces.
                val gson: Gson = GsonBuilder()
                    .registerTypeAdapter(IMedia::class.java,
                        MediaInstanceCreator(MediaBean()))
                    .registerTypeAdapter(IEvent::class.java,
                        EventInstanceCreator(EventBean()))
                    .create()

                // readBytes loads the entire file and decodes it as UTF-8 before parsing.
                gson.fromJson(input.readBytes().decodeToString(), MealplannerWidgetData::class.java)
            } catch (e: SerializationException) {
                throw CorruptionException("Could not read location data: ${e.message}", null)
            } catch (e: JsonParseException) {
                throw CorruptionException("Could not read location data: ${e.message}", e)
            }

        // Writing serializes with a plain Gson instance, and use closes the stream once the bytes
        // are written.
        override suspend fun writeTo(t: MealplannerWidgetData, output: OutputStream) {
            synchronized(output) {
                output.use {
                    it.write(Gson().toJson(t).encodeToByteArray())
                }
            }
        }
    }
}
