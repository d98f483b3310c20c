/*
 * Binds each country row to a checkbox labelled with its display name. Checking or unchecking a
 * box writes the new state into the shared row object and passes the row and state to the callback
 * the activity supplies.
 */
package com.draladex.app.event.browse.rightmenu

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draladex.databinding.ItemCheckboxWithTextBinding
import com.dranero.fiz.api.event.CalendarSuggestionBean

class CalendarSuggestCountriesAdapter(
        val suggestions: List<CountryDisplayNameWithSuggestion>,
        val onCheckedChange: (item: CountryDisplayNameWithSuggestion, checked: Boolean) -> Unit
) : RecyclerView.Adapter<CalendarSuggestCountriesAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemCheckboxWithTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = suggestions.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.checkbox.text = suggestions[position].displayName
        // Detach the recycled listener so rebinding does not report a user change
        holder.binding.checkbox.setOnCheckedChangeListener(null)
        // The saved flag is applied while no listener is attached, so restoring it does not call
        // onCheckedChange.
        holder.binding.checkbox.isChecked = suggestions[position].checked
        // The row is looked up by the holder's current absoluteAdapterPosition at click time, not
        // by the position captured at bind time, since the holder may have been rebound.
        holder.binding.checkbox.setOnCheckedChangeListener { buttonView, isChecked ->
            suggestions[holder.absoluteAdapterPosition].checked = isChecked
            onCheckedChange(suggestions[holder.absoluteAdapterPosition], isChecked)
        }
    }

    /**
     * checked is mutable, so a toggled state survives scrolling: the next bind reads it back from
     * this object.
     */
    data class CountryDisplayNameWithSuggestion(
            val displayName: String,
            val suggestion: CalendarSuggestionBean,
            var checked: Boolean
    )

    class ViewHolder(val binding: ItemCheckboxWithTextBinding) : RecyclerView.ViewHolder(binding.root)
}
