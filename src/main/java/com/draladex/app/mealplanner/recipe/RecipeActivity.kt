/*
 * Shows one meal-planner recipe on a collapsing-header screen and lets the user edit, plan, save,
 * share, favorite or delete it. The recipe arrives as a serializable intent extra. onLoadData then
 * fetches settings, saved and external recipe lists, categories, account state and families in one
 * cache request, and onDataLoaded pushes the resolved recipe into the binding and the photo,
 * ingredient, instruction and category views. Edits run in child activities started for a result,
 * and onActivityResult merges what they return into the shared `recipe` field. Writes build
 * DataAccessFactory requests whose callbacks hop back with runOnUiThread, while canUpdate,
 * canDelete and the loaded premium flags decide which actions may run.
 */
package com.draladex.app.mealplanner.recipe

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimatedVectorDrawable
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.format.DateUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.vectordrawable.graphics.drawable.AnimatedVectorDrawableCompat
import com.draladex.R
import com.draladex.app.common.base.BaseActivityBroadcastTypeEnum
import com.draladex.app.common.data.LoadDataControl
import com.draladex.app.dashboard.DashboardActivity
import com.draladex.app.gallery.MediaListFullScreenActivity
import com.draladex.app.mealplanner.MealPlannerDialogActivity
import com.draladex.app.mealplanner.MealPlannerUtils
import com.draladex.app.mealplanner.addtoshoppinglist.AddToShoppingActivity
import com.draladex.app.mealplanner.categories.ChooseCategoryActivity
import com.draladex.app.mealplanner.categories.MealPlannerCategory
import com.draladex.app.mealplanner.export.ExportIngredientsDialog
import com.draladex.app.premium.Features
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.ActivityRecipeBinding
import com.draladex.databinding.ItemDishCategoryFilterBinding
import com.draladex.dataextensions.getNameOrSystemName
import com.draladex.featureflag.BooleanFeatureFlag
import com.draladex.featureflag.FeatureFlagProvider
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.DateTimeUtil
import com.draladex.util.FamilyUtil
import com.draladex.util.onMessageAdminClicked
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.exception.GlobalExceptionHandler
import com.draladex.util.log.Log
import com.draladex.util.media.MediaLocalOrServer
import com.draladex.view.extensions.animateBackgroundTint
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut
import com.draladex.view.extensions.setElevationInDp
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.auth.PremiumRightFlagEnum
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.common.TokenUrlBean
import com.dranero.fiz.api.mealplanner.CategoryBean
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured
import com.dranero.fiz.api.mealplanner.MealSettingsBean
import com.dranero.fiz.api.mealplanner.MealTypeEnum
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.mealplanner.RecipeExternalBean
import com.dranero.fiz.api.mealplanner.RecipeIngredientBean
import com.dranero.fiz.api.mealplanner.RecipeInputBean
import com.dranero.fiz.api.mealplanner.RecipeSystemCategoryEnum
import com.dranero.fiz.api.media.IMedia
import com.dranero.fiz.api.media.MediaBean
import com.dranero.fiz.api.server.ExtendedFamilyBean
import com.draladex.app.common.data.DataActivity
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import java.net.URI
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashSet
import java.util.Locale
import javax.inject.Inject

/**
 * The Hilt entry point builds on DataActivity through the generated base class. Implementing
 * OnCircleChooserEvents lets the circle-chooser bottom sheet call back into onStandardShare and
 * onFamilySelected.
 */
@AndroidEntryPoint(DataActivity::class)
class RecipeActivity : Hilt_RecipeActivity(), OnCircleChooserEvents {

    companion object {
        /**
         * Intent flag that onResume copies into the binding on every resume, to hide the
         * add-to-meal-planner control.
         */
        const val MASK_BUTTON_ADD_TO_PLAN: String = "MASK_BUTTON_ADD_TO_PLAN"
        /**
         * When this intent flag is true, onCreateOptionsMenu inflates nothing, so
         * onPrepareOptionsMenu finds no items to style.
         */
        const val MASK_BUTTON_MENU_BUTTON: String = "MASK_BUTTON_MENU_BUTTON"
        /**
         * This key is read in two places: onCreateOptionsMenu hides the delete item with it, and
         * onInitViews copies it into forceAddToMealPlanner.
         */
        const val EXTRA_HIDE_DELETE_BUTTON: String = "EXTRA_HIDE_DELETE_BUTTON"
        /**
         * Intent flag for a recipe opened from a share that is not yet in any circle. While it is
         * set, canUpdate and canDelete are false, home goes to the dashboard, and the save button
         * goes through circle selection.
         */
        const val IS_SHARED_UNSAVED: String = "IS_SHARED_UNSAVED"
        /**
         * The five request codes are distinct, and onActivityResult dispatches on them after it
         * drops every non-OK result.
         */
        private const val REQUEST_ADD_INGREDIENTS: Int = 345
        private const val REQUEST_ADD_INSTRUCTIONS: Int = 346
        private const val REQUEST_EDIT_RECIPE: Int = 347
        private const val REQUEST_ADD_CATEGORIES: Int = 348
        private const val REQUEST_PLAN_RECIPE: Int = 349
    }

    /**
     * When true, the next onDataLoaded keeps the current photo pager items instead of replacing
     * them, and then resets the flag. Only showAdded sets it, just before its reload.
     */
    private var doNotReloadPhotos = false

    @Inject
    lateinit var featureFlagProvider: FeatureFlagProvider
    /**
     * When set, the add-to-planner button returns the recipe to the caller as the activity result
     * instead of opening the planner dialog.
     */
    private var forceAddToMealPlanner = false
    private var hideDeleteButton = false
    /**
     * True when the shown recipe is already in the saved list: either the saved copy of an
     * external recipe, or a saved recipe whose externalId matches a known external recipe. It
     * drives the `saved` binding and decides whether onShareClick saves before sharing.
     */
    private var isExportedRecipe: Boolean = false
    /**
     * Cleared by onFamilySelected once the save into a circle succeeds, so later actions treat the
     * recipe as owned.
     */
    private var isSharedUnsavedRecipe: Boolean = false

    private lateinit var mBinding: ActivityRecipeBinding
    /**
     * Assigned only in the onLoadData callback. planMeal's success callback reads it to name the
     * meal type, so loading must finish before that callback runs.
     */
    private lateinit var settings: MealSettingsBean
    /**
     * Replaced each time a SNACKBAR broadcast carries text; otherwise the previous instance is
     * shown again.
     */
    private lateinit var snackbar: Snackbar
    /**
     * Both premium flags start as KO_PREMIUM, so shopping export and meal planning stay locked
     * behind suggestPremium until onLoadData reads account state that has a premium object.
     */
    private var recipeExportToShoppingListPremiumFlag: PremiumRightFlagEnum =
        PremiumRightFlagEnum.KO_PREMIUM
    private var recipePlanInMealPlannerPremiumFlag: PremiumRightFlagEnum =
        PremiumRightFlagEnum.KO_PREMIUM
    /**
     * Tracks whether the app bar is expanded, so that invalidateOptionsMenu runs only when the
     * collapsed state actually flips, not on every scroll offset.
     */
    private var isExpanded = true
    /**
     * The recipe on screen: a RecipeBean (saved), a RecipeExternalBean, or another
     * RecipeInputBean. Load, edit results and showAdded replace it, and most methods read it
     * directly instead of taking it as a parameter.
     */
    var recipe: RecipeInputBean = RecipeInputBean()

