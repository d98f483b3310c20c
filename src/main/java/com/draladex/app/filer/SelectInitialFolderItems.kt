/*
 * Selects the list item whose id matches the dialog's initial folder id, searching the items of
 * every folder in the map.
 */
package com.draladex.app.filer

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dranero.fiz.api.common.MetaId

internal fun selectInitialFolderItems(
	viewModel: FilerSelectorDialog,
	selectedItems: SnapshotStateList<FileManagerFolderItemViewModel>,
	itemListLiveData: androidx.compose.runtime.State<Map<MetaId, List<FileManagerFolderItemViewModel>>?>
) {
	if (viewModel.initialFolderId != null) {
		// Clearing first means that when no item matches, nothing stays selected rather than a
		// stale selection.
		selectedItems.clear()
		itemListLiveData.value?.values?.flatten()?.firstOrNull { it.id == viewModel.initialFolderId }
			?.let { selectedItems.add(it) }
	}
}
