package com.draladex.app.family.manage.members;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;
import com.draladex.app.common.data.SimpleDataListFragment;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.util.FamilyUtil;
import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.account.IInvitation;

import java.util.List;

/**
 * The members of one family, then its pending invitations, under an "invite members" row. Members
 * without admin right see the list read-only.
 */
public class FamilyListMembersFragment extends SimpleDataListFragment<FamilyListMembersCallbacks> {

	private static final String ARG_FAMILY_ID = "familyId";

	private String mFamilyId;
	private IExtendedFamily mFamily;
	private FamilyAdminRightEnum mLoggedAdminRight;
	private FamilyListMembersAdapter mAdapter;

	public static FamilyListMembersFragment newInstance(String familyId) {
		final FamilyListMembersFragment fragment = new FamilyListMembersFragment();
		final Bundle args = new Bundle();
		args.putString(ARG_FAMILY_ID, familyId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mFamilyId = getArguments().getString(ARG_FAMILY_ID);
	}

	@Override
	protected int getViewResId() {
		return R.layout.base_list_divider;
	}

	@Nullable
	@Override
	protected Runnable onLoadData(@NonNull DataAccess dataAccess, @NonNull CacheRequest cacheRequest, @NonNull CacheControl cacheControl) {
		final CacheResult<List<IExtendedFamily>> families = dataAccess.getExtendedFamilyList(cacheRequest, cacheControl);
		final CacheResult<FamilyAdminRightEnum> adminRight = dataAccess.getLoggedAdminRight(cacheRequest, cacheControl);
		return new Runnable() {
			@Override
			public void run() {
				mFamily = FamilyUtil.getExtendedFamily(families.getCurrent(), mFamilyId);
				mLoggedAdminRight = adminRight.getCurrent();
			}
		};
	}

	@Override
	public void onDataLoaded() {
		if (mAdapter == null) {
			mAdapter = new FamilyListMembersAdapter(getActivity(), getCallbacks());
			setListAdapter(mAdapter);
		}
		mAdapter.clear();
		mAdapter.setReadOnly(!FamilyAdminRightEnum.isAdmin(mLoggedAdminRight));
		if (mFamily == null) {
			return;
		}
		mAdapter.add(new FamilyListInviteItem(getString(R.string.circle_management_invite_members_title), getString(R.string.circle_management_invite_members_message)));
		if (mFamily.getExtendedFamilyMembers() != null) {
			for (IExtendedFamilyMember member : mFamily.getExtendedFamilyMembers()) {
				mAdapter.add(member);
			}
		}
		if (mFamily.getInvitations() != null) {
			for (IInvitation invitation : mFamily.getInvitations()) {
				mAdapter.add(invitation);
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		if (mAdapter.getItem(position) instanceof FamilyListInviteItem && getCallbacks() != null) {
			getCallbacks().onInvitationClick(mFamilyId);
		}
	}
}
