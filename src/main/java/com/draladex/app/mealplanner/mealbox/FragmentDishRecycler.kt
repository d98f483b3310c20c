/*
 * Shows the recipes of one meal planner category as a vertical list inside a host activity that
 * supplies data and click handling through callbacks. The category arrives in the fragment
 * arguments through newInstance and is read back in onCreate. onLoadData filters the host's recipe
 * list by that category, can sort it newest first, and refills viewModelItems, the list handed to
 * the adapter. onDataLoaded then copies the previous list aside, diffs old against new, sends the
 * changes to the adapter, updates the empty screen and scrolls to any selected recipe. The empty
 * screen's action button casts the activity to AddDishActivity or MealBoxActivity, depending on
 * isAddDish.
 */
package com.draladex.app.mealplanner.mealbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.draladex.R
import com.draladex.app.common.data.DataFragment
import com.draladex.app.common.data.LoadDataControl
import com.draladex.app.mealplanner.adddish.AddDishActivity
import com.draladex.app.mealplanner.categories.CategoryEnum
import com.draladex.app.mealplanner.categories.CategoryItemSortMode
import com.draladex.app.mealplanner.categories.MealPlannerCategory
import com.draladex.backend.cache.CacheControl
import com.draladex.databinding.FragmentRecipepageBinding
import com.draladex.widget.EmptyScreenViews
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.mealplanner.RecipeInputBean
import com.dranero.fiz.api.mealplanner.RecipeSystemCategoryEnum

class FragmentDishRecycler : DataFragment<MealBoxRecyclerActions>() {
    private var extendedFamilyMembers: Set<IExtendedFamilyMember> = HashSet()
    protected var recipelist: List<RecipeInputBean> = ArrayList()
    /**
     * The list as last shown. onDataLoaded uses it as the new side of the diff, for the
     * empty-screen check and for finding the selected recipe.
     */
    private val adapterList = ArrayList<MealBoxListViewModel>()

    // will be bind to the recycler view element
    private var viewModelItems = ArrayList<MealBoxListViewModel>()
    /**
     * Copy of adapterList taken just before a refresh, used as the old side of the diff.
     */
    private var oldRecipeList = ArrayList<MealBoxListViewModel>()
    private lateinit var bottomAdapter: MealBoxListAdapter
    private lateinit var category: MealPlannerCategory
    private lateinit var mBinding: FragmentRecipepageBinding

