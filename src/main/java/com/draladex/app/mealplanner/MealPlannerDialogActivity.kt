/*
 * Shows a meal planner week by week as a picker and hands the chosen date, and sometimes a meal
 * type, back to the caller through setResult, optionally opening MealDetailsActivity afterwards.
 * onInitViews reads the intent extras, picks the starting week and wires the pager. onLoadData
 * then fetches dishes, recipes, meal settings, meals, admin right and per-family settings in one
 * request. Its callback stores settings and fills the shared lists on the UI thread before
 * notifyDataLoaded, which lets onDataLoaded build the pager adapter. Pages read their rows through
 * getMealsBetween, and date or meal clicks pass through checkValidityDates before the activity
 * finishes with a result.
 */
package com.draladex.app.mealplanner

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.Menu
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import com.draladex.R
import com.draladex.app.common.data.LoadDataControl
import com.draladex.app.event.browse.agenda.eventdaylist.EventDayListCallbacks
import com.draladex.app.mealplanner.dialogs.SelectTypeDialog
import com.draladex.app.mealplanner.mealdetails.MealDetailsActivity
import com.draladex.app.mealplanner.model.DateItem
import com.draladex.app.mealplanner.model.Meal
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.Day
import com.draladex.backend.event.DayEvent
import com.draladex.databinding.ActivityMealplannerDialogBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.handler.HandlerUtil
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.MealBean
import com.dranero.fiz.api.mealplanner.MealSettingsBean
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.settings.ISettingsPerFamily
import com.draladex.app.common.data.DataActivity
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Implements several callback interfaces; many of their methods near the end of the class are
 * empty or return fixed values because this picker has no use for them.
 */
@AndroidEntryPoint(DataActivity::class)
class MealPlannerDialogActivity : Hilt_MealPlannerDialogActivity(), EventDayListCallbacks, MealplannerActions, NewDialogUtil.DialogListener {

    /**
     * Intent extra keys read in onInitViews. NOT_AFTER and NOT_BEFORE must be "yyyy-MM-dd"
     * strings, because checkValidityDates compares them as text against formatter output.
     */
    companion object {
        const val EXTRA_DIALOG_TITLE = "EXTRA_DIALOG_TITLE"
        const val EXTRA_LAUNCH_MEAL_DETAILS = "EXTRA_LAUNCH_MEAL_DETAILS"
        const val EXTRA_ONLY_PICK_DATE = "EXTRA_ONLY_PICK_DATE"
        const val EXTRA_WEEK_SELECTOR_ONLY_BUTTON = "EXTRA_WEEK_SELECTOR_ONLY_BUTTON"
        const val NOT_AFTER = "NOT_AFTER"
        const val NOT_BEFORE = "NOT_BEFORE"
    }

    /**
     * Stores the first day of the shown week under "date", the same key onInitViews and
     * onRestoreInstanceState read back.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putSerializable("date", calendarFirstDay)
    }

    /**
     * Runs after onInitViews in the lifecycle, so the saved week start replaces whatever
     * onInitViews chose from the intent.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        calendarFirstDay = savedInstanceState.getSerializable("date") as Calendar
    }

    public override fun onBackPressedCompat() {
        finish()
    }

    /**
     * True when EXTRA_WEEK_SELECTOR_ONLY_BUTTON is supplied; date and meal clicks are then ignored
     * and only the bottom button returns a result.
     */
    private var isWeekOnly = false
    private lateinit var mAdapter: MealplannerPagerAdapter
    private var eventInDayDialog: MealplannerEventsDialog? = null
    private var onlyPickDate = false
    private var launchMealDetails = false
    lateinit var mBinding: ActivityMealplannerDialogBinding
    private var mLoggedAdminRight: FamilyAdminRightEnum? = null
    /**
     * First day of the week currently shown; updated on every page change and returned by the
     * week-only button.
     */
    private lateinit var calendarFirstDay: Calendar
    /**
     * Assigned in the load callback; onDateClick, getMealsSettings and convertFizDishes read it,
     * so they rely on data having loaded first.
     */
    lateinit var settings: MealSettingsBean
    private var settingsPerFamily: ISettingsPerFamily? = null
    /**
     * Replaced wholesale on the UI thread when a load completes; a null value makes
     * getSimpleDishesBetween return an empty list.
     */
    private var syncedDishes: List<DishBean>? = ArrayList()

