/*
 * Runs a weekly meal planner screen: a pager shows one week per page, and each page builds its
 * rows from data this activity keeps in fields. onLoadData fills those fields in two stages. The
 * first stage loads dishes, recipes, settings, meal inputs, rights, calendars and per-family
 * settings in one cached request. A nested request then fetches calendar events. onDataLoaded
 * creates the pager adapter on first use, or again after it has been cleared, and otherwise only
 * refreshes it. Menu actions clear, copy or share the shown week, which sends a server request and
 * then reloads from cache.
 */
package com.draladex.app.mealplanner

import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.format.DateUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.viewpager.widget.ViewPager
import com.draladex.R
import com.draladex.app.common.data.LoadDataControl
import com.draladex.app.common.views.GenericBottomSheetChooser
import com.draladex.app.common.views.GenericBottomSheetChooserDialogEvents
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.app.common.views.GenericChooserItem
import com.draladex.app.event.browse.agenda.eventdaylist.EventDayListCallbacks
import com.draladex.app.mealplanner.MealPlannerUtils.Companion.MealCompleteEnum
import com.draladex.app.mealplanner.mealbox.MealBoxActivity
import com.draladex.app.mealplanner.mealdetails.MealDetailsActivity
import com.draladex.app.mealplanner.model.DateItem
import com.draladex.app.mealplanner.model.Meal
import com.draladex.app.mealplanner.mptutorial.MealPlannerTutorialActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.event.Day
import com.draladex.backend.event.DayEvent
import com.draladex.backend.event.EventManager
import com.draladex.backend.preferences.AppPrefs
import com.draladex.databinding.ActivityMealplannerBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.exception.GlobalExceptionHandler
import com.draladex.util.handler.HandlerUtil
import com.draladex.util.log.Log
import com.draladex.util.onMessageAdminClicked
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.common.MetaIdTypeEnum
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.event.IEvent
import com.dranero.fiz.api.launchpad.ILaunchpadApiFutured
import com.dranero.fiz.api.launchpad.SectionEnum
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured
import com.dranero.fiz.api.mealplanner.MealInputBean
import com.dranero.fiz.api.mealplanner.MealSettingsBean
import com.dranero.fiz.api.mealplanner.MealSettingsColumnBean
import com.dranero.fiz.api.mealplanner.MealTypeEnum
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.settings.ISettingsPerFamily
import com.dranero.fiz.core.future.IConsumer
import com.draladex.app.common.data.DataActivity
import dagger.hilt.android.AndroidEntryPoint
import java.lang.reflect.Field
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.Locale

/**
 * Hilt entry point built on DataActivity. It also acts as the pages' MealplannerActions provider
 * and as an EventDayListCallbacks and DialogListener; its own overrides of those last two are
 * empty apart from returning constants.
 */
@AndroidEntryPoint(DataActivity::class)
class MealPlannerActivity : Hilt_MealPlannerActivity(), EventDayListCallbacks, MealplannerActions, NewDialogUtil.DialogListener {

    /**
     * Assigned in onInitViews by DataBindingUtil.setContentView; any access before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mBinding: ActivityMealplannerBinding

    /**
     * Created only in onDataLoaded, when the pager has no adapter and settingsPerFamily is set.
     * setHeader, shareWeek, resetWeek and addToShoppingList read it, so they need a finished load
     * first.
     */
    private lateinit var mAdapter: MealplannerPagerAdapter
    /**
     * Day that picks the week shown whenever the adapter is rebuilt. Restored from saved state,
     * set from the intent "date" extra, and replaced by activity results carrying "date" or
     * "goToToday".
     */
    private lateinit var calendarFirstDay: Calendar
    /**
     * Null until the first load completes; exposed to pages through getAdminRights.
     */
    private var mLoggedAdminRight: FamilyAdminRightEnum? = null

    /**
     * Only assigned when the settings result has a value. getMealsSettings,
     * showSelectTypeBottomSheet, resetWeek and the column loop in convertFizDishes read it
     * directly, so they throw if no settings have loaded yet.
     */
    lateinit var settings: MealSettingsBean
    private var eventInDayDialog: MealplannerEventsDialog? = null

    /**
     * Replaced on the UI thread when the event request finishes; until then pages see the previous
     * list.
     */
    private var syncedEvents: List<IEvent>? = mutableListOf()
    /**
     * Read with a null-safe loop, so null simply yields no dishes.
     */
    private var syncedDishes: List<DishBean>? = mutableListOf()
    /**
     * Cleared and refilled on every load; used to map a dish's recipeId to a recipe name.
     */
    private val allRecipes = mutableListOf<RecipeBean>()
    /**
     * Zero-padded year-month-day strings sort in the same order as the dates.
     * getSimpleDishesBetween relies on this to compare dates as plain strings. The fixed locale
     * keeps the digits ASCII whatever the device language.
     */
    private val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    /**
     * Written inside synchronized(mealList) in the nested load stage; convertFizDishes looks up
     * the MealInputBean for each date and type here.
     */
    private var mealList = mutableListOf<MealInputBean>()

    /**
     * True while the app bar is not fully collapsed; the offset listener flips it only on change,
     * so the menu is not invalidated on every scroll pixel.
     */
    private var isExpanded = true
    /**
     * onDataLoaded does nothing beyond the menu until this is non-null, because the adapter needs
     * it.
     */
    private var settingsPerFamily: ISettingsPerFamily? = null
    private var firstLoad = true

    /**
     * Starts at -1000, so the first load with a non-null family value differs from it and clears
     * the adapter. The only exception is a family value that is also -1000.
     */
    private var mealplannerFirstDayOfWeek = -1000

