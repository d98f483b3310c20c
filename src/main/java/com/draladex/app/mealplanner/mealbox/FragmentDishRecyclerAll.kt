/*
 * Shows a meal planner category as a carousel of external recipes above a vertical list of
 * internal recipes, both filled from the host callbacks. The category comes from the arguments set
 * by newInstance and is read in onCreate. onLoadData snapshots each adapter's current items,
 * builds and assigns the new lists, then calls notifyDataLoaded. onDataLoaded checks those
 * snapshots: an empty one gets a full refresh, otherwise it gets a DiffUtil dispatch.
 * newExternalItems is shared by loading, the header visibility and the title-bar click.
 */
package com.draladex.app.mealplanner.mealbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import com.draladex.app.common.data.DataFragment
import com.draladex.app.common.data.LoadDataControl
import com.draladex.app.mealplanner.categories.MealPlannerCategory
import com.draladex.backend.cache.CacheControl
import com.draladex.databinding.FragmentRecipepageAllBinding
import com.dranero.fiz.api.mealplanner.RecipeExternalDisplaySectionEnum

/**
 * This fragment is used in the MealPlanner to display the list of all the recipes (display a vertical recycler view).
 */
class FragmentDishRecyclerAll : DataFragment<MealBoxRecyclerActions>() {
	lateinit var mBinding: FragmentRecipepageAllBinding
	private lateinit var category: MealPlannerCategory
	private var adaptBottom : MealBoxListAdapter?= null
	private var photoAdapter: RecipeCarouselAdapter? = null
	/**
	 * Items the list adapter held before the latest load; empty means nothing was shown yet, so
	 * onDataLoaded refreshes fully instead of diffing.
	 */
	private var oldrecipelistbottom = ArrayList<MealBoxListViewModel>()
	private var oldItems: List<MappedExternalRecipeBean> = ArrayList()
	/**
	 * External recipes tagged ROLLING; they fill the carousel and gate both the header and the
	 * title-bar navigation.
	 */
	private var newExternalItems = emptyList<MappedExternalRecipeBean>()

	private var externalRecipeList = emptyList<MappedExternalRecipeBean>()

	companion object{
		private const val ARG_CATEGORY = "category"

		fun newInstance(caught: MealPlannerCategory) : FragmentDishRecyclerAll {
			val args = Bundle()
			args.putSerializable(ARG_CATEGORY, caught)
			val fragment = FragmentDishRecyclerAll()
			fragment.arguments = args
			return fragment
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Requires the argument from newInstance; without it the null result fails this non-null
		// cast.
		category = arguments?.getSerializable(ARG_CATEGORY) as MealPlannerCategory
	}

	override fun getLoadDataControl(): LoadDataControl = LoadDataControl.ON_CREATE

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
							  savedInstanceState: Bundle?): View? {
		mBinding = FragmentRecipepageAllBinding.inflate(LayoutInflater.from(context), container, false)
		return mBinding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
	    if (callbacks.isAddDish) {
			mBinding.headerView.visibility =  View.GONE
		}
		mBinding.titleBar.setOnClickListener {
			val externalCategory = callbacks.getCategoryList().firstOrNull { it.external }
			// Navigation happens only when an external category exists and the carousel has items,
			// so tapping the title does nothing otherwise.
			if (externalCategory != null && newExternalItems.isNotEmpty())
				callbacks.goToCategory(externalCategory)
		}

		mBinding.coverPager.apply {
			clipToPadding = false
			clipChildren = false
			offscreenPageLimit = 3
		}
		photoAdapter = RecipeCarouselAdapter(fullScreen = false) {
			callbacks.onMealClick(it.recipeBean ?: it.externalBean)
		}

		mBinding.recycler.setHasFixedSize(true)

			// Disable the elevation animation of the cover pager.
			mBinding.coverPager.stateListAnimator=null

		mBinding.recycler.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

		adaptBottom = MealBoxListAdapter(ArrayList(), { recipeInputBean -> callbacks.onMealClick(recipeInputBean) },
			{ recipeInputBean -> callbacks.onMealSuggestionChanged(recipeInputBean!!) }, callbacks.getSnackbarAnchor())
		mBinding.recycler.adapter = adaptBottom
		mBinding.coverPager.adapter = photoAdapter
		// The indicator observes the carousel adapter, so its dots follow item insertions and
		// removals.
		photoAdapter!!.registerAdapterDataObserver(mBinding.photoIndicator.adapterDataObserver)
		mBinding.photoIndicator.setViewPager(mBinding.coverPager)
		super.onViewCreated(view, savedInstanceState)
	}

