/*
 * Key function that ignores its argument and always returns null.
 */
package com.draladex.app.bdaytracker.screens

object NullItemKey : (Any?) -> Any? {
  override fun invoke(it: Any?): Any? = null
}
