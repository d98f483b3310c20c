/*
 * Lets the user search the current family scope's recipes by title or ingredients, open one, or
 * start a new recipe from the typed text. onLoadData fetches extended family members, local and
 * external recipes and settings, then rebuilds the lists on the UI thread and reruns the search on
 * whatever is already typed. The text watcher added in onStart filters and ranks the normalized
 * recipes into viewModelItems, which the adapter displays, and appends a row for creating a new
 * recipe. Tapping a row opens the editor or the viewer and closes this screen.
 */
package com.draladex.app.mealplanner.mealbox

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.app.mealplanner.recipe.EditRecipeActivity
import com.draladex.app.mealplanner.recipe.RecipeActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.databinding.ActivityMealboxsearchSearchBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.FamilyUtil
import com.draladex.util.KeyboardUtil
import com.draladex.util.normalize
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.mealplanner.MealSettingsBean
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.mealplanner.RecipeInputBean
import java.io.Serializable
import java.util.Locale

class SearchMealActivity : DataActivity() {

    private lateinit var mAdapter: MealBoxListAdapter
    lateinit var mBinding: ActivityMealboxsearchSearchBinding
    private var settings: MealSettingsBean? = null
    /**
     * The adapter shows this list itself, so every change is a clear-and-refill followed by
     * notifyDataSetChanged. While the search text is non-blank it holds the ranked matches and
     * then the create-a-recipe row.
     */
    private val viewModelItems = arrayListOf<MealBoxListViewModel>()
    /**
     * Local recipes first, then the external recipes that no local recipe has already imported. It
     * is rebuilt on every load.
     */
    private val allRecipelist = arrayListOf<RecipeInputBean>()
    /**
     * Only items with isRecipe == true, wrapped so their normalized title and ingredients are
     * computed once per load and not on every keystroke.
     */
    private val allRecipelistForSearch = arrayListOf<SearchFriendlyRecipe>()
    /**
     * The same set instance is handed to every view model built in onLoadData, so it is cleared
     * and refilled before those view models are created.
     */
    private val extendedFamilyMembers = hashSetOf<IExtendedFamilyMember>()
    /**
     * Kept so that onStart can detach the previous watcher, and so that onLoadData can rerun the
     * search directly.
     */
    private var searchWatcher: TextWatcher? = null

