/*
 * Hosts the tutorial in a swipeable ViewPager whose pages share one callback that either moves
 * forward a page or finishes the activity.
 */
package com.draladex.app.mealplanner.mptutorial

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.databinding.ActivityMealplannerTutorialBinding

class MealPlannerTutorialActivity : BaseActivity() {

	private lateinit var mBinding: ActivityMealplannerTutorialBinding

	override fun onInitViews(savedInstanceState: Bundle?) {
		super.onInitViews(savedInstanceState)
		mBinding = DataBindingUtil.setContentView(thiz, R.layout.activity_mealplanner_tutorial)

		mBinding.viewPager.setPagingEnabled(true)

		// Advances to the next page, or closes the tutorial on the last one
		mBinding.viewPager.adapter = MealplannerTutorialViewPagerAdapter(supportFragmentManager) {
			// Index 3 is the last of the adapter's four pages, so a change to the page count needs
			// this check changed too.
			if (mBinding.viewPager.currentItem == 3) {
				finish()
			} else {
				mBinding.viewPager.setCurrentItem(mBinding.viewPager.currentItem + 1)
			}
		}
	}

}
