/*
 * Shows the family's recipe box as a row of category chips over a view pager, and lets the user
 * add recipes by hand or by importing a web address. onLoadData reads recipes, external recipes,
 * categories, extended family, account state and admin right in one cache request, and its success
 * callback fills the list fields before calling notifyDataLoaded. onDataLoaded then rebuilds
 * categList from system enum values, server categories and an optional MORE entry. The chip
 * adapter, the pager and both add sheets all index categList by dishCategoryAdapter.selected, so
 * filterSelected, that selection and the pager's current item are kept in step. A web import runs
 * showDialogWeb, onAddFromUrl, fabAnimate and addFromUrl, then ends in showAdded or an error
 * dialog.
 */
package com.draladex.app.mealplanner.mealbox

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.os.Handler
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.app.common.data.LoadDataControl
import com.draladex.app.mealplanner.adddish.DishCategoryAdapter
import com.draladex.app.mealplanner.categories.CategoryEnum
import com.draladex.app.mealplanner.categories.MealPlannerCategory
import com.draladex.app.mealplanner.recipe.EditRecipeActivity
import com.draladex.app.mealplanner.recipe.RecipeActivity
import com.draladex.app.premium.Features
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheRequest
import com.draladex.backend.cache.DataAccess
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.ActivityMealboxBinding
import com.draladex.dataextensions.hasDetails
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.BitmapUtil
import com.draladex.util.FamilyUtil
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.normalize
import com.draladex.view.extensions.animateBackgroundTint
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut
import com.draladex.view.extensions.setElevationInDp
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.dranero.fiz.api.FizApiInvalidParameterException
import com.dranero.fiz.api.account.AccountStateBean
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.auth.PremiumRightFlagEnum
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.mealplanner.CategoryBean
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.mealplanner.RecipeExternalBean
import com.dranero.fiz.api.mealplanner.RecipeInputBean
import com.dranero.fiz.api.mealplanner.RecipePuByUrlResultBean
import com.dranero.fiz.api.mealplanner.RecipeSystemCategoryEnum
import com.dranero.fiz.api.media.FizMediaQuotaExceededException
import java.net.URI

/**
 * Answers the MealBoxRecyclerActions calls from its own fields, so callers get the recipe,
 * category and family data that the last load stored.
 */
class MealBoxActivity : DataActivity(), MealBoxRecyclerActions {

    /**
     * Set in onInitViews. Its selected position is the categList index read by the add sheets, by
     * addFromUrl and by onResume.
     */
    private lateinit var dishCategoryAdapter: DishCategoryAdapter
    /**
     * Index into categList of the chosen category. It is saved under "currentSelected", restored
     * into the adapter and pager, and reapplied to the pager after each data load.
     */
    private var filterSelected = 0
    /**
     * Set in the load callback from FamilyAdminRightEnum.isAdmin, using the logged user's admin
     * right.
     */
    private var isAdmin = false
    lateinit var mBinding: ActivityMealboxBinding
    /**
     * Read and written through get/setSelectedRecipeId. onActivityResult sets it to the recipe
     * returned from EditRecipeActivity.
     */
    private var mSelectedMetaId: MetaId? = null
    /**
     * KO_PREMIUM shows the premium suggestion for MORE and category management, greys the menu
     * entry and swaps MORE's icon. KO_HIDE leaves MORE out of categList. The field starts at
     * KO_PREMIUM until an account state with premium data arrives.
     */
    private var recipeCustomCategoriesPremiumFlag = PremiumRightFlagEnum.KO_PREMIUM
    private var extendedFamilyMembers: Set<IExtendedFamilyMember> = HashSet()
    /**
     * Filled in the load callback, sorted by the lowercased normalized name.
     */
    private var recipelist: List<RecipeBean> = ArrayList()
    /**
     * Each external recipe is paired with the local recipe whose externalId equals its metaId, or
     * with null when there is none.
     */
    private var externalRecipelist: List<MappedExternalRecipeBean> = ArrayList()
    override fun isAddDish(): Boolean {
        return false
    }

    override fun showNewOnIndicator(showNew: Boolean) {

    }

    override fun onMealSuggestionChanged(recipeBean: RecipeInputBean) {

    }

    override fun onSeeRecipeClick(recipeBean: RecipeInputBean) {

    }

    override fun isFlightmodeIndicatorAtBottom(): Boolean = true

    override fun isHomeDrawer(): Boolean = true
    override fun getSnackbarAnchor(): View = mBinding.btnAdd