    /**
     * The Calendar is stored as a Serializable under "date", the same key onInitViews reads from
     * the saved bundle.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        savedInstanceState.putSerializable("date", calendarFirstDay)
    }

    /**
     * The cast relies on onSaveInstanceState, which always writes the key; it overwrites the value
     * onInitViews chose.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restore UI state from the savedInstanceState.
        // This bundle has also been passed to onCreate.
        calendarFirstDay = savedInstanceState.getSerializable("date") as Calendar
    }

    /**
     * Opens details for an existing meal, passing its type name and yyyy-MM-dd date.
     * REQUEST_VIEW_MEAL has no branch of its own in onActivityResult; only the generic "date" and
     * "goToToday" extras are acted on.
     */
    override fun onMealClick(meal: Meal) {
        val createIntent = Intent(thiz, MealDetailsActivity::class.java)
        createIntent.putExtra("type", meal.type.name)
        createIntent.putExtra("date", formatter.format(meal.date))

        startActivityForResult(createIntent, REQUEST_VIEW_MEAL)
    }

    override fun onDateClick(date: DateItem) {
        showSelectTypeBottomSheet(date)
    }

    /**
     * Lists only columns with isDisplay set, ordered by timeSlot, as chooser items. Each column
     * type is mapped to MealCompleteEnum by name, so a name with no matching constant makes
     * valueOf throw IllegalArgumentException. Picking an item opens MealDetailsActivity in create
     * mode for the tapped date.
     */
    private fun showSelectTypeBottomSheet(date: DateItem) {
        val items = mutableListOf<GenericChooserItem<MealCompleteEnum>>()
        settings.columns.filter { c -> c.isDisplay }.sortedBy { c -> c.timeSlot }.forEach { col ->
            val type = MealCompleteEnum.valueOf(col.type.name)
            var label: String? = type.getNameForType(baseContext, settings)
            // getNameForType may return null; the enum constant name is shown instead.
            if (label == null) {
                label = type.name
            }
            val emoji = col.emoji
            items.add(GenericChooserItem(label, emoji, type))

        }
        var tmpListener: GenericBottomSheetChooserDialogEvents<MealCompleteEnum> =
            object : GenericBottomSheetChooserDialogEvents<MealCompleteEnum> {
                override fun onItemSelected(itemValue: MealCompleteEnum?) {
                    // A null selection is ignored and no screen opens.
                    if (itemValue != null) {
                        val createIntent = Intent(thiz, MealDetailsActivity::class.java)
                        createIntent.putExtra("create", true)
                        createIntent.putExtra("type", itemValue.name)
                        createIntent.putExtra("date", formatter.format(date))

                        startActivityForResult(createIntent, REQUEST_VIEW_MEAL)
                    }
                }

                override fun onCreateNewClicked() {}
            }
        val chooser = GenericBottomSheetChooser(
            tmpListener,
            getString(R.string.mealplanner_choose_meal_type),
            false,
            true,
            null,
            false,
            false
        )
        chooser.showForList(
            supportFragmentManager,
            items,
            null
        )
    }

    /**
     * Forwards to the AppBarLayout; the offset listener in onInitViews then updates isExpanded and
     * the menu.
     */
    override fun expandCollapseBar(expand: Boolean, animate: Boolean) {
        mBinding.conAppBar.setExpanded(expand,animate)
    }

    /**
     * Returns the lateinit field as it stands, so it throws rather than returning null before
     * settings have loaded.
     */
    override fun getMealsSettings(): MealSettingsBean? {
        return settings
    }

    /**
     * Handles the extras first, then the request codes. A "date" extra only changes
     * calendarFirstDay, which matters on the next adapter rebuild. "goToToday" also removes the
     * adapter, so the next onDataLoaded builds a new one positioned on today's week.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data?.extras != null && data.extras?.getSerializable("date") != null) calendarFirstDay = data.extras?.getSerializable(
            "date") as Calendar
        if (data?.extras != null && data.extras!!.getBoolean("goToToday", false)) {
            calendarFirstDay = Calendar.getInstance()
            mBinding.viewPager.adapter = null
        }

        // The snackbar is anchored to the FAB view.
        if ((requestCode == REQUEST_SET_REMINDER) && (resultCode == RESULT_OK)) {
            val snackbar = Snackbar.make(mBinding.btnFab, getString(R.string.common_preference_saved), Snackbar.LENGTH_LONG)
            snackbar.show()
        }

        if ((requestCode == REQUEST_COPY_WEEK) && (resultCode == RESULT_OK)) {
            // The selected day is treated as the first day of the source week.
            val weekStart = data?.extras?.getSerializable("selectedWeekDay") as Calendar
            val weekStartText = formatter.format(weekStart.time)
            // Adding 7 days gives the day after the source week's seventh day; that string is the
            // range end passed to the copy.
            weekStart.add(Calendar.DAY_OF_MONTH, 7)
            val weekEndText = formatter.format(weekStart.time)

            // Check there is something to copy
            if (getSimpleDishesBetween(weekStartText, weekEndText).isEmpty()) {
                val snackbar = Snackbar.make(mBinding.btnFab, getString(R.string.mealplanner_copy_another_week_error_nothing_to_copy), Snackbar.LENGTH_LONG)
                snackbar.show()
                return
            }

            // The target is the first day of the page currently shown, formatted the same way so
            // it can be compared as a string.
            val targetDate = formatter.format(
                mAdapter.getCalendarForPosition(mBinding.viewPager.currentItem).time)
            if (weekStartText == targetDate) {
                // Copying a week onto itself needs confirmation; the second callback runs
                // doCopyWeek with the same three dates, and the first does nothing.
                GenericBottomSheetDialog(
                        false,
                        getString(R.string.mealplanner_copy_same_week_confirmation_title),
                        getString(R.string.mealplanner_copy_same_week_confirmation_description),
                        getString(R.string.common_confirm),
                        getString(R.string.common_cancel), R.raw.anim_face_with_monocle, 0, null, null,
                        { },
                        { doCopyWeek(weekStartText, weekEndText, targetDate) })
                        .show(supportFragmentManager, "sameweek")
                // Returning here means the copy only happens from the dialog callback.
                return
            }

            doCopyWeek(weekStartText, weekEndText, targetDate)
        }

    }

    /**
     * Queues the server copy and a network refresh of the meal list on one cache request, so both
     * run on a single doIt. The snackbar and the cache reload run only when the callback's Boolean
     * is false. Exceptions go to GlobalExceptionHandler with the activity as context.
     */
    fun doCopyWeek(
        firstDate: String,
        secondDate: String,
        targetDate: String
    ) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        dataAccess.mealPlannerCopyDishRange(
                firstDate,
                secondDate,
                targetDate,
                MultiFamilyManager.get().familyScope,
                request
            )
        dataAccess.getMealPlannerMealList(
                request,
                CacheControl.NETWORK,
                MultiFamilyManager.get().familyScope
            )

