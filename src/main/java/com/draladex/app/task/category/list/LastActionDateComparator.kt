/*
 * Orders task lists by the time of their last action, falling back to the creation date when none
 * is recorded; the wrapped comparator receives the millisecond values, not the lists themselves.
 */
package com.draladex.app.task.category.list

import com.dranero.fiz.api.task.ITaskList

import java.util.Comparator

internal class LastActionDateComparator<T>(private val comparator: Comparator<T>) : Comparator<T> {
  override fun compare(o1: T, o2: T): Int {
    val c1 = (o1 as ITaskList)
    val d1 = (if (c1.lastActionDate == null) c1.creationDate else c1.lastActionDate)
    val c2 = (o2 as ITaskList)
    val d2 = (if (c2.lastActionDate == null) c2.creationDate else c2.lastActionDate)

    return comparator.compare(d1.time as T, d2.time as T)
  }
}
