package com.draladex.core

import android.content.Intent
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import com.draladex.AppDriver
import com.draladex.ApplicationLifecycleManager
import com.draladex.app.task.category.list.CategoryListActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.dranero.fiz.api.task.ITaskApiFutured
import com.dranero.fiz.api.task.TaskListBean
import com.dranero.fiz.api.task.TaskListTypeEnum
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** when the person comes back to the app, what was loaded before is fetched again. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class CoreComeBackTest {
    @Test
    fun dataIsRefreshedWhenTheAppComesBack() {
        val d = AppDriver().signIn()
        d.open(Intent(d.app, CategoryListActivity::class.java)).until { d.texts().contains("Lists empty state") }
        // meanwhile a list is made elsewhere (another member's phone)
        val request = ApiClientRequestFactory.newRequest()
        request.getStub(ITaskApiFutured::class.java).createList(TaskListBean().apply {
            name = "Camping"; setSharedToAll(true); setTaskListType(TaskListTypeEnum.OTHER) })
        request.doRequest()
        // the person leaves the app for the home screen, then comes back to it
        val screen = d.activity
        val monitor = ActivityLifecycleMonitorRegistry.getInstance()
        val instrumentation = InstrumentationRegistry.getInstrumentation()
        monitor.getActivitiesInStage(Stage.RESUMED).forEach { instrumentation.callActivityOnPause(it) }
        monitor.getActivitiesInStage(Stage.PAUSED).forEach { instrumentation.callActivityOnStop(it) }
        d.until { !ApplicationLifecycleManager.isAppVisible }
        InstrumentationRegistry.getInstrumentation().run { callActivityOnRestart(screen); callActivityOnStart(screen); callActivityOnResume(screen) }
        d.until { d.texts().contains("Camping") }
        assertTrue(d.texts().toString(), d.texts().contains("Camping"))
    }
}
