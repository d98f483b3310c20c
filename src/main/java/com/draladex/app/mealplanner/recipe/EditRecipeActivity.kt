/*
 * An Android screen for editing a meal-planner recipe. The recipe arrives in the "recipe" intent
 * extra, and an untouched deep copy is kept to detect changes. onInitViews binds the form and
 * wires the pickers and sub-screens. onLoadData fetches categories, media quota, account state and
 * the logged account in one cache request, and onDataLoaded then renders the form from recipeBean.
 * Ingredient, instruction, category and photo sub-screens report back through onActivityResult,
 * which updates recipeBean and re-renders the affected section. onSave sends the create-or-update
 * call and finishes with RESULT_OK. Backing out returns the untouched copy with RESULT_CANCELED,
 * after a discard prompt if anything changed.
 */
package com.draladex.app.mealplanner.recipe

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.app.common.edit.EditActivity
import com.draladex.app.common.views.OverQuotaBottomSheet
import com.draladex.app.mealplanner.categories.ChooseCategoryActivity
import com.draladex.app.mealplanner.categories.MealPlannerCategory
import com.draladex.app.media.android.pick.MediaLocalOrServerAdapter
import com.draladex.app.media.android.pick.MediaMultiplePickActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.ActivityEditRecipeBinding
import com.draladex.databinding.ItemDishCategoryFilterBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.DateTimeUtil
import com.draladex.util.KeyboardUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.SerializationUtil
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.dialog.NumberPickerDialog
import com.draladex.util.media.Media
import com.draladex.util.media.MediaLocalOrServer
import com.draladex.util.validation.Validators
import com.draladex.view.extensions.fadeIn
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.MaterialTimePicker.INPUT_MODE_CLOCK
import com.google.android.material.timepicker.TimeFormat
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.IAccount
import com.dranero.fiz.api.mealplanner.CategoryBean
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.mealplanner.RecipeIngredientBean
import com.dranero.fiz.api.media.MediaQuota
import com.dranero.fiz.core.future.IFutureCallback
import java.io.Serializable
import java.net.URI

/**
 * Views write edits straight into recipeBean as the user types or picks values. originalRecipe is
 * only read, for change detection and as the cancel result, and is written only to replace a null
 * ingredient list.
 */
class EditRecipeActivity : EditActivity() {
    /**
     * Holds a single not-empty check on the name field; showErrors delegates to it.
     */
    private var mValidators = Validators.newValidators()
    private lateinit var mBinding: ActivityEditRecipeBinding
    /**
     * Starts empty and is filled by onLoadData; setCategories resolves each category id of the
     * recipe against this list.
     */
    private var categList: List<CategoryBean> = ArrayList()
    /**
     * Its items are the photos passed to the save call. Its callback opens the same quota-gated
     * picker as the add-photo button.
     */
    private val photoAdapter = MediaLocalOrServerAdapter { onPhotoPickerClicked() }
    /**
     * Replaced in onInitViews by the intent extra and then mutated in place by every editor on the
     * screen.
     */
    private var recipeBean: RecipeBean = RecipeBean()
    /**
     * Filled in onInitViews with a serialize/deserialize round trip of recipeBean, so its lists
     * are separate objects that later edits to recipeBean do not touch.
     */
    private var originalRecipe = RecipeBean()
    /**
     * Backing list of IngredientAdapter. setIngredients appends to it, so callers clear it first
     * to avoid duplicated rows.
     */
    private val recipeIngredientList = arrayListOf<RecipeIngredientBean>()
    /**
     * Set once any media pick returns RESULT_OK. From then on isEdited is true, and onDataLoaded
     * no longer rebuilds the adapter's photos from recipeBean.medias.
     */
    private var hasPickedMedia = false
    /**
     * Blocks a second save while one is in flight. It is cleared only when the save fails, because
     * success finishes the activity.
     */
    private var isSaving = false
    private var isCreate = false
    /**
     * These three fields stay null until onLoadData's callback runs; while mMediaQuota is null,
     * onPhotoPickerClicked does nothing.
     */
    private var mAccountStateBean: AccountStateBean? = null
    private var mLoggedAccount: IAccount? = null
    private var mMediaQuota: MediaQuota? = null
    private var needsDarkMode: Boolean = false

