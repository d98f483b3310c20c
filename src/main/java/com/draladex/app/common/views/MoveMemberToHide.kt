/*
 * Moves a member from the displayed list to the end of the hidden list. Each state's value is
 * replaced with a fresh copy.
 */
package com.draladex.app.common.views

import androidx.compose.runtime.MutableState
import com.dranero.fiz.api.account.IExtendedFamilyMember

private class MoveMemberToHide(
    val membersToDisplay: MutableState<List<Pair<IExtendedFamilyMember, Boolean>>>,
    val member: Pair<IExtendedFamilyMember, Boolean>,
    val membersToHide: MutableState<List<Pair<IExtendedFamilyMember, Boolean>>>,
) : () -> Unit {
    override fun invoke() {
        // The last displayed member can never be hidden. With one or zero displayed entries
        // nothing changes, so list sizes of 1 and 3 stay 1 and 3.
        if (membersToDisplay.value.size > 1) {
            val index = membersToDisplay.value.indexOf(member)
            val memberAtIndex = membersToDisplay.value[index]

            val newMembersToDisplay = membersToDisplay.value.toMutableList()
            newMembersToDisplay.remove(memberAtIndex)

            membersToDisplay.value = newMembersToDisplay

            val newMembersToHide = membersToHide.value.toMutableList()
            newMembersToHide.add(memberAtIndex)

            membersToHide.value = newMembersToHide
        }
    }
}
