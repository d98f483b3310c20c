/*
 * List screen inside MemberFilterActivity that shows the member choices and reports taps back to
 * it. It loads nothing itself: the activity calls setFamily or setSpecifiedMemberList and then
 * notifyDataLoaded. onDataLoaded then rebuilds the adapter's rows and marks the current selection.
 * A tap is passed to onMemberClick, onProfileClick or onFamilyClick, depending on which kind of
 * row was tapped.
 */
package com.draladex.app.event.browse.memberfilter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.draladex.R;
import com.draladex.app.common.data.DataListFragment;
import com.draladex.backend.cache.CacheControl;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.profile.IProfile;

import java.util.ArrayList;
import java.util.List;

public class MemberFilterFragment extends DataListFragment<MemberFilterCallbacks> {

    private IExtendedFamily         mFamily;
    /**
     * When non-empty, this list replaces the family as the source of rows.
     */
    private List<IProfile>          mSpecifiedMemberList;
    private MemberFilterAdapter     mAdapter;
    /**
     * -1 means no account was given, and a null mSelectedMember then marks "All members" as
     * selected.
     */
    private Long                    mSelectedAccountId;

    private IExtendedFamilyMember mSelectedMember;


    //region LifeCycle

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Parse parameters
        Bundle args = getArguments();
        mSelectedMember = (IExtendedFamilyMember) args.getSerializable("MEMBER_SELECTED");
        // getLong unboxes the Long that the activity stored under this key.
        mSelectedAccountId = args.getLong("ACCOUNT_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_event_parameters_selector, container, false);
    }

    //endregion LifeCycle

    public void setFamily(IExtendedFamily family) {
        mFamily = family;
    }

    public void setSpecifiedMemberList(List<IProfile> specifiedMembers) {
        mSpecifiedMemberList = specifiedMembers;
    }

    @Override
    public void onDataLoaded() {
        // Create adapter if necessary
        if (mAdapter == null) {
            mAdapter = new MemberFilterAdapter(getContext());
        }
        // The adapter is reused across loads, so it is cleared first to keep rows from being added
        // twice.
        mAdapter.clear();

        // Create adapter's items
        List<Item> items = new ArrayList<>();

        // A null list and an empty list both mean the whole family is shown.
        if ((mSpecifiedMemberList == null) || mSpecifiedMemberList.isEmpty()) {
            // Add "All members" item
            items.add(new Item(getContext(), (mSelectedMember == null && mSelectedAccountId == -1)));
            // Add family members
            if (mFamily != null) {
                for (IExtendedFamilyMember member : mFamily.getExtendedFamilyMembers()) {
                    // A passed member takes priority and is matched by account id. Otherwise the
                    // raw account id is used, so with id 34 only the member whose account id is 34
                    // is checked.
                    if (mSelectedMember != null) {
                        items.add(new Item(getContext(), member, member.getAccountId().equals(mSelectedMember.getAccountId())));
                    } else if (mSelectedAccountId != -1) {
                        items.add(new Item(getContext(), member, member.getAccountId().equals(mSelectedAccountId)));
                    } else {
                        items.add(new Item(getContext(), member, false));
                    }
                }
            }
        } else  {
            // Add "All members" item
            items.add(new Item(getContext(), mSelectedMember == null && mSelectedAccountId == -1));
            // Add specified members
            for (IProfile profile : mSpecifiedMemberList) {
                // Profile rows are matched only against mSelectedAccountId, for example a profile
                // with account id 34 when 34 was passed.
                items.add(new Item(getContext(), profile, profile.getAccountId().equals(mSelectedAccountId)));
            }

        }

        mAdapter.addAll(items);

        // Set adapter as ListView adapter
        setListAdapter(mAdapter);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        Item item = mAdapter.getItem(position);

        // The "All members" row has neither a member nor a profile, so tapping it reaches
        // onFamilyClick.
        if (item.getMember() != null) {
            getCallbacks().onMemberClick(item.getMember());
        } else if (item.getProfile() != null) {
            getCallbacks().onProfileClick(item.getProfile());
        } else {
            getCallbacks().onFamilyClick();
        }
    }

    @Override
    public void onLoadData(CacheControl cacheControl) {
        // Don't load data (will be provided by parent activity)
    }
}
