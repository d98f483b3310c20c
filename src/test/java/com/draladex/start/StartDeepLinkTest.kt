package com.draladex.start

import android.content.Intent
import android.net.Uri
import com.draladex.AppDriver
import com.draladex.app.task.category.list.CategoryListActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** a shared link to the circle's lists opens the lists screen of a logged-in person. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartDeepLinkTest {
    @Test
    fun sharedListLinkOpensLists() {
        val d = AppDriver().signIn()
        // the link is opened as the system opens it: through the app's intent filter
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://dumblink.com/list")).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = d.app.packageManager.queryIntentActivities(link.setPackage(d.app.packageName), 0).single().activityInfo
        d.open(link.setClassName(d.app, target.name))
        d.until { d.activity is CategoryListActivity }
        assertEquals(CategoryListActivity::class.java, d.activity.javaClass)
    }
}