    /**
     * A val handed to both the chip adapter and the pager adapter in onInitViews. It is therefore
     * only cleared and refilled in place, and both adapters are notified afterwards.
     */
    private val categList: ArrayList<MealPlannerCategory> = ArrayList()
    /**
     * Raw server categories from the last load. onDataLoaded orders them by sortingIndex.
     */
    private var categFromApi: List<CategoryBean> = ArrayList()

    override fun getCategoryList(): ArrayList<MealPlannerCategory> {
        return categList
    }

    /**
     * Stores the flag under the current family scope as key, so each family keeps its own setting
     * in the "hideDishesInRecipeBox" preferences file. apply() writes in the background.
     */
    fun saveHideDishesInRecipeBox(context: Context, isHideDishesInRecipeBox: Boolean) {
        val sharedPref = context.getSharedPreferences("hideDishesInRecipeBox", Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        editor.putBoolean(MultiFamilyManager.get().familyScope, isHideDishesInRecipeBox)
        editor.apply()
    }

    /**
     * Returns false when nothing has been stored yet for the current family scope.
     */
    fun getHideDishesInRecipeBox(context: Context): Boolean {
        val sharedPref = context.getSharedPreferences("hideDishesInRecipeBox", Context.MODE_PRIVATE)
        return sharedPref.getBoolean(MultiFamilyManager.get().familyScope, false)
    }

    override fun getExtendedFamilyMembers(): Set<IExtendedFamilyMember> {
        return extendedFamilyMembers
    }

    // Keeps only recipes; when dishes are hidden, entries without details are dropped too
    override fun getRecipeList(): List<RecipeInputBean> {
        // A null isRecipe counts as a recipe; only an explicit false is removed. For example, an
        // entry with isRecipe null and no details is kept while dishes are shown, and dropped once
        // they are hidden.
        return if (getHideDishesInRecipeBox(thiz)) recipelist.filter {
            !((it.isRecipe != null && !it.isRecipe) || (!it.hasDetails()))
        } else recipelist.filter { !((it.isRecipe != null && !it.isRecipe)) }
    }

    override fun getExternalRecipeList(): List<MappedExternalRecipeBean> {
        return externalRecipelist
    }

    override fun getLoadDataControl(): LoadDataControl = LoadDataControl.ON_RESUME

    /**
     * Passes the bean to RecipeActivity under the "recipe" extra.
     */
    override fun onMealClick(recipeBean: RecipeInputBean) {
        val intent = Intent(thiz, RecipeActivity::class.java)
        intent.putExtra("recipe", recipeBean)
        startActivityForResult(intent, REQUEST_CLICK_DISH)
    }

    override fun getSelectedRecipeId(): MetaId? = mSelectedMetaId

    override fun setSelectedRecipeId(metaId: MetaId?) {
        mSelectedMetaId = metaId
    }

    /**
     * indexOf matches by equals, so a category that is not in categList is ignored. External
     * categories hide the add button, and the pager moves with a smooth scroll before its pages
     * are refreshed.
     */
    override fun goToCategory(category: MealPlannerCategory) {
        val indexOfCategory = categList.indexOf(category)
        if (indexOfCategory >= 0) {
            showHideAddButton(!category.external)
            filterSelected = indexOfCategory
            dishCategoryAdapter.selected = filterSelected
            mBinding.viewPager.setCurrentItem(indexOfCategory, true)
            val adapter = mBinding.viewPager.adapter
            adapter?.notifyDataSetChanged()
        }
    }

    fun showHideAddButton(show: Boolean) {
        if (show)
            mBinding.btnAdd.show()
        else
            mBinding.btnAdd.hide()
    }

    /**
     * Opens the add sheet directly instead of waiting for a tap on the add button.
     */
    override fun onAddAtActivityLaunch() {
        launchAddRecipe()
    }

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        // The binding must exist before any other code here touches mBinding.
        mBinding = DataBindingUtil.setContentView(thiz, R.layout.activity_mealbox)

        mBinding.btnAdd.setOnClickListener {
            // The button stays hidden while a sheet is open. Each sheet's dismiss listener shows
            // it again unless the selected category is external.
            showHideAddButton(false)
            launchAddRecipe()
        }

        // Starts empty so both adapters show nothing until onDataLoaded fills the list.
        categList.clear()

        // A chip whose enum has a launchActivity opens that activity. For MORE, the user gets the
        // premium suggestion instead when the flag is KO_PREMIUM. Any other chip switches page,
        // and only when it differs from the current one.
        dishCategoryAdapter = DishCategoryAdapter(categList) { filterPosition ->
            if (categList[filterPosition].categoryEnum?.launchActivity != null) {
                if (categList[filterPosition].categoryEnum == CategoryEnum.MORE) {
                    if (recipeCustomCategoriesPremiumFlag == PremiumRightFlagEnum.KO_PREMIUM) {
                        suggestPremium(Features.Feature.RECIPE_BOX)
                    } else
                        startActivity(Intent(thiz, categList[filterPosition].categoryEnum?.launchActivity))
                } else
                    startActivity(Intent(thiz, categList[filterPosition].categoryEnum?.launchActivity))
            } else {
                if (filterPosition != filterSelected) goToCategory(categList[filterPosition])
            }
        }
        mBinding.recyclerCategList.adapter = dishCategoryAdapter
        // The pager adapter shares categList with the chip adapter, so both always show the same
        // categories.
        mBinding.viewPager.adapter = ViewPagerAdapter(
            supportFragmentManager,
            categList
        )
        // Keeps up to three pages on each side of the current one alive.
        mBinding.viewPager.offscreenPageLimit = 3
        mBinding.viewPager.setPagingEnabled(false)
        // With no item animator, notifyDataSetChanged redraws the chips without the default change
        // animations.
        mBinding.recyclerCategList.itemAnimator = null

        // Tints the drawer icon with actionBar_button_icon using SRC_ATOP and uses it as the home
        // indicator. Its click goes to onBackPressed.
        val upArrow = BitmapUtil.getDrawable(resources, R.drawable.ic_navigation_drawer, null)
        upArrow.setColorFilter(
            ResourcesCompat.getColor(
                resources,
                R.color.actionBar_button_icon, null
            ), PorterDuff.Mode.SRC_ATOP
        )
        supportActionBar?.setHomeAsUpIndicator(upArrow)
    }

