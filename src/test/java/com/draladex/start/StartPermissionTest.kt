package com.draladex.start

import android.Manifest
import android.content.pm.PackageManager
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.app.permissions.FWPermission
import com.draladex.app.permissions.PermissionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** home asks for the notification permission; the person allows it in the system prompt. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartPermissionTest {
    @Test
    fun homeAsksForNotificationsAndPersonAllows() {
        val d = AppDriver().signIn()
        val allow = d.app.getString(R.string.permission_rationale_notification_accept)
        d.until { d.texts().contains(allow) }
        assertTrue(d.texts().toString(), d.texts().contains(d.app.getString(R.string.permission_rationale_notification_title)))
        d.tap(allow)
        // the system prompt: the person taps "Allow"
        val request = shadowOf(d.activity).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        shadowOf(d.app as android.app.Application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        d.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        d.until { PermissionManager.getHasSeenPermission(d.app, FWPermission.NOTIFICATIONS) }
        assertTrue(PermissionManager.getHasSeenPermission(d.app, FWPermission.NOTIFICATIONS))
    }
}
