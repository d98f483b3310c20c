/*
 * Lists locale and currency pairs. Each row shows a flag string built from the locale's country,
 * the currency code, and a "country - currency" label. A click hands the pair at the row's current
 * position to the callback.
 */
package com.draladex.app.budget.dialogs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draladex.databinding.DialogCurrencyChooserItemBinding
import java.util.Currency
import java.util.Locale

class CurrencyAdapter(
    var items: List<Pair<Locale, Currency>>,
    val onItemClick: (Pair<Locale, Currency>) -> Unit,
) : RecyclerView.Adapter<CurrencyAdapter.ViewHolder>() {
    /**
     * Shifts each uppercased character's code by a fixed offset to a code point above the 16-bit
     * range, which Character.toChars turns into a surrogate pair. An empty country gives an empty
     * string.
     */
    fun countryCodeToEmojiFlag(countryCode: String): String =
        countryCode.uppercase(Locale.US)
            .map { char -> 0x1F1A5 + char.code }
            .joinToString("") { char -> String(Character.toChars(char)) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(
            DialogCurrencyChooserItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.binding.root.setOnClickListener { onItemClick(items[holder.absoluteAdapterPosition]) }
        holder.binding.emojiFlag = countryCodeToEmojiFlag(item.first.country)
        holder.binding.currencyCode = item.second.currencyCode
        val country = item.first.displayCountry
        // Capitalizes only the first character of the currency's localized name, using the default
        // locale.
        val currency = item.second.displayName.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
        holder.binding.displayName = "$country - $currency"
    }

    override fun getItemCount() =
        items.size

    class ViewHolder(val binding: DialogCurrencyChooserItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
