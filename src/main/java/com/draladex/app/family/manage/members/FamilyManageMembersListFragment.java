/*
 * Lists the members of one family, grouped into an administrators section and a members section.
 * onLoadData registers cached reads of the family list, the logged account and its admin right on
 * the shared request, and returns a runnable that copies the results into fields. onDataLoaded
 * then refills a reused adapter, passes it the logged account and a read-only flag, and adds the
 * rows built by getListItems. Members are sorted by admin right, with separator rows inserted, and
 * clicks are forwarded to the host's callbacks.
 */
package com.draladex.app.family.manage.members;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.draladex.R;
import com.draladex.app.common.data.SimpleDataListFragment;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.util.FamilyUtil;
import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.account.IFamilyMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A fragment representing a list of family members.
 */
public class FamilyManageMembersListFragment extends SimpleDataListFragment<FamilyManageMembersCallbacks> {

	private static final String ARG_FAMILY_ID = "familyId";

	private String mFamilyId;

	private IExtendedFamily mFamily;

	private IAccount mLoggedAccount;
	private FamilyAdminRightEnum mLoggedAdminRight;
	private boolean mReadOnly;

	private FamilyManageMembersListAdapter mAdapter;

	public static FamilyManageMembersListFragment newInstance(String familyId) {
		final FamilyManageMembersListFragment fragment = new FamilyManageMembersListFragment();
		final Bundle args = new Bundle();
		args.putString(ARG_FAMILY_ID, familyId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments exist only when the fragment was created through newInstance; otherwise
		// getArguments() is null and this line throws.
		mFamilyId = getArguments().getString(ARG_FAMILY_ID);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		// Separator rows carry no member, so clicking one passes null to onMemberPicked.
		getCallbacks().onMemberPicked(mAdapter.getItem(position).member);
	}

	@Override
	protected int getViewResId() {
		return R.layout.base_list_divider;
	}

	@Override
	protected Runnable onLoadData(final DataAccess dataAccess, CacheRequest cacheRequest, CacheControl cacheControl) {
		final CacheResult<List<IExtendedFamily>> extendedFamilyList = dataAccess.getExtendedFamilyList(cacheRequest, cacheControl);
		final CacheResult<IAccount> loggedAccount = dataAccess.getLoggedAccount(cacheRequest, cacheControl);
		final CacheResult<FamilyAdminRightEnum> loggedAdminRight = dataAccess.getLoggedAdminRight(cacheRequest, cacheControl, mFamilyId);
		// The three results are read inside the returned runnable, not when they are registered
		// here.
		return () -> {
			mFamily = FamilyUtil.getExtendedFamily(extendedFamilyList.getCurrent(), mFamilyId);
			mLoggedAccount = loggedAccount.getCurrent();
			mLoggedAdminRight = loggedAdminRight.getCurrent();
		};
	}

	@Override
	public void onDataLoaded() {
		// The adapter is created once and reused; clearing it on every load keeps rows from piling
		// up across reloads.
		if (mAdapter == null) {
			mAdapter = new FamilyManageMembersListAdapter(getActivity(), getCallbacks());
			setListAdapter(mAdapter);
		}
		mAdapter.clear();
		// mReadOnly is set on every load, so the list is read-only while the logged account
		// has no admin rights.
		mReadOnly = !FamilyAdminRightEnum.isAdmin(mLoggedAdminRight);
		mAdapter.setLoggedAccount(mLoggedAccount);
		mAdapter.setReadOnly(mReadOnly);
		// The member list is copied, so sorting does not reorder the family object's own list.
		for (ListItem item : getListItems(new ArrayList<>(mFamily.getExtendedFamilyMembers()))) {
			mAdapter.add(item);
		}
	}

	/**
	 * Orders SuperAdmin first, then Admin, then None. Example: None, SuperAdmin, Admin sorts to
	 * SuperAdmin, Admin, None.
	 */
	private static final Comparator<IFamilyMember> MEMBER_RIGHT_COMPARATOR = new Comparator<IFamilyMember>() {
		@Override
		public int compare(IFamilyMember lhs, IFamilyMember rhs) {
			switch (lhs.getAdminRight()) {
				case SuperAdmin:
					switch (rhs.getAdminRight()) {
						case SuperAdmin:
							return 0;
						default:
							return -1;
					}
				case Admin:
					switch (rhs.getAdminRight()) {
						case SuperAdmin:
							return 1;
						case Admin:
							return 0;
						default:
							return -1;
					}
				case None:
					switch (rhs.getAdminRight()) {
						case SuperAdmin:
						case Admin:
							return 1;
						case None:
							return 0;
						default:
							return -1;
					}
				default:
					if (rhs.getAdminRight() == lhs.getAdminRight()) {
						return 0;
					}
					return 1;
			}
		}
	};

	private List<ListItem> getListItems(List<IExtendedFamilyMember> familyMemberList) {
		// The two extra slots are for the administrators and members separator rows.
		final List<ListItem> listItemList = new ArrayList<>(familyMemberList.size() + 2);

		Collections.sort(familyMemberList, MEMBER_RIGHT_COMPARATOR);

		// The administrators header is always the first row, even for a family without admins.
		listItemList.add(new ListItem(ListItem.SeparatorType.ADMINITRATORS));

		IExtendedFamilyMember prevMember = null;
		for (IExtendedFamilyMember member : familyMemberList) {
			// The members header is inserted once, where the sorted list passes from an admin to a
			// None member. Admin, None, None gives ADMINITRATORS, Admin, MEMBERS, None, None. If
			// the first member is None, no members header is added.
			if (prevMember != null
					&& prevMember.getAdminRight() != FamilyAdminRightEnum.None
					&& member.getAdminRight() == FamilyAdminRightEnum.None) {
				listItemList.add(new ListItem(ListItem.SeparatorType.MEMBERS));
			}
			listItemList.add(new ListItem(member));
			prevMember = member;
		}

		return listItemList;
	}
}
