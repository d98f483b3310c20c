package com.draladex.app.message.thread.create;

import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;
import com.draladex.app.common.data.SimpleDataListFragment;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.backend.preferences.AppPrefsHelper;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.FamilyUtil;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.common.MetaId;
import com.dranero.fiz.api.profile.IProfile;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the recipients of a new conversation among the members of one family (the family in scope,
 * until {@link #setFamilyToDisplay(MetaId)}). The logged member is not listed; he is always part of
 * the conversation.
 */
public class RecipientPickFragment extends SimpleDataListFragment<Object> {

	private static final String ARG_SELECT_FAMILY = "selectFamily";
	private static final String ARG_SELECT_PROFILE_ID = "selectProfileId";

	/**
	 * Check every member at the first display.
	 */
	private boolean mSelectFamily;
	/**
	 * Account checked at the first display, or -1.
	 */
	private long mSelectProfileId;
	private boolean mInitialSelectionDone;

	private MetaId mFamilyId;
	private List<IExtendedFamily> mFamilyList;
	private IProfile mLoggedProfile;
	private final List<IExtendedFamilyMember> mMembers = new ArrayList<>();
	private final List<Long> mSelectedAccountIds = new ArrayList<>();
	private ArrayAdapter<String> mAdapter;

	public static RecipientPickFragment newInstance(boolean selectFamily, long selectProfileId) {
		final RecipientPickFragment fragment = new RecipientPickFragment();
		final Bundle args = new Bundle();
		args.putBoolean(ARG_SELECT_FAMILY, selectFamily);
		args.putLong(ARG_SELECT_PROFILE_ID, selectProfileId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSelectFamily = getArguments().getBoolean(ARG_SELECT_FAMILY, true);
		mSelectProfileId = getArguments().getLong(ARG_SELECT_PROFILE_ID, -1);
		mFamilyId = MultiFamilyManager.get().getFamilyScopeAsMetaId();
	}

	@Override
	protected int getViewResId() {
		return R.layout.base_list_divider;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
	}

	@Nullable
	@Override
	protected Runnable onLoadData(@NonNull DataAccess dataAccess, @NonNull CacheRequest cacheRequest, @NonNull CacheControl cacheControl) {
		final CacheResult<List<IExtendedFamily>> families = dataAccess.getExtendedFamilyList(cacheRequest, cacheControl);
		return new Runnable() {
			@Override
			public void run() {
				mFamilyList = families.getCurrent();
			}
		};
	}

	@Override
	public void onDataLoaded() {
		final Long loggedAccountId = AppPrefsHelper.get(getActivity()).getLoggedAccountId();
		final IExtendedFamily family = mFamilyList != null ? FamilyUtil.getExtendedFamily(mFamilyList, mFamilyId.toString()) : null;
		mMembers.clear();
		if (family != null && family.getExtendedFamilyMembers() != null) {
			for (IExtendedFamilyMember member : family.getExtendedFamilyMembers()) {
				if (member.getAccountId() != null && member.getAccountId().equals(loggedAccountId)) {
					mLoggedProfile = member;
				} else {
					mMembers.add(member);
				}
			}
		}

		if (!mInitialSelectionDone) {
			mInitialSelectionDone = true;
			for (IExtendedFamilyMember member : mMembers) {
				if (mSelectFamily || Long.valueOf(mSelectProfileId).equals(member.getAccountId())) {
					mSelectedAccountIds.add(member.getAccountId());
				}
			}
		}

		if (mAdapter == null) {
			mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_multiple_choice);
			setListAdapter(mAdapter);
		}
		mAdapter.clear();
		for (IExtendedFamilyMember member : mMembers) {
			mAdapter.add(member.getFirstName());
		}
		final ListView listView = getListView();
		listView.clearChoices();
		for (int i = 0; i < mMembers.size(); i++) {
			listView.setItemChecked(i, mSelectedAccountIds.contains(mMembers.get(i).getAccountId()));
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		final Long accountId = mMembers.get(position).getAccountId();
		if (l.isItemChecked(position)) {
			if (!mSelectedAccountIds.contains(accountId)) {
				mSelectedAccountIds.add(accountId);
			}
		} else {
			mSelectedAccountIds.remove(accountId);
		}
	}

	/**
	 * Lists the members of another family; the selection is cleared.
	 */
	public void setFamilyToDisplay(MetaId familyId) {
		if (familyId == null || familyId.equals(mFamilyId)) {
			return;
		}
		mFamilyId = familyId;
		mSelectedAccountIds.clear();
		if (mFamilyList != null) {
			onDataLoaded();
		}
	}

	/**
	 * @return the account ids of the checked members
	 */
	public Long[] getSelectedAccountIds() {
		return mSelectedAccountIds.toArray(new Long[0]);
	}

	/**
	 * @return the checked members
	 */
	public List<IProfile> getRecipientProfiles() {
		final List<IProfile> profiles = new ArrayList<>();
		for (IExtendedFamilyMember member : mMembers) {
			if (mSelectedAccountIds.contains(member.getAccountId())) {
				profiles.add(member);
			}
		}
		return profiles;
	}

	/**
	 * @return the logged member in the displayed family, or null before the load
	 */
	public IProfile getLoggedProfile() {
		return mLoggedProfile;
	}
}
