package com.draladex.app.mealplanner.recipe

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.draladex.GlideApp
import com.draladex.databinding.ItemImageRecipeBinding
import com.draladex.util.media.MediaLocalOrServer

/**
 * Shows recipe photo thumbnails, each from a local file or a server URL. A tap reports the row's
 * index to onPhotoClicked.
 */
class RecipePhotosAdapter(val onPhotoClicked : (index:Int) -> Unit) : RecyclerView.Adapter<RecipePhotosAdapter.PhotoViewHolder>() {

    /**
     * Assigning a new list redraws every row through notifyDataSetChanged; changing the current
     * list in place does not notify the adapter.
     */
    var items : ArrayList<MediaLocalOrServer> = ArrayList()
        set(value: ArrayList<MediaLocalOrServer>) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
        val binding =
            ItemImageRecipeBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PhotoViewHolder(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
        // A local item loads from its local media, and any other item loads from its server
        // picture URL.
        if(items[position].isMediaLocal)
        GlideApp.with(holder.itemView.context)
            .load(items[position].getLocalMedia())
            .into((holder.binding.imgThumbnail))
        else
            GlideApp.with(holder.itemView.context)
                .load(items[position].getServerMedia().pictureUrl.toString())
                .into((holder.binding.imgThumbnail))

        holder.itemView.setOnClickListener {
            // The index is read when the tap happens, so it matches the row's current place in
            // items.
            onPhotoClicked.invoke(holder.adapterPosition)
        }
    }

    class PhotoViewHolder(val binding: ItemImageRecipeBinding) : RecyclerView.ViewHolder(binding.root)
}
