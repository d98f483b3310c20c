/*
 * Wraps one family member as a function that fills any AvatarView it is given with that member.
 */
package com.draladex.app.bdaytracker.screens

import com.draladex.widget.AvatarView
import com.dranero.fiz.api.account.IExtendedFamilyMember

class AttendeeAvatarFill(private val attendee: IExtendedFamilyMember) : (AvatarView) -> Unit {
    override fun invoke(avatarView: AvatarView) {
        avatarView.fill(attendee)
    }
}
