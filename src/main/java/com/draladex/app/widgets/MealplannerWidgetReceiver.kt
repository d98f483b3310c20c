/*
 * Keeps Glance home-screen meal planner widgets in step with the backend. For each placed widget,
 * a saved family id is read and passed to getMealPlanner, which batches six cache-or-network reads
 * on one request. When they succeed, it builds a MealplannerWidgetData snapshot covering the
 * current week. That snapshot is written into the widget's Glance state before the widget is
 * redrawn. getMealsBetween and convertFizDishes turn that data into the flat row list of day
 * headers and meal rows the widget lists. Broadcasts reach observeData, which uses a shared
 * main-thread handler so that a burst of broadcasts within two seconds triggers a single refresh.
 */
package com.draladex.app.widgets

import com.dranero.fiz.api.common.MetaId
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.appwidget.state.updateAppWidgetState
import com.draladex.DralaDexApplication
import com.draladex.app.event.extensions.setFirstDayOfWeekFromMealPlannerSettings
import com.draladex.app.mealplanner.MealPlannerUtils.Companion.MealCompleteEnum
import com.draladex.app.mealplanner.model.DateItem
import com.draladex.app.mealplanner.model.Meal
import com.draladex.appwidget.AppWidgetUtils
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.Day
import com.draladex.backend.event.DayEvent
import com.draladex.util.SerializationUtil
import com.draladex.util.log.Log
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.MealBean
import com.dranero.fiz.api.mealplanner.MealSettingsBean
import com.dranero.fiz.api.mealplanner.MealTypeEnum
import com.dranero.fiz.api.mealplanner.RecipeBean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Receives widget broadcasts and starts a debounced refresh of every placed widget before passing
 * the broadcast on to Glance.
 */
class MealplannerWidgetReceiver : GlanceAppWidgetReceiver() {

    /**
     * Glance draws and updates widgets through this instance. Refreshes also build a fresh
     * MealplannerWidget to call update on each id.
     */
    override val glanceAppWidget: GlanceAppWidget = MealplannerWidget()

    /**
     * Main-thread scope owned by this receiver instance. observeData launches on it, then switches
     * to IO for the widget state reads.
     */
    val coroutineScope = MainScope()

