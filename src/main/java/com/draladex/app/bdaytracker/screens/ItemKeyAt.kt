/*
 * Maps a list index to the key of that item; bad indices throw.
 */
package com.draladex.app.bdaytracker.screens

class ItemKeyAt<T>(val key: (T) -> Any, val items: List<T>) : (Int) -> Any? {
  override fun invoke(it: Int): Any? {
    return key(items[it])
  }
}
