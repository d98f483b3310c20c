/*
 * Queries birthday events from the device contacts through a CursorLoader and turns each row into
 * a ContactData. The finished list goes to the view model's contacts LiveData. A loaded flag
 * follows shortly after. A null cursor publishes nothing, and reset needs no cleanup.
 */
package com.draladex.app.bdaytracker

import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import androidx.lifecycle.viewModelScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.contact.data.ContactData
import com.draladex.util.log.Log
import java.time.LocalDate
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Helper for querying the birthday contacts.
 */
class SpecialDaysContactsLoaderCallbacks(
    private val lifecycleOwner: BaseActivity,
    private val viewModel: SpecialDaysViewModel
) :
    LoaderManager.LoaderCallbacks<Cursor?> {

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor?> {
        val contentUri: Uri = ContactsContract.Data.CONTENT_URI
        // the columns which we want in the result
        val columns = arrayOf(
            ContactsContract.Contacts.DISPLAY_NAME,
            ContactsContract.Data.CONTACT_ID,
            ContactsContract.CommonDataKinds.Event.START_DATE
        )
        // Selection statements arguments
        val selectionArguments: Array<String> = arrayOf(
            ContactsContract.CommonDataKinds.Event.CONTENT_ITEM_TYPE
        )
        // The MIME type is bound through the single ? placeholder, while the birthday type
        // constant is inlined into the selection. A null sort order leaves row order to the
        // provider.
        return CursorLoader(
            lifecycleOwner,
            contentUri,
            columns,
            // Only keep the birthday events.
            ContactsContract.Data.MIMETYPE + "= ?" + " AND " + ContactsContract.CommonDataKinds.Event.TYPE + "=" + ContactsContract.CommonDataKinds.Event.TYPE_BIRTHDAY,
            selectionArguments,
            null
        )
    }


    /**
     * Column indexes 0, 1 and 2 follow the order of the projection built in onCreateLoader: name,
     * contact id, start date.
     */
    override fun onLoadFinished(loader: Loader<Cursor?>, cursor: Cursor?) {
        val listeContactData: MutableList<ContactData> = ArrayList()
        cursor?.let {
            try {
                while (it.moveToNext()) {
                    // The per-row try means a row whose date fails to parse is logged and skipped,
                    // and the other rows are still read.
                    try {
                    val day: LocalDate
                    val showYear: Boolean
                    // a date without year is stored as "--MM-dd"
                    if (it.getString(2).contains("--")) {
                        // A year-less date such as "--03-15" becomes "2024-03-15". Because 2024 is
                        // a leap year, "--02-29" still parses.
                        day = LocalDate.parse(it.getString(2).replace("--", "2024-"))
                        showYear = false
                    } else {
                        // A full date such as "1990-03-15" keeps its own year, so the year can be
                        // shown.
                        showYear = true
                        day = LocalDate.parse(it.getString(2))
                    }

                    // add the current profile of the cursor
                    val contactData = ContactData()
                    contactData.name = it.getString(0)
                    contactData.contactId = it.getLong(1)
                    contactData.birthday = day
                    contactData.showYear = showYear
                    listeContactData.add(contactData)
                    } catch (e: Exception) {
                        Log.d("birthday row skipped ${e.stackTraceToString()}")
                    }
                }
                // load the UI
                viewModel._contactsWithBirthdate.value = listeContactData
                // The loaded flag is set 300 ms after the list, inside the view model's scope. The
                // delayed update is cancelled if the view model is cleared first.
                viewModel.viewModelScope.launch {
                    delay(300)
                    viewModel._loadedContactsWithBirthdate.value = true
                }
                // close the cursor
                it.close()
            } catch (e: Exception) {
                // Any exception from iterating, publishing or closing is only logged. When that
                // happens, the steps after the failing one do not run.
                Log.d("cursor closed ${e.stackTraceToString()}")
            }
        }
    }


    /**
     * A call-back for when the loader is reset.
     */
    override fun onLoaderReset(loader: Loader<Cursor?>) {
        // no op
    }
}
