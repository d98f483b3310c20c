/*
 * Binds a list of NavigationItem dashboard tiles into recycled card views and reports taps and
 * delete taps to DashBoardCallbacks. An item with a viewModel shows its texts, colours, background
 * and text icon, and an item without one shows a skeleton placeholder. Drag mode is driven by
 * dragActivated. After changing the flag, callers can rebind with the "dragmode" payload, which
 * runs only changeDragMode (bounce animation and delete button) instead of a full bind. Changes to
 * the list go through add, remove and moveItem, which send the matching notify calls.
 */
package com.draladex.app.dashboard

import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.navigationdrawer.navigation.NavigationItem
import com.draladex.view.extensions.dpToPx
import com.dranero.fiz.api.launchpad.DashboardTileBean

class DashBoardAdapter(dashBoardCallbacks: DashBoardCallbacks) : RecyclerView.Adapter<DashBoardAdapter.ViewHolder>() {

    /**
     * Holds per-tile display data read in onBindViewHolder. A resource field left at 0 counts as
     * unset, because bind only applies values above 0. An empty subtitle text means the subtitle
     * comes from its resource and count instead.
     */
    class ViewHolderModel {
        @DrawableRes
        var icon: Int = 0

        @StringRes
        var title: Int = 0
        var titleColor: Int = 0

        @StringRes
        var subtitle1: Int = 0
        var subtitle2: Int = 0
        /**
         * A count of 0 keeps the subtitle hidden, a positive count selects a plural form, and -1
         * shows the resource as a plain string.
         */
        var subtitle1Count: Int = 0
        var subtitle2Count: Int = 0
        var subTitleColor: Int = 0

        var subtitle1text: String = ""
        var subtitle2text: String = ""

        @DrawableRes
        var background: Int = 0

        var isNew = false

        var txtIcon: String = ""

        /**
         * changeDragMode reads tile.isReadonly for every item with a model while drag mode is on,
         * so this must be assigned before then. Otherwise the lateinit access throws.
         */
        lateinit var tile: DashboardTileBean
    }

    internal var items = ArrayList<NavigationItem>()
    internal var callbacks = dashBoardCallbacks


