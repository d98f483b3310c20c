/*
 * Lets the user pick the categories of a recipe and hands the updated recipe back to the caller,
 * which passes it in as the serializable "recipe" extra. onLoadData batches the category list, the
 * logged admin right and the account state into one request. Its callback fills the fields and
 * calls notifyDataLoaded, after which onDataLoaded builds a fresh adapter seeded with the recipe's
 * current category ids. A popup with a text field and emoji picker creates new categories, gated
 * by the premium flag. Back closes that popup first; otherwise it copies the selection into the
 * recipe and finishes with RESULT_OK.
 */
package com.draladex.app.mealplanner.categories

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.emoji2.emojipicker.EmojiViewItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.app.premium.Features
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.ActivityChooseRecipeCategoryBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.KeyboardUtil
import com.draladex.view.extensions.fadeIn
import com.draladex.view.extensions.fadeOut
import com.dranero.fiz.api.account.FamilyAdminRightEnum
import com.dranero.fiz.api.auth.PremiumRightFlagEnum
import com.dranero.fiz.api.mealplanner.CategoryBean
import com.dranero.fiz.api.mealplanner.CategoryInputBean
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.mealplanner.RecipeInputBean
import com.dranero.fiz.api.mealplanner.RecipeSystemCategoryEnum
import com.dranero.fiz.core.future.IFutureCallback
import java.io.Serializable

class ChooseCategoryActivity : DataActivity() {
    /**
     * Starts false, so the add button and add menu item stay hidden until a load reports an admin
     * right.
     */
    private var isAdmin = false
    private lateinit var mBinding: ActivityChooseRecipeCategoryBinding
    private lateinit var recipeBean: RecipeBean
    private lateinit var mAdapter: CategorySelectorAdapter
    /**
     * Null means no emoji; it is reset to null each time the add popup opens.
     */
    private var selectedEmoji: String? = null
    private var categBeans: List<CategoryBean> = ArrayList()
    /**
     * The sorted form of the loaded categories, which onDataLoaded copies into the adapter.
     */
    private var categories: List<MealPlannerCategory> = ArrayList()
    /**
     * Defaults to KO_PREMIUM, so category creation stays blocked until the account state supplies
     * another value.
     */
    private var recipeCustomCategoriesPremiumFlag: PremiumRightFlagEnum = PremiumRightFlagEnum.KO_PREMIUM

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(thiz, R.layout.activity_choose_recipe_category)
        setSupportActionBar(mBinding.toolbar)
        // The cast throws if the extra is missing or of another type.
        recipeBean = intent.getSerializableExtra("recipe") as RecipeBean
        // A null id list is replaced because onDataLoaded passes it straight to addAll on the
        // adapter's selection.
        if (recipeBean.recipeCategoryIdList == null) {
            recipeBean.recipeCategoryIdList = ArrayList()
        }

