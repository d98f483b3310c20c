package com.draladex.app.family.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.GlideApp;
import com.draladex.R;
import com.draladex.app.common.data.SimpleDataListFragment;
import com.draladex.app.family.pick.FamilyListCallbacks;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.ViewHolder;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.InvitationReceivedBean;
import com.dranero.fiz.api.common.MetaId;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the families of the logged account, with the invitations received, for the family switcher
 * of the home screen and the family pickers. In multiple selection mode each family row has a check
 * and the host gets the checked families through onFamilySelectionChanged.
 */
public class FamilyListFragment extends SimpleDataListFragment<FamilyListCallbacks> {

	private static final String ARG_LIST_LAYOUT = "listLayout";
	private static final String ARG_ITEM_LAYOUT = "itemLayout";
	private static final String ARG_ADD_HEADER = "withAddHeader";
	private static final String ARG_ADD_FOOTER = "withAddFooter";
	private static final String ARG_MULTIPLE_SELECTION = "multipleSelection";
	private static final String ARG_HIDE_INVITATIONS = "hideInvitations";
	private static final String ARG_HIDE_WALL_COUNTERS = "hideWallCounters";

	/**
	 * Marks the "new family" row of the adapter.
	 */
	private static final Object NEW_FAMILY_ROW = new Object();

	private int mListLayoutResId;
	private int mItemLayoutResId;
	private boolean mWithAddHeader, mWithAddFooter, mMultipleSelection, mHideInvitations, mHideWallCounters;

	private List<IExtendedFamily> mFamilyList;
	private List<InvitationReceivedBean> mInvitationList;
	/**
	 * Checked families of the multiple selection mode, kept by meta id so reloads keep the checks.
	 */
	private final List<MetaId> mSelectedFamilyIds = new ArrayList<>();

	private FamilyAdapter mAdapter;

	public static FamilyListFragment newInstance(int listLayoutResId, int itemLayoutResId, boolean withAddHeader, boolean withAddFooter, boolean multipleSelection,
												 boolean hideInvitations) {
		return newInstance(listLayoutResId, itemLayoutResId, withAddHeader, withAddFooter, multipleSelection, hideInvitations, false);
	}

	public static FamilyListFragment newInstance(int listLayoutResId, int itemLayoutResId, boolean withAddHeader, boolean withAddFooter, boolean multipleSelection,
												 boolean hideInvitations, boolean hideWallCounters) {
		final FamilyListFragment fragment = new FamilyListFragment();
		final Bundle args = new Bundle();
		args.putInt(ARG_LIST_LAYOUT, listLayoutResId);
		args.putInt(ARG_ITEM_LAYOUT, itemLayoutResId);
		args.putBoolean(ARG_ADD_HEADER, withAddHeader);
		args.putBoolean(ARG_ADD_FOOTER, withAddFooter);
		args.putBoolean(ARG_MULTIPLE_SELECTION, multipleSelection);
		args.putBoolean(ARG_HIDE_INVITATIONS, hideInvitations);
		args.putBoolean(ARG_HIDE_WALL_COUNTERS, hideWallCounters);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Bundle args = getArguments();
		mListLayoutResId = args.getInt(ARG_LIST_LAYOUT, R.layout.base_list_divider);
		mItemLayoutResId = args.getInt(ARG_ITEM_LAYOUT, R.layout.pick_family_list_item);
		mWithAddHeader = args.getBoolean(ARG_ADD_HEADER);
		mWithAddFooter = args.getBoolean(ARG_ADD_FOOTER);
		mMultipleSelection = args.getBoolean(ARG_MULTIPLE_SELECTION);
		mHideInvitations = args.getBoolean(ARG_HIDE_INVITATIONS);
		mHideWallCounters = args.getBoolean(ARG_HIDE_WALL_COUNTERS);
	}

	@Override
	protected int getViewResId() {
		return mListLayoutResId;
	}

	@Nullable
	@Override
	protected Runnable onLoadData(@NonNull DataAccess dataAccess, @NonNull CacheRequest cacheRequest, @NonNull CacheControl cacheControl) {
		final CacheResult<List<IExtendedFamily>> families = dataAccess.getExtendedFamilyList(cacheRequest, cacheControl);
		final CacheResult<List<InvitationReceivedBean>> invitations = mHideInvitations ? null : dataAccess.getInvitationReceivedList(cacheRequest, cacheControl);
		return new Runnable() {
			@Override
			public void run() {
				mFamilyList = families.getCurrent();
				mInvitationList = invitations != null ? invitations.getCurrent() : null;
			}
		};
	}

