package com.draladex

import android.view.View
import org.robolectric.RuntimeEnvironment
import com.draladex.view.extensions.fadeOut
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The build's parts together: the app's R and resources from aapt, the manifest, and the project's own classes. */
@RunWith(RobolectricTestRunner::class)
class BuildTest {
    @Test
    fun projectClassesRunOnTheAppResources() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("DralaDex", context.getString(R.string.app_name))
        context.setTheme(R.style.Theme_DralaDex2)
        val view = View(context)
        view.fadeOut(10)
        assertEquals(View.GONE, view.visibility)
    }
}
