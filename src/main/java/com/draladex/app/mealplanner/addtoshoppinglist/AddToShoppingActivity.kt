/*
 * Lets the user send the dishes or ingredients of a meal-plan date range, or of a single recipe,
 * to a chosen shopping list. onLoadData reads dishes, settings, recipes, task lists, the account
 * and tasks through one cache request. Its callback fills the recipe maps and turns dishes into
 * IngredientToList rows, and onDataLoaded then groups those rows into an adapter. The uncheckedIds
 * set is shared with the adapters and decides which rows the counter and addToList treat as
 * checked. A button press checks the category and task limit, runs the progress animation, and
 * only then does addToList send the rows and show the outcome on the button.
 */
package com.draladex.app.mealplanner.addtoshoppinglist

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.GlideApp
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.app.common.views.GenericBottomSheetDialog
import com.draladex.app.mealplanner.MealPlannerDialogActivity
import com.draladex.app.mealplanner.MealPlannerUtils
import com.draladex.app.mealplanner.model.IngredientToList
import com.draladex.app.task.category.selector.CategorySelectorActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheResultList
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.ActivityMpAddShoppinglistBinding
import com.draladex.dataextensions.getIconColorOrSystemIconColor
import com.draladex.dataextensions.getIconOrSystemIcon
import com.draladex.dataextensions.getNameOrSystemName
import com.draladex.dataextensions.isSystemTodo
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.exception.GlobalExceptionHandler
import com.draladex.view.extensions.animateBackgroundTint
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut
import com.draladex.view.extensions.setElevationInDp
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.auth.PremiumRightBean
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured
import com.dranero.fiz.api.mealplanner.MealSettingsBean
import com.dranero.fiz.api.mealplanner.RecipeIngredientBean
import com.dranero.fiz.api.mealplanner.RecipeInputBean
import com.dranero.fiz.api.mealplanner.ShoppingIngredientInputBean
import com.dranero.fiz.api.task.ITaskList
import com.dranero.fiz.api.task.TaskBean
import com.dranero.fiz.api.task.TaskListTypeEnum
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.Locale

class AddToShoppingActivity : DataActivity() {
    /**
     * Handed to ShoppingListGroupedAdapter along with uncheckedIds; the activity itself never
     * reads or changes it.
     */
    private val closedGroupsIds = HashSet<MetaId>()
    /**
     * Assigned in the load callback before any dish is added, which matters because
     * addDishIngredientsToList reads it to name the meal type of dated dishes.
     */
    private lateinit var settings: MealSettingsBean
    private lateinit var mBinding: ActivityMpAddShoppinglistBinding
    /**
     * Request code for the category selector; it differs from the companion's 123 and 124 so
     * onActivityResult can tell the three results apart.
     */
    private val REQUEST_CATEGORY = 111
    private var mLoggedAccount: IAccount? = null
    /**
     * Every dish passed to addDishIngredientsToList, in order; addToList walks it to build one
     * input per dish.
     */
    private val fizDished = ArrayList<DishBean>()
    private val taskCategories = ArrayList<ITaskList>()
    /**
     * Holds internal and external recipes alike, keyed by metaId; used for the recipe name in
     * single-recipe mode.
     */
    private val recipeById = HashMap<MetaId, RecipeInputBean>()
    /**
     * Only recipes with a non-empty ingredient list get an entry, so a missing key makes
     * addDishIngredientsToList add the dish as a single whole-dish row.
     */
    private val recipeIngredientsByMetaID = HashMap<MetaId, List<RecipeIngredientBean>>()

    private var category: ITaskList? = null
    /**
     * Rows shown in the list: each is either a recipe ingredient (isaDish false) or a whole dish
     * (isaDish true).
     */
    private val ingredients = ArrayList<IngredientToList>()
    private var recipeId: MetaId? = null
    /**
     * Ids the adapters and ShoppingListAdapter.isChecked use to decide which rows count as
     * checked.
     */
    private val uncheckedIds = HashSet<String>()
    /**
     * Stays at Int.MAX_VALUE until the account state loads; the add button refuses when existing
     * tasks plus checked rows exceed it.
     */
    private var taskLimit = Int.MAX_VALUE
    private val allTasks = ArrayList<TaskBean>()

