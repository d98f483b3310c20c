/*
 * Sorts task lists by system id, highest first, using natural ordering; compareValues ranks null
 * lowest, so nulls come last.
 */
package com.draladex.app.task.category.list

import com.dranero.fiz.api.task.ITaskList

import java.util.Comparator

import kotlin.comparisons.compareValues

internal class SystemIdDescendingComparator<T> : Comparator<T> {
  override fun compare(o1: T, o2: T): Int {
    return compareValues((o2 as ITaskList).systemId, (o1 as ITaskList).systemId)
  }
}
