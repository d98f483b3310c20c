/*
 * Renders colour swatches from an int array, tinting a white filled circle for each and showing a
 * check mark on the selected index. At construction the selected index becomes the first entry
 * equal to colorToSelect. A tap stores the new index, reports that colour to onColorSelected as a
 * "#RRGGBB" string, and rebinds every item so only one check shows.
 */
package com.draladex.app.task.category.list

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.util.color.ColorUtil

/**
 * Adapter to provide a custom view for colour picker.
 */
class ColorAdapter(private var COLORS: IntArray, private var colorToSelect: Int, private var onColorSelected: (String) -> Unit) : RecyclerView.Adapter<ColorAdapter.ViewHolder>() {

    /**
     * -1 means no entry matched colorToSelect, so no swatch shows a check until one is tapped.
     */
    private var selectedColor = -1

    init {
        for (i in COLORS.indices)
            if (COLORS[i] == colorToSelect) {
                selectedColor = i
                break
            }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var color: ImageView = itemView.findViewById(R.id.imgCalendarColor)
        var check: ImageView = itemView.findViewById(R.id.checkbox)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(parent.context).inflate(R.layout.item_color_choose, parent, false)
        return ViewHolder(view)
    }

    fun getItem(pos: Int): Int {
        return COLORS[pos]
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        val context = holder.itemView.context

        // If the drawable lookup returns null, the item gets no tint, check state, click handler
        // or content description.
        ContextCompat.getDrawable(context, R.drawable.shape_circle_filled_white)?.let { drawable ->
            val circle = DrawableCompat.wrap(drawable).mutate()
            DrawableCompat.setTint(circle, item)
            holder.color.setImageDrawable(circle)

            if (selectedColor == position) {
                holder.check.visibility = View.VISIBLE
            } else {
                holder.check.visibility = View.GONE
            }

            holder.color.setOnClickListener {
                val pos = holder.absoluteAdapterPosition
                // NO_POSITION means the holder no longer maps to an item, so the tap is ignored.
                if (pos == RecyclerView.NO_POSITION) return@setOnClickListener
                selectedColor = pos
                // Masking with 0xFFFFFF drops the alpha, e.g. 0xFF3366CC becomes "#3366CC".
                onColorSelected.invoke(String.format("#%06X", 0xFFFFFF and getItem(selectedColor)))
                // A full rebind is needed so the previously selected swatch hides its check.
                notifyDataSetChanged()
            }

            // The spoken description combines the screen title with a colour name looked up from
            // the same "#RRGGBB" form.
            holder.color.contentDescription = String.format("%s %s", context.getString(R.string.event_color_activity_title), ColorUtil.getColorNameFromHex(context, String.format("#%06X", 0xFFFFFF and item)))
        }

    }

    override fun getItemCount(): Int {
        return COLORS.size
    }
}
