/*
 * Builds an editable export of planned meals and sends the chosen ingredients to a shopping list.
 * loadData runs on the IO dispatcher: it resolves the cached dish list, picks recipe ids either by
 * date range or from one recipe id, and parses their quantities through the API. It then makes one
 * entry per planned recipe occurrence, plus name-only entries for dishes without a recipe, and
 * publishes them on Main. addToList reads that published state, so it only has something to send
 * after loadData has filled it.
 */
package com.draladex.app.mealplanner.export

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.draladex.app.mealplanner.model.IngredientToListV2
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.CacheResultList
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.SerializationUtil
import com.draladex.util.handler.HandlerUtil
import com.draladex.util.log.Log
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.mealplanner.DishBean
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.mealplanner.RecipeIngredientBean
import com.dranero.fiz.api.mealplanner.ShoppingIngredientInputBean2
import java.util.UUID
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ExportIngredientsDialogViewModel : ViewModel() {

    // region IN
    private val _recipesAndDishes = MutableLiveData<List<RecipeAndIngredientsExport>>()
    val recipesAndDishes: LiveData<List<RecipeAndIngredientsExport>> = _recipesAndDishes

    private val _hasInitializedData = MutableLiveData(false)
    val hasInitializedData: LiveData<Boolean> = _hasInitializedData
    // endregion
    enum class LoadingErrors {
        ERROR_IN_LOAD_DISHES,
        ERROR_NO_MEALS
    }
    /**
     * dateFrom and dateTo must both be set for the date path; otherwise recipeId is used;
     * otherwise quantityParse receives null. Returns null on success.
     */
    suspend fun loadData(type:String?=null, dateFrom:String?=null, dateTo:String?=null, recipeId: MetaId?=null):LoadingErrors? {
        val request = ApiClientRequestFactory.newRequest()
        val cacheRequest = DataAccessFactory.newCacheRequest(request)
        val access = DataAccessFactory.getDataAccess()
        // Both futures are registered on cacheRequest and resolve together when doItAndGet runs,
        // so listFuture's current value is read only after that call.
        val listFuture = access.getMealPlannerDishList(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE, MultiFamilyManager.get().familyScope)
        val listOfListsFuture = access.getListOfTaskList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
        // first get dishes
        var error: LoadingErrors? = null
        val recipesAndDishesResult = mutableListOf<RecipeAndIngredientsExport>()
        withContext(Dispatchers.IO) {
            try {
                // This call blocks, which is why it runs inside the IO context.
                cacheRequest.doItAndGet()
            } catch (e: Exception) {
                Log.e(e, "Error Loading dishes")
                error = LoadingErrors.ERROR_IN_LOAD_DISHES
                // This only leaves the IO block; the Main block still runs and publishes the empty
                // list with hasInitializedData false.
                return@withContext
            }
            val data = if (dateFrom != null && dateTo != null) {
                addToShoppingFromDates(type, dateFrom, dateTo, listFuture)
            } else if (recipeId != null) {
                Pair(listOf(recipeId),mutableListOf<DishBean>())
            }
            else null
            val parserRequest = ApiClientRequestFactory.newRequest()
            val futuredApi = parserRequest.getStub(IMealPlannerApiFutured::class.java)
            // The id list keeps duplicates, one per planned dish, so it drives the repeat counts
            // below.
            val recipes = futuredApi.quantityParse(data?.first)
            try {
                parserRequest.doRequest()
            } catch (e: Exception) {
                Log.e(e, "Error Loading dishes")
                error = LoadingErrors.ERROR_IN_LOAD_DISHES
                return@withContext
            }
            val uniqueRecipes = mutableListOf<RecipeBean>()
            recipes.result?.forEach { recipe ->
                val serves = data?.first?.count { id -> id == recipe.metaId } ?: 1
                repeat(serves) {
                    uniqueRecipes.add(recipe)
                }
            }
            recipesAndDishesResult += uniqueRecipes.map { recipeBean ->
                val serves = max((recipeBean.serves ?: 1), 1)
                val recipeAndIngredients = RecipeAndIngredientsExport(
                    uniqueId = UUID.randomUUID(),
                    recipe = recipeBean,
                    quantity = mutableStateOf(serves),
                    checked = mutableStateOf(true),
                    ingredients = recipeBean.ingredientsList?.map {
                        IngredientToListV2(
                            it.metaId,
                            mutableStateOf(true),
                            false,
                            mutableStateOf(it.name),
                            mutableStateOf(it.quantityF?.div(serves)),
                            mutableStateOf(it.unit),
                            it
                        )
                    }?: mutableListOf()
                )
                recipeAndIngredients
            }
            // get dishes which have no recipes
            data?.second?.let{
                // Dishes without a recipe get a placeholder RecipeBean holding only name and
                // metaId, an empty ingredient list and quantity 1.
                recipesAndDishesResult += it.map { dishBean ->
                    val dishAndIngredients = RecipeAndIngredientsExport(
                        uniqueId = UUID.randomUUID(),
                        quantity = mutableStateOf(1),
                        checked = mutableStateOf(true),
                        ingredients = mutableListOf(),
                        recipe = RecipeBean().apply {
                            name = dishBean.name
                            metaId = dishBean.metaId
                        }
                    )
                    dishAndIngredients
                }
            }
            // Set only when nothing was built, so an earlier load error is not overwritten.
            if (recipesAndDishesResult.isEmpty()) error = LoadingErrors.ERROR_NO_MEALS
        }
        withContext(Dispatchers.Main) {
            // Sorting on a Boolean puts false first, so entries without ingredients come before
            // the rest, and each group keeps its order.
            _recipesAndDishes.value = recipesAndDishesResult.sortedBy {
                it.ingredients.isNotEmpty()
            }
            // ERROR_NO_MEALS also leaves this false.
            _hasInitializedData.value = error == null
        }
        return error
    }
    /**
     * The MutableState fields let the Compose UI toggle entries and change quantities that
     * addToList later reads.
     */
    data class RecipeAndIngredientsExport(
        val uniqueId: UUID,
        val recipe: RecipeBean,
        val checked: MutableState<Boolean>,
        val quantity: MutableState<Int>,
        val ingredients: List<IngredientToListV2>
    )
    /**
     * onEnd receives the number of ingredient beans sent, or 0 with the exception; with nothing
     * checked or nothing loaded it gets (0, null) at once.
     */
    fun addToList(categMetaId: MetaId, onEnd: (Int, Exception?) -> Unit) {
        val request = ApiClientRequestFactory.newRequest()
        val recipes = _recipesAndDishes.value?.filter{it.checked.value}?.mapNotNull { export ->
            ShoppingIngredientInputBean2().apply {
                dishMetaId = export.recipe.metaId
                ingredientList = export.ingredients.filter {
                    it.isChecked.value
                }.map{
                    // The bean is copied so the edited name, quantity and unit do not change the
                    // ingredientBean held by the entry.
                    SerializationUtil.copy(it.ingredientBean).apply {
                        name = it.name.value
                        // Scales the per-serving value back up, for example 200 × 3 servings gives
                        // 600; a null quantity stays null.
                        quantityF = it.quantity.value?.let { value -> value * export.quantity.value.toFloat() }
                        unit = it.unit.value
                    }
                }.let {
                    // When no ingredient is checked, or the entry is a dish without a recipe, one
                    // ingredient named after the recipe is sent instead.
                    ingredients -> ingredients.takeIf{it.isNotEmpty()}?: listOf(RecipeIngredientBean().apply {
                        name = export.recipe.name
                    })
                }
            }
        }
        if(!recipes.isNullOrEmpty()) {
            val cacheRequests = DataAccessFactory.newCacheRequest(request)
            val access = DataAccessFactory.getDataAccess()
            // The call is queued on request, which cacheRequests wraps. doIt therefore sends it
            // together with the refreshes of the task list, the list of task lists and the
            // settings.
            val response = request.getStub(IMealPlannerApiFutured::class.java).addtolist2(recipes, categMetaId)
            access.getTaskList(cacheRequests, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
            access.getListOfTaskList(cacheRequests, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
            access.getMealPlannerSettings(cacheRequests, CacheControl.NETWORK, MultiFamilyManager.get().familyScope)
            cacheRequests.addCallback({
                HandlerUtil.runOnUiThread {
                    // The cache batch can succeed while the add call failed, so its own exception
                    // is checked here.
                    if (response.exception != null) {
                        onEnd(0, response.exception)
                        return@runOnUiThread
                    }
                    // Counts the beans sent, placeholders included; entries with 3 and 1
                    // ingredients report 4.
                    val numberOfItems = recipes.sumOf { it.ingredientList?.size?:0 }
                    onEnd(numberOfItems, null)
                }
            }, {
                // exception case
                onEnd(0, response.exception)
            })
            cacheRequests.doIt()
        }
        else onEnd(0,null)
    }
    /**
     * Keeps the cached dishes whose date lies within dateFrom and dateTo, both inclusive. The type
     * must also match the dish type's enum name, unless type is null or blank.
     */
    fun addToShoppingFromDates(type:String?, dateFrom: String, dateTo:String, mealPlannerDishListFuture: CacheResultList<DishBean, List<DishBean>>): Pair<List<MetaId>, List<DishBean>> {
        // Throws if the list has no current value, so this relies on the cache request having
        // already run.
        val current = mealPlannerDishListFuture.current!!
        val filter = current.filter {
            if (!type.isNullOrBlank()) {
                it.date >= dateFrom && it.date <= dateTo && it.type.name == type
            }
            else it.date >= dateFrom && it.date <= dateTo
        }
        // first holds the recipe ids of dishes with a recipe, duplicates kept; second holds the
        // dishes without one.
        return Pair(first = filter.mapNotNull { dish -> dish.recipeId }, second = filter.filter { it.recipeId == null })
    }
}
