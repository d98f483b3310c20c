/*
 * Compares old and new chooser item lists for DiffUtil. Items match by their object's metaId, and
 * matched items count as unchanged when their emoji and title are equal. The constructor takes the
 * new list first.
 */
package com.draladex.app.common.views

import androidx.recyclerview.widget.DiffUtil
import com.dranero.fiz.api.common.IHasMetaId

class GenericTextEmojiAdapterDiffCallback<T : IHasMetaId>(
    private val listNew: List<GenericChooserItem<T>>,
    private val listOld: List<GenericChooserItem<T>>,
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return listOld.size
    }

    override fun getNewListSize(): Int {
        return listNew.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Two items whose mObject is null count as the same item.
        return listOld[oldItemPosition].mObject?.metaId == listNew[newItemPosition].mObject?.metaId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val listOldItem = listOld[oldItemPosition]
        val listNewItem = listNew[newItemPosition]
        return listNewItem.emoji == listOldItem.emoji && listNewItem.title == listOldItem.title
    }
}
