/*
 * Routes the screen from the contacts load state. A finished load with a null or empty contact
 * list goes to the family-members step, and a load reported as not done starts one.
 */
package com.draladex.app.bdaytracker

import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.draladex.app.contact.data.ContactData

fun handleContactsState(
    activity: BirthdayTrackerActivity,
    contactsLoaded: State<Boolean?>,
    contactList: State<List<ContactData>?>,
    navController: NavHostController
) {
    // A null value means the state is unknown, so neither branch runs and nothing happens.
    if (contactsLoaded.value == true) {
        if (contactList.value == null) {
            navController.navigate("fromfamilymembers")
        } else {
            val l = contactList.value
            if (l != null && l.size == 0) {
                navController.navigate("fromfamilymembers")
            }
        }
    }
    if (contactsLoaded.value == false) {
        activity.viewModel.loadContacts(activity.thiz)
    }
}
