/*
 * Binds a mixed list of rows: invite prompts (FamilyListInviteItem), family members and pending
 * invitations. getView picks the row kind by the item's runtime type, and getItemViewType gives
 * each kind its own type so recycled views keep the right layout. Clicks go to
 * FamilyListMembersCallbacks: leave or remove for members, opening the editor for invitations. In
 * read-only mode the remove buttons are greyed out and only show the non-admin error. A member row
 * for the user themselves keeps its leave button active.
 */
package com.draladex.app.family.manage.members;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.draladex.R;
import com.draladex.util.BitmapUtil;
import com.draladex.util.StringUtil;
import com.draladex.util.ViewHolder;
import com.draladex.util.ui.OnSingleClickListener;
import com.draladex.widget.AvatarView;
import com.draladex.widget.Button;
import com.dranero.fiz.api.account.FamilyRoleTypeEnum;
import com.dranero.fiz.api.account.IExtendedFamilyMember;
import com.dranero.fiz.api.account.IInvitation;

public class FamilyListMembersAdapter extends ArrayAdapter<Object> {

    private final FamilyListMembersCallbacks mCallbacks;
    private boolean mReadOnly = false;

    public FamilyListMembersAdapter(Context context, FamilyListMembersCallbacks callbacks) {
        // The resource id 0 is never inflated by the base class, because getView inflates its own
        // layout for each row kind.
        super(context, 0);
        mCallbacks = callbacks;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object object = getItem(position);
        // Invite prompts are checked first. Any item that is neither an invite prompt nor a member
        // is cast to IInvitation.
        if (object instanceof FamilyListInviteItem) {
            return getInviteItemView((FamilyListInviteItem) object, convertView, parent);
        } else if (object instanceof IExtendedFamilyMember) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.family_list_members_item, parent, false);
            }

            TextView txtName = ViewHolder.get(convertView, R.id.txtName);

            TextView txtRole = ViewHolder.get(convertView, R.id.txtRole);

            AvatarView vieAvatar = ViewHolder.get(convertView, R.id.vieAvatar);

            Button btnLeaveOrRemove = ViewHolder.get(convertView, R.id.btnLeaveOrRemove);

            final IExtendedFamilyMember member = (IExtendedFamilyMember) object;
            vieAvatar.fill(member);
            // The logged-in member's row shows "You" and a leave action; every other member gets
            // their first name and a remove action.
            final boolean isSelf = member.isLoggedAccount();

            if (isSelf) {
                txtName.setText(StringUtil.capitalizeFirstLetter(getContext().getString(R.string.common_you)));
                btnLeaveOrRemove.setText(R.string.family_manage_members_leave);
            } else {
                txtName.setText(member.getFirstName());
                btnLeaveOrRemove.setText(R.string.family_manage_members_remove);
            }
            // Read-only mode disables removing others only; the user can still leave.
            if (mReadOnly && !isSelf) {
                btnLeaveOrRemove.setBackground(BitmapUtil.getDrawable(getContext().getResources(), R.drawable.disabled_leave_or_remove_button_background, null));
                btnLeaveOrRemove.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.black_40, null));
                // The listener is reset on every bind because the row view may be recycled from
                // another member and would otherwise keep that member's action.
                btnLeaveOrRemove.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        mCallbacks.displayNonAdminErrorMessage();
                    }
                });
            } else {
                btnLeaveOrRemove.setBackground(BitmapUtil.getDrawable(getContext().getResources(), R.drawable.enabled_leave_or_remove_button_background, null));
                btnLeaveOrRemove.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.fwOnPrimary, null));
                btnLeaveOrRemove.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        mCallbacks.onLeaveOrRemoveClick(member, isSelf);
                    }
                });
            }
            if (!member.getFamilyRole().equals(FamilyRoleTypeEnum.Unknown)) {
                txtRole.setVisibility(View.VISIBLE);
                // As for invitations, these two roles take the member's custom role text; any
                // other role shows the enum constant name.
                if (member.getFamilyRole().equals(FamilyRoleTypeEnum.SOMETHING_ELSE) || member.getFamilyRole().equals(FamilyRoleTypeEnum.Custom)) {
                    txtRole.setText(member.getCustomFamilyRole());
                } else {
                    txtRole.setText(member.getFamilyRole().name());
                }
            } else {
                txtRole.setVisibility(View.GONE);
            }

            return convertView;
        } else {
            return getInvitationView((IInvitation) object, convertView, parent);
        }

    }

    private View getInvitationView(final IInvitation invitation, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.family_list_invitations_item, parent, false);
        }

        TextView txtName = ViewHolder.get(convertView, R.id.txtName);

        TextView txtRole = ViewHolder.get(convertView, R.id.txtRole);

        AvatarView vieAvatar = ViewHolder.get(convertView, R.id.vieAvatar);

        Button btnLeaveOrRemove = ViewHolder.get(convertView, R.id.btnLeaveOrRemove);

        vieAvatar.fill(invitation);

        txtName.setText(invitation.getFirstname());
        if (!invitation.getFamilyRole().equals(FamilyRoleTypeEnum.Unknown)) {
            txtRole.setVisibility(View.VISIBLE);
            // SOMETHING_ELSE and Custom show the invitation's own role text. Other roles show the
            // enum constant name as is.
            if (invitation.getFamilyRole().equals(FamilyRoleTypeEnum.SOMETHING_ELSE) || invitation.getFamilyRole().equals(FamilyRoleTypeEnum.Custom)) {
                txtRole.setText(invitation.getCustomFamilyRole());
            } else {
                txtRole.setText(invitation.getFamilyRole().name());
            }
        } else {
            txtRole.setVisibility(View.GONE);
        }
        // Invitations always show "remove"; whether it works depends only on mReadOnly.
        btnLeaveOrRemove.setText(R.string.family_manage_members_remove);

        if (!mReadOnly) {
            btnLeaveOrRemove.setBackground(BitmapUtil.getDrawable(getContext().getResources(), R.drawable.enabled_leave_or_remove_button_background, null));
            btnLeaveOrRemove.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.fwOnPrimary, null));
            btnLeaveOrRemove.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    mCallbacks.onPendingInvitationClick(invitation);
                }
            });
        } else {
            btnLeaveOrRemove.setBackground(BitmapUtil.getDrawable(getContext().getResources(), R.drawable.disabled_leave_or_remove_button_background, null));
            btnLeaveOrRemove.setTextColor(ResourcesCompat.getColor(getContext().getResources(), R.color.black_40, null));
            btnLeaveOrRemove.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    mCallbacks.displayNonAdminErrorMessage();
                }
            });
        }

        return convertView;
    }

    private View getInviteItemView(FamilyListInviteItem object, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.family_list_invite_item, parent, false);
        }

        TextView txtName = ViewHolder.get(convertView, R.id.txtName);
        // The invite-prompt layout reuses the txtRole id for its message line.
        TextView txtMessage = ViewHolder.get(convertView, R.id.txtRole);
        txtName.setText(object.title);
        txtMessage.setText(object.message);

        return convertView;
    }

    /**
     * The mode applies to rows as they are bound after this call.
     */
    public void setReadOnly(boolean readOnly) {
        this.mReadOnly = readOnly;
    }

    @Override
    public int getItemViewType(int position) {
        // Types 0 for members, 1 for invitations and 2 for everything else, which covers invite
        // prompts. This must stay in line with getViewTypeCount and with the layouts getView
        // inflates.
        if (getItem(position) instanceof IExtendedFamilyMember) {
            return 0;
        } else if (getItem(position) instanceof IInvitation) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getViewTypeCount() {
        return 3;
    }

    @Override
    public boolean hasStableIds() {
        // Item ids are positions in a list whose contents change on reload, so they are not
        // stable.
        return false;
    }
}
