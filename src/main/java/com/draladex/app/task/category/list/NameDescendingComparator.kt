/*
 * Orders task lists by name, descending, by handing the wrapped comparator the two names swapped.
 */
package com.draladex.app.task.category.list

import com.dranero.fiz.api.task.ITaskList

import java.util.Comparator

internal class NameDescendingComparator<T>(private val comparator: Comparator<T>) : Comparator<T> {

  override fun compare(o1: T, o2: T): Int {

    val c1 = (o1 as ITaskList)
    val n1 = c1.name

    val c2 = (o2 as ITaskList)
    val n2 = c2.name

    return comparator.compare(n2 as T, n1 as T)
  }
}
