/*
 * Binds nullable NavigationItem entries to explore rows and reports each click with the item and
 * its tile's active state. Assigning apps runs a diff against the previous list, so only changed
 * rows are redrawn.
 */
package com.draladex.app.dashboard.explore

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.draladex.app.navigationdrawer.navigation.NavigationItem
import com.draladex.databinding.ItemExploreAppsBinding

class ExploreAppsAdapter(val onItemClicked: (app: NavigationItem, subscribe: Boolean) -> Unit) : RecyclerView.Adapter<ItemExploreAppsViewholder>() {

	var apps: List<NavigationItem?> = listOf()
		set(value) {
			// The diff is computed while field still holds the old list; only then is field
			// replaced and the updates dispatched, so the adapter reads the new list when it
			// rebinds.
			DiffUtil.calculateDiff(
				AppsListDiffCallBack(
					newAppsList = value,
					oldAppsList = field
				)
			).apply {
				field = value
				this.dispatchUpdatesTo(this@ExploreAppsAdapter)
			}
		}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemExploreAppsViewholder = ItemExploreAppsViewholder(ItemExploreAppsBinding.inflate(LayoutInflater.from(parent.context), parent, false))

	override fun onBindViewHolder(holder: ItemExploreAppsViewholder, position: Int) {
		with(holder) {
			binding.app = apps[position]
			apps[position]?.let {
				binding.isTileActive = it.viewModel.tile.isActive()
				// A title id of 0 or less is skipped and the title set by the layout binding is
				// kept.
				if (it.titleResId > 0)
					binding.title.setText(it.titleResId)

				itemView.setOnClickListener {
					// The position is read again at click time because the bound position may be
					// stale; it is negative when the row has been removed.
					val position = absoluteAdapterPosition
					if (position >= 0) {
						apps[position]?.let { app ->
							onItemClicked.invoke(app, app.viewModel.tile.isActive())
						}
					}
				}
			}
			binding.executePendingBindings()
		}
	}

	override fun getItemCount(): Int = apps.size
}
