/*
 * Waits 200 ms and sets _scrollTo to the index held in tofocus on the main dispatcher, then waits
 * another 200 ms and sets it back to -1.
 */
package com.draladex.app.task.list

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun TasksListViewModel.scrollAfterDelay(tofocus: Ref.IntRef) {
    kotlinx.coroutines.delay(200)

    withContext(Dispatchers.Main) {
        _scrollTo.value = tofocus.element
    }

    kotlinx.coroutines.delay(200)

    withContext(Dispatchers.Main) {
        _scrollTo.value = -1
    }
}
