/*
 * Loads the account state and the logged account through one cached data request, and exposes the
 * account state as LiveData. On the first load it also starts a coroutine that watches that state
 * for a premium popup countdown date, waits until that moment, and then sets
 * specialOfferCounterExpired to true. Later calls to loadData only build the two queries again on
 * a new request and run it, leaving the existing LiveData and watcher in place. The constructor
 * runs loadData, so accountState is set before any caller can read it.
 */
package com.draladex.app.premium.suggest

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheResultLiveData
import com.draladex.backend.cache.DataAccessFactory
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.IAccount

import java.time.Duration
import java.time.LocalDateTime
import java.time.ZoneId

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FamilyPayWallViewModel : ViewModel() {
    lateinit var accountState: LiveData<AccountStateBean>
    private var loggedAccount: CacheResultLiveData<IAccount>? = null
    val _specialOfferCounterExpired = MutableLiveData(false)
    val specialOfferCounterExpired: LiveData<Boolean> = _specialOfferCounterExpired

    val testDate = LocalDateTime.now().plusDays(3).plusSeconds(30)

    init {
        loadData()
    }

    fun loadData() {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val access = DataAccessFactory.getDataAccess()

        // This is true on the call from init; after that both holders are set, so the else branch
        // runs.
        if (loggedAccount == null || !::accountState.isInitialized) {
            accountState = access.getAccountState(request, CacheControl.CACHE_AND_NETWORK_IF_STALE).asLiveData().map { it }
            loggedAccount = access.getLoggedAccount(request, CacheControl.CACHE_AND_NETWORK_IF_STALE).asLiveData()

            // Marks the special offer as expired once the popup countdown date is reached
            viewModelScope.launch {
                // collect handles values one at a time, so a later state waits until the current
                // delay ends. For example, a countdown 90 s ahead delays 90000 ms and then sets
                // the flag; a date already past gives a non-positive duration and leaves the flag
                // as it was.
                accountState.asFlow().collect { bean ->
                    val popupDate = bean.premiumPopup
                        ?.content
                        ?.countdownDate

                    if (popupDate != null) {
                        val duration = Duration.between(
                            LocalDateTime.now(),
                            LocalDateTime.ofInstant(
                                popupDate.toInstant(),
                                ZoneId.systemDefault()
                            )
                        )

                        if (duration.toMillis() > 0) {
                            delay(duration.toMillis())
                            withContext(Dispatchers.Main) {
                                _specialOfferCounterExpired.value = true
                            }
                        }
                    }
                }
            }

        } else {
            access.getAccountState(request, CacheControl.CACHE_AND_NETWORK_IF_STALE).asLiveData()
            access.getLoggedAccount(request, CacheControl.CACHE_AND_NETWORK_IF_STALE).asLiveData()
        }
        // Called after both queries are built on this request.
        request.doIt()
    }
}
