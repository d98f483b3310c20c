/*
 * Binds one row of a family member list, which shows an existing member, a sent invitation, or a
 * new-invitation entry. Each of the three setters stores its value, sets its own dirty bit and
 * asks for a rebind. executeBindings then takes and clears the bits under the lock, recomputes
 * only the values whose inputs changed, and writes them to the views under the same bit masks. A
 * non-null new-invitation item hides the member part of the row. A non-null member takes
 * precedence over the invitation for the name and contact icons, and the invitation alone decides
 * the pending labels.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draladex.R;
import com.draladex.app.family.common.RoleUtil;
import com.dranero.fiz.api.account.FamilyAdminRightEnum;
import com.dranero.fiz.api.account.FamilyRoleTypeEnum;
import com.dranero.fiz.api.account.IToken;
import com.dranero.fiz.api.account.InvitationStatusEnum;

public class FamilyProfileMembersItemBindingImpl extends FamilyProfileMembersItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the ids of views that have an id but no bound expression to slots 15 to 18 of the array
     * that mapBindings fills, so the parent class can still receive them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vieAvatar, 15);
        sViewsWithIds.put(R.id.conMemberInfo, 16);
        sViewsWithIds.put(R.id.conButtons, 17);
        sViewsWithIds.put(R.id.icoInvite, 18);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.RelativeLayout memberContainer;
    @NonNull
    private final android.widget.ImageView statusIcon;
    @NonNull
    private final com.draladex.widget.TextView statusLabel;
    /**
     * Gets the opposite visibility of memberContainer whenever the new-invitation block runs, so
     * exactly one of the two is shown.
     */
    @NonNull
    private final android.widget.RelativeLayout invitationContainer;
    @NonNull
    private final com.draladex.widget.TextView invitationTitle;
    @NonNull
    private final com.draladex.widget.TextView invitationMessage;
    @NonNull
    private final com.draladex.widget.TextView roleBadge;
    @NonNull
    private final com.draladex.widget.TextView adminLabel;
    @NonNull
    private final com.draladex.widget.TextView superAdminLabel;
    /**
     * Visible only for rows without a member, so a member row never shows invitation status.
     */
    @NonNull
    private final android.widget.LinearLayout invitationStatusContainer;
    /**
     * pendingLabel and notPendingLabel are always given opposite visibilities in the same pass.
     */
    @NonNull
    private final com.draladex.widget.TextView pendingLabel;
    @NonNull
    private final com.draladex.widget.TextView notPendingLabel;
    // 0x1: newInvitation, 0x2: member, 0x4: invitation, 0x8: everything
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree into a 19-slot array, indices 0 to 18. Bound views are
     * placed by the tags the layout gives them, and the remaining views are placed through
     * sViewsWithIds.
     */
    public FamilyProfileMembersItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * Passes zero local fields to the parent because no observable objects are tracked, which
     * matches onFieldChange always returning false.
     */
    private FamilyProfileMembersItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (com.draladex.widget.IconView) bindings[18]
            , (com.draladex.widget.TextView) bindings[2]
            , (com.draladex.widget.TextView) bindings[3]
            , (com.draladex.widget.AvatarView) bindings[15]
            );
        // Clearing each tag after the view is captured removes the markers the layout used so
        // mapBindings could locate the bound views.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.memberContainer = (android.widget.RelativeLayout) bindings[1];
        this.memberContainer.setTag(null);
        this.statusIcon = (android.widget.ImageView) bindings[10];
        this.statusIcon.setTag(null);
        this.statusLabel = (com.draladex.widget.TextView) bindings[11];
        this.statusLabel.setTag(null);
        this.invitationContainer = (android.widget.RelativeLayout) bindings[12];
        this.invitationContainer.setTag(null);
        this.invitationTitle = (com.draladex.widget.TextView) bindings[13];
        this.invitationTitle.setTag(null);
        this.invitationMessage = (com.draladex.widget.TextView) bindings[14];
        this.invitationMessage.setTag(null);
        this.roleBadge = (com.draladex.widget.TextView) bindings[4];
        this.roleBadge.setTag(null);
        this.adminLabel = (com.draladex.widget.TextView) bindings[5];
        this.adminLabel.setTag(null);
        this.superAdminLabel = (com.draladex.widget.TextView) bindings[6];
        this.superAdminLabel.setTag(null);
        this.invitationStatusContainer = (android.widget.LinearLayout) bindings[7];
        this.invitationStatusContainer.setTag(null);
        this.pendingLabel = (com.draladex.widget.TextView) bindings[8];
        this.pendingLabel.setTag(null);
        this.notPendingLabel = (com.draladex.widget.TextView) bindings[9];
        this.notPendingLabel.setTag(null);
        this.txtName.setTag(null);
        this.txtRole.setTag(null);
        // Tags the root with this binding, so the binding can be found again from its root view.
        setRootTag(root);
        // Comes last so every view field is assigned before the first rebind is scheduled.
        invalidateAll();
    }

    /**
     * Overwrites rather than ORs with 0x8. That bit is part of every mask in executeBindings, so
     * the next pass recomputes and rewrites all views.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * True while any dirty bit has not yet been consumed by executeBindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * An unknown id returns false and leaves the state unchanged. For a known id, a value of the
     * wrong type fails at the cast, while null is accepted and clears that input.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.draladex.BR.newInvitation == variableId) {
            setNewInvitation((com.draladex.app.family.manage.members.FamilyListInviteItem) variable);
        }
        else if (com.draladex.BR.member == variableId) {
            setMember((com.dranero.fiz.api.account.IExtendedFamilyMember) variable);
        }
        else if (com.draladex.BR.invitation == variableId) {
            setInvitation((com.dranero.fiz.api.account.IInvitation) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The field is written before the bit is set, and requestRebind then schedules executeBindings
     * to read it. Other inputs keep their views as they are.
     */
    @Override
    public void setNewInvitation(@Nullable com.draladex.app.family.manage.members.FamilyListInviteItem NewInvitation) {
        this.mNewInvitation = NewInvitation;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.newInvitation);
        super.requestRebind();
    }

    @Override
    public void setMember(@Nullable com.dranero.fiz.api.account.IExtendedFamilyMember Member) {
        this.mMember = Member;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.member);
        super.requestRebind();
    }

    @Override
    public void setInvitation(@Nullable com.dranero.fiz.api.account.IInvitation Invitation) {
        this.mInvitation = Invitation;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.draladex.BR.invitation);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so nothing outside the setters triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setter running during this pass
        // leaves its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final com.draladex.app.family.manage.members.FamilyListInviteItem newInvitation = mNewInvitation;
        final com.dranero.fiz.api.account.IExtendedFamilyMember member = mMember;
        final com.dranero.fiz.api.account.IInvitation invitation = mInvitation;
        java.lang.String newInvitationTitle = null;
        java.lang.String newInvitationMessage = null;
        // These defaults reach the views only if their own block runs. Each value is written under
        // the same mask that computes it, so parts whose inputs did not change are never reset.
        int memberContainerVisibility = View.VISIBLE;
        int invitationContainerVisibility = View.VISIBLE;
        java.lang.String displayName = null;
        int contactVisibility = View.VISIBLE;
        boolean isAdmin = false;
        boolean isSuperAdmin = false;
        boolean roleVisible = false;
        boolean roleBadgeVisible = false;
        java.lang.String roleName = null;
        int invitationStatusVisibility = View.VISIBLE;
        int pendingVisibility = View.VISIBLE;
        int notPendingVisibility = View.VISIBLE;

        // The mask 0x9 covers the newInvitation bit or the everything bit. If newInvitation is
        // null, the title and message stay null and the member part is shown.
        if ((dirtyFlags & 0x9L) != 0) {
            if (newInvitation != null) {
                newInvitationMessage = newInvitation.message;
                newInvitationTitle = newInvitation.title;
            }
            // either the member row or the new invitation row is shown
            memberContainerVisibility = newInvitation == null ? View.VISIBLE : View.GONE;
            invitationContainerVisibility = newInvitation == null ? View.GONE : View.VISIBLE;
        }
        // The mask 0xa covers the member bit or the everything bit. For example, a member with the
        // SuperAdmin right and a Custom role gets isSuperAdmin true, its custom role text,
        // roleVisible true and a visible badge. A null member leaves both admin flags and
        // roleVisible false and shows the status container.
        if ((dirtyFlags & 0xaL) != 0) {
            FamilyAdminRightEnum adminRight = member != null ? member.getAdminRight() : null;
            isAdmin = adminRight == FamilyAdminRightEnum.Admin;
            isSuperAdmin = adminRight == FamilyAdminRightEnum.SuperAdmin;
            invitationStatusVisibility = member == null ? View.VISIBLE : View.GONE;
            if (member != null) {
                FamilyRoleTypeEnum familyRole = member.getFamilyRole();
                java.lang.String familyRoleName = familyRole != null ? familyRole.name() : null;
                // A null role gives a null name, which does not equal "Unknown", so the role stays
                // visible and its text comes from RoleUtil.getName.
                roleVisible = !"Unknown".equals(familyRoleName);
                if ("Custom".equals(familyRoleName)) {
                    roleName = member.getCustomFamilyRole();
                } else {
                    roleName = RoleUtil.getName(getRoot().getContext(), member);
                }
            }
            // the badge only shows next to a known role of an admin
            roleBadgeVisible = roleVisible && (isAdmin || isSuperAdmin);
        }
        // The mask 0xe covers the member, invitation or everything bits, because the name and
        // contact icons read both inputs.
        if ((dirtyFlags & 0xeL) != 0) {
            if (member != null) {
                displayName = member.getFirstName();
                contactVisibility = View.GONE;
            } else {
                // A null token or a null invitation counts as both phone number and e-mail
                // missing. For example, a token with an e-mail but no SMS gives noContact false,
                // so the icons stay visible.
                IToken token = invitation != null ? invitation.getToken() : null;
                boolean smsMissing = (token != null ? token.getSms() : null) == null;
                displayName = invitation != null ? invitation.getFirstname() : null;
                // an invitation without phone number and e-mail has no contact action
                boolean noContact = smsMissing && (token != null ? token.getEmail() : null) == null;
                contactVisibility = noContact ? View.GONE : View.VISIBLE;
            }
        }
        // The mask 0xc covers the invitation bit or the everything bit. A null invitation or a
        // null status counts as not pending, which shows notPendingLabel.
        if ((dirtyFlags & 0xcL) != 0) {
            InvitationStatusEnum invitationStatus = invitation != null ? invitation.getInvitationStatus() : null;
            boolean isPending = invitationStatus != null
                    && (invitationStatus.equals(InvitationStatusEnum.PENDING)
                    || invitationStatus.equals(InvitationStatusEnum.PENDING_EMAIL_DELIVERED));
            pendingVisibility = isPending ? View.VISIBLE : View.GONE;
            notPendingVisibility = isPending ? View.GONE : View.VISIBLE;
        }

        // Each view is written only under the mask of the values it reads. For example,
        // setInvitation alone (0x4) updates the name, contact icons and pending labels but leaves
        // the role views and containers untouched.
        if ((dirtyFlags & 0x9L) != 0) {
            this.memberContainer.setVisibility(memberContainerVisibility);
            this.invitationContainer.setVisibility(invitationContainerVisibility);
            TextViewBindingAdapter.setText(this.invitationTitle, newInvitationTitle);
            TextViewBindingAdapter.setText(this.invitationMessage, newInvitationMessage);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            this.statusIcon.setVisibility(contactVisibility);
            this.statusLabel.setVisibility(contactVisibility);
            TextViewBindingAdapter.setText(this.txtName, displayName);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            com.draladex.databinding.DatabindingAdapter.setVisible(this.roleBadge, roleBadgeVisible);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.adminLabel, isAdmin);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.superAdminLabel, isSuperAdmin);
            this.invitationStatusContainer.setVisibility(invitationStatusVisibility);
            TextViewBindingAdapter.setText(this.txtRole, roleName);
            com.draladex.databinding.DatabindingAdapter.setVisible(this.txtRole, roleVisible);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            this.pendingLabel.setVisibility(pendingVisibility);
            this.notPendingLabel.setVisibility(notPendingVisibility);
        }
    }
}