    companion object {

        // Belongs to the companion, so all receiver instances share it. That lets any call to
        // observeData cancel a refresh still pending from another instance.
        val handlerDataObserve: Handler = Handler(Looper.getMainLooper())

        // Refreshes every widget right away, with no debounce, on an IO scope not tied to any
        // receiver. Widgets with no saved or a blank family id are skipped, and their state is
        // left as it is.
        fun reloadAllWidgets(context: Context) {

            val scopeRead = CoroutineScope(Dispatchers.IO)
            scopeRead.launch {
                withContext(Dispatchers.IO) {
                    // Only ids of widgets of type MealplannerWidget are returned, so other Glance
                    // widgets of the app are not touched.
                    val glanceIds = GlanceAppWidgetManager(context).getGlanceIds(MealplannerWidget::class.java)
                    glanceIds.forEach { id ->
                        try {
                            val currentState = getAppWidgetState<MealplannerWidgetData>(context, MealplannerWidgetStateDefinition, id)
                            // The saved pref string is used as the family id passed to
                            // getMealPlanner.
                            AppWidgetUtils.loadPref(context, id, false)?.let { prefs ->
                                if (prefs.isNotBlank()) {
                                    // onEnd is only called from the request's success callback, so
                                    // on failure the widget keeps whatever state it already had.
                                    getMealPlanner(prefs) { mealPlanner ->
                                        CoroutineScope(Dispatchers.IO).launch {
                                            kotlin.run {
                                                Log.d("MPWIDGET WILL UPDATE FROM RECEIVER")
                                                // The new snapshot replaces the stored state only if
                                                // it carries a non-blank family id; otherwise the
                                                // previous state (it) is written back unchanged.
                                                updateAppWidgetState(context, MealplannerWidgetStateDefinition, id) {
                                                    if (mealPlanner.familyId.isNotBlank()) mealPlanner else {
                                                        Log.d("MPWIDGET UPDATESTATE BLANK")
                                                        it
                                                    }
                                                }
                                                Log.d("MPWIDGET UPDATE WIDGET")
                                                // The state must be written before update, so the
                                                // redraw reads the new snapshot.
                                                MealplannerWidget().update(context, id)
                                            }
                                        }
                                    }
                                    Log.d("MPWIDGET OBSERVE FID ($prefs) glanceID : $id")
                                }
                            }
                        } catch (exception: Exception) {
                            Log.d("MPWIDGET EXCEPTION DEFAULT SCOPE ${exception.stackTraceToString()}")
                        }
                    }
                }
            }
        }

        // Dates are exchanged as yyyy-MM-dd strings. With fixed-width, zero-padded fields,
        // comparing two such strings as text gives the same order as their dates, which
        // getMealsBetween relies on. Locale.ENGLISH keeps the digits ASCII.
        val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        // Returns immediately for a blank family id, and onEnd is then never called.
        fun getMealPlanner(familyId: String, onEnd: (MealplannerWidgetData) -> Unit) {
            if (familyId.isBlank()) return
            kotlin.run {
                val cacheControl = CacheControl.CACHE_AND_NETWORK_IF_STALE
                Log.d("MPWIDGET ENTER $familyId")
                val allMeals: ArrayList<MealBean> = arrayListOf()
                // All six reads below share this one request, so a single success callback fires
                // once they are done and can read each result's current value.
                val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
                val result = DataAccessFactory.getDataAccess()
                // Dishes, recipes, meal settings, meals and per-family settings are scoped to
                // familyId. The extended family list is not.
                val dishes = result.getMealPlannerDishList(request, cacheControl, familyId)
                val recipes = result.getMealPlannerRecipeList(request, cacheControl, familyId)
                val settings = result.getMealPlannerSettings(request, cacheControl, familyId)
                val meals = result.getMealPlannerMealList(request, cacheControl, familyId)
                val settingsPerFamily = result.getSettingsPerFamily(request, cacheControl, familyId)
                val familyList = result.getExtendedFamilyList(request, cacheControl)

                val allRecipes: ArrayList<RecipeBean> = arrayListOf()
                // The error callback passed next is empty, so a failed request produces no onEnd
                // call.
                request.addCallback({ _ ->
                    var mealSettings = SerializationUtil.deserialize(SerializationUtil.serialize(settings.current)) as MealSettingsBean?
                    mealSettings?.columns?.let { columns ->
                        if (columns.size > 1) {
                            // Columns are ordered by the ordinal of the MealCompleteEnum constant
                            // whose name matches the column type. A type with no such constant
                            // makes valueOf throw.
                            columns.sortBy { MealCompleteEnum.valueOf(it.type.name).ordinal }
                        }
                    }

                    val family: IExtendedFamily? = familyList.current.firstOrNull { it.metaId.toString() == familyId }

                    // Both lists are cleared before filling, so they hold only this result's meals
                    // and recipes.
                    allMeals.clear()
                    allMeals.addAll(meals.current)

                    allRecipes.clear()
                    allRecipes.addAll(recipes.current)

                    val mealList: List<DishBean> = dishes.current
                    Log.d("MPWIDGET LEAVE $familyId ${allMeals.size} dishes")
                    // The calendar's first day of the week comes from the family settings. Setting
                    // DAY_OF_WEEK to that day then moves the date back to the start of the current
                    // week, keeping the time of day.
                    val myCal: Calendar = Calendar.getInstance().setFirstDayOfWeekFromMealPlannerSettings(settingsPerFamily.current)
                    myCal.set(Calendar.DAY_OF_WEEK, myCal.firstDayOfWeek)

                    val nextWeek = Calendar.getInstance()
                    nextWeek.time = myCal.time
                    // nextWeek starts as a copy of the week start and is moved seven days later,
                    // marking the end of the week window.
                    nextWeek.add(Calendar.DATE, 7)
                    // Every collection is sent through a serialize/deserialize round trip, so the
                    // snapshot holds its own copies rather than the lists the request filled.
                    val mealPlannerData = MealplannerWidgetData(
                        familyId,
                        SerializationUtil.deserialize(SerializationUtil.serialize(mealList.toList())) as List<DishBean>,
                        SerializationUtil.deserialize(SerializationUtil.serialize(mealSettings)) as MealSettingsBean?,
                        SerializationUtil.deserialize(SerializationUtil.serialize(allRecipes)) as ArrayList<RecipeBean>,
                        SerializationUtil.deserialize(SerializationUtil.serialize(allMeals)) as ArrayList<MealBean>,
                        myCal,
                        nextWeek
                    )
                    onEnd(mealPlannerData)
                }, { _ -> }) // ErrorCallback

                // The data accesses and the callback are all attached to the request before it is
                // run.
                request.doIt()
            }
        }

        // Returns a flat list for one week. Each shown day adds a DateItem, followed by one Meal
        // per meal column that has at least one dish with a known recipe, in timeSlot order.
        private fun convertFizDishes(fizDishes: List<DishBean>, calendarEvents: List<DayEvent>, firstDate: String, settings: MealSettingsBean, allRecipes: ArrayList<RecipeBean>, mealList: ArrayList<MealBean>): ArrayList<Any> {
            val recipesForDate = arrayListOf<Any>()
            val objects = hashMapOf<String, HashMap<MealTypeEnum, ArrayList<DishBean>>>()
            val cal: Calendar = Calendar.getInstance()
            // firstDate must be in yyyy-MM-dd form; other text makes parse throw.
            cal.time = formatter.parse(firstDate)

            val days = arrayListOf<String>()
            val originalDate = cal.time
            Log.d("DAYWEEK START convertFizDishes: ${cal.get(Calendar.DAY_OF_WEEK)}")
            // Walks seven consecutive days from firstDate. Saturday and Sunday are only kept when
            // isShowWeekEnd is set. For example, starting on a Monday with weekends hidden keeps
            // Monday to Friday.
            for (ii in 0..6) {
                val dateMillis = cal.timeInMillis
                Log.d("DAYWEEK convertFizDishes: ${cal.get(Calendar.DAY_OF_WEEK)}")

                if (settings.isShowWeekEnd || (cal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY && cal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY)) {
                    days.add(formatter.format(cal.time))
                }
                cal.add(Calendar.DATE, 1)
                val originalDate = cal.time
            }

            // After the loop, cal is firstDate plus seven days. That eighth day is always
            // appended, whatever the weekend setting, so the Monday example ends with six days.
            days.add(formatter.format(cal.time))
            Log.d("DAYWEEK END convertFizDishes: ${cal.get(Calendar.DAY_OF_WEEK)}")

            // Groups dishes into date, then meal type, then list, creating each inner map and list
            // on first use.
            fizDishes.forEach { dish ->
                if (dish != null) {
                    if (objects[dish.date] == null) {
                        objects[dish.date] = hashMapOf()
                    }
                    if (objects[dish.date]?.get(dish.type) == null) {
                        objects[dish.date]?.set(dish.type, arrayListOf())
                    }
                    objects[dish.date]?.get(dish.type)?.add(dish)
                }
            }
            // Days with no dishes still get their DateItem header; only the meal rows are skipped.
            days.forEach { __dayStr ->
                val __day = Day(formatter.parse(__dayStr))
                val applicationContext = DralaDexApplication.getApplication().applicationContext
                // number of events that day, meal planner entries excluded
                val size = run {
                    var occurrences = 0
                    calendarEvents.forEach { event ->
                        if (event.day == __day) {
                            event.event?.let {
                                if (it.calendarId.type != MetaIdTypeEnum.calendarMealPlanner) {
                                    occurrences++
                                }
                            }
                        }
                    }
                    occurrences
                }

                // The DateItem takes the non-planner event count for that day. getMealsBetween
                // passes an empty event list, so the count is 0 on that path.
                val mpwd = DateItem(applicationContext, size)
                mpwd.setTime(formatter.parse(__dayStr).time)
                recipesForDate.add(mpwd)
                // Looks up this day's dishes by the same formatted date string used as the
                // grouping key, so a dish date in any other format never matches a day.
                objects[__dayStr]?.let { typeMap ->

                    settings.columns.sortedBy { it.timeSlot }.forEach { mealColumn ->
                        val mealType = MealCompleteEnum.valueOf(mealColumn.type.name)

                        // Falls back to an empty string when the meal type yields no name.
                        var hourStr = DralaDexApplication.getApplication().applicationContext.let { context ->
                            mealType.getNameForType(context, settings)
                        } ?: ""

                        // Columns with no dishes of their type add nothing for that day.
                        typeMap[mealColumn.type]?.let { dishList ->
                            val textListForDay = mutableListOf<String>()
                            val recipeListForDay = mutableListOf<MetaId>()
                            dishList.forEach { dish ->
                                val recipe = allRecipes.firstOrNull { recipe -> recipe.metaId == dish.recipeId }
                                // Dishes whose recipeId matches no loaded recipe are dropped, so
                                // their names and ids are left out of the row.
                                if (recipe != null) {
                                    textListForDay.add(recipe.name)
                                    recipeListForDay.add(dish.metaId)
                                }
                            }
                            val colorMeal = MealCompleteEnum.valueOf(mealColumn.type.name).color
                            // The Meal row is only added when at least one dish had a matching
                            // recipe.
                            if (!textListForDay.isNullOrEmpty()) {
                                // Attaches the first MealBean with the same date and type, or null
                                // if there is none.
                                val currentMeal = mealList.firstOrNull { it.date == __dayStr && it.type == mealColumn.type }
                                // Recipe names are joined with an HTML font tag, so the text has
                                // to be shown as HTML for the separator to render.
                                recipesForDate.add(Meal(mpwd, colorMeal, hourStr, currentMeal, textListForDay.joinToString(separator = "<font color='#BCBCC8'> | </font>"), mealColumn.type, recipeListForDay))
                            }
                        }
                    }
                }
            }
            // The list mixes DateItem and Meal entries, which is why its element type is Any.
            return recipesForDate
        }

        fun getMealsBetween(firstDate: String, secondDate: String, syncedDishes: List<DishBean>, settings: MealSettingsBean, allRecipes: ArrayList<RecipeBean>, mealList: ArrayList<MealBean>): ArrayList<Any> {
            val mealsBetween = arrayListOf<DishBean>()
            // Keeps dishes in the half-open range: on or after firstDate and strictly before
            // secondDate, compared as yyyy-MM-dd strings.
            syncedDishes.forEach { dish ->
                if (dish.date.compareTo(firstDate) >= 0 && dish.date.compareTo(secondDate) < 0) {
                    mealsBetween.add(dish)
                }
            }
            // No calendar events are passed, so every DateItem built from this path gets a count
            // of 0.
            return convertFizDishes(mealsBetween, arrayListOf(), firstDate, settings, allRecipes, mealList)
        }
    }

