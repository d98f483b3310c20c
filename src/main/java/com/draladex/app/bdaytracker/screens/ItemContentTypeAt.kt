/*
 * Maps a list index to contentType of that item; bad indices throw.
 */
package com.draladex.app.bdaytracker.screens

class ItemContentTypeAt<T>(val contentType: (T) -> Any?, val items: List<T>) : (Int) -> Any? {
  override fun invoke(it: Int): Any? {
    return contentType(items[it])
  }
}