    override fun onInitViews(savedInstanceState: Bundle?) {
        super.onInitViews(savedInstanceState)
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_mealboxsearch_search)
        mAdapter = MealBoxListAdapter(viewModelItems,
                {
                    // A null metaId sends the clicked item to EditRecipeActivity, and any other
                    // value sends it to RecipeActivity. In both cases the item goes in the
                    // "recipe" extra as a Serializable.
                    when (it.metaId) {
                        null -> startActivity(Intent(this@SearchMealActivity, EditRecipeActivity::class.java).apply {
                            putExtra("recipe", it as Serializable)
                        })
                        else -> startActivity(Intent(this@SearchMealActivity, RecipeActivity::class.java).apply {
                            putExtra("recipe", it as Serializable)
                        })
                    }
                    // Closes the search, so going back from the opened recipe does not land on it
                    // again.
                    finish()
                },
                { }
        )
    }

    override fun onStart() {
        super.onStart()

        mBinding.btnClose.setOnClickListener {
            finish()
        }

        // onStart runs every time the screen becomes visible. Without this removal, each return
        // would add one more watcher and the search would run several times per keystroke.
        searchWatcher?.let { mBinding.btnEnter.removeTextChangedListener(it) }
        mBinding.btnEnter.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null) {
                    // Text that is only whitespace trims to empty and takes the else branch, which
                    // empties the list, including the create row.
                    val needle = s.toString().trim()
                    // recherche dans toutes les recettes et poser dans viewModelItems
                    if (needle.isNotEmpty()) {
                        viewModelItems.clear()
                        // The needle gets the same cleaning as the recipe fields, so matching
                        // compares like with like.
                        val cleanNeedle = SearchFriendlyRecipe.cleanStringForSearch(needle)
                        val unsortedResult = allRecipelistForSearch.filter { recipe ->
                            recipe.cleanTitle.contains(cleanNeedle) || recipe.cleanIngredients.contains(cleanNeedle)
                        }
                        // Ranking compares booleans in descending order, so true sorts first, with
                        // ties broken alphabetically by cleaned title. For "rice": "rice salad"
                        // starts with it, "fried rice bowl" has " rice ", "licorice cake" merely
                        // contains it, and a curry with rice only in its ingredients comes last.
                        // "fried rice" falls to the third tier because the second tier needs a
                        // trailing space.
                        val sortedMatches = unsortedResult.sortedWith(
                            compareByDescending<SearchFriendlyRecipe> { recipe ->
                                // commence par
                                recipe.cleanTitle.startsWith(cleanNeedle)
                            }.thenByDescending { recipe ->
                                // contient avec des espaces suffixé/préfixé
                                recipe.cleanTitle.contains(" $cleanNeedle ")
                            }.thenByDescending { recipe ->
                                // contient
                                recipe.cleanTitle.contains(cleanNeedle)
                            }.thenByDescending { recipe ->
                                recipe.cleanIngredients.contains(cleanNeedle)
                            }.thenBy { recipe ->
                                recipe.cleanTitle
                            }
                        )
                        viewModelItems.addAll(sortedMatches.map { it.recipeBean })

                        // The create row is always added last, even when nothing matches. It takes
                        // the raw field text, so unlike the needle its name is not trimmed.
                        RecipeBean().also { recipe ->
                            recipe.name = mBinding.btnEnter.text.toString()

                            val headerTitle = SpannableStringBuilder(getString(R.string.create_a_new_recipe))
                            val recipeName = SpannableStringBuilder("« ${recipe.name} »")
                            val boldStyle = StyleSpan(Typeface.BOLD)

                            headerTitle.setSpan(boldStyle, 0, headerTitle.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            recipeName.setSpan(boldStyle, 0, recipeName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            // The typed name, wrapped in guillemets, is both bold and in the
                            // secondary text color, while the header is only bold.
                            recipeName.setSpan(ForegroundColorSpan(ContextCompat.getColor(this@SearchMealActivity, R.color.fwTextSecondary)), 0, recipeName.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

                            // This row is built with an empty member set and isSearch = true,
                            // unlike the rows built in onLoadData.
                            viewModelItems.add(MealBoxListViewModel(
                                this@SearchMealActivity,
                                recipe as RecipeInputBean,
                                hashSetOf(),
                                isSearch = true
                            ).also { vm ->
                                vm.title = headerTitle
                                vm.description = recipeName
                            })
                        }
                    } else {
                        viewModelItems.clear()
                    }
                }
                // This runs on every change, including when s is null, and refreshes the whole
                // list.
                mAdapter.notifyDataSetChanged()
            }
        }.also { searchWatcher = it })

        mBinding.recycler.apply {
            layoutManager = LinearLayoutManager(this@SearchMealActivity, RecyclerView.VERTICAL, false)
            isNestedScrollingEnabled = true
            this.adapter = mAdapter
        }
    }

    override fun isHomeDrawer(): Boolean = true

    override fun onLoadData(cacheControl: CacheControl) {
        val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
        val dataAccess = DataAccessFactory.getDataAccess()

        val extendedMembers = dataAccess.getExtendedFamilyList(request, cacheControl)
        // Extended members follow the caller's cacheControl, while recipes, external recipes and
        // settings always use CACHE_AND_NETWORK_FORCE. All four share one request, whose values
        // are read through current inside the callback.
        val allRecipes = dataAccess.getMealPlannerRecipeList(request, CacheControl.CACHE_AND_NETWORK_FORCE, MultiFamilyManager.get().familyScope)
        val allRecipesExternal = dataAccess.getMealPlannerRecipeExternalList(request, CacheControl.CACHE_AND_NETWORK_FORCE, MultiFamilyManager.get().familyScope)
        val settings = dataAccess.getMealPlannerSettings(request, CacheControl.CACHE_AND_NETWORK_FORCE, MultiFamilyManager.get().familyScope)

        // The request calls back on the cache's thread: the lists that the adapter and the search
        // read are changed on the UI thread.
        request.addCallback({ runOnUiThread {
            allRecipelist.clear()
            allRecipelist.addAll(allRecipes.current)
            // Drops an external recipe when some local recipe's externalId equals its metaId, so
            // an imported recipe is not listed twice.
            allRecipelist.addAll(allRecipesExternal.current.filter { external -> !allRecipes.current.any { local -> local.externalId == external.metaId } })

            extendedFamilyMembers.clear()
            extendedFamilyMembers += FamilyUtil.getExtendedFamily(extendedMembers.current, MultiFamilyManager.get().familyScope).extendedFamilyMembers

            allRecipelistForSearch.clear()
            // Each view model is built with the freshly refilled extendedFamilyMembers set.
            allRecipelistForSearch.addAll(allRecipelist.filter { it.isRecipe == true }.map { SearchFriendlyRecipe(MealBoxListViewModel(this@SearchMealActivity, it, extendedFamilyMembers)) })
            this@SearchMealActivity.settings = settings.current
            // the results of what is already typed are searched again in the loaded recipes
            searchWatcher?.onTextChanged(mBinding.btnEnter.text, 0, 0, 0)
            notifyDataLoaded()
        } }, {
            // Load failures are handed to onLoadDataException.
            onLoadDataException(it as Throwable)
        })
        request.doIt()
    }

    /**
     * Refreshes the options menu and the list, then opens the keyboard on the search field.
     */
    override fun onDataLoaded() {
        invalidateOptionsMenu()
        mAdapter.notifyDataSetChanged()
        KeyboardUtil.showKeyboard(mBinding.btnEnter)
    }

    /**
     * Null names or ingredients become cleaned empty strings, which cannot contain a non-empty
     * needle, so such fields never match.
     */
    class SearchFriendlyRecipe(val recipeBean: MealBoxListViewModel) {
        companion object {
            /**
             * The same cleaning is used for needles and fields. Lowercasing uses the device's
             * default locale, so results can differ between locales.
             */
            fun cleanStringForSearch(text: String) = text.trim().normalize().lowercase(Locale.getDefault())
        }

        val cleanTitle = cleanStringForSearch(recipeBean.item.name ?: "")
        val cleanIngredients = cleanStringForSearch(recipeBean.item.ingredients ?: "")
    }

}
