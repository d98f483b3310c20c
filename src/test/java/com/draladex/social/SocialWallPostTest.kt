package com.draladex.social

import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.wall.WallActivity
import com.draladex.social.SocialSupport.addMember
import com.draladex.social.SocialSupport.api
import com.draladex.social.SocialSupport.owner
import com.draladex.social.SocialSupport.signIn
import com.draladex.social.SocialSupport.token
import com.dranero.fiz.api.wall.IWallMessageApiFutured
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Posts on the circle's wall: starring one, deleting mine. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SocialWallPostTest {

    private fun post(email: String, text: String) =
        api(token(email)).let { r -> r.getStub(IWallMessageApiFutured::class.java).publishTagLine(text); r.doRequest() }

    private fun wallShowing(d: AppDriver, text: String) =
        d.open(Intent(d.app, WallActivity::class.java)).until { d.texts().contains(text) }

    /** the wall row showing [text] */
    private fun row(d: AppDriver, text: String): Pair<ListView, View> {
        val list = d.activity.findViewById<ListView>(android.R.id.list)!!
        val row = (0 until list.childCount).map { list.getChildAt(it) }.first { r ->
            r.findViewById<TextView>(R.id.txtText)?.text?.toString() == text || r.findViewById<TextView>(R.id.txtContentText)?.text?.toString() == text }
        return list to row
    }

    /** star a post as a best moment; the wall shows one star on it, also once opened again. */
    @Test
    fun starPostAsBestMoment() {
        val d = signIn()
        post(owner, "First day at school!")
        wallShowing(d, "First day at school!")
        fun stars() = runCatching { row(d, "First day at school!").second.findViewById<TextView>(R.id.txtBestMomentCount)!!.text.toString() }.getOrNull()
        row(d, "First day at school!").second.findViewById<View>(R.id.btnBestMoment)!!.performClick()
        d.until { stars() == "1" }
        wallShowing(d, "First day at school!").until { stars() == "1" }
        assertEquals("1", stars())
    }

    /** delete my post from its options (long press); it leaves the wall. */
    @Test
    fun deleteMyPost() {
        val d = signIn()
        post(owner, "Still here")
        post(owner, "Typo post")
        wallShowing(d, "Typo post")
        val (list, row) = row(d, "Typo post")
        val position = list.getPositionForView(row)
        list.onItemLongClickListener.onItemLongClick(list, row, position, list.getItemIdAtPosition(position))
        d.tap(d.app.getString(R.string.shout_option_dialog_delete_note)).until { !d.texts().contains("Typo post") }
        wallShowing(d, "Still here").until { !d.texts().contains("Typo post") }
        assertFalse(d.texts().toString(), d.texts().contains("Typo post"))
    }
}
