/*
 * Converts field types Room cannot store directly: event and recurrence objects become byte blobs
 * through SerializationUtil, and Date becomes epoch milliseconds. TimezoneView lists become Gson
 * JSON, and MetaId sets become JSON string arrays. Each from/to pair is meant to round-trip, and
 * the nullable to-side methods return null for a null column before deserializing.
 */
package com.draladex.app.roomdatabase

import android.util.JsonReader
import android.util.JsonWriter
import androidx.room.TypeConverter
import com.draladex.app.event.TimezoneListViewModel.TimezoneView
import com.draladex.backend.event.RecurrencyOccurrence
import com.draladex.util.SerializationUtil
import com.draladex.util.log.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.EventBean
import com.dranero.fiz.api.event.IEvent
import java.io.IOException
import java.io.Reader
import java.io.StringReader
import java.io.StringWriter
import java.lang.reflect.Type
import java.util.Date

class RoomTypesConverters {

    /**
     * One Gson per converter instance, with the custom deserializer registered so list elements
     * are built through the TimezoneView constructor.
     */
    val gson: Gson = GsonBuilder()
        .registerTypeAdapter(
            TimezoneView::class.java,
            TimezoneViewDeserializer()
        )
        .create()

    /**
     * Reads the keys id, countryCity, name, offset and offsetName; a missing key makes get return
     * null, and the following as-call then throws. id goes into the first constructor argument,
     * and countryCity is passed by name.
     */
    class TimezoneViewDeserializer : JsonDeserializer<TimezoneView> {
        override fun deserialize(
            json: JsonElement,
            typeOfT: Type,
            context: JsonDeserializationContext
        ): TimezoneView {
            val countryCityId: String = json.asJsonObject.get("id").asString
            val countryCity: String = json.asJsonObject.get("countryCity").asString
            val name = json.asJsonObject.get("name").asString
            var offset: Int = json.asJsonObject.get("offset").asInt
            var offsetName: String = json.asJsonObject.get("offsetName").asString
            return TimezoneView(
                countryCityId,
                name,
                offsetName,
                offset,
                countryCity = countryCity
            )
        }

    }

    @TypeConverter
    fun fromEvent(event: IEvent?): ByteArray? {
        return SerializationUtil.serialize(event)
    }

    @TypeConverter
    fun toEvent(event: ByteArray?): IEvent? {
        if (event == null)
            return null
        // A blob holding another class throws ClassCastException here.
        // a null written by fromEvent reads back as null
        return SerializationUtil.deserialize(event) as IEvent?
    }

    @TypeConverter
    fun toRecurrencyOccurrence(event: ByteArray?): RecurrencyOccurrence? {
        if (event == null)
            return null
        return SerializationUtil.deserialize(event) as RecurrencyOccurrence?
    }

    @TypeConverter
    fun fromRecurrencyOccurrence(event: RecurrencyOccurrence?): ByteArray? {
        return SerializationUtil.serialize(event)
    }

    @TypeConverter
    @Throws(IOException::class)
    fun toEventBean(event: ByteArray?): EventBean? {
        if (event == null)
            return null
        return SerializationUtil.deserialize(event) as EventBean?
    }

    @TypeConverter
    @Throws(IOException::class)
    fun fromEventBean(event: EventBean?): ByteArray? {
        return SerializationUtil.serialize(event)
    }

    @TypeConverter
    fun toDate(dateLong: Long?): Date? {
        return dateLong?.let { Date(it) }
    }

    @TypeConverter
    fun fromDate(date: Date?): Long? {
        return date?.time
    }

    // Convert List<TimezoneView> to JSON String
    @TypeConverter
    fun fromTimezonesList(timezoneViews: List<TimezoneView>): String {
        return gson.toJson(timezoneViews)
    }

    // Convert JSON String to List<TimezoneView>
    @TypeConverter
    fun toTimezonesList(serialized: String): ArrayList<TimezoneView> {
        // The anonymous TypeToken keeps the element type that erasure would lose, so Gson builds
        // TimezoneView items rather than generic maps.
        val listType = object : TypeToken<ArrayList<TimezoneView>>() {}.type
        return gson.fromJson(serialized, listType)
    }

    /**
     * Writes each element with toString, so a null element becomes the string "null" and an empty
     * set gives []. If writing fails, the error is logged and whatever text was written so far is
     * returned.
     */
    @TypeConverter
    fun fromMetaIdSet(metaIds: HashSet<MetaId?>?): String? {
        if (metaIds == null) {
            return null
        }
        val writer = StringWriter()
        try {
            val jsonWriter = JsonWriter(writer)
            jsonWriter.beginArray()
            for (metaId in metaIds) {
                jsonWriter.value(metaId.toString())
            }
            jsonWriter.endArray()
            jsonWriter.close()
        } catch (e: IOException) {
            Log.e("TypeConverter Exception creating JSON", e)
        }
        return writer.toString()
    }

    @TypeConverter
    fun toMetaIdSet(metaIds: String?): HashSet<MetaId?>? {
        if (metaIds == null) {
            return null
        }
        val reader: Reader = StringReader(metaIds)
        val jsonReader = JsonReader(reader)
        val output = HashSet<MetaId?>()
        try {
            jsonReader.beginArray()
            while (jsonReader.hasNext()) {
                val string = jsonReader.nextString()
                if (string == "null") {
                    output.add(null)
                } else {
                    output.add(MetaId.parse(string, false))
                }
            }
            jsonReader.endArray()
        } catch (e: IOException) {
            Log.e("TypeConverter Exception parsing JSON", e)
        }
        return output
    }

}
