package com.draladex.app.event.browse.memberfilter;

import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.profile.IProfile;

/**
 * Host of the member filter list ({@link MemberFilterFragment}).
 */
public interface MemberFilterCallbacks {

    /** A family member was picked. */
    void onMemberClick(IExtendedFamilyMember member);

    /** The "whole family" entry was picked. */
    void onFamilyClick();

    /** A profile (no account) was picked. */
    void onProfileClick(IProfile profile);
}