    /**
     * Compares the edited fields with != (equals), so a list counts as changed according to its
     * own equals. Once a media pick has returned, this stays true even if the photo set ends up
     * the same.
     */
    private val isEdited: Boolean
        get() = hasPickedMedia
                || originalRecipe.name != recipeBean.name
                || originalRecipe.description != recipeBean.description
                || originalRecipe.prepTime != recipeBean.prepTime
                || originalRecipe.cookTime != recipeBean.cookTime
                || originalRecipe.serves != recipeBean.serves
                || originalRecipe.instructions != recipeBean.instructions
                || originalRecipe.recipeCategoryIdList != recipeBean.recipeCategoryIdList
                || originalRecipe.ingredientsList != recipeBean.ingredientsList
                || originalRecipe.medias != recipeBean.medias

    // A simple dish becomes a recipe once recipe-specific fields are set
    private val shouldBeTransformedToRecipe: Boolean
        get() {
            // Looks at the ingredients the recipe arrived with, not at ones added on this screen.
            // A recipe that came in with at least one ingredient is always marked as a recipe when
            // saved.
            val ingredientsLegitimateRecipe =
                originalRecipe.ingredientsList?.isNotEmpty() == true
            // Only prep time, cook time, servings and instructions count here. For example,
            // prepTime null → 30 makes this true, so onSave calls setIsRecipe(true). A change of
            // name or description alone does not.
            return originalRecipe.prepTime != recipeBean.prepTime
                    || originalRecipe.cookTime != recipeBean.cookTime
                    || originalRecipe.serves != recipeBean.serves
                    || originalRecipe.instructions != recipeBean.instructions
                    || ingredientsLegitimateRecipe
        }

    /**
     * With unsaved changes, a confirmation dialog decides; otherwise the screen closes right away.
     * Both exits hand the caller originalRecipe with RESULT_CANCELED.
     */
    override fun onBackPressedCompat() {
        if (isEdited) {
            NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                .title(getString(R.string.common_discard))
                .message(getString(R.string.common_detail_discard_changes_confirm))
                .positiveButton(R.string.common_keepediting)
                .negativeButton(R.string.common_discard).cancelIsNegative(false)
                .setDialogListener(object : NewDialogUtil.DialogListener {
                    override fun onDismiss() {}

                    override fun onPositiveButtonClick(firstInput: String?, secondInput: String?) {

                    }

                    override fun onPositiveButtonClick(selectedAvatarURL: String?) {

                    }

                    // The positive button is "keep editing", so it does nothing and the screen
                    // stays open.
                    override fun onPositiveButtonClick() {}
                    // Discard returns the unmodified copy, so the caller can restore its own view
                    // of the recipe.
                    override fun onNegativeButtonClick() {
                        val returnIntent = Intent()
                        returnIntent.putExtra("recipe", originalRecipe)
                        setResult(RESULT_CANCELED, returnIntent)
                        finish()
                    }
                }).show(thiz)
            // Stops the code below from finishing the activity while the dialog is still showing.
            return
        }
        val returnIntent = Intent()
        returnIntent.putExtra("recipe", originalRecipe)
        setResult(RESULT_CANCELED, returnIntent)
        finish()
    }

    override fun isHomeDrawer(): Boolean {
        return true
    }

    override fun showErrors() = mValidators.showErrors()
    /**
     * Ignored when the trimmed name is empty (for example "   ") or a save is already running, so
     * repeated taps do not send duplicate requests.
     */
    override fun onSave() {
        if (recipeBean.name?.trim()?.isNotEmpty() == true && !isSaving) {
            isSaving = true
            // The recipe flag is decided before the request is built, so the server receives it
            // with this save.
            if (shouldBeTransformedToRecipe) {
                recipeBean.setIsRecipe(true)
            }
            // The create/update call and the three NETWORK reads share this cache request;
            // RequestWithDialog runs it below with the ongoing-message dialog. The results of the
            // list and launchpad reads are not used here.
            val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
            val mealPlannerFuture = DataAccessFactory.getDataAccess().mealPlannerRecipeCreateOrUpdate(
                cacheRequest,
                MultiFamilyManager.get().familyScope,
                AppPrefsHelper.get(this).loggedAccountId, recipeBean, photoAdapter.items
            )

            DataAccessFactory.getDataAccess().getMealPlannerRecipeList(
                cacheRequest,
                CacheControl.NETWORK,
                MultiFamilyManager.get().familyScope
            )
            DataAccessFactory.getDataAccess().getMealPlannerDishList(
                cacheRequest,
                CacheControl.NETWORK,
                MultiFamilyManager.get().familyScope
            )
            DataAccessFactory.getDataAccess().getLaunchpad(cacheRequest,null,CacheControl.NETWORK)

            RequestWithDialog.getBuilder().messageOngoing()
                .callback(object : IFutureCallback<Boolean> {
                    // Returns whatever the create/update future currently holds. If that is not
                    // Serializable, the extra is null, and the caller still gets RESULT_OK.
                    override fun onResult(result: Boolean?) {
                        val returnIntent = Intent()
                        returnIntent.putExtra("recipe", mealPlannerFuture.current as? Serializable)
                        setResult(RESULT_OK, returnIntent)
                        finish()
                    }

                    // Re-enables saving so the user can try again after a failure.
                    override fun onException(exception: Exception) {
                        isSaving = false
                    }
                }, true).build().doIt(thiz, cacheRequest)
        }
    }

