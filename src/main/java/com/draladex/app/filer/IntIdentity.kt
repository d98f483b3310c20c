/*
 * Maps each Int index to itself, returned as an Any value.
 */
package com.draladex.app.filer

internal object IntIdentity : (Int) -> Any {
	override fun invoke(index: Int) = index
}