    private val allRecipes: ArrayList<RecipeBean> = ArrayList()
    /**
     * Zero-padded year-month-day output, so comparing two formatted strings as text gives the same
     * order as comparing the dates.
     */
    private val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    private var mealList = ArrayList<MealBean>()
    private var isExpanded = true
    private var firstLoad = true
    /**
     * Overwritten in onInitViews with the NOT_BEFORE extra, which may be null; a null bound is
     * simply not checked.
     */
    private var notBeforeDate: String? = ""
    private var notAfterDate: String? = ""
    private var recipeNew = false

    enum class ButtonsState {
        GONE,
        VISIBLE
    }

    /**
     * Shows a one-button error dialog with the given message; every listener callback is empty, so
     * dismissing it just leaves the user on the picker to choose again.
     */
    fun showInvalidPeriod(text: String) {
        NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
            .title(R.string.common_oops)
            .message(text)
            .positiveButton(getString(R.string.common_change))
            .setDialogListener(object : NewDialogUtil.DialogListener {
                override fun onDismiss() {
                }

                override fun onPositiveButtonClick(selectedAvatarURL: String) {
                }

                override fun onPositiveButtonClick() {
                }

                override fun onPositiveButtonClick(input1: String, input2: String) {
                }

                override fun onNegativeButtonClick() {
                }
            })
            .show(thiz)
    }

    /**
     * Returns false and shows an error when the yyyy-MM-dd date falls outside the bounds, but only
     * while onlyPickDate is set; otherwise any date passes. The upper bound is checked first, so a
     * date violating both reports only the "after" message. For example, a date one day past
     * notAfterDate compares greater as text and is rejected.
     */
    fun checkValidityDates(fmDate: String): Boolean {
        if (onlyPickDate) {
            notAfterDate?.let {
                if (onlyPickDate) {
                    if (fmDate > it) {
                        // The bound is parsed back to a Date only to display it as a localized
                        // date with an abbreviated month in the message.
                        val parsedDate = formatter.parse(it)
                        var formattedDate = ""
                        parsedDate?.let { date ->
                            formattedDate = DateUtils.formatDateTime(
                                this,
                                date.time,
                                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH
                            )
                        }
                        showInvalidPeriod(getString(R.string.invalid_period_after, formattedDate))
                        return false
                    }
                }
            }
        }

        notBeforeDate?.let {
            if (onlyPickDate) {
                if (it > fmDate) {
                    val parsedDate = formatter.parse(it)

                    var formattedDate = ""
                    parsedDate?.let { date ->
                        formattedDate = DateUtils.formatDateTime(
                            this,
                            date.time,
                            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH
                        )
                    }
                    showInvalidPeriod(getString(R.string.invalid_period_before, formattedDate))
                    return false
                }

            }
        }

        return true
    }

    /**
     * Returns the tapped meal's date, plus its type under "typeenum" unless only a date was
     * requested. The result is set before finish so the caller receives it, and the details screen
     * is started afterwards if requested.
     */
    override fun onMealClick(meal: Meal) {
        if (!isWeekOnly) {
            val fmDate = formatter.format(meal.date)
            if (checkValidityDates(fmDate)) {
                val intent = Intent()
                if (!onlyPickDate) {
                    intent.putExtra("typeenum", meal.type)
                }
                intent.putExtra("date", formatter.format(meal.date))
                setResult(Activity.RESULT_OK, intent)
                finish()
                launchMealDetailsIfRequired(formatter.format(meal.date), meal.type.name)
            }
        }
    }

    /**
     * Opens the meal details screen in create mode for the given date and meal type name, only
     * when EXTRA_LAUNCH_MEAL_DETAILS was true.
     */
    fun launchMealDetailsIfRequired(date: String, mealType: String) {
        if (launchMealDetails) {
            val mealDetailsIntent = Intent(thiz, MealDetailsActivity::class.java)
            mealDetailsIntent.putExtra("type", mealType)
            mealDetailsIntent.putExtra("date", date)
            mealDetailsIntent.putExtra("create", true)

            startActivity(mealDetailsIntent)
        }
    }

