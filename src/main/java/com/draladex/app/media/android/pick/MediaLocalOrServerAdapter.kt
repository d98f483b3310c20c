/*
 * Shows the picked media as thumbnails followed by one trailing add cell, in a RecyclerView. Each
 * entry is either local media, loaded by Glide from its uri, or server media, loaded from its
 * picture URL. Both are center-cropped into the same thumbnail view. Tapping the add cell calls
 * onAdd. Each thumbnail's remove button deletes its own entry, with a matching removal
 * notification.
 */
package com.draladex.app.media.android.pick

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draladex.GlideApp
import com.draladex.databinding.RecipeThumbnailAddBinding
import com.draladex.databinding.WriteBackMediaItemBinding
import com.draladex.util.media.MediaLocalOrServer

/**
 * Adapter qui accepte des photos en provenance du local téléphone ou bien du serveur.
 * */
class MediaLocalOrServerAdapter(val onAdd: () -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Assigning a new list redraws every row, while addItems and removeItem change this same
         * list in place and send narrower notifications.
         */
        var items = arrayListOf<MediaLocalOrServer>()
            set(value) {
                field = value
                notifyDataSetChanged()
            }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Type 0 is a media thumbnail and any other type is the add cell, matching what
            // getItemViewType returns.
            return if (viewType == 0) {
                WriteBackMediaItemBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false).let { binding -> PhotoViewHolder(binding) }
            } else {
                RecipeThumbnailAddBinding.inflate(LayoutInflater.from(parent.context),
                    parent,
                    false).let { binding -> AddPhotoViewHolder(binding) }
            }
        }

        override fun getItemCount(): Int {
            // The extra slot is the add cell, so an empty list still shows one cell.
            return items.size + 1
        }

        fun addItems(newItems: List<MediaLocalOrServer>) {
            items.addAll(newItems)
            // The inserted range starts at the old size: with 3 items and 2 added, the size
            // becomes 5 and the range is start 3, count 2.
            notifyItemRangeInserted(items.size - newItems.size, newItems.size)
        }

        fun removeItem(position: Int) {
            items.removeAt(position)
            notifyItemRemoved(position)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (holder is PhotoViewHolder) {
                holder.itemView.setOnClickListener {
                }

                holder.binding.btnRemove.setOnClickListener {
                    // The position is read at click time rather than captured at bind, because
                    // earlier removals shift positions; NO_POSITION means the holder is no longer
                    // bound to a row.
                    val pos = holder.adapterPosition
                    if (pos != RecyclerView.NO_POSITION) removeItem(pos)
                }



                // Only the field matching isMediaLocal is read for this entry.
                if (items[position].isMediaLocal){
                    GlideApp.with(holder.itemView.context)
                        .load(items[position].localMedia.uri)
                        .centerCrop()
                        .into(holder.binding.imgThumbnail)
                } else {
                    GlideApp.with(holder.itemView.context)
                        .load(items[position].serverMedia.pictureUrl.toString())
                        .centerCrop()
                        .into(holder.binding.imgThumbnail)
                    }
            } else {
                // Only the add cell reaches this branch.
                holder.itemView.setOnClickListener { onAdd() }
            }
        }

        override fun getItemViewType(position: Int): Int {
            // The position right after the last item is the add cell: with 2 items, position 2
            // gets type 1; with none, lastIndex is -1, so position 0 is the add cell.
            return if (position == items.lastIndex +1) 1 else 0
        }

        class PhotoViewHolder(val binding: WriteBackMediaItemBinding) :
            RecyclerView.ViewHolder(binding.root)

        class AddPhotoViewHolder(val binding: RecipeThumbnailAddBinding) :
            RecyclerView.ViewHolder(binding.root)

}
