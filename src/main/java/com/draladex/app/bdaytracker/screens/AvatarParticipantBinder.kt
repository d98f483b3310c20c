/*
 * Wraps a possibly null participant as a function that fills any AvatarView it is given with that
 * participant.
 */
package com.draladex.app.bdaytracker.screens

import com.draladex.widget.AvatarView
import com.dranero.fiz.api.account.IExtendedFamilyMember

private class AvatarParticipantBinder(private val participant: IExtendedFamilyMember?) :
    (AvatarView) -> Unit {
    override fun invoke(avatarView: AvatarView) {
        avatarView.fill(participant)
    }

}
