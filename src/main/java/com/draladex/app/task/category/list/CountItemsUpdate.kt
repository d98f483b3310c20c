/*
 * Recomputes the total item count across the checked categories and writes it into a shared Int
 * state. A category counts only if its metaId is in the checked list; a null category list yields
 * 0.
 */
package com.draladex.app.task.category.list

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dranero.fiz.api.common.MetaId
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class CountItemsUpdate(
    var countItems: Ref.ObjectRef<MutableState<Int>>,
    val categs: State<List<CategToDisplay>?>,
    var checked: Ref.ObjectRef<SnapshotStateList<MetaId>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var tempCount = 0
        // For example, categories with countChecked 3, 5 and 2, of which only the first two are
        // checked, give 3 + 5 = 8. If no category is checked, the sum is 0.
        categs.value?.let { nonNullCategs ->
            tempCount = nonNullCategs
                .filter { categToDisplay ->
                    checked.element.contains(categToDisplay.categ.metaId)
                }
                .map { categToDisplay -> categToDisplay.countChecked }
                .sum()
        }
        countItems.element.value = tempCount
    }
}
