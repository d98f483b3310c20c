/*
 * Feeds a RecyclerView with one flat list made of three blocks: the family's members, then its
 * pending invitations, then an optional invite row at the end. Positions map to blocks by
 * counting. getItemViewType compares a position with the member and invitation list sizes, and
 * getItemForPosition subtracts the member count to index into invitations. All rows use the same
 * item binding. onBindViewHolder fills it by type and attaches a click handler that opens member
 * details, invitation editing or the phonebook invite flow. setAll swaps all data at once and
 * redraws the whole list.
 */
package com.draladex.app.family.profile;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.draladex.R;
import com.draladex.analytics.AnalyticsHelperFactory;
import com.draladex.analytics.DralaDexEvent;
import com.draladex.app.family.manage.members.FamilyListInviteItem;
import com.draladex.app.invitation.edit.InvitationEditActivity;
import com.draladex.app.member.detail.MemberDetailActivity;
import com.draladex.databinding.FamilyProfileMembersItemBinding;
import com.draladex.util.IntentUtil;
import com.dranero.fiz.api.account.IExtendedFamily;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.account.IInvitation;
import com.dranero.fiz.api.auth.PremiumRightFlagEnum;
import com.dranero.fiz.api.server.ExtendedFamilyBean;

import java.util.ArrayList;
import java.util.List;

public class ProfileMemberAdapter extends RecyclerView.Adapter<ProfileMemberAdapter.MyViewHolder> {

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        final public FamilyProfileMembersItemBinding binding;

        MyViewHolder(FamilyProfileMembersItemBinding itemView) {
            super(itemView.getRoot());
            this.binding = itemView;

        }

        /**
         * Both bind overloads flush pending bindings at once, so the row shows its new data before
         * it is laid out.
         */
        public void bind(IExtendedFamilyMember extendedFamilyMember) {
            binding.setMember(extendedFamilyMember);
            binding.executePendingBindings();
        }

