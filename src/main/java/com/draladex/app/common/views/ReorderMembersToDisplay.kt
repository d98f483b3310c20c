/*
 * Swaps the members behind two lazy list items in a shared state list, then stores the result as a
 * new list value.
 */
package com.draladex.app.common.views

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.runtime.MutableState
import com.dranero.fiz.api.account.IExtendedFamilyMember
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

internal suspend fun CoroutineScope.reorderMembersToDisplay(
    info: LazyListItemInfo,
    target: LazyListItemInfo,
    membersToDisplay: Ref.ObjectRef<MutableState<List<Pair<IExtendedFamilyMember, Boolean>>>>,
) {
    // List positions are offset by one from member indices
    if (target.index - 1 <= membersToDisplay.element.value.lastIndex && target.index != 0) {
        val item0 = membersToDisplay.element.value[info.index - 1]
        val item1 = membersToDisplay.element.value[target.index - 1]

        // Create a mutable copy of the list
        val modifiableList = membersToDisplay.element.value.toMutableList()
        // For example, moving item 2 onto item 4 swaps members 1 and 3.
        modifiableList[info.index - 1] = item1
        modifiableList[target.index - 1] = item0

        // A new list is assigned rather than changed in place, so the state value itself changes.
        membersToDisplay.element.value = ArrayList<Pair<IExtendedFamilyMember, Boolean>>().apply { addAll(modifiableList) }
    }
}