    /**
     * Same per-widget refresh as reloadAllWidgets, but debounced and run on this receiver's
     * MainScope, with the state reads switched to IO.
     */
    private fun observeData(context: Context) {
        // Clears any refresh still waiting on the shared handler, so only the newest call within
        // the two-second window runs.
        handlerDataObserve.removeCallbacksAndMessages(null)
        // Runs two seconds (2000 ms) after the most recent call.
        handlerDataObserve.postDelayed(Runnable {
            Log.d("MPWIDGET WILL UPDATE FROM LAUNCHED RUNNABLE")
            coroutineScope.launch {
                withContext(Dispatchers.IO) {
                    // The widget ids are read when the runnable fires, not when observeData is
                    // called, so widgets added or removed during the delay are taken into account.
                    val glanceIds = GlanceAppWidgetManager(context).getGlanceIds(MealplannerWidget::class.java)
                    glanceIds.forEach { id ->
                        try {
                            val currentState = getAppWidgetState<MealplannerWidgetData>(context, MealplannerWidgetStateDefinition, id)
                            AppWidgetUtils.loadPref(context, id, false)?.let { prefs ->
                                if (prefs.isNotBlank()) {
                                    // The success callback launches on coroutineScope, so the
                                    // state write and redraw start on the main dispatcher.
                                    getMealPlanner(prefs) { mealPlanner ->
                                        coroutineScope.launch {
                                            kotlin.run {
                                                Log.d("MPWIDGET WILL UPDATE FROM RECEIVER")
                                                // A blank family id in the result keeps the stored
                                                // state, as in reloadAllWidgets.
                                                updateAppWidgetState(context, MealplannerWidgetStateDefinition, id) {
                                                    if (mealPlanner.familyId.isNotBlank()) mealPlanner else {
                                                        Log.d("MPWIDGET UPDATESTATE BLANK")
                                                        it
                                                    }
                                                }
                                                Log.d("MPWIDGET UPDATE WIDGET")
                                                // Redraws the widget after its state has been
                                                // written, so it shows the new snapshot.
                                                MealplannerWidget().update(context, id)
                                            }
                                        }
                                    }
                                    Log.d("MPWIDGET OBSERVE FID ($prefs) glanceID : $id")
                                }
                            }
                        } catch (exception: Exception) {
                            Log.d("MPWIDGET EXCEPTION DEFAULT SCOPE ${exception.stackTraceToString()}")
                        }
                    }
                }
            }
        }, 2000)
    }

    /**
     * The refresh is scheduled before Glance handles the update itself. The fresh data lands after
     * the two-second delay.
     */
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        observeData(context)
        super.onUpdate(context, appWidgetManager, appWidgetIds)
    }

    /**
     * Every broadcast schedules a refresh. If super.onReceive then routes an update broadcast to
     * onUpdate, the second observeData call cancels the first, so only one refresh runs.
     */
    override fun onReceive(context: Context, intent: Intent) {
        observeData(context)
        super.onReceive(context, intent)
    }
}
