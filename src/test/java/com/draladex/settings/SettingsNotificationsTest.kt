package com.draladex.settings

import androidx.appcompat.widget.SwitchCompat
import com.draladex.R
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** open settings from the home avatar, turn off message notifications; the server keeps it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SettingsNotificationsTest {
    @Test
    fun changeANotificationTypeFromSettings() {
        val d = settingsRow(R.string.settings_manage_notif)
        d.until { d.activity.findViewById<SwitchCompat>(R.id.swiMessages)?.isChecked == true }
        assertTrue(d.activity.findViewById<SwitchCompat>(R.id.swiMessages)!!.isChecked)
        fun pushForMessage(): Boolean? {
            val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val result = DataAccessFactory.getDataAccess().getSettingsUser(request, CacheControl.NETWORK)
            request.doItInThisThread()
            return result.current!!.pushForMessage
        }
        d.tap("swiMessages").until { pushForMessage() == false }
        assertEquals(false, pushForMessage())
    }
}
