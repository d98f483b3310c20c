package com.draladex.app.filer

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.draladex.DralaDexApplication
import com.draladex.R
import com.draladex.app.message.message.list.MessageListActivity
import com.draladex.app.message.thread.create.ThreadCreateActivity
import com.draladex.app.task.category.list.CategoryShareMembersAdapter
import com.draladex.backend.cache.IMThreadsAndMessages
import com.draladex.util.EnvironmentUtil
import com.draladex.util.IntentUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.dranero.fiz.api.account.IExtendedFamilyMember
import com.dranero.fiz.api.common.MetaId
import com.dranero.fiz.api.filer.FolderBean
import com.dranero.fiz.api.profile.IProfile

// Shows a bottom sheet listing the family members, sorted by first name, so the folder can be shared
// with a selection of them.
private fun showSharingMemberListDialog(
    activity: Context?,
    bean: FolderBean?,
    layoutInflater: LayoutInflater,
    mProfileMap: Map<Long, IExtendedFamilyMember>,
    saveImmediately: Boolean,
    onvalidate: () -> Unit
) {
    val view: View = layoutInflater.inflate(R.layout.list_sharing_memberlist_bottomsheet, null)
    activity?.let { ctx ->
        val bottomSheetDialog = BottomSheetDialog(ctx, R.style.CustomBottomSheetDialogThemeTranslucent)
        val recycler: RecyclerView = view.findViewById(R.id.recycler)
        val btnClose: View = view.findViewById(R.id.btnClose)

        recycler.layoutManager = LinearLayoutManager(
            recycler.context,
            RecyclerView.VERTICAL,
            false
        )

        val profiles = mProfileMap.values.toList().sortedBy { it.firstName }.mapTo(ArrayList()) { it }
        // Null when there is no bean or no shared list. Null ids are dropped before conversion.
        val memberIds = bean?.sharedMemberIds?.filterNotNull()?.map { it.toLong() }?.toHashSet()
        // Any change in selection turns off sharing with everyone and replaces the member list.
        // The callback still runs when bean is null.
        recycler.adapter = CategoryShareMembersAdapter(profiles, memberIds, onMembersSharingChanged = { newMembers ->
            bean?.sharedToAll = false
            bean?.sharedMemberIds = newMembers
            if (saveImmediately) {
                // When false, the bean only changes in memory and is not saved here.
                saveFolder(bean, ctx)
            }
            onvalidate.invoke()
        })
        btnClose.setOnClickListener { bottomSheetDialog.dismiss() }

        bottomSheetDialog.setContentView(view)
        bottomSheetDialog.setOnShowListener {
            val maskView: View? = bottomSheetDialog.findViewById(R.id.mask)
            maskView?.setOnClickListener {
                bottomSheetDialog.dismiss()
            }
            // This container only exists once the dialog is shown, so it is looked up here. The !!
            // throws if it is absent.
            val bottomSheet: FrameLayout = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // With collapsing skipped, dragging down hides the sheet outright.
            BottomSheetBehavior.from(bottomSheet).skipCollapsed = true
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheetView: View, newState: Int) {
                    // A hidden sheet would leave the dialog window open, so it is dismissed.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        bottomSheetDialog.dismiss()
                    }
                }

                override fun onSlide(bottomSheetView: View, slideOffset: Float) {
                }
            })
        }
        bottomSheetDialog.show()
    }
}

// Opens the existing two-person thread with the given profile, or starts creating a new one.
fun onMessageClicked(
    profile: IProfile,
    mIMThreadsAndMessages: IMThreadsAndMessages?,
    activity: Context?
) {
    // Read-only users get no action.
    if (!EnvironmentUtil.isUserReadOnly(activity)) {
        // With no thread list loaded, nothing opens at all, not even thread creation.
        mIMThreadsAndMessages?.threadList?.let { threads ->
            var myThreadId: MetaId? = null
            for (thread in threads) {
                // The first thread containing this profile with exactly two participants is taken
                // as the private conversation with them. Group threads that include the profile
                // are skipped.
                if (thread.getParticipant(profile.accountId) != null && thread.participants.size == 2) {
                    myThreadId = thread.metaId
                    break
                }
            }
            val intent: Intent
            if (myThreadId != null) {
                intent = Intent(activity, MessageListActivity::class.java)
                IntentUtil.setId(intent, myThreadId)
            } else {
                intent = Intent(activity, ThreadCreateActivity::class.java)
                intent.putExtra(ThreadCreateActivity.EXTRA_SELECT_PROFILE_ID, profile.accountId)
                intent.putExtra(ThreadCreateActivity.EXTRA_SELECT_FAMILY, false)
            }
            // Launched through the application context, so this works even when activity is null.
            DralaDexApplication.getApplication().applicationContext?.startActivity(intent)
        }
    }
}

fun noRightDialog(
    activity: Context?,
    folderBean: FolderBean?,
    mProfileMap: Map<Long, IExtendedFamilyMember>,
    mIMThreadsAndMessages: IMThreadsAndMessages?
) {
}
