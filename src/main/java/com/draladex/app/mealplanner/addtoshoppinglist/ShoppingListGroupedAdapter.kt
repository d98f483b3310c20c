/*
 * Shows one expandable row per dish, each with a nested ShoppingListAdapter of its ingredients and
 * a three-state group checkbox. Check state lives in the shared unCheckedIds set, which both
 * adapters read through ShoppingListAdapter.isChecked. Open or closed state lives in
 * closedGroupsIds, keyed by the dish metaId. Every change calls notifyItemChanged with a ""
 * payload, so the payload overload of onBindViewHolder refreshes only the checkbox and expand
 * state and does not rebuild the nested adapter.
 */
package com.draladex.app.mealplanner.addtoshoppinglist

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.draladex.R
import com.draladex.app.mealplanner.model.IngredientToList
import com.draladex.databinding.ItemMpAddToShoppingListGroupBinding
import com.dranero.fiz.api.common.MetaId

class ShoppingListGroupedAdapter(
    items: ArrayList<AddToShoppingActivity.GroupedDish>,
    val unCheckedIds: HashSet<String>,
    val closedGroupsIds: HashSet<MetaId>) :
    RecyclerView.Adapter<ShoppingListGroupedAdapter.ViewHolder>() {

    /**
     * Backing list; each adapter position indexes it directly.
     */
    private var myItems = items

    override fun getItemCount(): Int {
        return myItems.size
    }

    inner class ViewHolder(val binding: ItemMpAddToShoppingListGroupBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding: ItemMpAddToShoppingListGroupBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context), R.layout.item_mp_add_to_shopping_list_group, parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        holder.binding.ingredient = myItems[position].dish

        // The nested adapter gets its own list, but it holds the same ingredient objects as the
        // group.
        val list = ArrayList<IngredientToList>()
        list.addAll(myItems[position].listIngredientToList)

        // When a single ingredient is toggled, the group row is rebound with a payload so its
        // checkbox follows the new counts.
        holder.binding.recycler.adapter = ShoppingListAdapter(list, unCheckedIds, true) {
            notifyItemChanged(holder.absoluteAdapterPosition, "")
        }

        // Clearing the listener stops setChecked below from firing a listener left over from an
        // earlier binding of this recycled view.
        holder.binding.chkComplete.setOnCheckedChangeListener(null)

        holder.binding.isOpened = !closedGroupsIds.contains(myItems[position].dish.metaId)

        val isIndeterminate = getIsIndeterminate(myItems[position].listIngredientToList)
        val isChecked = getIsChecked(myItems[position].listIngredientToList)

        // A partial group is passed as checked plus indeterminate. For example, with 1 of 3
        // ingredients checked, isIndeterminate is true, so the call is setChecked(true, true).
        holder.binding.chkComplete.setChecked(if (!isIndeterminate) isChecked else true, isIndeterminate)

        holder.binding.dropdown.setOnClickListener {
            // This toggles the dish's membership in closedGroupsIds, and the payload rebind then
            // flips isOpened.
            if (closedGroupsIds.contains(myItems[position].dish.metaId)) {
                closedGroupsIds.remove(myItems[position].dish.metaId)
            } else {
                closedGroupsIds.add(myItems[position].dish.metaId)
            }
            notifyItemChanged(holder.absoluteAdapterPosition, "")
        }

        holder.binding.btnCheckGroup.setOnClickListener {
            // A fully checked group becomes all unchecked, and any other state becomes all
            // checked. For example, with 2 of 3 checked, getIsChecked is false, so newStatus is
            // true and all three become checked.
            val newStatus = !getIsChecked(myItems[position].listIngredientToList)
            myItems[position].listIngredientToList.forEach {
                ShoppingListAdapter.checkOrUnCheck(it, newStatus, unCheckedIds)
            }
            holder.binding.recycler.adapter?.notifyItemRangeChanged(0, holder.binding.recycler.adapter?.itemCount ?: 0, "")
            // After this the nested rows and the header are refreshed, and then the hosting
            // AddToShoppingActivity recomputes its counters.
            notifyItemChanged(holder.absoluteAdapterPosition, "")

            (holder.binding.chkComplete.context as AddToShoppingActivity).setCounters()
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // With no payload this falls through to the full bind, which recreates the nested adapter
        // and the listeners.
        if (payloads.isEmpty()) {
            return super.onBindViewHolder(holder, position, payloads)
        }

        val isChecked = getIsChecked(myItems[position].listIngredientToList)
        val isIndeterminate = getIsIndeterminate(myItems[position].listIngredientToList)

        holder.binding.chkComplete.setChecked(if (isIndeterminate) true else isChecked, isIndeterminate)
        holder.binding.isOpened = !closedGroupsIds.contains(myItems[position].dish.metaId)
    }

    /**
     * Returns true when every ingredient is checked. An empty list gives 0 == 0, so it counts as
     * checked; a null list gives null == null, which is also true.
     */
    private fun getIsChecked(list: List<IngredientToList>?): Boolean {
        val checkedCount = list?.count {
            ShoppingListAdapter.isChecked(it, unCheckedIds)
        }
        val ingredientCount = list?.size

        return checkedCount == ingredientCount
    }

    /**
     * Returns true only when some ingredients, but not all, are checked. An empty list makes both
     * counts equal the size, so the result is false.
     */
    private fun getIsIndeterminate(list: List<IngredientToList>?): Boolean {
        val checkedCount = list?.count {
            ShoppingListAdapter.isChecked(it, unCheckedIds)
        }
        val notCheckedCount = list?.count {
            !ShoppingListAdapter.isChecked(it, unCheckedIds)
        }
        val ingredientCount = list?.size

        // For example, with 1 of 3 checked: 1 != 3 and 2 != 3, so the result is true.
        return checkedCount != ingredientCount && notCheckedCount != ingredientCount
    }
}
