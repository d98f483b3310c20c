/*
 * Orders task lists by the name getNameOrSystemName returns for the application context. A null
 * list throws at the non-null assertion instead of sorting first.
 */
package com.draladex.app.widgets

import com.draladex.DralaDexApplication
import com.draladex.dataextensions.getNameOrSystemName
import com.dranero.fiz.api.task.ITaskList

class TaskListNameComparator : Comparator<ITaskList> {
    override fun compare(taskList1: ITaskList?, taskList2: ITaskList?): Int {
        return compareValues(
            taskList1!!.getNameOrSystemName(DralaDexApplication.getApplication()),
            taskList2!!.getNameOrSystemName(DralaDexApplication.getApplication())
        )
    }
}
