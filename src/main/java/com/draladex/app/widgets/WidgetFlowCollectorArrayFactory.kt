/*
 * Supplies a fresh array of nulls, one slot per flow in the array it was built with.
 */
package com.draladex.app.widgets

import kotlinx.coroutines.flow.Flow

internal class WidgetFlowCollectorArrayFactory(
    private val flows: Array<Flow<*>>,
) : () -> Array<Any?> {
    override fun invoke(): Array<Any?> = arrayOfNulls<Any?>(flows.size)
}
