package com.draladex.app.contact.draladex.list;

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
import com.draladex.util.ContactUtil;
import com.dranero.fiz.api.addressbook.IContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The family's contacts, by display name. A tap opens the contact in the host.
 */
public class ContactListFragment extends SimpleDataListFragment<ContactListActivity> {

	private List<IContact> mContactList;
	private ContactListAdapter mAdapter;

	@Override
	protected int getViewResId() {
		return R.layout.base_list_divider;
	}

	@Override
	protected boolean wantSwipeRefresh() {
		return true;
	}

	@Nullable
	@Override
	protected Runnable onLoadData(@NonNull DataAccess dataAccess, @NonNull CacheRequest cacheRequest, @NonNull CacheControl cacheControl) {
		final CacheResult<List<IContact>> contacts = dataAccess.getContactList(cacheRequest, cacheControl);
		return new Runnable() {
			@Override
			public void run() {
				mContactList = contacts.getCurrent() != null ? new ArrayList<>(contacts.getCurrent()) : new ArrayList<IContact>();
			}
		};
	}

	@Override
	public void onDataLoaded() {
		Collections.sort(mContactList, new Comparator<IContact>() {
			@Override
			public int compare(IContact c1, IContact c2) {
				return String.valueOf(ContactUtil.getDisplayName(c1)).compareToIgnoreCase(String.valueOf(ContactUtil.getDisplayName(c2)));
			}
		});
		if (mAdapter == null) {
			mAdapter = new ContactListAdapter(getActivity());
			setListAdapter(mAdapter);
		}
		mAdapter.clear();
		mAdapter.addAll(mContactList);
		setEmpty(mContactList.isEmpty());
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		if (getCallbacks() != null) {
			getCallbacks().onContactClicked(mAdapter.getItem(position));
		}
	}
}
