package com.draladex.app.task.detail.assigneeSelector;

import android.content.Context;

import com.draladex.R;
import com.dranero.fiz.api.account.IExtendedFamilyMember;

/**
 * One row of the assignee picker: the "nobody" row (no member, not family), the whole-family row,
 * or one family member; each with its selected state.
 */
public class Item {

    private final IExtendedFamilyMember member;
    private final boolean isFamily;
    private boolean isSelected;

    /** The "nobody" row (isFamily false) or the whole-family row (isFamily true). */
    public Item(boolean isSelected, boolean isFamily) {
        this.member = null;
        this.isFamily = isFamily;
        this.isSelected = isSelected;
    }

    /** The row of one family member. */
    public Item(IExtendedFamilyMember member, boolean isSelected) {
        this.member = member;
        this.isFamily = false;
        this.isSelected = isSelected;
    }

    public IExtendedFamilyMember getMember() {
        return member;
    }

    public boolean getIsFamily() {
        return isFamily;
    }

    public boolean getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    /** The member's account id, null for the nobody and family rows. */
    public Long getAccountId() {
        return member == null ? null : member.getAccountId();
    }

    /** The label of the row: the member's name, or "all" / "none" for the family and nobody rows. */
    public String getFirstName(Context context) {
        if (isFamily) {
            return context.getString(R.string.common_assignee_all);
        }
        if (member == null) {
            return context.getString(R.string.common_assignee_none);
        }
        return member.getName();
    }
}
