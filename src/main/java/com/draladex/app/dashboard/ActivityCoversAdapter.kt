package com.draladex.app.dashboard

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.GenericTransitionOptions
import com.draladex.DralaDexApplication
import com.draladex.GlideApp
import com.draladex.R
import com.draladex.databinding.ItemDashboardSmartcardBinding
import com.dranero.fiz.api.launchpad.LaunchpadActivityBean

/**
 * The smart cards of the dashboard pager. Each page shows one launchpad activity: its cover (dark
 * variant in dark mode) or the skeleton while there is none, its title and up to three items. A
 * tap gives the card to [onCardClicked]. The list may repeat cards for endless scrolling.
 */
class ActivityCoversAdapter(val onCardClicked: (card: LaunchpadActivityBean?) -> Unit) :
    RecyclerView.Adapter<ActivityCoversAdapter.CardViewHolder>() {

    var items: List<LaunchpadActivityBean> = ArrayList()

    class CardViewHolder(val binding: ItemDashboardSmartcardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        return CardViewHolder(ItemDashboardSmartcardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: CardViewHolder, position: Int) {
        val card = items[position]

        if (card.cover != null) {
            holder.binding.skeleton.visibility = View.GONE
            val appUseDarkMode = (DralaDexApplication.getApplication() as DralaDexApplication).isDarkMode()
            val coverUrl = if (appUseDarkMode && card.coverDarkMode != null) card.coverDarkMode else card.cover
            GlideApp.with(holder.itemView.context)
                .load(coverUrl.toString())
                .centerCrop()
                .transition(GenericTransitionOptions.with(R.anim.fade_in))
                .into(holder.binding.imgCover)
        } else {
            holder.binding.skeleton.visibility = View.VISIBLE
        }
        holder.binding.card = card
        val cardItems = card.items
        holder.binding.item1 = cardItems?.getOrNull(0)
        holder.binding.item2 = cardItems?.getOrNull(1)
        holder.binding.item3 = cardItems?.getOrNull(2)
        holder.itemView.setOnClickListener {
            // A negative position means the holder is no longer bound, so the tap is ignored.
            val pos = holder.bindingAdapterPosition
            if (pos >= 0) {
                onCardClicked(items[pos])
            }
        }
        holder.binding.executePendingBindings()
    }
}
