/*
 * Holds the state behind the AI import screen: the family's AI inbox address and details, the
 * editable address field, and the events that came in through external import. On creation it asks
 * for the inbox state and the event list. Network results arrive in callbacks and are moved to the
 * UI thread before they touch the text field, the LiveData or the Compose list. Setting an address
 * goes from a format check, to an availability check, to saving, and stops at the first failure.
 * Errors go out through a conflated channel, where null clears the current error.
 */
package com.draladex.app.event.browse.rightmenu.aiimport

import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.text.input.setTextAndPlaceCursorAtEnd
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.handler.HandlerUtil
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.event.RecurrencyActionOptionEnum
import com.dranero.fiz.api.settings.ISettingsApiFutured
import com.dranero.fiz.api.settings.AiInboxResponseBean
import java.util.Date
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class AiImportViewModel : ViewModel() {

    /**
     * Cleared and refilled on each event list load, keeping only events whose externalImportId is
     * non-null.
     */
    var importedEventsList = mutableStateListOf<IEvent>()

    private val _aiInboxResponseBean: MutableLiveData<AiInboxResponseBean?> = MutableLiveData()

    /**
     * Updated by every inbox check and save, and its domain is appended to the typed name when
     * checking the format.
     */
    val aiInboxResponseBean: LiveData<AiInboxResponseBean?> = _aiInboxResponseBean

    /**
     * After a load this shows the current address, else the alternative, else empty; after a save
     * it shows the saved current address, or empty.
     */
    val familyEmail = TextFieldState()

    /**
     * Sent with the EmailImportActivated analytics event when a non-blank address is saved.
     */
    var activationSource: String = "right_menu"

    // Error messages to display; null clears the current error
    private val _channelEvents: Channel<Pair<Date, String>?> = Channel(Channel.CONFLATED)
    /**
     * The channel is conflated, so trySend always succeeds and the latest message is kept until
     * a collector receives it.
     */
    val channelEvents: Flow<Pair<Date, String>?> = _channelEvents.receiveAsFlow()

    init {
        loadData()
    }


    fun loadData() {
        val apiClientRequest = ApiClientRequestFactory.newRequest()
        // forceNetworkCall makes this request go to the network, and its callback below is what
        // refreshes importedEventsList.
        val iCacheRequestNet = DataAccessFactory.newCacheRequestBuilder(apiClientRequest).forceNetworkCall().build()
        val dataAccess = DataAccessFactory.getDataAccess()
        val futureResultBean = apiClientRequest.getStub(ISettingsApiFutured::class.java).aiinboxcheck("")
        val cacheResultList = dataAccess.getEventList(iCacheRequestNet, CacheControl.CACHE_AND_NETWORK_IF_STALE, MultiFamilyManager.get().familyScope, null)

        futureResultBean.addCallback({ response ->
            HandlerUtil.runOnUiThread {
                familyEmail.setTextAndPlaceCursorAtEnd(response.current ?: response.alternative ?: "")
                _aiInboxResponseBean.value = response
            }
        }) {}

        iCacheRequestNet.addCallback({ _ ->
            HandlerUtil.runOnUiThread {
                // If the cached list has no current value, importedEventsList keeps its previous
                // contents.
                cacheResultList.current?.let { baseList ->
                    viewModelScope.launch {
                        importedEventsList.clear()
                        importedEventsList.addAll(baseList.filter { it.externalImportId != null })
                    }
                }
            }
        }) {}

        // This is the only dispatch in this method, and the inbox check shares apiClientRequest
        // with it.
        iCacheRequestNet.doIt()
    }

    fun checkMail(mail: String) {
        // Empty input clears the error, so a field the user has just emptied shows no message; a
        // non-empty name such as "a b" fails the pattern and sends the invalid message.
        if (mail.isNotEmpty() && !android.util.Patterns.EMAIL_ADDRESS.matcher("$mail@${aiInboxResponseBean.value?.domain}").matches()) {
            _channelEvents.trySend(Pair(Date(), DralaDexApplication.getApplication().getString(R.string.calendar_email_import_setup_error_invalid)))
        } else {
            _channelEvents.trySend(null)
        }
    }

    fun validateAndSetMail(mail: String, onSaved: () -> Unit) {
        // Unlike checkMail, empty input is not exempt here and is rejected as invalid.
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher("$mail@${aiInboxResponseBean.value?.domain}").matches())  {
            _channelEvents.trySend(Pair(Date(),DralaDexApplication.getApplication().getString(R.string.calendar_email_import_setup_error_invalid)))
            return
        }

        val apiClientRequest = ApiClientRequestFactory.newRequest()
        val futureResultBean = apiClientRequest.getStub(ISettingsApiFutured::class.java).aiinboxcheck(mail)

        apiClientRequest.doRequestAsync().addCallback({
            HandlerUtil.runOnUiThread {
                if (!futureResultBean.result!!.isAvailable!!) {
                    _channelEvents.trySend(Pair(Date(),DralaDexApplication.getApplication().getString(R.string.calendar_email_import_setup_error_taken)))
                } else {
                    saveEmail(mail, onSaved)
                }

                _aiInboxResponseBean.value = futureResultBean.result
            }
        }) { _channelEvents.trySend(Pair(Date(), DralaDexApplication.getApplication().getString(R.string.common_error))) }
    }

    fun deleteMail(onSaved: () -> Unit) {
        // Saving null gives no analytics event, because only a non-blank address is tracked.
        saveEmail(null, onSaved)
    }

    fun deleteEvent(event: IEvent) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        // Deletes every occurrence of the event, then a NETWORK fetch of the event list is queued
        // on the same request so both are sent by one doIt().
        dataAccess.eventDelete(request, event.metaId, RecurrencyActionOptionEnum.All, event.calendarId, MultiFamilyManager.get().familyScope)
        dataAccess.getEventList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope, null)
        request.doIt()
    }

    fun saveEmail(email: String?, onSaved: () -> Unit) {
        val apiClientRequest = ApiClientRequestFactory.newRequest()
        val futureResultBean = apiClientRequest.getStub(ISettingsApiFutured::class.java).aiinboxsave(email)

        apiClientRequest.doRequestAsync().addCallback({
            HandlerUtil.runOnUiThread {
                familyEmail.setTextAndPlaceCursorAtEnd(futureResultBean.result!!.current ?: "")
                _aiInboxResponseBean.value = futureResultBean.result
                if (!email.isNullOrBlank()) {
                    AnalyticsHelperFactory.get().trackEvent(
                        AnalyticEvents.EmailImportActivated(activationSource)
                    )
                }
                // Runs only after the field and LiveData have taken the saved state, so the caller
                // sees the updated values.
                onSaved()
            }
        }) { _channelEvents.trySend(Pair(Date(), DralaDexApplication.getApplication().getString(R.string.common_error))) }
    }

}