    /**
     * The adapters receive this list and the one below by reference. Refreshes therefore clear and
     * refill them in place, then notify, and never reassign them.
     */
    private val recipeIngredientList = ArrayList<RecipeIngredientBean>()
    private val recipeInstructionList = ArrayList<String>()
    /**
     * Categories from the last load. They are searched for the FAVORITE system category's id and
     * for the chips in setCategories.
     */
    private var categList: List<CategoryBean> = arrayListOf()
    /**
     * The recipe that onStandardShare and onFamilySelected act on. Those callbacks receive no
     * recipe, so it must be set before the bottom sheet opens or before they are called directly.
     */
    private var recipeToShare: RecipeInputBean = RecipeInputBean()

    /**
     * Families sorted by join date in onLoadData. A size above one makes sharing and saving open
     * the circle chooser instead of acting on the single family.
     */
    private var mFamilyList: ArrayList<IExtendedFamily> = arrayListOf()

    /**
     * Created once with this activity as listener. onStandardShare and onFamilySelected dismiss it
     * only when it is currently added.
     */
    private var bottomSheetDialogFragment: CircleChooserBottomSheet =
        CircleChooserBottomSheet(this)

    /**
     * The adapter reports the tapped position as a number, and it is converted with toInt before
     * it opens the gallery.
     */
    private val photoAdapter: RecipePhotosAdapter =
        RecipePhotosAdapter { onPhotoPickerClicked(it.toInt()) }
    /**
     * Opens the full-screen gallery with every current pager item, the tapped index as the start
     * position, and the recipe name as share text. The items list is cast to Serializable to
     * travel as an extra.
     */
    private fun onPhotoPickerClicked(position: Int) {
        val it = Intent(thiz, MediaListFullScreenActivity::class.java)
        it.putExtra("MediaListFullScreenActivity.EXTRA_MEDIAS", photoAdapter.items as Serializable)
        it.putExtra(
            "MediaListFullScreenActivity.EXTRA_SELECTED_POSITION",
            position
        )
        it.putExtra("MediaListFullScreenActivity.EXTRA_TEXT_TO_SHARE", recipe.name)
        startActivity(it)
    }

    /**
     * Opens the category chooser with the whole recipe when editing is allowed. The result only
     * updates category ids under REQUEST_ADD_CATEGORIES. Without rights, the no-rights dialog is
     * shown instead.
     */
    private fun launchChooseCategories() {
        if (canUpdate(recipe)) {
            val it = Intent(thiz, ChooseCategoryActivity::class.java)
            it.putExtra("recipe", recipe)
            startActivityForResult(it, REQUEST_ADD_CATEGORIES)
        } else {
            noRightsDialog(false)
        }
    }

    /**
     * External and shared-unsaved recipes are never editable. A RecipeBean is editable when it has
     * no rights object, or when canUpdate is non-null and true; any other type is not. Example:
     * rights present with canUpdate null gives false.
     */
    private fun canUpdate(recipe: RecipeInputBean): Boolean {
        return when {
            recipe is RecipeExternalBean -> false
            isSharedUnsavedRecipe -> false
            recipe is RecipeBean -> recipe.rights == null || recipe.rights!!.canUpdate != null && recipe.rights!!.canUpdate!!
            else -> false
        }
    }

    /**
     * Same rule as canUpdate, applied to the canDelete right. A RecipeBean with a null rights
     * object can be deleted.
     */
    private fun canDelete(recipe: RecipeInputBean): Boolean {
        return when {
            recipe is RecipeExternalBean -> false
            isSharedUnsavedRecipe -> false
            recipe is RecipeBean -> recipe.rights == null || recipe.rights!!.canDelete != null && recipe.rights!!.canDelete!!
            else -> false
        }
    }

