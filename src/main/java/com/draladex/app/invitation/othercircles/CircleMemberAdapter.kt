/*
 * Shows a mixed list of section headers and circle members, where each member row has an invite
 * button. The button's label, background and click handling depend on whether the member's account
 * id is in the adapter's invited set. getItemViewType picks the layout from the item's class, and
 * onBindViewHolder casts both holder and item to the matching type. The owner supplies rows
 * through setItems and invited ids through setAlreadyAddedContactList, which does not redraw, so
 * it should be called before setItems. addAlreadyInvitedContactId adds one id and redraws at once.
 */
package com.draladex.app.invitation.othercircles

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.draladex.R
import com.draladex.app.family.list.FamilyListSectionHeader
import com.draladex.widget.AvatarView
import com.draladex.widget.Button
import com.dranero.fiz.api.account.IExtendedFamilyMember
import java.util.Locale

class CircleMemberAdapter(items: ArrayList<Any>, val onInviteClick: (IExtendedFamilyMember) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	private val TYPE_HEADER = 0
	private val TYPE_ITEM = 1
	/**
	 * The constructor list is copied, so later changes the caller makes to its own list do not
	 * reach the adapter until setItems is called.
	 */
	internal var items: ArrayList<Any> = ArrayList(items)

	/**
	 * Ids are only ever added here and never removed, so a member marked invited stays marked for
	 * the adapter's lifetime, even across setItems.
	 */
	private val mAlreadyInvitedContactIdList = HashSet<Long>()


	override fun getItemViewType(position: Int): Int {
		// Anything that is not a header counts as a member row, and bindItem casts it to
		// IExtendedFamilyMember, so any other item type would throw there.
		if (items[position] is FamilyListSectionHeader) return TYPE_HEADER
		return TYPE_ITEM
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		if (viewType == TYPE_HEADER) {
			val v = LayoutInflater.from(parent.context).inflate(R.layout.family_list_header, parent, false)
			return HeaderViewHolder(v)
		} else {
			val v = LayoutInflater.from(parent.context).inflate(R.layout.contact_data_list_item_invite, parent, false)
			return ItemViewHolder(v)
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		if (getItemViewType(position) == TYPE_HEADER) {
			bindHeader(holder as HeaderViewHolder, position)
		} else if (getItemViewType(position) == TYPE_ITEM) {
			bindItem(holder as ItemViewHolder, position)
		}
	}

	private fun bindHeader(holder: HeaderViewHolder, position: Int) {
		val header = items[position] as FamilyListSectionHeader
		// Locale.ROOT keeps the upper-casing independent of the device language.
		holder.title.text = header.title.uppercase(Locale.ROOT)
	}

	private fun bindItem(holder: ItemViewHolder, position: Int) {
		val member = items[position] as IExtendedFamilyMember

		holder.memberName.text = member.firstName
		holder.avatar.fill(member)
		// The invited state is matched on accountId, so the same account appearing in two circles
		// shows as invited in both rows.
		if (mAlreadyInvitedContactIdList.contains(member.accountId)) {
			holder.btnInvited.setText(R.string.contact_native_pick_btnInvited)
			holder.btnInvited.setBackgroundResource(R.drawable.phonebook_invited_button_background)
			// A recycled holder may still carry the listener of another member
			holder.btnInvited.setOnClickListener(null)
		} else {
			holder.btnInvited.setText(R.string.contact_native_pick_btnInvite)
			holder.btnInvited.setBackgroundResource(R.drawable.phonebook_invite_button_background)
			holder.btnInvited.setOnClickListener { onInviteClick(member) }
		}
	}

	override fun getItemCount(): Int {
		return items.size
	}

	fun setItems(newItems: ArrayList<Any>) {
		items = ArrayList(newItems)
		notifyDataSetChanged()
	}

	/**
	 * Merges into the existing set rather than replacing it, and does not notify the view, so
	 * already bound rows keep their old button until the next redraw.
	 */
	fun setAlreadyAddedContactList(addedList: HashSet<Long>) {
		mAlreadyInvitedContactIdList.addAll(addedList)
	}

	fun addAlreadyInvitedContactId(memberId: Long) {
		mAlreadyInvitedContactIdList.add(memberId)
		notifyDataSetChanged()
	}

	inner class HeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

		val title: TextView = itemView.findViewById(R.id.txtManageCircleHeader)

	}

	inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
		val memberName: TextView = itemView.findViewById(R.id.txtName)
		val avatar: AvatarView = itemView.findViewById(R.id.vieAvatar)
		val btnInvited: Button = itemView.findViewById(R.id.btnInvite)

	}

}
