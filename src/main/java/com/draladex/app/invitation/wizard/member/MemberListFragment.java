/*
 * Builds a clickable list of people from the user's extended families so they can be picked for an
 * invitation. onLoadData requests the logged account, the family list and, only when filtering,
 * the invitation list, and returns a Runnable that copies the current cached values into fields.
 * onDataLoaded then uses those fields to fill mConMembers with one row per eligible account.
 * Clicking a row reports the account id through the callbacks and removes the row. When no row
 * qualifies, the callbacks are told to hide the list.
 */
package com.draladex.app.invitation.wizard.member;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draladex.R;
import com.draladex.app.common.data.SimpleDataFragment;
import com.draladex.backend.cache.CacheControl;
import com.draladex.backend.cache.CacheRequest;
import com.draladex.backend.cache.CacheResult;
import com.draladex.backend.cache.DataAccess;
import com.draladex.multifamily.MultiFamilyManager;
import com.draladex.util.ui.OnSingleClickListener;
import com.draladex.widget.AvatarView;
import com.dranero.fiz.api.account.IAccount;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.account.IInvitation;
import com.dranero.fiz.api.account.IToken;
import com.dranero.fiz.api.profile.IProfile;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MemberListFragment extends SimpleDataFragment<MemberListFragmentCallbacks> {

    private IAccount mLoggedAccount;

    private List<IExtendedFamily> mFamilyList;

    private List<IInvitation> mInvitationList;

    private ViewGroup mConMembers;

    /**
     * Read from the fragment arguments in onCreate; when true, the invitation list is also loaded
     * and both current-family members and already invited accounts are excluded from the rows.
     */
    private boolean mFilterOutCurrentFamily;

    /**
     * Use this factory method to create a new instance of this fragment using the provided parameters.
     *
     * @param filterOutCurrentFamily if true member belong to the current family wil not appear in the list
     * @return A new instance of fragment member.
     */
    public static MemberListFragment newInstance(boolean filterOutCurrentFamily) {
        MemberListFragment fragment = new MemberListFragment();
        final Bundle args = new Bundle();
        // The key must match the one read in onCreate, which calls getArguments() without a null
        // check, so instances should come from this factory rather than the bare constructor.
        args.putBoolean("filterOutCurrentFamily", filterOutCurrentFamily);
        fragment.setArguments(args);
        return fragment;
    }

    public MemberListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFilterOutCurrentFamily = getArguments().getBoolean("filterOutCurrentFamily");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.invitation_member_list, container, false);
        mConMembers = view.findViewById(R.id.conMembers);
        return view;
    }

    @Override
    protected Runnable onLoadData(DataAccess dataAccess, CacheRequest cacheRequest, CacheControl cacheControl) {
        CacheResult<IAccount> loggedAccount = dataAccess.getLoggedAccount(cacheRequest, cacheControl);
        CacheResult<List<IExtendedFamily>> familyList = dataAccess.getExtendedFamilyList(cacheRequest, cacheControl);
        // Without filtering the invitation list is neither requested nor read, so the null here is
        // never dereferenced in run().
        CacheResult<List<IInvitation>> invitationList = mFilterOutCurrentFamily ? dataAccess.getInvitationList(cacheRequest, cacheControl) : null;

        // The returned Runnable does the field assignment, so mLoggedAccount, mFamilyList and
        // mInvitationList are only usable after it has run, which onDataLoaded relies on.
        return new Runnable() {
            @Override
            public void run() {
                mLoggedAccount = loggedAccount.getCurrent();
                mFamilyList = familyList.getCurrent();
                if (mFilterOutCurrentFamily) {
                    mInvitationList = invitationList.getCurrent();
                }
            }
        };
    }

    @Override
    public void onDataLoaded() {
        mConMembers.removeAllViews();

        // This set holds both excluded ids and ids already shown. For example, current family A
        // has members 1 and 2, family B has 2, 3 and the logged account 9, and one invitation
        // token holds 4: the set starts as {1, 2, 4}, so B yields only a row for 3.
        final Set<Long> accountIds = new HashSet<>(10);
        String familyScope = MultiFamilyManager.get().getFamilyScope();
        if (mFilterOutCurrentFamily) {
            for (IExtendedFamily family : mFamilyList) {
                // The current family is matched by comparing the string form of its meta id with
                // the family scope; only the first matching family is used.
                if (family.getMetaId().toString().equals(familyScope)) {
                    for (IExtendedFamilyMember member : family.getExtendedFamilyMembers()) {
                        accountIds.add(member.getAccountId());
                    }
                    break;
                }
            }

            for (IInvitation invitation : mInvitationList) {
                IToken token = invitation.getToken();
                // Invitations with no token, or a token without an account id, add nothing to the
                // exclusion set.
                Long invitedAccountId = token == null ? null : token.getAccountId();
                if (invitedAccountId != null) {
                    accountIds.add(invitedAccountId);
                }
            }
        }

        for (IExtendedFamily family : mFamilyList) {
            // Without filtering, the current family's members are listed too and the exclusion set
            // starts empty.
            if (!mFilterOutCurrentFamily || !family.getMetaId().toString().equals(familyScope)) {
                for (final IExtendedFamilyMember member : family.getExtendedFamilyMembers()) {
                    final Long memberAccountId = member.getAccountId();
                    // Adding the id right away stops a person who belongs to several families from
                    // appearing twice; the logged user is never listed.
                    if (!accountIds.contains(memberAccountId) && !mLoggedAccount.getAccountId().equals(memberAccountId)) {
                        accountIds.add(memberAccountId);

                        View view = computeMemberView(member);
                        view.setOnClickListener(new OnSingleClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                getCallbacks().onMemberAdded(memberAccountId);
                                // The row removes itself, so the same member cannot be reported
                                // twice.
                                mConMembers.removeView(v);
                            }
                        });
                        mConMembers.addView(view);
                    }
                }
            }
        }

        // The count is taken before the hint is added, so the hint goes in at index 0, above the
        // rows, only when at least one member row exists.
        if (mConMembers.getChildCount() > 0) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.invitation_wizard_member_list_hint, mConMembers, false);
            mConMembers.addView(view, 0);
        } else {
            getCallbacks().setMemberListVisible(false);
        }

    }

    /**
     * @return view coresponding to the member row
     */
    private View computeMemberView(IProfile profile) {
        // Inflating against mConMembers without attaching gives the row the container's layout
        // params; it is added later by the caller.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.common_assignee, mConMembers, false);

        AvatarView avatar = (AvatarView) view.findViewById(R.id.avatar);
        avatar.fill(profile);

        TextView txtName = (TextView) view.findViewById(R.id.txtName);
        txtName.setVisibility(View.VISIBLE);
        txtName.setText(profile.getFirstName());
        return view;
    }
}
