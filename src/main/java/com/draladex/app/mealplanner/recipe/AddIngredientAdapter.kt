/*
 * Shows an editable list of ingredients where each row switches between display and edit mode and
 * reports changes through the constructor callbacks. The adapter shares the items list with its
 * owner and writes edit-mode flags and names directly into those item objects. Deletions, saved
 * names and drag touches are only reported. Each listener reads the holder's current position when
 * the event fires, not the index the row was bound at, so a row that has moved reports where it is
 * now.
 */
package com.draladex.app.mealplanner.recipe

import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draladex.databinding.ItemRecipeAddIngredientBinding

class AddIngredientAdapter(
    val items : ArrayList<AddIngredientViewModel>,
    val onItemDeleted : (position : Int) -> Unit,
    val onItemEdited : (position: Int, name : String) -> Unit,
    val onItemDrag : (holder : ViewHolder, event : MotionEvent) -> Unit
) : RecyclerView.Adapter<AddIngredientAdapter.ViewHolder>() {

    class ViewHolder(val binding : ItemRecipeAddIngredientBinding) : RecyclerView.ViewHolder(binding.root) {}

    override fun onCreateViewHolder(parent : ViewGroup, viewType : Int) : ViewHolder {
        val recipeAddIngredientBinding : ItemRecipeAddIngredientBinding =
            ItemRecipeAddIngredientBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(recipeAddIngredientBinding)
    }

    override fun getItemCount() : Int {
        return items.size
    }

    override fun onBindViewHolder(holder : ViewHolder, position : Int) {
        holder.binding.recipeIngredient = items[position]
        val onItemDeleted = onItemDeleted
        // Deletion is only reported: this adapter neither removes the item from items nor notifies
        // itself.
        holder.binding.delete.setOnClickListener{ onItemDeleted(holder.adapterPosition) }

        // Gaining focus switches the row to edit mode and rebinds at once so the layout shows it;
        // losing focus changes nothing.
        holder.binding.edtIngredient.onFocusChangeListener = View.OnFocusChangeListener { view: View?, b: Boolean -> if (b) {
            items[holder.adapterPosition].isEditMode  =  true
        holder.binding.recipeIngredient  =  items[holder.adapterPosition]
        holder.binding.executePendingBindings()
        }}

        holder.binding.edtIngredient.setOnEditorActionListener{ v: TextView, actionId: Int, event: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Text made only of spaces or control characters does not commit, so Done on a
                // blank field leaves the row in edit mode.
                if (v.text.toString().trim { it <= ' ' }.length > 0) {
                    items[holder.adapterPosition].isEditMode = false
                    items[holder.adapterPosition].ingredientBean.name = holder.binding.edtIngredient.text.toString()
                    holder.binding.recipeIngredient = items[holder.adapterPosition]
                    onItemEdited(holder.adapterPosition, holder.binding.edtIngredient.text.toString())
                    holder.binding.executePendingBindings()
                }
            }
            // Returning false leaves the action unconsumed, so the default Done handling still
            // runs.
            false
        }

        // Every touch on the handle goes to the drag callback and is left unconsumed.
        holder.binding.img.setOnTouchListener{ v: View?, event: MotionEvent -> onItemDrag(holder, event); false }

        // Unlike Done, the validate button commits even a blank name.
        holder.binding.actionValidate.setOnClickListener { view: View? ->
            items[holder.adapterPosition].isEditMode = false
            items[holder.adapterPosition].ingredientBean.name = holder.binding.edtIngredient.text.toString()
            holder.binding.recipeIngredient = items[holder.adapterPosition]
            onItemEdited(holder.adapterPosition, holder.binding.edtIngredient.text.toString())
            holder.binding.executePendingBindings()
        }
    }

}
