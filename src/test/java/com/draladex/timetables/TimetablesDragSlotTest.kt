package com.draladex.timetables

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import com.draladex.AppDriver
import com.draladex.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.time.Duration
import java.util.Calendar
import com.draladex.all

/** in the agenda, a slot is held and dragged onto the next (or previous) day; the server keeps it on that day. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class TimetablesDragSlotTest {
    @Test
    fun dragASlotToAnotherDay() {
        val d = AppDriver().signIn().createTimetable("School").addSlot("Maths").menu(R.id.action_view_agenda)
        d.until { slotRow(d) != null }
        val before = savedDay("Maths")
        val (recycler, from) = slotRow(d)!!
        val adapter = recycler.adapter!!
        // down onto the next day's header when there is one below, else up over its own day's header
        val down = (from + 1 until adapter.itemCount - 1).any { adapter.getItemViewType(it) == 0 }
        val to = if (down) (from + 1 until adapter.itemCount - 1).first { adapter.getItemViewType(it) == 0 } else from - 1
        drag(d, recycler, from, to)
        d.until { savedDay("Maths") != before }
        val moved = savedDay("Maths")
        before.add(Calendar.DATE, if (down) 1 else -1)
        assertEquals(before.get(Calendar.DAY_OF_YEAR), moved.get(Calendar.DAY_OF_YEAR))
    }

    /** the agenda's list (of the page on screen) and the row of the slot in it */
    private fun slotRow(d: AppDriver): Pair<RecyclerView, Int>? = all(d.activity.window.decorView).filterIsInstance<RecyclerView>()
        .filter { it.isShown && it.id == R.id.recycler }.firstNotNullOfOrNull { rv ->
            (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { row -> all(row).any { it is android.widget.TextView && it.text.toString() == "Maths" } }
                ?.let { rv to rv.getChildAdapterPosition(it) }
        }

    /** a finger holds the row, then moves it past the target row and lifts */
    private fun drag(d: AppDriver, recycler: RecyclerView, from: Int, to: Int) {
        val row = recycler.findViewHolderForAdapterPosition(from)!!.itemView
        val target = recycler.findViewHolderForAdapterPosition(to)!!.itemView
        val x = row.left + row.width / 2f
        val startY = row.top + row.height / 2f
        // just past the target row (half its height further), so the row is dropped beyond that one row only
        val endY = startY + if (to > from) target.bottom - row.bottom + target.height / 2f else target.top - row.top - target.height / 2f
        val downTime = SystemClock.uptimeMillis()
        fun send(action: Int, y: Float) {
            val e = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0)
            recycler.dispatchTouchEvent(e); e.recycle()
        }
        send(MotionEvent.ACTION_DOWN, startY)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800)) // held: the long press lifts the row
        for (i in 1..10) {
            send(MotionEvent.ACTION_MOVE, startY + (endY - startY) * i / 10)
            d.texts() // a frame: the lifted row is drawn where the finger is
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        send(MotionEvent.ACTION_UP, endY)
    }

    /** the start day of the slot, as the server keeps it (read with the app's own client) */
    private fun savedDay(title: String): Calendar {
        val calendars = com.draladex.backend.cache.ApiClientRequestFactory.newRequest()
        val group = calendars.getStub(com.dranero.fiz.api.event.IEventApiFutured::class.java).calList(false, false, false, false, false, false, false)
        calendars.doRequest()
        val start = group.result.timetables.flatMap { timetable ->
            val events = com.draladex.backend.cache.ApiClientRequestFactory.newRequest()
            val sync = events.getStub(com.dranero.fiz.api.event.IEventApiFutured::class.java).listforSync(null, null, timetable.metaId)
            events.doRequest()
            sync.result.updatedCreated
        }.first { it.text == title }.startDate
        return Calendar.getInstance().apply { time = start }
    }
}
