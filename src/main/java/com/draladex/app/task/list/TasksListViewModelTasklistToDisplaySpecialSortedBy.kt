/*
 * Orders profiles by first name ascending; compareValues puts a null name before any non-null one.
 */
package com.draladex.app.task.list

import com.dranero.fiz.api.profile.IProfile

import java.util.Comparator

class TasksListViewModelTasklistToDisplaySpecialSortedBy : Comparator<IProfile> {
    override fun compare(o1: IProfile, o2: IProfile): Int {
        return compareValues(o1.getFirstName(), o2.getFirstName())
    }
}
