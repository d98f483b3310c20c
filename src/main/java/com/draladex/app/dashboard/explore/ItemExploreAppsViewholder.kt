package com.draladex.app.dashboard.explore

import androidx.recyclerview.widget.RecyclerView
import com.draladex.databinding.ItemExploreAppsBinding

/**
 * Row of the explore apps list; [ExploreAppsAdapter] binds the app into [binding].
 */
class ItemExploreAppsViewholder(val binding: ItemExploreAppsBinding) : RecyclerView.ViewHolder(binding.root)