    /**
     * The binding must exist before anything else touches views. The copy in originalRecipe is
     * taken right after the extra is read, before any listener can modify recipeBean.
     */
    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(thiz, R.layout.activity_edit_recipe)
        needsDarkMode = (DralaDexApplication.getApplication() as DralaDexApplication).isDarkMode

        mBinding.recyclerMedias.adapter = photoAdapter

        mValidators.addNotEmptyValidator(mBinding.name)
        mValidators.addListener(this)
        // Throws if the extra is missing or is not a RecipeBean, because the cast is non-null.
        recipeBean = intent.getSerializableExtra("recipe") as RecipeBean
        originalRecipe = SerializationUtil.deserialize(
            SerializationUtil.serialize(
                recipeBean
            )
        ) as RecipeBean

        mBinding.recipe = recipeBean
        // A recipe without a metaId has not been stored yet, which the layout treats as create
        // mode.
        mBinding.isCreate = recipeBean.metaId == null
        // Both ingredient buttons open the same screen with the current recipeBean, including
        // unsaved edits.
        mBinding.btnAddIngredient.setOnClickListener {
            val intent = Intent(thiz, AddIngredientsActivity::class.java)
            intent.putExtra("recipe", recipeBean)
            startActivityForResult(intent, REQUEST_ADD_INGREDIENTS)
        }
        mBinding.buttonIngredientList.setOnClickListener {
            val intent = Intent(thiz, AddIngredientsActivity::class.java)
            intent.putExtra("recipe", recipeBean)
            startActivityForResult(intent, REQUEST_ADD_INGREDIENTS)
        }

        mBinding.btnAddInstructions.setOnClickListener {
            val intent = Intent(thiz, AddInstructionsActivity::class.java)
            intent.putExtra("recipe", recipeBean)
            startActivityForResult(intent, REQUEST_ADD_INSTRUCTIONS)
        }

