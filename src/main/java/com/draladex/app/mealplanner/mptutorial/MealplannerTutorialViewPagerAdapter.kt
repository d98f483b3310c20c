package com.draladex.app.mealplanner.mptutorial

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MealplannerTutorialViewPagerAdapter(fm: FragmentManager, val onGo: () -> Unit) : FragmentPagerAdapter(fm) {

	override fun getItem(position: Int): Fragment {
		return FragmentMPTutorial.newInstance(position, onGo)
	}

	override fun getCount(): Int {
		// Must equal the number of Pages entries, or getItem indexes past them.
		return 4
	}
}
