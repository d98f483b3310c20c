package com.draladex.start

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.app.Application
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.account.create.AccountCreateComposeActivity
import com.draladex.app.dashboard.DashboardActivity
import com.draladex.app.premium.suggest.PremiumSuggestAtSubscriptionActivity
import com.dranero.fiz.api.account.AccessTokenTypeEnum
import com.dranero.fiz.api.account.IAccountApiFutured
import com.dranero.fiz.api.account.IAccountLoginApiNewFutured
import com.dranero.fiz.api.account.IFamilyApiFutured
import com.dranero.fiz.core.codec.ICodecEngine
import com.dranero.fiz.api.server.InitFizApiFactory
import com.dranero.fiz.core.codec.impl.FizHttpClientForOkhttp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.fakes.RoboCursor
import java.io.ByteArrayOutputStream

/** Sign up, redesigned (A/B treatment): the account step, then the circle's name and cover, to the home screen. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartSignUpRedesignTest {
    @After
    fun clearFlags() { System.clearProperty("launchdarkly.flags") }

    @Test
    fun newUserSignsUpThenNamesCircleWithCoverAndSeesHome() {
        System.setProperty("launchdarkly.flags", "fwall-9-new-onboarding-flow=treatment")
        val email = "robin${System.nanoTime()}@example.org"
        val d = AppDriver().start().tap("First use sign up")
        d.until { d.activity is AccountCreateComposeActivity }
        val s = { id: Int -> d.app.getString(id) }
        // account step: first name, email, password, terms
        d.until { s(R.string.onboarding_account_title) in d.texts() }
        fill(d, 0, "Robin"); fill(d, 1, email); fill(d, 2, "secret123")
        tapAncestorOf(d, s(R.string.account_create_terms_begin))
        d.tap(s(R.string.common_next)).until { s(R.string.onboarding_circle_title) in d.texts() }
        // circle step: a cover picked from the gallery, then the name
        shadowOf(d.app as Application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val gallery = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        shadowOf(d.app.packageManager).addResolveInfoForIntent(gallery, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.example.gallery"; name = "Gallery" }
        })
        val photo = Uri.parse("content://com.example.gallery/photo/1")
        shadowOf(d.app.contentResolver).setCursor(photo, RoboCursor().apply { setColumnNames(listOf(MediaStore.Images.ImageColumns.DATE_TAKEN)); setResults(arrayOf(arrayOf<Any>(1L))) })
        val jpeg = ByteArrayOutputStream().also { Bitmap.createBitmap(390, 200, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }.toByteArray()
        shadowOf(d.app.contentResolver).registerInputStream(photo, jpeg.inputStream())
        d.tap(s(R.string.onboarding_circle_add_cover)).tap(s(R.string.imagePicker_choosePicture))
        shadowOf(d.activity).receiveResult(gallery, Activity.RESULT_OK, Intent().setData(photo))
        d.until { s(R.string.onboarding_circle_add_cover) !in d.texts() }
        fill(d, 0, "The Robins")
        d.tap(s(R.string.common_next))
        // a new, unpaid account is first offered the premium plan, over the home screen
        d.until { d.activity is PremiumSuggestAtSubscriptionActivity && d.texts().contains("Later") }
        // on the home screen (its title, or the welcome sheet over it) the new circle is named
        val home = { d.activity is DashboardActivity && d.texts().any { "The Robins" in it } }
        d.tap("btnLater").until(done = home)
        assertTrue(d.texts().toString(), home())
        // the server holds the account (its name) and its circle with the picked cover
        val token = request(null).let { r ->
            r.getStub(IAccountLoginApiNewFutured::class.java).generateAccessTokenByPassword(null, email, "FR", "secret123", AccessTokenTypeEnum.Bearer, "check", null, null)
                .also { r.doRequest() }.result.accessToken
        }
        val r = request(token)
        val account = r.getStub(IAccountApiFutured::class.java).getLoggedAccount()
        val families = r.getStub(IFamilyApiFutured::class.java).listFamily(false)
        r.doRequest()
        assertEquals("Robin", account.result.name)
        val circle = families.result.single()
        assertEquals("The Robins", circle.name)
        assertFalse(circle.isCoverDefault!!)
    }

    private fun request(token: String?) = (InitFizApiFactory.getApiRequestCodec() as ICodecEngine<*>).newRequest(
        FizHttpClientForOkhttp().apply { setServerUrl(AppDriver.serverUrl); token?.let { setOAuthBearerAccessToken(it) } })

    /** Types into the [index]th text field shown, top to bottom (the redesigned fields carry no test tag). */
    private fun fill(d: AppDriver, index: Int, text: String) {
        d.until { d.nodes().count { it.config.getOrNull(SemanticsProperties.EditableText) != null } > index }
        val field = d.nodes().filter { it.config.getOrNull(SemanticsProperties.EditableText) != null }.sortedBy { it.boundsInRoot.top }[index]
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        d.until { d.nodes().any { it.config.getOrNull(SemanticsProperties.EditableText)?.text == text } }
    }

    /** Taps the row holding a text that starts with [start] (the terms row's text holds links). */
    private fun tapAncestorOf(d: AppDriver, start: String) {
        d.until { d.nodes().any { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.startsWith(start) } == true } }
        val text = d.nodes().first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text.startsWith(start) } == true }
        generateSequence(text.parent) { it.parent }.first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
    }
}
