package com.draladex.app.filer

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.backend.cache.WriteBackJobProgress
import com.dranero.fiz.api.filer.FilerDisplayModeEnum

// Draws one folder grid item, either a folder or a file, with its click handling.
@Composable
private fun LazyGridItemScope.folderContentItem(
    list: List<FileManagerFolderItemViewModel>,
    onSelectItemLambda: (FileManagerFolderItemViewModel) -> Unit,
    arrayListSelected: MutableList<FileManagerFolderItemViewModel>?,
    fdme: FilerDisplayModeEnum,
    navController: NavHostController,
    i: Int
) {
    // i must be a valid index into list; this composable does no bounds check.
    val item = list[i]

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        when (item) {
            is FileManagerFolderItemViewModel.FileManagerFolderViewModel -> {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    // Remembered per grid item, so the move popup flag survives recomposition of
                    // this cell.
                    val have_move_folder_popup = remember { mutableStateOf(false) }

                    FileManagerFolder(
                        Modifier
                            .fillMaxWidth(0.99f)
                            .wrapContentHeight()
                            .background(FWTheme.colors.surface),
                        fdme,
                        item, isSelected = arrayListSelected?.any {
                            // isSelected is null when there is no selection list, and otherwise
                            // true if any selected entry has the same id, so a different instance
                            // with the same id still counts as selected.
                            it.id == item.id
                        },
                        onClick = remember(onSelectItemLambda, list, i) {
                            {
                                // Keyed on the lambda, list and index, so the same click handler
                                // is kept across recompositions until one of them changes. The
                                // item is read from list[i] at click time.
                                onSelectItemLambda(list[i])
                            }
                        }, moveFolderClick = {
                            onMoveFolderClick(
                                navController,
                                item,
                                have_move_folder_popup,
                            )
                        }, {
                            // Sets the same popup flag that onMoveFolderClick receives.
                            have_move_folder_popup.value = true
                        }
                    )
                }
            }
            is FileManagerFolderItemViewModel.FileManagerFileViewModel -> {
                val have_move_popup = remember { mutableStateOf(false) }
                val mustDisplayRetryUploadPopup = remember { mutableStateOf(false) }

                // The dialog stays composed only while the flag is true. Its dismiss callback
                // clears the flag, which removes it on the next recomposition.
                if (mustDisplayRetryUploadPopup.value) {
                    DialogRetryUpload(item) {
                        mustDisplayRetryUploadPopup.value = false
                    }
                }

                FileManagerFile(
                    Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .background(FWTheme.colors.surface)
                        .clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = rememberRipple(bounded = true),
                            onClick = remember(onSelectItemLambda, item) {
                                {
                                    // Keyed on the item rather than the index, so it calls back
                                    // with the item captured at composition.
                                    onSelectItemLambda(item)
                                }
                            }
                        ),
                    fdme,
                    item,
                    isSelected = arrayListSelected?.any {
                        it.id == item.id
                    },
                    moveFileClick = have_move_popup,
                    onClick = remember(onSelectItemLambda, list, i) {
                        {
                            onSelectItemLambda(list[i])
                        }
                    }  ,
                    // A long click on a file whose upload failed offers to retry it
                    longClick = {
                        val writeBackCacheStatusEnum = item.writeBackLiveData?.value?.let {
                            (it as WriteBackJobProgress).entry?.writeBackStatus
                        }
                        if(writeBackCacheStatusEnum?.isError == true) {
                            // Opens the popup only when the status is an error. A null progress,
                            // entry or status leaves it closed.
                            mustDisplayRetryUploadPopup.value = true
                        }

                    },
                )
            }
        }
    }


}
