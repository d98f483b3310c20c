/*
 * Screen that lets the user pick whose events to show and returns the choice to the calling
 * activity. onInit reads the current selection and an optional task list from the intent, and
 * onInitFragments hands the selection to a MemberFilterFragment. onLoadData fetches the extended
 * family list and the profile map on one request. When the request completes, it gives the
 * fragment either the whole family or only the profiles the task list is shared with, then asks
 * the fragment to build its rows. Taps come back through the MemberFilterCallbacks methods, which
 * set the result and finish.
 */
package com.draladex.app.event.browse.memberfilter;

import com.dranero.fiz.api.account.IExtendedFamily;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.FragmentTransaction;

import com.draladex.R;
import com.draladex.app.common.data.DataActivity;
import com.draladex.backend.cache.ApiClientRequestFactory;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.cache.DataAccessFactory;
import com.draladex.util.BitmapUtil;
import com.draladex.util.FamilyUtil;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.common.MetaIdTypeEnum;
import com.dranero.fiz.api.profile.IProfile;
import com.dranero.fiz.api.server.ExtendedFamilyBean;
import com.dranero.fiz.api.task.ITaskList;
import com.dranero.fiz.core.future.IFutureCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Page allowing the user to choose which member of the family he wants to see (on the Events tabs).
 *
 */
public class MemberFilterActivity extends DataActivity implements MemberFilterCallbacks {


    private MemberFilterFragment mMemberFilterFragment;
    private Long mSelectedAccountId;
    private IExtendedFamilyMember mSelectedMember;
    private ITaskList mTaskList;


    /**
     * Prefixing keys with the class name keeps these extras from clashing with other activities'
     * extras.
     */
    private static final String PREFIX            = MemberFilterActivity.class.getName() + ".";
    public static final String EXTRA_MEMBER_SELECTED   = PREFIX + "EXTRA_MEMBER_SELECTED";
    public static final String EXTRA_TASK_LIST   = PREFIX + "TASK_LIST";

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        setContentView(R.layout.event_member_filter);

        // Set home button as close button (instead of arrow up)
        Drawable closeDrawable = BitmapUtil.getDrawable(getResources(), R.drawable.common_close_24dp, null);
        // SRC_ATOP tints the close icon's opaque pixels with the action bar arrow color.
        closeDrawable.setColorFilter(ResourcesCompat.getColor(getResources(), R.color.actionBar_uparrow, null), PorterDuff.Mode.SRC_ATOP);
        getSupportActionBar().setHomeAsUpIndicator(closeDrawable);
    }

    @Override
    protected void onInit(Bundle savedInstanceState) {
        // Parse parameters
        Intent intent = getIntent();
        // The input extras use the plain keys "MEMBER_SELECTED" and "ACCOUNT_ID", and -1 is the
        // account id when none is passed; the fragment reads its arguments back under these same
        // keys.
        mSelectedMember = (IExtendedFamilyMember) intent.getSerializableExtra("MEMBER_SELECTED");
        mSelectedAccountId = intent.getLongExtra("ACCOUNT_ID", -1);
        mTaskList = (ITaskList) intent.getSerializableExtra(EXTRA_TASK_LIST);
    }

    @Override
    protected void onInitFragments(FragmentTransaction tx) {
        Bundle args = new Bundle();
        args.putSerializable("MEMBER_SELECTED", mSelectedMember);
        // The id is stored boxed, and the fragment reads it back with getLong, so -1 still means
        // no account.
        args.putSerializable("ACCOUNT_ID", mSelectedAccountId);
        mMemberFilterFragment = new MemberFilterFragment();
        mMemberFilterFragment.setArguments(args);
        tx.add(R.id.conMemberList, mMemberFilterFragment);
    }

    /**
     * Falls back to finding the fragment in the conMemberList container when this instance has not
     * created it itself.
     */
    private MemberFilterFragment getMemberFilterFragment() {
        if (mMemberFilterFragment == null) {
            mMemberFilterFragment = (MemberFilterFragment) getSupportFragmentManager().findFragmentById(R.id.conMemberList);
        }
        return mMemberFilterFragment;
    }

    @Override
    public void onDataLoaded() {

    }

    @Override
    public void onLoadData(CacheControl cacheControl) {
        CacheRequest request = DataAccessFactory.newCacheRequest(ApiClientRequestFactory.newRequest());
        final DataAccess da = DataAccessFactory.getDataAccess();
        // Both lookups are tied to the same request, so the single callback below runs once both
        // results are available.
        final CacheResult<List<IExtendedFamily>> extendedFamilyList = da.getExtendedFamilyList(request, cacheControl);

        final CacheResult<Map<MetaId, ? extends IProfile>> profileMap = da.getProfileMap(request, cacheControl);

        request.addCallback(new IFutureCallback<Boolean>() {

            @Override
            public void onResult(Boolean result) {
                // A null result is ignored, leaving the fragment without data.
                if (result == null) {
                    return;
                }
                setResultIsFromNetwork(result);
                notifyDataLoaded();
                ExtendedFamilyBean currentExtendedFamily = FamilyUtil.getCurrentExtendedFamily(extendedFamilyList.getCurrent());

                // The whole family is shown when there is no task list, when it is shared to all,
                // or when it lists at most one member id. For ids {12, 34}, the else branch runs
                // instead.
                if  ((mTaskList == null) || mTaskList.isSharedToAll() || (mTaskList.getSharedMemberIds().size() <= 1)) {
                    // if the list is for the whole family or no specific member of the family, show a list of member of the family
                    getMemberFilterFragment().setFamily(currentExtendedFamily);
                } else {
                    // if it is shared to a specific set of members, display only a list of these persons
                    List<IProfile> specifiedMembers = new ArrayList<>(mTaskList.getSharedMemberIds().size());
                    for (Long memberId : mTaskList.getSharedMemberIds()) {
                        // Each shared id is looked up as an account MetaId in the profile map, so
                        // ids {12, 34} yield two profiles, in the order the task list gives them.
                        specifiedMembers.add(profileMap.getCurrent().get(new MetaId(MetaIdTypeEnum.account, memberId)));
                    }
                    getMemberFilterFragment().setSpecifiedMemberList(specifiedMembers);
                }
                // Must follow setFamily or setSpecifiedMemberList, because the fragment builds its
                // rows from those fields when this call is made.
                getMemberFilterFragment().notifyDataLoaded();
            }

            @Override
            public void onException(Exception e) {
                onLoadDataException(e);
            }
        });
        // Starts the request only after the callback is registered, so completion is always seen.
        request.doIt();
    }

    //region Implements MemberFilterCallbacks

    @Override
    public void onMemberClick(IExtendedFamilyMember member) {
        // Return result to parent
        Intent result = new Intent();
        // The caller reads the chosen member under EXTRA_MEMBER_SELECTED.
        result.putExtra(EXTRA_MEMBER_SELECTED, member);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void onFamilyClick() {
        // Return result to parent
        setResult(RESULT_OK, null);
        finish();
    }

    @Override
    public void onProfileClick(IProfile profile) {
        // Return result to parent
        Intent result = new Intent();
        // Uses the same key as onMemberClick, so the caller gets either a member or a profile
        // under one extra.
        result.putExtra(EXTRA_MEMBER_SELECTED, profile);
        setResult(RESULT_OK, result);
        finish();
    }


    //endregion
}
