/*
 * Adds a secondary order after the wrapped comparator: only when that comparator reports a tie are
 * the elements cast to TaskCategoryBean and compared by name, so elements of any other type throw
 * only on ties.
 */
package com.draladex.app.task.list

import com.dranero.fiz.api.task.TaskCategoryBean
import java.util.Comparator

class ThenByCategoryName<T> : Comparator<T> {
    private val comparator: Comparator<Any?>

    constructor(comparator: Comparator<Any?>) {
        this.comparator = comparator
    }

    override fun compare(a: T, b: T): Int {
        val result = comparator.compare(a, b)
        return if (result != 0) {
            result
        } else {
            compareValues(
                (a as TaskCategoryBean).name, (b as TaskCategoryBean).name
            )
        }
    }
}
