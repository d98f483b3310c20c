/*
 * Saves birth dates for a list of profiles and then refreshes the cached family data. The suspend
 * entry point runs the save on the IO dispatcher and calls the finish callback on the main thread.
 * The profile updates and the reloads are all registered on one request pair. That pair is run by
 * doItAndGet at the end.
 */
package com.draladex.app.bdaytracker

import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccess
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.cache.impl2.fwimpl.EventCreateOrUpdateOperation
import com.draladex.multifamily.MultiFamilyManager
import com.dranero.fiz.api.account.ProfileBean
import com.dranero.fiz.api.profile.IProfile
import com.dranero.fiz.api.profile.IProfileApiFutured
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun setMembersBirthDate(member: List<IProfile>, onFinish: () -> Unit) {
    // saveBirthDates blocks until doItAndGet returns, so it must stay off the main thread.
    withContext(Dispatchers.IO){
        saveBirthDates(member)
    }
    // onFinish runs after the save returns, whatever Boolean came back, because that result is
    // discarded here. An exception thrown by the save skips the callback.
    withContext(Dispatchers.Main){
        onFinish()
    }
    return
}

private fun saveBirthDates(member: List<IProfile>):Boolean {
    val mOtherSavesApiClientRequest = ApiClientRequestFactory.newRequest()
    val mOtherSavesCacheRequest =
        DataAccessFactory.newCacheRequest(mOtherSavesApiClientRequest)
    val dataAccess: DataAccess = DataAccessFactory.getDataAccess()

    member.forEach {
        val profileService =
            mOtherSavesApiClientRequest.getStub(IProfileApiFutured::class.java)
        // The bean carries only the meta id and the two birth-date fields, so the update touches
        // nothing else on the profile.
        val profileBean = ProfileBean().apply {
            metaId = it.metaId
            birthDate = it.birthDate
            birthDateNoYear = it.birthDateNoYear
        }
        profileService.update2(null, null, profileBean, null)

        // Each member's account activity is fetched again from the network, keyed by that member's
        // account id.
        dataAccess.getAccountActivityBean(
            mOtherSavesCacheRequest,
            CacheControl.NETWORK,
            it.accountId
        )
    }

    val familyScopeId: String = MultiFamilyManager.get().familyScope
    val specialdaysCalendarId = EventCreateOrUpdateOperation.getSpecialDaysCalendarMetaId(
        familyScopeId
    )
    // After the member loop, the special-days event list, the profile map, the extended families
    // and the invitations are reloaded with NETWORK on the same cache request.
    dataAccess.getEventList(
        mOtherSavesCacheRequest,
        CacheControl.NETWORK,
        MultiFamilyManager.get().familyScope,
        specialdaysCalendarId
    )
    dataAccess.getProfileMap(
        mOtherSavesCacheRequest,
        CacheControl.NETWORK
    )
    dataAccess.getExtendedFamilyList(
        mOtherSavesCacheRequest,
        CacheControl.NETWORK
    )
    dataAccess.getInvitationList(
        mOtherSavesCacheRequest,
        CacheControl.NETWORK
    )
    return mOtherSavesCacheRequest.doItAndGet()
}
