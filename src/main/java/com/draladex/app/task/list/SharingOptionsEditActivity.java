/*
 * Lets the user switch an existing task list between private and shared, and choose who it is
 * shared with through an embedded SharingOptionsFragment. onCreate reads the list from the intent,
 * and onLoadData refreshes it from the cache by matching its meta id before calling
 * notifyDataLoaded. onDataLoaded then sets the status text, the icon and the switch, and attaches
 * the fragment when the list is shared. Each switch toggle and the back press call onSave, which
 * reads the fragment's choices, derives a sharing status and queues an update plus a network
 * reload on one request. The back press returns that status and the member ids to the caller.
 */
package com.draladex.app.task.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.R;
import com.draladex.app.common.detail.DetailActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.databinding.SharingOptionsEditBinding;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.RequestWithDialog;
import com.draladex.util.dialog.NewDialogUtil;
import com.draladex.util.html.HtmlUtil;
import com.draladex.util.log.Log;
import com.dranero.fiz.api.task.ITaskList;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Edit activity for the sharing of an existing category
 *
 */
public class SharingOptionsEditActivity extends DetailActivity {

    /**
     * Prefix built from the class name, so the extra keys below are unique to this activity.
     */
    private static final String PREFIX = SharingOptionsEditActivity.class.getSimpleName();

    // === PUBLIC CONSTANTS ===

    // Sharing category (ITaskList)
    public static final String CATEGORY_EXTRA = PREFIX + ".CATEGORY_EXTRA";

    /**
     * Result extra keys; onBackPressed fills them from mResultSharingStatus and
     * mResultSharedMemberIds.
     */
    public static final String RESULT_SHARING_OPTIONS = PREFIX + ".RESULT_SHARING_OPTIONS";
    public static final String RESULT_SHARED_MEMBER_IDS = PREFIX + ".RESULT_SHARED_MEMBER_IDS";

    // === PRIVATE FIELDS ===

