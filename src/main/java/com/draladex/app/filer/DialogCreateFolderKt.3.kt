package com.draladex.app.filer

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.compose.runtime.MutableState
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.analytics.AnalyticEvents
import com.draladex.analytics.AnalyticsHelperFactory
import com.draladex.backend.cache.ApiClientRequestFactory
import com.draladex.backend.cache.CacheControl
import com.draladex.backend.cache.DataAccessFactory
import com.draladex.backend.preferences.AppPrefsHelper
import com.draladex.multifamily.MultiFamilyManager
import com.draladex.view.extensions.dpToPx
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dranero.fiz.api.FizApiDuplicateModelException
import com.dranero.fiz.api.account.IExtendedFamily
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.filer.FolderBean
import com.dranero.fiz.core.future.IFutureCallback

/**
 * Maps the folder's sharing to one of three states (everyone, only me, specific members) and fills
 * the three UI states. It also changes the folder: a null member set becomes a set, and the
 * private case is reset to hold just the logged-in account.
 */
fun setSharedStatus(
    folderBean: FolderBean?,
    profileMap: Map<Long, IExtendedFamilyMember>?,
    sharedStatus: MutableState<String>,
    iconShare: MutableState<Int>,
    descShare: MutableState<Int>
) {
    // Makes sure the branches below always see a non-null set.
    if (folderBean?.sharedMemberIds == null) {
        folderBean?.sharedMemberIds = HashSet()
    }
    if (folderBean?.isSharedToAll == true) {
        folderBean.isSharedToAll = true
        sharedStatus.value =
            DralaDexApplication.getApplication().applicationContext.getString(R.string.event_visibleBy_all)
        iconShare.value =  R.drawable.ic_select_list_sharing_state_everyone
        descShare.value =  R.string.files_settings_sharing_description_everyone
    } else if (folderBean?.sharedMemberIds == null ||
        folderBean.sharedMemberIds?.size == 0 ||
        (folderBean.sharedMemberIds?.size == 1 && folderBean.sharedMemberIds!!
            .contains(AppPrefsHelper.get(DralaDexApplication.getApplication().applicationContext).loggedAccountId))) {
        // An empty set, or one holding only the logged-in account, counts as private. Either way
        // it is rebuilt to contain exactly that account.
        folderBean?.sharedMemberIds = HashSet()
        folderBean?.sharedMemberIds?.add(AppPrefsHelper.get(DralaDexApplication.getApplication().applicationContext).loggedAccountId)
        sharedStatus.value =
            DralaDexApplication.getApplication().applicationContext.getString(R.string.share_only_me)
        iconShare.value =  R.drawable.ic_select_list_sharing_state_private
        descShare.value =  R.string.files_settings_sharing_description_private
    } else {
        folderBean.sharedMemberIds?.let { ids ->
            val names = mutableListOf<String>()
            // This adds to the same set that is iterated below. Sets ignore duplicates, so the
            // account appears once. Ids missing from profileMap, or with a null first name, are
            // left out of the joined names.
            folderBean.sharedMemberIds?.add(AppPrefsHelper.get(DralaDexApplication.getApplication().applicationContext).loggedAccountId)
            for (id in ids) {
                val name = profileMap?.get(id)?.firstName
                if (name != null) {
                    names.add(name)
                }
            }
            sharedStatus.value = names.joinToString(", ")
        }
        iconShare.value =  R.drawable.ic_select_list_sharing_state_specific_members
        descShare.value =  R.string.files_settings_sharing_description_some_members
    }
}

private fun copySharingFrom(target: FolderBean, parent: FolderBean) {
    target.isSharedToAll = parent.isSharedToAll
    // Copies into a new set so later edits to the target leave the parent's set unchanged. A null
    // parent set becomes an empty one.
    target.sharedMemberIds = if (parent.sharedMemberIds != null) HashSet(parent.sharedMemberIds) else HashSet()
}

fun saveFolder(folder: FolderBean?, activity: Context, callback: (metaId: MetaId?) -> Unit = {}) {
    if (folder == null) return

    val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
    folder.name = folder.name?.trim()
    // Read before the request is sent. A folder with no metaId yet is a creation, and only
    // creations are tracked.
    val isNew = folder.metaId == null
    val result = DataAccessFactory.getDataAccess().folderCreateOrUpdate(
        request, folder, MultiFamilyManager.get().familyScope, AppPrefsHelper.get(activity).loggedAccountId
    )
    request.addCallback({
        // Callbacks are posted to the main looper so callers can update the UI.
        Handler(Looper.getMainLooper()).post {
            if (isNew) AnalyticsHelperFactory.get().trackEvent(AnalyticEvents.FolderCreated)
            callback(result.current.metaId)
        }
    }) { exception ->
        if (exception is FizApiDuplicateModelException) {
            Handler(Looper.getMainLooper()).post {
                callback(result.current.metaId)
            }
        } else {
            Handler(Looper.getMainLooper()).post {
                // Any other failure reports null to the caller.
                callback(null)
            }
        }
    }
    request.doIt()
}

