// Stand-in for LazyList hijacker (me.gingerninja.lazylist:hijacker), written from the app's calls:
// it changes nothing in the list's scrolling (the caller does not use its result).
package me.gingerninja.lazylist.hijacker

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable

@Composable
fun rememberLazyListStateHijacker(listState: LazyListState, enabled: Boolean) {
}
