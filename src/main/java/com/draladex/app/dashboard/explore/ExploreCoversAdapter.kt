/*
 * Shows launchpad activity covers as clickable cards in a RecyclerView. Each holder's thumbnail
 * ratio and side margins are fixed once, when it is created, from the current orientation. Binding
 * then loads the cover with Glide, or shows a skeleton when there is no cover. Rows come from the
 * `items` list rather than the list submitted to ListAdapter, so the count, ids and bound data all
 * read `items`.
 */
package com.draladex.app.dashboard.explore

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.GenericTransitionOptions
import com.draladex.DralaDexApplication
import com.draladex.GlideApp
import com.draladex.R
import com.draladex.databinding.ItemExploreSmartcardBinding
import com.dranero.fiz.api.launchpad.LaunchpadActivityBean
import com.rd.utils.DensityUtils

open class ExploreCoversAdapter(val onCoverClicked: (cover: LaunchpadActivityBean, pos: Int) -> Unit) : ListAdapter<Int, ExploreCoversAdapter.PhotoViewHolder>(DIFF_CALLBACK) {

    var items: List<LaunchpadActivityBean> = ArrayList()

    companion object {
        // Compares the Int entries of the list submitted to ListAdapter by value; both checks are
        // plain equality, so any changed value counts as a different item.
        private val DIFF_CALLBACK: DiffUtil.ItemCallback<Int> = object : DiffUtil.ItemCallback<Int>() {
            override fun areItemsTheSame(oldItem: Int, newItem: Int): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: Int, newItem: Int): Boolean {
                return oldItem == newItem
            }
        }

        class EmptyViewHolder(view: View) : RecyclerView.ViewHolder(view)
    }

    class PhotoViewHolder(val binding: ItemExploreSmartcardBinding) : RecyclerView.ViewHolder(binding.root) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val holder = PhotoViewHolder(ItemExploreSmartcardBinding.inflate(layoutInflater, parent, false))

        // Thumbnail aspect ratio depends on the screen orientation
        val config = holder.binding.imgThumbnail.resources.configuration

        // A holder keeps the ratio of the orientation it was inflated in; orientation values other
        // than landscape and portrait keep the layout's own ratio.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            val params = holder.binding.imgThumbnail.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = "5:1"
            holder.binding.imgThumbnail.layoutParams = params
        } else if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            val params = holder.binding.imgThumbnail.layoutParams as ConstraintLayout.LayoutParams
            params.dimensionRatio = "316:170"
            holder.binding.imgThumbnail.layoutParams = params
        }

        if (holder.binding.imgThumbnail.layoutParams is ViewGroup.MarginLayoutParams) {
            val p = holder.binding.imgThumbnail.layoutParams as ViewGroup.MarginLayoutParams
            // The left margin is 20 dp converted to pixels and the right margin is the card
            // padding dimension; top and bottom margins are kept as they were.
            p.setMargins(+DensityUtils.dpToPx(20), p.topMargin, parent.context.resources.getDimension(R.dimen.activity_big_card_padding).toInt(), p.bottomMargin)
        }

        return holder
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // The modulo wraps the position into the list range, e.g. position 7 with 5 items reads
        // index 2.
        return items[position % items.size].hashCode().toLong()
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        val cover = items[position]

        if (cover.cover != null) {
            holder.binding.skeleton.visibility = View.GONE

            val appUseDarkMode = (DralaDexApplication.getApplication() as DralaDexApplication).isDarkMode()
            // In dark mode the dark cover is used when present, else the regular one.
            val coverUrl = if (appUseDarkMode && cover.coverDarkMode != null) cover.coverDarkMode else cover.cover

            val url = coverUrl.toString()
            GlideApp.with(holder.itemView.context)
                .load(url)
                .centerCrop()
                .transition(GenericTransitionOptions.with(R.anim.fade_in))
                .into(holder.binding.imgCover)
        } else {
            holder.binding.skeleton.visibility = View.VISIBLE
        }
        holder.binding.card = cover
        holder.itemView.setOnClickListener {
            // Positions are read at click time, not at bind, so a moved row reports its current
            // place; -1 (no position) skips clicks on a removed holder.
            if (holder.absoluteAdapterPosition >= 0) {
                onCoverClicked(items[holder.bindingAdapterPosition], holder.absoluteAdapterPosition)
            }
        }
        // Applies the `card` binding at once instead of on the next frame, so the row is measured
        // with its data.
        holder.binding.executePendingBindings()
    }
}
