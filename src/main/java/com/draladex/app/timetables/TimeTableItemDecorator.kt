/*
 * Sets the bottom spacing under rows of a RecyclerView whose adapter must be a TimeTableAdapter;
 * the cast fails for any other adapter.
 */
package com.draladex.app.timetables

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import com.draladex.databinding.ItemMealplannerBinding
import java.util.Date

class TimeTableItemDecorator(private val context: Context, val orientation: Int) :
    DividerItemDecoration(context, orientation) {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)

        // Discards the divider offset computed by super, so only the spacing set below is applied.
        outRect.setEmpty() // start without any divider offset

        val binding = DataBindingUtil.findBinding<ViewDataBinding>(view)
        val position = parent.getChildAdapterPosition(view)
        // Applies only when the position is valid (NO_POSITION is -1), the element is not a Date
        // and the row's binding is an ItemMealplannerBinding.
        if (position >= 0 && (parent.adapter as TimeTableAdapter).items[position] !is Date && binding is ItemMealplannerBinding) {
            // A row followed by a non-Date element gets no offset, so only the last row of a run,
            // or the last row of the list, gets the 50px bottom offset.
            if (position + 1 < (parent.adapter as TimeTableAdapter).items.size
                && (parent.adapter as TimeTableAdapter).items[position + 1] !is Date)
                return
            outRect.bottom = 50

        }
    }

}