    /**
     * Only REQUEST_EDIT_RECIPE is handled here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            REQUEST_EDIT_RECIPE -> {
                // Reloads from cache whatever the result code, so a cancelled edit also refreshes
                // the lists.
                requestLoadData(CacheControl.CACHE)
                if (resultCode == RESULT_OK) {
                    data?.let { intent ->
                        val recipeInputBean = intent.getSerializableExtra("recipe") as RecipeInputBean?
                        recipeInputBean?.let {
                            // A successful edit stores the returned recipe's metaId as the
                            // selected recipe.
                            selectedRecipeId = it.metaId
                        }
                    }
                }
            }
        }

    }

    /**
     * All six reads share one CacheRequest, so a single success or error callback runs after doIt.
     * cacheControl decides whether cached data may be used.
     */
    override fun onLoadData(cacheControl: CacheControl) {
        val cacheRequest: CacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val da: DataAccess = DataAccessFactory.getDataAccess()

        val recipeList = da.getMealPlannerRecipeList(
            cacheRequest,
            cacheControl,
            MultiFamilyManager.get().familyScope
        )
        val recipeExternalList = da.getMealPlannerRecipeExternalList(
            cacheRequest,
            cacheControl,
            MultiFamilyManager.get().familyScope
        )
        val extendedFamily = da.getExtendedFamilyList(
            cacheRequest,
            cacheControl
        )
        val categList = da.getCategoryList(
            cacheRequest,
            cacheControl,
            MultiFamilyManager.get().familyScope
        )
        val accountState = da.getAccountState(
            cacheRequest,
            cacheControl,
            MultiFamilyManager.get().familyScope
        )
        val subFamilyAdmin = da.getLoggedAdminRight(
            cacheRequest,
            cacheControl
        )
        cacheRequest.addCallback({

                                     categFromApi = categList.current as List<CategoryBean>
                                     // FamilyUtil.getExtendedFamily picks the entry for the
                                     // current family scope, and only its members are kept.
                                     extendedFamilyMembers =
                                         FamilyUtil.getExtendedFamily(
                                             extendedFamily.current as List<IExtendedFamily>?,
                                             MultiFamilyManager.get().familyScope
                                         ).extendedFamilyMembers

                                     // Sorting on the lowercased name gives a case-insensitive
                                     // order, for example "apple" before "Banana".
                                     recipelist = (recipeList.current as List<RecipeBean>).sortedBy {
                                         it.name.normalize().lowercase()
                                     }
                                     isAdmin = FamilyAdminRightEnum.isAdmin(subFamilyAdmin.current as FamilyAdminRightEnum?)
                                     val accStateBean = accountState.current as AccountStateBean?
                                     val premiumStateBean = accStateBean?.premium
                                     // Maps each recipe's externalId to that recipe so external
                                     // recipes can be matched to local copies.
                                     val users = HashMap<Any, RecipeBean>()

                                     // The flag is updated only when the account state carries
                                     // premium data; otherwise the previous value stays.
                                     premiumStateBean?.let {
                                         recipeCustomCategoriesPremiumFlag = it.recipeCustomCategoriesFlag
                                     }

                                     // If two recipes share an externalId, the later one in sorted
                                     // order overwrites the earlier one.
                                     for (item in recipelist) {
                                         item.externalId?.let {
                                             users[item.externalId!!] = item
                                         }

                                     }

                                     // Sorted the same way as local recipes. users[it.metaId]
                                     // gives null when no local recipe points to this external
                                     // one.
                                     externalRecipelist = (recipeExternalList.current as List<RecipeExternalBean>).sortedBy {
                                         it.name.normalize().lowercase()
                                     }.map { MappedExternalRecipeBean(it, users[it.metaId]) }

                                     // Runs only after all list fields are assigned, so the code
                                     // reacting to the load sees a consistent set of data.
                                     notifyDataLoaded()

                                 }, {

                                     // Any failure of the shared request is passed to
                                     // onLoadDataException, and no field is changed.
                                     onLoadDataException(it)
                                 })

        // Nothing is fetched until doIt, so both callbacks must be registered before this call.
        cacheRequest.doIt()

    }

