package com.draladex.app.mealplanner.mptutorial

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class MealplannerTutorialViewPagerAdapter(fm: FragmentManager, val onGo: () -> Unit) : FragmentPagerAdapter(fm) {

	override fun getItem(position: Int): Fragment {
		return FragmentMPTutorial.newInstance(position, onGo)
	}

	// After a re-creation the FragmentManager hands back the old pages without calling getItem,
	// so each page gets the callback again as it is instantiated.
	override fun instantiateItem(container: ViewGroup, position: Int): Any {
		val page = super.instantiateItem(container, position)
		(page as? FragmentMPTutorial)?.onGo = onGo
		return page
	}

	override fun getCount(): Int {
		// Must equal the number of Pages entries, or getItem indexes past them.
		return 4
	}
}