    /**
     * A tapped day either asks for a meal type first (normal mode) or, in date-only mode,
     * validates and returns just the date. Nothing happens in week-only mode.
     */
    override fun onDateClick(dateItem: DateItem) {
        if (!isWeekOnly) {
            if (!onlyPickDate) {
                // The type dialog's callback builds the result from the chosen meal type and the
                // tapped day, then finishes and possibly opens details for that type.
                val dialog = SelectTypeDialog(thiz, true, null, false, settings) { mealComplete ->
                    val date = formatter.format(dateItem.time)
                    val intent = Intent()
                    intent.putExtra("typeenum", mealComplete.mealTypeEnum)
                    intent.putExtra("date", date)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                    launchMealDetailsIfRequired(date, mealComplete.mealTypeEnum.name)
                }
                dialog.show()
            } else {
                val date = formatter.format(dateItem.time)
                if (checkValidityDates(date)) {
                    val intent = Intent()
                    intent.putExtra("date", date)

                    setResult(Activity.RESULT_OK, intent)
                    finish()
                    // Date-only mode has no chosen type, so the details screen, if launched, is
                    // given the "BREAKFAST" type name.
                    launchMealDetailsIfRequired(date, "BREAKFAST")
                }
            }
        }
    }

    override fun getMealsSettings(): MealSettingsBean {
        return settings
    }

    /**
     * Reads all intent extras and sets up the pager, header and navigation buttons; the adapter
     * itself is only attached in onDataLoaded once data exists.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(thiz, R.layout.activity_mealplanner_dialog)

        if (intent.getStringExtra(EXTRA_DIALOG_TITLE) != null) {
            title = intent.getStringExtra(EXTRA_DIALOG_TITLE)
        }

        // The extra's value becomes the bottom button's label; tapping it returns the first day of
        // the currently shown week under "selectedWeekDay".
        intent.getStringExtra(EXTRA_WEEK_SELECTOR_ONLY_BUTTON)?.let {
            isWeekOnly = true
            mBinding.bottomButton.visibility = View.VISIBLE
            mBinding.bottomButton.text = it

            mBinding.bottomButton.setOnClickListener {
                val intent = Intent()
                intent.putExtra("selectedWeekDay", calendarFirstDay)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }

        notAfterDate = intent.getStringExtra(NOT_AFTER)
        notBeforeDate = intent.getStringExtra(NOT_BEFORE)
        onlyPickDate = intent.getBooleanExtra(EXTRA_ONLY_PICK_DATE, false)

        launchMealDetails = intent.getBooleanExtra(EXTRA_LAUNCH_MEAL_DETAILS, false)

        // Swiping is turned off, so pages change only through the goNext and goPrevious buttons.
        mBinding.viewPager.setPagingEnabled(false)
        // Start week: the saved instance value if present, otherwise now; a "date" extra below
        // overrides both and is truncated to midnight.
        calendarFirstDay = savedInstanceState?.let{
            savedInstanceState.getSerializable("date") as Calendar?
        } ?: Calendar.getInstance()
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        intent.getStringExtra("date")?.let { date ->
            val date1 = sdf.parse(date)
            date1?.let {
                calendarFirstDay.time = date1
                calendarFirstDay.set(Calendar.HOUR_OF_DAY, 0)
                calendarFirstDay.set(Calendar.MINUTE, 0)
                calendarFirstDay.set(Calendar.SECOND, 0)
                calendarFirstDay.set(Calendar.MILLISECOND, 0)
            }
        }

        mBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}

            // Keeps calendarFirstDay in step with the selected page and sets the header to a
            // seven-day span, e.g. a week starting on day 1 shows day 1 through day 7.
            override fun onPageSelected(position: Int) {

                calendarFirstDay = mAdapter.getCalendarForPosition(position)
                val lastDayofWeek = Calendar.getInstance()
                lastDayofWeek.time = calendarFirstDay.time
                lastDayofWeek.add(Calendar.DAY_OF_MONTH, 6)

                mBinding.currentDate.text = StringBuilder().apply {
                    append(
                        DateUtils.formatDateTime(
                            thiz,
                            calendarFirstDay.timeInMillis,
                            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_ALL
                        )
                    ).append(" - ")
                        .append(
                            DateUtils.formatDateTime(
                                thiz,
                                lastDayofWeek.timeInMillis,
                                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_ALL
                            )
                        )
                }

                lastDayofWeek.add(Calendar.DAY_OF_MONTH, 1)

            }

        })

        val itemDecoration = PlannerItemDecorator(this, 1)
        val drawable = ContextCompat.getDrawable(thiz, R.drawable.transparent)
        drawable?.let {
            itemDecoration.setDrawable(it)
        }

        // Swap the pager's private scroller for one with a fixed page-change duration
        try {
            // If the private field is missing or cannot be set, the exception is swallowed and the
            // pager keeps its default scroll animation; otherwise each page change takes 300 ms.
            val viewpager = ViewPager::class.java
            val scroller = viewpager.getDeclaredField("mScroller")
            scroller.isAccessible = true
            val mScroller = FixedSpeedScroller(thiz, AccelerateDecelerateInterpolator())
            mScroller.mDuration = 300
            scroller.set(mBinding.viewPager, mScroller)
        } catch (e: NoSuchFieldException) {
        } catch (e: IllegalArgumentException) {
        } catch (e: IllegalAccessException) {
        }

        // Moves one page forward; ViewPager clamps the index, so tapping at the last page does
        // nothing.
        mBinding.goNext.setOnClickListener {
            mBinding.viewPager.currentItem = mBinding.viewPager.currentItem + 1
        }

        mBinding.goPrevious.setOnClickListener {
            mBinding.viewPager.currentItem = mBinding.viewPager.currentItem - 1
        }
    }

    /**
     * Menu items left out of the automatic icon tint.
     */
    override fun getNotTintedMenuItemIds(): Set<Int> {
        val idSet: MutableSet<Int> = HashSet()
        idSet.add(R.id.actionAddToShopping)
        idSet.add(R.id.action_menu)
        return idSet
    }

