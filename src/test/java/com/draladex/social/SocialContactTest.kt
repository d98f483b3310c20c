package com.draladex.social

import android.content.Intent
import com.draladex.app.contact.draladex.edit.ContactEditActivity
import com.draladex.app.contact.draladex.list.ContactListActivity
import com.draladex.social.SocialSupport.save
import com.draladex.social.SocialSupport.signIn
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The circle's address book. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SocialContactTest {

    /** from the circle's contacts, "+" then New contact; a phone typed in the row hinted Mobile (the rows share one id);
     *  once saved, the sheet is closed and the list shows the new contact with its number. */
    @Test
    fun addContactAndSeeItListed() {
        val d = signIn()
        d.open(Intent(d.app, ContactListActivity::class.java)).tap("btnAdd").tap("New contact")
        d.until { d.activity is ContactEditActivity }.type("edtFirstName", "Robin").type("edtLastName", "Green").type("Mobile", "0612345678")
        save(d).until { d.activity is ContactListActivity && d.texts().any { it.contains("Robin") } }
        assertTrue(d.texts().toString(), d.texts().any { it.contains("Robin") } && "0612345678" in d.texts() && "New contact" !in d.texts())
    }

    /** the new contact's first phone row has no Delete until a number is typed; its Delete then removes the row. */
    @Test
    fun typedRowCanBeDeleted() {
        val d = signIn()
        d.open(Intent(d.app, ContactListActivity::class.java)).tap("btnAdd").tap("New contact")
        d.until { d.activity is ContactEditActivity && "Add more fields" in d.texts() }
        assertTrue(d.texts().toString(), "Delete" !in d.texts())
        d.type("Mobile", "0612345678").until { "Delete" in d.texts() }
        d.tap("Delete").until { "0612345678" !in d.texts() }
        assertTrue(d.texts().toString(), "0612345678" !in d.texts() && "Delete" !in d.texts())
    }
}
