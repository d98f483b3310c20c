/*
 * Asks the view model to delete completed entries from the selected lists, then hides the
 * confirmation dialog and dismisses the hosting dialog.
 */
package com.draladex.app.task.category.list

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dranero.fiz.api.common.MetaId
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class DeleteCompletedAction(
    var checked: Ref.ObjectRef<SnapshotStateList<MetaId>>,
    var showConfirmDeleteDialog: Ref.ObjectRef<MutableState<Boolean>>,
    var dialog: ListCleanUpDialog,
    var viewModelDelegate: Lazy<CategListViewModel>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Reading viewModelDelegate.value creates the view model on first access. The checked list
        // is passed as it stands at this call.
        viewModelDelegate.value.deleteCompletedFromSelectedTasksLists(checked.element)
        // Both closing steps run only after the delete call returns.
        showConfirmDeleteDialog.element.value = false
        dialog.dismiss()
    }
}