        // Callbacks are registered before doIt so the result cannot be missed.
        request.addCallback(IConsumer { b: Boolean ->
            runOnUiThread {
                if (!b) {
                    val snackbar = Snackbar.make(mBinding.btnFab, getString(R.string.mealplanner_copy_another_week_copied_confirmation), Snackbar.LENGTH_LONG)
                    snackbar.show()
                    requestLoadData(CacheControl.CACHE)
                }
            }
        }, IConsumer { e: Exception? ->
            val handler: GlobalExceptionHandler =
                GlobalExceptionHandler.get()
            handler.handleException(
                thiz,
                e,
                true
            )
        })

        request.doIt()
    }

    /**
     * Runs its setup in order: the one-time tutorial, widget forwarding, binding, listeners, and
     * then the starting week. The starting week comes from saved state or now, and is replaced by
     * an intent "date" extra when one is present.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)

        // The flag is stored as soon as the tutorial starts, so it shows once even if the user
        // leaves it at once.
        if (AppPrefs.get(thiz).hasSeenMealPlannerTutorial == false) {
            startActivity(Intent(thiz, MealPlannerTutorialActivity::class.java))
            AppPrefs.get(thiz).putHasSeenMealPlannerTutorial(true)
        }

        // The local val named intent shadows the activity's intent inside this block, hence the
        // explicit getIntent calls. All extras are forwarded so the details screen receives what
        // the widget sent.
        if (intent.getBooleanExtra("EXTRA_LAUNCH_MEAL_DETAILS_FROM_WIDGET", false)) {
            val intent = Intent(thiz, MealDetailsActivity::class.java)
            intent.putExtras(getIntent())
            startActivity(intent)
            // Clearing the flag on the activity's own Intent stops a later onInitViews with the
            // same Intent from opening the screen again.
            getIntent().putExtra("EXTRA_LAUNCH_MEAL_DETAILS_FROM_WIDGET", false)
        }


        // Same forwarding pattern as above, for the dialog activity.
        if (intent.getBooleanExtra("EXTRA_LAUNCH_MEAL_DIALOG_FROM_WIDGET", false)) {
            val intent = Intent(thiz, MealPlannerDialogActivity::class.java)
            intent.putExtras(getIntent())
            startActivity(intent)
            getIntent().putExtra("EXTRA_LAUNCH_MEAL_DIALOG_FROM_WIDGET", false)
        }


        // Everything below uses mBinding, so this must stay before the listeners.
        mBinding = DataBindingUtil.setContentView(thiz, R.layout.activity_mealplanner)

        val activity = this

        // Opens the meal box and also reports the section click to the server.
        mBinding.btnFab.setOnClickListener { launchMealBox(true) }

        mBinding.viewPager.setPagingEnabled(false)
        // post defers the jump until the pager has processed its pending work; pageForDay turns
        // today's Calendar into a page index, and true asks for a smooth scroll.
        mBinding.btngoToToday.setOnClickListener {
            mBinding.viewPager.post {
                mBinding.viewPager.setCurrentItem(
                    activity.mAdapter.pageForDay(
                        Calendar.getInstance()
                    ), true
                )
            }
        }

        // Saved state wins; a fresh process without one starts at the current moment.
        calendarFirstDay = savedInstanceState?.getSerializable("date") as Calendar?
            ?: Calendar.getInstance()

        // A date passed in the intent selects the displayed week
        val format = SimpleDateFormat("yyyy-MM-dd")
        val dateString = intent.getStringExtra("date")
        // A string that does not match yyyy-MM-dd makes parse throw ParseException, which is not
        // caught here.
        if (dateString != null) {
            val date = format.parse(dateString)
            if (date != null) {
                calendarFirstDay.time = date

                // Time fields are zeroed so the calendar points at midnight of the given day.
                calendarFirstDay[Calendar.HOUR_OF_DAY] = 0
                calendarFirstDay[Calendar.MINUTE] = 0
                calendarFirstDay[Calendar.SECOND] = 0
                calendarFirstDay[Calendar.MILLISECOND] = 0
                val mondayFirstDayOfWeek = Calendar.getInstance()
                mondayFirstDayOfWeek.time = calendarFirstDay.time
                mondayFirstDayOfWeek.time
            }
        }

        mBinding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {}

            // Header text and the today button follow whichever page is selected.
            override fun onPageSelected(position: Int) {
                setHeader()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
        val decor = PlannerItemDecorator(this, DividerItemDecoration.VERTICAL)
        val drawable: Drawable? = ContextCompat.getDrawable(thiz, R.drawable.transparent)
        if (drawable != null) decor.setDrawable(drawable)

        // Swaps ViewPager's private mScroller for a FixedSpeedScroller with mDuration 300 by
        // reflection. If the field is missing or not writable, the exceptions are ignored and the
        // pager keeps its own scroller.
        try {
            val mScroller: Field
            mScroller = ViewPager::class.java.getDeclaredField("mScroller")
            mScroller.isAccessible = true
            val scroller = FixedSpeedScroller(thiz,  AccelerateDecelerateInterpolator())
            scroller.mDuration = 300
            mScroller[mBinding.viewPager] = scroller
        } catch (ignored: NoSuchFieldException) {
        } catch (ignored: IllegalArgumentException) {
        } catch (ignored: IllegalAccessException) {
        }

        // ViewPager clamps out-of-range indexes, so pressing next on the last page or previous on
        // the first leaves the page unchanged.
        mBinding.goNext.setOnClickListener { activity.mBinding.viewPager.setCurrentItem(activity.mBinding.viewPager.currentItem + 1) }

        mBinding.goPrevious.setOnClickListener { activity.mBinding.viewPager.setCurrentItem(activity.mBinding.viewPager.currentItem - 1) }

        // verticalOffset runs from 0 when fully expanded down to minus totalScrollRange when fully
        // collapsed. With a range of 200 and an offset of -200 the sum is 0, which means
        // collapsed.
        mBinding.conAppBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            val totalHeight = verticalOffset + mBinding.conAppBar.totalScrollRange
            if (totalHeight == 0 && isExpanded) {
                isExpanded = false
                invalidateOptionsMenu()
            } else if (totalHeight != 0 && !isExpanded) {
                isExpanded = true
                invalidateOptionsMenu()
            }

        })

    }

    /**
     * The header spans the page's first day to six days later with abbreviated months. The today
     * button is hidden only while the current page is the one pageForDay gives for now.
     */
    fun setHeader() {
        val firstDay = mAdapter.getCalendarForPosition(mBinding.viewPager.currentItem)

        if (mBinding.viewPager.currentItem == mAdapter.pageForDay(Calendar.getInstance())) {
            mBinding.btngoToToday.hide()
        } else {
            mBinding.btngoToToday.show()
        }

        val lastDay = Calendar.getInstance()
        lastDay.time = firstDay.time
        // Plus 6 gives the seventh day, so the range shown is inclusive.
        lastDay.add(Calendar.DATE, 6)
        mBinding.currentDate.text = (DateUtils.formatDateTime(
            thiz, firstDay.timeInMillis, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH
        ) + " - " + DateUtils.formatDateTime(
            thiz,
            lastDay.timeInMillis,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH
        ))
        lastDay.add(Calendar.DATE, 1)

    }

    // =============================
    // ========== ACTIONBAR ========
    // =============================
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The menu is tinted and restyled later in onPrepareOptionsMenu.
        val inflater = menuInflater
        inflater.inflate(R.menu.mealplanner, menu)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Returns the shopping and overflow item ids to the base class for its tinting step.
     */
    override fun getNotTintedMenuItemIds(): Set<Int> {
        val menuItemIds: MutableSet<Int> = HashSet()
        menuItemIds.add(R.id.actionAddToShopping)
        menuItemIds.add(R.id.action_menu)
        return menuItemIds
    }

    /**
     * super is always called and its result returned, even for items handled here.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_settings -> launchSettings()
            R.id.action_delete -> resetWeek()
            R.id.actionAddToShopping -> addToShoppingList()
            R.id.actionShare -> shareWeek()
            R.id.actionCopy -> copyAnotherWeek()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * REQUEST_SETTINGS has no branch of its own in onActivityResult; returned "date" or
     * "goToToday" extras still apply.
     */
    private fun launchSettings() {
        startActivityForResult(Intent(thiz, MealplannerSettingsActivity::class.java), REQUEST_SETTINGS)
    }

    /**
     * When notifyServer is true, records a RECIPEBOX section click through the launchpad stub and
     * invalidates the cached launchpad on a forced-network request. No callbacks are attached, so
     * results and errors are not observed here. The meal box opens without waiting for that
     * request.
     */
    private fun launchMealBox(notifyServer: Boolean) {

        if (notifyServer) {
            val request = ApiClientRequestFactory.newRequest()
            val cacheRequest = DataAccessFactory.newCacheRequestBuilder(request)
                    .forceNetworkCall().build() as CacheRequest

            val dataAccess = DataAccessFactory.getDataAccess()

            val stub = request.getStub(ILaunchpadApiFutured::class.java)
            stub.clicksection(SectionEnum.RECIPEBOX, Date())

            dataAccess.getLaunchpad(cacheRequest, null, CacheControl.INVALIDATE)
            cacheRequest.doIt()
        }

        // Open Meal Box
        val mealBoxIntent = Intent(thiz, MealBoxActivity::class.java)
        startActivity(mealBoxIntent)
    }

    /**
     * For a page starting on day D, the link covers D to D+7 (startDate and endDate). The text
     * shows D to D+6, matching the header. The request runs asynchronously, and the share intent
     * is built on the UI thread.
     */
    private fun shareWeek() {
        val startCalendar = Calendar.getInstance()
        startCalendar.time = mAdapter.getCalendarForPosition(mBinding.viewPager.currentItem).time
        val startDate = formatter.format(startCalendar.time)
        val weekStartMillis = startCalendar.timeInMillis

        startCalendar.add(Calendar.DAY_OF_MONTH, 6)
        val weekEndDisplay = DateUtils.formatDateTime(
            this, startCalendar.timeInMillis,
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH
        )
        startCalendar.add(Calendar.DAY_OF_MONTH, 1)

        val endDate = formatter.format(startCalendar.time)

        val lreq = ApiClientRequestFactory.newRequest()
        val linkSf = lreq.getStub(
            IMealPlannerApiFutured::class.java
        ).getsharedlink(startDate, endDate)
        lreq.doRequestAsync().addCallback(
            { _ ->
                runOnUiThread(Runnable {
                    // linkSf was created on lreq before the request ran, so its result is read
                    // only inside the completion callback.
                    val link1 = linkSf.result
                    var extraText = this.getString(
                            R.string.mealplanner_sharelink,
                            this.getString(R.string.applicationName),
                            DateUtils.formatDateTime(
                                this,
                                weekStartMillis,
                                DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH
                            ),
                            weekEndDisplay,
                            link1.link
                    )
                    extraText += this.getString(
                            R.string.external_share_signature,
                            this.getString(R.string.applicationName),
                            this.getString(R.string.applicationHomeLink)
                    )
                    val sendIntent = Intent(Intent.ACTION_SEND)
                    sendIntent.type = "text/plain"
                    // The subject reuses the header text set by setHeader.
                    sendIntent.putExtra(
                        Intent.EXTRA_SUBJECT, this.getString(
                            R.string.mealplanner_share_subject, mBinding.currentDate.text
                        )
                    )
                    sendIntent.putExtra(Intent.EXTRA_TEXT, extraText)
                    this.startActivity(
                        Intent.createChooser(
                            sendIntent, this.resources.getString(R.string.mealplanner_share)
                        )
                    )
                })
            },
            { e: Exception? ->
                GlobalExceptionHandler.get().handleException(
                    thiz,
                    e,
                    true
                )
            })
    }

    /**
     * Users without clear rights get an explanation whose negative button messages an admin.
     * Otherwise a confirmation is shown where the positive button is Cancel and the negative is
     * Reset, so the clearing lives in onNegativeButtonClick.
     */
    private fun resetWeek() {
        // Only an explicit false blocks; any other value goes on to the confirmation.
        if (settings.canClear == false) {
            NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                .title(R.string.mealplanner_noright_reset_plan)
                .message(getString(R.string.mealplanner_noright_reset_message))
                .positiveButton(R.string.common_got_it)
                .negativeButton(R.string.family_detail_btnMessage)
                .setDialogListener(object : NewDialogUtil.DialogListener {
                    override fun onPositiveButtonClick() {
                    }
                    override fun onPositiveButtonClick(selectedAvatarURL: String) {
                    }
                    override fun onNegativeButtonClick() { onMessageAdminClicked(thiz)}
                    override fun onDismiss() {
                    }

                    override fun onPositiveButtonClick(input1: String, input2: String) {}

                }).show(thiz)
            return
        }
        NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
            .title(R.string.mealplanner_reset_week_confirm_title)
            .message(getString(R.string.mealplanner_reset_week_confirm_desc))
            .positiveButton(R.string.common_cancel)
            .negativeButton(R.string.common_reset)
            .cancelIsNegative(false)
            .setDialogListener(object : NewDialogUtil.DialogListener {
                override fun onPositiveButtonClick() {
                }

                override fun onPositiveButtonClick(selectedAvatarURL: String?) {
                }

                // Clears D to D+7 for the page's first day D and refreshes the meal list from the
                // network on the same request. It then reloads from cache whatever Boolean the
                // callback gets.
                override fun onNegativeButtonClick() {
                    val startCalendar = Calendar.getInstance()
                    startCalendar.time =
                        mAdapter.getCalendarForPosition(mBinding.viewPager.currentItem).time
                    val startDate =
                        formatter.format(startCalendar.time)
                    startCalendar.add(Calendar.DAY_OF_MONTH, 7)
                    val endDate =
                        formatter.format(startCalendar.time)

                    val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
                    val dataAccess =
                        DataAccessFactory.getDataAccess()

                    dataAccess.mealPlannerClearDishRange(
                        startDate,
                        endDate,
                        MultiFamilyManager.get().familyScope,
                        request
                    )
                    dataAccess.getMealPlannerMealList(
                        request,
                        CacheControl.NETWORK,
                        MultiFamilyManager.get().familyScope
                    )

                    request.addCallback(
                        { b: Boolean? -> runOnUiThread { requestLoadData(CacheControl.CACHE) } },
                        { e: Exception? ->
                            GlobalExceptionHandler.get().handleException(
                                thiz,
                                e,
                                true
                            )
                        }
                    )

                    request.doIt()
                }

                override fun onNeutralButtonClick() {}
                override fun onDismiss() {}
                override fun onPositiveButtonClick(input1: String?, input2: String?) {}

            }

            ).show(thiz)
    }

    /**
     * The default week is seven days before calendarFirstDay rather than before the page currently
     * shown. The dialog returns its choice under "selectedWeekDay", which onActivityResult handles
     * for REQUEST_COPY_WEEK.
     */
    private fun copyAnotherWeek() {
        // Previous week as default
        val startCalendar = Calendar.getInstance()
        startCalendar.time = calendarFirstDay.time
        startCalendar.add(Calendar.DAY_OF_MONTH, -7)

        startCalendar.time

        val createIntent = Intent(thiz, MealPlannerDialogActivity::class.java)
        createIntent.putExtra(
            "EXTRA_WEEK_SELECTOR_ONLY_BUTTON",
            getString(R.string.mealplanner_copy_this_week_button_label)
        )
        createIntent.putExtra(
            "EXTRA_DIALOG_TITLE",
            getString(R.string.mealplanner_copy_another_week_select_week)
        )
        createIntent.putExtra(
            "date",
            startCalendar
        )

        startActivityForResult(createIntent, REQUEST_COPY_WEEK)
    }

    /**
     * Nothing happens when the adapter has no registered fragment for the current page.
     */
    private fun addToShoppingList() {
        val currentFragment: MealPlannerFragment? = mAdapter.getRegisteredFragment(
            mBinding.viewPager.currentItem
        )
        currentFragment?.addToShoppingList()
    }

    override fun onPause() {
        // Dismissed before pausing so the dialog does not outlive the visible activity.
        eventInDayDialog?.dismiss()
        super.onPause()
    }

    /**
     * Runs on every invalidateOptionsMenu, for example after each load and app bar state change.
     * It tints top-level icons and restyles each overflow item's title at 16dp. The delete item is
     * red and the others use fwOnSurface.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (menu.size() != 0) {
            val size = menu.size()
            for (i in 0 until size) {
                val item = menu.getItem(i)
                //Change the background menu color
                val drawable = item.icon
                if (drawable != null) {
                    drawable.setColorFilter(
                        ContextCompat.getColor(thiz, R.color.fwOnSurface),
                        PorterDuff.Mode.SRC_ATOP
                    )
                }
                if (item.itemId == R.id.action_menu) {
                    val subMenuCount = if (item.subMenu != null) item.subMenu!!.size() else 0
                    for (subMenuIndex in 0 until subMenuCount) {
                        if (item.subMenu != null) {
                            val subMenuItem = item.subMenu!!.getItem(subMenuIndex)
                            // Rebuilding from title.toString() drops earlier spans, so repeated
                            // calls do not stack them.
                            val spanString = SpannableString(subMenuItem.title.toString())
                            val end = spanString.length
                            spanString.setSpan(AbsoluteSizeSpan(16, true), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            if (subMenuItem.itemId == R.id.action_delete) {
                                spanString.setSpan(ForegroundColorSpan(
                                            ContextCompat.getColor(
                                                thiz,
                                                R.color.common_red
                                            )
                                        ), 0, spanString.length, 0)
                                    subMenuItem.icon?.setColorFilter(
                                        ContextCompat.getColor(thiz, R.color.common_red),
                                        PorterDuff.Mode.SRC_ATOP)
                            } else {
                                subMenuItem.icon?.setColorFilter(
                                    ContextCompat.getColor(thiz, R.color.fwOnSurface),
                                    PorterDuff.Mode.SRC_ATOP)
                            }
                            subMenuItem.title = spanString
                        }
                    }
                }
            }
        }
        var upArrow: Drawable? = ContextCompat.getDrawable(thiz, R.drawable.ic_navigation_drawer)

        upArrow = ContextCompat.getDrawable(thiz, R.drawable.ic_home_icon_with_background)
        // supportActionBar is asserted non-null, so this requires an action bar to be set.
        supportActionBar!!.setHomeAsUpIndicator(upArrow)
        return super.onPrepareOptionsMenu(menu)
    }

    // =============================
    // ========== DATALOAD =========
    // =============================
    override fun onLoadData(cacheControl: CacheControl?) {
        // Registers every first-stage accessor on one request. The nested lambda runs after that
        // stage: it copies results into fields, posts recipes, dishes and a notifyDataLoaded to
        // the UI thread, and returns an event request. notifyDataLoaded is called again when that
        // nested request ends, so pages are refreshed twice per load, the second time with events.
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()

        val endCalendar = Calendar.getInstance()
        endCalendar.time = calendarFirstDay.time
        endCalendar.add(Calendar.DAY_OF_MONTH, 7)

        val dishResult = dataAccess.getMealPlannerDishList(request, cacheControl, MultiFamilyManager.get().familyScope)
        val recipeResult = dataAccess.getMealPlannerRecipeList(request, cacheControl, MultiFamilyManager.get().familyScope)
        val settingResult = dataAccess.getMealPlannerSettings(request, cacheControl, MultiFamilyManager.get().familyScope)
        val mealListResult = dataAccess.getMealPlannerMealList(request, cacheControl, MultiFamilyManager.get().familyScope)
        val rightResult = dataAccess.getLoggedAdminRight(request, cacheControl, MultiFamilyManager.get().familyScope)
        // The launchpad is always refreshed with CACHE_AND_NETWORK_FORCE, whatever cacheControl
        // was passed, and its result is not kept here.
        dataAccess.getLaunchpad(request, null, CacheControl.CACHE_AND_NETWORK_FORCE)
        val calendarGroupResult = dataAccess.getCalendarList(request, cacheControl, MultiFamilyManager.get().familyScope)
        val settingsPerFamilyResult = dataAccess.getSettingsPerFamily(request, cacheControl, MultiFamilyManager.get().familyScope)

        val nestedRequest = request
            .setNestedRequest { control: CacheControl? ->
                synchronized(mealList) {
                    val settingsIfPresent: MealSettingsBean? = settingResult.current

                    mLoggedAdminRight = rightResult.current

                    if (settingsIfPresent != null) {
                        val columns = settingsIfPresent.columns
                        if (columns.size > 1) {
                            // Sorts the columns in place by the ordinal of the MealCompleteEnum
                            // with the same name. A column whose type maps to ordinal 0 comes
                            // before one mapping to 2.
                            columns.sortWith { o1: MealSettingsColumnBean, o2: MealSettingsColumnBean ->
                                MealCompleteEnum.valueOf(o1.type.name).ordinal - MealCompleteEnum.valueOf(
                                    o2.type.name
                                ).ordinal
                            }
                        }
                        settings = settingsIfPresent
                    }

                    // The double bang requires the per-family settings result to have a value at
                    // this point.
                    val isSameFirstDayOfWeek =
                        mealplannerFirstDayOfWeek == settingsPerFamilyResult.current!!.mealplannerFirstDayOfWeek
                    // When the family's first day of week changes, the adapter is cleared and the
                    // new value stored on the UI thread. The next onDataLoaded then builds pages
                    // aligned to that day.
                    if (!isSameFirstDayOfWeek && settingsPerFamilyResult.current!!.mealplannerFirstDayOfWeek != null) {
                        // reset adapter for week to recreate week fragment with adequate calendar (monday or sunday)
                        runOnUiThread {
                            mBinding.viewPager.adapter = null
                            mealplannerFirstDayOfWeek = settingsPerFamilyResult.current!!.mealplannerFirstDayOfWeek
                        }
                    }
                    settingsPerFamily = settingsPerFamilyResult.current

                    // Replaced under the same lock as the other shared fields in this block.
                    mealList.clear()
                    mealList.addAll(mealListResult.current)
                }

                // Recipes and dishes are swapped on the UI thread right before notifyDataLoaded,
                // so pages rebuilt there read the new lists together.
                HandlerUtil.runOnUiThread {
                    // Keep all recipes anyway
                    allRecipes.clear()
                    allRecipes.addAll(recipeResult.current)

                    syncedDishes = dishResult.current
                    notifyDataLoaded()
                }

                // Uses the CacheControl handed to the nested stage and the calendars loaded in the
                // first stage.
                val request2 = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
                val eventsForCalendars =
                    EventManager.get().getAllEventsForCalendars(
                        request2,
                        control,
                        MultiFamilyManager.get().familyScope,
                        calendarGroupResult.current
                    )
                request2.onResult { b: Boolean? ->
                    if (b != null) {
                        HandlerUtil.runOnUiThread { syncedEvents = eventsForCalendars.current }
                    }
                }
                // Returning request2 makes it the nested stage whose result and exception handlers
                // follow.
                request2
            }
        nestedRequest.onResult { b: Boolean? ->
            if (b != null) {
                notifyDataLoaded()
            }
        }
        // Nested-stage failures are routed to the base class handler.
        nestedRequest.onException { e: Exception? -> onLoadDataException(e!!) }
        request.addObserver(this)

        request.doIt()
    }

    /**
     * Compares date strings inclusively at both ends, so dishes dated exactly firstDate or
     * secondDate are included. A null syncedDishes gives an empty list.
     */
    fun getSimpleDishesBetween(firstDate: String, secondDate: String): ArrayList<DishBean> {
        val result = ArrayList<DishBean>()

        syncedDishes?.forEach { dish ->
            if (dish.date.compareTo(firstDate) >= 0 && dish.date.compareTo(secondDate) <= 0) {
                result.add(dish)
            }
        }

        return result
    }

    @Throws(ParseException::class)
    override fun getMealsBetween(startDate: String, endDate: String): ArrayList<Any> {
        val simpleDish = getSimpleDishesBetween(startDate, endDate)

        val events = EventManager.get().getDayEventsBetween(syncedEvents,
                null,
                Day(formatter.parse(startDate)),
                Day(formatter.parse(endDate)).addDays(1),
            null)


        val result = convertFizDishes(simpleDish, events, startDate)

        return result
    }

    override fun getDishes(): List<DishBean>? {
        return syncedDishes
    }

    override fun getAdminRights(): FamilyAdminRightEnum? {
        return mLoggedAdminRight
    }

    /**
     * Builds a flat list: each kept date contributes a DateItem, followed by one Meal per column
     * with at least one known recipe. It keeps up to seven days from firstDate, dropping Saturday
     * and Sunday when weekends are hidden, and always adds the eighth day. Starting on a Monday
     * with weekends hidden, that gives six DateItems.
     */
    @Throws(ParseException::class)
    private fun convertFizDishes(
        fizDishes: List<DishBean?>,
        calendarEvents: List<DayEvent>,
        firstDate: String
    ): ArrayList<Any> {
        val resultList = ArrayList<Any>()

        val dayMap = HashMap<String?, HashMap<MealTypeEnum, ArrayList<DishBean>>>()

        // Collect the displayed dates
        val calendar = Calendar.getInstance()
        calendar.time = formatter.parse(firstDate)
        val dates = mutableListOf<String>()
        Log.d("DAYWEEK START convertFizDishes: " + calendar.get(Calendar.DAY_OF_WEEK))
        for (i in 0..6) {
            Log.d("DAYWEEK convertFizDishes: " + calendar.get(Calendar.DAY_OF_WEEK))
            // && binds tighter than ||. A day is kept when settings are not yet loaded, when
            // weekends are shown, or when the day is neither Saturday nor Sunday.
            if (!::settings.isInitialized || settings.isShowWeekEnd || calendar[Calendar.DAY_OF_WEEK] != Calendar.SATURDAY && calendar[Calendar.DAY_OF_WEEK] != Calendar.SUNDAY) dates.add(
                formatter.format(calendar.time)
            )
            calendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        // Also add the day following the week
        dates.add(formatter.format(calendar.time))
        Log.d("DAYWEEK END convertFizDishes: " + calendar.get(Calendar.DAY_OF_WEEK))

        // Group dishes by date and type
        for (dish in fizDishes) {
            if (dish == null) continue
            if (dayMap[dish.date] == null) dayMap[dish.date] = HashMap()
            if (dayMap[dish.date]!![dish.type] == null) dayMap[dish.date]!![dish.type] = ArrayList()
            dayMap[dish.date]!![dish.type]!!.add(dish)
        }

        //for each day
        for (currentDate in dates) {
            val day = Day(formatter.parse(currentDate))

            // Counts only events on this day that do not belong to a meal-planner calendar.
            var eventsNumber = 0
            if (calendarEvents.isNotEmpty()) {
                for (dayEvent in calendarEvents) {
                    if (dayEvent.day == day && dayEvent.event != null && dayEvent.event.calendarId.type != MetaIdTypeEnum.calendarMealPlanner) {
                        ++eventsNumber
                    }
                }
            }
            val dateItem = DateItem(thiz, eventsNumber)
            dateItem.time = formatter.parse(currentDate).time
            resultList.add(dateItem)

            //for each type do the math...
            val dishesForDate = dayMap[currentDate] ?: continue
            run {
                // Iterates every column by timeSlot; unlike the chooser, this loop does not filter
                // on isDisplay.
                for (column in settings.columns.sortedBy { it.timeSlot }) {
                    var label = MealCompleteEnum.valueOf(column.type.name).getNameForType(this.thiz, settings)
                    if (label == null) label = ""
                    val dishesForType = dishesForDate[column.type] ?: continue
                    val recipeNames: MutableList<String> = ArrayList()
                    val recipeIds: MutableList<MetaId> = ArrayList()
                    run {
                        for (dish in dishesForType) {
                            // Dishes whose recipe is missing from allRecipes are left out. The ids
                            // collected are dish metaIds, not recipe ids.
                            val rec = allRecipes.firstOrNull { r: RecipeBean -> r.metaId == dish.recipeId }
                            if (rec != null) {
                                recipeNames.add(rec.name)
                                recipeIds.add(dish.metaId)
                            }
                        }
                    }
                    val color1 = MealPlannerUtils.Companion.MealCompleteEnum.valueOf(column.type.name).color

                    // A Meal row is added only when at least one recipe matched.
                    if (recipeNames.isNotEmpty()) {
                        // Null when no MealInputBean matches this date and type.
                        val input = mealList.firstOrNull { i: MealInputBean -> i.date == currentDate && i.type == column.type }

                        // Joins the names with an HTML font separator, so whatever displays the
                        // Meal has to render HTML.
                        val joinedRecipeNames = java.lang.String.join("<font color='#BCBCC8'> | </font>", recipeNames)

                        val meal = Meal(dateItem, color1, label, input, joinedRecipeNames, column.type, recipeIds)

                        resultList.add(meal)
                    }
                }
            }
        }

        return resultList
    }

    override fun getLoadDataControl(): LoadDataControl? {
        // Reports ON_RESUME to the base class's load control.
        return LoadDataControl.ON_RESUME
    }

    /**
     * Always refreshes the menu. Once per-family settings exist, it either builds a new adapter
     * and jumps to calendarFirstDay's week, or refreshes the existing adapter so pages query
     * again. The adapter is rebuilt on the first load, after goToToday, and after a
     * first-day-of-week change.
     */
    override fun onDataLoaded() {
        invalidateOptionsMenu()
        run {
            if (settingsPerFamily != null) {
                if (mBinding.viewPager.adapter == null) {
                    // set real current item with decided firstDayOfWeek
                    mAdapter = MealplannerPagerAdapter(
                            supportFragmentManager,
                            false,
                            settingsPerFamily!!
                    )
                    mBinding.viewPager.adapter = mAdapter
                    // Set current Day
                    val firstDay = Calendar.getInstance()
                    firstDay.time = calendarFirstDay.time
                    // Copies both the time and the first day of week before asking pageForDay for
                    // the index.
                    firstDay.firstDayOfWeek = calendarFirstDay.firstDayOfWeek
                    firstDay.time

                    mBinding.viewPager.currentItem = mAdapter.pageForDay(firstDay)
                } else {
                    mAdapter.notifyDataSetChanged()
                }
                setHeader()
            }
        }
    }

    override fun isScreenWithCoverUnderStatus(): Boolean {
        return true
    }

    override fun setWeekListRefreshing(weekListRefreshing: Boolean) {}
    override fun getDragFlags(): Int {
        // Items may be dragged in all four directions.
        return ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
    }

    override fun isFlightmodeIndicatorAtBottom(): Boolean {
        return true
    }

    override fun isHomeDrawer(): Boolean {
        return true
    }

    // EventDayListCallbacks
    override fun expandWeekList(
        expand: Boolean,
        doNotNotify: Boolean,
        isTabletException: Boolean
    ): Boolean {
        // Always reports that nothing was expanded.
        return false
    }

    override fun onFirstVisibleDayChanged(day: Day?) {}

    override fun onPositiveButtonClick() {}
    override fun onPositiveButtonClick(selectedAvatarURL: String?) {}
    override fun onNegativeButtonClick() {}

    override fun onDismiss() {}

    override fun onPositiveButtonClick(input1: String?, input2: String?) {}

    override fun setEventDayListRefreshing(eventDayListRefreshing: Boolean) {
    }

    enum class ButtonsState {
        GONE, VISIBLE
    }

    /**
     * Distinct request codes keep the onActivityResult branches apart; only REQUEST_SET_REMINDER
     * and REQUEST_COPY_WEEK have branches of their own.
     */
    companion object {
        private const val REQUEST_SETTINGS = 126
        const val REQUEST_CREATE_MEAL = 123
        private const val REQUEST_VIEW_MEAL = 124
        private const val REQUEST_SET_REMINDER = 125
        private const val REQUEST_COPY_WEEK = 127
    }
}