    private SharingOptionsEditBinding mBinding;
    /**
     * Null until onDataLoaded runs; after that it follows the switch.
     */
    private Boolean mIsSharing;
    /**
     * Starts as the copy from the intent and is replaced by the cached copy with the same meta id
     * once loading succeeds.
     */
    private ITaskList mITaskList;
    private SharingOptionsFragment mSharingOptionsFragment;
    /**
     * Written only by onSave, which onBackPressed calls before reading it.
     */
    private TaskListActivity.SharingStatus mResultSharingStatus;
    /**
     * Assigned only when the fragment exists and is not set to share with all; otherwise it keeps
     * its previous value, which is null at the start.
     */
    private ArrayList<Long> mResultSharedMemberIds = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.sharing_options_edit);
        // CATEGORY_EXTRA must hold a serializable ITaskList, since every later method dereferences
        // mITaskList.
        mITaskList = (ITaskList) getIntent().getSerializableExtra(CATEGORY_EXTRA);

    }

    /**
     * When SharedCat then create a Fragment to add share options
     */
    private void getSharingOptionsFragment() {
        // Reuses the field, then any fragment the fragment manager already holds in R.id.conList
        // (for example after recreation), so a second fragment is never added on top.
        if (mSharingOptionsFragment == null) {
            mSharingOptionsFragment = (SharingOptionsFragment) getSupportFragmentManager().findFragmentById(R.id.conList);
            if (mSharingOptionsFragment == null) {
                // Copies the shared member ids into an ArrayList, the type newInstance takes.
                ArrayList<Long> sortedMemberIds = new ArrayList<>(mITaskList.getSharedMemberIds().size());
                sortedMemberIds.addAll(mITaskList.getSharedMemberIds());
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                // The field is assigned inside add(), before the asynchronous commit, so a
                // repeated call sees it as non-null and adds nothing.
                transaction.add(R.id.conList, mSharingOptionsFragment = SharingOptionsFragment
                        .newInstance(mITaskList.isSharedToAll(), sortedMemberIds, mITaskList.getAccountId()));
                transaction.commit();
            }
        }
    }

    // === PUBLIC METHODS ===

    @Override
    public void onLoadData(CacheControl cacheControl) {

        // Get the data from the cache to know the member ids already attached to the categories.
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        // Filled in by the request; it is read only in onResult, after doIt completes.
        final CacheResult<List<ITaskList>> categories = DataAccessFactory.getDataAccess()
                .getListOfTaskList(request, cacheControl, MultiFamilyManager.get().getFamilyScope());
        request.addCallback(new IFutureCallback<Boolean>() {

            @Override
            public void onResult(Boolean result) {
                // Find category in list
                for (ITaskList category : categories.getCurrent()) {
                    // Matches on meta id; if no cached list matches, mITaskList keeps the intent's
                    // copy.
                    if (category.getMetaId().equals(mITaskList.getMetaId())) {
                        mITaskList = category;
                        break;
                    }
                }
                // Called whether or not a match was found.
                notifyDataLoaded();
            }

            @Override
            public void onException(Exception exp) {
                onLoadDataException(exp);
            }

        });
        // The callback is registered first, so it is in place before the request runs.
        request.doIt();
    }

    @Override
    public void onDataLoaded() {

        // Share to all if shared or if there are more than 1 member to share
        boolean sharedToSpecifiedMembers = (mITaskList.getSharedMemberIds().size() == 1 && !mITaskList.getSharedMemberIds()
                .contains(AppPrefsHelper.get(this).getLoggedAccountId()))
                || mITaskList.getSharedMemberIds().size() > 1;
        // A list counts as shared when it is shared to all, has more than one member, or has
        // exactly one member who is not the logged account. Example: members {5} with logged
        // account 5 gives private; {7} or {5, 7} gives shared.
        mIsSharing = mITaskList.isSharedToAll() || sharedToSpecifiedMembers;
        if (mIsSharing) {
            mBinding.txtSharedStatusTitle.setText(
                    HtmlUtil.fromHtml(this, R.string.category_create_sharing_status, getString(R.string.category_list_shared).toUpperCase()));
            mBinding.txtSharedStatusInfo.setText(R.string.category_create_sharing_info);
            mBinding.icoLockStatus.setIconResource(R.drawable.ic_lock_open_24dp);
            // Only the shared state gets the member picker when the screen first loads.
            getSharingOptionsFragment();

        } else {
            mBinding.txtSharedStatusTitle.setText(
                    HtmlUtil.fromHtml(this, R.string.category_create_sharing_status, getString(R.string.category_list_private).toUpperCase()));
            mBinding.txtSharedStatusInfo.setText(R.string.category_create_private_info);
            mBinding.icoLockStatus.setIconResource(R.drawable.ic_lock_closed_24dp);
        }
        // This runs before any change listener is attached in this method, so setting the initial
        // state does not trigger onSave.
        mBinding.swiSharingCategory.setChecked(mIsSharing);

        // Disable the switch and add a click listener to show an explanation popup when the user try to change it
        if (!mITaskList.getAccountId().equals(AppPrefsHelper.get(this).getLoggedAccountId())) {
            mBinding.swiSharingCategory.setClickable(false);
            mBinding.conSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All dialog callbacks are empty; the dialog only informs the user.
                    NewDialogUtil.newInstance(NewDialogUtil.DialogType.CLASSIC).title(R.string.category_sharing_status_dialog_title)
                            .message(R.string.category_sharing_status_dialog_message).positiveButton(R.string.common_got_it)
                            .setDialogListener(new NewDialogUtil.DialogListener() {
                                @Override
                                public void onPositiveButtonClick(String arg) {
                                }

                                @Override
                                public void onPositiveButtonClick(String arg1, String arg2) {
                                }

                                @Override
                                public void onPositiveButtonClick() {
                                }

                                @Override
                                public void onDismiss() {
                                }

                                @Override
                                public void onNegativeButtonClick() {
                                }
                            }).show(SharingOptionsEditActivity.this);
                }
            });
        } else {
            mBinding.swiSharingCategory.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton compoundbutton, boolean isChecked) {
                    mIsSharing = isChecked;
                    if (isChecked) {
                        mBinding.txtSharedStatusTitle.setText(HtmlUtil.fromHtml(SharingOptionsEditActivity.this, R.string.category_create_sharing_status,
                                getString(R.string.category_list_shared).toUpperCase()));
                        mBinding.txtSharedStatusInfo.setText(R.string.category_create_sharing_info);
                        mBinding.icoLockStatus.setIconResource(R.drawable.ic_lock_open_24dp);
                        // Turning sharing on adds the fragment, seeded from the list's stored
                        // sharing values.
                        getSharingOptionsFragment();
                    } else {
                        mBinding.txtSharedStatusTitle.setText(HtmlUtil.fromHtml(SharingOptionsEditActivity.this, R.string.category_create_sharing_status,
                                getString(R.string.category_list_private).toUpperCase()));
                        mBinding.txtSharedStatusInfo.setText(R.string.category_create_private_info);
                        mBinding.icoLockStatus.setIconResource(R.drawable.ic_lock_closed_24dp);
                        // Remove the sharing options fragment when the category becomes private
                        if (null != mSharingOptionsFragment) {
                            // Removing the fragment and clearing the field makes onSave treat the
                            // list as private; the next time sharing is turned on, a fresh
                            // fragment is requested.
                            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                            transaction.remove(mSharingOptionsFragment);
                            transaction.commit();
                            mSharingOptionsFragment = null;
                        }
                    }
                    // Each toggle is saved at once, not only on exit.
                    onSave();
                }
            });
        }
    }

   @Override
   public void onBackPressed() {
      // onSave runs first so the result fields reflect the current choices before they go into the
      // intent.
      onSave(); // Save when quitting

      Intent intent = new Intent();
      intent.putExtra(RESULT_SHARING_OPTIONS, mResultSharingStatus);
       intent.putExtra(RESULT_SHARED_MEMBER_IDS, mResultSharedMemberIds);
       setResult(RESULT_OK, intent);
      finish();
   }

    /**
     * Save the category
     */
    private void onSave() {
        // One request carries both the update and the reload, so they share the progress dialog.
        CacheRequest saveCategoryRequest = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());

        DataAccess dataAccess = DataAccessFactory.getDataAccess();

        // Update category
        boolean shareToAll = false;
        // Defaults mean no fragment gives a private save with an empty member set.
        Set<Long> memberIds = Collections.emptySet();
        if (mSharingOptionsFragment != null) {
            shareToAll = mSharingOptionsFragment.isShareToAll();
            if (!shareToAll) {
                memberIds = mSharingOptionsFragment.getCheckedProfileIds();
                mResultSharedMemberIds = new ArrayList<>(memberIds.size());
                mResultSharedMemberIds.addAll(memberIds);
            }
        }

        if (shareToAll) {
            mResultSharingStatus = TaskListActivity.SharingStatus.TO_ALL;
        } else {
            // Status mapping: share-to-all gives TO_ALL, more than one checked member gives
            // SPECIFIED_MEMBERS, and anything else gives PRIVATE. Example: one checked member
            // gives PRIVATE.
            if (memberIds.size() > 1) {
                mResultSharingStatus = TaskListActivity.SharingStatus.SPECIFIED_MEMBERS;
            } else {
                mResultSharingStatus = TaskListActivity.SharingStatus.PRIVATE;
            }
        }

        // Name, color, completed-hidden flag and sorting are sent unchanged from mITaskList;
        // member ids are sent as null when sharing to all.
        dataAccess.taskListCreateOrUpdate(saveCategoryRequest, MultiFamilyManager.get().getFamilyScope(), AppPrefsHelper.get(this).getLoggedAccountId(),
                mITaskList.getMetaId(), mITaskList.getName(), mITaskList.getColor(), shareToAll, shareToAll ? null : memberIds, null,
                mITaskList.isCompletedHidden(), mITaskList.getTaskSorting());
        // Forces a network reload of the lists on the same request after the update.
        dataAccess.getListOfTaskList(saveCategoryRequest, CacheControl.NETWORK, MultiFamilyManager.get().getFamilyScope());

        IFutureCallback<Boolean> saveCallback = new IFutureCallback<Boolean>() {

            @Override
            public void onResult(Boolean aUpdatedCache) {
            }

            @Override
            public void onException(Exception e) {
                // Failures are only logged; the screen stays as it is.
                Log.d();
            }
        };

        // Show dialog
        RequestWithDialog.getBuilder().finishOnSuccess(false).callback(saveCallback).build().doIt(this, saveCategoryRequest);
    }
}
