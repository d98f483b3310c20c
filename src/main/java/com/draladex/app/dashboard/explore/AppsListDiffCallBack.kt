/*
 * Tells DiffUtil how two lists of nullable NavigationItem entries differ. Items count as the same
 * entry when their titleResId values match. Their contents count as unchanged only if the icon and
 * the tile's active state also match. Two null entries compare as equal.
 */
package com.draladex.app.dashboard.explore

import androidx.recyclerview.widget.DiffUtil
import com.draladex.app.navigationdrawer.navigation.NavigationItem

/**
 * The new list comes first in the constructor, so callers must name the arguments or keep this
 * order.
 */
class AppsListDiffCallBack(private val newAppsList: List<NavigationItem?>, private val oldAppsList: List<NavigationItem?>) : DiffUtil.Callback() {

	override fun getOldListSize(): Int = oldAppsList.size

	override fun getNewListSize(): Int = newAppsList.size

	override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean = newAppsList[newItemPosition]?.titleResId == oldAppsList[oldItemPosition]?.titleResId

	/**
	 * A change in tile activity alone counts as a content change, so that row is rebound and shows
	 * the new state.
	 */
	override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
			newAppsList[newItemPosition]?.titleResId == oldAppsList[oldItemPosition]?.titleResId &&
					newAppsList[newItemPosition]?.iconResId == oldAppsList[oldItemPosition]?.iconResId &&
					newAppsList[newItemPosition]?.viewModel?.tile?.isActive() == oldAppsList[oldItemPosition]?.viewModel?.tile?.isActive()
}
