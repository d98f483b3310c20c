package com.draladex

import com.bumptech.glide.request.target.ViewTarget

/**
 * The application as each test starts it (robolectric.properties). Every test is a new start of the program, as a new
 * process would be, but Robolectric keeps static state between the tests of one JVM: Glide's once-per-process view tag
 * id, which the application sets at start, is unset again here first.
 */
class TestApplication : DralaDexApplication() {
    override fun onCreate() {
        ViewTarget::class.java.getDeclaredField("isTagUsedAtLeastOnce").apply { isAccessible = true }.setBoolean(null, false)
        super.onCreate()
    }
}
