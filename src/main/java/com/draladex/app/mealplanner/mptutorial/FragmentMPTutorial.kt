/*
 * Shows one page of a four-page tutorial, picked by the position stored in the arguments Bundle.
 * newInstance stores the position and the button callback, and onCreateView reads the Pages entry
 * at that position for the title, description and image before wiring the button to the callback.
 * The callback is held only in a field, not in the Bundle.
 */
package com.draladex.app.mealplanner.mptutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.draladex.R
import com.draladex.databinding.FragmentMealplannerTutorialPageBinding

class FragmentMPTutorial : Fragment() {
	companion object {
		private const val ARG_POSITION = "position"

		fun newInstance(position: Int, onGo: () -> Unit): FragmentMPTutorial {
			val args = Bundle()
			args.putInt(ARG_POSITION, position)
			val fragment = FragmentMPTutorial()
			fragment.onGo = onGo
			fragment.arguments = args
			return fragment
		}
	}

	lateinit var mBinding: FragmentMealplannerTutorialPageBinding
	lateinit var onGo: () -> Unit

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		mBinding = FragmentMealplannerTutorialPageBinding.inflate(
				LayoutInflater.from(context),
				container,
				false)
		// A missing Bundle falls back to page 0, and a position above 3 would throw when indexing
		// Pages.
		val position = arguments?.getInt(ARG_POSITION) ?: 0

		mBinding.position = position
		mBinding.title = getString(Pages.values()[position].title)
		mBinding.description = getString(Pages.values()[position].desc)
		// The last page gets the "discover" label instead of "next"
		mBinding.btnNext.text = getString(if (position == 3)
			R.string.discover_mealplanner
		else
			R.string.common_next)
		mBinding.imageView6.setImageResource(Pages.values()[position].image)
		mBinding.btnNext.setOnClickListener {
			// The check stops a click from throwing UninitializedPropertyAccessException when no
			// callback was set on this instance.
			if (::onGo.isInitialized) onGo.invoke()
		}
		return mBinding.root
	}

	/**
	 * Entry order is the pager position order, so reordering entries reorders the pages.
	 */
	enum class Pages(val title: Int, val desc: Int, val image: Int) {
		WEEK(R.string.mealplanner_tutorial_title_1, R.string.mealplanner_tutorial_description_1, R.drawable.mealplanner_tutorial_image_week),
		MEALBOX(R.string.mealplanner_tutorial_title_2, R.string.mealplanner_tutorial_description_2, R.drawable.mealplanner_tutorial_image_mealbox),
		FAVORITES(R.string.mealplanner_tutorial_title_3, R.string.mealplanner_tutorial_description_3, R.drawable.mealplanner_tutorial_image_recipe),
		SHOPPING(R.string.mealplanner_tutorial_title_4, R.string.mealplanner_tutorial_description_4, R.drawable.mealplanner_tutorial_image_shopping)
	}

}
