package com.draladex.app.invitation.wizard.member;

/**
 * Host of a {@link MemberListFragment}.
 */
public interface MemberListFragmentCallbacks {

	/**
	 * A member of another family was tapped, to be invited.
	 */
	void onMemberAdded(Long accountId);

	/**
	 * Shows or hides the member list (hidden when there is no member to offer).
	 */
	void setMemberListVisible(boolean visible);
}
