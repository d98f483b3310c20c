/*
 * Stores the member list on the view model, then sets the loaded flag, so the flag turns true only
 * after the list is in place.
 */
package com.draladex.app.bdaytracker

import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.profile.IProfile

internal suspend fun SpecialDaysViewModel.publishFamilyMembersWithoutBirthdate(memberList: ArrayList<Pair<IProfile, IExtendedFamilyMember>>) {
    _familyMembersWithoutBirthdate.value = memberList
    _loadedFamilyMembersWithoutBirthdate.value = true
}
