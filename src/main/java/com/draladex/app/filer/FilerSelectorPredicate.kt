/*
 * Wraps a Kotlin lambda as a Java Predicate, passing each tested item straight to it.
 */
package com.draladex.app.filer

import java.util.function.Predicate

class FilerSelectorPredicate(private val function: (item: Any?) -> Boolean) : Predicate<Any?> {

	override fun test(item: Any?): Boolean {
		return function(item)
	}
}
