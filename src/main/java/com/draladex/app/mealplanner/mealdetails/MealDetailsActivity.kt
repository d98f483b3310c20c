/*
 * Shows and edits one meal slot of a family meal planner, meaning one calendar day plus one meal
 * type, together with the dishes planned in it. onLoadData fetches dishes, recipes, meals,
 * settings, admin rights and per-family settings in one request. updateFizDished then keeps only
 * the dishes on firstDate with the current type in fizDished, which MealDetailsAdapter displays.
 * Changes to date, type, servings, note or dishes are queued on a cache request, sent with doIt,
 * and followed by requestLoadData, so the screen always redraws from reloaded data. mealDate,
 * firstDate/secondDate, meal, allDishList and fizDished are shared state that most methods read or
 * rewrite.
 */
package com.draladex.app.mealplanner.mealdetails

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.DatePicker
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.app.event.extensions.setFirstDayOfWeekFromMealPlannerSettings
import com.draladex.app.mealplanner.MealPlannerUtils
import com.draladex.app.mealplanner.adddish.AddDishActivity
import com.draladex.app.mealplanner.addtoshoppinglist.AddToShoppingActivity
import com.draladex.app.mealplanner.dialogs.SelectTypeDialog
import com.draladex.app.mealplanner.export.ExportIngredientsDialog
import com.draladex.app.mealplanner.model.DishRecipe
import com.draladex.app.mealplanner.recipe.RecipeActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.ActivityMealdetailsBinding
import com.draladex.dataextensions.getNameOrSystemName
import com.draladex.featureflag.BooleanFeatureFlag
import com.draladex.featureflag.FeatureFlagProvider
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.BitmapUtil
import com.draladex.util.KeyboardUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.dialog.DialogMultipleButtons
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.dialog.NumberPickerDialog
import com.draladex.util.exception.GlobalExceptionHandler
import com.draladex.util.onMessageAdminClicked
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut
import com.draladex.view.extensions.spToPx
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.MealBean
import com.dranero.fiz.api.mealplanner.MealSettingsBean
import com.dranero.fiz.api.mealplanner.MealTypeEnum
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.settings.ISettingsPerFamily
import dagger.hilt.android.AndroidEntryPoint
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import javax.inject.Inject

/**
 * Implements DatePickerDialog.OnDateSetListener so the activity itself can be passed as the
 * listener of the meal-date picker, with onDateSet receiving the chosen day.
 */
@AndroidEntryPoint(DataActivity::class)
class MealDetailsActivity : Hilt_MealDetailsActivity(), DatePickerDialog.OnDateSetListener {
    companion object {
        /**
         * Request codes that onActivityResult uses to tell the AddDishActivity and RecipeActivity
         * results apart. REQUEST_ADD_DISH_FIRST_TIME is the add-dish screen opened automatically
         * for a new meal.
         */
        private const val REQUEST_ADD_DISH = 111
        private const val REQUEST_EDIT_DISH = 112
        private const val REQUEST_ADD_DISH_FIRST_TIME = 114
        /**
         * Button ids for the conflict dialog in confirmMerge, handed back through its dialog
         * listener; CONFLICT_CANCEL has no branch, so choosing it changes nothing.
         */
        private const val CONFLICT_MERGE = 0
        private const val CONFLICT_OVERWRITE = 1
        private const val CONFLICT_SWITCH = 2
        private const val CONFLICT_CANCEL = -1
    }

    private lateinit var mAdapter: MealDetailsAdapter
    lateinit var mBinding: ActivityMealdetailsBinding
    /**
     * Null until onLoadData runs; FamilyAdminRightEnum.isAdmin decides from it whether conflicts
     * and edits bypass the per-dish rights checks.
     */
    private var mLoggedAdminRight: FamilyAdminRightEnum? = null
    /**
     * lateinit and filled only in onLoadData; updateMealProperties checks isInitialized, and other
     * readers such as confirmMerge and resetMeal assume a load has already finished.
     */
    private lateinit var settings: MealSettingsBean
    /**
     * The meal being edited. onLoadData swaps it for the loaded meal matching firstDate and type,
     * or keeps this one when none matches.
     */
    private var meal = MealBean()
    /**
     * Every meal returned by the last load, not only this slot's; onLoadData picks the current
     * meal from it.
     */
    private val mealList: MutableList<MealBean> = ArrayList()
    /**
     * -1 until onLoadData reads the family settings; it is passed to both date pickers as their
     * first weekday.
     */
    private var mCalendarFirstDayOfWeek: Int = -1
    /**
     * Tracks whether the app bar is expanded, so the offset listener calls invalidateOptionsMenu
     * only when the state flips rather than on every scroll pixel.
     */
    private var isExpanded = true

    @Inject
    lateinit var featureFlagProvider: FeatureFlagProvider

    private var hasDisplayedParamsFromLaunch = false

