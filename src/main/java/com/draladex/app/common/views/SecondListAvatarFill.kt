/*
 * Fills an AvatarView with the member held first in the captured pair, leaving the Boolean unused.
 */
package com.draladex.app.common.views

import com.draladex.widget.AvatarView
import com.dranero.fiz.api.account.IExtendedFamilyMember

private class SecondListAvatarFill(val member: Pair<IExtendedFamilyMember, Boolean>) : (AvatarView) -> Unit {
    override fun invoke(avatarView: AvatarView) {
        avatarView.fill(member.first)
    }
}
