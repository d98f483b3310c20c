/*
 * Key function that returns null for every item, so it supplies no key.
 */
package com.draladex.app.common.composetheme.components

import kotlin.jvm.functions.Function1

internal object DefaultKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
