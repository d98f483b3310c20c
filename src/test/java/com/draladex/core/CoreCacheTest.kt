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

/** The core layer: DataAccess calls through CacheRequest, the memory/disk cache and the offline write-back queue. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CoreCacheTest {

    private fun settings(control: CacheControl): ISettingsPerFamily? {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val result = DataAccessFactory.getDataAccess().getSettingsPerFamily(request, control)
        request.doItAndGet()
        return result.current
    }

    private fun pointServerAt(driver: AppDriver, url: String) {
        driver.app.getSharedPreferences("devtools_prefs", Context.MODE_PRIVATE).edit().putString("SELECTED_ENVIRONMENT_URL", url).commit()
        ApiClientRequestFactory.get().resetClient()
    }

    @After
    fun serverBack() = pointServerAt(AppDriver(), AppDriver.serverUrl)

    private val closedPort = "http://127.0.0.1:1/api"

    @Test
    fun answerIsCachedInMemoryAndOnDisk() {
        val driver = AppDriver().signIn()
        val fromServer = settings(CacheControl.NETWORK)
        assertEquals(1, fromServer!!.calendarFirstDayOfWeek)

        pointServerAt(driver, closedPort)
        assertEquals(1, settings(CacheControl.CACHE)!!.calendarFirstDayOfWeek)
        DataAccessFactory.getCache().memoryStorageHack.deleteAll()
        // memory emptied: the answer comes back from the disk cache (FamilyProvider)
        assertEquals(1, settings(CacheControl.CACHE)!!.calendarFirstDayOfWeek)
    }
}
