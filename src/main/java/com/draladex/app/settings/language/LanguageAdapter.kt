/*
 * Binds each LocaleWithName to a checkable list row, naming it in its own language and checking
 * the row whose locale equals the current one. The null entry is shown as the default-language
 * row, and a tap reports the entry back through onItemClick.
 */
package com.draladex.app.settings.language

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.databinding.LanguageListItemBinding
import com.draladex.util.StringUtil
import java.util.Locale

class LanguageAdapter(
    private val currentLocale: Locale?,
    private val localList: ArrayList<LanguageActivity.LocaleWithName?>,
    private val onItemClick: (LanguageActivity.LocaleWithName?) -> Unit
) : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {

    class LanguageViewHolder(val binding: LanguageListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val dataBinding = DataBindingUtil.inflate<LanguageListItemBinding>(
            LayoutInflater.from(parent.context),
            R.layout.language_list_item,
            parent,
            false
        )
        return LanguageViewHolder(dataBinding)
    }

    override fun getItemCount(): Int {
        return localList.size
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        localList[position]?.let {
            // Only a tag with a region ("pt-rBR") names its country; the others carry the device's.
            val country = if (it.name.contains("-r")) StringUtil.capitalizeFirstLetter("${it.locale.getDisplayCountry(it.locale)}") else ""
            // Both names are given in the locale itself. For example, Locale("pt", "BR") tagged
            // "pt-rBR" shows its language and then its country in parentheses, both in Portuguese.
            holder.binding.name.text = StringUtil.capitalizeFirstLetter("${it.locale.getDisplayLanguage(it.locale)}") +
                if (country.isNotEmpty()) " ($country)" else ""
        } ?: run {
            holder.binding.name.text = StringUtil.capitalizeFirstLetter(holder.itemView.context.getString(R.string.common_default))
        }

        // For the null entry the right side is null, so the default row is checked exactly when
        // currentLocale is null.
        holder.binding.name.isChecked = currentLocale == localList[position]?.locale

        // Reads the position at click time rather than the bound position, so the entry is looked
        // up by where the row sits when tapped.
        holder.binding.root.setOnClickListener { onItemClick.invoke(localList[holder.absoluteAdapterPosition]) }
    }
}
