package com.draladex.social

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.family.profile.FamilyProfileActivity
import com.draladex.app.invitation.child.InvitationChildActivity
import com.draladex.app.invitation.wizard.phonebook.PhonebookInviteActivity
import com.draladex.social.SocialSupport.api
import com.draladex.social.SocialSupport.circles
import com.draladex.social.SocialSupport.joinCircleOf
import com.draladex.social.SocialSupport.signIn
import com.draladex.social.SocialSupport.token
import com.dranero.fiz.api.account.IFamilyApiFutured
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration
import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.ContactsContract
import org.robolectric.Robolectric

/** opens the invite screen as a person does: My circle, then its invite button */
private fun inviteScreen(d: AppDriver): AppDriver {
    d.open(Intent(d.app, FamilyProfileActivity::class.java)).until { d.texts().contains("Sam") }.tap("btnInvite")
    return d.until { d.activity is PhonebookInviteActivity }
}

/** the circle's pending invitations, as the server keeps them */
private fun pending() = api(token()).let { r -> r.getStub(IFamilyApiFutured::class.java).listInvite(null).also { r.doRequest() } }.result

/** a phone's address book with one contact, Robin Doe, who has one [address] of the given [kind] */
abstract class OneContactBook(private val address: String, private val kind: String) : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?) = when (uri.pathSegments) {
        listOf("contacts") -> MatrixCursor(projection).apply { addRow(arrayOf(1L, "Robin Doe")) }
        listOf("data") -> MatrixCursor(projection).apply { addRow(arrayOf("Robin Doe", address, kind, 1L)) }
        else -> null // no photo
    }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
}

/** More ways to bring people into my circle, from its invite screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SocialInviteMoreTest {

    /** share the circle's invite link: the share sheet opens with the link the server made for the circle. */
    @Test
    fun shareInviteLink() {
        val d = inviteScreen(signIn())
        d.activity.findViewById<android.view.View>(R.id.conInviteOther)!!.performClick()
        // the share sheet is the system's: read what the app hands it (settle() would drop it)
        var share: Intent? = null
        val end = System.currentTimeMillis() + 45_000
        while (share == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            share = shadowOf(d.app as Application).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER }
            Thread.sleep(50)
        }
        val text = share?.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.getStringExtra(Intent.EXTRA_TEXT).orEmpty()
        val circle = circles().first { it.name == "The Testers" }.metaId.ownerId
        assertTrue(text, text.contains("/join/$circle?"))
    }

    /** invite into my circle a member of another circle of mine; the invitation is pending and the row shows it. */
    @Test
    fun inviteFromOtherCircles() {
        signIn()
        val kim = joinCircleOf("Kim", "Kim's circle")
        SocialSupport.staleCircles()
        val d = signIn() // the app again: home reads my circles anew
        inviteScreen(d).tap("conInviteFromCircles").until { d.texts().contains("Kim") }
        d.tap(d.app.getString(R.string.contact_native_pick_btnInvite))
        d.until { d.texts().contains(d.app.getString(R.string.contact_native_pick_btnInvited)) && pending().any { it.accountId == kim } }
        assertTrue(pending().toString(), pending().any { it.accountId == kim })
    }

    /** create a child account in five steps (about, name, birthday skipped, login id, password); the child is a member of my circle. */
    @Test
    fun createChildAccount() {
        val d = inviteScreen(signIn()).tap("conChildAccount")
        d.until { d.activity is InvitationChildActivity }.tap("btnAccept")
        d.type("edtFirstName", "Robin").tap("btnContinue")
        d.tap("btnSkip")
        d.type("edtLogin", "robin${System.nanoTime()}").tap("btnContinue")
        d.type("edtPassword", "secret123").tap("btnContinue")
        fun members() = circles().first { it.name == "The Testers" }.extendedFamilyMembers.map { it.firstName }
        d.until { d.activity is PhonebookInviteActivity && members().contains("Robin") }
        assertTrue(members().toString(), d.activity is PhonebookInviteActivity && members().contains("Robin"))
    }

    /** the phone's address book, with one contact who has an email address */
    class PhoneContacts : OneContactBook("robin.doe@example.org", ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)

    /** invite a contact of the phone's address book (by email): the invitation is pending and the app confirms it. */
    @Test
    fun invitePhoneContact() {
        val d = signIn()
        shadowOf(d.app as Application).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)
        inviteScreen(d).tap("Robin Doe")
        val done = d.app.getString(R.string.invite_new_member_confirmation_title)
        d.until { d.texts().contains(done) && pending().any { it.firstname == "Robin Doe" } }
        assertTrue(pending().toString() + d.texts(), d.texts().contains(done) && pending().any { it.firstname == "Robin Doe" })
    }
}

/** Inviting a phone contact by SMS, where the person backs out of the SMS app (a class of its own: one signed-in person a process). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SocialInviteSmsCancelTest {

    /** the phone's address book, with one contact who has a phone number */
    class PhoneContacts : OneContactBook("+33612345678", ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)

    /** invite a phone contact by SMS, then back out of the SMS app without sending: the invitation is withdrawn and the app says the SMS was not sent. */
    @Test
    fun backOutOfSmsComposer() {
        val d = signIn()
        shadowOf(d.app as Application).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS)
        shadowOf(d.app.packageManager).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true)
        Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)
        val screen = inviteScreen(d).activity
        d.tap("Robin Doe")
        // the SMS app is another app: the test plays it, taking what the invite screen hands it and backing out without sending
        var sms: Intent? = null
        d.until { sms = sms ?: shadowOf(screen).nextStartedActivityForResult?.intent?.takeIf { it.action == Intent.ACTION_SENDTO }; sms != null }
        assertTrue(pending().toString(), pending().any { it.firstname == "Robin Doe" })
        shadowOf(screen).receiveResult(sms!!, Activity.RESULT_CANCELED, null)
        val notSent = d.app.getString(R.string.invitation_wizard_send_sms_fail_single)
        d.until { d.texts().contains(notSent) && pending().none { it.firstname == "Robin Doe" } }
        assertTrue(pending().toString() + d.texts(), d.texts().contains(notSent) && pending().none { it.firstname == "Robin Doe" })
    }
}