    /**
     * Closes the events dialog, if one is open, before the activity leaves the foreground.
     */
    override fun onPause() {
        eventInDayDialog?.dismiss()
        super.onPause()
    }

    /**
     * Queues six data accesses for the current family scope on one cached request and starts it;
     * the success callback runs once all results are available and fills the activity's state.
     */
    override fun onLoadData(cacheControl: CacheControl) {

        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val da = DataAccessFactory.getDataAccess()
        val calendarDay = Calendar.getInstance()
        calendarDay.time = calendarFirstDay.time
        calendarDay.add(Calendar.DAY_OF_MONTH, 7)
        val mealPlanDishList = da.getMealPlannerDishList(request, cacheControl, MultiFamilyManager.get().familyScope)
        val mealPlannerRecipeList = da.getMealPlannerRecipeList(request, cacheControl, MultiFamilyManager.get().familyScope)
        val mealSettings = da.getMealPlannerSettings(request, cacheControl, MultiFamilyManager.get().familyScope)
        val mealPlanCustomList = da.getMealPlannerMealList(request, cacheControl, MultiFamilyManager.get().familyScope)
        val adminRightBean = da.getLoggedAdminRight(request, cacheControl, MultiFamilyManager.get().familyScope)
        val loggedFamilySettings = da.getSettingsPerFamily(request, cacheControl, MultiFamilyManager.get().familyScope)

        request.addCallback({ _ ->
            mLoggedAdminRight = adminRightBean.current
            val settings = mealSettings.current
            val currentSettings = settings!!
            val columns = currentSettings.columns
            // Orders the meal columns by MealCompleteEnum ordinal, so pages show meal types in
            // that enum's order whatever order the server sent.
            if(columns.size > 1){
                columns.sortBy {
                    MealPlannerUtils.Companion.MealCompleteEnum.valueOf(it.type.name).ordinal
                }
            }
            // Both settings fields are assigned here, before the UI-thread block, so they are set
            // by the time notifyDataLoaded leads to the pages reading them.
            this.settingsPerFamily = loggedFamilySettings.current
            this.settings = currentSettings

            // The meals, recipes and dishes that the pager reads are swapped on the UI thread just
            // before notifyDataLoaded, so the pages never see them half-filled.
            HandlerUtil.runOnUiThread {
                mealList.clear()
                mealList.addAll(mealPlanCustomList.current)
                allRecipes.clear()
                allRecipes.addAll(mealPlannerRecipeList.current)
                syncedDishes = mealPlanDishList.current
                notifyDataLoaded()
            }
        }, { _ ->
        })

        // The activity observes the request before doIt starts it.
        request.addObserver(this)
        request.doIt()
    }

