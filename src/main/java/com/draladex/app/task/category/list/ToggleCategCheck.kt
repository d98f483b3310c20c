/*
 * Flips whether one category's metaId is in the checked list: it removes the metaId if present and
 * adds it if absent.
 */
package com.draladex.app.task.category.list

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dranero.fiz.api.common.MetaId
import kotlin.jvm.internal.Ref

internal class ToggleCategCheck(
    var checked: Ref.ObjectRef<SnapshotStateList<MetaId>>,
    val categToDisplay: CategToDisplay
) : Function0<Unit> {
    override fun invoke() {
        toggle()
    }

    fun toggle() {
        // Adding only when absent keeps this path from creating duplicate entries.
        if (checked.element.contains(categToDisplay.categ.metaId)) {
            checked.element.remove(categToDisplay.categ.metaId)
        } else {
            checked.element.add(categToDisplay.categ.metaId)
        }
    }
}
