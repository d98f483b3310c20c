package com.draladex.premium

import android.content.Intent
import android.widget.ListView
import android.widget.TextView
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.premium.detail.PremiumDetailActivity
import com.draladex.app.wall.WallActivity
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Premium: once a member went premium, the circle's wall says so; the post opens its details. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class PremiumWallPostTest {
    @Test
    fun seeTheWentPremiumPost() {
        val email = "wall${System.nanoTime()}@example.org"
        val d = AppDriver().signIn(email)
        PremiumTestSupport.setPaid(email)
        d.open(Intent(d.app, WallActivity::class.java))
        d.until { d.texts().any { it.startsWith("Wall lifecycle premium acquired: Sam") } }
        // the post's row of the wall's list (its text is itself clickable, for links: the row is what a finger on it opens)
        val list = d.activity.findViewById<ListView>(android.R.id.list)!!
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { r -> r.findViewById<TextView>(R.id.txtDescription)?.text?.startsWith("Wall lifecycle premium acquired") == true }
        val position = list.getPositionForView(row)
        list.performItemClick(row, position, list.getItemIdAtPosition(position))
        d.until { d.activity is PremiumDetailActivity }
        d.until { d.texts().any { it.startsWith("Wall lifecycle premium acquired: Sam") } }
        assertTrue(d.activity.javaClass.simpleName, d.activity is PremiumDetailActivity)
        assertTrue(d.texts().toString(), d.texts().any { it.startsWith("Wall lifecycle premium acquired: Sam") })
    }
}