    /**
     * A list of Dish loaded (with recipe)
     */
    private val fizDished: ArrayList<DishRecipe> = ArrayList()
    /**
     * The day this screen edits. Only its calendar day matters: it is always formatted with
     * yyyy-MM-dd before being compared or sent.
     */
    val mealDate = Calendar.getInstance()
    /**
     * These are set in onInitViews from the date extra, or from the current day without one, and
     * again when sendToServer runs.
     */
    lateinit var firstDate: String
    /**
     * Exclusive upper bound, one day after firstDate. Dishes count as this meal's when firstDate
     * <= date < secondDate, compared as strings.
     */
    lateinit var secondDate: String
    /**
     * True when the note or a duplicated meal has changed since the last successful save; back
     * navigation saves first while it is set.
     */
    private var isUnsaved = false
    /**
     * Every dish of the family as last loaded, across all days and types; the conflict checks
     * search it and updateFizDished filters it.
     */
    var allDishList: List<DishBean> = ArrayList()

    /**
     * Builds the screen from intent extras and wires all listeners. Extras that create dishes are
     * acted on only when savedInstanceState is null, so recreating the activity does not create
     * the same dishes on the server twice.
     */
    @Override
    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)

        mBinding = DataBindingUtil.setContentView(thiz, R.layout.activity_mealdetails)

        val sdf = SimpleDateFormat("yyyy-MM-dd")
        // A missing type extra falls back to BREAKFAST; valueOf throws for a name that is not an
        // enum constant.
        meal.type = MealTypeEnum.valueOf(intent.getStringExtra("type") ?: MealTypeEnum.BREAKFAST.name)
        meal.note = intent.getStringExtra("note") ?: ""
        // A serves extra of 0 or below becomes null, which updateMealProperties shows as the
        // "servings undefined" text.
        meal.serves = intent.getIntExtra("serves", 0).takeIf { it > 0 }
        if (intent.getStringExtra("date") != null) {

            // The date extra must be yyyy-MM-dd. duplicateMeal passes unpadded month and day, and
            // the default lenient SimpleDateFormat still parses those.
            mealDate.time = sdf.parse(intent.getStringExtra("date")!!)

            // A newly created meal opens AddDishActivity at once; if that is cancelled,
            // onActivityResult finishes this screen.
            if (savedInstanceState == null && intent.getBooleanExtra("create", false)){
                startActivityForResult(Intent(thiz, AddDishActivity::class.java), REQUEST_ADD_DISH_FIRST_TIME)
            }

        }
        // Computes the day bounds: firstDate is mealDate's day and secondDate the next one, which
        // also rolls over month and year ends.
        val cal = Calendar.getInstance()
        cal.time = mealDate.time
        firstDate = sdf.format(cal.time)
        cal.add(Calendar.DATE, 1)
        secondDate = sdf.format(cal.time)
        // Started from a recipe: creates one dish of that recipe in this slot straight away.
        if (savedInstanceState == null && intent.getSerializableExtra("recipe") != null) {
            createDish((intent.getSerializableExtra("recipe") as RecipeBean).name, (intent.getSerializableExtra("recipe")as RecipeBean).metaId)
        }
        // Started by duplicateMeal: recreates every copied dish here and marks the meal unsaved,
        // so the copied note and servings are saved on back.
        if (savedInstanceState == null && intent.getSerializableExtra("dishes") != null) {
            for (dish in intent.getSerializableExtra("dishes") as ArrayList<DishRecipe>) {
                createDish(dish.recipe.name, dish.recipe.metaId)
            }
            val snackbar = Snackbar.make(
                mBinding.layoutProgress, getString(R.string.common_duplicate_confirmation),
                Snackbar.LENGTH_LONG
            )
            snackbar.show()
            isUnsaved = true
        }




        // The first lambda opens the tapped dish's recipe read-only, with the add-to-plan and
        // delete buttons hidden. The second deletes a dish only if it has no rights object or its
        // rights allow deletion.
        mAdapter = MealDetailsAdapter(fizDished, { dish ->
            val intent = Intent(thiz, RecipeActivity::class.java)
            intent.putExtra("recipe", dish.recipe)
            intent.putExtra("MASK_BUTTON_ADD_TO_PLAN", true)
            intent.putExtra("EXTRA_HIDE_DELETE_BUTTON", true)
            startActivityForResult(intent, REQUEST_EDIT_DISH)
        }) { i ->


            if (fizDished[i].dish.rights == null || fizDished[i].dish.rights?.canDelete == true) {
                val cr = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
                val da = DataAccessFactory.getDataAccess()
                da.dishDelete(cr, arrayOf(mAdapter.items[i].dish.metaId))
                // The row is removed from the list and the adapter before the request is sent;
                // nothing waits for the server's answer.
                mAdapter.items.removeAt(i)
                mAdapter.notifyItemRemoved(i)
                cr.doIt()
            } else {
                noRightsDialog(R.string.meal_noright_delete_title)
            }
        }
        // Mirrors typed text into meal.note. A change from a null note to empty text does not mark
        // the meal unsaved, so when setText(null) in updateMealProperties produces "", meal.note
        // just becomes "".
        mBinding.txtNote.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (meal.note != s.toString()) {
                    if (isUnsaved || meal.note != null || s.toString().length != 0) {
                        isUnsaved = true
                    }
                    meal.note = s.toString()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
        // Collapses the app bar when the note is touched. Returning false leaves the touch
        // unconsumed, so the text field still takes focus.
        mBinding.txtNote.setOnTouchListener { _, _ ->
            mBinding.conAppBar.setExpanded(false, true)
            false
        }

        // Changing the type is saved straight away unless the chosen type differs and that day
        // already has dishes of it, in which case confirmMerge asks how to resolve the clash.
        mBinding.conType.setOnClickListener {
            if (canUpdateMeal()) {
                SelectTypeDialog(thiz, true,null,null, settings) { mealType ->
                    if (mealType.name == meal.type.name || !isDishAlreadyExisting(mealDate, mealType.name)) {
                        meal.type = MealTypeEnum.valueOf(mealType.name)
                        sendToServer()
                    } else {
                        confirmMerge(mealDate.time, mealType.name)
                    }
                }.show()
            } else {
                noRightsDialog(R.string.mealplanner_choose_meal_type)
            }
        }
        // The servings picker allows 0 to 24. Only the meal record is saved; the dishes are not
        // moved.
        mBinding.conServings.setOnClickListener { v: View? ->
            val f =
                NumberPickerDialog.newInstance(getString(R.string.recipe_servings), meal.serves?:0, null, 0, 24)
            f.negativeAction = { }
            f.positiveAction = { value ->
                meal.serves = value
                sendMealToServer()
            }

            f.show(supportFragmentManager, "number picker")
        }
        mBinding.btnAddDish.setOnClickListener {
            startActivityForResult(Intent(thiz, AddDishActivity::class.java), REQUEST_ADD_DISH)
        }





        setSupportActionBar(mBinding.toolbar)


        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        // Changing the date needs canUpdateMeal; the picker starts on mealDate and reports back to
        // onDateSet.
        mBinding.conDate.setOnClickListener {
            if (canUpdateMeal()) {
                KeyboardUtil.hideKeyboard(thiz)
                val cal = mealDate
                val datepickerdialog =
                    com.draladex.util.DatePickerDialog(thiz, this, cal[Calendar.YEAR], cal[Calendar.MONTH], cal[Calendar.DAY_OF_MONTH], mCalendarFirstDayOfWeek)
                datepickerdialog.setCancelable(true)
                datepickerdialog.setOnShowListener { dialogInterface ->
                    val dialog = dialogInterface as com.draladex.util.DatePickerDialog
                    val nBtn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                    val pBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                    pBtn.setTextColor(ContextCompat.getColor(this, R.color.common_primary))
                    nBtn.setTextColor(ContextCompat.getColor(this, R.color.common_primary))
                }
                datepickerdialog.show()
            } else {
                noRightsDialog(R.string.meal_noright_change_mealdate_title)
            }
        }
        mBinding.recycler.setLayoutManager(
            LinearLayoutManager(
                thiz,
                LinearLayoutManager.VERTICAL, false
            )
        )

        mBinding.recycler.setNestedScrollingEnabled(true)

        mBinding.recycler.setAdapter(mAdapter);
        // Turns off change animations so notifying an updated row does not cross-fade it.
        val itemAnimator = mBinding.recycler.getItemAnimator() as SimpleItemAnimator?
        itemAnimator!!.supportsChangeAnimations = false


        // Touching the background hides the keyboard; returning false lets the touch pass on.
        mBinding.container.setOnTouchListener { _, _ ->
            KeyboardUtil.hideKeyboard(thiz)
            false
        }
        mBinding.txtNote.setOnFocusChangeListener { view, hasFocus ->
            if (!hasFocus) {
                KeyboardUtil.hideKeyboard(this)

            }
        }
        // verticalOffset is zero or negative, so adding totalScrollRange gives 0 only when the bar
        // is fully collapsed. The menu is rebuilt on each switch between collapsed and expanded.
        mBinding.conAppBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            if (verticalOffset + appBarLayout.totalScrollRange == 0) {
                if (isExpanded) {
                    isExpanded = false
                    invalidateOptionsMenu()
                }
            } else {
                if (verticalOffset + appBarLayout.totalScrollRange != 0) {
                    if (!isExpanded) {
                        isExpanded = true
                        invalidateOptionsMenu()
                    }
                }
            }
        })

        // Does nothing yet because settings is still uninitialized; the real fill happens in
        // onDataLoaded after the first load.
        updateMealProperties()
        setSupportActionBar(mBinding.toolbar)
    }

    /**
     * Admins may always edit the meal. Anyone else needs update rights on every dish of the slot,
     * so an empty slot returns true.
     */
    fun canUpdateMeal(): Boolean {
        if (FamilyAdminRightEnum.isAdmin(mLoggedAdminRight)) {
            return true
        } else {
            //Also every dish need to be editable
            var canEditAllDish = true
            for (dish in fizDished) {
                canEditAllDish = canEditAllDish && canUpdateDish(dish.dish)
            }
            return canEditAllDish
        }
    }

    fun canUpdateDish(dish: DishBean): Boolean {
        // A dish without rights is editable; with rights, canUpdate must be non-null and true, so
        // a null canUpdate denies editing.
        return dish.rights == null || dish.rights.canUpdate != null && dish.rights.canUpdate
    }

    /**
     * With unsaved changes, back saves the meal behind a progress dialog and finishes only in the
     * success callback; a failed save keeps the screen open.
     */
    override fun onBackPressedCompat() {
        if (isUnsaved) {
            sendMealToServer(true) { finish() }
        } else {
            finish()
        }

    }

    /**
     * True if any dish in allDishList falls on newDate's day with the given type name. Dates are
     * compared as strings, which works because yyyy-MM-dd sorts in calendar order.
     */
    private fun isDishAlreadyExisting(newDate: Calendar, type: String): Boolean {

        //Check if current calendar is under an existing dish
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val cal = Calendar.getInstance()
        cal.time = newDate.time
        val firstDate = sdf.format(cal.time)
        cal.add(Calendar.DATE, 1)
        val secondDate = sdf.format(cal.time)

        val dishAtSameDate = allDishList.firstOrNull {
            it.date >= firstDate && it.date < secondDate && it.type.name == type
        }
        return dishAtSameDate != null
    }

    /**
     * Same day-and-type filter as isDishAlreadyExisting, but returns every match; the result's
     * size feeds the plurals in confirmMerge.
     */
    private fun getDishesForDayAndType(newDate: Calendar, type: String): List<DishBean> {
        //Dishes of the given day and meal type
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val cal = Calendar.getInstance()
        cal.time = newDate.time
        val firstDate = sdf.format(cal.time)
        cal.add(Calendar.DATE, 1)
        val secondDate = sdf.format(cal.time)

        val dishes = allDishList.filter {
            it.date >= firstDate && it.date < secondDate && it.type.name == type
        }
        return dishes
    }

    /**
     * Builds the chosen day at midnight and ignores a pick of the same day. Otherwise the meal
     * moves at once, or confirmMerge is shown if that day already holds dishes of this type.
     */
    override fun onDateSet(view: DatePicker, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        val c = Calendar.getInstance()
        c[year, monthOfYear, dayOfMonth, 0, 0] = 0
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        if (sdf.format(mealDate.time) != sdf.format(c.time)) {
            if (!isDishAlreadyExisting(c, meal.type.name)) {
                //Dish is not in conflicting with an existing dish
                mealDate.time = c.time
                sendToServer()
            } else {
                //Dish today/this type is already existing
                confirmMerge(c.time, meal.type.name)
            }
        }
    }

    /**
     * Resolves a clash between this meal and dishes already on the target day and type. Admins may
     * merge, overwrite, switch or cancel; others get an explanation and a reload from cache when
     * the dialog closes.
     */
    private fun confirmMerge(time: Date, newMealType: String) {
        var calendar = Calendar.getInstance()
        calendar.time = time
        // This local meal is the list of dishes already in the target slot and shadows the field,
        // which the branches below reach as this.meal.
        val meal = getDishesForDayAndType(calendar, newMealType)
        val mealsize = meal.size

        val mealtypeName = MealPlannerUtils.Companion.MealCompleteEnum.valueOf(newMealType).getNameForType(thiz, settings)

        val message = TextView(thiz)

        message.textSize = spToPx(this, 10).toFloat()
        message.setPadding(dpToPx(25), dpToPx(20), 0, 0)
        message.text = getString(R.string.mealplanner_existing_meal)

        if (FamilyAdminRightEnum.isAdmin(mLoggedAdminRight)) {

            DialogMultipleButtons.newInstance()
                .title(getString(R.string.mealplanner_existing_meal))
                .message(
                    resources.getQuantityString(
                        R.plurals.mealplanner_existing_meal_explanation,
                        mealsize,
                        mealtypeName ?: "",
                        mealsize
                    )
                )
                .addAction(
                    DialogMultipleButtons.DialogMultipleButtonsAction(
                        getString(R.string.common_merge),
                        R.color.fwPrimary,
                        CONFLICT_MERGE
                    )
                )
                .addAction(
                    DialogMultipleButtons.DialogMultipleButtonsAction(
                        getString(R.string.common_overwrite),
                        R.color.fwTextPrimary,
                        CONFLICT_OVERWRITE
                    )
                )
                .addAction(
                    DialogMultipleButtons.DialogMultipleButtonsAction(
                        getString(R.string.common_switch),
                        R.color.fwTextPrimary,
                        CONFLICT_SWITCH
                    )
                )
                .addAction(
                    DialogMultipleButtons.DialogMultipleButtonsAction(
                        getString(R.string.common_cancel),
                        R.color.fwPrimary,
                        CONFLICT_CANCEL
                    )
                )
                .setDialogListener { buttonId ->
                    when (buttonId) {
                        // Merge moves this meal's dishes into the target slot and keeps the dishes
                        // that are already there.
                        CONFLICT_MERGE -> {
                            mealDate.time = time
                            this.meal.type = MealTypeEnum.valueOf(newMealType)
                            sendToServer()
                        }
                        // Overwrite passes the target slot's existing dishes to sendToServer,
                        // which deletes them before moving this meal's dishes in.
                        CONFLICT_OVERWRITE -> {
                            mealDate.time = time
                            this.meal.type = MealTypeEnum.valueOf(newMealType)
                            sendToServer(meal)
                        }
                        // Switch swaps the two slots' dishes instead of combining them.
                        CONFLICT_SWITCH -> {
                            switchCurrentMealWithOther(calendar, newMealType)
                        }
                    }
                }
                .setOnDismissListener { }
                .show(thiz)
        } else {
            //IS NOT ADMIN
            NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                .title(R.string.mealplanner_noright_move_meal)
                .message(
                    resources.getQuantityString(
                        R.plurals.mealplanner_existing_admin_conflict,
                        mealsize, mealtypeName ?: "", mealsize
                    )
                )
                .positiveButton(R.string.common_got_it)
                .negativeButton(R.string.family_detail_btnMessage)
                .setDialogListener(object : NewDialogUtil.DialogListener {
                    override fun onDismiss() {
                        requestLoadData(CacheControl.CACHE)
                    }

                    override fun onPositiveButtonClick() {}
                    override fun onNegativeButtonClick() {
                        onMessageAdminClicked(thiz)
                    }

                    override fun onPositiveButtonClick(selectedAvatarURL: String) {}
                    override fun onPositiveButtonClick(
                        input1: String,
                        input2: String
                    ) {
                    }
                }).show(thiz)
        }

    }

    /**
     * Swaps two slots in a single request. This meal's dishes go to the new date and type, the
     * other slot's dishes come back to this meal's date and type, and a meal record holding only
     * date and type is created or updated for each side.
     */
    private fun switchCurrentMealWithOther(calendar: Calendar, newMealType: String) {
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val cr = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val da = DataAccessFactory.getDataAccess()
        val newDate = sdf.format(calendar.time)
        // Collected from the current mealDate and type before anything changes, so the ids are
        // this slot's dishes as last loaded.
        val meal = getDishesForDayAndType(mealDate, meal.type.name)
        val ids = ArrayList<MetaId>()
        for (m in meal) {
            ids.add(m.metaId)
        }
        val existModel = getDishesForDayAndType(calendar, newMealType)
        val existIds = ArrayList<MetaId>()
        for (e in existModel) {
            existIds.add(e.metaId)
        }

        val oldMeal = MealBean()
        oldMeal.date = this.meal.date
        oldMeal.type = this.meal.type

        val newMeal = MealBean()
        newMeal.date = newDate
        newMeal.type = MealTypeEnum.valueOf(newMealType)

        da.mealPlannerMoveDishList(ids, newMeal.date, newMeal.type, cr, MultiFamilyManager.get().familyScope)
        da.mealPlannerMoveDishList(
            existIds,
            oldMeal.date,
            this.meal.type,
            cr,
            MultiFamilyManager.get().familyScope
        )
        da.mealPlannerMealCreateOrUpdate(
            cr,
            MultiFamilyManager.get().familyScope,
            AppPrefsHelper.get(thiz).loggedAccountId,
            oldMeal
        )
        da.mealPlannerMealCreateOrUpdate(
            cr,
            MultiFamilyManager.get().familyScope,
            AppPrefsHelper.get(thiz).loggedAccountId,
            newMeal
        )

        // On success the screen takes the new meal type and reloads from the network; errors go to
        // the global exception handler.
        cr.addCallback({ _ ->
            this.meal.type = newMeal.type
            requestLoadData(CacheControl.NETWORK)
        }, { e ->
            GlobalExceptionHandler.get().handleException(thiz, e, true)
        })
        cr.doIt()

    }

    /**
     * Saves the whole slot. It first resets firstDate/secondDate from mealDate so later loads
     * filter on the new day, then optionally deletes deletedDishes, moves every shown dish to
     * mealDate and meal.type, saves the meal and refreshes the meal list.
     */
    private fun sendToServer(deletedDishes: List<DishBean>? = null) {
        val cr = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val da = DataAccessFactory.getDataAccess()
        val sdf = SimpleDateFormat("yyyy-MM-dd")

        val newDate = sdf.format(mealDate.time)
        val cal = Calendar.getInstance()
        cal.time = mealDate.time
        firstDate = sdf.format(cal.time)
        cal.add(Calendar.DATE, 1)
        secondDate = sdf.format(cal.time)

        meal.date = newDate
        meal.note = mBinding.txtNote.text?.toString()
        // A null servings value is sent as 0.
        meal.serves = meal.serves ?: 0

        if (deletedDishes != null) {
            da.dishDelete(cr, deletedDishes.map { it.metaId }.toTypedArray())
        }

        da.mealPlannerMoveDishList(
            fizDished.map { it.dish.metaId }, newDate, meal.type, cr,
            MultiFamilyManager.get().familyScope
        )
        da.mealPlannerMealCreateOrUpdate(
            cr,
            MultiFamilyManager.get().familyScope,
            AppPrefsHelper.get(this).loggedAccountId,
            meal
        )
        da.getMealPlannerMealList(cr, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)

        // Clears the unsaved flag and reloads only once the server has accepted the whole batch.
        cr.addCallback({ _ ->
            isUnsaved = false
            requestLoadData(initialCacheControl)

        }, { e ->
            GlobalExceptionHandler.get().handleException(thiz, e, true)
        })
        cr.doIt()
    }

    /**
     * Saves only the meal record (type, date, note, servings), then reloads the meal list and
     * settings from the network. withDialog shows loading and success messages around the request;
     * callback runs after a successful reload request has been started.
     */
    private fun sendMealToServer(withDialog: Boolean = false, callback: (() -> Unit)? = null) {
        val cr = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val da = DataAccessFactory.getDataAccess()
        da.mealPlannerMealCreateOrUpdate(
            cr,
            MultiFamilyManager.get().familyScope,
            AppPrefsHelper.get(this).loggedAccountId,
            meal
        )
        da.getMealPlannerMealList(cr, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        da.getMealPlannerSettings(cr, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)

        cr.addCallback({ _ ->
            isUnsaved = false
            requestLoadData(initialCacheControl)
            callback?.invoke()

        }, { e ->
            GlobalExceptionHandler.get().handleException(thiz, e, true)
        })
        if (withDialog) {
            RequestWithDialog.getBuilder()
                .finishOnSuccess(false)
                .messageSuccess(R.string.common_successToast)
                .messageOngoing(R.string.common_loading)
                .build()
                .doIt(thiz, cr)
        } else {
            cr.doIt()
        }
    }

    /**
     * Fills the header and the type, date, servings and note fields from meal and mealDate. It
     * returns early until settings has loaded, because the type name depends on them.
     */
    fun updateMealProperties() {
        if (!::settings.isInitialized) return

        mBinding.cover.setImageResource(MealPlannerUtils.Companion.MealCompleteEnum.valueOf(meal.type.name).cover)
        var title: String? = MealPlannerUtils.Companion.MealCompleteEnum.valueOf(meal.type.name).getNameForType(thiz, settings)
        val formattedDate = " (" + DateUtils.formatDateTime(this, mealDate.timeInMillis, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_ALL)+")"
        // When the settings give no name for the type, the title falls back to the abbreviated
        // date in parentheses.
        title = title ?: formattedDate
        supportActionBar?.title = title
        actionBar?.title = title
        mBinding.toolbar.title = title
        mBinding.collapsible.title = title

        mBinding.txtType.text = MealPlannerUtils.Companion.MealCompleteEnum.valueOf(meal.type.name).getNameForType(thiz,settings)?:""
        mBinding.txtDate.text = DateUtils.formatDateTime(this, mealDate.timeInMillis, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_ALL)
        mBinding.txtServings.text = meal.serves?.toString() ?: getString(R.string.meal_planner_servings_undefined)
        // Sets the note field from meal.note, which runs the note TextWatcher; because the text
        // then equals meal.note, the meal is not marked unsaved.
        mBinding.txtNote.setText(meal.note)

    }


    @Override
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.meal_detail, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun getNotTintedMenuItemIds(): Set<Int> {
        val set = HashSet<Int>()
        set.add(R.id.action_menu)
        return set
    }

    /**
     * Menu actions: copy opens a date picker to duplicate the meal, delete clears the meal's
     * dishes, and the shopping action exports this slot's ingredients.
     */
    @Override
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionCopy -> {
                duplicateMeal()
            }

            R.id.action_delete -> {
                resetMeal()
            }

            R.id.actionAddToShopping -> {
                addToShoppingList()
            }

            else -> {}
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Copies this meal to a picked day by opening a new MealDetailsActivity with the type, dishes,
     * note and servings as extras, then closes this one. The picker is not cancelable.
     */
    private fun duplicateMeal() {
        val dp = com.draladex.util.DatePickerDialog(
            thiz, { _, year, month, dayOfMonth ->
                val intent = Intent(thiz, MealDetailsActivity::class.java)
                intent.putExtra("type", meal.type.name)
                // Month from the picker is zero-based, so index 0 becomes "1"; month and day are
                // not zero-padded.
                intent.putExtra("date", "$year-${month + 1}-$dayOfMonth")
                intent.putExtra("dishes", ArrayList(fizDished))
                intent.putExtra("note", meal.note)
                intent.putExtra("serves", meal.serves ?: 0)


                startActivity(intent)
                finish()
            }, mealDate[Calendar.YEAR],
            mealDate[Calendar.MONTH],
            mealDate[Calendar.DAY_OF_MONTH], mCalendarFirstDayOfWeek
        )
        dp.setCancelable(false)
        dp.setOnShowListener { dialogInterface ->
            val dialog = dialogInterface as com.draladex.util.DatePickerDialog

            val pBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
            pBtn.setTextColor(ContextCompat.getColor(this, R.color.common_primary))
        }
        dp.show()
    }

    /**
     * Clearing is allowed when settings.canClear is null or true. The dialog's positive button
     * cancels and its negative button deletes every dish of the slot.
     */
    private fun resetMeal() {
        if (settings.canClear == null || settings.canClear) {
            NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                .title(getString(R.string.mealplanner_delete_meal))
                .message(getString(R.string.mealplanner_delete_meal_explanation))
                .positiveButton(R.string.common_cancel)
                .negativeButton(R.string.common_delete)
                .cancelIsNegative(false)
                .setDialogListener(object : NewDialogUtil.DialogListener {
                    override fun onPositiveButtonClick() {}
                    override fun onNegativeButtonClick() {
                        val cr = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
                        val da = DataAccessFactory.getDataAccess()
                        da.dishDelete(cr, fizDished.map { it.dish.metaId }.toTypedArray())
                        // Shows the progress overlay; the screen finishes whether the delete
                        // succeeds or fails.
                        mBinding.layoutProgress.fadeIn(200)
                        cr.addCallback({ _ ->
                            finish()
                        }, { _ ->
                            finish()
                        })
                        cr.doIt()
                    }

                    override fun onDismiss() {}
                    override fun onPositiveButtonClick(selectedAvatarURL: String) {}
                    override fun onPositiveButtonClick(input1: String, input2: String) {}
                }).show(thiz)
        } else {
            noRightsDialog(R.string.common_delete)
        }
    }

    /**
     * Shared dialog telling the user they lack rights for the titled action, with a button that
     * messages the family admin.
     */
    private fun noRightsDialog(@StringRes norightTitle: Int) {
        NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
            .title(norightTitle)
            .message(getString(R.string.common_exception_notEnougthRight))
            .positiveButton(R.string.common_got_it)
            .negativeButton(R.string.family_detail_btnMessage)
            .setDialogListener(object : NewDialogUtil.DialogListener {
                override fun onDismiss() {}
                override fun onPositiveButtonClick() {}
                override fun onNegativeButtonClick() {
                    onMessageAdminClicked(thiz)
                }

                override fun onPositiveButtonClick(selectedAvatarURL: String) {}
                override fun onPositiveButtonClick(input1: String, input2: String) {}
            }).show(thiz)
    }

    /**
     * With the LISTS_QUANTITIES flag, an in-screen export dialog is shown and reports the count
     * added. Without it, AddToShoppingActivity is opened. Both receive firstDate, secondDate and
     * the meal type to select this slot.
     */
    private fun addToShoppingList() {
        if (featureFlagProvider.checkBooleanFlag(BooleanFeatureFlag.LISTS_QUANTITIES)) {
            ExportIngredientsDialog.newInstance(firstDate,secondDate,meal.type.name).setOnAddedToShoppingListListener { nbAddedIngredients, taskList ->
                DataActivity.broadCastSnackBarText(
                    getString(
                        R.string.recipe_ingredient_export_success,
                        nbAddedIngredients,
                        taskList.getNameOrSystemName(thiz)
                    ), thiz, R.color.black_80
                )
            }.show(supportFragmentManager,"export")
        } else {
            val intent = Intent(thiz, AddToShoppingActivity::class.java)
            intent.putExtra("date_from", firstDate)
            intent.putExtra("date_to", secondDate)
            intent.putExtra("type", meal.type.name)
            startActivity(intent)
        }
    }


    /**
     * Tints every top-level icon, colours the delete entry inside the action_menu submenu red,
     * title and icon both, and sets a back icon with a background.
     */
    @Override
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (menu.size() != 0) {
            for (i in 0 until menu.size()) {
                val item = menu.getItem(i)
                val drawable = item.icon
                drawable?.setTint(ContextCompat.getColor(thiz, R.color.fwOnSurface))
                if (item.itemId == R.id.action_menu) {
                    for (j in 0 until (item.subMenu?.size() ?: 0)) {
                        val submenu = item.subMenu
                        if (submenu != null) {
                            val subMenuItem = submenu.getItem(j)
                            if (subMenuItem.itemId == R.id.action_delete) {
                                val title = SpannableString("${subMenuItem.title}")
                                val start = 0
                                val end = title.length
                                title.setSpan(
                                    ForegroundColorSpan(ContextCompat.getColor(thiz, R.color.common_red)),
                                    start,
                                    end,
                                    0
                                )
                                subMenuItem.icon?.setColorFilter(
                                    ContextCompat.getColor(thiz, R.color.common_red),
                                    PorterDuff.Mode.SRC_ATOP
                                )
                                subMenuItem.title = title
                            }
                        }
                    }


                }
            }
        }
        val backIcon = BitmapUtil.getDrawable(
            resources,
            R.drawable.ic_back_icon_with_background, null
        )
        supportActionBar?.setHomeAsUpIndicator(backIcon)

        return super.onPrepareOptionsMenu(menu)
    }


    /**
     * Fetches everything the screen needs in one request using the given cache policy and
     * registers the activity as an observer of that request. The dish list and admin right are
     * stored in the callback, and the rest is applied on the UI thread.
     */
    override fun onLoadData(cacheControl: CacheControl) {
        val cr = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val da = DataAccessFactory.getDataAccess()
        val dishesRL = da.getMealPlannerDishList(cr, cacheControl, MultiFamilyManager.get().familyScope)
        val recipesRL = da.getMealPlannerRecipeList(cr, cacheControl, MultiFamilyManager.get().familyScope)
        val settingsRL = da.getMealPlannerSettings(cr, cacheControl, MultiFamilyManager.get().familyScope)
        val mealRL = da.getMealPlannerMealList(cr, cacheControl, MultiFamilyManager.get().familyScope)
        val adminRights = da.getLoggedAdminRight(cr, cacheControl, MultiFamilyManager.get().familyScope)
        val iSettingsPerFamilyCR = da.getSettingsPerFamily(cr, cacheControl, MultiFamilyManager.get().familyScope)



        cr.addCallback({ _ ->
            allDishList = dishesRL.current as List<DishBean>

            mLoggedAdminRight = adminRights.current as FamilyAdminRightEnum?
            runOnUiThread {
                updateFizDished(recipesRL.current as MutableList<RecipeBean>)
                mealList.clear()
                mealList.addAll(mealRL.current as Collection<MealBean>)
                // Picks the loaded meal for firstDate and the current type, or keeps the current
                // object when none exists yet. Its metaId is cleared and its date forced to
                // firstDate before it is saved again.
                meal = mealList.firstOrNull() { it.date == firstDate && it.type == meal.type } ?: meal
                meal.metaId = null
                meal.date = firstDate
                settings = settingsRL.current as MealSettingsBean
                // Applies the family's first-weekday setting to a fresh Calendar and keeps only
                // the resulting weekday for the date pickers.
                mCalendarFirstDayOfWeek =
                    Calendar.getInstance().setFirstDayOfWeekFromMealPlannerSettings((iSettingsPerFamilyCR.current as ISettingsPerFamily)).firstDayOfWeek

                notifyDataLoaded()
            }
        }, null)
        cr.addObserver(this)
        cr.doIt()
    }


    /**
     * Rebuilds fizDished from allDishList. Each kept dish must have its recipe in recipes and lie
     * in [firstDate, secondDate) with the current meal type. Dishes whose recipe is missing are
     * dropped, and the result is sorted by recipe name.
     */
    private fun updateFizDished(recipes: MutableList<RecipeBean>) {
        fizDished.clear()
        for (dish in allDishList) {
            val recipe = recipes.firstOrNull { it.metaId == dish.recipeId }
            if (recipe != null) {
                val dishToAdd = DishRecipe(dish, recipe)
                if (dish.date >= firstDate && dish.date < secondDate && dish.type == meal.type) {
                    fizDished.add(dishToAdd)
                }
            }
        }
        if (fizDished.size > 1) {
            fizDished.sortBy { it.recipe.name }
        }
    }

    /**
     * A successful add-dish result creates the dish from its name and recipe id. Results without a
     * dish name are ignored.
     */
    @Override
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            RESULT_OK -> {
                if ((requestCode == REQUEST_ADD_DISH || requestCode == REQUEST_ADD_DISH_FIRST_TIME)&& data != null) {

                    val dishname = data.getStringExtra("dish")
                    val recipeId = data.getSerializableExtra("recipeId") as MetaId
                    if (dishname != null) {
                        createDish(dishname, recipeId)

                    }

                }
            }

            // Only cancelling the first-time add-dish request closes this screen.
            RESULT_CANCELED -> {
                if (requestCode == REQUEST_ADD_DISH_FIRST_TIME) {
                    finish()
                }
            }
        }
    }

    /**
     * Creates a dish for the recipe in the current slot and then refetches dishes, recipes and
     * meals from the network. The Locale.ENGLISH format keeps the digits of the sent date ASCII.
     * The progress overlay is hidden on both success and failure.
     */
    private fun createDish(dishname: String, recipeId: MetaId){
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val newDate = sdf.format(mealDate.time)
        val cr = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val da = DataAccessFactory.getDataAccess()
        da.mealPlannerDishCreate(
            cr,
            MultiFamilyManager.get().familyScope,
            AppPrefsHelper.get(this).loggedAccountId,
            recipeId,
            meal.type,
            newDate
        )
        mBinding.layoutProgress.fadeIn(200)
        val dishCR = da.getMealPlannerDishList(cr, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        val recipeCR = da.getMealPlannerRecipeList(cr, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        da.getMealPlannerMealList(cr, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        cr.addCallback({ _ ->
            allDishList = dishCR.current as List<DishBean>
            runOnUiThread {
                updateFizDished(recipeCR.current as MutableList<RecipeBean>)
                mBinding.layoutProgress.fadeOut(200)
                notifyDataLoaded()
            }
        }, { _ ->
            runOnUiThread {
                mBinding.layoutProgress.fadeOut(200)
            }
        })
        cr.doIt()
    }

    @Override
    override fun onDataLoaded() {
        invalidateOptionsMenu()
        mAdapter.notifyDataSetChanged()
        updateMealProperties()
    }

    @Override
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        savedInstanceState.putSerializable("dishes", ArrayList(fizDished))
    }

    @Override
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        val savedDishes = savedInstanceState.getSerializable("dishes")
        if (savedDishes != null) {
            fizDished.clear()
            fizDished.addAll(savedDishes as MutableList<DishRecipe>)
            notifyDataLoaded()
        }
    }

    /**
     * Fixed answers for layout hooks: the flight-mode indicator sits at the bottom and this screen
     * has no home drawer.
     */
    @Override
    override fun isFlightmodeIndicatorAtBottom(): Boolean {
        return true
    }

    @Override
    override fun isHomeDrawer(): Boolean {
        return false
    }
}
