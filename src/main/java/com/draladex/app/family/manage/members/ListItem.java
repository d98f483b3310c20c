/*
 * Describes one row of the member list, which is either a family member or a section separator. A
 * separator carries the string resource ids for its section's title and description.
 */
package com.draladex.app.family.manage.members;

import com.draladex.R;
import com.dranero.fiz.api.account.IExtendedFamilyMember;

public class ListItem {
	public IExtendedFamilyMember member;
	public SeparatorType separatorType;

	public ListItem(IExtendedFamilyMember member) {
		this.member = member;
	}

	public ListItem(SeparatorType type) {
		this.separatorType = type;
	}

	/**
	 * Each constructor sets only one field, so separator rows have a null member and member rows
	 * have a null separatorType.
	 */
	public boolean isSeparator() {
		return separatorType != null;
	}

	public enum SeparatorType {
		ADMINITRATORS(
				R.string.family_manage_members_listSection_administrators_title,
				R.string.family_manage_members_listSection_administrators_description
		),
		MEMBERS(
				R.string.family_manage_members_listSection_members_title,
				R.string.family_manage_members_listSection_members_description
		);

		private final int mTitleResId;
		private final int mDescriptionResId;

		SeparatorType(final int titleResId, final int descriptionResId) {
			mTitleResId = titleResId;
			mDescriptionResId = descriptionResId;
		}

		public int getTitleResId() {
			return mTitleResId;
		}

		public int getDescriptionResId() {
			return mDescriptionResId;
		}
	}
}
