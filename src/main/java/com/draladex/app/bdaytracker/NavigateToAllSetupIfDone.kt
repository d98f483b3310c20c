/*
 * Goes to the all-setup screen when nothing is left to fill in: contacts are loaded and the member
 * list is still null, or the member list is present and empty.
 */
package com.draladex.app.bdaytracker

import androidx.compose.runtime.State
import androidx.navigation.NavHostController

import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.profile.IProfile

fun navigateToAllSetupIfDone(
    contactsLoaded: State<Boolean?>,
    membersWithoutBirthdate: State<List<Pair<IProfile, IExtendedFamilyMember>>?>,
    navController: NavHostController
) {
    if (contactsLoaded.value != true || membersWithoutBirthdate.value != null) {
        val l = membersWithoutBirthdate.value
        if (l != null && l.size == 0) {
            navController.navigate("allsetup")
        }
    } else {
        navController.navigate("allsetup")
    }
}
