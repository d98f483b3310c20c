/*
 * Renders each TimetableBean as a data-bound list row and reuses recycled rows. A new row is
 * inflated and its binding kept in the view's tag. A recycled row gets its binding back from that
 * tag, so every row this adapter creates carries one.
 */
package com.draladex.app.widgets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import com.draladex.databinding.TimetableListItemBinding
import com.dranero.fiz.api.event.TimetableBean

class TimetableSelectorAdapter(
        private val mContext: Context,
        private val mTimetableList: List<TimetableBean>
) : ArrayAdapter<TimetableBean>(mContext, 0, mTimetableList) {

    override fun hasStableIds(): Boolean {
        return true
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View? {
        val timetable = mTimetableList[position]
        val isNewView = convertView == null
        var itemView: View?
        var itemBinding: TimetableListItemBinding
        if (isNewView) {
            itemBinding = TimetableListItemBinding.inflate(LayoutInflater.from(mContext), parent, false)
            itemView = itemBinding.root
            // Later calls recover the binding from the tag instead of inflating again.
            itemView!!.tag = itemBinding
        } else {
            itemView = convertView
            itemBinding = itemView!!.tag as TimetableListItemBinding
        }
        itemBinding.timetable = timetable
        // Applying bindings now means a recycled row never shows its previous timetable.
        itemBinding.executePendingBindings()
        return itemView
    }
}