        // Focus and the soft keyboard are requested after a 500 ms delay rather than immediately.
        mBinding.name.postDelayed({
            mBinding.name.isFocusableInTouchMode = true
            mBinding.name.isFocusable = true
            KeyboardUtil.showKeyboard(mBinding.name)
        }, 500)
        // Copies the name on every keystroke, which feeds both isEdited and the non-empty check in
        // onSave.
        mBinding.name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                recipeBean.name = s.toString()
            }
        })

        mBinding.btnAddPhoto.setOnClickListener { onPhotoPickerClicked() }
        mBinding.btnPreptime.setOnClickListener {
            // Times are stored as whole minutes and split for the clock. For example, prepTime 95
            // opens at 1:35, and null opens at 0:00. The 24-hour clock caps the value at 23:59,
            // which is 1439 minutes.
            val timePicker = MaterialTimePicker.Builder()
                .setInputMode(INPUT_MODE_CLOCK)
                .setHour(recipeBean.prepTime?.div(60) ?: 0)
                .setMinute(
                    recipeBean.prepTime?.rem(60) ?: 0
                ).setTheme(R.style.ThemeOverlay_DralaDex2_TimePicker)
                .setTimeFormat(TimeFormat.CLOCK_24H)
                .build()
            timePicker.addOnPositiveButtonClickListener {
                val hours = timePicker.hour
                val minute = timePicker.minute
                // Reverses the split: 1 h 35 min gives 95 minutes. The label is then reformatted
                // and the analytics event sent.
                recipeBean.prepTime = hours * 60 + minute
                setPrepCookTime()
                trackRecipeTimeSet()
            }
            // Each picker is shown under its own tag, one for prep time and one for cook time.
            timePicker.show(supportFragmentManager, "timepickerprep")

        }

        // Mirrors the prep-time picker, but reads and writes cookTime.
        mBinding.btnCooktime.setOnClickListener {
            val timePicker = MaterialTimePicker.Builder()
                .setInputMode(INPUT_MODE_CLOCK)
                .setHour(recipeBean.cookTime?.div(60) ?: 0)
                .setMinute(
                    recipeBean.cookTime?.rem(60) ?: 0
                ).setTheme(R.style.ThemeOverlay_DralaDex2_TimePicker)
                .setTimeFormat(TimeFormat.CLOCK_24H)
                .build()
            timePicker.addOnPositiveButtonClickListener {
                val hours = timePicker.hour
                val minute = timePicker.minute
                recipeBean.cookTime = hours * 60 + minute
                setPrepCookTime()
                trackRecipeTimeSet()
            }
            timePicker.show(supportFragmentManager, "timepickercook")
        }
        // The category screen gets the current recipe. Only its returned category id list is taken
        // over in onActivityResult.
        mBinding.btnCategList.setOnClickListener {            val intent = Intent(thiz, ChooseCategoryActivity::class.java)
            intent.putExtra("recipe", recipeBean)
            startActivityForResult(intent, REQUEST_ADD_CATEGORIES)

        }
        // The picker starts at the current servings, or 0 when unset. Rebinding recipe refreshes
        // the servings text after a value is chosen.
        mBinding.btnServings.setOnClickListener {
            val numberPickerDialog =
                NumberPickerDialog.newInstance(getString(R.string.recipe_servings), recipeBean.serves ?: 0, null)
            numberPickerDialog.positiveAction = {
                val servings = it.toInt()
                recipeBean.serves = servings
                mBinding.recipe = recipeBean
                AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.RecipeServingsSet(servingCount = servings))
            }
            numberPickerDialog.show(
                supportFragmentManager,
                "number picker"
            )
        }

        mBinding.txtDescription.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                recipeBean.description = s.toString()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
        // Nested scrolling is disabled for the list inside the page's scroll view. The adapter
        // shares recipeIngredientList, so changes to that list must be followed by
        // notifyDataSetChanged.
        mBinding.recyclerIngredients.apply {
            isNestedScrollingEnabled = false
            layoutManager = LinearLayoutManager(thiz, RecyclerView.VERTICAL, false)
            adapter = IngredientAdapter(recipeIngredientList) {
            }
        }

    }

    /**
     * Results other than RESULT_OK are ignored, so cancelling any sub-screen leaves recipeBean
     * unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK)
            when (requestCode) {
                // A result without an "instructions" extra sets instructions to null.
                REQUEST_ADD_INSTRUCTIONS -> {
                    if (data != null) {
                        val instructions = data.getStringExtra("instructions")
                        recipeBean.instructions = instructions
                        setInstructions()
                    }
                }
                // Only the id list is copied. Reloading from cache refills categList and reruns
                // onDataLoaded, which redraws the category rows along with the rest of the form.
                REQUEST_ADD_CATEGORIES -> {
                    if (data != null) {
                        val recipe = data.getSerializableExtra("recipe") as RecipeBean
                        recipeBean.recipeCategoryIdList = recipe.recipeCategoryIdList
                        requestLoadData(CacheControl.CACHE)
                    }
                }


                // The "ingredients" extra is cast without a check and throws if it is missing.
                REQUEST_ADD_INGREDIENTS -> {
                    data?.apply {
                        val ingredients = getSerializableExtra("ingredients") as ArrayList<RecipeIngredientBean>
                        if (recipeBean.ingredientsList == null) {
                            recipeBean.ingredientsList = ArrayList()
                        }
                        // Giving a null original list an empty one makes isEdited compare empty
                        // with empty rather than null with empty. Returning no ingredients then
                        // does not count as an edit.
                        if (originalRecipe.ingredientsList == null) {
                            originalRecipe.ingredientsList = ArrayList()
                        }
                        // Replaces the contents in place, so any other holder of the same list
                        // sees the new ingredients.
                        recipeBean.ingredientsList.clear()
                        recipeBean.ingredientsList.addAll(ingredients)
                        // setIngredients appends, so the display list is emptied first to avoid
                        // duplicated rows.
                        recipeIngredientList.clear()
                        setIngredients()
                        mBinding.recyclerIngredients.adapter?.notifyDataSetChanged()

                    }
                }
                REQUEST_PICK_MEDIAS ->
                    if (resultCode == RESULT_OK) {
                        // Set even when no data or no result list comes back; in that case the
                        // return below leaves onActivityResult without touching the adapter.
                        hasPickedMedia = true
                        if (null != data) {
                            val medias: List<Media> = data.getParcelableArrayListExtra(
                                MediaMultiplePickActivity.EXTRA_RESULTS
                            ) ?: return
                            if (medias.isNotEmpty()) {
                                AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.RecipePhotoAdded)
                            }

                            // New photos are appended to those already in the adapter, not swapped
                            // in for them.
                            photoAdapter.addItems(medias.map { MediaLocalOrServer(it) })
                            mBinding.mediasize = photoAdapter.itemCount - 1
                        }
                    }
            }

    }

    /**
     * Rebuilds the category rows from scratch. An id not found in categList, for example before
     * the list has loaded, still adds a row but leaves its text and icon unset.
     */
    fun setCategories() {
        mBinding.conCategList.removeAllViews()
        mBinding.recipe = recipeBean
        if (recipeBean.recipeCategoryIdList == null) {
            recipeBean.recipeCategoryIdList = ArrayList()
        }

        for (categoryId in recipeBean.recipeCategoryIdList) {
            val binding = ItemDishCategoryFilterBinding.inflate(layoutInflater, mBinding.conCategList, false)
            val category = categList.firstOrNull { it.metaId == categoryId }
            category?.let {
                val categoryPropertiesFromServer = MealPlannerCategory.getCategoryPropertiesFromServer(category, thiz)
                binding.category = categoryPropertiesFromServer
                binding.text = categoryPropertiesFromServer.categName
                binding.icon.setImageResource(categoryPropertiesFromServer.icon)

            }
            mBinding.conCategList.addView(binding.root)
        }

    }

    /**
     * Appends recipeBean's ingredients to the display list and hides the list when it ends up
     * empty, so callers clear recipeIngredientList first.
     */
    private fun setIngredients() {
        mBinding.recipe = recipeBean
        if (recipeBean.ingredientsList != null) {
            recipeIngredientList.addAll(recipeBean.ingredientsList)
        }
        if (recipeIngredientList.size == 0) {
            mBinding.recyclerIngredients.visibility = View.GONE
        } else {
            mBinding.recyclerIngredients.visibility = View.VISIBLE
        }
    }

    /**
     * Rebinding the recipe is all it takes to refresh the instructions shown.
     */
    fun setInstructions() {
        mBinding.recipe = recipeBean
    }

    /**
     * Does nothing until onLoadData has stored a quota. The quota and account data go to
     * OverQuotaBottomSheet together with a block that opens the picker for multiple photos,
     * without videos.
     */
    fun onPhotoPickerClicked() {

        mMediaQuota?.let { mediaQuota ->
            OverQuotaBottomSheet(thiz, supportFragmentManager).showBottomSheetOrExecute(
                mediaQuota,
                mLoggedAccount,
                mAccountStateBean
            ) {
                val intent = Intent(this, MediaMultiplePickActivity::class.java)
                intent.putExtra(MediaMultiplePickActivity.EXTRA_WITH_VIDEOS, false)
                intent.putExtra(MediaMultiplePickActivity.EXTRA_SINGLE_MODE, false)
                startActivityForResult(intent, REQUEST_PICK_MEDIAS)
            }
        }

    }

    /**
     * The toolbar home arrow goes through onBackPressed; any other item falls to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Tints the back arrow with the action-bar icon color each time the menu is prepared, which
     * onDataLoaded triggers with invalidateOptionsMenu. Throws if the screen has no support action
     * bar.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        val drawableForBackInDarkMode =
            ContextCompat.getDrawable(thiz, R.drawable.abc_ic_ab_back_mtrl_am_alpha)
        drawableForBackInDarkMode?.setColorFilter(
            ResourcesCompat.getColor(
                resources,
                R.color.actionBar_button_icon,
                null
            ), PorterDuff.Mode.SRC_ATOP
        )
        supportActionBar!!.setHomeAsUpIndicator(drawableForBackInDarkMode)
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * All four reads share one cache request. Its callback stores every result before
     * notifyDataLoaded, so onDataLoaded sees them together, and failures go to
     * onLoadDataException.
     */
    override fun onLoadData(cacheControl: CacheControl) {
        val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val categoryList = DataAccessFactory.getDataAccess().getCategoryList(
            cacheRequest,
            cacheControl,
            MultiFamilyManager.get().familyScope
        )
        val future = DataAccessFactory.getDataAccess().getMediaQuota(
            cacheRequest, cacheControl,
            MultiFamilyManager.get().familyScope
        )
        val accountStateBeanFuture = DataAccessFactory.getDataAccess().getAccountState(cacheRequest, cacheControl)
        val loggedAccountFuture = DataAccessFactory.getDataAccess().getLoggedAccount(cacheRequest, cacheControl)

        cacheRequest.addCallback({
            categList = categoryList.current
            mMediaQuota = future.current
            mAccountStateBean = accountStateBeanFuture.current
            mLoggedAccount = loggedAccountFuture.current
            notifyDataLoaded()
        }) { onLoadDataException(it) }
        cacheRequest.addObserver(this)
        cacheRequest.doIt()
    }

    /**
     * The scroll view is hidden while the form is refilled, then faded in after 100 ms and
     * scrolled back to the top.
     */
    override fun onDataLoaded() {
        invalidateOptionsMenu()
        mBinding.nestedScrollview.visibility = View.GONE

        if (recipeBean.url?.isNotEmpty() == true) {
            // Only the host is shown, or the raw url when java.net.URI cannot parse it; host is
            // null for a URL without one.
            mBinding.url = try {
                URI(recipeBean.url).host
            } catch (e: Exception) {
                recipeBean.url
            }
        }

        if (!hasPickedMedia) {
            val photos = ArrayList<MediaLocalOrServer>()
            recipeBean.medias?.let {
                for (m in it)
                    photos.add(MediaLocalOrServer(m))
            }
            // Until a media pick completes, the photo list is rebuilt from recipeBean.medias,
            // replacing whatever the adapter held.
            photoAdapter.items = photos
        }
        // The media size binding always receives the adapter's item count minus one.
        mBinding.mediasize = photoAdapter.itemCount - 1


        // The ingredient display list is cleared before setIngredients, because this method can
        // run more than once, for example after the category reload.
        setPrepCookTime()
        recipeIngredientList.clear()
        setIngredients()
        setInstructions()
        setCategories()
        mBinding.nestedScrollview.postDelayed({
            mBinding.nestedScrollview.fadeIn(200L)
            mBinding.nestedScrollview.scrollTo(0, 0)
        }, 100)
    }


    /**
     * Converts stored minutes to milliseconds for formatting; for example, 95 minutes gives
     * 5,700,000 ms. A null time leaves the previously bound text unchanged.
     */
    private fun setPrepCookTime() {
        val cookTime = recipeBean.cookTime
        if (cookTime != null) {
            mBinding.cookTime = DateTimeUtil.formatDurationHoursMinutes(
                thiz, cookTime.toLong() * DateUtils.MINUTE_IN_MILLIS,
                false
            )
        }
        val prepTime = recipeBean.prepTime
        if (prepTime != null) {
            mBinding.prepTime = DateTimeUtil.formatDurationHoursMinutes(
                thiz, prepTime.toLong() * DateUtils.MINUTE_IN_MILLIS,
                false
            )
        }
    }

    /**
     * Unset times are reported as 0, and both current times are sent whichever one was just
     * changed.
     */
    private fun trackRecipeTimeSet() {
        val prepTime = recipeBean.prepTime ?: 0
        val cookTime = recipeBean.cookTime ?: 0
        AnalyticsHelperFactory.get().trackEvent(
            AnalyticEvents.RecipeTimeSet(
                prepMinutes = prepTime,
                cookMinutes = cookTime
            )
        )
    }

    /**
     * Each sub-screen has its own request code so that onActivityResult can route its result.
     */
    companion object {
        private const val REQUEST_ADD_INGREDIENTS = 345
        private const val REQUEST_ADD_INSTRUCTIONS = 346
        private const val REQUEST_PICK_MEDIAS = 347
        private const val REQUEST_ADD_CATEGORIES = 348

    }
}
