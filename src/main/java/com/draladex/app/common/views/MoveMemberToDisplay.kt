/*
 * Moves a member from the hidden list to the end of the displayed list. Each state gets a new list
 * copy instead of being mutated in place.
 */
package com.draladex.app.common.views

import androidx.compose.runtime.MutableState
import com.dranero.fiz.api.account.IExtendedFamilyMember

private class MoveMemberToDisplay(
    val membersToHide: MutableState<List<Pair<IExtendedFamilyMember, Boolean>>>,
    val member: Pair<IExtendedFamilyMember, Boolean>,
    val membersToDisplay: MutableState<List<Pair<IExtendedFamilyMember, Boolean>>>,
) : () -> Unit {
    override fun invoke() {
        val index = membersToHide.value.indexOf(member)
        // The element is read back from the hidden list, so the stored instance is moved rather
        // than the argument.
        val memberAtIndex = membersToHide.value[index]

        val newMembersToDisplay = membersToDisplay.value.toMutableList()
        newMembersToDisplay.add(memberAtIndex)

        membersToDisplay.value = newMembersToDisplay

        val newMembersToHide = membersToHide.value.toMutableList()
        newMembersToHide.remove(memberAtIndex)
        membersToHide.value = newMembersToHide
    }
}
