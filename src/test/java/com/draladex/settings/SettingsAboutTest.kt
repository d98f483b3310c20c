package com.draladex.settings

import android.widget.ListView
import com.draladex.R
import com.draladex.app.privacy.PrivacyPolicyActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** about shows the version; its privacy row opens the privacy policy. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsAboutTest {
    @Test
    fun aboutAndPrivacy() {
        val d = settingsRow(R.string.Settings_about)
        // the manifest's version name and code, e.g. "Version 1.0 (10000)", never "Version null (0)"
        assertTrue(d.texts().toString(), d.texts().any { Regex("Version \\d+(\\.\\d+)* \\([1-9]\\d*\\)").containsMatchIn(it) })
        // the privacy row of the about list
        val list = d.activity.findViewById<ListView>(R.id.about_list)!!
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { it.findViewById<android.widget.TextView>(R.id.txtTitle)!!.text.toString() == d.app.getString(R.string.account_create_terms_link_privacy) }
        list.performItemClick(row, list.getPositionForView(row), 0L)
        d.settle()
        assertEquals(PrivacyPolicyActivity::class.java, d.activity.javaClass)
        assertEquals(d.app.getString(R.string.account_create_terms_link_privacy), d.activity.title.toString())
    }
}