    override fun onDataLoaded() {
        // Rebuilds the menu so the show/hide dishes entry and the greyed manage entry match the
        // new state.
        invalidateOptionsMenu()
        categList.clear()

        // Without external recipes, both external enum values and MORE are left out; with them,
        // only MORE is left out here. MORE is appended separately below.
        val systCateg = CategoryEnum.values().filter { if (externalRecipelist.isNullOrEmpty()) (!it.external && it != CategoryEnum.MORE) else it != CategoryEnum.MORE }
        categList.addAll(systCateg.map { MealPlannerCategory.getCategoryPropertiesFromEnum(it, false, thiz) })

        // Server categories go right after the system ones. For example, with four system
        // categories the first server category lands at index 4.
        categList.addAll(systCateg.size, categFromApi.sortedBy { it.sortingIndex }.map { MealPlannerCategory.getCategoryPropertiesFromServer(it, thiz) })

        // MORE is always last and is left out only when the flag is KO_HIDE.
        if (recipeCustomCategoriesPremiumFlag != PremiumRightFlagEnum.KO_HIDE)
            categList.add(MealPlannerCategory.getCategoryPropertiesFromEnum(CategoryEnum.MORE, false, thiz))

        // Swaps MORE's icon for the premium indicator when custom categories need premium.
        for (it in categList) {
            if (it.categoryEnum == CategoryEnum.MORE) if (recipeCustomCategoriesPremiumFlag == PremiumRightFlagEnum.KO_PREMIUM) {
                it.icon = R.drawable.ic_premium_feature_indicator_tiny
            }
        }

        mBinding.recyclerCategList.adapter?.notifyDataSetChanged()
        mBinding.viewPager.adapter?.notifyDataSetChanged()
        // Jumps without animation back to the category chosen before the rebuild.
        mBinding.viewPager.setCurrentItem(filterSelected, false)
    }

