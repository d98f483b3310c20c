/*
 * Copies the read-only category list state's current value into the mutable list state,
 * overwriting whatever the mutable copy held.
 */
package com.draladex.app.task.category.list

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import kotlin.jvm.internal.Ref

suspend fun CategListSyncEffect(
    categListMutable: Ref.ObjectRef<MutableState<List<CategToDisplay>>>,
    categList: Ref.ObjectRef<State<List<CategToDisplay>>>,
) {
    categListMutable.element.value = categList.element.value
}
