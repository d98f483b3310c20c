/*
 * Lets the user pick, type or import a dish and hands it back to the calling screen as an activity
 * result with "dish", "isRecipe" and "recipeId" extras, or with "isNew" for a plain new dish name.
 * onLoadData fills allRecipelist for exact-name matching and allRecipelistForSearch for live
 * filtering. The text watcher ranks matches into viewModelItems, which mAdapter shows. Entering a
 * known name selects that recipe, http(s) text is imported through putByUrl, other text comes back
 * as a new dish, and a full recipe can be built in EditRecipeActivity under request code 1000.
 */
package com.draladex.app.mealplanner.adddish

import android.app.Activity
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.app.mealplanner.mealbox.MealBoxListAdapter
import com.draladex.app.mealplanner.mealbox.MealBoxListViewModel
import com.draladex.app.mealplanner.mealbox.SearchMealActivity
import com.draladex.app.mealplanner.recipe.EditRecipeActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccess
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.databinding.ActivityAddDishSearchBinding
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.util.KeyboardUtil
import com.draladex.util.RequestWithDialog
import com.draladex.util.dialog.NewDialogUtil
import com.draladex.util.exception.ExceptionUtil
import com.draladex.util.exception.GlobalExceptionHandler
import com.draladex.util.handler.HandlerUtil
import com.dranero.fiz.api.mealplanner.IMealPlannerApiFutured
import com.dranero.fiz.api.mealplanner.MealSettingsBean
import com.dranero.fiz.api.mealplanner.RecipeBean
import com.dranero.fiz.api.mealplanner.RecipeInputBean
import com.dranero.fiz.api.media.FizMediaQuotaExceededException
import com.dranero.fiz.core.future.IFutureCallback
import java.util.HashSet

class SearchDishActivity : DataActivity() {

	lateinit var mBinding: ActivityAddDishSearchBinding
	private lateinit var mAdapter: MealBoxListAdapter
	private var settings: MealSettingsBean? = null
	/**
	 * Shared by reference with mAdapter, so it is always changed in place and followed by
	 * notifyDataSetChanged.
	 */
	private var viewModelItems = arrayListOf<MealBoxListViewModel>()
	/**
	 * Own recipes plus external recipes not yet imported; used only for exact name matches when
	 * the user confirms the typed text.
	 */
	private var allRecipelist = arrayListOf<RecipeInputBean>()
	/**
	 * Search wrappers for meal suggestions and unique external recipes only; the live filter in
	 * onTextChanged reads from this list.
	 */
	private var allRecipelistForSearch = arrayListOf<SearchMealActivity.SearchFriendlyRecipe>()

