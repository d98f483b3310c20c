/*
 * Adapts a Kotlin function to java.util.function.Function by delegating apply to it.
 */
package com.draladex.app.task.list

import java.util.function.Function

class LoadDataFunction<T, R>(val function: Function1<T, R>) : Function<T, R> {
    override fun apply(t: T): R {
        return function(t)
    }
}
