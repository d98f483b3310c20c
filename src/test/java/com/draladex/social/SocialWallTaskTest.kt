package com.draladex.social

import android.content.Intent
import android.widget.CheckBox
import android.widget.ListView
import android.widget.TextView
import com.draladex.R
import com.draladex.app.wall.WallActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.social.SocialSupport.signIn
import com.dranero.fiz.api.task.ITaskApiFutured
import com.dranero.fiz.api.task.TaskInputBean
import com.dranero.fiz.api.task.TaskListBean
import com.dranero.fiz.api.task.TaskListTypeEnum
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A task shown on the circle's wall. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class SocialWallTaskTest {

    /** a new task shows on the wall; ticking its box there marks it done on the server. */
    @Test
    fun tickTaskDoneFromTheWall() {
        val d = signIn()
        // a member makes a list with a task (through the app's session)
        val api = ApiClientRequestFactory.newRequest()
        val list = api.getStub(ITaskApiFutured::class.java).createList(TaskListBean().apply {
            name = "Chores"; setSharedToAll(true); setTaskListType(TaskListTypeEnum.OTHER) })
        api.doRequest()
        val request = ApiClientRequestFactory.newRequest()
        val task = request.getStub(ITaskApiFutured::class.java).create2(TaskInputBean().apply { text = "Water the plants"; taskListId = list.result.metaId }, null)
        request.doRequest()
        d.open(Intent(d.app, WallActivity::class.java)).until { d.texts().contains("Water the plants") }
        // a finger on the box (the clear button over it saves the tick); a tap that a refresh of the wall's rows took
        // from under the finger leaves the box clear, and a person taps again
        fun box(): CheckBox {
            val rows = d.activity.findViewById<ListView>(android.R.id.list)!!
            val row = (0 until rows.childCount).map { rows.getChildAt(it) }.first { it.findViewById<TextView>(R.id.txtContentText)?.text?.toString() == "Water the plants" }
            return row.findViewById<CheckBox>(R.id.chkComplete)!!
        }
        val dp = d.app.resources.displayMetrics.density
        fun done() = ApiClientRequestFactory.newRequest().let { r -> r.getStub(ITaskApiFutured::class.java).get(task.result.metaId).also { r.doRequest() } }.result.complete
        repeat(3) {
            val box = box()
            if (done() != true && !box.isChecked) {
                val at = IntArray(2).also { box.getLocationInWindow(it) }
                d.step("tap:${(at[0] + box.width / 2) / dp},${(at[1] + box.height / 2) / dp}")
            }
            d.until(20.0) { done() == true }
        }
        assertTrue(done() == true)
    }
}
