/*
 * Orders family members by where their account id sits in the fragment's mFilteredAccountId. An id
 * missing from the list gets -1 and sorts first. If that list is null, both indices are null and
 * compare equal. Non-member arguments throw on the cast.
 */
package com.draladex.app.event.browse.familyschedule

import com.dranero.fiz.api.account.IExtendedFamilyMember

internal class FamilyScheduleMemberComparator(private val fragment: FamilyScheduleFragment) : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int {
        val indexOfO1 = (o1 as IExtendedFamilyMember).accountId
            .let { fragment.mFilteredAccountId?.indexOf(it) }
        val indexOfO2 = (o2 as IExtendedFamilyMember).accountId
            .let { fragment.mFilteredAccountId?.indexOf(it) }
        return compareValues(indexOfO1, indexOfO2)
    }
}
