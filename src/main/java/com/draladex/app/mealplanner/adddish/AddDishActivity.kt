/*
 * Lets the user pick an existing dish or create a new one, and hands it back to the calling screen
 * as a RESULT_OK intent carrying "dish" and "recipeId" extras (plus "isRecipe" in most paths)
 * before finishing. onLoadData puts recipes, external recipes, extended family and categories on
 * one cache request, and its callback stores them and calls notifyDataLoaded. onDataLoaded then
 * rebuilds categList, which the category strip and the view pager share. The selected category
 * index decides which category a newly created dish gets. New dishes come from a three-option
 * bottom sheet: own recipe, web URL import or quick dish. Results from child screens return
 * through onActivityResult.
 */
package com.draladex.app.mealplanner.adddish

import android.app.Dialog
import android.content.ClipboardManager
import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.activity.enableEdgeToEdge
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import com.draladex.R
import com.draladex.app.bdaytracker.GenericAddBottomsheetDialog
import com.draladex.app.common.composetheme.theme.DralaDexTheme
import com.draladex.app.common.data.DataActivity
import com.draladex.app.common.data.LoadDataControl
import com.draladex.app.mealplanner.categories.CategoryEnum
import com.draladex.app.mealplanner.categories.MealPlannerCategory
import com.draladex.app.mealplanner.mealbox.MappedExternalRecipeBean
import com.draladex.app.mealplanner.mealbox.MealBoxRecyclerActions
import com.draladex.app.mealplanner.mealbox.ViewPagerAdapter
import com.draladex.app.mealplanner.recipe.EditRecipeActivity
import com.draladex.app.mealplanner.recipe.RecipeActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.ActivityAddDishBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.FamilyUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.exception.GlobalExceptionHandler
import com.draladex.util.normalize
import com.draladex.view.extensions.animateBackgroundTint
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut
import com.draladex.view.extensions.setElevationInDp
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.dranero.fiz.api.FizApiInvalidParameterException
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.mealplanner.CategoryBean
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.mealplanner.RecipeExternalBean
import com.dranero.fiz.api.mealplanner.RecipeInputBean
import com.dranero.fiz.api.mealplanner.RecipePuByUrlResultBean
import com.dranero.fiz.api.mealplanner.RecipeSystemCategoryEnum
import com.dranero.fiz.core.future.IFutureCallback
import java.util.Locale

/**
 * Serves as the MealBoxRecyclerActions host: the overridden getters expose the lists loaded here,
 * and the click callbacks turn a chosen or created recipe into this activity's result.
 */
class AddDishActivity : DataActivity(), MealBoxRecyclerActions {
    /**
     * Request codes that onActivityResult uses to tell apart the search, recipe-view and
     * recipe-edit screens it launches.
     */
    companion object {
        const val REQUEST_SEE_RECIPE = 1235
        const val REQUEST_SEARCH_DISH = 1234
        const val REQUEST_EDIT_RECIPE = 1000
    }

    /**
     * Replaced as a whole in the load callback, using the family scope current at load time.
     */
    private var extendedFamilyMembers: Set<IExtendedFamilyMember> = HashSet()
    /**
     * Kept sorted by normalized, lower-cased name; the sort casts each entry to RecipeBean.
     */
    private var recipelist: List<RecipeInputBean> = ArrayList()
    /**
     * Each external recipe is paired with the local recipe whose externalId equals the external
     * metaId, or with null when no local copy exists.
     */
    private var externalRecipelist: List<MappedExternalRecipeBean> = ArrayList()
    /**
     * Index of the shown category page; goToCategory and the strip's click handler keep it equal
     * to dishCategoryAdapter.selected.
     */
    private var filterSelected = 0
    lateinit var mBinding: ActivityAddDishBinding
    /**
     * The same list instance is handed to DishCategoryAdapter and ViewPagerAdapter, so it is only
     * cleared and refilled in place, never reassigned, and both adapters are notified afterwards.
     */
    private val categList = ArrayList<MealPlannerCategory>()
    /**
     * Server-defined categories; onDataLoaded appends them after the built-in ones.
     */
    private var categFromApi: List<CategoryBean> = ArrayList()

    /**
     * Assigned in onInitViews, so any method that reads its selected index must run after view
     * setup.
     */
    private lateinit var dishCategoryAdapter: DishCategoryAdapter

