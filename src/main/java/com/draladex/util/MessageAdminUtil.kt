/*
 * Opens a chat with the circle founder of the current extended family. It loads the family list
 * and the IM threads through one cache request, and when that request calls back it opens the
 * existing two-person thread that includes the founder, or else starts thread creation with the
 * founder preselected. Read-only users get an unauthorized alert instead. Both callbacks are
 * registered before doIt runs the request at the end.
 */
package com.draladex.util

import android.content.Intent

import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

import com.draladex.R
import com.draladex.app.common.data.DataActivity
import com.draladex.app.message.message.list.MessageListActivity
import com.draladex.app.message.thread.create.ThreadCreateActivity
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.util.dialog.AlertDialogFragment
import com.draladex.util.log.Log
import com.dranero.fiz.api.common.MetaId

fun onMessageAdminClicked(ctx: DataActivity) {
    val cacheRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
    val dataAccess = DataAccessFactory.getDataAccess()
    // Both reads use the same cacheRequest, so the one callback added below can read both results;
    // stale cache entries also go to the network.
    val resultFamilies = dataAccess.getExtendedFamilyList(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE)
    val resultIMThreads = dataAccess.getIMThreadsAndMessages(cacheRequest, CacheControl.CACHE_AND_NETWORK_IF_STALE)

    cacheRequest.addCallback({
        val families = FamilyUtil.getCurrentExtendedFamily(resultFamilies.current)
        val messages = resultIMThreads.current
        // If no founder is found, the run branch only logs a warning and no screen opens.
        FamilyMemberUtil.getCircleFounder(families)?.let { founder ->
            if (EnvironmentUtil.isUserReadOnly(ctx)) {
                AlertDialogFragment.newInstance(0).message(R.string.feature_unauthorized_message)
                        .positiveButton(R.string.common_ok)
                        .show(ctx as FragmentActivity)
            } else {
                // Look for an existing one-to-one thread with the circle founder
                var threadId: MetaId? = null
                for (bean in messages?.threadList.orEmpty()) {
                    // A thread matches only if it has exactly two participants and one is the
                    // founder, and the first match wins; accountId!! throws if the founder has no
                    // account id.
                    if (bean.getParticipant(founder.accountId!!) != null && bean.participants.size == 2) {
                        threadId = bean.metaId
                        break
                    }
                }
                val intent: Intent
                if (threadId != null) {
                    intent = Intent(ctx, MessageListActivity::class.java)
                    IntentUtil.setId(intent, threadId)
                } else {
                    intent = Intent(ctx, ThreadCreateActivity::class.java)
                    intent.putExtra(ThreadCreateActivity.EXTRA_SELECT_PROFILE_ID, founder.accountId)
                    intent.putExtra(ThreadCreateActivity.EXTRA_SELECT_FAMILY, false)
                }

                ContextCompat.startActivity(ctx, intent, null)
            }
        } ?: run { Log.w("An exception occurred and circleFounder is null ") }
    }, { exception ->
        Log.e("An exception occurred during data loading %s", exception)
    }
    )

    // Starts the request after the callbacks are attached.
    cacheRequest.doIt()
}
