/*
 * Builds events from contacts on the IO dispatcher, then calls onFinish on the main dispatcher.
 * The callback runs only after the work has finished.
 */
package com.draladex.app.bdaytracker

import android.content.Context
import com.draladex.app.contact.data.ContactData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CreateEventsFromContactsAction(
    private val contactList: List<ContactData>,
    private val context: Context,
    private val onFinish: () -> Unit,
) {
    suspend fun invoke() {
        withContext(Dispatchers.IO) {
            val createEventsFromContactsWork = CreateEventsFromContactsWork(
                contactList = contactList,
                context = context
            )
            createEventsFromContactsWork.invoke()
        }
        // Switching to Main lets onFinish touch UI or LiveData state directly.
        withContext(Dispatchers.Main) {
            onFinish()
        }
    }
}
