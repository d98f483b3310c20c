package com.draladex.app.filer

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.filer.FolderBean

// Selects the item of the folder whose client op id contains the back stack entry's object id,
// falling back to the back stack entry itself.
internal fun selectBackStackItem(
	backStackEntryId: MetaId?,
	selectedItems: SnapshotStateList<FileManagerFolderItemViewModel>,
	itemListLiveData: androidx.compose.runtime.State<Map<MetaId, List<FileManagerFolderItemViewModel>>?>,
	foldersList: androidx.compose.runtime.State<List<FolderBean>?>
) {
	val folderBeanId = backStackEntryId?.objectId.toString()
	// contains is a substring match, so the first folder whose client op id includes the id text
	// wins.
	val folderBean = foldersList.value?.firstOrNull { it.clientOpId?.contains(folderBeanId) ?: false }
	val searchId = folderBean?.metaId ?: backStackEntryId
	if (searchId != null) {
		// Cleared before searching, so a missing match leaves nothing selected; at most one item
		// is ever added.
		selectedItems.clear()
		itemListLiveData.value?.values?.flatten()?.firstOrNull { it.id == searchId }
			?.let { selectedItems.add(it) }
	}
}
