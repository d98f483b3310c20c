package com.draladex.core

import com.draladex.AppDriver
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/** Sets what the stand-in server's operators configure (see the stand-in's StandInSettings), as an operator would on the real server. */
fun standIn(vararg settings: Pair<String, String>) {
    val query = settings.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }
    val connection = URL(AppDriver.serverUrl.removeSuffix("/api") + "/stubsettings?" + query).openConnection() as HttpURLConnection
    check(connection.responseCode == HttpURLConnection.HTTP_OK) { connection.errorStream?.readBytes()?.decodeToString() ?: "settings refused" }
    connection.disconnect()
}

/** The person leaves the app for the phone's home screen, then opens it again from its icon. */
fun reopenApp(d: AppDriver): AppDriver {
    val monitor = androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance()
    val instrumentation = androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()
    monitor.getActivitiesInStage(androidx.test.runner.lifecycle.Stage.RESUMED).forEach { instrumentation.callActivityOnPause(it) }
    // stopped as the framework stops them (its lifecycle observers and fragments stop too)
    val performStop = android.app.Activity::class.java.getDeclaredMethod("performStop", Boolean::class.javaPrimitiveType, String::class.java).apply { isAccessible = true }
    monitor.getActivitiesInStage(androidx.test.runner.lifecycle.Stage.PAUSED).forEach { performStop.invoke(it, false, "home") }
    d.until { !com.draladex.ApplicationLifecycleManager.isAppVisible }
    return d.start()
}