    override fun getSnackbarAnchor(): View = mBinding.btnAdd
    override fun getCategoryList(): ArrayList<MealPlannerCategory> = categList
    override fun getLoadDataControl(): LoadDataControl = LoadDataControl.ON_RESUME

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
    }

    override fun getExtendedFamilyMembers(): Set<IExtendedFamilyMember> = extendedFamilyMembers

    // Recipes explicitly excluded from meal suggestions are left out
    override fun getRecipeList(): List<RecipeInputBean> =
        recipelist.filter { it.isMealSuggestion == null || it.isMealSuggestion!! }

    override fun getExternalRecipeList(): List<MappedExternalRecipeBean> = externalRecipelist

    /**
     * Equality-based lookup: a category not in categList gives -1 and the call does nothing. For a
     * category at index 2, filterSelected, the strip highlight and the pager all move to 2, and
     * the add button is hidden if that category is external.
     */
    override fun goToCategory(category: MealPlannerCategory) {
        val position = categList.indexOf(category)
        if (position >= 0) {
            showHideAddButton(!category.external)

            filterSelected = position
            dishCategoryAdapter.selected = filterSelected
            mBinding.viewPager.setCurrentItem(position, true)
            mBinding.viewPager.adapter?.notifyDataSetChanged()
        }
    }

    /**
     * A local RecipeBean is returned right away. Any other bean is first put into the family's
     * list by its id; the activity finishes once the put result or a refreshed copy is known.
     */
    override fun onMealClick(recipeBean: RecipeInputBean) {
        if (recipeBean is RecipeBean) {
            Intent()
                .apply {
                    putExtra("dish", recipeBean.name)
                    putExtra("isRecipe", recipeBean.isRecipe)
                    putExtra("recipeId", recipeBean.metaId)
                }.also {
                    setResult(RESULT_OK, it)
                    finish()
                }
        } else {
            val request = ApiClientRequestFactory.newRequest()
            val mealPlanner = DataAccessFactory.newCacheRequest(request)
            val dataAccess = DataAccessFactory.getDataAccess()

            // The put only queues the call on request; result.result can be read only inside the
            // callback, after the request has run.
            val result =
                request.getStub(IMealPlannerApiFutured::class.java)
                    .recipePutbyid(recipeBean.metaId, null, null)
            // These refreshes share mealPlanner with the put, so they run in the same batch and
            // the recipe cache read below reflects the put.
            dataAccess.getMealPlannerDishList(mealPlanner, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
            dataAccess.getMealPlannerRecipeExternalList(
                mealPlanner,
                CacheControl.NETWORK,
                MultiFamilyManager.get().familyScope,
            )
            val recipeCache = dataAccess.getMealPlannerRecipeList(mealPlanner, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
            dataAccess.getMealPlannerSettings(mealPlanner, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)

            // The callbacks post all UI work with runOnUiThread because they are not assumed to
            // run on the main thread.
            mealPlanner.addCallback(
                {
                    if (result.result != null) {
                        this@AddDishActivity.runOnUiThread {
                            val intentResult =
                                Intent().apply {
                                    putExtra("dish", result.result.name)
                                    putExtra("isRecipe", result.result?.isRecipe)
                                    putExtra("recipeId", result.result.metaId)
                                }
                            setResult(RESULT_OK, intentResult)
                            finish()
                        }
                    } else {
                        // Fallback when the put returns no body: look for a local recipe whose
                        // externalId matches the clicked recipe's metaId in the freshly loaded
                        // list.
                        val selectedRecipe = recipeCache.current.firstOrNull { it.externalId == recipeBean.metaId }
                        selectedRecipe?.let {
                            this@AddDishActivity.runOnUiThread {
                                val intentResult =
                                    Intent().apply {
                                        putExtra("dish", selectedRecipe.name)
                                        putExtra("isRecipe", selectedRecipe.isRecipe)
                                        putExtra("recipeId", selectedRecipe.metaId)
                                    }
                                setResult(RESULT_OK, intentResult)
                                finish()
                            }
                            // Leaves the callback so the error toast below is shown only when
                            // neither the put result nor a cached match exists.
                            return@addCallback
                        }
                        this@AddDishActivity.runOnUiThread {
                            shortToast(R.string.common_error)
                        }
                    }
                },
                { exception ->
                    this@AddDishActivity.runOnUiThread {
                        GlobalExceptionHandler.get().handleException(thiz, exception, true)
                    }
                },
            )

            // Runs mealPlanner with ongoing and failure messages. The success and error branches
            // above react to its outcome.
            RequestWithDialog.getBuilder().messageOngoing().messageFail().build().doIt(thiz, mealPlanner)
        }
    }

    /**
     * Shows the recipe with its delete button hidden; if the viewer returns RESULT_OK with a
     * recipe, onActivityResult returns it as the chosen dish.
     */
    override fun onSeeRecipeClick(recipeBean: RecipeInputBean) {
        val recipeAct = Intent(thiz, RecipeActivity::class.java)
        recipeAct.putExtra("recipe", recipeBean)
        recipeAct.putExtra("EXTRA_HIDE_DELETE_BUTTON", true) // hide delete
        startActivityForResult(recipeAct, REQUEST_SEE_RECIPE)
    }

    /**
     * Saves the changed suggestion flag for the current family and account. The request runs
     * through doItAndGet and its value is unused.
     */
    override fun onMealSuggestionChanged(recipeBean: RecipeInputBean) {
        DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest()).let { request ->
            val dataAccess = DataAccessFactory.getDataAccess()

            dataAccess
                .mealPlannerRecipeCreateOrUpdate(
                    request,
                    MultiFamilyManager.get().familyScope,
                    AppPrefsHelper.get(thiz).loggedAccountId,
                    recipeBean,
                    null,
                )
            request.doItAndGet()
        }
    }

    /**
     * Inflates the layout and wires both adapters to the empty categList; onDataLoaded fills the
     * list later.
     */
    override fun onInitViews(mSavedInstanceState: Bundle?) {
        super.onInitViews(mSavedInstanceState)
        mBinding = DataBindingUtil.setContentView(thiz, R.layout.activity_add_dish)

        categList.clear()

        // Tapping the already-selected category is ignored; any other index updates the selection
        // and scrolls the pager to that page.
        dishCategoryAdapter =
            DishCategoryAdapter(categList) { index ->
                if (index != filterSelected) {
                    filterSelected = index
                    dishCategoryAdapter.selected = filterSelected

                    mBinding.viewPager.setCurrentItem(index, true)
                }
            }

        // The add button is hidden while the dispatcher sheet is open; its onDismiss shows it
        // again unless the current category is external.
        mBinding.btnAdd.setOnClickListener {
            showHideAddButton(false)
            launchAddRecipe()
        }
        mBinding.recyclerCategList.adapter = dishCategoryAdapter

        mBinding.viewPager.adapter = ViewPagerAdapter(supportFragmentManager, categList)

        // Keeps up to three pages on each side of the current one alive, so switching between
        // nearby categories does not rebuild them.
        mBinding.viewPager.offscreenPageLimit = 3
        mBinding.viewPager.setPagingEnabled(false)

        // With no item animator, notifyDataSetChanged on the strip redraws without change
        // animations.
        mBinding.recyclerCategList.itemAnimator = null
    }

    /**
     * Tints the back arrow with fwOnSurface. The !! makes this throw if the activity has no action
     * bar.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.search_with_add, menu)
        val upArrow =
            ContextCompat
                .getDrawable(
                    thiz,
                    R.drawable.abc_ic_ab_back_mtrl_am_alpha,
                )?.apply {
                    setColorFilter(
                        ResourcesCompat.getColor(resources, R.color.fwOnSurface, null),
                        PorterDuff.Mode.SRC_ATOP,
                    )
                }
        supportActionBar!!.setHomeAsUpIndicator(upArrow)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Only the search item is handled here. Every item, search included, is still passed on to
     * super so the base class can handle up navigation and the rest.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.action_search) {
            val intent = Intent(thiz, SearchDishActivity::class.java)
            startActivityForResult(intent, REQUEST_SEARCH_DISH)
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showHideAddButton(show: Boolean) {
        mBinding.btnAdd.apply {
            if (show) {
                show()
            } else {
                hide()
            }
        }
    }

    /**
     * Payload attached to each dispatcher option and switched on in onAdd to choose the creation
     * flow.
     */
    private enum class AddDishType {
        ADD_OWN_RECIPE,
        ADD_WEB_RECIPE,
        ADD_QUICK_DISH_RECIPE,
    }

    /**
     * Builds the three options in display order and shows the generic add sheet; the selected
     * option's AddDishType decides which flow starts.
     */
    private fun launchAddRecipe() {
        val optionOwnRecipe =
            GenericAddBottomsheetDialog.Options(
                title = getString(R.string.add_recipe_dispatcher_own_recipe_title),
                description = getString(R.string.add_recipe_dispatcher_own_recipe_description),
                icon = R.drawable.add_recipe_dispatcher_own_recipe_with_background,
                data = AddDishType.ADD_OWN_RECIPE,
            )
        val optionWebRecipe =
            GenericAddBottomsheetDialog.Options(
                title = getString(R.string.add_recipe_dispatcher_web_recipe_title),
                description = getString(R.string.add_recipe_dispatcher_web_recipe_description),
                icon = R.drawable.add_recipe_dispatcher_web_recipe_with_background,
                data = AddDishType.ADD_WEB_RECIPE,
            )
        val optionQuickDishRecipe =
            GenericAddBottomsheetDialog.Options(
                title = getString(R.string.add_recipe_dispatcher_quick_dish_recipe_title),
                description = getString(R.string.add_recipe_dispatcher_quick_dish_recipe_description),
                icon = R.drawable.add_recipe_dispatcher_quick_dish_recipe,
                data = AddDishType.ADD_QUICK_DISH_RECIPE,
            )
        val options =
            arrayListOf(
                optionOwnRecipe,
                optionWebRecipe,
                optionQuickDishRecipe,
            )
        GenericAddBottomsheetDialog(
            title = getString(R.string.add_recipe_dispatcher_title),
            options = options,
            onDismiss = {
                showHideAddButton(!categList[dishCategoryAdapter.selected].external)
            },
            onAdd = { selectedData ->
                when (selectedData) {
                    // Starts a blank full recipe. The current category's server id is filled in
                    // only when that category allows adding recipes.
                    AddDishType.ADD_OWN_RECIPE -> {
                        val intent = Intent(thiz, EditRecipeActivity::class.java)
                        val recipe = RecipeBean().apply { isRecipe = true }
                        val category = categList[dishCategoryAdapter.selected]
                        if (category.canAddRecipe) {
                            val cat = category.categoryBean
                            recipe.recipeCategoryIdList = arrayListOf(cat?.metaId)
                        }
                        intent.putExtra("recipe", recipe)
                        startActivityForResult(intent, REQUEST_EDIT_RECIPE)
                    }

                    AddDishType.ADD_WEB_RECIPE -> {
                        showDialogWeb()
                    }

                    AddDishType.ADD_QUICK_DISH_RECIPE -> {
                        showQuickDishBottomSheet()
                    }
                }
            },
        ).show(supportFragmentManager, "AddRecipeBottomSheet")
    }

    /**
     * Builds the URL import sheet. The Add button and the keyboard GO action both route to
     * onAddFromUrl, so the same checks apply to both.
     */
    private fun showDialogWeb() {
        val dialogViewWeb = layoutInflater.inflate(R.layout.new_recipe_web_bottomsheet, null)
        val dialogWeb = BottomSheetDialog(this, R.style.CustomBottomSheetDialogThemeWithKeyboard)
        val btnAdd = dialogViewWeb.findViewById<ExtendedFloatingActionButton>(R.id.fabAdd)
        btnAdd.setOnClickListener {
            onAddFromUrl(dialogViewWeb, btnAdd, dialogWeb)
        }

        val systemService = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val pasteClipboard = systemService.primaryClip?.getItemAt(0)?.text?.toString()
        if (!pasteClipboard.isNullOrEmpty() && (pasteClipboard.contains("http://") || pasteClipboard.contains("https://"))) {
            dialogViewWeb.findViewById<EditText>(R.id.editText).setText(pasteClipboard)
        }

        dialogViewWeb.findViewById<View>(R.id.btnReset).setOnClickListener {
            dialogViewWeb.findViewById<EditText>(R.id.editText).setText("")
        }
        dialogViewWeb.findViewById<EditText>(R.id.editText).imeOptions = EditorInfo.IME_ACTION_GO
        // Returning false lets the editor continue its own handling of the action after the submit
        // starts.
        dialogViewWeb.findViewById<EditText>(R.id.editText).setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO) {
                onAddFromUrl(dialogViewWeb, btnAdd, dialogWeb)
            }
            false
        }

        dialogWeb.setContentView(dialogViewWeb)

        // Opens fully expanded and skips the collapsed state. The peek height is set in a post so
        // the sheet has been laid out first.
        dialogWeb.setOnShowListener {
            val bottomSheet = dialogWeb.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet as View)
            behavior.skipCollapsed = true
            bottomSheet.post {
                behavior.peekHeight = dpToPx(800)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        dialogWeb.show()
        dialogViewWeb.findViewById<View>(R.id.editText).requestFocus()

        // Restores the main add button on close, unless the selected category is external,
        // matching the dispatcher's onDismiss.
        dialogWeb.setOnDismissListener {
            showHideAddButton(!categList[dishCategoryAdapter.selected].external)
        }
    }

    /**
     * Empty input is ignored without feedback, and text without an http or https scheme gets the
     * invalid-URL dialog. A valid-looking URL disables the button so repeated taps cannot start a
     * second import. clearAddButton re-enables it later.
     */
    private fun onAddFromUrl(
        dialogViewWeb: View,
        btnAdd: ExtendedFloatingActionButton,
        dialogWeb: BottomSheetDialog,
    ) {
        val editTextString =
            dialogViewWeb.findViewById<EditText>(R.id.editText).text
                .toString()
        if (editTextString.isNotEmpty()) {
            if (editTextString.contains("http://") || editTextString.contains("https://")) {
                btnAdd.isEnabled = false
                // After 500 ms the keyboard is hidden and the loading animation starts; the import
                // itself starts in fabAnimate.
                Handler().postDelayed(
                    {
                        val imm: InputMethodManager =
                            dialogViewWeb.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY)
                        fabAnimate(dialogViewWeb, dialogWeb)
                    },
                    500,
                )
            } else {
                showInvalidUrlError()
            }
        }
    }

    /**
     * Informational dialog with a single retry button. All listener callbacks are empty, so
     * closing it just returns to the URL sheet.
     */
    private fun showInvalidUrlError() {
        NewDialogUtil
            .newInstance(NewDialogUtil.DialogType.CLASSIC)
            .title(R.string.common_oops)
            .message(R.string.url_invalid)
            .positiveButton(R.string.try_another_url)
            .setDialogListener(object : NewDialogUtil.DialogListener {
                override fun onPositiveButtonClick() {
                }

                override fun onNegativeButtonClick() {
                }

                override fun onDismiss() {
                }

                override fun onPositiveButtonClick(selectedAvatarURL: String?) {
                }

                override fun onPositiveButtonClick(
                    input1: String?,
                    input2: String?,
                ) {
                }
            })
            .show(thiz)
    }

    /**
     * Existing names are passed trimmed and lower-cased so the sheet can tell whether the typed
     * name is new. An existing name is resolved back to its recipe by a trimmed, case-insensitive
     * match; if none is found, nothing happens. A new name is saved through sendDishToServer
     * first, and its returned id is sent back.
     */
    private fun showQuickDishBottomSheet() {
        val existingDishes = recipeList.map { it.name.trim().lowercase() }
        QuickAddBottomsheetDialog(existingDishes) { dishName, isNew ->
            if (!isNew) {
                val selectedItem =
                    recipeList
                        .firstOrNull { it.name.trim().equals(dishName.trim(), ignoreCase = true) }
                selectedItem?.let {
                    val intent =
                        Intent().apply {
                            putExtra("dish", it.name)
                            putExtra("recipeId", it.metaId)
                            putExtra("isRecipe", it.isRecipe)
                        }
                    setResult(RESULT_OK, intent)
                    finish()
                }
            } else {
                val metaId = sendDishToServer(dishName)
                Intent()
                    .apply {
                        putExtra("dish", dishName)
                        putExtra("recipeId", metaId)
                        putExtra("isRecipe", false)
                    }.also {
                        setResult(RESULT_OK, it)
                        finish()
                    }
            }
        }.show(supportFragmentManager, "quickAddBottomsheetDialog")
    }

    /**
     * Takes its data and callback through the constructor rather than arguments, so it cannot work
     * after being recreated from saved state.
     */
    class QuickAddBottomsheetDialog(
        private val existingDishes: List<String> = emptyList(),
        private val onDishAdded: ((dishName: String, isNew: Boolean) -> Unit)? = null,
    ) : BottomSheetDialogFragment() {
        override fun getTheme(): Int {
            return R.style.CustomBottomSheetDialogTheme
        }

        /**
         * A non-null savedInstanceState means the fragment manager recreated it, so the
         * constructor values are gone.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // A dialog rebuilt by the fragment manager has lost the caller's callbacks, so it closes.
            if (savedInstanceState != null) dismissAllowingStateLoss()
        }

        /**
         * SOFT_INPUT_ADJUST_RESIZE resizes the sheet window when the keyboard opens instead of
         * covering the input. On show, the sheet skips the collapsed state and opens expanded.
         */
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
            bottomSheetDialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

            bottomSheetDialog.setOnShowListener { dialogInterface ->
                val bottomSheet =
                    (dialogInterface as BottomSheetDialog).findViewById<View>(R.id.design_bottom_sheet)

                bottomSheet?.let {
                    val behavior = BottomSheetBehavior.from(it)
                    behavior.skipCollapsed = true // Skip the collapsed state
                    behavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }

            return bottomSheetDialog
        }

        /**
         * Hosts the Compose form. A submission calls the caller's callback with the name and its
         * isNew flag, then dismisses the sheet.
         */
        override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
        ): View =
            ComposeView(requireContext()).apply {
                setContent {
                    DralaDexTheme {
                        QuickDishContent(
                            onDishSubmit = { dishName, isNew ->
                                onDishAdded?.invoke(dishName, isNew)
                                dismiss()
                            },
                            existingDishes = existingDishes,
                        )
                    }
                }
            }

        /**
         * Makes the sheet's parent container transparent so only the Compose content shows its
         * background.
         */
        override fun onActivityCreated(savedInstanceState: Bundle?) {
            super.onActivityCreated(savedInstanceState)
            (requireView().parent as View).setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /**
     * Shrinks the button to a blank icon and fades the progress bar in over 1000 ms. The import
     * runs 3000 ms later and reads the field's text at that moment.
     */
    private fun fabAnimate(
        dialogView: View,
        dialog: BottomSheetDialog,
    ) {
        dialogView.findViewById<ExtendedFloatingActionButton>(R.id.fabAdd).shrink()
        dialogView.findViewById<ExtendedFloatingActionButton>(R.id.fabAdd).setIconResource(R.drawable.transparent)
        val progressBar = dialogView.findViewById<View>(R.id.progressBar)

        progressBar.fadeIn(1000)
        Handler().postDelayed(
            {
                addFromUrl(
                    dialogView.findViewById<EditText>(R.id.editText).text.toString(),
                    dialogView,
                    dialog,
                )
            },
            3000,
        )
    }

    /**
     * Imports a recipe from a URL into the selected category. A server category is passed by its
     * metaId. A built-in category is passed as the RecipeSystemCategoryEnum with the same name, or
     * null if no such constant exists.
     */
    private fun addFromUrl(
        url: String,
        dialogView: View,
        dialog: BottomSheetDialog,
    ) {
        // All system category names, used below to check that valueOf will find a constant instead
        // of throwing.
        val allCat = HashSet<String>()
        for (catEnum in RecipeSystemCategoryEnum.values()) {
            allCat.add(catEnum.name)
        }
        val request = ApiClientRequestFactory.newRequest()
        val mealPlanner = DataAccessFactory.newCacheRequest(request)
        val dataAccess = DataAccessFactory.getDataAccess()

        val cat = categList[dishCategoryAdapter.selected].categoryBean

        val result =
            request.getStub(IMealPlannerApiFutured::class.java).recipePutbyurl(
                url,
                if (cat == null) {
                    // Example: a built-in category whose categoryEnum name also exists in
                    // RecipeSystemCategoryEnum is sent as that constant. A name without a match
                    // sends no system category.
                    categList[dishCategoryAdapter.selected].categoryEnum?.let {
                        if (allCat.contains(it.name)) {
                            RecipeSystemCategoryEnum.valueOf(it.name)
                        } else {
                            null
                        }
                    }
                } else {
                    null
                },
                cat?.metaId,
            )

        // Refreshes dishes, recipes, settings and the launchpad in the same batch as the import,
        // so caches are current when the result is shown.
        dataAccess.getMealPlannerDishList(mealPlanner, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        dataAccess.getMealPlannerRecipeList(mealPlanner, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        dataAccess.getMealPlannerSettings(mealPlanner, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        dataAccess.getLaunchpad(mealPlanner, null, CacheControl.NETWORK)
        mealPlanner.addCallback(
            {
                // A result without a recipe counts as an error in showAdded, so the user is
                // offered manual entry, based on the page's og data.
                if (result.result != null) {
                    this@AddDishActivity.runOnUiThread {
                        showAdded(dialogView, dialog, result.result, result.result.recipe == null)
                    }
                } else {
                    // No result body: reset the field and button, then show the invalid-URL
                    // dialog.
                    this@AddDishActivity.runOnUiThread {
                        dialogView.findViewById<EditText>(R.id.editText).setText("")
                        val view = dialogView.findViewById<ExtendedFloatingActionButton>(R.id.fabAdd)
                        val progressView = dialogView.findViewById<ProgressBar>(R.id.progressBar)
                        clearAddButton(view, progressView)
                        showInvalidUrlError()
                    }
                }
            },
            { exception ->
                this@AddDishActivity.runOnUiThread {
                    val view = dialogView.findViewById<ExtendedFloatingActionButton>(R.id.fabAdd)
                    val progressView = dialogView.findViewById<ProgressBar>(R.id.progressBar)
                    clearAddButton(view, progressView)
                    dialogView.findViewById<EditText>(R.id.editText).setText("")
                    // A parameter rejection from the server is reported as an invalid URL. Any
                    // other failure goes to showAdded with no data and isError true.
                    if (exception is FizApiInvalidParameterException) {
                        showInvalidUrlError()
                    } else {
                        showAdded(dialogView, dialog, null, true)
                    }
                }
            },
        )
        mealPlanner.doIt()
    }

    /**
     * Returns the button to its initial state: progress hidden, bookmark icon, add text, extended,
     * primary tint, and enabled again.
     */
    private fun clearAddButton(
        fabAdd: ExtendedFloatingActionButton,
        progressBar: ProgressBar,
    ) {
        progressBar.fadeOut(500)
        fabAdd.setIconResource(R.drawable.ic_bookmark_border_black_24dp)
        fabAdd.text = getString(R.string.add_web_recipe_button)
        fabAdd.extend()
        fabAdd.setElevationInDp(2)
        fabAdd.animateBackgroundTint(
            1000,
            ContextCompat.getColor(thiz, R.color.common_primary),
            ContextCompat.getColor(thiz, R.color.common_primary),
        )
        fabAdd.isEnabled = true
    }

    /**
     * On success, shows a check mark and green tint, then after 1000 ms closes the sheet and
     * returns the imported recipe's name and id, with no isRecipe extra. On error, resets the
     * button and offers a retry or a manual path. The wording depends on whether the page's og
     * title is non-empty.
     */
    private fun showAdded(
        dialogView: View,
        dialog: BottomSheetDialog,
        recipeBeanOrOg: RecipePuByUrlResultBean?,
        isError: Boolean = false,
    ) {
        if (isError) {
            val view = dialogView.findViewById<ExtendedFloatingActionButton>(R.id.fabAdd)
            val progressView = dialogView.findViewById<ProgressBar>(R.id.progressBar)
            clearAddButton(view, progressView)
        } else {
            val progressBar = dialogView.findViewById<View>(R.id.progressBar)
            progressBar.fadeOut(500)

            dialogView.findViewById<ExtendedFloatingActionButton>(R.id.fabAdd).setIconResource(R.drawable.common_check_24dp)
            dialogView.findViewById<ExtendedFloatingActionButton>(R.id.fabAdd).text =
                getString(R.string.mealplanner_added_to_list)
            dialogView.findViewById<ExtendedFloatingActionButton>(R.id.fabAdd).extend()
            dialogView.findViewById<View>(R.id.fabAdd).setElevationInDp(2)
            dialogView.findViewById<View>(R.id.fabAdd).animateBackgroundTint(
                1000,
                ContextCompat.getColor(thiz, R.color.common_primary),
                ContextCompat.getColor(thiz, R.color.draladex_green),
            )
            dialogView
                .findViewById<ExtendedFloatingActionButton>(R.id.fabAdd)
                .isEnabled = true
        }
        if (!isError) {
            Handler().postDelayed(
                {
                    dialog.dismiss()
                    Intent()
                        .apply {
                            putExtra("dish", recipeBeanOrOg?.recipe?.name)
                            putExtra("recipeId", recipeBeanOrOg?.recipe?.metaId)
                        }.also {
                            setResult(RESULT_OK, it)
                            finish()
                        }
                },
                1000,
            )
        } else {
            // Both vars are assigned on every path below: a non-empty og title selects the
            // plan-it-anyway wording, and a missing or empty title selects manual entry.
            var buttonTitle: Int
            var buttonTextDialog: Int

            recipeBeanOrOg?.og?.title?.let {
                if (it.isNotEmpty()) {
                    buttonTitle = R.string.enter_recipe_plan_it_anyway
                    buttonTextDialog = R.string.recipe_import_url_not_available_for_plan
                } else {
                    buttonTitle = R.string.enter_recipe_manually
                    buttonTextDialog = R.string.recipe_import_url_not_available
                }
            } ?: run {
                buttonTitle = R.string.enter_recipe_manually
                buttonTextDialog = R.string.recipe_import_url_not_available
            }
            NewDialogUtil
                .newInstance(NewDialogUtil.DialogType.CLASSIC)
                .title(R.string.common_oops)
                .message(buttonTextDialog)
                .positiveButton(R.string.try_another_url)
                .negativeButton(buttonTitle)
                .setDialogListener(object : NewDialogUtil.DialogListener {
                    // With a page title, saves a minimal recipe (title and url) for the family and
                    // returns it. Without one, opens the editor on a recipe whose url is cleared,
                    // and the editor's result comes back through REQUEST_EDIT_RECIPE.
                    override fun onNegativeButtonClick() {
                        dialog.dismiss()
                        val recipe =
                            RecipeBean().apply {
                                name = recipeBeanOrOg?.og?.title
                                url = recipeBeanOrOg?.og?.url
                            }

                        if (!recipeBeanOrOg?.og?.title.isNullOrEmpty()) {
                            val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
                            val dataAccess = DataAccessFactory.getDataAccess()
                            val recipeM =
                                dataAccess.mealPlannerRecipeCreateOrUpdate(
                                    request,
                                    MultiFamilyManager.get().familyScope,
                                    AppPrefsHelper.get(thiz).loggedAccountId,
                                    recipe,
                                    null,
                                )
                            dataAccess.getMealPlannerRecipeList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
                            dataAccess.getMealPlannerDishList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
                            dataAccess.getLaunchpad(request, null, CacheControl.NETWORK)

                            RequestWithDialog
                                .getBuilder()
                                .messageOngoing()
                                .callback(
                                    object : IFutureCallback<Boolean> {
                                        override fun onResult(data: Boolean?) {
                                            val recipeBean = recipeM.current
                                            Intent()
                                                .apply {
                                                    putExtra("dish", recipeBean.name)
                                                    // isRecipe is added only when the saved recipe has
                                                    // ingredients text. Any length, including 0, gives
                                                    // true.
                                                    recipeBean.ingredients?.length?.let { putExtra("isRecipe", it >= 0) }
                                                    putExtra("recipeId", recipeBean.metaId)
                                                }.also {
                                                    setResult(RESULT_OK, it)
                                                    finish()
                                                }
                                        }

                                        // On failure the caller receives RESULT_CANCELED with no
                                        // data.
                                        override fun onException(e: Exception?) {
                                            Intent()
                                                .apply {
                                                    putExtra("recipe", recipe)
                                                }.also {
                                                    setResult(RESULT_CANCELED, null)
                                                    finish()
                                                }
                                        }
                                    },
                                    true,
                                ).build()
                                .doIt(thiz, request)
                        } else {
                            Intent(thiz, EditRecipeActivity::class.java).apply {
                                recipe.url = ""
                                putExtra("recipe", recipe)
                            }.also {
                                startActivityForResult(it, REQUEST_EDIT_RECIPE)
                            }
                        }
                    }

                    // Closing the dialog or choosing retry clears the URL so a new address can be
                    // entered in the still-open sheet.
                    override fun onDismiss() {
                        dialogView.findViewById<EditText>(R.id.editText).setText("")
                    }

                    override fun onPositiveButtonClick(selectedAvatarURL: String?) {
                    }

                    override fun onPositiveButtonClick(
                        input1: String?,
                        input2: String?,
                    ) {
                    }

                    override fun onPositiveButtonClick() {
                        dialogView.findViewById<EditText>(R.id.editText).setText("")
                    }
                })
                .show(thiz)
        }
    }

    /**
     * Opens the same quick dish sheet as the dispatcher's quick option.
     */
    internal fun startAddDish() {
        showQuickDishBottomSheet()
    }

    /**
     * Only RESULT_OK results are handled. In every handled case the chosen dish becomes this
     * activity's result and it finishes.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK && requestCode == REQUEST_SEARCH_DISH) {
            data?.let {
                val dishName = it.getStringExtra("dish")
                val metaId =
                    if (it.hasExtra("isNew") && dishName != null) {
                        sendDishToServer(dishName)
                    } else {
                        it.getSerializableExtra("recipeId") as MetaId
                    }
                Intent()
                    .apply {
                        putExtra("dish", dishName)
                        putExtra("isRecipe", it.getBooleanExtra("isRecipe", false))
                        putExtra("recipeId", metaId)
                    }.also {
                        setResult(RESULT_OK, it)
                        finish()
                    }
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_SEE_RECIPE) {
            // A recipe confirmed in the viewer is always returned with isRecipe true.
            val recipe = data?.getSerializableExtra("recipe") as RecipeInputBean?
            recipe?.let {
                Intent()
                    .apply {
                        putExtra("dish", it.name)
                        putExtra("isRecipe", true)
                        putExtra("recipeId", it.metaId)
                    }.also {
                        setResult(RESULT_OK, it)
                        finish()
                    }
            }
        } else if (requestCode == REQUEST_EDIT_RECIPE && resultCode == RESULT_OK) {
            val recipe = data?.getSerializableExtra("recipe") as RecipeInputBean?
            recipe?.let {
                Intent()
                    .apply {
                        putExtra("dish", it.name)
                        // As in the URL flow, isRecipe is set to true only when ingredients text
                        // exists, and left out when it is null.
                        it.ingredients?.length?.let { length -> putExtra("isRecipe", length >= 0) }
                        putExtra("recipeId", it.metaId)
                    }.also {
                        setResult(RESULT_OK, it)
                        finish()
                    }
            }
        }
    }

    /**
     * Creates a plain dish (isRecipe false) for the current family and account. It gets the
     * selected category's enum name and server id only when that category allows adding recipes.
     * The id is read right after doItAndGet, so the request must have finished when that call
     * returns.
     */
    private fun sendDishToServer(dishName: String): MetaId {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        val recipe =
            RecipeBean().apply {
                name = dishName
                isRecipe = false
                recipeCategories = ArrayList()

                val category = categList[dishCategoryAdapter.selected]
                if (category.canAddRecipe) {
                    val catEnum = category.categoryEnum
                    if (catEnum != null) {
                        this.recipeCategories.add(catEnum.name)
                    }
                    val cat = category.categoryBean
                    if (cat != null) {
                        recipeCategoryIdList = arrayListOf(cat.metaId)
                    }
                }
            }

        val recipeCached =
            dataAccess
                .mealPlannerRecipeCreateOrUpdate(
                    request,
                    MultiFamilyManager.get().familyScope,
                    AppPrefsHelper.get(this).loggedAccountId,
                    recipe,
                    null,
                )
        request.doItAndGet()

        return recipeCached.current.metaId
    }

    /**
     * Recipes, external recipes and family always use CACHE_AND_NETWORK_IF_STALE; only the
     * category list follows the cacheControl passed in. The callback stores all four results and
     * then calls notifyDataLoaded.
     */
    override fun onLoadData(cacheControl: CacheControl) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()
        val recipeList = dataAccess.getMealPlannerRecipeList(request, CacheControl.CACHE_AND_NETWORK_IF_STALE, MultiFamilyManager.get().familyScope)
        val recipeExternalList =
            dataAccess.getMealPlannerRecipeExternalList(
                request,
                CacheControl.CACHE_AND_NETWORK_IF_STALE,
                MultiFamilyManager.get().familyScope,
            )
        val extendedFamilyList = dataAccess.getExtendedFamilyList(request, CacheControl.CACHE_AND_NETWORK_IF_STALE)
        val categoryList = dataAccess.getCategoryList(request, cacheControl, MultiFamilyManager.get().familyScope)
        request.addCallback(
            {
                categFromApi = categoryList.current
                extendedFamilyMembers =
                    FamilyUtil
                        .getExtendedFamily(
                            extendedFamilyList.current,
                            MultiFamilyManager.get().familyScope,
                        ).extendedFamilyMembers
                recipelist =
                    recipeList.current.sortedBy {
                        (it as RecipeBean).name.normalize().lowercase(Locale.ROOT)
                    }
                // Example: a local recipe with externalId E pairs with the external recipe whose
                // metaId is E. Local recipes without an externalId are left out of the map, and
                // unmatched external recipes get null.
                val mapRecipe =
                    recipelist
                        .filter { (it as RecipeBean).externalId != null }
                        .associateBy { (it as RecipeBean).externalId }
                // External recipes are sorted by name lower-cased with the default locale, while
                // local ones use Locale.ROOT after normalize.
                externalRecipelist =
                    recipeExternalList.current
                        .sortedBy { (it as RecipeExternalBean).name.lowercase(Locale.getDefault()) }
                        .map {
                            MappedExternalRecipeBean(it, mapRecipe[it.metaId] as RecipeBean?)
                        }
                notifyDataLoaded()
            },
            {
                this@AddDishActivity.onLoadDataException(it)
            },
        )

        request.doIt()
    }

    /**
     * Rebuilds categList from scratch on every load: built-in categories without a launchActivity
     * come first, then the server categories sorted by CategoryBeanComparator. Both adapters are
     * then notified, since they read the shared list.
     */
    override fun onDataLoaded() {
        invalidateOptionsMenu()
        categList.clear()

        // With no external recipes, external built-in categories are left out too, so no empty
        // external page is shown.
        if (externalRecipelist.isEmpty()) {
            categList.addAll(
                CategoryEnum
                    .values()
                    .filter { !it.external && it.launchActivity == null }
                    .map { MealPlannerCategory.getCategoryPropertiesFromEnum(it, true, thiz) },
            )
        } else {
            categList.addAll(
                CategoryEnum
                    .values()
                    .filter { it.launchActivity == null }
                    .map { MealPlannerCategory.getCategoryPropertiesFromEnum(it, true, thiz) },
            )
        }
        val position = categList.size

        categList.addAll(
            position,
            categFromApi
                .sortedWith(CategoryBeanComparator())
                .map { MealPlannerCategory.getCategoryPropertiesFromServer(it, thiz) },
        )

        mBinding.recyclerCategList.adapter?.notifyDataSetChanged()
        mBinding.viewPager.adapter?.notifyDataSetChanged()
    }

    /**
     * Recipe selection is not tracked here: the getter returns null and the setter ignores its
     * input.
     */
    override fun getSelectedRecipeId(): MetaId? = null

    override fun setSelectedRecipeId(metaId: MetaId?) {}

    /**
     * Fixed flags reported to the shared meal-box code for this screen.
     */
    override fun isAddDish(): Boolean = true

    override fun isHomeDrawer(): Boolean = true
}
