/*
 * Holds one row of the member filter list: a family member, a profile, or neither, which stands
 * for the "All members" row, together with whether the row is selected. getFirstName picks the row
 * label from whichever source is set and falls back to a string resource when neither is.
 */
package com.draladex.app.event.browse.memberfilter;

import android.content.Context;

import com.draladex.R;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.profile.IProfile;

public class Item {

    private final Context     mContext;
    private final IProfile    mProfile;
    private final IExtendedFamilyMember  mMember;
    /**
     * Fixed at construction, so a row changes selection only by building a new Item.
     */
    private final boolean     mIsSelected;

    /**
     * Create item for "All members"
     */
    public Item(Context context, boolean isSelected) {
        mContext = context;
        mMember = null;
        mProfile = null;
        mIsSelected = isSelected;
    }

    /**
     * Leaves the profile null, so getFirstName and the adapter take the member branch whenever
     * member is non-null.
     */
    public Item(Context context, IExtendedFamilyMember member, boolean isSelected) {
        mContext = context;
        mMember = member;
        mProfile = null;
        mIsSelected = isSelected;
    }

    public Item(Context context, IProfile profile, boolean isSelected) {
        mContext = context;
        mMember = null;
        mProfile = profile;
        mIsSelected = isSelected;
    }

    /**
     * Member wins over profile; the string resource is used only when both are null.
     */
    public String getFirstName() {
        if (mMember != null) {
            return mMember.getFirstName();
        } else if (mProfile != null) {
            return mProfile.getFirstName();
        } else {
            return mContext.getResources().getString(R.string.event_browse_btnMemberFilter_all);
        }
    }

    public IExtendedFamilyMember getMember() {
        return mMember;
    }

    public IProfile getProfile() {
        return mProfile;
    }

    public boolean getIsSelected() {
        return mIsSelected;
    }
}
