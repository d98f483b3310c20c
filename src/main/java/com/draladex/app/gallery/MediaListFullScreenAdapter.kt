/*
 * Feeds the full-screen pager one zoomable image per MediaLocalOrServer item. Assigning a new list
 * replaces the whole data set and rebinds every page. Each bind attaches pinch-zoom to the image
 * view and loads it with Glide, either from the local media object or from the server picture URL
 * as a string.
 */
@file:Suppress("INVISIBLE_REFERENCE") // io.getstream.photoview marks PhotoViewAttacher internal to Kotlin (public in bytecode)
package com.draladex.app.gallery

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draladex.GlideApp
import com.draladex.databinding.ItemImageFullscreenBinding
import com.draladex.util.media.MediaLocalOrServer
import io.getstream.photoview.PhotoViewAttacher

class MediaListFullScreenAdapter : RecyclerView.Adapter<MediaListFullScreenAdapter.PhotoViewHolder>() {
    var items: ArrayList<MediaLocalOrServer> = ArrayList()
        set(value) {
            field = value
            // A full refresh is needed because the whole list is replaced at once, with no
            // per-item change information.
            notifyDataSetChanged()
        }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val binding = ItemImageFullscreenBinding.inflate(
                LayoutInflater.from(parent.context), parent, false)
        return PhotoViewHolder(binding)
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {

        // A fresh attacher is created on every bind, including when a recycled holder is bound
        // again.
        PhotoViewAttacher(holder.binding.imgThumbnail)
        if (items[position].isMediaLocal()) {
            GlideApp.with(holder.itemView.context)
                    .load(items[position].getLocalMedia())
                    .dontAnimate()
                    .into(holder.binding.imgThumbnail)
        } else {
            GlideApp.with(holder.itemView.context)
                    .load(items[position].getServerMedia().pictureUrl.toString())
                    .dontAnimate()
                    .into(holder.binding.imgThumbnail)
        }


    }

    class PhotoViewHolder(val binding: ItemImageFullscreenBinding) : RecyclerView.ViewHolder(binding.root)


}
