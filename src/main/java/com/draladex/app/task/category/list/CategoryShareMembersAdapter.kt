/*
 * Shows family members as rows with an avatar, a profile binding and a switch, and keeps the
 * chosen account ids in one mutable set. The set starts as a copy of selectedMembers, or empty
 * when that is null. Each switch change adds or removes that member's id and passes the whole set
 * to onSelectionChange. Ids in disabledMembers get a disabled switch, which the row button then
 * leaves unchanged.
 */
package com.draladex.app.task.category.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.draladex.databinding.ListSharingMemberItemBinding
import com.dranero.fiz.api.account.IExtendedFamilyMember

class CategoryShareMembersAdapter(private var users: ArrayList<IExtendedFamilyMember>, selectedMembers: Set<Long>?, val disabledMembers: Set<Long> = HashSet(), val onSelectionChange: (Set<Long>) -> Unit) : RecyclerView.Adapter<CategoryShareMembersAdapter.ViewHolder>() {
    /**
     * onSelectionChange receives this same set, so later toggles also change what the callback got
     * earlier.
     */
    val selected: MutableSet<Long> = HashSet()

    class ViewHolder(val binding: ListSharingMemberItemBinding) : RecyclerView.ViewHolder(binding.root)


    init {
        selectedMembers?.let { selected.addAll(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListSharingMemberItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.avatar.fill(users[position])
        holder.binding.setProfile(users[position])
        holder.binding.switchMember.isChecked = selected.contains(users[position].accountId)
        holder.binding.buttonMember.setOnClickListener { _ ->
            if (holder.binding.switchMember.isEnabled) {
                // Flipping isChecked fires the checked-change listener set below, which updates
                // the selection.
                holder.binding.switchMember.isChecked = !holder.binding.switchMember.isChecked
            }
        }
        holder.binding.switchMember.isEnabled = !disabledMembers.contains(users[position].accountId)
        holder.binding.switchMember.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // The position is read when the switch changes, not when the row was bound, so the
                // id matches the row's current place in the list.
                selected.add(users[holder.absoluteAdapterPosition].accountId)
            } else {
                selected.remove(users[holder.absoluteAdapterPosition].accountId)
            }
            onSelectionChange.invoke(selected)
        }
    }

    override fun getItemCount(): Int {
        return users.size
    }
}
