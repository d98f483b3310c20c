/*
 * Shows a recipe's instruction steps, one text per row, through a data-binding layout. A tap
 * passes the row's position to onItemSelected.
 */
package com.draladex.app.mealplanner.recipe

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.draladex.databinding.ItemRecipeInstructionBinding

class InstructionAdapter (
    val items: ArrayList<String>,
    val onItemSelected: (Int) -> Unit
) : RecyclerView.Adapter<InstructionAdapter.ViewHolder>() {


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemRecipeInstructionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.recipeInstruction = items[position]
        holder.binding.root.setOnClickListener {
            // The position is read at tap time rather than captured from the bind position, so it
            // follows later inserts and moves.
            onItemSelected.invoke(holder.adapterPosition)
        }
    }

    class ViewHolder(val binding: ItemRecipeInstructionBinding) : RecyclerView.ViewHolder(binding.root)
}
