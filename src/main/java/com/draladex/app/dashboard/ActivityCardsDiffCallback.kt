package com.draladex.app.dashboard

import androidx.recyclerview.widget.DiffUtil
import com.dranero.fiz.api.launchpad.LaunchpadActivityBean

/**
 * Diff of the dashboard smart cards, between the list about to be shown and the one shown. A page
 * is the same when its bean is equal; its contents when title, text and cover are unchanged.
 */
class ActivityCardsDiffCallback(
    private val listNew: List<LaunchpadActivityBean>,
    private val listOld: List<LaunchpadActivityBean>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return listOld.size
    }

    override fun getNewListSize(): Int {
        return listNew.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return listOld[oldItemPosition] == listNew[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val old = listOld[oldItemPosition]
        val new = listNew[newItemPosition]
        return old.title == new.title && old.text == new.text && old.cover == new.cover && old.coverDarkMode == new.coverDarkMode
    }
}
