package com.draladex.app.filer

/**
 * A folder view model with a given indentation [depth].
 */
data class IndentedFolderViewModel(
    val folder: FileManagerFolderItemViewModel.FileManagerFolderViewModel,
    val depth: Int,
)
