package com.draladex.core

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import com.draladex.AppDriver
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.dranero.fiz.api.settings.ISettingsPerFamily
import com.dranero.fiz.api.settings.SettingsPerFamilyBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Offline writes: a change made without network waits in the write-back queue and reaches the server when the network comes back. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CoreWriteBackTest {

    private fun settings(control: CacheControl): ISettingsPerFamily? {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val result = DataAccessFactory.getDataAccess().getSettingsPerFamily(request, control)
        request.doItAndGet()
        return result.current
    }

    private fun network(driver: AppDriver, connected: Boolean) {
        val cm = driver.app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
            if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED))
        @Suppress("DEPRECATION") driver.app.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
    }

    @Test
    fun offlineChangeIsQueuedAndSentLater() {
        val driver = AppDriver().signIn()
        settings(CacheControl.NETWORK)
        network(driver, false)

        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val change = SettingsPerFamilyBean().apply { calendarFirstDayOfWeek = 5 }
        val local = DataAccessFactory.getDataAccess().settingsPerFamilyUpdate(request, change)
        request.doItAndGet()
        assertEquals(5, local.current.calendarFirstDayOfWeek)
        val queued = { DataAccessFactory.getCache().writeBackJobRunner.isTaskAvailableForProcessing }
        driver.until { queued() }
        assertTrue(queued()) // no network: the change waits in the queue

        network(driver, true) // the network comes back: the app writes the queue back by itself
        driver.until(10.0) { !queued() }
        assertFalse(queued())
        DataAccessFactory.getCache().memoryStorageHack.deleteAll()
        assertEquals(5, settings(CacheControl.NETWORK)!!.calendarFirstDayOfWeek)
    }
}
