/*
 * Builds and filters the list of time zones shown in a picker, and records the picked zones per
 * family scope. A companion loader reads a bundled JSON of countries with their zone ids, turns
 * each id into a TimezoneView through getTimeZoneViewFromId, labels each one with its localized
 * country, adds system zone ids not yet matched and sorts by current offset. The view model loads
 * that list into allItems on its first search, starts with an empty query in init, then filters it
 * per query and publishes through items. Picking a zone puts it at the front of the stored recent
 * list, kept to five entries.
 */
package com.draladex.app.event

import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

import android.content.res.Resources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.roomdatabase.FWAppDatabase
import com.draladex.app.roomdatabase.entities.RecentlyUsedTimezones
import com.draladex.multifamily.MultiFamilyManager
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.TextStyle
import java.time.zone.ZoneRulesException
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class TimezoneListViewModel: ViewModel() {
    /**
     * countryCity is a var because the loader later prefixes it with the country name; offset
     * holds seconds from UTC at build time.
     */
    data class TimezoneView (val id: String, val name: String, val offsetName: String, val offset: Int, val timeZone: TimeZone = TimeZone.getTimeZone(id), var countryCity: String)
    /**
     * Stays empty until the first search loads it; while it is empty, every search reloads from
     * the JSON.
     */
    var allItems: List<TimezoneView> = emptyList()

    private var timezonesByCountries: ArrayList<TimezoneByCountry>? = null

    /**
     * Null until a search finishes, so observers can tell "not loaded" from an empty result.
     */
    val _items = MutableStateFlow<List<TimezoneView>?>(null)
    val items = _items.asStateFlow()
    /**
     * The family scope is read once, when the view model is built.
     */
    val recentlyUsedTimezones = FWAppDatabase.getDatabase(DralaDexApplication.getApplication()).recentlyUsedTimezonesDAO().getByFamilyScopeHasLiveData(
        MultiFamilyManager.get().familyScope)

    companion object {
        // nameInLocale and timezonesViews are set by the loader after parsing.
        class TimezoneByCountry {
            var timezones: List<String> = ArrayList()
            val latlng : List<Double> = ArrayList()
            val name : String = ""
            var nameInLocale : String = ""
            val country_code : String = ""
            val capital : String = ""
            var timezonesViews : List<TimezoneView> = ArrayList()
        }

        suspend fun getTimeZoneByCountryJSON(resources: Resources): List<TimezoneView> {
            return withContext(Dispatchers.IO) {
                val json = resources.openRawResource(R.raw.countries_with_timezones)
                    .bufferedReader().use { it.readText() }
                val countriesTmp: ArrayList<TimezoneByCountry> =
                    GsonBuilder().create()
                        .fromJson(json, object : TypeToken<ArrayList<TimezoneByCountry?>?>() {}.type)

                for(country in countriesTmp) {
                    // The name comes from the platform for the code, e.g. code "FR" in an English
                    // locale gives "France".
                    val c =  Locale("", country.country_code).getDisplayCountry(Locale.getDefault())
                    country.nameInLocale = c
                }

                for(country in countriesTmp) {
                    // Ids that the zone rules don't know throw ZoneRulesException and are dropped,
                    // so one bad entry does not stop the load.
                    var timezonesTmp = country.timezones.map {
                        try {
                            getTimeZoneViewFromId(it)
                        } catch (e: ZoneRulesException) {
                            null
                        }
                    }.filterNotNull()
                    country.timezonesViews = timezonesTmp


                }

                // Each view ends up as "Country (City)", e.g. "France (Paris)"; sorting only
                // changes the visiting order.
                for(country in countriesTmp.sortedBy { it.nameInLocale }) {
                    for(tz in country.timezonesViews) {
                        tz.countryCity = country.nameInLocale + " (" + tz.countryCity + ")"
                    }
                }

                val timezones: ArrayList<TimezoneView> = ArrayList<TimezoneView>()

                var everyTimezones = ArrayList<TimezoneView>()
                for (country in countriesTmp) {
                    everyTimezones.addAll(country.timezonesViews)
                }

                // When an id appears under several countries, the first country in file order
                // keeps it.
                timezones.addAll(everyTimezones.distinctBy { it.id })

                // Add the system zones that no country entry already covers
                for(timezoneId in TimeZone.getAvailableIDs()) {
                    // The check uses substring containment, so an id is also skipped when it is
                    // part of an id already in the list.
                    val p = timezones.filter { it.id.contains(timezoneId) }
                    if (p.isEmpty()) {
                        try {
                            // These extra zones keep the bare city as countryCity, with no country
                            // prefix.
                            timezones.add(getTimeZoneViewFromId(timezoneId))
                        } catch (e: ZoneRulesException) {
                        }
                    }
                }

                // Removes entries whose long name starts with "GMT" and orders the rest by offset
                // in seconds, lowest first.
                timezones.filter { !it.name.startsWith("GMT")}.sortedBy { it.offset }
            }
        }

        fun getTimeZoneViewFromId(id: String): TimezoneView {
            val zoneId = ZoneId.of(id)
            // The offset is taken for the current instant, so zones with daylight saving give
            // different values across the year.
            val offsetDuration = OffsetDateTime.now(zoneId).offset
            val timezone = TimeZone.getTimeZone(zoneId)
            // The long name follows whether daylight time is in effect now.
            var timezoneFormatName = timezone.getDisplayName(
                    timezone.inDaylightTime(Date()),
                    TimeZone.LONG)

            val gmtOffset = offsetDuration.toString().trim()
            // ZoneOffset prints zero as "Z", which gives plain "GMT"; +05:30 gives "GMT+05:30".
            val offsetName = "${if(gmtOffset != "Z")
            "GMT${offsetDuration}" else "GMT"}"

            val defaultTimezoneName = timezone.toZoneId().getDisplayName(
                TextStyle.NARROW_STANDALONE,
                Locale.getDefault()
            )

            // Keeps the last segment with spaces, e.g. "America/New_York" gives "New York".
            val countryCity = defaultTimezoneName.replace("_", " ").split("/").last()
            // Only a lowercase first character is titlecased; an empty name stays as it is.
            if(timezoneFormatName.isNotEmpty()) {
                timezoneFormatName = timezoneFormatName[0].let {
                    if(it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
                } + timezoneFormatName.substring(1)
            }
            return TimezoneView(id, timezoneFormatName, offsetName, offsetDuration.totalSeconds, timezone, countryCity)
        }
    }

    /** Formats the current time of each zone in the list. */
    val timezoneFormatter: DateTimeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)

    /**
     * The zone picked in the list; it is recorded in the recently used zones first.
     */
    fun getSelectedTimeZone(timezoneView: TimezoneView): TimeZone {
        // The recording runs in a coroutine, so the zone is returned before the write finishes.
        addToRecentsTimezones(timezoneView)
        return timezoneView.timeZone
    }

    /**
     * Reads the family's record, or creates one when there is none, moves this zone to the front
     * and saves it, all on the IO dispatcher.
     */
    fun addToRecentsTimezones(timezoneView: TimezoneView) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {

                var recentlyUsedTimezones = FWAppDatabase.getDatabase(DralaDexApplication.getApplication()).recentlyUsedTimezonesDAO()
                    .getByFamilyScope(MultiFamilyManager.get().familyScope)
                if(recentlyUsedTimezones == null) {
                    recentlyUsedTimezones = RecentlyUsedTimezones(MultiFamilyManager.get().familyScope, arrayListOf())
                }

                if(recentlyUsedTimezones.timezonesIds == null)
                    recentlyUsedTimezones.timezonesIds = arrayListOf()

                // Matching is by id, so picking a zone again moves its entry to the front instead
                // of adding a duplicate; only the first match is removed.
                val many = recentlyUsedTimezones.timezonesIds?.filter { it.id == timezoneView.id}
                if(!many.isNullOrEmpty()) {
                    val index = recentlyUsedTimezones.timezonesIds?.indexOfFirst { it.id == timezoneView.id }
                    if (index != null)
                        recentlyUsedTimezones.timezonesIds?.removeAt(index)
                }

                recentlyUsedTimezones.timezonesIds?.add(element = timezoneView, index = 0)
                // Keeps the five newest entries, e.g. picking a sixth distinct zone drops the
                // oldest one.
                recentlyUsedTimezones.timezonesIds = arrayListOf<TimezoneView>().apply {
                    addAll(recentlyUsedTimezones.timezonesIds?.take(5) ?: emptyList<TimezoneView>())
                }

                FWAppDatabase.getDatabase(DralaDexApplication.getApplication()).recentlyUsedTimezonesDAO().insertOrUpdate(
                    recentlyUsedTimezones
                )
            }
        }
    }

    init {
        // An empty query matches every name, because contains("") is true.
        searchInTimezones("")

    }

    private var searchJob: Job? = null

    fun searchInTimezones(toSearch: String) {
        // Cancelling the previous search keeps an older query from replacing the results of a
        // newer one.
        searchJob?.cancel()
        searchJob = viewModelScope.launch {
            withContext(Dispatchers.IO) {
                if(allItems.isEmpty())
                    allItems = getTimeZoneByCountryJSON(DralaDexApplication.getApplication().resources)

                val list = allItems.filter {
                    // An exact id match counts only for a non-empty query; the name and the
                    // country and city are compared case-insensitively as substrings, e.g. "paris"
                    // matches "France (Paris)".
                    if((toSearch.isNotEmpty() && it.timeZone.id == toSearch) || it.name.lowercase().trim().contains(toSearch.lowercase().trim())) return@filter true
                    else if ((toSearch.isNotEmpty() && it.countryCity.lowercase().trim().contains(toSearch.lowercase().trim()))) return@filter true
                    else return@filter false
                }.sortedBy { it.countryCity }

                withContext(Dispatchers.Main) {
                    // The result is set on the main thread, after the filtering has run on IO.
                    _items.update { list }
                }
            }
        }
    }
}