    private var startWidth: Float = 0f
    private var dateFrom: String? = null
    private var dateTo: String? = null
    /**
     * Reads and writes the yyyy-MM-dd strings used in the intent extras and in dateFrom and
     * dateTo.
     */
    private val formatter = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)

        // When both extras are present the load runs in meal-plan mode through
        // addToShoppingFromDates.
        dateFrom = intent.getStringExtra("date_from")
        dateTo = intent.getStringExtra("date_to")

        // A recipe id puts the screen in single-recipe mode; it can coexist with the date extras.
        recipeId = intent.getSerializableExtra("recipe_id") as MetaId?
        mBinding = DataBindingUtil.setContentView(thiz, R.layout.activity_mp_add_shoppinglist)
        // SimpleDateFormat.parse throws ParseException if the extra does not start with a date in
        // this pattern.
        val dateTargetStart = dateFrom?.let { formatter.parse(it) }
        if (dateTargetStart != null) {
            mBinding.dateStart = DateUtils.formatDateTime(thiz, dateTargetStart.time, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH)
        }

        if (recipeId != null) mBinding.isRecipe = true else mBinding.isRecipe = false
        // The end extra is treated as exclusive: it is moved back one day, so an end of day N
        // becomes day N, minus one, and dateTo then holds the inclusive last day used by the
        // filter and the label.
        val dateTargetEnd = dateTo?.let { formatter.parse(it) }
        if (dateTargetEnd != null) {
            val cal = Calendar.getInstance()
            cal.time = dateTargetEnd
            cal.add(Calendar.DATE, -1)
            dateTo = formatter.format(cal.time)
            mBinding.dateEnd = DateUtils.formatDateTime(thiz, cal.timeInMillis, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH)
        }

        setSupportActionBar(mBinding.toolbar)
        mBinding.toolbar.setElevationInDp(1)
        mBinding.conCount.setElevationInDp(1)

        // The start picker gets the current dateTo as NOT_AFTER so the chosen start cannot pass
        // the end.
        mBinding.dateStartLayout.setOnClickListener {
            val i = Intent(thiz, MealPlannerDialogActivity::class.java)
            i.putExtra("EXTRA_DIALOG_TITLE", getString(R.string.mealplanner_dialog_pick_start_date))
            i.putExtra("NOT_AFTER", dateTo)
            i.putExtra("EXTRA_ONLY_PICK_DATE", true)
            startActivityForResult(i, REQUEST_START_DATE)

        }

        // The end picker gets dateFrom as NOT_BEFORE, mirroring the start picker's bound.
        mBinding.dateEndLayout.setOnClickListener {
            val i = Intent(thiz, MealPlannerDialogActivity::class.java)
            i.putExtra("EXTRA_DIALOG_TITLE", getString(R.string.mealplanner_dialog_pick_end_date))
            i.putExtra("NOT_BEFORE", dateFrom)
            i.putExtra("EXTRA_ONLY_PICK_DATE", true)
            startActivityForResult(i, REQUEST_END_DATE)

        }

        mBinding.btnCategory.setOnClickListener {
            val i = Intent(thiz, CategorySelectorActivity::class.java)
            i.putExtra(CategorySelectorActivity.EXTRA_CATEGORY_ID, category?.metaId)
            i.putExtra(CategorySelectorActivity.EXTRA_NEW_CATEGORY_TYPE, TaskListTypeEnum.SHOPPING_LIST)
            val gtList = taskCategories.find { it.isSystemTodo }?.metaId
            if (gtList != null) {
                i.putExtra(CategorySelectorActivity.EXTRA_HIDDEN_CATEGORIES, arrayListOf(gtList))
            }
            startActivityForResult(i, REQUEST_CATEGORY)
        }
        mBinding.fabAddToShopping.setOnClickListener {
            // With no category chosen, a dialog is shown instead of sending anything.
            if (category == null) {
                mBinding.fabAddToShopping.isEnabled = true

                val builder = MaterialAlertDialogBuilder(this)
                builder.setTitle(R.string.lists_nothing_selected)
                builder.setMessage(R.string.lists_nothing_selected_description)
                builder.setPositiveButton(R.string.common_discard, null)
                builder.show()
            } else if (allTasks.size + getCheckedCount() > taskLimit) {
                showHardLimitReached()

            } else {
                // Disabling the button keeps a second tap during the delay and animation from
                // starting another add.
                mBinding.fabAddToShopping.isEnabled = false
                Handler().postDelayed({ fabAnimate() }, 500)

            }


        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        mBinding.recycler.isNestedScrollingEnabled = false
        mBinding.recycler.layoutManager = LinearLayoutManager(thiz, RecyclerView.VERTICAL, false)
        mBinding.recycler.addItemDecoration(DividerItemDecoration(thiz, (mBinding.recycler.layoutManager as LinearLayoutManager).orientation))
        mBinding.conCount.setOnClickListener { fabAnimate() }

        mBinding.iconList.visibility = View.GONE
        mBinding.txtListName.setText(getString(R.string.lists_nothing_selected))


    }

    /**
     * Shrinks the button into a progress state, then calls addToList three seconds later; reached
     * from the button once its checks pass and from a tap on the counter.
     */
    fun fabAnimate() {
        mBinding.fabAddToShopping.shrink()
        mBinding.fabAddToShopping.setIconResource(R.drawable.transparent)
        mBinding.progressBar.fadeIn(1000)

        Handler().postDelayed({
            addToList()

        }, 3000)
    }

    /**
     * Builds one ShoppingIngredientInputBean per dish from that dish's checked rows. A whole-dish
     * row adds the input with a null ingredientList; ingredient rows create the list on the first
     * one, add the input once, then append each row's metaId. Example: recipe ingredients A, B, C
     * with B unchecked give one input with [A, C]. A dish with no checked rows is left out.
     */
    private fun addToList() {

        val request = ApiClientRequestFactory.newRequest()
        val listShopping = ArrayList<ShoppingIngredientInputBean>()

        for (dishBean in fizDished ?: ArrayList()) {

            val shoppingInputBean = ShoppingIngredientInputBean()
            shoppingInputBean.dishMetaId = dishBean.metaId
            shoppingInputBean.ingredientList = null

            ingredients?.filter { it.dish.metaId == dishBean.metaId && ShoppingListAdapter.isChecked(it, uncheckedIds) }?.forEach {
                if (it.isaDish) {
                    listShopping.add(shoppingInputBean)
                } else {
                    if (shoppingInputBean?.ingredientList == null) {
                        shoppingInputBean?.ingredientList = ArrayList()
                        listShopping.add(shoppingInputBean)
                    }
                    shoppingInputBean?.ingredientList?.add(it.metaId)

                }

            }
        }

        // The add call and the network refreshes of tasks, task lists and settings are attached to
        // the same request and sent together by doIt.
        val cacheRequest = DataAccessFactory.newCacheRequest(request)
        val dataAccess = DataAccessFactory.getDataAccess()
        var future = request.getStub(IMealPlannerApiFutured::class.java).addtolist(listShopping, category?.metaId)
        dataAccess.getTaskList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        dataAccess.getListOfTaskList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        dataAccess.getMealPlannerSettings(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope())


        // The success path inspects the add future: an exception shows the error and a red error
        // button and keeps the screen open, otherwise the button turns green and the screen
        // closes.
        cacheRequest.addCallback(
            { _ ->
                if (future?.exception != null) {
                    runOnUiThread {
                        errorMessage(future?.exception)
                        showAdded(true)
                    }
                } else {
                    runOnUiThread { showAdded(false) }

                }
            },
            { throwable -> GlobalExceptionHandler.get().handleException(thiz, throwable, true) })
        cacheRequest.doIt()

    }

    /**
     * Restores the button with a check icon and an error or success text, and fades its tint from
     * the primary color to red or green over one second.
     */
    private fun showAdded(isError: Boolean = false) {
        mBinding.progressBar.fadeOut(500)
        mBinding.fabAddToShopping.setIconResource(R.drawable.common_check_24dp)
        mBinding.fabAddToShopping.text = getString(if (isError) R.string.common_error else R.string.mealplanner_added_to_list)
        mBinding.fabAddToShopping.extend()
        mBinding.fabAddToShopping.setElevationInDp(2)
        mBinding.fabAddToShopping.animateBackgroundTint(1000, ContextCompat.getColor(thiz, R.color.common_primary), ContextCompat.getColor(thiz, if (isError) R.color.common_red else R.color.draladex_green))
        if (!isError) {

            // Only success closes the screen, one second later, posted on the main looper.
            Handler(Looper.getMainLooper()).postDelayed({ finish() }, 1000)
        }
    }

    /**
     * Reads eight results in one request; only the task lists are forced from the network, the
     * rest may come from cache unless stale.
     */
    override fun onLoadData(cacheControl: CacheControl?) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        var mealPlannerDishListFuture = dataAccess.getMealPlannerDishList(request, CacheControl.CACHE_AND_NETWORK_IF_STALE, MultiFamilyManager.get().getFamilyScope())
        var mealPlannerSettingsFuture = dataAccess.getMealPlannerSettings(request, CacheControl.CACHE_AND_NETWORK_IF_STALE, MultiFamilyManager.get().getFamilyScope())
        val listOfTaskFuture = dataAccess.getListOfTaskList(request, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope())
        var mealPlannerRecipeListFuture = dataAccess.getMealPlannerRecipeList(request, CacheControl.CACHE_AND_NETWORK_IF_STALE, MultiFamilyManager.get().getFamilyScope())
        var mealPlannerrRecipeExternalListFuture = dataAccess.getMealPlannerRecipeExternalList(request, CacheControl.CACHE_AND_NETWORK_IF_STALE, MultiFamilyManager.get().getFamilyScope())
        val loggedFuture = dataAccess.getLoggedAccount(request, CacheControl.CACHE_AND_NETWORK_IF_STALE)
        val accountStateFuture = dataAccess.getAccountState(request, CacheControl.CACHE_AND_NETWORK_IF_STALE)
        val tasksFuture = dataAccess.getTaskList(request, CacheControl.CACHE_AND_NETWORK_IF_STALE, MultiFamilyManager.get().getFamilyScope())



        // The callback order matters: settings and both recipe maps are filled before any dish is
        // turned into rows, since addDishIngredientsToList reads them.
        request.addCallback(
            { b ->
                mLoggedAccount = loggedFuture.current as IAccount?
                settings = mealPlannerSettingsFuture.current as MealSettingsBean
                val accountState = accountStateFuture.current as AccountStateBean
                val premiumRightBean: PremiumRightBean? = accountState.premium
                // An account without technicalLimitTask gets no limit.
                taskLimit = premiumRightBean?.technicalLimitTask ?: Integer.MAX_VALUE
                // Replaced on each load so the limit check counts the latest tasks.
                allTasks.clear()
                allTasks.addAll(tasksFuture.current)
                fizDished?.clear()
                ingredients?.clear()

                val tempRecipeHash = mealPlannerRecipeListFuture.current
                val tempRecipeExternalHash = mealPlannerrRecipeExternalListFuture.current

                // Internal recipes go in first; an external recipe with the same metaId then
                // overwrites the entry in both maps.
                tempRecipeHash?.forEach {
                    if (it.ingredientsList != null && it.ingredientsList.isNotEmpty()) {
                        recipeIngredientsByMetaID?.put(it.metaId, it.ingredientsList)
                    }
                    recipeById?.put(it.metaId, it)
                }

                tempRecipeExternalHash?.forEach {
                    if (it.ingredientsList != null && it.ingredientsList.isNotEmpty()) {
                        recipeIngredientsByMetaID?.put(it.metaId, it.ingredientsList)
                    }
                    recipeById?.put(it.metaId, it)
                }


                for (next in listOfTaskFuture.current) {
                    taskCategories?.add(next)
                }
                //If we are in "meal plan" mode
                if (dateFrom != null && dateTo != null) {
                    // Both dates are needed; with one missing, no meal-plan dishes are loaded.
                    addToShoppingFromDates(dateFrom!!, dateTo!!, mealPlannerDishListFuture)
                }

                //If we got a recipe passed to us
                if (recipeId != null) {
                    // A synthetic dish with no date, so its rows get empty date and type labels;
                    // its metaId is the recipe id, which is what addToList matches rows against.
                    val recipeDish = DishBean()
                    recipeDish.recipeId = recipeId!!
                    recipeDish.metaId = recipeId!!
                    recipeDish.name = recipeById[recipeId]?.name
                    addDishIngredientsToList(recipeDish)
                }


                notifyDataLoaded()

            },
            { throwable ->
                onLoadDataException(throwable)
            })
        request.doIt()
    }

    /**
     * Keeps dishes whose yyyy-MM-dd date lies in the inclusive range by string comparison, which
     * for this fixed-width pattern orders the same as the dates. An empty "type" extra accepts
     * every meal type; otherwise the dish type name must equal it.
     */
    private fun addToShoppingFromDates(dateFrom: String, dateTo: String, mealPlannerDishListFuture: CacheResultList<DishBean, List<DishBean>>) {

        val type = intent.extras!!.getString("type", "") ?: ""

        val mealPlannerDishList = mealPlannerDishListFuture.current.filter {

            (if (type.isEmpty()) {

                it.date.compareTo(dateFrom) >= 0 && it.date.compareTo(dateTo) <= 0

            } else

                it.date.compareTo(dateFrom) >= 0 && it.date.compareTo(dateTo) <= 0 && it.type.name == type)

        }
        mealPlannerDishList.forEach {
            addDishIngredientsToList(it)
        }


        // Sorts rows by dish name, then ingredient name, and keeps only the first row for each
        // ingredient id and dish id pair. Example: two rows with ingredient x under dish d share
        // the key "xd", so the second is dropped.
        val tempIngredientList = ingredients.sortedWith(compareBy({ it.dish.name }, { it.name }))
        val filteredList = ArrayList<IngredientToList>()
        var singles = HashSet<String>()
        tempIngredientList.filter { singles.add("${it.metaId}${it.dish.metaId}") == true }.forEach { filteredList.add(it) }
        ingredients.clear()
        ingredients.addAll(filteredList)

    }

    /**
     * Records the dish, then adds one row per ingredient of its recipe, or one whole-dish row when
     * the recipe has no ingredient entry.
     */
    private fun addDishIngredientsToList(dish: DishBean) {

        var gotDate: Boolean
        // Dated dishes get a formatted date and a meal type name from settings; undated ones get
        // empty strings for both. MealCompleteEnum.valueOf throws IllegalArgumentException if the
        // dish type name is not one of its constants.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE)

        var parsedDishDate: Date? = null
        if (dish.date != null) {
            parsedDishDate = simpleDateFormat.parse(dish.date)
            gotDate = true
        } else {
            gotDate = false
        }
        fizDished.add(dish)


        if (recipeIngredientsByMetaID[dish.recipeId] != null) {
            recipeIngredientsByMetaID?.get(dish.recipeId)?.forEach {
                ingredients.add(IngredientToList(it.metaId, true, false, it.name, 1, it.unit, if (!gotDate) "" else DateUtils.formatDateTime(this, parsedDishDate!!.time, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_ALL) ?: "",
                        if (!gotDate) "" else MealPlannerUtils.Companion.MealCompleteEnum.valueOf(dish.type.name).getNameForType(thiz, settings) ?: "", dish))

            }
        } else {
            ingredients.add(IngredientToList(dish.metaId, true, true, dish.name, 1, "", if (!gotDate) "" else DateUtils.formatDateTime(this, parsedDishDate!!.time, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_ALL) ?: "",
                    if (!gotDate) "" else MealPlannerUtils.Companion.MealCompleteEnum.valueOf(dish.type.name).getNameForType(thiz, settings) ?: "", dish))

        }


    }

    /**
     * Groups the rows under a header row built from each row's dish; groupBy uses that header as
     * the map key, so rows share a group only when their headers compare equal.
     */
    override fun onDataLoaded() {
        category?.let { cat -> mBinding.iconList.setColorFilter(cat.getIconColorOrSystemIconColor(thiz)) }

        //Group all the items by their dish
        val groupedIngredients = ingredients.groupBy { item ->
            //Do We have a valid date bean?
            val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE)
            var dateParsed: Date? = null
            if (item.dish.date != null) dateParsed = dateFormat.parse(item.dish.date)
            IngredientToList(item.dish.metaId,
                    true,
                    item.isaDish,
                    item.dish.name,
                    1,
                    "",
                    if (dateParsed == null) "" else DateUtils.formatDateTime(this, dateParsed.time, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_ALL)
                            ?: "",
                    if (dateParsed == null) "" else MealPlannerUtils.Companion.MealCompleteEnum.valueOf(item.dish.type.name).getNameForType(thiz, settings)
                            ?: "",
                    item.dish)
        }

        //Then prepare a list of those dishes
        val props = ArrayList<GroupedDish>()
        groupedIngredients.forEach { (key, value) ->
            props.add(GroupedDish(key, value))
        }
        // Exactly one group uses the flat adapter over all rows; zero or several groups use the
        // grouped adapter with headers.
        if (groupedIngredients.keys.size == 1) {
            mBinding.recycler.adapter = ShoppingListAdapter(ingredients!!, uncheckedIds)

        } else {
            //Finally, supply the adapter for the given dish, and its group of ingredients.
            mBinding.recycler.adapter = ShoppingListGroupedAdapter(props, uncheckedIds, closedGroupsIds)

        }
        // The empty screen follows the adapter's item count, not the raw row list.
        if (mBinding.recycler.adapter?.itemCount == 0) {
            mBinding.emptyScreen.visibility = View.VISIBLE

        } else {
            mBinding.emptyScreen.visibility = View.GONE

        }

        // Counters and date labels are refreshed after every load.
        setCounters()

        setDates()
    }

    data class GroupedDish(val dish: IngredientToList, val listIngredientToList: List<IngredientToList>)


    /**
     * Re-renders both labels from dateFrom and dateTo; unlike onInitViews it does not shift
     * dateTo, since that already holds the inclusive last day.
     */
    fun setDates() {
        dateFrom?.let { dateFrom ->
            val dateTargetStart = formatter.parse(dateFrom)
            if (dateTargetStart != null) {
                mBinding.dateStart = DateUtils.formatDateTime(thiz, dateTargetStart.time, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH)
            }
        }

        dateTo?.let { dateTo ->
            val dateTargetEnd = formatter.parse(dateTo)
            if (dateTargetEnd != null) {
                mBinding.dateEnd = DateUtils.formatDateTime(thiz, dateTargetEnd.time, DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH)
            }
        }
    }

    /**
     * Counts rows that ShoppingListAdapter.isChecked accepts; Math.addExact throws
     * ArithmeticException on overflow instead of wrapping.
     */
    private fun getCheckedCount(): Int {
        var count = 0
        for (dish in ingredients!!) {
            if (ShoppingListAdapter.isChecked(dish, uncheckedIds)) {
                count = Math.addExact(count, 1)
            }
        }
        return count
    }

    /**
     * Shows the task-limit bottom sheet with its own image, tagged "hardLimit" in the fragment
     * manager.
     */
    private fun showHardLimitReached() {
        val title = getString(R.string.task_list_hard_limit_alert_details_title)
        val description = getString(R.string.task_list_hard_limit_alert_details_description)
        val button = getString(R.string.common_got_it)
        val builder = GenericBottomSheetDialog.GenericBottomSheetOptions(title, description, button)
        builder.drawableRes = R.drawable.list_full
        val dialog = GenericBottomSheetDialog(builder)
        dialog.show(this.supportFragmentManager, "hardLimit")
    }

    /** Layout changes regarding state (good and 0 count)  */
    fun setCounters() {

        // With zero checked rows both the counter and the button are hidden, so an add cannot
        // start with nothing selected.
        val count = getCheckedCount()
        if (count == 0) {
            mBinding.conCount.visibility = View.GONE
            mBinding.fabAddToShopping.visibility = View.GONE
        } else {
            mBinding.conCount.visibility = View.VISIBLE
            mBinding.fabAddToShopping.visibility = View.VISIBLE
        }
        // The plural form is chosen by count, which is also passed as the format argument.
        mBinding.fabAddToShopping.text = resources.getQuantityString(R.plurals.mealplanner_add_these_items, count, count)
        mBinding.txtCount.text = count.toString()

    }


    /**
     * Dispatches on the request code: the category result sets the target list and shows its icon
     * and name, and date results replace dateFrom or dateTo with the picker's string as returned.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == REQUEST_CATEGORY) {
            if (resultCode == Activity.RESULT_OK) {
                // Casts the returned extra to ITaskList; the icon is loaded into the header
                // through Glide.
                category = data?.getSerializableExtra(CategorySelectorActivity.EXTRA_CATEGORY) as ITaskList
                GlideApp.with(thiz)
                        .load(category?.getIconOrSystemIcon(thiz))
                        .into(mBinding.iconList)
                mBinding.iconList.visibility = View.VISIBLE

                mBinding.txtListName.setText(category?.getNameOrSystemName(thiz))
            }
        } else if (requestCode == REQUEST_START_DATE) {
            data?.getStringExtra("date")
                    ?.let { startDate -> dateFrom = startDate }
        } else if (requestCode == REQUEST_END_DATE) {
            data?.getStringExtra("date")
                    ?.let { endDate -> dateTo = endDate }
        }
    }


    /**
     * This screen does not open the home drawer.
     */
    override fun isHomeDrawer(): Boolean = false

    companion object {

        /**
         * Request codes for the two date pickers, distinct from REQUEST_CATEGORY.
         */
        const val REQUEST_START_DATE = 123
        const val REQUEST_END_DATE = 124
    }
}
