/*
 * When invoked within a coroutine scope, triggers GroceryQuantityParser's warm-up.
 */
package com.draladex.app.task.list

import kotlinx.coroutines.CoroutineScope

class TasksListViewModelWarmUp : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        GroceryQuantityParser.warmUp()
    }
}