    /**
     * Keeps the dishes whose date lies in the inclusive text range firstDate..secondDate; both
     * ends must be yyyy-MM-dd strings.
     */
    fun getSimpleDishesBetween(firstDate: String, secondDate: String): ArrayList<DishBean> {
        val mealsAndEvents: ArrayList<DishBean> = ArrayList()

        syncedDishes?.forEach { simpleDish ->
            if (simpleDish.date >= firstDate
                && simpleDish.date <= secondDate
            ) {
                mealsAndEvents.add(simpleDish)
            }
        }
        return mealsAndEvents
    }

    /**
     * Builds one page's rows; an empty event list is passed, so every day row reports zero events.
     */
    override fun getMealsBetween(firstDate: String, secondDate: String): ArrayList<Any> {


        val list = getSimpleDishesBetween(firstDate, secondDate)

        val eventsForMealplanner = ArrayList<DayEvent>()

        return convertFizDishes(
            list,
            eventsForMealplanner,
            firstDate
        )
    }

    override fun getDishes(): List<DishBean>? {
        return syncedDishes
    }

    override fun getAdminRights(): FamilyAdminRightEnum? {
        return mLoggedAdminRight
    }

    /**
     * Produces a flat row list: for each of eight dates, a DateItem followed by one Meal per
     * settings column that has at least one dish with a known recipe, in column order. Dishes are
     * grouped by date, then by type. For example, two breakfast dishes on one day with both
     * recipes found give one Meal whose text is both recipe names joined by a grey " | " HTML
     * separator. A dish whose recipe is missing from allRecipes is dropped, and a column left with
     * no names gets no row.
     */
    private fun convertFizDishes(
        fizDishes: List<DishBean>,
        calendarEvents: List<DayEvent>,
        firstDate: String
    ): ArrayList<Any> {
        val list = ArrayList<Any>()
        // Maps date to dish type to that type's dishes; the inner lists are created on first use.
        val formattedDishList = HashMap<String, HashMap<Any, ArrayList<DishBean>>>()
        val weekDates = Calendar.getInstance()
        weekDates.time = formatter.parse(firstDate)

        val dateList = ArrayList<String>()
        // 0..7 is inclusive, so eight dates are produced. A week starting on day 1 yields day 1
        // through day 8. Day 8 has no dishes here, so it is the page's last row, which the
        // adapter keeps invisible, as in MealPlannerActivity.
        for (i in 0..7) {
            dateList.add(formatter.format(weekDates.time))
            weekDates.add(Calendar.DAY_OF_MONTH, 1)
        }

        fizDishes.forEach { dish ->
            if (dish != null) {
                if (formattedDishList[dish.date] == null) {
                    formattedDishList[dish.date] = HashMap()
                }
                if (formattedDishList[dish.date]?.get(dish.type) == null) {
                    formattedDishList[dish.date]?.set(dish.type, ArrayList())
                }
                formattedDishList[dish.date]?.get(dish.type)?.add(dish)
            }
        }

        dateList.forEach { date ->
            val nbEvents = calendarEvents.count { calendarEvent ->
                calendarEvent.day == Day(formatter.parse(date)) && calendarEvent.event != null
            }
            val dateItem = DateItem(thiz, nbEvents)
            dateItem.time = formatter.parse(date).time
            list.add(dateItem)
            if (formattedDishList[date] != null) {
                settings.columns.forEach { column ->
                    val typeEnum = MealPlannerUtils.Companion.MealCompleteEnum.valueOf(column.type.name)
                    val mealType = typeEnum.getNameForType(thiz, settings) ?: ""
                    formattedDishList[date]?.get(column.type)?.let {
                        val names = ArrayList<String>()
                        val recipesIdList = ArrayList<MetaId>()

                        it.forEach { dishBean ->
                            val recipe = allRecipes.find { it.metaId == dishBean.recipeId }
                            if (recipe != null) {
                                names.add(recipe.name)
                                // Stores the dish's own metaId, not the recipe id, for each name
                                // shown.
                                recipesIdList.add(dishBean.metaId)
                            }
                        }
                        val color = MealPlannerUtils.Companion.MealCompleteEnum.valueOf(column.type.name).color
                        if (names.isNotEmpty()) {
                            // Attaches the stored meal for this date and column when one exists,
                            // otherwise a new empty MealBean.
                            val meal = mealList.firstOrNull { it.date == date && it.type == column.type }
                                ?: MealBean()

                            list.add(
                                Meal(dateItem, color, mealType, meal, names.joinToString("<font color='#BCBCC8'> | </font>"), column.type, recipesIdList))
                        }
                    }
                }
            }
        }
        return list
    }

