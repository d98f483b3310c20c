/*
 * Tells RecyclerView's DiffUtil how the dashboard tiles changed between an old and a new
 * NavigationItem list. Two tiles count as the same tile when their type matches. A tile counts as
 * unchanged only when every listed display field of its view model is equal. So a tile whose text,
 * count, colour or icon changes is rebound in place rather than removed and inserted.
 */
package com.draladex.app.dashboard

import androidx.recyclerview.widget.DiffUtil

import com.draladex.app.navigationdrawer.navigation.NavigationItem

import java.util.ArrayList

/**
 * The new list comes first and the old list second, so swapping the arguments at a call site would
 * invert the computed diff.
 */
class DashboardTilesDiffCallback(
    private val listNew: List<NavigationItem>,
    private val listOld: List<NavigationItem>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return listOld.size
    }

    override fun getNewListSize(): Int {
        return listNew.size
    }

    /**
     * Identity is by type alone, so two tiles of the same type in one list cannot be told apart by
     * DiffUtil.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) = isSame(oldItemPosition, newItemPosition)
    /**
     * DiffUtil calls this only for pairs that areItemsTheSame accepted. Any listed field that
     * differs, such as subtitle1Count 3 against 4, marks the tile changed. Fields not listed here
     * never trigger a rebind.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val itemOld = listOld[oldItemPosition]
        val itemNew = listNew[newItemPosition]

        return itemNew.viewModel?.title == itemOld.viewModel?.title &&
                itemNew.viewModel.subtitle1 == itemOld.viewModel.subtitle1 &&
                itemNew.viewModel.subtitle1text == itemOld.viewModel.subtitle1text &&
                itemNew.viewModel.subtitle1Count == itemOld.viewModel.subtitle1Count &&
                itemNew.viewModel.subtitle2 == itemOld.viewModel.subtitle2 &&
                itemNew.viewModel.subtitle2text == itemOld.viewModel.subtitle2text &&
                itemNew.viewModel.subtitle2Count == itemOld.viewModel.subtitle2Count &&
                itemNew.viewModel.txtIcon == itemOld.viewModel.txtIcon &&
                itemNew.viewModel.background == itemOld.viewModel.background &&
                itemNew.viewModel.titleColor == itemOld.viewModel.titleColor &&
                itemNew.viewModel.subTitleColor == itemOld.viewModel.subTitleColor &&
                itemNew.viewModel.isNew == itemOld.viewModel.isNew &&
                itemNew.viewModel.icon == itemOld.viewModel.icon
    }

    private fun isSame(oldItemPosition: Int, newItemPosition: Int): Boolean =
        listOld[oldItemPosition].type == listNew[newItemPosition].type
}