fun showSharingTypeDialog(
    context: Context?,
    folder: FolderBean?,
    layoutInflater: LayoutInflater,
    saveMembersImmediatly: Boolean,
    showNoRights: MutableState<Boolean>,
    onvalidate: (folder: FolderBean?) -> Unit
) {
    //load members
    val request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest())
    // Both loads share one request and read from cache, so onResult runs once after both are
    // available.
    val familyList = DataAccessFactory.getDataAccess().getExtendedFamilyList(request, CacheControl.CACHE)
    val imThreadsAndMessages = DataAccessFactory.getDataAccess().getIMThreadsAndMessages(request,  CacheControl.CACHE)

    var profileMap: Map<Long, IExtendedFamilyMember> = HashMap()
    var mIMThreadsAndMessages: Any? = null
    request.addCallback<Boolean>(object : IFutureCallback<Boolean?> {
        override fun onResult(aBoolean: Boolean?) {
            mIMThreadsAndMessages = imThreadsAndMessages.current
            val families: List<IExtendedFamily> = familyList.current
            for (family in families) {
                // The family scope is a string, so it is compared with the string form of the
                // metaId.
                if (MultiFamilyManager.get().familyScope == family.metaId.toString()) {
                    val profiles = family.extendedFamilyMemberById

                    // Members of the current family, without the logged-in account
                    profileMap = profiles.filterKeys { key ->
                        val userId = AppPrefsHelper.get(DralaDexApplication.getApplication().applicationContext).loggedAccountId
                        if (userId != null) {
                            key.toLong() != userId
                        } else {
                            true
                        }
                    }
                    break
                }
            }

            // Verify that we can share the folder
            if (folder?.accountId != null
                && folder.accountId?.toLong() != AppPrefsHelper.get(DralaDexApplication.getApplication().applicationContext).loggedAccountId) {
                showNoRights.value = true
                return;
            }

            Handler(Looper.getMainLooper()).post {
                val contentView = layoutInflater.inflate(R.layout.list_sharing_type_bottomsheet, null)
                val dialog = BottomSheetDialog(context!!,  R.style.CustomBottomSheetDialogThemeTranslucent)

                contentView.findViewById<View>(R.id.buttonOnlyMe).setOnClickListener {
                    folder?.isSharedToAll = false
                    folder?.sharedMemberIds = HashSet()
                    folder?.sharedMemberIds?.add(AppPrefsHelper.get(DralaDexApplication.getApplication().applicationContext).loggedAccountId)

                    dialog.dismiss()

                    // saveFolder runs asynchronously, so onvalidate runs before the save has
                    // finished.
                    if(saveMembersImmediatly) {
                        saveFolder(folder, DralaDexApplication.getApplication().applicationContext)
                    }

                    onvalidate(folder)
                }
                contentView.findViewById<View>(R.id.buttonEveryoneInCircle).setOnClickListener {
                    // Member ids are kept as they were. Only the everyone flag changes.
                    folder?.isSharedToAll = true

                    dialog.dismiss()

                    if(saveMembersImmediatly) {
                        saveFolder(folder, DralaDexApplication.getApplication().applicationContext)
                    }

                    onvalidate(folder)
                }
                contentView.findViewById<View>(R.id.buttonSpecificMembers).setOnClickListener {
                    showSharingMemberListDialog(
                        context!!,
                        folder,
                        layoutInflater,
                        profileMap,
                        saveMembersImmediatly) {
                        // Runs from the member list dialog's callback, not when this sheet closes.
                        onvalidate(folder)
                    }
                    dialog.dismiss()
                }
                dialog.setContentView(contentView)
                dialog.setOnShowListener {
                    val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    // Skipping the collapsed state and posting the 800dp peek height after layout
                    // make the sheet open fully expanded.
                    behavior.skipCollapsed = true
                    bottomSheet.post {
                        behavior.peekHeight = context?.let { it.dpToPx(800).toInt() } ?: 0
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
                dialog.show()
            }
        }

        // On failure no dialog is shown and showNoRights is left unchanged.
        override fun onException(e: Exception) {
            // nothing
        }
    })
    request.doIt()
}