    /**
     * Sets up bindings, reads the intent extras, wires every click listener and both recycler
     * views, and links the app bar scroll to subtitle fade and menu refresh. Data arrives later
     * through onLoadData.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)

        // Bind views
        mBinding = DataBindingUtil.setContentView<ActivityRecipeBinding>(
            thiz,
            R.layout.activity_recipe
        )
        // The indicator follows the pager, and registering its observer on photoAdapter keeps the
        // dot count in step when onDataLoaded swaps the items.
        mBinding.coverPager.adapter = photoAdapter
        mBinding.photoIndicator.setViewPager(mBinding.coverPager)
        photoAdapter.registerAdapterDataObserver(mBinding.photoIndicator.adapterDataObserver)

        // Get recipe from intent
        recipe = intent.getSerializableExtra("recipe") as RecipeInputBean
        // Missing extras default to false, so a plain launch is treated as an owned, normal
        // recipe.
        isSharedUnsavedRecipe = intent.getBooleanExtra(IS_SHARED_UNSAVED, false)
        forceAddToMealPlanner = intent.getBooleanExtra(EXTRA_HIDE_DELETE_BUTTON, false)
        hideDeleteButton = intent.getBooleanExtra("hideDeleteButton", false)
        // Pushed into the binding so the layout can reflect this mode.
        mBinding.forceAddToMealPlanner = forceAddToMealPlanner

        // set listeners
        mBinding.btnAddIngredient.setOnClickListener {
            // Plays the shopping icon animation on whichever animated drawable type the platform
            // inflated; any other drawable type is simply not animated.
            val icon = mBinding.iconListShopping.drawable
            when (icon) {
                is AnimatedVectorDrawable -> {
                    icon.start()
                }
                is AnimatedVectorDrawableCompat -> {
                    icon.start()
                }
            }

            // The 400 ms delay lets the icon animation play before the ingredients editor opens.
            // The editor still checks canUpdate.
            it.postDelayed({
                launchAddIngredients()
            }, 400)
        }
        mBinding.btnAddCategories.setOnClickListener { launchChooseCategories() }
        mBinding.btnMore.setOnClickListener { launchEditRecipe() }
        mBinding.titleMask.setOnClickListener { launchEditRecipe() }
        mBinding.conCategList.setOnClickListener { launchChooseCategories() }
        mBinding.btnAddToMealBox.setOnClickListener {

            // A shared, unsaved recipe must go into a circle. With more than one family the
            // chooser opens in save mode (false); otherwise the first family is used directly.
            // Owned or external recipes go through addToMealBox instead.
            if (isSharedUnsavedRecipe) {
                recipeToShare = recipe
                if (mFamilyList.size > 1) {
                    bottomSheetDialogFragment.showForFamilyList(this, mFamilyList, false)
                } else {
                    onFamilySelected(mFamilyList[0])

                }
            } else {
                addToMealBox(false)
            }
        }
        mBinding.btnAddToMealPlanner.setOnClickListener {
            // Locked premium shows the upsell. In force mode a saved RecipeBean is returned at
            // once. Any other recipe is saved first through addToMealBox, and the callback that
            // showAdded invokes with the saved recipe returns it.
            if (recipePlanInMealPlannerPremiumFlag == PremiumRightFlagEnum.KO_PREMIUM) {
                suggestPremium(Features.Feature.RECIPE_BOX)
            } else {
                if (forceAddToMealPlanner) {
                    if (recipe is RecipeBean) {
                        val result = Intent()
                        result.putExtra("recipe", recipe)
                        setResult(RESULT_OK, result)
                        finish()
                        return@setOnClickListener
                    } else {
                        // Save the recipe first, then return the saved recipe
                        addToMealBox(false) {
                            val result = Intent()
                            result.putExtra("recipe", it)
                            setResult(RESULT_OK, result)
                            finish()
                        }
                        return@setOnClickListener
                    }
                }
                // The normal path opens the planner dialog. Its date and meal type come back under
                // REQUEST_PLAN_RECIPE.
                val it = Intent(thiz, MealPlannerDialogActivity::class.java)
                startActivityForResult(it, REQUEST_PLAN_RECIPE)
            }
        }
        mBinding.btnAddInstructions.setOnClickListener { launchAddInstructions() }

        val recyclerViewIngredients = mBinding.recyclerIngredients
        // Nested scrolling is off on both lists so that they scroll with the outer nested scroll
        // view.
        recyclerViewIngredients.isNestedScrollingEnabled = false
        recyclerViewIngredients.layoutManager = LinearLayoutManager(thiz, LinearLayoutManager.VERTICAL, false)
        // Tapping any ingredient row reopens the ingredient editor for the whole list.
        recyclerViewIngredients.adapter =
            IngredientAdapter(recipeIngredientList) { launchAddIngredients() }

        val recyclerViewInstructions = mBinding.recyclerInstructions
        recyclerViewInstructions.isNestedScrollingEnabled = false
        recyclerViewInstructions.layoutManager = LinearLayoutManager(thiz, LinearLayoutManager.VERTICAL, false)
        // Tapping any instruction row reopens the instruction editor.
        recyclerViewInstructions.adapter =
            InstructionAdapter(recipeInstructionList) { launchAddInstructions() }

        mBinding.conAppBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->

            val totalScrollRange = appBarLayout.totalScrollRange
            // `scrolled` is the collapse percentage in integer math. Range 400 with offset -150
            // gives 15000 / 400 = 37, so the subtitle alpha is 0.63.
            val numerator = Math.abs(verticalOffset * 100)
            // A bar that cannot scroll (range 0) counts as not collapsed.
            val scrolled: Float = (if (totalScrollRange == 0) 0 else numerator / totalScrollRange).toFloat()

            mBinding.subtitle.alpha = (100 - scrolled) / 100
            // The bar is fully collapsed exactly when the offset equals minus the range. Only a
            // change of state invalidates the menu.
            if (totalScrollRange + verticalOffset == 0) {
                if (isExpanded) {
                    isExpanded = false
                    invalidateOptionsMenu()
                }
            } else if (!isExpanded) {
                isExpanded = true
                invalidateOptionsMenu()
            }
        })
    }

    /**
     * Opens the instruction editor with the recipe and a "save" flag of true. The returned text is
     * merged under REQUEST_ADD_INSTRUCTIONS.
     */
    private fun launchAddInstructions() {
        if (canUpdate(recipe)) {
            val it = Intent(thiz, AddInstructionsActivity::class.java)
            it.putExtra("recipe", recipe)
            it.putExtra("save", true)
            startActivityForResult(it, REQUEST_ADD_INSTRUCTIONS)
        } else {
            noRightsDialog(false)
        }
    }