    /**
     * While dishes are hidden, the entry offers "show dishes" with an open eye; otherwise it
     * offers "hide dishes" with a crossed-out eye.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.mealbox, menu)
        menu.findItem(R.id.actionShowHideDishes)?.title = getString(if (getHideDishesInRecipeBox(thiz)) R.string.menu_show_dishes else R.string.menu_hide_dishes)
        menu.findItem(R.id.actionShowHideDishes)?.icon = ContextCompat.getDrawable(thiz, if (getHideDishesInRecipeBox(thiz)) R.drawable.ic_eye_24dp else R.drawable.ic_eye_off_24dp)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Restyles the submenu of action_menu each time the menu is prepared: 16dp titles, icons
     * tinted with iconTextColor, and the manage-categories entry in black_40 when it needs
     * premium.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        if (menu.size() != 0) {
            for (i in 0 until menu.size()) {
                val menuItem = menu.getItem(i)
                if (menuItem.itemId == R.id.action_menu) {
                    for (j in 0 until (menuItem.subMenu?.size() ?: 0)) {
                        val subMenuItem = menuItem.subMenu?.getItem(j)
                        // toString drops spans from an earlier pass, so size and colour spans do
                        // not pile up.
                        val spannableString = SpannableString(subMenuItem?.title.toString())
                        val end = spannableString.length
                        spannableString.setSpan(
                            AbsoluteSizeSpan(16, true),
                            0,
                            end,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                        val drawable = subMenuItem?.icon
                        drawable?.setTint(
                            ResourcesCompat.getColor(
                                resources,
                                iconTextColor, null
                            )
                        )
                        if (subMenuItem?.itemId == R.id.actionManageCateg && recipeCustomCategoriesPremiumFlag == PremiumRightFlagEnum.KO_PREMIUM) {
                            spannableString.setSpan(
                                ForegroundColorSpan(
                                    ContextCompat.getColor(
                                        thiz,
                                        R.color.black_40
                                    )
                                ), 0, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                            subMenuItem.icon?.setTint(ContextCompat.getColor(thiz, R.color.black_40))
                        }
                        subMenuItem?.title = spannableString
                    }
                }
            }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Handled ids return true; any other id goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.actionShowHideDishes -> showHideDishes()
            R.id.actionManageCateg -> launchManageCateg()
            // Opens SearchMealActivity for a result under REQUEST_SEARCH_DISH.
            R.id.action_search -> startActivityForResult(Intent(thiz, SearchMealActivity::class.java), REQUEST_SEARCH_DISH)
            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    /**
     * Without premium, the user gets the premium suggestion instead of the management screen.
     */
    private fun launchManageCateg() {
        if (recipeCustomCategoriesPremiumFlag == PremiumRightFlagEnum.KO_PREMIUM)
            suggestPremium(Features.Feature.RECIPE_BOX)
        else {
            val intent = Intent(thiz, RecipeCategoriesManagementActivity::class.java)
            startActivity(intent)
        }
    }

    /**
     * Flips the stored flag and reloads from cache, so getRecipeList filters again and the menu is
     * rebuilt.
     */
    private fun showHideDishes() {
        saveHideDishesInRecipeBox(thiz, !getHideDishesInRecipeBox(thiz))
        requestLoadData(CacheControl.CACHE)
    }