        public void bind(IInvitation invitation) {
            binding.setInvitation(invitation);
            binding.executePendingBindings();
        }
    }

    /**
     * Row types in list order; TYPE_NEW_INVITATION rows have no data item, so getItemForPosition
     * returns null for them.
     */
    private static final int TYPE_MEMBER = 0;
    private static final int TYPE_INVITATION = 1;
    private static final int TYPE_NEW_INVITATION = 2;

    /**
     * Passed unchanged to launchInvite when the invite row is tapped.
     */
    private boolean canInviteFromCircles;

    /**
     * The constructor and setAll both replace this list, so the empty initial list is never the
     * one read.
     */
    private List<IExtendedFamilyMember> members = new ArrayList<>();
    /**
     * Must be non-null before getItemViewType or getItemCount runs, since both read its size.
     */
    private List<IInvitation> invitations;
    /**
     * Its premium invite flag decides in getItemCount whether the trailing invite row exists.
     */
    private IExtendedFamily mFamily;

    public ProfileMemberAdapter(List<IExtendedFamilyMember> pMembers, List<IInvitation> pInvitations, IExtendedFamily extendedFamily, boolean canInvite) {
        members = pMembers;
        invitations = pInvitations;
        mFamily = extendedFamily;
        canInviteFromCircles = canInvite;
    }

    // Create new views (invoked by the layout manager)
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                           int viewType) {

        // viewType is ignored: all three row types share one layout, and onBindViewHolder sets
        // only the binding variable for its type.
        return new MyViewHolder(FamilyProfileMembersItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));

    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_MEMBER) {
            final IExtendedFamilyMember member = (IExtendedFamilyMember) getItemForPosition(position);
            holder.bind(member);

            holder.binding.vieAvatar.fill(member);

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position is read at click time rather than the bound one, so the
                    // member at the row's current place opens. NO_POSITION (-1) yields null from
                    // getItemForPosition, and the null check then skips the launch.
                    IExtendedFamilyMember profile = (IExtendedFamilyMember) getItemForPosition(holder.getAdapterPosition());

                    Intent profileIntent = new Intent(holder.binding.getRoot().getContext(), MemberDetailActivity.class);
                    if (profile != null) {
                        IntentUtil.setId(profileIntent, profile.getAccountId());
                        IntentUtil.setProfile(profileIntent, profile);
                        IntentUtil.setFamily(profileIntent, mFamily);
                        holder.binding.getRoot().getContext().startActivity(profileIntent);
                    }
                }
            };

            holder.binding.conMemberInfo.setOnClickListener(clickListener);
            holder.binding.vieAvatar.setOnClickListener(clickListener);
        } else if (getItemViewType(position) == TYPE_INVITATION) {

            IInvitation invitation = (IInvitation) getItemForPosition(position);

            holder.bind(invitation);
            // The avatar is filled only for a non-null invitation, although bind receives the
            // value either way.
            if (invitation != null) {
                holder.binding.vieAvatar.fill(invitation);
            }

            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IInvitation invitation = (IInvitation) getItemForPosition(holder.getAdapterPosition());
                    // Only invitations whose token has an email or SMS target open the edit
                    // screen; taps on any others do nothing.
                    if (invitation != null && (invitation.getToken().getEmail() != null
                            || invitation.getToken().getSms() != null)) {
                        Intent memberEditIntent = new Intent(holder.binding.getRoot().getContext(), InvitationEditActivity.class);
                        IntentUtil.setId(memberEditIntent, invitation.getMetaId());
                        holder.binding.getRoot().getContext().startActivity(memberEditIntent);
                    }
                }
            };


            holder.binding.getRoot().setOnClickListener(clickListener);
        } else if (getItemViewType(position) == TYPE_NEW_INVITATION) {

            // The invite row is rebuilt from string resources on each bind. It is clickable even
            // for read-only users, for whom launchInvite shows a dialog instead.
            FamilyListInviteItem inviteItem = new FamilyListInviteItem(holder.binding.getRoot().getContext().getString(R.string.circle_management_invite_members_title), holder.binding.getRoot().getContext().getString(R.string.circle_management_invite_members_message));

            holder.binding.setNewInvitation(inviteItem);
            holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsHelperFactory.get().trackEvent(
                            new DralaDexEvent(DralaDexEvent.Category.INVITE_MEMBER, DralaDexEvent.Action.A_ADD_MEMBER, DralaDexEvent.Label.FROM_FAMILY_PAGE_TEXT, 1));
                    // The row's context is cast to FragmentActivity, so this list must be hosted
                    // directly in one.
                    FamilyProfileActivity.launchInvite((FragmentActivity) holder.binding.getRoot().getContext(), FamilyProfileActivity.REQUEST_PHONEBOOK_INVITE, canInviteFromCircles);
                }
            });
        }
    }

    private Object getItemForPosition(int pPosition) {
        // Negative positions, such as RecyclerView's NO_POSITION, return null instead of indexing
        // a list.
        if (pPosition < 0) {
            return null;
        }
        if (getItemViewType(pPosition) == TYPE_MEMBER) {
            return members.get(pPosition);

        } else if (getItemViewType(pPosition) == TYPE_INVITATION) {
            return invitations.get(pPosition - members.size());
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 members and 2 invitations, positions 0 to 2 are members and 3 to 4 are
        // invitations (indices 0 and 1 after subtracting 3). Position 5 is the invite row, which
        // exists only when getItemCount counts it.
        if (position < members.size()) {
            return TYPE_MEMBER;
        } else if (position < members.size() + invitations.size()) {
            return TYPE_INVITATION;
        }
        return TYPE_NEW_INVITATION;
    }


    @Override
    public int getItemCount() {
        // The trailing invite row is counted unless the family's premium invite right is KO_HIDE.
        if (mFamily.getState().getPremium().getCanInvite() != PremiumRightFlagEnum.KO_HIDE) {
            return members.size() + invitations.size() + 1;
        }
        return members.size() + invitations.size();
    }

    /**
     * Replaces all four fields together and then redraws every row, since notifyDataSetChanged
     * reports no finer-grained changes.
     */
    public void setAll(List<IExtendedFamilyMember> pMembers, List<IInvitation> pInvitations, ExtendedFamilyBean extendedFamily, boolean canInviteMembers) {
        members = pMembers;
        invitations = pInvitations;
        mFamily = extendedFamily;
        canInviteFromCircles = canInviteMembers;
        notifyDataSetChanged();
    }
}