	override fun onLoadData(cacheControl: CacheControl?) {
		externalRecipeList = callbacks.getExternalRecipeList()
		// The snapshots must be taken before the adapters get new lists below, or the later diff
		// would compare each list with itself.
		oldrecipelistbottom = adaptBottom!!.itemList
		oldItems = photoAdapter!!.items
		newExternalItems = externalRecipeList.filter { RecipeExternalDisplaySectionEnum.ROLLING in it.externalBean.displaySectionList }
		val newInternalItems = callbacks.getRecipeList().map {
			MealBoxListViewModel(context, it, callbacks.getExtendedFamilyMembers(),
				showImage = !callbacks.isAddDish,
				isMealbox = !callbacks.isAddDish )
		}.toMutableList()
		photoAdapter!!.items = newExternalItems
		adaptBottom!!.itemList = ArrayList(newInternalItems)
		notifyDataLoaded()
	}

	override fun onDataLoaded() {
		if (newExternalItems.isNotEmpty() && !callbacks.isAddDish)
			mBinding.headerView.visibility = View.VISIBLE
		else
			mBinding.headerView.visibility = View.GONE
		if (oldrecipelistbottom.isEmpty())
			adaptBottom!!.notifyDataSetChanged()
		else
		{
			// The new list is passed first and the snapshot second; swapping them would invert
			// inserts and removals.
			val diffResult = DiffUtil.calculateDiff(RecipeListDiffCallBack(adaptBottom!!.itemList, oldrecipelistbottom))
			val diffCallBack = MealBoxListViewModel.MealBoxListCallBack()
			diffCallBack.bind(adaptBottom!!)

			diffResult.dispatchUpdatesTo(diffCallBack)
			// scroll only when something is inserted (and not for the first load)
			// also check that the list is not empty
			if (diffCallBack.firstInsert >= 0 && oldrecipelistbottom.size != 0) {
				// start a non-touch nested scroll if none is active
				if (!mBinding.recycler.hasNestedScrollingParent(ViewCompat.TYPE_NON_TOUCH))
					// Registers a non-touch nested scroll before the programmatic scroll starts,
					// unless one is already active.
					mBinding.recycler.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_NON_TOUCH)

				val linearSmoothScroller = object : LinearSmoothScroller(mBinding.recycler.context) {
					// SNAP_TO_START ends the scroll with the target row aligned to the top of the
					// list.
					override fun getVerticalSnapPreference(): Int = SNAP_TO_START
				}
				linearSmoothScroller.targetPosition = diffCallBack.firstInsert
				mBinding.recycler.layoutManager?.startSmoothScroll(linearSmoothScroller)
			}
		}
		if (oldItems.isEmpty())
			photoAdapter!!.notifyDataSetChanged()
		else {
			// The carousel is diffed directly against its adapter because, unlike the list, it
			// needs no scroll to the inserted items.
			val diffResult = DiffUtil.calculateDiff(MappedRecipeListDiffCallBack(newExternalItems, oldItems))
			diffResult.dispatchUpdatesTo(photoAdapter!!)
		}

		mBinding.emptyScreen.visibility = View.GONE
		mBinding.listTitle.visibility = View.VISIBLE
		// The shared empty-screen helper runs only when the carousel is empty; with carousel items
		// but no list rows, only the list title is hidden.
		if (newExternalItems.isEmpty()) {
			with(FragmentDishRecycler) { activity.manageEmptyScreen(mBinding.emptyScreen, adaptBottom!!.itemList, callbacks.isAddDish, category) }
		} else if(adaptBottom!!.itemList.isEmpty())
		{
			mBinding.listTitle.visibility = View.GONE
		}
	}

}
