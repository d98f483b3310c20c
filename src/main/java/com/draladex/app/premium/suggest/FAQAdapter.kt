/*
 * Shows a list of expandable FAQ rows. Each row's open or closed state is kept as a set of adapter
 * positions. A tap on a row toggles its position in that set and sends a "openclose" payload, so
 * the payload overload animates the MotionLayout instead of rebinding the whole row. Only the last
 * row's description is clickable, and it opens the subscription-management URL in WebViewActivity.
 */
package com.draladex.app.premium.suggest

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.app.webview.WebViewActivity
import com.draladex.databinding.ItemPremiumFaqBinding

class FAQAdapter(
        val items: List<PremiumFAQ>
) : RecyclerView.Adapter<FAQAdapter.ViewHolder>() {

    /**
     * Adapter positions of the rows that are currently expanded. Full binds read this set to place
     * each row at its end state without animation.
     */
    var opened = HashSet<Int>()
    /**
     * Taken from the parent in onCreateViewHolder, which always runs before any bind, so
     * onBindViewHolder can use it for strings and for starting activities.
     */
    lateinit var context: Context

    class ViewHolder(
            val binding: ItemPremiumFaqBinding
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val context = parent.context
        this.context = context
        val binding = ItemPremiumFaqBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.faq = items[position]
        // A recycled holder may still show another row's state, so the MotionLayout is jumped
        // straight to 1 (open) or 0 (closed) here rather than animated.
        holder.binding.motionLayout.progress = if (opened.contains(position)) 1f else 0f

        if (position == items.size - 1) {
            val url = context.getString(R.string.url_manage_2checkout_subscription)
            holder.binding.description.setOnClickListener {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.data = Uri.parse(url)
                intent.putExtra(WebViewActivity.EXTRA_TITLE, context.getString(R.string.applicationName))
                context.startActivity(intent)
            }
        } else {
            // Holders are recycled, so a listener set for the last row has to be cleared on every
            // other row.
            holder.binding.description.setOnClickListener(null)
            holder.binding.description.isClickable = false
        }
        // The holder's current absoluteAdapterPosition is used rather than the bound position,
        // because the row may have moved since it was bound. An analytics event is sent only when
        // a row is opened, not when it is closed.
        holder.binding.root.setOnClickListener {
            if (opened.contains(holder.absoluteAdapterPosition)) {
                opened.remove(holder.absoluteAdapterPosition)
            } else {
                AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.PremiumFaqViewed(holder.absoluteAdapterPosition))
                opened.add(holder.absoluteAdapterPosition)
            }
            // The payload makes RecyclerView call the three-argument overload below, which
            // animates instead of doing a full rebind.
            notifyItemChanged(holder.absoluteAdapterPosition, "openclose")
        }
        holder.binding.executePendingBindings()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        // The toggle has already changed the set, so the transition direction follows the new
        // state.
        if (payloads.contains("openclose")) {
            if (opened.contains(holder.absoluteAdapterPosition)) {
                holder.binding.motionLayout.transitionToEnd()
            } else {
                holder.binding.motionLayout.transitionToStart()
            }
            return
        }
        // Without the payload, this falls through to the full two-argument bind.
        super.onBindViewHolder(holder, position, payloads)
    }
}
