/*
 * Works like the local-media collector but for server-side IMedia values. It wraps each non-null
 * value in MediaLocalOrServer and appends it while the list is below maxAttachments. At the limit
 * it shows the snackbar with the limit message, and afterwards it clears the optional serverMedia
 * state.
 */
package com.draladex.app.task.list

import android.content.Context
import android.view.View

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.draladex.app.premium.Features
import com.draladex.util.media.MediaLocalOrServer
import com.dranero.fiz.api.media.IMedia

import kotlinx.coroutines.flow.FlowCollector

internal class ServerMediaAttachmentCollector<T>(
    private val attachedList: SnapshotStateList<MediaLocalOrServer>,
    private val maxAttachments: Int,
    private val localView: View,
    private val context: Context,
    private val isPremium: Boolean,
    private val onSuggestFeature: (Features.Feature) -> Unit,
    private val serverMedia: MutableState<IMedia?>?,
) : FlowCollector<IMedia?> {
    override suspend fun emit(value: IMedia?) {
        if (value != null) {
            // With maxAttachments 5 and five entries already present, the else branch runs and the
            // list stays at five.
            if (attachedList.size < maxAttachments) {
                attachedList += MediaLocalOrServer(value)
            } else {
                showAttachmentLimitReachedSnackbar(
                    localView,
                    getAttachmentLimitReachedMessage(context, maxAttachments),
                    isPremium,
                    onSuggestFeature,
                )
            }
            // Runs after both the add and the rejection, but not when a null value arrives.
            serverMedia?.value = null
        }
    }
}
