/*
 * Binds an account identifier to the member-edit screen. It shows or hides the identifier block,
 * picks the title text, and shows a verified or not-verified status in green or red. The
 * constructor looks up all 41 view slots once through mapBindings, hands them to the
 * MemberEditBinding superclass and marks everything dirty. setIdentifier stores the value and
 * raises a dirty bit, and executeBindings later reads and clears the bits and pushes derived
 * values to the views. Each read and write of mDirtyFlags in these methods happens inside
 * synchronized(this), so callers and the rebind pass can run on different threads.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draladex.R;
import com.dranero.fiz.api.account.AccountIdentifierTypeEnum;

/**
 * There is one bound variable, mIdentifier, which is inherited from the superclass. Bit 0x1 of
 * mDirtyFlags means it changed, and bit 0x2 means a full refresh was requested.
 */
public class MemberEditBindingImpl extends MemberEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts need their own binding objects, so mapBindings receives null for
        // them.
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills, covering slots 6 to
        // 40. Each slot must be unique and below 41, or two views would share one array entry.
        // Slots 0 to 5 are absent here; they are the six views whose tags the constructor clears
        // after the lookup.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 6);
        sViewsWithIds.put(R.id.imgCover, 7);
        sViewsWithIds.put(R.id.vieHeaderOverlay, 8);
        sViewsWithIds.put(R.id.vieAvatar, 9);
        sViewsWithIds.put(R.id.btnChangeImage, 10);
        sViewsWithIds.put(R.id.accountIdentifier, 11);
        sViewsWithIds.put(R.id.icoIdentifier, 12);
        sViewsWithIds.put(R.id.txtIdentifier, 13);
        sViewsWithIds.put(R.id.conAccountIdentifier, 14);
        sViewsWithIds.put(R.id.icoFirstName, 15);
        sViewsWithIds.put(R.id.txtNameLabel, 16);
        sViewsWithIds.put(R.id.edtFirstName, 17);
        sViewsWithIds.put(R.id.conRoleEdit, 18);
        sViewsWithIds.put(R.id.icoRole, 19);
        sViewsWithIds.put(R.id.txtRoleLabel, 20);
        sViewsWithIds.put(R.id.txtRole, 21);
        sViewsWithIds.put(R.id.btnDeleteRole, 22);
        sViewsWithIds.put(R.id.conPersonalInformation, 23);
        sViewsWithIds.put(R.id.conFields, 24);
        sViewsWithIds.put(R.id.icoBirthDate, 25);
        sViewsWithIds.put(R.id.txtBirthDateLabel, 26);
        sViewsWithIds.put(R.id.txtBirthday, 27);
        sViewsWithIds.put(R.id.btnDeleteBirthday, 28);
        sViewsWithIds.put(R.id.icoPalette, 29);
        sViewsWithIds.put(R.id.txtProfileColorLabel, 30);
        sViewsWithIds.put(R.id.gridColorProfile, 31);
        sViewsWithIds.put(R.id.btnAddMoreFields, 32);
        sViewsWithIds.put(R.id.btnLeave, 33);
        sViewsWithIds.put(R.id.icoLeave, 34);
        sViewsWithIds.put(R.id.txtLeaveCircle, 35);
        sViewsWithIds.put(R.id.btnRevoke, 36);
        sViewsWithIds.put(R.id.icoRevoke, 37);
        sViewsWithIds.put(R.id.toolbar, 38);
        sViewsWithIds.put(R.id.conChooseRole, 39);
        sViewsWithIds.put(R.id.conSnack, 40);
    }
    /**
     * Slot 0, held here rather than passed to the superclass; the constructor only clears its tag.
     */
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Slot 3; executeBindings passes it true for setVisible only when the identifier type is not
     * Login.
     */
    @NonNull
    private final com.draladex.widget.TextView mboundView3;

    public MemberEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 41 is the array length, one more than the highest slot, 40.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 41, sIncludes, sViewsWithIds));
    }
    private MemberEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observable local fields, which matches onFieldChange tracking
        // none. Each slot is cast to the widget type the superclass expects, so a layout view of
        // another type throws ClassCastException here.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[32]
            , (com.draladex.widget.IconView) bindings[10]
            , (com.draladex.widget.IconView) bindings[28]
            , (com.draladex.widget.IconView) bindings[22]
            , (android.widget.RelativeLayout) bindings[33]
            , (android.widget.RelativeLayout) bindings[36]
            , (android.view.View) bindings[14]
            , (android.widget.FrameLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.RelativeLayout) bindings[18]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[40]
            , (com.draladex.widget.EditText) bindings[17]
            , (com.draladex.widget.ExpandableHeightGridView) bindings[31]
            , (com.draladex.widget.IconView) bindings[25]
            , (com.draladex.widget.IconView) bindings[15]
            , (com.draladex.widget.IconView) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (com.draladex.widget.IconView) bindings[34]
            , (com.draladex.widget.IconView) bindings[29]
            , (com.draladex.widget.IconView) bindings[37]
            , (com.draladex.widget.IconView) bindings[19]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.RelativeLayout) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (androidx.appcompat.widget.Toolbar) bindings[38]
            , (android.widget.TextView) bindings[26]
            , (com.draladex.widget.TextView) bindings[27]
            , (com.draladex.widget.EditText) bindings[13]
            , (com.draladex.widget.TextView) bindings[4]
            , (com.draladex.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[30]
            , (com.draladex.widget.EditText) bindings[21]
            , (android.widget.TextView) bindings[20]
            , (com.draladex.widget.AvatarView) bindings[9]
            , (android.view.View) bindings[8]
            );
        // Clears the tags on the views that were found by tag, slots 0 to 5, now that they are
        // mapped.
        this.icoIdentifierNotVerified.setTag(null);
        this.layoutAccountIdentifier.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.draladex.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.txtIdentifierStatus.setTag(null);
        this.txtIdentifierTitle.setTag(null);
        // Attaches this binding to the root view so it can later be looked up from that view.
        setRootTag(root);
        // Replaces the all-ones initial value of mDirtyFlags with 0x2, so the first rebind fills
        // every view.
        invalidateAll();
    }

    /**
     * Overwrites the flags with 0x2 rather than OR-ing. A pending 0x1 is dropped, but because
     * executeBindings tests the mask 0x3, the full refresh still recomputes everything.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // Only schedules a rebind; the views change when executeBindings runs.
        requestRebind();
    }

    /**
     * Returns true from a setIdentifier or invalidateAll call until the next executeBindings
     * clears the bits.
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
     * Only BR.identifier is handled; any other id returns false and changes nothing. A value that
     * is not an IAccountIdentifier throws ClassCastException at the cast, while null clears the
     * identifier.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.draladex.BR.identifier == variableId) {
            setIdentifier((com.dranero.fiz.api.account.IAccountIdentifier) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the value before raising bit 0x1, then notifies listeners and schedules a rebind.
     * With null, executeBindings later passes false to setVisible for layoutAccountIdentifier.
     */
    @Override
    public void setIdentifier(@Nullable com.dranero.fiz.api.account.IAccountIdentifier Identifier) {
        this.mIdentifier = Identifier;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.identifier);
        super.requestRebind();
    }

    /**
     * No observable fields are registered, so no field change ever triggers a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Snapshots and clears the dirty bits under the lock. A setIdentifier call made while the
     * views are being updated then raises a fresh bit and gets another pass instead of being lost.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once, so every derived value below comes from the same identifier even if
        // setIdentifier runs meanwhile.
        com.dranero.fiz.api.account.IAccountIdentifier identifier = mIdentifier;
        java.lang.String identifierTypeEnumNotLoginAccountIdentifierContactDetailLoginId = null;
        java.lang.String identifierNotValidatedCommonNotVerifiedCommonVerified = null;
        // The 0 remains only when no bit in 0x3 is set, in which case no view is touched.
        int colorCommonRedColorDraladexGreen = 0;
        boolean identifierNotNull = false;
        boolean identifierTypeEnumNotLogin = false;
        boolean identifierNotValidated = false;
        boolean identifierNotLoginAndNotValidated = false;

        // Either the identifier changed (0x1) or a full refresh was asked for (0x2); both cases
        // recompute every derived value.
        if ((dirtyFlags & 0x3L) != 0) {



                // read identifier.typeEnum
                AccountIdentifierTypeEnum identifierTypeEnum = null;
                // read identifier.validated
                java.lang.Boolean identifierValidated = null;
            // With a null identifier, both reads stay null. The type then counts as not Login, and
            // validated unboxes to false, so the title uses account_identifier and the status
            // reads common_not_verified in common_red.
            if (identifier != null) {
                // read identifier.typeEnum
                identifierTypeEnum = identifier.getTypeEnum();
                // read identifier.validated
                identifierValidated = identifier.getValidated();
            }


                // read identifier != null
                identifierNotNull = (identifier) != (null);
                // read identifier.typeEnum != AccountIdentifierTypeEnum.Login
                identifierTypeEnumNotLogin = (identifierTypeEnum) != (AccountIdentifierTypeEnum.Login);
                // read safeUnbox(identifier.validated)
                boolean identifierValidatedUnboxed = ViewDataBinding.safeUnbox(identifierValidated);
            if((dirtyFlags & 0x3L) != 0) {
                if(identifierTypeEnumNotLogin) {
                        dirtyFlags |= 0x280L;
                }
                else {
                        dirtyFlags |= 0x140L;
                }
            }

                // read (identifier.typeEnum != AccountIdentifierTypeEnum.Login) ? @string/account_identifier : @string/contact_detail_loginId
                identifierTypeEnumNotLoginAccountIdentifierContactDetailLoginId = ((identifierTypeEnumNotLogin) ? (java.lang.String) txtIdentifierTitle.getResources().getString(R.string.account_identifier) : (java.lang.String) txtIdentifierTitle.getResources().getString(R.string.contact_detail_loginId));
                // read !safeUnbox(identifier.validated)
                identifierNotValidated = !identifierValidatedUnboxed;
            if((dirtyFlags & 0x3L) != 0) {
                if(identifierNotValidated) {
                        dirtyFlags |= 0x28L;
                }
                else {
                        dirtyFlags |= 0x14L;
                }
            }

                // read !safeUnbox(identifier.validated) ? @color/common_red : @color/draladex_green
                colorCommonRedColorDraladexGreen = ((identifierNotValidated) ? getColorFromResource(txtIdentifierStatus, R.color.common_red) : getColorFromResource(txtIdentifierStatus, R.color.draladex_green));
                // read !safeUnbox(identifier.validated) ? @string/common_not_verified : @string/common_verified
                identifierNotValidatedCommonNotVerifiedCommonVerified = ((identifierNotValidated) ? (java.lang.String) txtIdentifierStatus.getResources().getString(R.string.common_not_verified) : (java.lang.String) txtIdentifierStatus.getResources().getString(R.string.common_verified));
        }

        // The warning icon needs both conditions. Example: a non-Login identifier with validated
        // false gives true, while a Login identifier gives false whatever validated holds.
        if ((dirtyFlags & 0x3L) != 0) {

                // read (identifier.typeEnum != AccountIdentifierTypeEnum.Login) ? !safeUnbox(identifier.validated) : false
                identifierNotLoginAndNotValidated = (identifierTypeEnumNotLogin) ? (identifierNotValidated) : (false);
        }

        // All seven view updates share one mask, so visibility, text and color always change
        // together.
        if ((dirtyFlags & 0x3L) != 0) {

                com.draladex.databinding.DatabindingAdapter.setVisible(this.icoIdentifierNotVerified, identifierNotLoginAndNotValidated);
                com.draladex.databinding.DatabindingAdapter.setVisible(this.layoutAccountIdentifier, identifierNotNull);
                // mboundView3 and the status text use the same condition; a Login identifier gives
                // both false while the title shows contact_detail_loginId.
                com.draladex.databinding.DatabindingAdapter.setVisible(this.mboundView3, identifierTypeEnumNotLogin);
                com.draladex.databinding.DatabindingAdapter.setVisible(this.txtIdentifierStatus, identifierTypeEnumNotLogin);
                // Text and color are set even when setVisible got false. For example, a validated
                // Login identifier still receives common_verified in draladex_green.
                TextViewBindingAdapter.setText(this.txtIdentifierStatus, identifierNotValidatedCommonNotVerifiedCommonVerified);
                this.txtIdentifierStatus.setTextColor(colorCommonRedColorDraladexGreen);
                TextViewBindingAdapter.setText(this.txtIdentifierTitle, identifierTypeEnumNotLoginAccountIdentifierContactDetailLoginId);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