	/**
	 * A RecipeBean is returned at once. Any other RecipeInputBean goes through recipePutbyid
	 * first, and the refreshed server copy is returned instead.
	 */
	fun onMealClicked(recipeBean: RecipeInputBean) {
		if (recipeBean is RecipeBean) {
			val intent = Intent()
			intent.putExtra("dish", recipeBean.name)
			intent.putExtra("isRecipe", recipeBean.isRecipe)
			intent.putExtra("recipeId", recipeBean.metaId)
			setResult(Activity.RESULT_OK, intent)
			finish()
		} else {
			val request = ApiClientRequestFactory.newRequest()
			val cacheRequest = DataAccessFactory.newCacheRequest(request)
			val dataAccess: DataAccess = DataAccessFactory.getDataAccess()
			// The put call and the four network reloads share one cache request, so they all run
			// together when RequestWithDialog executes it below.
			val puByIdResult = request.getStub(IMealPlannerApiFutured::class.java).recipePutbyid(recipeBean.metaId, null, null)
			dataAccess.getMealPlannerDishList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope())
			dataAccess.getMealPlannerRecipeExternalList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope())
			val recipeResultList = dataAccess.getMealPlannerRecipeList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope())
			dataAccess.getMealPlannerSettings(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope())
			// Activity work is posted with runOnUiThread before it touches views or the result.
			cacheRequest.addCallback({
				if (puByIdResult.result != null) {
					runOnUiThread {
						val intent = Intent()
						intent.putExtra("dish", puByIdResult.result.name)
						intent.putExtra("isRecipe", puByIdResult.result.isRecipe)
						intent.putExtra("recipeId", puByIdResult.result.metaId)
						setResult(Activity.RESULT_OK, intent)
						finish()
					}
				} else {
					// When the put returns nothing, the imported copy is looked up in the freshly
					// loaded recipe list by its externalId matching this recipe's metaId. If no
					// copy is found, only an error toast is shown.
					val mealedRecipe = recipeResultList.current.find {
						it.externalId == recipeBean.metaId
					}
					if (mealedRecipe !=null){
						runOnUiThread {
							val intent = Intent()
							intent.putExtra("dish", mealedRecipe.name)
							intent.putExtra("isRecipe", mealedRecipe.isRecipe)
							intent.putExtra("recipeId", mealedRecipe.metaId)
							setResult(Activity.RESULT_OK, intent)
							finish()
						}
					} else {
						runOnUiThread {
							shortToast(R.string.common_error)
						}
					}
				}
			}, { exception -> runOnUiThread { GlobalExceptionHandler.get().handleException(this, exception, true) } })
			RequestWithDialog.getBuilder().messageOngoing().messageFail().build().doIt(this, cacheRequest)
		}
	}

	override fun onInitViews(savedInstanceState:Bundle?) {
		super.onInitViews(savedInstanceState)
		mBinding = DataBindingUtil.setContentView(this, R.layout.activity_add_dish_search)
		// Tapping a row selects that recipe; the second callback is deliberately ignored.
		mAdapter = MealBoxListAdapter(viewModelItems, { recipe ->
			onMealClicked(recipe)
		}, {
			// nothing to do
		})
		mBinding.btnCreateDish.setOnClickListener {
			// The lambda trim drops every character up to the space, control characters included,
			// the same as Java's String.trim.
			val nameStr = mBinding.btnEnter.text.toString().trim { it <= ' ' }
			if (nameStr.isNotEmpty()) {
				// Recipes without a metaId can't be referenced and are skipped. Names are compared
				// after cleanStringForSearch on both sides, so a match can differ from the typed
				// text in whatever that normalization removes.
				val matchedRecipe = allRecipelist.find { recipe ->
					if (recipe.metaId == null) {
						return@find false
					}
					SearchMealActivity.SearchFriendlyRecipe.cleanStringForSearch(recipe.name) ==
						SearchMealActivity.SearchFriendlyRecipe.cleanStringForSearch(nameStr)
				}
				if (matchedRecipe != null) {
					// saveRecipe blocks on doItAndGet, so it runs on a worker thread. The
					// selection then happens on the UI thread; an external match still goes
					// through the put-by-id path in onMealClicked.
					matchedRecipe.isMealSuggestion = true
					Thread {
						saveRecipe(matchedRecipe)
						runOnUiThread { onMealClicked(matchedRecipe) }
					}.start()
				} else {
					onCreateDishOrRecipeByUrl()
				}
			} else {
				onCreateDishOrRecipeByUrl()
			}
		}
		mBinding.btnImportRecipe.setOnClickListener {
			onCreateDishOrRecipeByUrl()
		}
		// Starts a new recipe prefilled with the typed name; the saved recipe comes back through
		// onActivityResult with request code 1000.
		mBinding.btnCreateRecipe.setOnClickListener {
			val intent = Intent(this, EditRecipeActivity::class.java)
			val recipeBean = RecipeBean()
			recipeBean.setIsRecipe(true)
			recipeBean.setName(mBinding.btnEnter.getText().toString().trim { it <= ' ' })
			intent.putExtra("recipe", recipeBean)
			startActivityForResult(intent, 1000)
		}
		// Uses the same matching as the create button. It returns true to consume the action only
		// when the text isn't blank; otherwise the default editor handling runs.
		mBinding.btnEnter.setOnEditorActionListener { v, actionId, event ->
			val nameStr = mBinding.btnEnter.text.toString().trim { it <= ' ' }
			if (nameStr.isNotEmpty()) {
				val nameForSearch = SearchMealActivity.SearchFriendlyRecipe.cleanStringForSearch(nameStr)
				val matchedRecipe = allRecipelist
					.find { recipe ->
						if (recipe.metaId == null) {
							return@find false
						}
						SearchMealActivity.SearchFriendlyRecipe.cleanStringForSearch(recipe.name) == nameForSearch
					}
				if (matchedRecipe == null) {
					onCreateDishOrRecipeByUrl()
				} else {
					matchedRecipe.isMealSuggestion = true
					Thread {
						saveRecipe(matchedRecipe)
						runOnUiThread { onMealClicked(matchedRecipe) }
					}.start()
				}
				true
			} else {
				false
			}
		}
		mBinding.back.setColorFilter(
			ContextCompat.getColor(this, R.color.actionBar_button_icon),
			PorterDuff.Mode.SRC_ATOP
		)
		mBinding.back.setOnClickListener {
			onBackPressed()
		}
		mBinding.btnEnter.addTextChangedListener(object :TextWatcher{
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
			}

			// recipeUrl and dishName are cleared on every change, so only the latest fallback
			// option stays bound.
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				if (s!=null){
					val nameStr = s.toString().trim { it <= ' ' }
					mBinding.recipeUrl = null
					mBinding.dishName = null
					if (nameStr.isNotEmpty()) {
						mBinding.layoutBtns.visibility = View.VISIBLE
						viewModelItems.clear()
						val recipeBean = RecipeBean()
						recipeBean.setName(mBinding.btnEnter.getText().toString())
						// The URL test uses the untrimmed text, so leading spaces make isUrl false
						// here even though onCreateDishOrRecipeByUrl trims first.
						val isUrl = recipeBean.name.startsWith("http://") || recipeBean.name.startsWith("https://")
						//we'll look for our search key:
						val searchKey = SearchMealActivity.SearchFriendlyRecipe.cleanStringForSearch(nameStr)
						//we search in all our known recipes
						val founds = this@SearchDishActivity.allRecipelistForSearch
							.filter {
								// A recipe matches when the cleaned key is a substring of its
								// cleaned title or its cleaned ingredients.
								it.cleanTitle.contains(searchKey) ||
										it.cleanIngredients.contains(searchKey)
							}
							//order by relevance, based on our search key
							.sortedWith(compareByDescending<SearchMealActivity.SearchFriendlyRecipe> {
								// Each Boolean key sorts true first. For the key "pasta", "pasta
								// salad" comes before "cold pasta bake" (space on both sides),
								// then "antipasta" (plain title substring), then recipes matching
								// only in ingredients; ties fall back to alphabetical cleanTitle.
								it.cleanTitle.startsWith(searchKey)
							}.thenByDescending {
								it.cleanTitle.contains(" $searchKey ")
							}.thenByDescending {
								it.cleanTitle.contains(searchKey)
							}.thenByDescending {
								it.cleanIngredients.contains(searchKey)
							}.thenBy { it.cleanTitle })
							//keep only the recipe, not the search wrapper:
							.map {
								it.recipeBean
							}
						//we add the result
						viewModelItems.addAll(founds)
						// With no matches, the layout offers either importing the text as a URL or
						// adding it as a dish name.
						if (founds.isEmpty()) {
							//but if we don't have found anything, it may be an URL or Dish so we fill this field
							if (isUrl) {
								mBinding.recipeUrl = recipeBean.name
							} else {
								mBinding.dishName = recipeBean.name
							}
						}
					} else {
						viewModelItems.clear()
						mBinding.layoutBtns.visibility = View.GONE
					}
				}
				// Called even when s is null, so the list always reflects the latest state of
				// viewModelItems.
				mAdapter.notifyDataSetChanged()
			}

			override fun afterTextChanged(s: Editable?) {
			}
		})
		mBinding.btnClear.setOnClickListener {
			// Leaving through btnClear reports RESULT_CANCELED and sends no extras.
			setResult(Activity.RESULT_CANCELED)
			finish()
		}
		mBinding.recycler.apply {
			layoutManager = LinearLayoutManager(this@SearchDishActivity, RecyclerView.VERTICAL, false)
			ViewCompat.setNestedScrollingEnabled(mBinding.recycler, true)
			adapter = mAdapter
		}
	}

	fun showInvalidUrlError(){
		NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC)
			.title(R.string.common_oops)
			.message(R.string.url_invalid)
			.positiveButton(R.string.try_another_url)
			.setDialogListener(InvalidUrlDialogListener())
			.show(this)
	}
	/**
	 * Imports a recipe from a URL and reloads the dish list, recipe list and settings from the
	 * network in the same request. The callback resolves the outcome.
	 */
	private fun putByUrl(url: String) {
		val request = ApiClientRequestFactory.newRequest()
		val cacheRequest = DataAccessFactory.newCacheRequest(request)
		val dataAccess: DataAccess = DataAccessFactory.getDataAccess()
		val puByUrlResult = request.getStub(IMealPlannerApiFutured::class.java).recipePutbyurl(url, null, null)
		dataAccess.getMealPlannerDishList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope())
		dataAccess.getMealPlannerRecipeList(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope())
		dataAccess.getMealPlannerSettings(cacheRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope())
		val callback = object :IFutureCallback<Boolean>{
			override fun onResult(result: Boolean?) {
				runOnUiThread{
					// The loading flag is cleared first so a new import can start;
					// onCreateDishOrRecipeByUrl refuses to start one while it is true.
					mBinding.isLoadingPutByUrl = false
				}
				// Success needs both a result and its recipe. onMealClicked then returns a
				// RecipeBean directly or puts any other type by id.
				if (puByUrlResult.result!=null && puByUrlResult.result.recipe!=null){
					runOnUiThread{
						onMealClicked(puByUrlResult.result.recipe as RecipeInputBean)
					}
				} else {
					runOnUiThread {
						// A quota-exceeded failure gets its own error message. Any other failure,
						// including a missing recipe, shows the invalid-URL dialog.
						if (puByUrlResult.exception is FizMediaQuotaExceededException){
							errorMessage(puByUrlResult.exception, null)
						} else {
							showInvalidUrlError()
						}
					}
				}
				// The input is cleared after either outcome. This also fires onTextChanged, which
				// empties the results and hides layoutBtns.
				runOnUiThread { mBinding.btnEnter.setText("") }
			}

			override fun onException(e: Exception) {
				runOnUiThread {
					mBinding.isLoadingPutByUrl = false
					// The whole cause chain is checked, so a quota error wrapped by the request
					// layer still gets its own message.
					if (ExceptionUtil.hasCause(e, FizMediaQuotaExceededException::class.java)) {
						errorMessage(e, null)
					} else {
						showInvalidUrlError()
					}
					mBinding.btnEnter.setText("")
				}
			}
		}
		RequestWithDialog.getBuilder().callback(callback).build().doIt(this, cacheRequest)
	}

	/**
	 * Text starting with http(s) starts an import, other non-blank text returns a new dish with
	 * isNew set and no recipeId, and blank text does nothing.
	 */
	private fun onCreateDishOrRecipeByUrl() {
		val nameStr = mBinding.btnEnter.text.toString().trim { it <= ' ' }
		if (nameStr.startsWith("http://")  || nameStr.startsWith("https://")) {
			// Comparing with true treats a still-unset (null) flag as not loading.
			if (mBinding.getIsLoadingPutByUrl() != true) {
				mBinding.isLoadingPutByUrl = true
				KeyboardUtil.hideKeyboard(this)
				putByUrl(nameStr)
			}
		} else {
			if (nameStr.isNotEmpty()) {
				val intent = Intent()
				intent.putExtra("dish", nameStr)
				intent.putExtra("isRecipe", false)
				intent.putExtra("isNew", true)
				setResult(Activity.RESULT_OK, intent)
				finish()
			}
		}
	}

	/**
	 * Blocking save through doItAndGet. In the code shown it is only called from worker threads,
	 * never the UI thread.
	 */
	fun saveRecipe(recipeBean: RecipeInputBean) {
		val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
		DataAccessFactory.getDataAccess().mealPlannerRecipeCreateOrUpdate(cacheRequest, MultiFamilyManager.get().getFamilyScope(), AppPrefsHelper.get(this).getLoggedAccountId(), recipeBean, null)
		cacheRequest.doItAndGet()
	}


	/**
	 * The cacheControl argument is ignored; every list is requested with CACHE_AND_NETWORK_FORCE.
	 */
	override fun onLoadData(cacheControl: CacheControl) {
		val request = ApiClientRequestFactory.newRequest()
		val cacheRequest = DataAccessFactory.newCacheRequest(request)
		val dataAccess: DataAccess = DataAccessFactory.getDataAccess()
		val recipes = dataAccess.getMealPlannerRecipeList(cacheRequest, CacheControl.CACHE_AND_NETWORK_FORCE, MultiFamilyManager.get().getFamilyScope())
		val settings = dataAccess.getMealPlannerSettings(cacheRequest, CacheControl.CACHE_AND_NETWORK_FORCE, MultiFamilyManager.get().getFamilyScope())
		val extRecipesResult = dataAccess.getMealPlannerRecipeExternalList(cacheRequest, CacheControl.CACHE_AND_NETWORK_FORCE, MultiFamilyManager.get().getFamilyScope())
		cacheRequest.addCallback({
			runOnUiThread {
			// All lists are cleared before refilling, so a repeated callback replaces entries
			// instead of duplicating them.
			viewModelItems.clear()
			allRecipelist.clear()
			allRecipelist.addAll(recipes.current)
			//keep only the meal suggestions:
			val onlyRecipeList = ArrayList(allRecipelist.filter {
				// A null isMealSuggestion counts as a suggestion. External recipes whose metaId
				// equals some own recipe's externalId are already imported and are dropped below.
				return@filter it.isMealSuggestion == null || it.isMealSuggestion == true
			})
			//keep only the external recipes not already in our recipe list:
			val uniqueExtRecipeList = extRecipesResult.current.filter { extBean ->
				recipes.current.find { recipeBean -> recipeBean.externalId == extBean.metaId } == null
			}
			//then add it
			allRecipelist.addAll(uniqueExtRecipeList)
			//and to the list used for search:
			onlyRecipeList.addAll(uniqueExtRecipeList)
			//search objects:
			allRecipelistForSearch.clear()
			// Each search wrapper gets a view model built with an empty set.
			allRecipelistForSearch.addAll(onlyRecipeList.map {
				SearchMealActivity.SearchFriendlyRecipe(MealBoxListViewModel(this, it, HashSet()))
			})
			this.settings = settings.current
			notifyDataLoaded()
			}
		}, { exception -> onLoadDataException(exception) })
		// notifyDataLoaded runs once before the request starts and again from the callback, so
		// onDataLoaded can run twice.
		notifyDataLoaded()
		cacheRequest.doIt()
	}

	override fun onDataLoaded() {
		invalidateOptionsMenu()
		mAdapter.notifyDataSetChanged()
		// The keyboard is opened 400 ms after each data load rather than immediately.
		HandlerUtil.postDelayed(Runnable {
			KeyboardUtil.showKeyboard(mBinding.btnEnter)
		}, 400)
	}

	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		// Only results from the create-recipe flow (request code 1000) with data attached are
		// forwarded. A missing recipe extra leaves this screen open.
		if (resultCode == Activity.RESULT_OK && requestCode == 1000 && data != null) {
			val recipe= data.getSerializableExtra("recipe") as RecipeBean?
			if (recipe != null) {
				val intent = Intent()
				intent.putExtra("dish", recipe.name)
				intent.putExtra("isRecipe", recipe.isRecipe)
				intent.putExtra("recipeId", recipe.metaId)
				setResult(Activity.RESULT_OK, intent)
				finish()
			}
		}
	}

	override fun isHomeDrawer(): Boolean {
		return true
	}
}
