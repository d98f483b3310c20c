/*
 * Shows a confirmation dialog for deleting one file and performs the delete. Tapping Delete shows
 * a "deleting" snackbar, then deleteFile builds a request scoped to the current family, queues the
 * delete and runs it. On success, deleteFile logs an analytics event and calls back. The dialog
 * then moves to the main dispatcher and calls onDeleted followed by onDismiss. The failure
 * callback does nothing, so a failed delete leaves the dialog open until the user cancels it.
 */
package com.draladex.app.filer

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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.app.common.base.BaseActivity
import com.draladex.app.common.composetheme.theme.FWTheme
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.multifamily.MultiFamilyManager
import com.dranero.fiz.api.common.MetaId

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@Composable
@Preview
fun DialogDeleteFilePreview() {
    // The preview passes an empty callback as the dismiss handler, so no delete runs unless Delete
    // is tapped.
    DialogDeleteFile(MetaId.`$EMPTY`) {}
}

@Composable
fun DialogDeleteFile(id: MetaId, onDeleted: () -> Unit = {}, onDismiss: () -> Unit) {
    // This scope is cancelled when the dialog leaves composition, so a success callback that
    // arrives later does not run onDeleted or onDismiss.
    val scope = rememberCoroutineScope()
    AlertDialog(
        onDismissRequest = { onDismiss() },
        title = {
            Text(text = stringResource(id = R.string.common_delete))
        },
        text = {
            Text(text = stringResource(id = R.string.common_delete))
        },
        confirmButton = {
            Box(
                modifier = Modifier
                    .height(48.dp)
                    .background(FWTheme.colors.surface, RoundedCornerShape(8.dp))
                    .clip(RoundedCornerShape(8.dp))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(),
                    ) {
                        // The snackbar is shown before the request starts, so it appears whether
                        // or not the delete later succeeds.
                        BaseActivity.broadCastSnackBarText(
                            DralaDexApplication.getApplication().getString(R.string.common_deleting),
                            DralaDexApplication.getApplication(),
                            R.color.draladex_green
                        )
                        // The success callback switches to the main dispatcher through the
                        // remembered scope, so onDeleted runs before onDismiss, both on the main
                        // thread.
                        deleteFile(id) {
                            scope.launch {
                                withContext(Dispatchers.Main) {
                                    onDeleted()
                                    onDismiss()
                                }
                            }
                        }
                    }
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(id = R.string.common_delete),
                    color = FWTheme.colors.negative,
                    style = FWTheme.typography.button.copy(textAlign = TextAlign.Center),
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
                        indication = ripple(),
                    ) {
                        // Cancel only closes the dialog. No request is built and onDeleted is not
                        // called.
                        onDismiss()
                    }
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(
                    text = stringResource(id = R.string.common_cancel),
                    color = FWTheme.colors.primary,
                    style = FWTheme.typography.button.copy(textAlign = TextAlign.Center),
                )
            }
        },
        shape = RoundedCornerShape(8.dp),
        containerColor = FWTheme.colors.surface,
    )
}

/**
 * Deletes the file with the given id through the cache data access layer and calls onDeleted only
 * if the request succeeds.
 */
fun deleteFile(fileMetaId: MetaId, onDeleted: () -> Unit) {
    // The request is scoped to the family scope held by MultiFamilyManager at the moment of the
    // call.
    val request = ApiClientRequestFactory.newRequest(MultiFamilyManager.get().familyScope)
    val cacheRequest = DataAccessFactory.newCacheRequest(request)
    // The single id is wrapped in a one-element list for fileDelete.
    DataAccessFactory.getDataAccess().fileDelete(cacheRequest, arrayListOf(fileMetaId))
    // On success, the FileDeleted event is tracked before onDeleted is called. The second lambda
    // handles failure and does nothing.
    cacheRequest.addCallback({
        AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.FileDeleted)
        onDeleted()
    }, {
        // No-op
    })
    // The request is run last, after both callbacks have been registered on it.
    cacheRequest.doIt()
}
