/*
 * Renders AboutItem entries as rows of the settings list-item layout, reusing recycled rows,
 * hiding their compose view and filling the title from an HTML string resource and the icon.
 */
package com.draladex.app.about

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.draladex.R
import com.draladex.util.ViewHolder
import com.draladex.widget.IconView

/**
 * The resource id 0 is harmless because getView inflates its own layout and never relies on
 * ArrayAdapter's default row creation.
 */
class AboutAdapter(context: Context) : ArrayAdapter<AboutItem>(
    context, 0
) {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        var ret = convertView
        if (ret == null) {
            val inflater = LayoutInflater.from(
                getContext()
            )
            ret = inflater.inflate(R.layout.settings_list_item, parent, false)
        }

        val composeView = ret!!.findViewById<View>(R.id.composeView)
        // A recycled row gets this hidden again on every bind, so no row ever shows it.
        composeView.visibility = View.GONE

        (ViewHolder.get<View>(ret, R.id.txtTitle) as TextView).text = Html.fromHtml(
            getContext().getString(
                item!!.title
            )
        )
        (ViewHolder.get<View>(ret, R.id.icoSettingItemIcon) as IconView).setIconResource(item.iconResource)
        // The same view is returned whether it was inflated or recycled.
        return ret
    }
}
