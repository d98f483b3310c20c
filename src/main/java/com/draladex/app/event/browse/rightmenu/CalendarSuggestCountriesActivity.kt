/*
 * Shows the countries whose public-holiday calendars can be switched on or off. onInitViews sets
 * the layout and a vertical list. onLoadData fetches the calendar list through a cache request and
 * turns each suggestion into a localized row with a checked flag. It then calls notifyDataLoaded,
 * and onDataLoaded hides the loading pane and attaches the adapter. Toggling a row sends add or
 * delete calls for that suggestion's calendar ids, then asks for the list again from the network.
 */
package com.draladex.app.event.browse.rightmenu

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.ActivityCalendarSuggestCountriesBinding
import com.draladex.multifamily.MultiFamilyManager
import com.dranero.fiz.api.event.CalendarBean
import com.dranero.fiz.api.event.CalendarSuggestionBean
import com.dranero.fiz.api.event.IEventApiFutured
import com.dranero.fiz.core.future.IFutureCallback
import java.util.Locale

class CalendarSuggestCountriesActivity : DataActivity() {
    /**
     * Suggestions sorted by country code; it is lateinit and is only assigned once the load
     * callback gets a non-null result.
     */
    private lateinit var calendarList: ArrayList<CalendarSuggestionBean>
    /**
     * Rows read by onDataLoaded; it is assigned just before notifyDataLoaded, and reading a
     * lateinit property before it is assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var displayNameWithSuggestion: List<CalendarSuggestCountriesAdapter.CountryDisplayNameWithSuggestion>

    lateinit var binding: ActivityCalendarSuggestCountriesBinding

    override fun onInitViews(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_calendar_suggest_countries)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        setTitle(R.string.calendar_settings_public_holidays)
        binding.list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onInit(savedInstanceState: Bundle?) {
    }

    override fun onLoadData(cacheControl: CacheControl) {
        val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val calList = DataAccessFactory.getDataAccess().getCalendarList(cacheRequest, cacheControl, MultiFamilyManager.get().familyScope)
        cacheRequest.addCallback(object : IFutureCallback<Boolean> {
            override fun onResult(result: Boolean?) {
                // A null result returns without assigning either list or signalling that data
                // loaded.
                if (null == result) {
                    return
                }
                this@CalendarSuggestCountriesActivity.setResultIsFromNetwork(result)
                calendarList = ArrayList<CalendarSuggestionBean>().apply {
                    addAll(calList.current!!.suggestions.sortedBy { it.countryCode })
                }

                // The rows are finally sorted by localized name, so the country-code order only
                // applies to calendarList.
                displayNameWithSuggestion = calendarList.map {
                    // A null language becomes an empty one. For example, countryLang "fr" with
                    // countryCode "CA" reads "Canada (French)" under an English default locale,
                    // while a null or empty language gives just "Canada".
                    val del = Locale(it.countryLang ?: "", it.countryCode)
                    val displayName = del.getDisplayCountry(Locale.getDefault()) + if (!it.countryLang.isNullOrEmpty()) {" (" + del.getDisplayLanguage(Locale.getDefault()) + ")"} else {""}
                    // A row starts checked when any of the user's own calendars has a metaId
                    // listed in the suggestion's calendarIds.
                    val checked = calList.current!!.mine.any { cal -> it.calendarIds.contains(cal.metaId) }
                    CalendarSuggestCountriesAdapter.CountryDisplayNameWithSuggestion(displayName, it, checked)
                }.sortedBy { it.displayName }

                notifyDataLoaded()
            }

            override fun onException(e: Exception) {
                onLoadDataException(e)
            }
        })
        // The callback is attached before doIt runs the request.
        cacheRequest.doIt()
    }

    override fun onBackPressedCompat() {
        // Back reports RESULT_OK whether or not any row was toggled.
        setResult(Activity.RESULT_OK)
        finish()
    }

    override fun onDataLoaded() {
        binding.loadingPane.visibility = View.GONE
        binding.list.adapter = CalendarSuggestCountriesAdapter(displayNameWithSuggestion) { item, add ->
            // Activate or delete the suggested calendars, then refresh the calendar list from the network
            val apiClientRequest = ApiClientRequestFactory.newRequest()
            val cacheRequest = DataAccessFactory.newCacheRequest(apiClientRequest)
            val dataAccess = DataAccessFactory.getDataAccess()
            // Each calendar id of the suggestion gets its own call on the same apiClientRequest;
            // adding sends a bean marked activated, while removing deletes by id.
            item.suggestion.calendarIds.forEach {
                val calendarBean = CalendarBean().apply {
                    metaId = it
                    isActivated = true
                }
                if (add) {
                    apiClientRequest.getStub(IEventApiFutured::class.java).calupdate(calendarBean)
                } else {
                    apiClientRequest.getStub(IEventApiFutured::class.java).calDelete(it)
                }
            }
            // No callback is attached to this refresh, so the rows on screen keep the flags set by
            // the adapter rather than the reloaded list.
            dataAccess.getCalendarList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
            cacheRequest.doIt()
        }
    }
}