    /**
     * Returns the live list itself, so edits made through it bypass this adapter's notify calls.
     */
    fun getItems(): ArrayList<NavigationItem> {
        return items
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_dashboard, parent, false)
        return ViewHolder(v)
    }

    /**
     * A full bind shows dropHelper only on the holder whose adapterPosition equals this value.
     * NO_POSITION shows it on none.
     */
    var dragPosition = RecyclerView.NO_POSITION
    var dragActivated = false
    /**
     * Loaded once at construction from the callbacks' context, and the same instance is started on
     * every bouncing tile.
     */
    val animateBounce = AnimationUtils.loadAnimation(dashBoardCallbacks.context, R.anim.dashboard_bounce_drag)

    /**
     * Holders are recycled, so every view state that a previous item could have changed is reset
     * to a default below before this item's model is applied.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]

        holder.title.setText(item.titleResId)
        val model = item.viewModel
        // A non-zero model icon overrides the item's own iconResId.
        if (model != null && model.icon != 0) {
            holder.icon.setImageResource(item.viewModel!!.icon)
        } else {
            holder.icon.setImageResource(item.iconResId)
        }

        changeDragMode(holder, position)

        // Sets the card ratio per orientation. Any other orientation value leaves the ratio from
        // the last bind in place.
        val configuration = holder.container.resources.configuration
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            (holder.container.layoutParams as ConstraintLayout.LayoutParams).apply {
                dimensionRatio = "23:9"
                holder.container.layoutParams = this
            }
        } else if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            (holder.container.layoutParams as ConstraintLayout.LayoutParams).apply {
                dimensionRatio = "8:5"
                holder.container.layoutParams = this
            }
        }


        holder.textIcon.visibility = View.GONE
        holder.subtitle1.visibility = View.GONE
        holder.subtitle2.visibility = View.GONE
        holder.icNew.visibility = View.GONE
        holder.cardContent.setBackgroundResource(R.color.fwSurfaceContainer)
        holder.title.setTextColor(ContextCompat.getColor(holder.cardview.context, R.color.fwTextPrimary))
        holder.subtitle1.setTextColor(ContextCompat.getColor(holder.cardview.context, R.color.black_35))
        holder.subtitle2.setTextColor(ContextCompat.getColor(holder.cardview.context, R.color.black_35))
        if (dragPosition == holder.adapterPosition) {
            holder.dropHelper.visibility = View.VISIBLE
        } else {
            holder.dropHelper.visibility = View.GONE
        }

        val res = holder.subtitle2.context.resources

        if (model != null) {

            holder.skeleton.visibility = View.GONE
            holder.cardview.setCardElevation((holder.cardview.context as BaseActivity).dpToPx(0))

            // A positive model title replaces the titleResId text set at the top of this method.
            if (model.title > 0)
                holder.title.setText(res.getString(model.title))
            if (model.titleColor > 0) {
                holder.title.setTextColor(
                    ContextCompat.getColor(
                        holder.cardview.context,
                        model.titleColor
                    )
                )
            }
            if (model.subTitleColor > 0) {
                holder.subtitle1.setTextColor(
                    ContextCompat.getColor(
                        holder.cardview.context,
                        model.subTitleColor
                    )
                )
                holder.subtitle2.setTextColor(
                    ContextCompat.getColor(
                        holder.cardview.context,
                        model.subTitleColor
                    )
                )
            }

            // A non-empty subtitle1text always wins. Otherwise, with subtitle1Count 3,
            // getQuantityString(subtitle1, 3, 3) selects the plural form for 3 and formats 3 into
            // it. A count of -1 loads the plain string instead.
            if (model.subtitle1text.isEmpty()) {
                if (model.subtitle1 > 0) {
                    if (model.subtitle1Count != 0)
                        holder.subtitle1.visibility = View.VISIBLE
                    if (model.subtitle1Count > 0)
                        holder.subtitle1.text = res.getQuantityString(model.subtitle1, model.subtitle1Count, model.subtitle1Count)
                    else if (model.subtitle1Count == -1) {
                        holder.subtitle1.text = res.getString(model.subtitle1)
                    }
                }
            } else {
                holder.subtitle1.visibility = View.VISIBLE
                holder.subtitle1.text = model.subtitle1text
            }

            if (model.subtitle2text.isEmpty()) {

                if (model.subtitle2 > 0) {
                    if (model.subtitle2Count != 0)
                        holder.subtitle2.visibility = View.VISIBLE
                    if (model.subtitle2Count > 0)
                        holder.subtitle2.text = res.getQuantityString(model.subtitle2, model.subtitle2Count, model.subtitle2Count)
                    else if (model.subtitle2Count == -1) {
                        holder.subtitle2.text = res.getString(model.subtitle2)
                    }
                }
            } else {
                holder.subtitle2.visibility = View.VISIBLE
                holder.subtitle2.text = model.subtitle2text
            }


            if (model.isNew) {
                holder.icNew.visibility = View.VISIBLE
            }

            if (model.background > 0) {
                holder.cardContent.setBackgroundResource(model.background)
            }
            // Shown for every item with a model, even when txtIcon is empty.
            holder.textIcon.visibility = View.VISIBLE
            holder.textIcon.text = model.txtIcon
        } else {
            // Items without a model are drawn as a skeleton. Their click and delete taps are
            // ignored in the listeners below.
            holder.cardview.setCardElevation((holder.cardview.context as BaseActivity).dpToPx(0))

            holder.skeleton.visibility = View.VISIBLE
        }
        // The listeners read absoluteAdapterPosition again at tap time, because the item may have
        // moved or been removed since this bind. While drag mode is on, a tap on the card is
        // ignored, but a tap on delete still goes through.
        if (holder.absoluteAdapterPosition >= 0) {
            holder.cardview.setOnClickListener {
                if(holder.absoluteAdapterPosition>=0 && !dragActivated){
                    if(items[holder.absoluteAdapterPosition].viewModel != null ) {
                        callbacks.onDashboardItemClick(items[holder.absoluteAdapterPosition],holder.cardview,holder.absoluteAdapterPosition)
                    }
                }
            }
            holder.btnDelete.setOnClickListener {
                if(holder.absoluteAdapterPosition>=0){
                    if(items[holder.absoluteAdapterPosition].viewModel != null ) {
                        callbacks.onDashboardItemDeleteClick(items[holder.absoluteAdapterPosition],holder.cardview,holder.absoluteAdapterPosition)
                    }
                }
            }
        }

    }

    /**
     * When payloads contain "dragmode", only the drag views are refreshed. Other non-empty
     * payloads change nothing, and an empty list runs the full bind.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>) {
        if(payloads.isNotEmpty()){
            if(payloads.contains("dragmode")){
                changeDragMode(holder,position)
            }
        }else{
            onBindViewHolder(holder,position)
        }
    }

    /**
     * In drag mode the delete button appears only for items that have a model whose tile is not
     * read-only. Leaving drag mode clears the animation and hides delete for all items.
     */
    private fun changeDragMode(holder: ViewHolder, position: Int){
        if (dragActivated) {
            holder.root.startAnimation(animateBounce)

            if (items[position].viewModel == null || items[position].viewModel!!.tile.isReadonly) {
                holder.btnDelete.visibility = View.GONE
            } else {
                holder.btnDelete.visibility = View.VISIBLE
            }
        } else {
            holder.root.clearAnimation()
            holder.btnDelete.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Looks up the item layout's views once per holder so that each bind can reuse them.
     */
    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val root = itemView
        internal val icon = itemView.findViewById<ImageView>(R.id.imgIcon)
        internal val title = itemView.findViewById<TextView>(R.id.textView)
        internal val subtitle1 = itemView.findViewById<TextView>(R.id.textView2)
        internal val subtitle2 = itemView.findViewById<TextView>(R.id.textView3)
        internal val cardview = itemView.findViewById<PushScale>(R.id.cardView2)
        internal val cardContent = itemView.findViewById<View>(R.id.cardContent)
        internal val textIcon = itemView.findViewById<TextView>(R.id.textIcon)
        internal val icNew = itemView.findViewById<View>(R.id.circleNew)
        internal val dropHelper = itemView.findViewById<View>(R.id.dropHelper)
        internal val container = itemView.findViewById<View>(R.id.container)
        internal val btnDelete = itemView.findViewById<View>(R.id.btnDelete)
        internal val skeleton = itemView.findViewById<View>(R.id.skeleton)
    }

    /**
     * Replaces the first item with the same type in place and sends a single change notification,
     * so an item added this way never gets a second entry for its type. A new type is appended,
     * followed by a full refresh.
     */
    fun add(item: NavigationItem) {

        for (i in 0 until items.size) {
            if (items[i].type == item.type) {
                items.set(i, item)
                notifyItemChanged(i)
                return;
            }
        }
        items.add(item)
        notifyDataSetChanged()
    }

    /**
     * A negative position is ignored. A position greater than the size makes ArrayList.add throw.
     */
    fun add(item: NavigationItem, position: Int) {
        if(position>=0) {
            items.add(position, item)
            notifyItemInserted(position)
        }
    }

    /**
     * Every item of the given type is removed. i is the current position in the list after the
     * removals so far.
     */
    fun remove(type: NavigationItem.Type) {
        // For types [A, B, A] when removing A, the first A goes and index 0 is notified, and i
        // stays 0. B then raises i to 1. The second A, now at index 1, goes and index 1 is
        // notified.
        val iterator = items.iterator()
        var i=0
        while(iterator.hasNext()){
            val item = iterator.next()
            if(item.type == type){
                iterator.remove()
                notifyItemRemoved(i)
            } else {
                i++
            }
        }
    }

    /**
     * Only the backing list is emptied here. No notify call is made, so the shown views change
     * only when the caller or a later notify refreshes them.
     */
    fun clear() {
        items.clear()
    }


    /**
     * Removing the item and then inserting it moves it and shifts the items in between. For [a, b,
     * c, d, e] with old 1 and newPos 3, removing gives [a, c, d, e] and inserting gives [a, c, d,
     * b, e]. This matches what notifyItemMoved(1, 3) expects.
     */
    fun moveItem(old: Int, newPos: Int) {
        val item = items[old]
        items.removeAt(old)
        items.add(newPos, item)
        notifyItemMoved(old, newPos)
    }


    var startPos = RecyclerView.NO_POSITION

}