	@Override
	public void onDataLoaded() {
		if (mAdapter == null) {
			mAdapter = new FamilyAdapter(getActivity());
		}
		mAdapter.clear();

		final FamilyListCallbacks callbacks = getCallbacks();
		final MetaId currentFamilyId = MultiFamilyManager.get().hasFamilyScope() ? MultiFamilyManager.get().getFamilyScopeAsMetaId() : null;

		if (mWithAddHeader) {
			mAdapter.add(NEW_FAMILY_ROW);
		}

		int wallCount = 0;
		if (mFamilyList != null) {
			for (IExtendedFamily family : mFamilyList) {
				mAdapter.add(family);
				if (family.getMetaId() != null && family.getMetaId().equals(currentFamilyId)) {
					if (callbacks != null) {
						callbacks.onFamilyNameAvailable(family.getName());
					}
				} else if (family.getWallCounter() != null) {
					// unread activity of the other families only
					wallCount += family.getWallCounter();
				}
			}
		}

		int invitationCount = 0;
		final List<InvitationReceivedBean> invitationList = mInvitationList; // read once: the loader's thread sets the field
		if (invitationList != null) {
			for (InvitationReceivedBean invitation : invitationList) {
				mAdapter.add(invitation);
			}
			invitationCount = invitationList.size();
		}

		if (mWithAddFooter) {
			mAdapter.add(NEW_FAMILY_ROW);
		}

		if (getListAdapter() != mAdapter) {
			setListAdapter(mAdapter);
		} else {
			mAdapter.notifyDataSetChanged();
		}

		if (callbacks != null) {
			callbacks.setWallCount(invitationCount, wallCount);
			callbacks.showInvitationDialog(invitationCount > 0 ? invitationList.get(0) : null);
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		final FamilyListCallbacks callbacks = getCallbacks();
		if (callbacks == null) {
			return;
		}
		final Object item = mAdapter.getItem(position);
		if (item == NEW_FAMILY_ROW) {
			callbacks.onNewFamily();
		} else if (item instanceof InvitationReceivedBean) {
			callbacks.onInvitationPicked((InvitationReceivedBean) item);
		} else if (item instanceof IExtendedFamily) {
			final IExtendedFamily family = (IExtendedFamily) item;
			if (mMultipleSelection) {
				toggleSelection(family);
				mAdapter.notifyDataSetChanged();
				callbacks.onFamilySelectionChanged(getSelection());
			} else {
				callbacks.onFamilyPicked(family);
			}
		}
	}

	private void toggleSelection(IExtendedFamily family) {
		if (!mSelectedFamilyIds.remove(family.getMetaId())) {
			mSelectedFamilyIds.add(family.getMetaId());
		}
	}

	/**
	 * Checks the given families (multiple selection mode), replacing the former checks. The host is
	 * not called back.
	 */
	public void setSelection(List<IExtendedFamily> selectedFamilyList) {
		mSelectedFamilyIds.clear();
		if (selectedFamilyList != null) {
			for (IExtendedFamily family : selectedFamilyList) {
				mSelectedFamilyIds.add(family.getMetaId());
			}
		}
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * @return the checked families among the loaded ones, in list order
	 */
	public List<IExtendedFamily> getSelection() {
		final List<IExtendedFamily> selection = new ArrayList<>();
		if (mFamilyList != null) {
			for (IExtendedFamily family : mFamilyList) {
				if (mSelectedFamilyIds.contains(family.getMetaId())) {
					selection.add(family);
				}
			}
		}
		return selection;
	}

	private class FamilyAdapter extends ArrayAdapter<Object> {

		FamilyAdapter(Context context) {
			super(context, 0);
		}

		@Override
		public int getViewTypeCount() {
			return 3;
		}

		@Override
		public int getItemViewType(int position) {
			final Object item = getItem(position);
			if (item == NEW_FAMILY_ROW) {
				return 0;
			}
			return item instanceof InvitationReceivedBean ? 1 : 2;
		}

		@NonNull
		@Override
		public View getView(int position, View convertView, @NonNull ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(mItemLayoutResId, parent, false);
			}
			final TextView txtName = ViewHolder.get(convertView, R.id.txtName);
			final TextView txtDetails = ViewHolder.get(convertView, R.id.txtDetails);
			final TextView txtCount = ViewHolder.get(convertView, R.id.txtCount);
			final ImageView imgPicture = ViewHolder.get(convertView, R.id.imgPicture);
			final CompoundButton chkSelected = ViewHolder.get(convertView, R.id.chkSelected);

			final Object item = getItem(position);
			String details = null;
			String pictureUri = null;
			int count = 0;
			boolean checked = false;
			if (item == NEW_FAMILY_ROW) {
				txtName.setText(R.string.family_list_new);
			} else if (item instanceof InvitationReceivedBean) {
				final InvitationReceivedBean invitation = (InvitationReceivedBean) item;
				txtName.setText(invitation.getFamilyName());
				details = getContext().getString(R.string.family_list_invitation_from, invitation.getInviterName());
				if (invitation.getCoverURI() != null) {
					pictureUri = invitation.getCoverURI().toString();
				}
			} else {
				final IExtendedFamily family = (IExtendedFamily) item;
				txtName.setText(family.getName());
				final int memberCount = family.getExtendedFamilyMembers() != null ? family.getExtendedFamilyMembers().size() : 0;
				details = getContext().getResources().getQuantityString(R.plurals.family_pick_txtDetails, memberCount, String.valueOf(memberCount));
				if (family.getCoverUri() != null) {
					pictureUri = family.getCoverUri().toString();
				}
				if (!mHideWallCounters && family.getWallCounter() != null) {
					count = family.getWallCounter();
				}
				checked = mSelectedFamilyIds.contains(family.getMetaId());
			}

			if (txtDetails != null) {
				txtDetails.setText(details);
				txtDetails.setVisibility(details != null ? View.VISIBLE : View.GONE);
			}
			if (txtCount != null) {
				txtCount.setText(String.valueOf(count));
				txtCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
			}
			if (imgPicture != null) {
				if (pictureUri != null) {
					GlideApp.with(imgPicture).load(pictureUri).centerCrop().placeholder(R.drawable.common_placeholder_photo).into(imgPicture);
				} else {
					imgPicture.setImageResource(item == NEW_FAMILY_ROW ? R.drawable.common_add_24dp : R.drawable.common_placeholder_photo);
				}
			}
			if (chkSelected != null) {
				chkSelected.setVisibility(mMultipleSelection && item instanceof IExtendedFamily ? View.VISIBLE : View.GONE);
				chkSelected.setChecked(checked);
			}
			return convertView;
		}
	}
}
