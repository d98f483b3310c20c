/*
 * Builds the list of family members whose profile has no birth date and hands it to the view
 * model. The family list and the profile map come from the same forced-network request and are
 * read after the IO-bound fetch returns. Each member is matched to a profile by account id, and
 * copies of the matching profiles are published on the main thread.
 */
package com.draladex.app.bdaytracker

import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.util.FamilyUtil
import com.draladex.util.SerializationUtil
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.profile.IProfile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun loadFamilyMembersWithoutBirthdate(activity: BirthdayTrackerActivity) {
    activity.viewModel.loadFamilyMembersWithoutBirthdate(CacheControl.CACHE_AND_NETWORK_IF_STALE)
}

suspend fun loadFamilyMembersWithoutBirthdate(
	cacheControl: CacheControl,
	memberList: ArrayList<Pair<IProfile, IExtendedFamilyMember>>,
	specialDaysViewModel: SpecialDaysViewModel
) {
	val apiClientRequest = ApiClientRequestFactory.newRequest()
	val cacheRequest = DataAccessFactory.newCacheRequestBuilder(apiClientRequest)
		.forceNetworkCall()
		.build()

	val extendedDataAccess = DataAccessFactory.getDataAccess()

	val familyServiceFutured = extendedDataAccess.getExtendedFamilyList(
		cacheRequest,
		cacheControl
	)
	val profileMapServiceFutured = extendedDataAccess.getProfileMap(
		cacheRequest,
		cacheControl
	)
	withContext(Dispatchers.IO) {
		fetchFamilyMembersWithoutBirthdate(cacheRequest)
	}

	val extendedProfileBeanMap = profileMapServiceFutured.current

	val familyBeans = familyServiceFutured.current
	val myFamily = FamilyUtil.getCurrentExtendedFamily(familyBeans)

	val membersId = myFamily.extendedFamilyMembers

	membersId.forEach { familyMemberBean ->
		val profileBean =
			extendedProfileBeanMap?.get(
				MetaId(
					MetaIdTypeEnum.account, familyMemberBean.accountId
				)
			)

		// Members with no profile in the map are skipped, as are those with a birth date. A null
		// map skips every member.
		if (profileBean != null && profileBean.birthDate == null) {
			// memberList is appended to and never cleared, so any entries the caller passed in
			// stay in the published list.
			memberList.add(SerializationUtil.copy(profileBean) to familyMemberBean)
		}
	}

	withContext(Dispatchers.Main) {
		specialDaysViewModel.publishFamilyMembersWithoutBirthdate(memberList)
	}
}
