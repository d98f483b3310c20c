/*
 * Shows a confirmation dialog for deleting one folder and carries out the deletion. Tapping
 * outside or Cancel only calls onDismiss. Delete calls onDismiss, then launches work on the
 * caller's scope under the IO dispatcher. That work checks whether the folder is the one on
 * screen; if so, it pops that screen and broadcasts a "deleting" snackbar before calling
 * deleteFolder. deleteFolder builds a request for the current family scope, wraps it as a cache
 * request, queues the folder delete, attaches the success callback and then runs it.
 */
package com.draladex.app.filer

import com.draladex.app.common.composetheme.PreviewLight
import com.draladex.app.common.composetheme.PreviewDark
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ripple
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.multifamily.MultiFamilyManager
import com.dranero.fiz.api.common.MetaId
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Renders the dialog in the light and dark previews with MetaId.`$EMPTY`, a controller built from
 * the preview context and a dismiss lambda that does nothing.
 */
@Composable
@PreviewLight
@PreviewDark
fun DialogDeleteFolderPreview() {
    DialogDeleteFolder(
        metaId = MetaId.`$EMPTY`,
        coroutineScope = rememberCoroutineScope(),
        navController = NavHostController(LocalContext.current),
        onDismiss = remember { {} }
    )
}


/**
 * The caller owns the dialog's visibility, so every button path ends by calling onDismiss and the
 * dialog never hides itself.
 */
@Composable
fun DialogDeleteFolder(metaId: MetaId, coroutineScope: CoroutineScope, navController: NavHostController, onDismiss: () -> Unit) {
    // Keyed on onDismiss, so the lambda is rebuilt only when the caller passes a different
    // callback.
    AlertDialog(
        onDismissRequest = remember(onDismiss) {
            {
                onDismiss()
            }
        },
        confirmButton = {
            Box(
                modifier = Modifier
                    .height(48.dp)
                    .background(FWTheme.colors.surface, RoundedCornerShape(8.dp))
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = true),
                        onClick = remember(onDismiss, coroutineScope, metaId, navController) {
                            {
                                // Dismisses first and synchronously, so the dialog closes before
                                // any deletion work starts. The launched job belongs to the passed
                                // scope, not to the dialog, so it keeps running after the dialog
                                // leaves composition for as long as that scope is alive.
                                onDismiss()
                                coroutineScope.launch {
                                    withContext(Dispatchers.IO) {
                                        // removePrefix only strips a leading match: a string
                                        // "folder/abc" becomes "abc", while a string without that
                                        // prefix is kept whole.
                                        val folderRouteId = metaId.toString().removePrefix("folder/")
                                        // When the current entry has no "metaId" argument this is
                                        // null and never equals folderRouteId, so no navigation happens.
                                        val currentMetaId = navController.currentBackStackEntry?.arguments?.getString("metaId")
                                        // Leave the folder screen first when the deleted folder is the one being shown
                                        if (folderRouteId == currentMetaId) {
                                            // This block runs under Dispatchers.IO, so the back
                                            // stack change is switched to the main dispatcher.
                                            withContext(Dispatchers.Main) {
                                                navController.popBackStack()
                                            }
                                            // Suspends the coroutine for 500 ms between the pop
                                            // and the snackbar broadcast. It happens only when the
                                            // deleted folder was the one on screen.
                                            delay(500)
                                            withContext(Dispatchers.Main) {
                                                // Built from the application context, because the
                                                // dialog's own context is not used on this path.
                                                BaseActivity.broadCastSnackBarText(
                                                    DralaDexApplication.getApplication().getString(R.string.common_deleting),
                                                    DralaDexApplication.getApplication(),
                                                    R.color.draladex_green
                                                )
                                            }
                                        }
                                        // Runs in both branches, still under the IO dispatcher.
                                        // The empty callback means nothing further happens in the
                                        // UI once the deletion succeeds.
                                        deleteFolder(metaId) {}
                                    }
                                }
                            }
                        }
                    )
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    stringResource(R.string.common_delete),
                    color = FWTheme.colors.negative,
                    style = FWTheme.typography.button.copy(textAlign = TextAlign.Center)
                )
            }
        },
        dismissButton = {
            Box(
                modifier = Modifier
                    .height(48.dp)
                    .background(FWTheme.colors.surface, RoundedCornerShape(8.dp))
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(bounded = true),
                        onClick = remember(onDismiss) {
                            {
                                // Cancel does nothing but dismiss; no request is built.
                                onDismiss()
                            }
                        }
                    )
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    stringResource(R.string.common_cancel),
                    color = FWTheme.colors.primary,
                    style = FWTheme.typography.button.copy(textAlign = TextAlign.Center)
                )
            }
        },
        title = {
            Text(stringResource(R.string.filer_delete_folder_title))
        },
        text = {
            Text(stringResource(R.string.filer_delete_folder_message))
        },
        shape = RoundedCornerShape(8.dp),
        containerColor = FWTheme.colors.surface,
    )
}

/**
 * Deletes the given folder and calls [onDeleted] once the request succeeded.
 */
fun deleteFolder(folderMetaId: MetaId, onDeleted: () -> Unit) {
    // Each call builds a fresh request bound to the family scope that is current at call time.
    val request = ApiClientRequestFactory.newRequest(MultiFamilyManager.get().familyScope)
    val cacheRequest = DataAccessFactory.newCacheRequest(request)
    // Queues the delete for a single-element list holding just this folder id.
    DataAccessFactory.getDataAccess().folderDelete(cacheRequest, arrayListOf(folderMetaId))
    // The callback is attached before doIt() runs the request. The first lambda forwards to
    // onDeleted; the trailing empty lambda does nothing.
    cacheRequest.addCallback({ onDeleted() }) { }
    // Executes the cache request with the delete and callback already set up.
    cacheRequest.doIt()
}
