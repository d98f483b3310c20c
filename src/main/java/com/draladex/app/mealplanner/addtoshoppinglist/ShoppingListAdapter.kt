/*
 * Lists ingredients with checkboxes and records only the unchecked ones, so every item counts as
 * checked until the user unticks it. Each unchecked item is stored in the caller's unCheckedIds
 * set as the ingredient metaId, a space, and the dish metaId. The adapter changes that set in
 * place. After each toggle it calls notifyparent and then setCounters on the hosting
 * AddToShoppingActivity. The companion helpers build the same key, so other code can read or
 * change this state consistently.
 */
package com.draladex.app.mealplanner.addtoshoppinglist

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.mealplanner.model.IngredientToList
import com.draladex.databinding.ItemMpAddToShoppingListBinding

class ShoppingListAdapter(getItems: ArrayList<IngredientToList>,
                          val unCheckedIds: HashSet<String>,
                          private val hideDishName: Boolean = false,
                          private val notifyparent: (() -> Unit)? = null) :
        RecyclerView.Adapter<ShoppingListAdapter.ViewHolder>() {

    /**
     * Holds the same list reference that was passed as getItems, because the init block only
     * assigns it.
     */
    private var myItems: ArrayList<IngredientToList> = ArrayList()

    /**
     * Adapter constructor
     *
     * @param getItems IngredientToList list items
     */
    init {
        try {
            myItems = getItems
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun getItemCount(): Int {
        return myItems.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ShoppingListAdapter.ViewHolder {
        val binding = DataBindingUtil.inflate<ItemMpAddToShoppingListBinding>(LayoutInflater.from(parent.context), R.layout.item_mp_add_to_shopping_list, parent, false)
        return ViewHolder(binding)
    }


    override fun onBindViewHolder(holder: ShoppingListAdapter.ViewHolder, position: Int) {
        holder.binding.ingredient = myItems[position]
        holder.binding.forceHideDishName = hideDishName
        // Clearing the listener first keeps the isChecked assignment below from firing a recycled
        // row's old callback and changing the set.
        holder.binding.chkComplete.setOnCheckedChangeListener(null)
        holder.binding.chkComplete.isChecked = isChecked(myItems[position], unCheckedIds)
        // The toggled item is looked up by absoluteAdapterPosition at the moment of the change.
        // The context cast requires the list to be inflated directly inside AddToShoppingActivity.
        holder.binding.chkComplete.setOnCheckedChangeListener { _, ischecked ->
            checkOrUnCheck(myItems[holder.absoluteAdapterPosition], ischecked, unCheckedIds)
            notifyparent?.invoke()
            ((holder.binding.chkComplete.context as AddToShoppingActivity)).setCounters()
        }
    }


    inner class ViewHolder(val binding: ItemMpAddToShoppingListBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        fun checkOrUnCheck(ingredientToList: IngredientToList, check: Boolean, unCheckedIds: HashSet<String>) {
            // Checking removes the key and unchecking adds it. Because it is a HashSet, repeating
            // either call leaves the set unchanged.
            if (check) unCheckedIds.remove("${ingredientToList.metaId} ${ingredientToList.dish.metaId}")
            else unCheckedIds.add("${ingredientToList.metaId} ${ingredientToList.dish.metaId}")
        }

        /**
         * For example, an ingredient with metaId 7 in a dish with metaId 3 counts as checked
         * unless the key "7 3" is in the set.
         */
        fun isChecked(ingredientToList: IngredientToList, unCheckedIds: HashSet<String>) = !unCheckedIds.contains("${ingredientToList.metaId} ${ingredientToList.dish.metaId}")
    }

}
