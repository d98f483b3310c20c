/*
 * Wraps a one-argument function as a LiveData Observer that passes each value to it. Equality and
 * hash code follow the wrapped function, so any two function-adapting observers around the same
 * function compare equal.
 */
package com.draladex.app.budget.fragments.transactions

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class TransactionDetailsObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun equals(o: Any?): Boolean {
        return if (o is Observer<*> && o is FunctionAdapter) {
            functionDelegate == o.functionDelegate
        } else false
    }

    override fun getFunctionDelegate(): Function<*> = function

    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }

    override fun onChanged(o: Any?) {
        function.invoke(o)
    }
}
