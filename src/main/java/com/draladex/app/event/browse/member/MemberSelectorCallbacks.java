package com.draladex.app.event.browse.member;

import android.view.View;

import com.dranero.fiz.api.account.IExtendedFamilyMember;

/**
 * Host of the member strip ({@link MemberSelectorFragment}).
 */
public interface MemberSelectorCallbacks {

    /** A member was tapped; sharedViewProfile is its avatar view (for a shared transition). */
    void onMemberSelected(IExtendedFamilyMember member, View sharedViewProfile);

    /** The "whole family" entry was tapped. */
    void onFamilySelected();
}
