package com.draladex.app.mealplanner.mealbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.draladex.app.common.data.DataFragment
import com.draladex.app.common.data.LoadDataControl
import com.draladex.app.mealplanner.categories.MealPlannerCategory
import com.draladex.backend.cache.CacheControl
import com.draladex.databinding.FragmentRecipepageBinding

/**
 * Page of an external category (inspiration, CategoryDisplayMode.MODE_CAROUSEL_GRID): the external
 * recipes of the host in a grid of two columns. A tap on a photo is a tap on the recipe (its saved
 * copy when there is one); when adding a dish, a "see recipe" button opens the recipe instead.
 */
class FragmentDishRecyclerCarouselGrid : DataFragment<MealBoxRecyclerActions>() {
    private lateinit var mBinding: FragmentRecipepageBinding
    private lateinit var category: MealPlannerCategory
    private lateinit var gridAdapter: RecipeGridAdapter
    private var oldItems: List<MappedExternalRecipeBean> = emptyList()
    private var newItems: List<MappedExternalRecipeBean> = emptyList()

    override fun getLoadDataControl(): LoadDataControl = LoadDataControl.ON_RESUME

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built through newInstance only: a missing argument makes this cast throw.
        category = arguments?.getSerializable(ARG_CATEGORY) as MealPlannerCategory
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = FragmentRecipepageBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When adding a dish, a tap on the photo adds it and a button opens the recipe
        val onSeeRecipe: ((MappedExternalRecipeBean) -> Unit)? =
            if (callbacks.isAddDish) {
                { mapped -> callbacks.onSeeRecipeClick(mapped.recipeBean ?: mapped.externalBean) }
            } else null
        gridAdapter = RecipeGridAdapter(
            onSeeRecipeClicked = onSeeRecipe,
            onPhotoClicked = { mapped -> callbacks.onMealClick(mapped.recipeBean ?: mapped.externalBean) }
        )
        mBinding.recycler.layoutManager = GridLayoutManager(mBinding.recycler.context, SPAN_COUNT)
        mBinding.recycler.adapter = gridAdapter
    }

    override fun onLoadData(cacheControl: CacheControl?) {
        oldItems = gridAdapter.items
        newItems = callbacks.externalRecipeList.toList()
        gridAdapter.items = newItems
        notifyDataLoaded()
    }

    override fun onDataLoaded() {
        mBinding.progressBar.visibility = View.GONE
        // First load: full refresh; later loads: only the differences
        if (oldItems.isEmpty()) {
            gridAdapter.notifyDataSetChanged()
        } else {
            DiffUtil.calculateDiff(MappedRecipeListDiffCallBack(newItems, oldItems)).dispatchUpdatesTo(gridAdapter)
        }
    }

    companion object {
        private const val ARG_CATEGORY = "category"
        private const val SPAN_COUNT = 2

        fun newInstance(caught: MealPlannerCategory): FragmentDishRecyclerCarouselGrid {
            val args = Bundle()
            args.putSerializable(ARG_CATEGORY, caught)
            val fragment = FragmentDishRecyclerCarouselGrid()
            fragment.arguments = args
            return fragment
        }
    }
}
