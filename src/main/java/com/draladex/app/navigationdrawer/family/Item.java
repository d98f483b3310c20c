package com.draladex.app.navigationdrawer.family;

import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.account.IInvitation;

/**
 * One row of the family drawer list ({@link FamilyAdapter}): a member, a pending invitation, or the
 * "add a member" entry.
 */
public class Item {

	public final IExtendedFamilyMember member;
	public final IInvitation invitation;
	public final boolean isAdd;

	private Item(IExtendedFamilyMember member, IInvitation invitation, boolean isAdd) {
		this.member = member;
		this.invitation = invitation;
		this.isAdd = isAdd;
	}

	public Item(IExtendedFamilyMember member) {
		this(member, null, false);
	}

	public Item(IInvitation invitation) {
		this(null, invitation, false);
	}

	/** The "add a member" entry. */
	public static Item newAddItem() {
		return new Item(null, null, true);
	}
}
