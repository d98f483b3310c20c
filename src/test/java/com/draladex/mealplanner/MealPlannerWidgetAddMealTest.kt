package com.draladex.mealplanner

import android.content.Intent
import com.draladex.app.mealplanner.adddish.AddDishActivity
import com.draladex.app.mealplanner.dialogs.ActivitySelectMealTypeFromWidget
import com.draladex.app.mealplanner.mealdetails.MealDetailsActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.mealplanner.MealPlannerSteps.boxWithRecipe
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.IntentUtil
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draladex.all
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import com.draladex.mealplanner.MealPlannerSteps.week
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Meal planner widget: a day's "add a meal" in the widget opens the meal-type chooser; the meal planned there shows in the planner. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class MealPlannerWidgetAddMealTest {
    @Test
    fun addAMealFromTheWidget() {
        val d = boxWithRecipe()
        // the widget keeps the circle's planner settings; its action starts the chooser as LaunchChooseMealTypeAddMealAction does
        val request = ApiClientRequestFactory.newRequest()
        val settings = request.getStub(IMealPlannerApiFutured::class.java).settingsGet()
        request.doRequest()
        d.open(Intent(d.app, ActivitySelectMealTypeFromWidget::class.java)
            .putExtra("EXTRA_LAUNCH_MEAL_DETAILS_FROM_WIDGET", true)
            .putExtra(IntentUtil.EXTRA_FAMILY_SCOPE, MultiFamilyManager.get().familyScope)
            .putExtra("date", SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date()))
            .putExtra("settings", settings.result).putExtra("clearstack", true)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
        // each meal type's name sits in the middle of its row, so the chooser shows every row whole
        d.until { d.texts().contains("Mealplanner type dinner") }
        val list = all(ShadowDialog.getLatestDialog().window!!.decorView).first { it is RecyclerView } as RecyclerView
        val names = all(list).filterIsInstance<TextView>().filter { it.text.startsWith("Mealplanner type") }
        assertTrue(names.size >= 3)
        names.forEach { assertTrue("${it.text}: ${it.top}-${it.bottom} in ${(it.parent as View).height}", Math.abs(it.top + it.bottom - (it.parent as View).height) <= 2) }
        d.tap("Mealplanner type breakfast").until { d.activity is MealDetailsActivity }
        d.tap("btnAddDish").until { d.activity is AddDishActivity }.tap("Pancakes")
        d.until { d.activity is MealDetailsActivity && d.texts().contains("Pancakes") }
        d.week().until { d.texts().containsAll(listOf("Mealplanner type breakfast", "Pancakes")) }
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("Mealplanner type breakfast", "Pancakes")))
    }
}
