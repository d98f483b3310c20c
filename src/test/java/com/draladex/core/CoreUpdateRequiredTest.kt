package com.draladex.core

import com.draladex.AppDriver
import com.draladex.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** a version the server no longer supports gets a blocking "update" dialog, whose OK sends the person to the store. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CoreUpdateRequiredTest {

    @Test
    fun unsupportedAppMustUpdate() {
        val d = AppDriver().signIn()
        standIn("minimumApplicationVersion" to "1000000")
        val title = d.app.getString(R.string.splash_needUpdateDialg_title)
        val home = reopenApp(d).until { d.texts().contains(title) }.activity
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf(title, d.app.getString(R.string.splash_needUpdateDialg_message))))
        // OK opens the store page and closes the home screen
        d.tap(d.app.getString(R.string.common_ok)).until { home.isFinishing }
        assertTrue(home.isFinishing)
    }
}