    /**
     * Creates and attaches the pager adapter on the first load, jumping to the page that contains
     * calendarFirstDay; later loads only pass in fresh per-family settings. If per-family settings
     * are null, nothing changes and the pager stays empty.
     */
    override fun onDataLoaded() {
        invalidateOptionsMenu()
        this.settingsPerFamily?.let{
            if(mBinding.viewPager.adapter == null){
                mAdapter = MealplannerPagerAdapter(supportFragmentManager, isWeekOnly, it)
                with(mBinding.viewPager) {
                    adapter = mAdapter
                    currentItem = mAdapter.pageForDay(calendarFirstDay)
                }
            }
            else{
                mAdapter.settingsPerFamily = it
            }
        }

    }

    /**
     * Uses a close icon, tinted with the action bar icon color, as the home button.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val result = super.onPrepareOptionsMenu(menu)

        val img = ContextCompat.getDrawable(thiz, R.drawable.ic_navigation_drawer)
        val close = ContextCompat.getDrawable(thiz, R.drawable.ic_common_close)
        close?.let {
            it.setTint(ResourcesCompat.getColor(resources, R.color.actionBar_button_icon, null))
        }
        supportActionBar!!.setHomeAsUpIndicator(close)

        return result
    }

    /**
     * Finishing without setResult leaves the caller with RESULT_CANCELED, the same as back.
     */
    override fun onHomePressed() {
        finish()

    }

    override fun getLoadDataControl(): LoadDataControl? {
        return LoadDataControl.ON_RESUME
    }

    /**
     * Dialog listener callbacks required by the interface; none of them does anything here.
     */
    override fun onDismiss() {

    }

    override fun onPositiveButtonClick(selectedAvatarURL: String) {
    }

    override fun onPositiveButtonClick() {
    }

    override fun onPositiveButtonClick(input1: String, input2: String) {
    }

    override fun onNegativeButtonClick() {
    }

    /**
     * Day-list callbacks the agenda interface requires; this picker ignores refresh and scroll
     * notices and returns fixed values for the queries below.
     */
    override fun setWeekListRefreshing(weekListRefreshing: Boolean) {

    }

    override fun setEventDayListRefreshing(eventDayListRefreshing: Boolean) {

    }

    override fun onFirstVisibleDayChanged(day: Day) {
    }

    /**
     * Returns false, asking for no loading pane while data loads.
     */
    override fun wantLoadingPane(): Boolean {
        return false
    }

    override fun expandCollapseBar(expand: Boolean, animate: Boolean) {
    }

    override fun isHomeDrawer(): Boolean {
        return true
    }

    override fun isFlightmodeIndicatorAtBottom(): Boolean {
        return true
    }

    override fun expandWeekList(expand: Boolean, doNotNotify: Boolean, isTabletException: Boolean): Boolean {
        return false
    }

    /**
     * Returns 0, which gives no drag flags.
     */
    override fun getDragFlags(): Int {
        return 0
    }
}
