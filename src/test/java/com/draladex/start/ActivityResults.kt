package com.draladex.start

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Delivers activity results as Android does (Robolectric doesn't; AppDriver installs this): when an activity finishes, its result goes
 * to the activity that started it for a result (FLAG_ACTIVITY_FORWARD_RESULT passes the caller on). Install before start.
 */
object ActivityResults : Application.ActivityLifecycleCallbacks {
    private val live = mutableListOf<Activity>()
    private val caller = HashMap<Activity, Pair<Activity, Intent>>()

    fun install() {
        live.clear(); caller.clear()
        val app = RuntimeEnvironment.getApplication()
        app.unregisterActivityLifecycleCallbacks(this)
        app.registerActivityLifecycleCallbacks(this)
        // Robolectric installs no content provider, so FirebaseInitProvider does not run: init from the same resources
        if (com.google.firebase.FirebaseApp.getApps(app).isEmpty()) com.google.firebase.FirebaseApp.initializeApp(app)
    }

    override fun onActivityCreated(a: Activity, b: Bundle?) {
        val starter = live.lastOrNull()
        if (starter != null) {
            caller[a] = if (a.intent.flags and Intent.FLAG_ACTIVITY_FORWARD_RESULT != 0) caller[starter] ?: (starter to a.intent) else starter to a.intent
        }
        live += a
    }

    override fun onActivityDestroyed(a: Activity) {
        live -= a
        val (target, request) = caller.remove(a) ?: return
        if (!a.isFinishing || target.isDestroyed) return
        val shadow = shadowOf(a)
        try {
            shadowOf(target).receiveResult(request, shadow.resultCode, shadow.resultIntent)
        } catch (e: NullPointerException) {
            // not started for a result
        }
    }

    override fun onActivityStarted(a: Activity) {}
    override fun onActivityResumed(a: Activity) {}
    override fun onActivityPaused(a: Activity) {}
    override fun onActivityStopped(a: Activity) {}
    override fun onActivitySaveInstanceState(a: Activity, b: Bundle) {}
}