        mBinding.recycler.layoutManager = LinearLayoutManager(thiz, LinearLayoutManager.VERTICAL, false)
        mBinding.btnAddCategory.setOnClickListener { launchAddCategory() }
        // Made visible only in onDataLoaded, and only for admins.
        mBinding.btnAddCategory.visibility = View.GONE
        mBinding.edtInput1.setOnClickListener {
            mBinding.conEmojiKeyboard.visibility = View.GONE
        }
        // Returns false so the editor action is not consumed by this listener.
        mBinding.edtInput1.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                if (mBinding.edtInput1.text.toString().isNotEmpty()) saveNewCateg(mBinding.edtInput1.text.toString())
            }
            false
        }
        mBinding.edtInput1.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The check icon turns grey for an empty field and green otherwise; a null
                // sequence takes the green branch.
                if (s != null && s.isEmpty()) {
                    mBinding.icCheck.backgroundTintList = ContextCompat.getColorStateList(thiz, R.color.black_20)
                } else {
                    mBinding.icCheck.backgroundTintList = ContextCompat.getColorStateList(thiz, R.color.draladex_green)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        // Empty names are ignored here and in the editor action, so saveNewCateg never receives an
        // empty string from these two callers.
        mBinding.conCheck.setOnClickListener {
            if (mBinding.edtInput1.text.toString().isNotEmpty()) saveNewCateg(mBinding.edtInput1.text.toString())
        }
        // Hides the soft keyboard while the emoji picker fades in.
        mBinding.iconContainer.setOnClickListener {
            mBinding.conEmojiKeyboard.fadeIn(300L)
            KeyboardUtil.hideKeyboard(thiz)
        }
        // Tapping the popup area closes it and reloads the list from cache.
        mBinding.popupNewRecipe.setOnClickListener { showHidePopup(false, true) }
        mBinding.conEmojiKeyboard.setOnEmojiPickedListener {
            onEmojiClicked(it)
        }
    }

    /**
     * Sends the whole recipe as a create-or-update with no callback, so its outcome is not
     * observed here; the cast throws if the bean is not a RecipeInputBean.
     */
    fun save() {

        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val da = DataAccessFactory.getDataAccess()
        da.mealPlannerRecipeCreateOrUpdate(
            request,
            MultiFamilyManager.get().familyScope,
            AppPrefsHelper.get(this).loggedAccountId,
            recipeBean as RecipeInputBean,
            null
        )
        request.doIt()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up behaves like back, so the current selection is still returned to the caller.
            android.R.id.home -> onBackPressed()
            R.id.action_add_list -> {
                launchAddCategory()
            }
            else -> return super.onOptionsItemSelected(item)
        }

        return true
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        menuInflater.inflate(R.menu.recipe_categories_management, menu)
        // onDataLoaded calls invalidateOptionsMenu, so the menu is rebuilt and this item shows
        // once isAdmin becomes true.
        if (!isAdmin) {
            menu.findItem(R.id.action_add_list)?.isVisible = false
        }
        // Tint the up arrow and use it as the home indicator
        val upArrow: Drawable? = ContextCompat.getDrawable(thiz, R.drawable.abc_ic_ab_back_mtrl_am_alpha)
        upArrow?.setColorFilter(
            ResourcesCompat.getColor(resources, R.color.actionBar_button_text, null),
            PorterDuff.Mode.SRC_ATOP
        )
        // Throws if no action bar is set; onInitViews sets it from the toolbar.
        supportActionBar!!.setHomeAsUpIndicator(upArrow)
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Without the custom-categories premium right this shows an upsell and leaves the popup
     * closed.
     */
    private fun launchAddCategory() {
        //check premium right
        if (recipeCustomCategoriesPremiumFlag == PremiumRightFlagEnum.KO_PREMIUM) {
            suggestPremium(Features.Feature.RECIPE_BOX)
            return
        }
        mBinding.edtInput1.setText("")
        selectedEmoji = null
        mBinding.emoji = selectedEmoji
        mBinding.txtTitle.setText(R.string.new_recipe_category)
        showHidePopup(true)
    }

    /**
     * reloadCache is only acted on when hiding.
     */
    private fun showHidePopup(show: Boolean, reloadCache: Boolean = false) {
        if (show) {
            mBinding.popupNewRecipe.fadeIn(300L)
            KeyboardUtil.showKeyboard(mBinding.edtInput1)
        } else {
            mBinding.popupNewRecipe.fadeOut(300L)
            if (reloadCache) requestLoadData(CacheControl.CACHE)
            KeyboardUtil.hideKeyboard(thiz)
        }
    }


    /**
     * Closes the popup without a reload, since a fuller reload follows once the request completes.
     */
    fun saveNewCateg(name: String) {
        showHidePopup(false)

        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val da = DataAccessFactory.getDataAccess()

        //SAVE NEW CATEGORY
        val bean = CategoryInputBean()
        bean.name = name
        bean.emoji = selectedEmoji
        da.categoryPut(
            request,
            MultiFamilyManager.get().familyScope,
            AppPrefsHelper.get(thiz).loggedAccountId,
            bean,
            null
        )

        // Queued on the same request after the put, with NETWORK, so the cached category list is
        // refreshed before the reload in the callback reads it.
        da.getCategoryList(request, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)

        request.addCallback(object : IFutureCallback<Boolean> {
            override fun onResult(isNetwork: Boolean) {
                // Reloads everything, refetching from network only where the cache is stale.
                requestLoadData(CacheControl.CACHE_AND_NETWORK_IF_STALE)
            }

            override fun onException(exception: Exception) {
                onLoadDataException(exception)
            }

        })
        request.doIt()
    }

    /**
     * All three futures share one request, so their current values are read together in the
     * callback after doIt completes.
     */
    override fun onLoadData(cacheControl: CacheControl) {

        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val da = DataAccessFactory.getDataAccess()

        //load categories
        val categListFutured = da.getCategoryList(request, cacheControl, MultiFamilyManager.get().familyScope)

        val loggedAdminRightFutured = da.getLoggedAdminRight(request, cacheControl)
        val accountStateFuture = da.getAccountState(request, cacheControl, MultiFamilyManager.get().familyScope)

        request.addCallback(object : IFutureCallback<Boolean> {
            override fun onResult(isNetwork: Boolean) {

                //fill computed isAdmin variable
                isAdmin = FamilyAdminRightEnum.isAdmin(loggedAdminRightFutured.current)

                //----------------------------------------------------------------------------------------------------------
                // Convert categories from server
                //----------------------------------------------------------------------------------------------------------
                val cats = categListFutured.current.map { MealPlannerCategory.getCategoryPropertiesFromServer(it, thiz) }
                // FAVORITE categories sort first because true ranks above false under descending
                // order, then the rest by ascending sortingIndex with nulls first; e.g. a favorite
                // with index 5 and others with 2 and 1 give favorite, 1, 2.
                categories = cats.sortedWith(compareByDescending<MealPlannerCategory> { it.categoryBean?.categorySystem == RecipeSystemCategoryEnum.FAVORITE }
                    .thenBy { it.categoryBean?.sortingIndex })
                categBeans = categListFutured.current

                // Left unchanged when the account state or its premium part is null.
                accountStateFuture.current?.premium?.let {
                    recipeCustomCategoriesPremiumFlag = it.recipeCustomCategoriesFlag
                }

                //------------------------------------------------------------------------------------------------
                // notify data loaded
                //------------------------------------------------------------------------------------------------
                notifyDataLoaded()
            }

            override fun onException(exception: Exception) {
                onLoadDataException(exception)
            }
        })
        request.doIt()
    }

    /**
     * An open add popup is closed and the list reloaded from cache, and the activity stays open.
     */
    override fun onBackPressedCompat() {//close the category adder first if it is shown
        if (mBinding.popupNewRecipe.visibility == View.VISIBLE) {
            showHidePopup(false, true)
            return
        }

        // The adapter exists only after the first load; backing out earlier returns the recipe's
        // category list as it arrived, apart from the null-to-empty replacement.
        if (::mAdapter.isInitialized) {
            recipeBean.recipeCategoryIdList = ArrayList()
            recipeBean.recipeCategoryIdList?.addAll(mAdapter.selected.map { it })
        }

        // The recipe is returned even if nothing changed, always with RESULT_OK.
        val intent = Intent()
        intent.putExtra("recipe", recipeBean as Serializable)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * A null item clears the emoji, and the binding shows the new value.
     */
    fun onEmojiClicked(emojicon: EmojiViewItem?) {
        selectedEmoji = emojicon?.emoji
        mBinding.emoji = selectedEmoji
    }

    /**
     * Runs after every load, replacing the adapter and refreshing the menu with the latest
     * isAdmin.
     */
    override fun onDataLoaded() {
        invalidateOptionsMenu()

        // The adapter gets its own copy, so later reassignment of categories does not touch its
        // list.
        val newCats = ArrayList<MealPlannerCategory>()
        newCats.addAll(categories)

        // The adapter's callback rebuilds the recipe's id list from the current selection; it
        // saves at once only when metaId is set, otherwise the change reaches the caller only
        // through the result intent.
        mAdapter = CategorySelectorAdapter(newCats) {
            recipeBean.recipeCategoryIdList = ArrayList()
            recipeBean.recipeCategoryIdList?.addAll(mAdapter.selected.map { it })
            if (recipeBean.metaId != null) {
                save()
            }
        }

        if (isAdmin) {
            mBinding.btnAddCategory.visibility = View.VISIBLE
        }
        // Seeding from the recipe keeps earlier choices across reloads, because every selection
        // change is written back into that list.
        mAdapter.selected.addAll(recipeBean.recipeCategoryIdList)
        mBinding.recycler.adapter = mAdapter

        // The blocking overlay covers the list for users without the premium right.
        if (recipeCustomCategoriesPremiumFlag == PremiumRightFlagEnum.KO_PREMIUM) {
            mBinding.blockedPremium.visibility = View.VISIBLE
        } else {
            mBinding.blockedPremium.visibility = View.GONE
        }
    }
}