    /**
     * Shows a sheet with two choices: enter a recipe by hand, or import it from a web address.
     */
    fun launchAddRecipe() {

        val dialogView: View = layoutInflater.inflate(R.layout.new_recipe_bottomsheet, null)

        val dialog = BottomSheetDialog(this, R.style.CustomBottomSheetDialogTheme)
        dialog.setContentView(dialogView)

        // On show, the sheet skips its collapsed state. The 800dp peek height and the expand are
        // posted so they run after the sheet container is laid out.
        dialog.setOnShowListener { dialogInterface: DialogInterface? ->
            val bottomSheetLayout = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val listBottomSheetBehavior = BottomSheetBehavior.from<FrameLayout>(bottomSheetLayout!!);
            listBottomSheetBehavior.setSkipCollapsed(true);

            bottomSheetLayout.post {
                listBottomSheetBehavior.setPeekHeight(dpToPx(800))
                listBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        dialog.show()
        dialog.setOnDismissListener {
            // Restores the add button for the category selected when the sheet closes.
            showHideAddButton(!categList[dishCategoryAdapter.selected].external)
        }

        // Creates a RecipeBean marked as a recipe. When the selected category can take recipes,
        // the bean is pre-filled with the id of that category's server bean.
        dialogView.findViewById<View>(R.id.addNormalRecipe).setOnClickListener {

            val intent = Intent(thiz, EditRecipeActivity::class.java)
            var recipeBean = RecipeBean()

            recipeBean.isRecipe = true
            val category = categList[dishCategoryAdapter.selected]
            if (category.canAddRecipe) {
                val item = category.categoryBean

                recipeBean.setRecipeCategoryIdList(arrayListOf(item?.metaId))
            }
            intent.putExtra("recipe", recipeBean)
            // REQUEST_EDIT_RECIPE makes onActivityResult reload the data and select the saved
            // recipe.
            startActivityForResult(intent, REQUEST_EDIT_RECIPE)
            dialog.dismiss()
        }

        // Closes this sheet before opening the web-address sheet.
        dialogView.findViewById<View>(R.id.addWebRecipe).setOnClickListener {

            dialog.dismiss()

            showDialogWeb()
        }
    }

    /**
     * Builds the import sheet. The add button and the keyboard's Go key both lead to onAddFromUrl.
     */
    private fun showDialogWeb() {
        val dialogViewWeb: View = layoutInflater.inflate(R.layout.new_recipe_web_bottomsheet, null)
        val dialogWeb = BottomSheetDialog(this, R.style.CustomBottomSheetDialogThemeWithKeyboard)


        val btnAdd = dialogViewWeb.findViewById<ExtendedFloatingActionButton>(R.id.fabAdd)
        btnAdd.setOnClickListener { onAddFromUrl(dialogViewWeb, btnAdd, dialogWeb) }

        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clipData: ClipData? = clipboard.primaryClip
        val text = clipData?.getItemAt(0)?.text?.toString()

        if (text != null) {
            if (text.contains("http://") || text.contains("https://")) {
                dialogViewWeb.findViewById<EditText>(R.id.editText).setText(text)
            }
        }
        // The reset button empties the address field.
        dialogViewWeb.findViewById<View>(R.id.btnReset).setOnClickListener { dialogViewWeb.findViewById<EditText>(R.id.editText).setText("") }

        // Returning false lets the keyboard's own Go handling continue after the import starts.
        dialogViewWeb.findViewById<EditText>(R.id.editText).imeOptions =
            EditorInfo.IME_ACTION_GO
        dialogViewWeb.findViewById<EditText>(R.id.editText)
            .setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_GO) {
                    onAddFromUrl(dialogViewWeb, btnAdd, dialogWeb)
                }
                return@setOnEditorActionListener false
            }

        dialogWeb.setContentView(dialogViewWeb)
        dialogWeb.setOnShowListener { dialogInterface: DialogInterface? ->
            val bottomSheetLayout: FrameLayout? = dialogWeb.findViewById(R.id.design_bottom_sheet)
            val listBottomSheetBehavior = BottomSheetBehavior.from(bottomSheetLayout!!);
            listBottomSheetBehavior.setSkipCollapsed(true);

            bottomSheetLayout.post {
                listBottomSheetBehavior.setPeekHeight(dpToPx(800))
                listBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        dialogWeb.show()
        // Focuses the field after show so typing can start right away.
        dialogViewWeb.findViewById<View>(R.id.editText).requestFocus()
        dialogWeb.setOnDismissListener {
            showHideAddButton(!categList[dishCategoryAdapter.selected].external)
        }
    }

    private fun onAddFromUrl(
        dialogViewWeb: View,
        btnAdd: ExtendedFloatingActionButton,
        dialogWeb: BottomSheetDialog
    ) {
        var text = dialogViewWeb.findViewById<EditText>(R.id.editText).text.toString()
        if (text.isNotEmpty()) {

            if (!(text.contains("http://") || text.contains("https://"))) {

                showInvalidUrlError()
            } else {
                // Disabled at once so repeated taps do not start a second import. clearAddButton
                // or showAdded enables it again.
                btnAdd.isEnabled = false
                // After 500 ms the keyboard is hidden and the button animation starts.
                Handler().postDelayed({
                                          val ime =
                                              dialogViewWeb.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                                          ime.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY)
                                          fabAnimate(dialogViewWeb, dialogWeb)
                                      }, 500)

            }
        }
    }

    /**
     * A one-button dialog whose listener does nothing, so confirming only closes it.
     */
    private fun showInvalidUrlError() {
        NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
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

                override fun onPositiveButtonClick(input1: String?, input2: String?) {
                }
            })
            .show(thiz)
    }

    /**
     * Shrinks the button, blanks its icon and fades in the progress bar over 1000 ms. After 3000
     * ms it reads the field again and starts the import, so text edited meanwhile is what gets
     * sent.
     */
    private fun fabAnimate(dialogView: View, dialog: BottomSheetDialog?) {
        dialogView.findViewById<ExtendedFloatingActionButton>(R.id.fabAdd).shrink()

        dialogView.findViewById<ExtendedFloatingActionButton>(R.id.fabAdd)
            .setIconResource(R.drawable.transparent)
        val progressBar = dialogView.findViewById<View>(R.id.progressBar)

        progressBar.fadeIn(1000)
        Handler().postDelayed({
                                  val recipe =
                                      dialogView.findViewById<EditText>(R.id.editText).text.toString()

                                  addFromUrl(recipe, dialogView, dialog)

                              }, 3000)
    }

    /**
     * Sends the address to the server, tagging the selected category, and refreshes dishes,
     * recipes, settings and the launchpad from the network in the same request.
     */
    private fun addFromUrl(recipe: String, dialogView: View, dialog: BottomSheetDialog?) {

        // Holds the RecipeSystemCategoryEnum names so that valueOf below is only called on a name
        // that exists.
        val set = java.util.HashSet<String>()
        for (cat in RecipeSystemCategoryEnum.values()) {
            set.add(cat.name)
        }
        val request = ApiClientRequestFactory.newRequest()
        val cacheRequest = DataAccessFactory.newCacheRequest(request)
        val da = DataAccessFactory.getDataAccess()
        val catBean: CategoryBean? = categList[dishCategoryAdapter.selected].categoryBean
        var catSys: RecipeSystemCategoryEnum? = null
        // A server category is sent by its metaId. Otherwise the selected enum is sent only when a
        // RecipeSystemCategoryEnum has the same name, and catSys stays null when none does.
        if (catBean == null) {
            categList[dishCategoryAdapter.selected].categoryEnum?.let {
                if (set.contains(it.name)) {
                    catSys = RecipeSystemCategoryEnum.valueOf(it.name)
                }
            }
        }
        // The import is queued on the same request as the network reads below, and its result and
        // exception are read in the callbacks.
        val recipeGetbyurl = request.getStub<IMealPlannerApiFutured>(IMealPlannerApiFutured::class.java)
            .recipePutbyurl(recipe, catSys, catBean?.metaId)
        da.getMealPlannerDishList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        da.getMealPlannerRecipeList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        da.getMealPlannerSettings(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        da.getLaunchpad(cacheRequest, null, CacheControl.NETWORK)

        cacheRequest.addCallback({

                                     // A result without a recipe is treated as an error, and
                                     // showAdded then offers manual entry from the page data.
                                     if (recipeGetbyurl.result != null) {
                                         runOnUiThread { showAdded(dialogView, dialog, recipeGetbyurl.result, isError = recipeGetbyurl.result?.recipe == null) }
                                     } else {

                                         // With no result, the field and button are reset. A media
                                         // quota exception gets errorMessage; anything else gets
                                         // the invalid-address dialog.
                                         runOnUiThread {
                                             dialogView.findViewById<EditText>(R.id.editText).setText("")
                                             val fabAdd = dialogView.findViewById<ExtendedFloatingActionButton>(R.id.fabAdd)
                                             val progressBar = dialogView.findViewById<ProgressBar>(R.id.progressBar)
                                             clearAddButton(fabAdd, progressBar)

                                             if (recipeGetbyurl.exception is FizMediaQuotaExceededException) {
                                                 errorMessage(recipeGetbyurl.exception, null)
                                             } else {
                                                 showInvalidUrlError()
                                             }
                                         }
                                     }
                                 },
                                 { e ->
                                     runOnUiThread {
                                         // When the whole request fails, the button and field are
                                         // reset first. An invalid parameter gets the
                                         // invalid-address dialog, a quota exception gets
                                         // errorMessage, and any other error gets the "not
                                         // available" dialog with no page data.
                                         val fabAdd = dialogView.findViewById<ExtendedFloatingActionButton>(R.id.fabAdd)
                                         val progressBar = dialogView.findViewById<ProgressBar>(R.id.progressBar)
                                         clearAddButton(fabAdd, progressBar)
                                         dialogView.findViewById<EditText>(R.id.editText).setText("")
                                         if (e is FizApiInvalidParameterException) {
                                             showInvalidUrlError()
                                         } else if (e is FizMediaQuotaExceededException) {
                                             errorMessage(e, null)
                                         } else {
                                             showAdded(dialogView, dialog, null, isError = true)
                                         }
                                     }
                                 })


        // Starts the import and the refresh reads together.
        cacheRequest.doIt()

    }

    /**
     * Returns the button to its starting look: progress bar faded out, bookmark icon, add label,
     * extended, 2dp elevation and common_primary tint. Then it is enabled again.
     */
    private fun clearAddButton(fabAdd: ExtendedFloatingActionButton, progressBar: ProgressBar) {
        progressBar.fadeOut(500)
        fabAdd.setIconResource(R.drawable.ic_bookmark_border_black_24dp)
        fabAdd.text = getString(R.string.add_web_recipe_button)
        fabAdd.extend()
        fabAdd.setElevationInDp(2)
        fabAdd.animateBackgroundTint(
            1000,
            ContextCompat.getColor(thiz, R.color.common_primary),
            ContextCompat.getColor(thiz, R.color.common_primary)
        )
        fabAdd.isEnabled = true
    }

    /**
     * On success, the button turns from common_primary to draladex_green over 1000 ms with an
     * "added" label. After another 1000 ms RecipeActivity opens with the imported recipe and the
     * sheet closes. On error, the button is reset and a dialog offers to retry or to enter the
     * recipe by hand.
     */
    private fun showAdded(
        dialogView: View,
        dialog: BottomSheetDialog?,
        recipeBeanOrOg: RecipePuByUrlResultBean?,
        isError: Boolean = false
    ) {
        val fabAdd = dialogView.findViewById<ExtendedFloatingActionButton>(R.id.fabAdd)
        if (isError) {
            val progressBar = dialogView.findViewById<ProgressBar>(R.id.progressBar)
            clearAddButton(fabAdd, progressBar)
        } else {
            val progressBar = dialogView.findViewById<View>(R.id.progressBar)

            progressBar.fadeOut(500)
            fabAdd.setIconResource(R.drawable.common_check_24dp)
            fabAdd.text = getString(R.string.mealplanner_added_to_list)
            fabAdd.extend()
            fabAdd.setElevationInDp(2)
            fabAdd.animateBackgroundTint(
                1000,
                ContextCompat.getColor(thiz, R.color.common_primary),
                ContextCompat.getColor(thiz, R.color.draladex_green)
            )
            fabAdd.isEnabled = true
        }

        if (!isError) {
            Handler().postDelayed({

                                      val intent = Intent(thiz, RecipeActivity::class.java)
                                      intent.putExtra("recipe", recipeBeanOrOg?.recipe)
                                      startActivity(intent)

                                      dialog?.dismiss()
                                  }, 1000)
        } else {
            NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
                .title(R.string.common_oops)
                .message(R.string.recipe_import_url_not_available)
                .positiveButton(R.string.try_another_url)
                .negativeButton(R.string.enter_recipe_manually)
                .setDialogListener(object : NewDialogUtil.DialogListener {
                    override fun onPositiveButtonClick() {
                        // Retrying only empties the field and leaves the sheet open.
                        dialogView.findViewById<EditText>(R.id.editText).setText("")
                    }

                    override fun onNegativeButtonClick() {
                        // Manual entry is pre-filled from the page's title, its address and its
                        // first image. runCatching leaves pictureURIs unset when that image
                        // address cannot be parsed as a URI.
                        val intent = Intent(thiz, EditRecipeActivity::class.java)
                        var recipeBean = RecipeBean()
                        recipeBean.name = recipeBeanOrOg?.og?.title
                        recipeBean.url = recipeBeanOrOg?.og?.url
                        recipeBeanOrOg?.og?.images?.let {
                            if (it.size > 0) {
                                recipeBeanOrOg.og?.images?.get(0)?.url?.let { it1 ->
                                    runCatching { URI(it1) }.getOrNull()?.let { uri ->
                                        recipeBean.pictureURIs = arrayOf(uri)
                                    }
                                }
                            }

                        }
                        intent.putExtra("recipe", recipeBean)
                        // Started with startActivity, so onActivityResult gets no result back from
                        // this editor.
                        startActivity(intent)
                        dialog?.dismiss()
                    }

                    override fun onDismiss() {
                        // Closing the dialog any other way also empties the field.
                        dialogView.findViewById<EditText>(R.id.editText).setText("")
                    }

                    override fun onPositiveButtonClick(selectedAvatarURL: String?) {
                    }

                    override fun onPositiveButtonClick(input1: String?, input2: String?) {
                    }
                })
                .show(thiz)

        }

    }


    override fun onResume() {
        super.onResume()
        // Skipped before the first load fills categList. After 600 ms the button is shown or
        // hidden for the selected category, with a bounds check because the list may have been
        // rebuilt shorter.
        if (categList.isNotEmpty()) mBinding.btnAdd.postDelayed({
            if (dishCategoryAdapter.selected < categList.size)
                showHideAddButton(!categList[dishCategoryAdapter.selected].external)
        }, 600)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // The Int is stored boxed as a Serializable, which getInt can read back.
        savedInstanceState.putSerializable("currentSelected", filterSelected)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Reapplies the saved index to the chip adapter and the pager.
        filterSelected = savedInstanceState.getInt("currentSelected")
        dishCategoryAdapter.selected = filterSelected
        mBinding.viewPager.setCurrentItem(filterSelected, true)
    }

    companion object {
        /**
         * Request codes that onActivityResult tells apart; the edit code triggers the reload and
         * recipe selection there.
         */
        private const val REQUEST_CLICK_DISH = 1234
        private const val REQUEST_SEARCH_DISH = 1234
        private const val REQUEST_EDIT_RECIPE = 1000
    }

}
