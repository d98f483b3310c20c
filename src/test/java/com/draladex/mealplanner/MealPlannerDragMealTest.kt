package com.draladex.mealplanner

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draladex.AppDriver
import com.draladex.R
import com.draladex.all
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.mealplanner.MealPlannerSteps.boxWithRecipe
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.draladex.mealplanner.MealPlannerSteps.planPancakes
import com.draladex.mealplanner.MealPlannerSteps.week
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Meal planner: a planned meal, held and dragged below the next day's header, moves to that day. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerDragMealTest {
    /** the shown row of a week list holding the text [text] */
    private fun AppDriver.row(text: String): View = all(activity.window.decorView)
        .first { it is TextView && it.isShown && it.text.toString() == text }
        .let { t -> generateSequence(t) { it.parent as? View }.first { it.parent is RecyclerView } }

    /** a finger on [from]: held for a second (a long press), moved down by [dy] in steps, then lifted */
    private fun AppDriver.drag(from: View, dy: Float): AppDriver {
        val list = from.parent as RecyclerView
        val x = from.left + from.width / 2f
        val y = from.top + from.height / 2f
        val down = SystemClock.uptimeMillis()
        fun send(action: Int, atY: Float) = list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, atY, 0))
        send(MotionEvent.ACTION_DOWN, y)
        until { SystemClock.uptimeMillis() - down > 1000 }
        for (i in 1..10) { send(MotionEvent.ACTION_MOVE, y + dy * i / 10); texts() } // each step drawn, as frames are
        send(MotionEvent.ACTION_UP, y + dy)
        return settle()
    }

    /** the days the circle's dishes are planned on, read with the app's own request */
    private fun plannedOn(): List<String> {
        val request = ApiClientRequestFactory.newRequest()
        val range = request.getStub(IMealPlannerApiFutured::class.java).listInterval("2000-01-01", "2100-01-01")
        request.doRequest()
        return range.result.list.map { it.date }
    }

    @Test
    fun dragAMealToTheNextDay() {
        val d = boxWithRecipe().week().planPancakes()
        val before = plannedOn()
        val meal = d.row("Pancakes")
        val list = meal.parent as RecyclerView
        val nextDay = list.getChildAt(list.indexOfChild(meal) + 1)
        val nextDayTitle = nextDay.findViewById<TextView>(R.id.title)!!.text.toString()
        d.drag(meal, nextDay.bottom - meal.bottom + 1f)

        // the server keeps the dish on the next day, and the list shows it under that day
        d.until { plannedOn() != before }
        assertEquals(listOf(LocalDate.parse(before[0]).plusDays(1).toString()), plannedOn())
        d.until { d.row("Pancakes").top > d.row(nextDayTitle).top }
        assertTrue(d.row("Pancakes").top > d.row(nextDayTitle).top)
    }
}
