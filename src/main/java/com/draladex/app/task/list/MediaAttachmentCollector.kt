/*
 * Appends each non-null picked Media from the collected flow to the shared attachment list while
 * the list holds fewer than maxAttachments entries, and otherwise passes a limit message built
 * from maxAttachments to the snackbar helper instead of adding. After either branch it sets the
 * optional media state back to null.
 */
package com.draladex.app.task.list

import android.content.Context
import android.view.View

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList

import com.draladex.app.premium.Features
import com.draladex.util.media.Media
import com.draladex.util.media.MediaLocalOrServer

import kotlinx.coroutines.flow.FlowCollector

internal class MediaAttachmentCollector<T>(
    private val attachedList: SnapshotStateList<MediaLocalOrServer>,
    private val maxAttachments: Int,
    private val localView: View,
    private val context: Context,
    private val isPremium: Boolean,
    private val onSuggestFeature: (Features.Feature) -> Unit,
    private val media: MutableState<Media?>?,
) : FlowCollector<Media?> {
    override suspend fun emit(value: Media?) {
        if (value != null) {
            // Strict less-than check: with maxAttachments 3 and two items attached, a third is
            // added; once three are attached, nothing is added.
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
            // Cleared in both branches, so a rejected item is dropped too; null emissions leave
            // the state untouched.
            media?.value = null
        }
    }
}
