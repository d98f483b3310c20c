/*
 * Lets the user choose which family members a calendar is shared with, using one switch per row.
 * Row 0 is a family row whose switch stands for sharing with everyone, and the other rows are
 * per-member switches. The family flag sharedToAll and the set selectedIds of chosen account IDs
 * are kept in step by the click handlers: turning the family switch on selects every member, and
 * removing any member turns the flag off. The owner reads the result through selectedIds and
 * getSharedToAll.
 */
package com.draladex.app.event.browse.rightmenu

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Switch
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.widget.AvatarView
import com.draladex.widget.TextView
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.account.IFamily

class CalendarShareListAdapter(
        private val members: ArrayList<IExtendedFamilyMember>,
        private val mFamily: IExtendedFamily,
        selected: HashSet<Long>?,
        private var sharedToAll: Boolean,
        private val onInfoClicked: View.OnClickListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * When a set is passed in, that same set is used and changed in place, so the caller sees
     * every change. Null gives a fresh empty set.
     */
    val selectedIds: HashSet<Long> = selected ?: HashSet()

    /**
     * Starting in shared-to-all mode marks every member's account ID as selected. Null members and
     * null IDs are skipped.
     */
    init {
        if (sharedToAll) {
            members.forEach {
                it?.accountId?.let { it1 -> selectedIds.add(it1) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == VIEW_FAMILY) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.category_share_item_family, parent, false)
            return FamilyViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.category_share_item_member, parent, false)
            return MemberViewHolder(view)
        }
    }

    /**
     * Turning the flag on adds every member ID. Turning it off leaves the current selection as it
     * is, and all rows are redrawn either way.
     */
    fun setSharedToAll(sharedToAll: Boolean) {
        this.sharedToAll = sharedToAll
        if (sharedToAll) {
            members.forEach {
                it?.accountId?.let { it1 -> selectedIds.add(it1) }
            }
        }
        notifyDataSetChanged()
    }

    fun getSharedToAll(): Boolean {
        return sharedToAll
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MemberViewHolder) {
            val member = members[position]
            holder.txtName.text = members[position].firstName
            holder.avatar.fill(member)
            holder.txtName.setTypeface(null, Typeface.NORMAL)

            holder.shareTo.isChecked = selectedIds.contains(member.accountId)
            // Unchecking a member removes its ID and drops sharedToAll. Checking one only adds the
            // ID and never sets sharedToAll again, even when all members end up selected.
            holder.shareTo.setOnClickListener {
                val accountId = members[holder.absoluteAdapterPosition].accountId
                accountId?.let {
                    val id = it.toLong()
                    if (!selectedIds.contains(it)) {
                        selectedIds.add(id)
                    } else {
                        selectedIds.remove(id)
                        sharedToAll = false
                    }
                }
                notifyItemChanged(holder.absoluteAdapterPosition)
                // Row 0 is redrawn so the family switch shows whether sharedToAll was dropped.
                notifyItemChanged(0)
            }
        } else if (holder is FamilyViewHolder) {
            holder.txtName.setText(R.string.task_list_sharing_options_family)
            holder.avatar.fill(mFamily as IFamily)
            holder.txtName.setTypeface(null, Typeface.BOLD)

            holder.shareTo.isChecked = sharedToAll
            // Turning the family switch off empties the whole selection. Turning it on rebuilds
            // the selection from scratch with every member ID, so the set ends up holding exactly
            // the members' IDs.
            holder.shareTo.setOnClickListener {
                val wasSharedToAll = sharedToAll
                sharedToAll = !wasSharedToAll
                if (wasSharedToAll) {
                    selectedIds.clear()
                } else {
                    selectedIds.clear()
                    members.forEach { it?.accountId?.let { it1 -> selectedIds.add(it1) } }
                }
                // Every member switch may have changed, so all rows are refreshed, not just this
                // one.
                notifyDataSetChanged()
            }
            holder.icHelp.setOnClickListener(onInfoClicked)
        }
    }

    override fun getItemCount(): Int {
        return members.size
    }

    companion object {
        private const val VIEW_FAMILY = 1
        private const val VIEW_MEMBER = 2
    }

    /**
     * Only position 0 gets the family layout. Every later position binds as a member, indexing
     * members by that same position.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) VIEW_FAMILY else VIEW_MEMBER
    }

    class MemberViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var avatar: AvatarView = itemView.findViewById(R.id.vieAvatar)
        var txtName: TextView = itemView.findViewById(R.id.txtName)
        var shareTo: Switch = itemView.findViewById(R.id.swiShareTo)

    }

    /**
     * Uses the same view IDs as the member row, plus the help icon, which is wired to
     * onInfoClicked.
     */
    class FamilyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var avatar: AvatarView = itemView.findViewById(R.id.vieAvatar)
        var txtName: TextView = itemView.findViewById(R.id.txtName)
        var shareTo: Switch = itemView.findViewById(R.id.swiShareTo)
        var icHelp: View = itemView.findViewById(R.id.icHelp)

    }
}