    /**
     * Same pattern as instructions, for the ingredient editor. Its returned list is merged under
     * REQUEST_ADD_INGREDIENTS.
     */
    private fun launchAddIngredients() {
        if (canUpdate(recipe)) {
            val it = Intent(thiz, AddIngredientsActivity::class.java)
            it.putExtra("recipe", recipe)
            it.putExtra("save", true)
            startActivityForResult(it, REQUEST_ADD_INGREDIENTS)
        } else {
            noRightsDialog(false)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Cancelled or failed child screens change nothing. Every branch below also ignores a null
        // result intent.
        if (RESULT_OK != resultCode) return

        when (requestCode) {
            // The dish is planned only when a date string came back. Afterwards, a recipe whose
            // isMealSuggestion is explicitly false is flipped to true and saved; a null value
            // stays null.
            REQUEST_PLAN_RECIPE -> intent?.let {
                val date = it.getStringExtra("date")
                val mealType = it.getSerializableExtra("typeenum") as MealTypeEnum

                date?.let {
                    planMeal(
                        date,
                        mealType
                    )
                }

                if (recipe.isMealSuggestion != null && !recipe.isMealSuggestion!!) {
                    recipe.isMealSuggestion = true
                    save()
                }
            }
            // Only the category id list is copied from the returned recipe, so other fields edited
            // elsewhere are kept before the chips are rebuilt.
            REQUEST_ADD_CATEGORIES -> intent?.let {
                val recipeUpdate = it.getSerializableExtra("recipe") as RecipeBean
                recipe.recipeCategoryIdList = recipeUpdate.recipeCategoryIdList
                setCategories()
            }
            // An edit replaces the whole recipe with the returned RecipeBean and redraws every
            // section through onDataLoaded.
            REQUEST_EDIT_RECIPE -> intent?.let {
                recipe = it.getSerializableExtra("recipe") as RecipeBean
                onDataLoaded()
            }

            // The list is cleared first because setInstructions appends to it.
            REQUEST_ADD_INSTRUCTIONS -> intent?.let {
                val instructions: String? = it.getStringExtra("instructions")
                recipeInstructionList.clear()
                recipe.setInstructions(instructions)
                setInstructions()
                mBinding.recyclerInstructions.adapter?.notifyDataSetChanged()
            }

            REQUEST_ADD_INGREDIENTS -> intent?.let {
                @Suppress("unchecked_cast")
                val ingredients: ArrayList<RecipeIngredientBean> =
                    it.getSerializableExtra("ingredients") as ArrayList<RecipeIngredientBean>
                // The recipe gets a fresh ArrayList holding the returned items, so it does not
                // hold the extra's list instance. The view list is cleared before setIngredients
                // appends.
                recipe.setIngredientsList(ArrayList<RecipeIngredientBean>().apply { addAll(ingredients) })
                recipeIngredientList.clear()
                setIngredients()
                mBinding.recyclerIngredients.adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onNotifyBroadcast(
        c: Context?,
        i: Intent,
        type: BaseActivityBroadcastTypeEnum
    ): Boolean {
        // Only SNACKBAR broadcasts are handled, and returning true marks them consumed. The text
        // shows long on conSnack in white, and the "got it" action has an empty handler, so
        // tapping it only dismisses the snackbar.
        if (type == BaseActivityBroadcastTypeEnum.SNACKBAR) {
            i.getStringExtra("text")?.let {
                snackbar = Snackbar.make(mBinding.conSnack, it, Snackbar.LENGTH_LONG)
            }
            val snackbarView = snackbar.view
            val textView = snackbarView.findViewById<View>(R.id.snackbar_text) as AppCompatTextView
            textView.setTextColor(Color.WHITE)
            snackbar.setAction(R.string.common_got_it) { }
            snackbar.show()
            return true
        }

        return false
    }

    /**
     * The raw date string goes to the server unchanged. The parsed Date is used only to format the
     * confirmation text.
     */
    private fun planMeal(date: String, mealType: MealTypeEnum) {
        val df = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
        val d: Date = df.parse(date) ?: Date()
        // The create call and both callbacks are registered on the request, and doIt then runs it.
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest()).apply {

            DataAccessFactory.getDataAccess().mealPlannerDishCreate(
                this,
                MultiFamilyManager.get().familyScope,
                AppPrefsHelper.get(this@RecipeActivity).loggedAccountId,
                recipe.metaId,
                mealType,
                date
            )
            addCallback(
                {
                    runOnUiThread {
                        // `first` throws NoSuchElementException when no MealCompleteEnum entry
                        // matches the meal type, so every planned MealTypeEnum needs an entry
                        // there.
                        MealPlannerUtils.Companion.MealCompleteEnum.values()
                            .first { entry -> entry.mealTypeEnum == mealType }.let {
                                broadCastSnackBarText(
                                    getString(
                                        R.string.recipe_added,
                                        it.getNameForType(thiz, settings),
                                        DateUtils.formatDateTime(
                                            thiz,
                                            d.time,
                                            DateUtils.FORMAT_SHOW_DATE
                                        )
                                    ), thiz, R.color.black_15
                                )
                            }
                    }
                },
                {
                    // Failures go to the global handler on the UI thread.
                    runOnUiThread {
                        GlobalExceptionHandler.get().handleException(thiz, it, true)
                    }
                },
            )
            doIt()
        }
    }

    /**
     * Appends the recipe's ingredients to the view list, so callers must clear it first or entries
     * repeat. The recycler is hidden when the list ends up empty.
     */
    private fun setIngredients() {
        if (recipe.ingredientsList != null) {
            recipeIngredientList.addAll(recipe.ingredientsList)
            mBinding.recyclerIngredients.adapter?.notifyDataSetChanged()
        }
        if (recipeIngredientList.size == 0) {
            mBinding.recyclerIngredients.visibility = View.GONE
        } else {
            mBinding.recyclerIngredients.visibility = View.VISIBLE
        }
    }

    private fun setInstructions() {
        if (recipe.instructions != null) {
            // Drops carriage returns, collapses runs of newlines and trims. Example:
            // "Boil\r\n\r\nServe\n" becomes "Boil\nServe", which splits into two steps. Blank
            // instructions become empty and add no rows.
            val cleanedIngredients = recipe.instructions.replace("\r", "").replace("\n+".toRegex(), "\n").trim().replace("\n+".toRegex(), "\n").removeSuffix("\n")
            if (cleanedIngredients.isNotEmpty()) {
                recipeInstructionList.addAll(cleanedIngredients.split("\n"))
            }
            mBinding.recyclerInstructions.adapter?.notifyDataSetChanged()
        }
        // Visibility follows the list size after the append, so an empty or null instruction text
        // hides the list.
        if (recipeInstructionList.size == 0) {
            mBinding.recyclerInstructions.visibility = View.GONE
        } else {
            mBinding.recyclerInstructions.visibility = View.VISIBLE
        }
    }

    /**
     * With the mask flag set no menu exists. Otherwise the delete item is hidden when
     * EXTRA_HIDE_DELETE_BUTTON is true.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (!intent.getBooleanExtra(MASK_BUTTON_MENU_BUTTON, false)) {
            val menuInflater = menuInflater
            menuInflater.inflate(R.menu.recipe, menu)
            if (intent.getBooleanExtra(EXTRA_HIDE_DELETE_BUTTON, false)) {
                menu.findItem(R.id.action_delete)?.isVisible = false
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Both ids are returned to the base class as not tinted; onPrepareOptionsMenu applies its own
     * tints to menu icons.
     */
    override fun getNotTintedMenuItemIds(): Set<Int> {
        val set = HashSet<Int>()
        set.add(R.id.action_add)
        set.add(R.id.action_menu)
        return set
    }

    /**
     * Adds or removes the FAVORITE system category's id from the recipe's category list. It then
     * refreshes the menu and chips and persists the recipe.
     */
    private fun setFavorite(setFavorite: Boolean) {
        if (!setFavorite) {
            recipe.recipeCategoryIdList.remove(categList.find { it.categorySystem == RecipeSystemCategoryEnum.FAVORITE }?.metaId)
        } else {
            recipe.recipeCategoryIdList.add(categList.find { it.categorySystem == RecipeSystemCategoryEnum.FAVORITE }?.metaId)
        }
        invalidateOptionsMenu()
        setCategories()
        save()
    }

    /**
     * Create-or-update in the current family scope with no media list and no callback. The result
     * is neither awaited nor applied to the screen.
     */
    fun save() {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        DataAccessFactory.getDataAccess().mealPlannerRecipeCreateOrUpdate(
            request, MultiFamilyManager.get().familyScope, AppPrefsHelper.get(this).loggedAccountId, recipe, null
        )
        request.doIt()

    }

    /**
     * Opens the full recipe editor when editing is allowed. The returned recipe replaces the
     * current one under REQUEST_EDIT_RECIPE.
     */
    private fun launchEditRecipe() {
        if (canUpdate(recipe)) {
            val it = Intent(thiz, EditRecipeActivity::class.java)
            it.putExtra("recipe", recipe)
            startActivityForResult(it, REQUEST_EDIT_RECIPE)
        } else {
            noRightsDialog(false)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionFavorite -> {
                // Passes the opposite of the current membership, so each tap toggles the favorite
                // state.
                setFavorite(!recipe.recipeCategoryIdList.contains(categList.find { it.categorySystem == RecipeSystemCategoryEnum.FAVORITE }?.metaId))
                return true
            }
            R.id.actionShare -> {
                shareRecipe(recipe)
                return true
            }
            R.id.actionAddToShopping -> {
                addToShoppingList()
                return true
            }
            android.R.id.home -> {
                onHomePressed()
                return true
            }
            R.id.action_delete -> {
                // Deletion is confirmed in a dialog first. Without delete rights, the delete
                // variant of the no-rights dialog is shown instead.
                if (canDelete(recipe)) {
                    NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC).title(getString(R.string.recipe_delete_title))
                        .message(getString(R.string.recipe_delete_message)).negativeButton(R.string.common_cancel)
                        .positiveButton(R.string.common_delete)
                        .setDialogListener(object : NewDialogUtil.DialogListener {
                            override fun onDismiss() {

                            }

                            override fun onPositiveButtonClick() {
                                // For a saved recipe, the delete-by-id call and, when externalId
                                // is non-empty, the removal of the external entry from cache share
                                // one request. A single doIt runs both, and the callbacks fire
                                // once.
                                if (recipe is RecipeBean) {
                                    val recipeRequest =
                                        DataAccessFactory.newCacheRequest(
                                            ApiClientRequestFactory.newRequest()
                                        )!!
                                    DataAccessFactory.getDataAccess().mealPlannerRecipeDeleteById(
                                        recipeRequest,
                                        (recipe as RecipeBean).metaId,
                                        MultiFamilyManager.get().familyScope,
                                        AppPrefsHelper.get(thiz).loggedAccountId!!
                                    )
                                    if ((recipe as RecipeBean).externalId?.isEmpty() == false) {
                                        DataAccessFactory.getDataAccess()
                                            .removeRecipeExternalFromCache(
                                                recipeRequest,
                                                (recipe as RecipeBean).externalId,
                                                MultiFamilyManager.get().familyScope,
                                                AppPrefsHelper.get(thiz).loggedAccountId!!
                                            )
                                    }
                                    // On success a snackbar is broadcast, and then the screen
                                    // leaves through onHomePressed. Errors go to
                                    // onLoadDataException on the UI thread.
                                    recipeRequest.addCallback({
                                        runOnUiThread {
                                            broadCastSnackBarText(
                                                getString(R.string.recipe_deleted),
                                                thiz, R.color.black_15
                                            )
                                            onHomePressed()
                                        }
                                    }, {
                                        runOnUiThread {
                                            onLoadDataException(it)
                                        }
                                           })
                                    recipeRequest.doIt()
                                } else {
                                    val recipeRequest =
                                        DataAccessFactory.newCacheRequest(
                                            ApiClientRequestFactory.newRequest()
                                        )!!
                                    DataAccessFactory.getDataAccess()
                                        .removeRecipeExternalListFromCache(
                                            recipeRequest,
                                            (recipe as RecipeBean).externalId!!,
                                            MultiFamilyManager.get().familyScope,
                                            AppPrefsHelper.get(thiz).loggedAccountId!!
                                        )
                                    recipeRequest.addCallback({
                                        runOnUiThread {
                                            broadCastSnackBarText(
                                                getString(R.string.recipe_deleted),
                                                thiz, R.color.black_15
                                            )
                                            onHomePressed()
                                        }
                                    }, {
                                        runOnUiThread {
                                            onLoadDataException(it)
                                        }
                                           })
                                    recipeRequest.doIt()
                                }
                            }

                            override fun onPositiveButtonClick(input1: String?, input2: String?) {
                            }

                            override fun onPositiveButtonClick(selectedAvatarURL: String?) {
                            }

                            override fun onNegativeButtonClick() {
                            }

                        }).show(thiz)

                } else {
                    noRightsDialog(true)
                }

                return true
            }
            R.id.editRecipe -> {
                launchEditRecipe()
                return true
            }

        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * A shared, unsaved recipe opens the dashboard instead of going back; any other recipe uses
     * normal back navigation.
     */
    override fun onHomePressed() {
        if (isSharedUnsavedRecipe) {
            startActivity(Intent(thiz, DashboardActivity::class.java))
        } else {
            onBackPressed()
        }
    }

    /**
     * Shows nothing for external or shared-unsaved recipes, so those taps are silently ignored.
     * Otherwise the dialog explains the missing right, and its negative button opens the
     * message-admin flow.
     */
    private fun noRightsDialog(isDelete: Boolean) {
        if (recipe !is RecipeExternalBean && !isSharedUnsavedRecipe) {
            NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                .title(if (isDelete) R.string.recipe_noright_delete_title else R.string.recipe_noright_edit_title)
                .message(getString(if (isDelete) R.string.recipe_noright_delete_message else R.string.recipe_noright_edit_message))
                .positiveButton(R.string.common_got_it).negativeButton(R.string.family_detail_btnMessage)
                .setDialogListener(object : NewDialogUtil.DialogListener {
                    override fun onPositiveButtonClick() {
                    }

                    override fun onPositiveButtonClick(selectedAvatarURL: String) {
                    }

                    override fun onPositiveButtonClick(input1: String, input2: String) {
                    }

                    override fun onNegativeButtonClick() {
                        onMessageAdminClicked(thiz)
                    }

                    override fun onDismiss() {
                    }

                }).show(thiz)
        }
    }

    private fun addToShoppingList() {
        // Locked premium shows the upsell. With the LISTS_QUANTITIES flag on, the export dialog
        // reports the count and the target list name in a snackbar; otherwise
        // AddToShoppingActivity opens with only the recipe id.
        if (recipeExportToShoppingListPremiumFlag == PremiumRightFlagEnum.KO_PREMIUM) {
            suggestPremium(Features.Feature.RECIPE_BOX)
        } else if (featureFlagProvider.checkBooleanFlag(BooleanFeatureFlag.LISTS_QUANTITIES)) {
            ExportIngredientsDialog.newInstance(recipe.metaId)
                .setOnAddedToShoppingListListener { count, list ->
                    broadCastSnackBarText(
                        getString(
                            R.string.recipe_ingredient_export_success,
                            count,
                            list.getNameOrSystemName(thiz)
                        ), thiz, R.color.black_80
                    )
                }.show(supportFragmentManager, "exportIngredients")
        } else {
            val it = Intent(thiz, AddToShoppingActivity::class.java)
            it.putExtra("recipe_id", recipe.metaId)
            startActivity(it)
        }
    }

    /**
     * Stores the recipe for the chooser callbacks. With more than one family the chooser opens in
     * share mode (true); otherwise the link share starts directly.
     */
    private fun shareRecipe(recipe: RecipeInputBean) {
        recipeToShare = recipe
        if (mFamilyList.size > 1) {
            bottomSheetDialogFragment.showForFamilyList(this, mFamilyList, true)
        } else {
            onStandardShare()
        }

    }

    /**
     * Fetches a share link for recipeToShare and builds the text from the link sentence plus the
     * app signature. It then opens the system share chooser, with the recipe name in the subject.
     */
    override fun onStandardShare() {
        val request = ApiClientRequestFactory.newRequest()
        val result =
            request.getStub(IMealPlannerApiFutured::class.java).getrecipelink(recipeToShare.metaId)
        // The stub's result is read only inside the success callback, after the async request has
        // filled it.
        request.doRequestAsync().addCallback({
            runOnUiThread {
                var text = getString(
                    R.string.recipe_share_link,
                    (result.result as TokenUrlBean).link, getString(R.string.applicationName)
                ) +
                        getString(
                            R.string.external_share_signature,
                            getString(R.string.applicationName),
                            getString(R.string.applicationHomeLink)
                        )

                val shareIntent = Intent(Intent.ACTION_SEND).apply {
                    type = "text/plain"
                    putExtra(
                        Intent.EXTRA_SUBJECT,
                        getString(
                            R.string.recipe_share_subject,
                            recipeToShare.name,
                            getString((R.string.applicationName))
                        )
                    )
                    putExtra(Intent.EXTRA_TEXT, text)
                }
                startActivity(Intent.createChooser(shareIntent, resources.getString(R.string.recipe_share_title)))
            }
        }, {
            GlobalExceptionHandler.get().handleException(thiz, it, true)
        })
        // The sheet is dismissed right after the request is sent, without waiting for the link.
        if (bottomSheetDialogFragment.isAdded)
            bottomSheetDialogFragment.dismiss()
    }

    /**
     * Saves a copy of recipeToShare into the chosen family. For a shared, unsaved recipe it also
     * shows progress on the save button and switches the app-wide family scope to that family
     * first.
     */
    override fun onFamilySelected(family: IExtendedFamily) {
        if (isSharedUnsavedRecipe) {
            mBinding.btnAddToMealBox.isEnabled = false
            mBinding.btnAddToMealBox.shrink()
            mBinding.btnAddToMealBox.setIconResource(R.drawable.transparent)
            mBinding.progressBar.fadeIn(1000)
            MultiFamilyManager.get().familyScope = family.metaId.toString()
        }
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        // Clearing metaId on the duplicate makes create-or-update store a new recipe in the target
        // family instead of addressing the original. Media is taken from the original recipe.
        val recipeSave = recipeToShare.duplicate()
        recipeSave.metaId = null
        DataAccessFactory.getDataAccess().mealPlannerRecipeCreateOrUpdate(
            request,
            family.metaId.toString(),
            AppPrefsHelper.get(this).loggedAccountId,
            recipeSave,
            getRecipeMediaList(recipeToShare)
        )
        request.addCallback({
            runOnUiThread {
                // In the shared-unsaved flow, success clears the flag and shows the saved state;
                // showAdded then reloads the screen from cache. In the plain share flow only a
                // snackbar is broadcast.
                if (isSharedUnsavedRecipe) {
                    isSharedUnsavedRecipe = false
                    mBinding.btnAddToMealBox.isEnabled = true
                    showAdded(recipeSave, savedToCircle = true)
                    broadCastSnackBarText(
                        getString(R.string.recipe_saved_to_circle), thiz,
                        R.color.black_15
                        )
                } else {
                    broadCastSnackBarText(
                        getString(R.string.recipe_shared_text), thiz,
                        R.color.black_15
                        )
                }
            }
        },
            {
                onLoadDataException(it)
            }
        )
        request.doIt()
        if (bottomSheetDialogFragment.isAdded)
            bottomSheetDialogFragment.dismiss()
    }

    /**
     * Hides the overflow for external and shared-unsaved recipes, then tints every top-level icon.
     * Inside action_menu it restyles each submenu item: delete in red, favorite icon and title by
     * membership, shopping greyed while locked, and every other icon in the surface color.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (recipe is RecipeExternalBean || isSharedUnsavedRecipe) {
            menu.findItem(R.id.action_menu)?.isVisible = false
        }

        if (menu.size() != 0) {
            for (i in 0 until menu.size()) {
                val menuItem = menu.getItem(i)
                menuItem.icon?.setTint(ContextCompat.getColor(thiz, R.color.fwOnSurface))
                if (menuItem.itemId == R.id.action_menu) {
                    for (j in 0 until (menuItem.subMenu?.size() ?: 0)) {
                        val menuSubItem = menuItem.subMenu?.getItem(j) ?: continue
                        var newTitle = SpannableString(menuSubItem.title.toString())
                        if (menuSubItem.itemId == R.id.action_delete) {
                            newTitle.setSpan(
                                ForegroundColorSpan(
                                    ContextCompat.getColor(
                                        thiz,
                                        R.color.fwNegative
                                    )
                                ), 0, newTitle.length, 0
                            )
                            menuSubItem.icon?.setTint(
                                ContextCompat.getColor(
                                    thiz,
                                    R.color.fwNegative
                                )
                            )
                        } else if (menuSubItem.itemId == R.id.actionFavorite) {
                            menuSubItem.setIcon(
                                ContextCompat.getDrawable(
                                    thiz,
                                    R.drawable.ic_favorite_border_24dp
                                )
                            )
                            menuSubItem.icon?.setTint(
                                ContextCompat.getColor(
                                    thiz,
                                    R.color.fwOnSurface
                                )
                            )
                            // The favorite item defaults to the outline icon and the "add" title,
                            // and switches to the filled red icon and the "added" title only when
                            // the FAVORITE id is in the recipe's list.
                            newTitle = SpannableString(getString(R.string.recipe_add_to_favorites))
                            recipe.recipeCategoryIdList?.let {
                                if (it.contains(categList.find { it.categorySystem == RecipeSystemCategoryEnum.FAVORITE }?.metaId)) {
                                    menuSubItem.setIcon(
                                        ContextCompat.getDrawable(
                                            thiz,
                                            R.drawable.ic_favorite_black_24dp
                                        )
                                    )
                                    menuSubItem.icon?.setTint(
                                        ContextCompat.getColor(
                                            thiz,
                                            R.color.fwNegative
                                        )
                                    )
                                    newTitle =
                                        SpannableString(getString(R.string.recipe_added_to_favorites))
                                }
                            }
                        } else if (menuSubItem.itemId == R.id.actionAddToShopping && recipeExportToShoppingListPremiumFlag == PremiumRightFlagEnum.KO_PREMIUM) {

                            newTitle.setSpan(
                                ForegroundColorSpan(
                                    ContextCompat.getColor(
                                        thiz,
                                        R.color.black_30
                                    )
                                ), 0, newTitle.length, 0
                            )

                            menuSubItem.icon?.setTint(
                                ContextCompat.getColor(
                                    thiz,
                                    R.color.black_30
                                )
                            )
                        }
                        else {
                            menuSubItem.icon?.setTint(
                                ContextCompat.getColor(
                                    thiz,
                                    R.color.fwOnSurface
                                )
                            )
                        }

                        // Every submenu title gets a 16 dp size span; the true argument makes the
                        // size density-independent.
                        newTitle.setSpan(
                            AbsoluteSizeSpan(16, true),
                            0,
                            newTitle.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        menuSubItem.title = newTitle
                    }
                }
            }
        }
        // The back arrow is replaced with the background variant on each prepare, which needs a
        // support action bar.
        val upArrow = ContextCompat.getDrawable(thiz, R.drawable.ic_back_icon_with_background)
        supportActionBar!!.setHomeAsUpIndicator(upArrow)

        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Disables the button, then after 300 ms shows progress and sends one request. The request
     * puts the recipe by id and refreshes dishes, external recipes, saved recipes and settings
     * from the network. The callback chooses what the button shows.
     */
    private fun addToMealBox(share: Boolean, callback: (RecipeInputBean) -> Unit = {}) {
        mBinding.btnAddToMealBox.isEnabled = false

        mBinding.btnAddToMealBox.postDelayed({
            mBinding.btnAddToMealBox.shrink()
            mBinding.btnAddToMealBox.setIconResource(R.drawable.transparent)
            mBinding.progressBar.fadeIn(1000)

            val rootRequest = ApiClientRequestFactory.newRequest()

            val request = DataAccessFactory.newCacheRequest(rootRequest)

            val result =
                rootRequest.getStub(IMealPlannerApiFutured::class.java).recipePutbyid(
                    recipe.metaId, null, null
                )

            DataAccessFactory.getDataAccess().getMealPlannerDishList(
                request,
                CacheControl.NETWORK,
                MultiFamilyManager.get().familyScope,
            )

            DataAccessFactory.getDataAccess().getMealPlannerRecipeExternalList(
                request,
                CacheControl.NETWORK,
                MultiFamilyManager.get().familyScope
            )

            val savedRecipes =
                DataAccessFactory.getDataAccess().getMealPlannerRecipeList(
                    request,
                    CacheControl.NETWORK,
                    MultiFamilyManager.get().familyScope
                )

            DataAccessFactory.getDataAccess().getMealPlannerSettings(
                request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope
            )

            request.addCallback(
                {
                    // When the put returns a recipe, it becomes the current one only in share
                    // mode, and showAdded then receives it together with the caller's callback.
                    if (result.result != null) {
                        runOnUiThread {
                            if (share && result.result != null) {
                                recipe = result.result
                            }
                            mBinding.btnAddToMealBox.isEnabled = true
                            showAdded(result.result, result.result == null, callback)

                        }
                    } else {

                        // Without a put result, a saved recipe whose externalId equals the current
                        // recipe's id counts as already added. If none exists, the button is reset
                        // and an error toast shown.
                        savedRecipes.current.find { it.externalId == recipe.metaId }?.let {
                            runOnUiThread {
                                showAdded(it, false, callback)
                            }

                        } ?: run {
                            runOnUiThread {
                                clearAddToMealBoxButton(mBinding.btnAddToMealBox, mBinding.progressBar)
                                shortToast(R.string.common_error)
                            }

                        }
                    }
                },
                {
                    // Network failure resets the button before the global handler reports the
                    // error.
                    runOnUiThread {
                        clearAddToMealBoxButton(mBinding.btnAddToMealBox, mBinding.progressBar)
                        GlobalExceptionHandler.get().handleException(thiz, it, true)
                    }
                },
            )
            request.doIt()
        }, 300)
    }
    /**
     * On error the button is reset. On success it shows a check and an "added" or "saved" label
     * with a green tint, re-enables, and invokes the callback at once. One second later the recipe
     * is replaced and reloaded from cache, keeping the current photos.
     */
    private fun showAdded(recipeBean: RecipeInputBean, error: Boolean = false, callback: (RecipeInputBean) -> Unit = {}, savedToCircle: Boolean = false) {
        if (error) {
            clearAddToMealBoxButton(mBinding.btnAddToMealBox, mBinding.progressBar)
        } else {
            mBinding.progressBar.fadeOut(500)
            mBinding.btnAddToMealBox.setIconResource(R.drawable.common_check_24dp)
            if (savedToCircle)
                mBinding.btnAddToMealBox.text = getString(R.string.recipe_saved)
            else
                mBinding.btnAddToMealBox.text = getString(R.string.mealplanner_added_to_list)
            mBinding.btnAddToMealBox.extend()
            mBinding.btnAddToMealBox.setElevationInDp(2)
            mBinding.btnAddToMealBox.animateBackgroundTint(
                1000,
                ContextCompat.getColor(thiz, R.color.common_primary),
                ContextCompat.getColor(thiz, R.color.draladex_green)
            )
            mBinding.btnAddToMealBox.isEnabled = true
            callback.invoke(recipeBean)
            // The no-argument Handler uses the calling thread's looper. Every caller here runs on
            // the UI thread, so the reload runs there too.
            Handler().postDelayed({
                recipe = recipeBean
                doNotReloadPhotos = true
                requestLoadData(CacheControl.CACHE)
            }, 1000)

        }
    }

    /**
     * Restores the default "add to my recipes" look. The tint animation runs from primary to
     * primary, so the color stays the same.
     */
    private fun clearAddToMealBoxButton(
        fabAdd: ExtendedFloatingActionButton,
        progressBar: ProgressBar
    ) {
        progressBar.fadeOut(500)
        fabAdd.setIconResource(R.drawable.ic_bookmark_border_black_20dp)
        fabAdd.text = getString(R.string.add_to_my_recipes)
        fabAdd.extend()
        fabAdd.setElevationInDp(2)
        fabAdd.animateBackgroundTint(
            1000,
            ContextCompat.getColor(thiz, R.color.common_primary),
            ContextCompat.getColor(thiz, R.color.common_primary)
        )
        fabAdd.isEnabled = true
    }

    override fun onResume() {
        super.onResume()
        // Re-read on each resume, so the mask follows the intent even after the binding is
        // rebuilt.
        mBinding.forceHideAddToMealPlanner =
            intent.getBooleanExtra(MASK_BUTTON_ADD_TO_PLAN, false)
    }

    override fun getLoadDataControl(): LoadDataControl {
        // Loading starts when the activity is created, not on each resume.
        return LoadDataControl.ON_CREATE
    }

    /**
     * Registers six reads on one cache request. The single success callback runs only once all of
     * them have results.
     */
    override fun onLoadData(cacheControl: CacheControl) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val result =
            DataAccessFactory.getDataAccess().getMealPlannerSettings(
                request, cacheControl, MultiFamilyManager.get().familyScope
            )
        val savedRecipes =
            DataAccessFactory.getDataAccess().getMealPlannerRecipeList(
                request,
                cacheControl,
                MultiFamilyManager.get().familyScope,
            )
        val externalRecipes =
            DataAccessFactory.getDataAccess().getMealPlannerRecipeExternalList(
                request,
                cacheControl,
                MultiFamilyManager.get().familyScope
            )

        val categories =
            DataAccessFactory.getDataAccess().getCategoryList(
                request,
                cacheControl,
                MultiFamilyManager.get().familyScope
            )

        val result3 =
            DataAccessFactory.getDataAccess().getAccountState(
                request,
                cacheControl,
                MultiFamilyManager.get().familyScope
            )

        val families =
            DataAccessFactory.getDataAccess().getExtendedFamilyList(request, cacheControl)

        request.addCallback(
            {
                val erList = mutableListOf<RecipeInputBean>()
                erList.addAll(savedRecipes.current)
                erList.addAll(externalRecipes.current)
                categList = categories.current

                // The current recipe is resolved by metaId across saved and external lists, then
                // by name, and otherwise the intent's copy is kept. Example: an external recipe
                // already saved under a new id still matches the external list by id.
                recipe = erList.find { it.metaId == recipe.metaId }
                    ?: erList.find { it.name == recipe.name }
                            ?: recipe

                // A saved recipe whose externalId equals the resolved id is the saved copy of an
                // external recipe. When found, it replaces the shown recipe and marks it exported.
                val r = savedRecipes.current.let {
                    it.find { recipeBean ->
                        recipeBean.externalId == recipe.metaId
                    }
                }

                val premium = result3.current?.premium
                if (r != null) {
                    isExportedRecipe = true
                    recipe = r
                }

                // Otherwise a saved RecipeBean counts as exported when some external recipe
                // carries its externalId.
                if (r == null && recipe is RecipeBean) {
                    isExportedRecipe =
                        externalRecipes.current.find { it.metaId == (recipe as RecipeBean).externalId } != null
                }
                // The premium flags change only when account state has a premium object; otherwise
                // they keep their previous values.
                premium?.let { premiumObject ->
                    recipeExportToShoppingListPremiumFlag =
                        premiumObject.recipeExportToShoppingListFlag
                    recipePlanInMealPlannerPremiumFlag =
                        premiumObject.recipePlanInMealPlanner

                }

                settings = result.current

                val composites = ArrayList<IExtendedFamily>().apply {
                    addAll(families.current)
                }

                // Families are sorted by join date relative to the self member of the first
                // family, which is cast to ExtendedFamilyBean. The list therefore needs at least
                // one family.
                composites.sortWith(FamilyUtil.JoinDateFamilyComparator((composites[0] as ExtendedFamilyBean).getSelfMember(this)))

                mFamilyList.clear()
                mFamilyList.addAll(composites)

                // Hands completion back to the base data-loading flow after every field above is
                // set.
                notifyDataLoaded()
            },
            {
                onLoadDataException(it)
            },
                   )
        // The activity is added as an observer of the request before doIt starts it.
        request.addObserver(this)
        request.doIt()
    }

    /**
     * Rebuilds the whole screen from `recipe` and the loaded flags. Both onLoadData completion and
     * the edit result call it, so every step must cope with being run again.
     */
    override fun onDataLoaded() {
        invalidateOptionsMenu()
        mBinding.recipe = recipe
        mBinding.saved = isExportedRecipe
        mBinding.isSharedUnsaved = isSharedUnsavedRecipe
        mBinding.editable = recipe is RecipeBean && !isSharedUnsavedRecipe
        // The scroll view is hidden while the content is rebuilt, then faded in and scrolled to
        // the top 100 ms later.
        mBinding.nestedScrollview.visibility = View.GONE
        mBinding.addToMealPlanIsPremiumFeature =
            recipePlanInMealPlannerPremiumFlag == PremiumRightFlagEnum.KO_PREMIUM
        // A non-empty URL shows its host, and both the subtitle and the link image open it in a
        // browser. If URI parsing throws, the raw string is shown and no click listener is set.
        recipe.url?.let { url ->
            if (url.isNotEmpty()) {
                try {
                    mBinding.url = URI(url).host
                    val showWeb: () -> Unit = {
                        val browserIntent = Intent(Intent.ACTION_VIEW)
                        browserIntent.data = Uri.parse(url)
                        startActivity(browserIntent)
                    }
                    mBinding.subtitle.setOnClickListener { showWeb() }
                    mBinding.imgUrl.setOnClickListener { showWeb() }
                } catch (e: Exception) {
                    mBinding.url = url
                    Log.i("RecipeActivity", "cannot parse url")
                }
            }
        }
        val r = getRecipeMediaList(recipe)

        // The indicator shows only with two or more photos. With none, the cover mask becomes
        // clickable and opens the editor.
        if (r.size <= 1) {
            mBinding.photoIndicator.visibility = View.GONE
        } else {
            mBinding.photoIndicator.visibility = View.VISIBLE
        }

        if (r.size == 0) {
            mBinding.coverMask.isClickable = true
            mBinding.coverMask.setOnClickListener { launchEditRecipe() }
        } else {
            mBinding.coverMask.isClickable = false
        }

        // Skipping the swap right after showAdded keeps the pager's current items; the flag is
        // cleared in every case.
        if (!doNotReloadPhotos) photoAdapter.items = r
        doNotReloadPhotos = false

        // Without a URL there is no subtitle line, so the expanded title's bottom margin becomes
        // 24 dp and the title mask's bottom margin 16 dp.
        if (recipe.url.isNullOrEmpty()) {
            mBinding.collapsible.setExpandedTitleMarginBottom(dpToPx(24))
            val layoutParams = mBinding.titleMask.layoutParams as android.view.ViewGroup.MarginLayoutParams // the mask sits in a RelativeLayout or, in this layout, the CoordinatorLayout
            layoutParams.setMargins(
                layoutParams.leftMargin,
                layoutParams.topMargin,
                layoutParams.rightMargin,
                dpToPx(16)
            )
            mBinding.titleMask.layoutParams = layoutParams
        }

        // The times are multiplied by 60000 milliseconds per minute before formatting, so they are
        // in minutes. Example: a cook time of 45 becomes 2,700,000 ms.
        recipe.cookTime?.let {
            mBinding.cookTime = DateTimeUtil.formatDurationHoursMinutes(
                thiz, (recipe.cookTime.toInt() * 60000).toLong(), false
            )
        }

        recipe.prepTime?.let {
            mBinding.prepTime = DateTimeUtil.formatDurationHoursMinutes(
                thiz, (recipe.prepTime.toInt() * 60000).toLong(), false
            )
        }

        // Both lists are cleared before refilling, because the set functions append.
        recipeIngredientList.clear()
        setIngredients()

        recipeInstructionList.clear()
        setInstructions()
        setCategories()

        mBinding.nestedScrollview.postDelayed({
            mBinding.nestedScrollview.fadeIn(200)
            mBinding.nestedScrollview.scrollTo(0, 0)
        }, 100)

        // Guarantees a non-null category list, so the favorite toggles and the menu checks can add
        // or remove ids later.
        if (recipe.recipeCategoryIdList == null) recipe.recipeCategoryIdList = mutableListOf()

        // mutate gives this icon its own drawable state, so tinting it does not affect other
        // drawables loaded from the same resource.
        val shareIcon = ContextCompat.getDrawable(thiz, R.drawable.ic_share_20dp)
            ?.mutate()
            ?.apply { this.setTint(ContextCompat.getColor(thiz, R.color.fwOnSurface)) }
        mBinding.btnShare.setCompoundDrawablesWithIntrinsicBounds(shareIcon, null, null, null)
    }

    /**
     * A RecipeBean wraps its medias. A RecipeExternalBean turns each image's secureUrl into a
     * MediaBean picture URL, and URI.create throws on a malformed string. Any other type yields an
     * empty list.
     */
    private fun getRecipeMediaList(recipeBean: RecipeInputBean): ArrayList<MediaLocalOrServer> {
        val medias = arrayListOf<MediaLocalOrServer>()
        when (recipeBean) {
            is RecipeBean -> {
                recipeBean.medias?.forEach {
                    medias.add(MediaLocalOrServer(it))
                }
            }
            is RecipeExternalBean -> {
                recipeBean.images?.forEach {
                    val mediaBean = MediaBean()
                    mediaBean.setPictureUrl(URI.create(it.secureUrl))
                    val media = mediaBean as IMedia
                    medias.add(MediaLocalOrServer(media))
                }
            }
        }
        return medias
    }

    /**
     * Rebuilds the category chips from scratch. Only a RecipeBean gets chips; ids with no matching
     * entry in categList are skipped; and a null id list is replaced by an empty one first.
     */
    private fun setCategories() {
        mBinding.conCategList.removeAllViews()
        mBinding.recipe = recipe
        if (recipe is RecipeBean) {
            (recipe as RecipeBean).let { recipeBean ->
                if (recipeBean.recipeCategoryIdList == null) {
                    recipeBean.recipeCategoryIdList = ArrayList<MetaId>()
                }
            }
            (recipe as RecipeBean).recipeCategoryIdList.forEach { id ->


                ItemDishCategoryFilterBinding.inflate(
                    layoutInflater,
                    mBinding.conCategList,
                    false
                ).let { itemBinding ->
                    categList
                        .find { it.metaId == id }
                        ?.let {
                            val category = MealPlannerCategory.getCategoryPropertiesFromServer(it, thiz)
                            itemBinding.category = category
                            itemBinding.text = category.categName
                            itemBinding.icon.setImageResource(category.icon)
                            mBinding.conCategList.addView(itemBinding.root)
                        }
                }
            }
        }
    }

    /**
     * Called with a View, as from a layout click. An external recipe not yet saved is first saved
     * with share mode on, and the saved recipe is then shared; anything else is shared directly.
     */
    fun onShareClick(view: View) {
        val recipeToShare = this.recipe
        if (recipeToShare is RecipeExternalBean && !isExportedRecipe) {
            addToMealBox(true) {
                shareRecipe(it)
            }
        } else {
            shareRecipe(recipeToShare)
        }
    }

    override fun isHomeDrawer(): Boolean {
        return true
    }
}