    override fun getLoadDataControl(): LoadDataControl {
        return LoadDataControl.ON_RESUME
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = arguments
        // The cast is to a non-null type, so a fragment without this argument throws here. Create
        // instances through newInstance.
        category = args?.getSerializable(ARG_CATEGORY) as MealPlannerCategory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mBinding = FragmentRecipepageBinding.inflate(LayoutInflater.from(context), container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val linearLayoutManager = LinearLayoutManager(mBinding.recycler.context, LinearLayoutManager.VERTICAL, false)
        mBinding.recycler.layoutManager = linearLayoutManager
        ViewCompat.setNestedScrollingEnabled(mBinding.recycler, true)

        // Receives the viewModelItems list itself. onLoadData refills that same list in place and
        // never assigns a new one.
        bottomAdapter = MealBoxListAdapter(viewModelItems, {
            callbacks.onMealClick(it)
        }, {
            callbacks.onMealSuggestionChanged(it)
        }, callbacks.snackbarAnchor)
        mBinding.recycler.adapter = bottomAdapter
    }

    override fun onLoadData(cacheControl: CacheControl) {
        val list = callbacks.recipeList

        // Filter recipe by category
        val subList = list.mapNotNull { recipeItem ->
            val recipeInputBean = recipeItem
            // A missing id list is replaced on the bean itself with an empty one, so the !! copy
            // below cannot fail.
            if (recipeInputBean.recipeCategoryIdList == null) {
                recipeInputBean.recipeCategoryIdList = mutableListOf()
            }
            val categoryIdList = ArrayList(recipeInputBean.recipeCategoryIdList!!).toList()
            // Filtering is skipped only when filterCateg is false. A null categoryEnum still
            // filters. Example: a recipe with ids [3, 5] in a category with metaId 7 is dropped
            // when filterCateg is true or categoryEnum is null, and kept when filterCateg is
            // false.
            if (!categoryIdList.contains(category.categoryBean?.metaId) && category.categoryEnum?.filterCateg != false) {
                null
            } else {
                recipeInputBean
            }
        }
        recipelist = subList

        if (category.categoryEnum?.sortMode == CategoryItemSortMode.MODE_CREATION_DESCENDING) {
            recipelist = recipelist.sortedByDescending {
                // Every item must be a RecipeBean when this sort mode is set, otherwise the cast
                // throws.
                val recipe = it as RecipeBean
                recipe.creationDate
            }
        }

        extendedFamilyMembers = callbacks.extendedFamilyMembers
        // With no activity attached, viewModelItems keeps its earlier contents, yet
        // notifyDataLoaded below still runs.
        activity?.let {
            viewModelItems.clear()
            viewModelItems.addAll(recipelist.map { recipe ->
                MealBoxListViewModel(it, recipe, callbacks.extendedFamilyMembers, !callbacks.isAddDish, !callbacks.isAddDish)
            })
        }
        notifyDataLoaded()
    }

    override fun onDataLoaded() {
        //  Refresh the options menu
        activity?.invalidateOptionsMenu()
        mBinding.progressBar.visibility = View.GONE
        // The copy must come before adapterList is replaced, so the diff compares what the adapter
        // showed with the new models.
        oldRecipeList.clear()
        oldRecipeList.addAll(adapterList)
        adapterList.clear()
        adapterList.addAll(viewModelItems)

        // Decided from the new list, so the empty screen appears as soon as the last recipe is
        // filtered out.
        activity?.manageEmptyScreen(mBinding.emptyScreen, adapterList, callbacks.isAddDish, category)

        // The new list is passed first and the previous one second.
        val diffResult = DiffUtil.calculateDiff(RecipeListDiffCallBack(adapterList, oldRecipeList))
        mBinding.recycler.adapter?.let { _ ->
            MealBoxListViewModel.MealBoxListCallBack().apply {
                bind(bottomAdapter)
                diffResult.dispatchUpdatesTo(this)

                // Scrolls only when firstInsert, recorded during dispatch, is non-negative and the
                // old list had items, so the first fill of an empty list does not scroll.
                if (firstInsert >= 0 && oldRecipeList.isNotEmpty()) {
                    mBinding.recycler.smoothScrollToPosition(firstInsert)
                }
            }
        }

        // Scroll to the selected recipe
        callbacks.selectedRecipeId?.let { selectedId ->
            val index = adapterList.indexOfFirst { model ->
                model.item.metaId == selectedId
            }
            // An id not in the shown list gives -1 and no scroll. The scroll is posted 400 ms
            // later so it runs after the diff dispatch above, and offset 0 puts the recipe at the
            // top.
            if (index >= 0) {
                mBinding.recycler.postDelayed({
                    (mBinding.recycler.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(index, 0)
                }, 400.toLong())
            }
        }
    }

    companion object {
        private const val ARG_CATEGORY = "category"

        /**
         * Puts the category into the arguments Bundle, which the fragment framework restores when
         * it recreates the fragment. onCreate reads it back from there.
         */
        fun newInstance(caught: MealPlannerCategory): FragmentDishRecycler {
            val args = Bundle()
            args.putSerializable(ARG_CATEGORY, caught)
            val fragment = FragmentDishRecycler()
            fragment.arguments = args
            return fragment
        }

        /**
         * Extension on a nullable activity. The cast to AddDishActivity or MealBoxActivity happens
         * only when the action is clicked, so a wrong activity type fails at click time, not here.
         */
        fun FragmentActivity?.manageEmptyScreen(emptyScreen: EmptyScreenViews, adapterList: Collection<*>, isAddDish: Boolean, category: MealPlannerCategory) {
            if (adapterList.isEmpty()) {
                emptyScreen.visibility = View.VISIBLE
                if (isAddDish) {
                    // Branches are checked in order: the all-recipes enum first, then a favorite
                    // system category, then any other collection. In add-dish mode only the
                    // all-recipes case keeps an action button.
                    when {
                        category.categoryEnum == CategoryEnum.ALL_RECIPE -> {
                            emptyScreen.setImageResource(R.drawable.recipe_category_empty_all)
                            emptyScreen.setTextAction(R.string.recipe_empty_dish_all_button)
                            emptyScreen.setTextMessage(R.string.recipe_empty_dish_all_text)
                            emptyScreen.setTextTitle(R.string.recipe_empty_dish_all_title)
                            emptyScreen.setActionClickListener { (this@manageEmptyScreen as AddDishActivity).startAddDish() }
                        }
                        category.categoryBean?.categorySystem == RecipeSystemCategoryEnum.FAVORITE -> {
                            emptyScreen.setImageResource(R.drawable.recipe_category_empty_favorites)
                            emptyScreen.setTextMessage(R.string.recipe_empty_dish_favorite_text)
                            emptyScreen.setTextTitle(R.string.recipe_empty_dish_favorite_title)
                            emptyScreen.hideActionMessage()
                        }
                        else -> {
                            emptyScreen.setImageResource(R.drawable.recipe_category_empty_collection)
                            emptyScreen.setTextMessage(R.string.recipe_empty_dish_collection_text)
                            emptyScreen.setTextTitle(R.string.recipe_empty_dish_collection_title)
                            emptyScreen.hideActionMessage()
                        }
                    }

                } else {
                    when {
                        category.categoryEnum == CategoryEnum.ALL_RECIPE -> {
                            emptyScreen.setImageResource(R.drawable.recipe_category_empty_all)
                            emptyScreen.setTextMessage(R.string.recipe_empty_mealbox_all_text)
                            emptyScreen.setTextTitle(R.string.recipe_empty_mealbox_all_title)
                        }
                        category.categoryBean?.categorySystem == RecipeSystemCategoryEnum.FAVORITE -> {
                            emptyScreen.setImageResource(R.drawable.recipe_category_empty_favorites)
                            emptyScreen.setTextMessage(R.string.recipe_empty_mealbox_favorite_text)
                            emptyScreen.setTextTitle(R.string.recipe_empty_mealbox_favorite_title)
                        }
                        else -> {
                            emptyScreen.setImageResource(R.drawable.recipe_category_empty_collection)
                            emptyScreen.setTextMessage(R.string.recipe_empty_mealbox_collection_text)
                            emptyScreen.setTextTitle(R.string.recipe_empty_mealbox_collection_title)
                        }
                    }

                    // In meal box mode all three cases share this action text and listener.
                    emptyScreen.setTextAction(R.string.recipe_empty_mealbox_all_button)
                    emptyScreen.setActionClickListener { (this@manageEmptyScreen as MealBoxActivity).launchAddRecipe() }
                }

            } else {
                // A non-empty list only hides the screen and leaves its earlier texts as they
                // were.
                emptyScreen.visibility = View.GONE
            }
        }
    }
}
