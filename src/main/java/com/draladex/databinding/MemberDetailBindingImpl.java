/*
 * Binds two values, a nullable premium flag and a nullable account identifier, to the views of the
 * member detail layout. The constructor gathers 76 views into one array, passes most of them to
 * the superclass and keeps the identifier label itself, then marks everything dirty. Each setter
 * stores its value, sets its own dirty bit and asks for a rebind. executeBindings later takes and
 * clears the bits under the object lock and updates only the views whose inputs changed. Bit 0x1
 * tracks the premium flag, 0x2 the identifier and 0x4 a full refresh, so 0x5 and 0x6 are the masks
 * for the two view groups.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.widget.AvatarView;

/**
 * Holds the dirty state and the binding logic; the two bound values mIsPremium and mIdentifier are
 * not declared here and come from the superclass MemberDetailBinding.
 */
public class MemberDetailBindingImpl extends MemberDetailBinding  {

    /**
     * Null, so mapBindings resolves no included layouts into bindings.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view resource id to its slot in the bindings array, and mapBindings puts the view
     * carrying that id into that slot. For example, R.id.btnLocate lands at 71 and is then passed
     * to the superclass as the first view argument.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The map fills slots 12 to 75; slots 0 to 11 have no entry here.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 12);
        sViewsWithIds.put(R.id.imgCover, 13);
        sViewsWithIds.put(R.id.vieHeaderOverlay, 14);
        sViewsWithIds.put(R.id.txtFirstName, 15);
        sViewsWithIds.put(R.id.txtRoleRight, 16);
        sViewsWithIds.put(R.id.conEmpty, 17);
        sViewsWithIds.put(R.id.imgEmpty, 18);
        sViewsWithIds.put(R.id.txtEmpty, 19);
        sViewsWithIds.put(R.id.conMainAccountIdentifier, 20);
        sViewsWithIds.put(R.id.conAccountIdentifier, 21);
        sViewsWithIds.put(R.id.conContentIdentifier, 22);
        sViewsWithIds.put(R.id.icoIdentifier, 23);
        sViewsWithIds.put(R.id.txtIdentifier, 24);
        sViewsWithIds.put(R.id.conMainFields, 25);
        sViewsWithIds.put(R.id.conFields, 26);
        sViewsWithIds.put(R.id.conBirthday, 27);
        sViewsWithIds.put(R.id.conContent, 28);
        sViewsWithIds.put(R.id.icoBirthday, 29);
        sViewsWithIds.put(R.id.txtBirthdayTitle, 30);
        sViewsWithIds.put(R.id.conBirthday_action, 31);
        sViewsWithIds.put(R.id.txtBirthday, 32);
        sViewsWithIds.put(R.id.txtBirthday_countdown, 33);
        sViewsWithIds.put(R.id.icoPremium, 34);
        sViewsWithIds.put(R.id.txtPremiumTitle, 35);
        sViewsWithIds.put(R.id.txtPremium, 36);
        sViewsWithIds.put(R.id.conSecondaryFields, 37);
        sViewsWithIds.put(R.id.conLastShout, 38);
        sViewsWithIds.put(R.id.conContent2, 39);
        sViewsWithIds.put(R.id.icoNote, 40);
        sViewsWithIds.put(R.id.txtLastShoutTitle, 41);
        sViewsWithIds.put(R.id.txtLastShout, 42);
        sViewsWithIds.put(R.id.txtLastShout_date, 43);
        sViewsWithIds.put(R.id.conLastShout_action, 44);
        sViewsWithIds.put(R.id.conLastMessage, 45);
        sViewsWithIds.put(R.id.icoLastMessage, 46);
        sViewsWithIds.put(R.id.txtLastMessageTitle, 47);
        sViewsWithIds.put(R.id.txtLastMessage, 48);
        sViewsWithIds.put(R.id.txtLastMessage_date, 49);
        sViewsWithIds.put(R.id.imgLastMessage, 50);
        sViewsWithIds.put(R.id.conLastLocation, 51);
        sViewsWithIds.put(R.id.icoLastLocation, 52);
        sViewsWithIds.put(R.id.txtLastLocationTitle, 53);
        sViewsWithIds.put(R.id.txtLastLocation, 54);
        sViewsWithIds.put(R.id.txtLastLocation_date, 55);
        sViewsWithIds.put(R.id.imgLastLocation, 56);
        sViewsWithIds.put(R.id.conMap, 57);
        sViewsWithIds.put(R.id.imgMap, 58);
        sViewsWithIds.put(R.id.vieCenterAnchor, 59);
        sViewsWithIds.put(R.id.icoPin, 60);
        sViewsWithIds.put(R.id.imgMarker, 61);
        sViewsWithIds.put(R.id.conLastLocation_action, 62);
        sViewsWithIds.put(R.id.conLastEvent, 63);
        sViewsWithIds.put(R.id.icoLastEvent, 64);
        sViewsWithIds.put(R.id.txtLastEventTitle, 65);
        sViewsWithIds.put(R.id.txtLastEvent, 66);
        sViewsWithIds.put(R.id.txtLastEvent_date, 67);
        sViewsWithIds.put(R.id.imgLastEvent, 68);
        sViewsWithIds.put(R.id.conLastEvent_action, 69);
        sViewsWithIds.put(R.id.conActionButtons, 70);
        sViewsWithIds.put(R.id.btnLocate, 71);
        sViewsWithIds.put(R.id.btnMessage, 72);
        sViewsWithIds.put(R.id.btnPickMeUp, 73);
        sViewsWithIds.put(R.id.toolbar, 74);
        sViewsWithIds.put(R.id.conSnack, 75);
    }

    /**
     * The only view reference declared in this class rather than in the superclass. The
     * constructor fills it from slot 5, and it is used only to toggle its visibility by identifier
     * type.
     */
    @NonNull
    private final com.draladex.widget.TextView txtIdentifierLabel;

    public MemberDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and returns a 76-element array, one element per slot 0 to 75,
        // which the private constructor then hands out to the fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 76, sIncludes, sViewsWithIds));
    }
    /**
     * The 0 passed to super is the number of observable fields this binding watches, which is why
     * onFieldChange never has anything to handle.
     */
    private MemberDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.draladex.widget.TextView) bindings[71]
            , (com.draladex.widget.TextView) bindings[72]
            , (com.draladex.widget.TextView) bindings[73]
            , (android.widget.RelativeLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[70]
            , (android.widget.RelativeLayout) bindings[27]
            , (android.view.View) bindings[31]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.RelativeLayout) bindings[63]
            , (android.view.View) bindings[69]
            , (android.widget.RelativeLayout) bindings[51]
            , (android.view.View) bindings[62]
            , (android.widget.RelativeLayout) bindings[45]
            , (android.widget.RelativeLayout) bindings[38]
            , (android.view.View) bindings[44]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.RelativeLayout) bindings[57]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[37]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[75]
            , (android.widget.ImageView) bindings[29]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[64]
            , (android.widget.ImageView) bindings[52]
            , (android.widget.ImageView) bindings[46]
            , (android.widget.ImageView) bindings[40]
            , (com.draladex.widget.IconView) bindings[60]
            , (android.widget.ImageView) bindings[34]
            , (com.draladex.widget.AvatarView) bindings[1]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[68]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.ImageView) bindings[50]
            , (android.widget.ImageView) bindings[58]
            , (com.draladex.widget.IconView) bindings[61]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (androidx.core.widget.NestedScrollView) bindings[12]
            , (androidx.appcompat.widget.Toolbar) bindings[74]
            , (com.draladex.widget.TextView) bindings[32]
            , (com.draladex.widget.TextView) bindings[33]
            , (com.draladex.widget.TextView) bindings[30]
            , (com.draladex.widget.TextView) bindings[19]
            , (com.draladex.widget.TextView) bindings[15]
            , (com.draladex.widget.TextView) bindings[24]
            , (com.draladex.widget.TextView) bindings[6]
            , (com.draladex.widget.TextView) bindings[4]
            , (com.draladex.widget.TextView) bindings[66]
            , (com.draladex.widget.TextView) bindings[67]
            , (com.draladex.widget.TextView) bindings[65]
            , (com.draladex.widget.TextView) bindings[54]
            , (com.draladex.widget.TextView) bindings[55]
            , (com.draladex.widget.TextView) bindings[53]
            , (com.draladex.widget.TextView) bindings[48]
            , (com.draladex.widget.TextView) bindings[49]
            , (com.draladex.widget.TextView) bindings[47]
            , (com.draladex.widget.TextView) bindings[42]
            , (com.draladex.widget.TextView) bindings[43]
            , (com.draladex.widget.TextView) bindings[41]
            , (com.draladex.widget.TextView) bindings[36]
            , (android.widget.ImageView) bindings[3]
            , (com.draladex.widget.TextView) bindings[35]
            , (com.draladex.widget.TextView) bindings[16]
            , (android.view.View) bindings[59]
            , (android.view.View) bindings[14]
            );
        // Resets the tag to null on twelve views, including every view that executeBindings writes
        // to, before the root gets its own tag.
        this.conContent3.setTag(null);
        this.conContent4.setTag(null);
        this.conContent5.setTag(null);
        this.conMain.setTag(null);
        this.conPremium.setTag(null);
        this.icoIdentifierNotVerified.setTag(null);
        this.imgAvatarView.setTag(null);
        this.imgPremium.setTag(null);
        // Assigned after the super call because this final field belongs to this class; its tag is
        // then reset like the others.
        this.txtIdentifierLabel = (com.draladex.widget.TextView) bindings[5];
        this.txtIdentifierLabel.setTag(null);
        this.txtIdentifierStatus.setTag(null);
        this.txtIdentifierTitle.setTag(null);
        this.txtPremiumTag.setTag(null);
        // Attaches this binding to the root view so it can be looked up from that view later.
        setRootTag(root);
        // Requests a pass that applies the initial null values: premium views hidden, outline
        // NONE, and the identifier shown as a non-login, unverified one.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.draladex.BR.isPremium == variableId) {
            setIsPremium((java.lang.Boolean) variable);
        }
        else if (com.draladex.BR.identifier == variableId) {
            setIdentifier((com.dranero.fiz.api.account.IAccountIdentifier) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsPremium(@Nullable java.lang.Boolean isPremium) {
        this.mIsPremium = isPremium;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.isPremium);
        super.requestRebind();
    }
    @Override
    public void setIdentifier(@Nullable com.dranero.fiz.api.account.IAccountIdentifier Identifier) {
        this.mIdentifier = Identifier;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.identifier);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so a setter that runs during this pass
        // sets its bit again and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fields are read after the lock is released, so a setter running at this moment may
        // have its new value applied now as well as on the following pass.
        java.lang.Boolean isPremium = mIsPremium;
        java.lang.String identifierTitleTxtIdentity = null;
        com.dranero.fiz.api.account.IAccountIdentifier identifier = mIdentifier;
        int identifierStatusColor = 0;
        com.dranero.fiz.api.account.AccountIdentifierTypeEnum IdentifierTypeEnum = null;
        java.lang.Boolean IdentifierVerifiedIdentifierValidatedBoolean0 = null;
        java.lang.String identifierStatusTxtNotVerifiedIdentiStatusTxtVerified = null;
        boolean IdentifierTypeEnumLoginInverseIdentifierTypeEnumLoginInverse = false;
        boolean identifierNotValidated = false;
        boolean icoIdentifierNotVerifiedVisible = false;
        boolean isPremium2 = false;
        AvatarView.Outline isPremiumStrokePREMIUMtype = null;

        // Premium group, entered for bit 0x1 or a full refresh (0x4). Example: setIsPremium(true)
        // gives flags 0x1, and 0x1 & 0x5 = 1, so isPremium2 is true and the outline is PREMIUM.
        // setIsPremium(null) unboxes to false and gives NONE.
        if ((dirtyFlags & 0x5L) != 0) {

                // read isPremium
                isPremium2 = androidx.databinding.ViewDataBinding.safeUnbox(isPremium);
            if((dirtyFlags & 0x5L) != 0) {
                if(isPremium2) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }

                // read isPremium ? AvatarView.Outline.PREMIUM : AvatarView.Outline.NONE
                isPremiumStrokePREMIUMtype = ((isPremium2) ? (AvatarView.Outline.PREMIUM) : (AvatarView.Outline.NONE));
            }

        // Identifier group, entered for bit 0x2 or 0x4. With only 0x1 set, 0x1 & 0x6 = 0, so the
        // identifier values keep their defaults and their views are not written.
        if ((dirtyFlags & 0x6L) != 0) {

                // A null identifier leaves both the type and the validated flag null, which the
                // next steps read as not Login and not validated.
                if (identifier != null) {
                    // read identifier.TypeEnum
                    IdentifierTypeEnum = identifier.getTypeEnum();
                    // read identifier.Validated
                    IdentifierVerifiedIdentifierValidatedBoolean0 = identifier.getValidated();
                }

                // read IdentifierTypeEnum != AccountIdentifierTypeEnum.Login
                IdentifierTypeEnumLoginInverseIdentifierTypeEnumLoginInverse = (IdentifierTypeEnum) != (com.dranero.fiz.api.account.AccountIdentifierTypeEnum.Login);
                // read !safeUnbox(identifier.Validated)
                identifierNotValidated = !androidx.databinding.ViewDataBinding.safeUnbox(IdentifierVerifiedIdentifierValidatedBoolean0);

                if((dirtyFlags & 0x6L) != 0) {
                if(IdentifierTypeEnumLoginInverseIdentifierTypeEnumLoginInverse) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                }

                // read IdentifierTypeEnum != AccountIdentifierTypeEnum.Login ? @string/account_identifier : @string/contact_detail_loginId
                identifierTitleTxtIdentity = ((IdentifierTypeEnumLoginInverseIdentifierTypeEnumLoginInverse) ? (txtIdentifierTitle.getResources().getString(R.string.account_identifier)) : (txtIdentifierTitle.getResources().getString(R.string.contact_detail_loginId)));

                if((dirtyFlags & 0x6L) != 0) {
                if(identifierNotValidated) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x200L;
                }
                }

                // read identifier.Validated ? @string/common_verified : @string/common_not_verified
                identifierStatusTxtNotVerifiedIdentiStatusTxtVerified = ((identifierNotValidated) ? (txtIdentifierStatus.getResources().getString(R.string.common_not_verified)) : (txtIdentifierStatus.getResources().getString(R.string.common_verified)));
                // read identifier.Validated ? @color/draladex_green : @color/common_red
                identifierStatusColor = ((identifierNotValidated) ? (getColorFromResource(txtIdentifierStatus, R.color.common_red)) : (getColorFromResource(txtIdentifierStatus, R.color.draladex_green)));
        }

        // the not-verified icon is only shown for identifiers other than the login
        if ((dirtyFlags & 0x6L) != 0 && IdentifierTypeEnumLoginInverseIdentifierTypeEnumLoginInverse) {
            // Example: a non-Login identifier with validated false shows the icon. A Login
            // identifier with validated false skips this line, so the default false keeps the icon
            // hidden.
            icoIdentifierNotVerifiedVisible = identifierNotValidated;
        }

        // Writes only when the premium group was computed; otherwise the false and null defaults
        // would overwrite what the views currently show.
        if ((dirtyFlags & 0x5L) != 0) {

            DatabindingAdapter.setVisible(this.conPremium, isPremium2);
            this.imgAvatarView.setOutline(isPremiumStrokePREMIUMtype);
            DatabindingAdapter.setVisible(this.imgPremium, isPremium2);
            DatabindingAdapter.setVisible(this.txtPremiumTag, isPremium2);
        }
        // Same guard for the identifier group. The label and the status share one visibility
        // condition, so both are hidden for a Login identifier while the title switches to
        // contact_detail_loginId.
        if ((dirtyFlags & 0x6L) != 0) {

            DatabindingAdapter.setVisible(this.icoIdentifierNotVerified, icoIdentifierNotVerifiedVisible);
            DatabindingAdapter.setVisible(this.txtIdentifierLabel, IdentifierTypeEnumLoginInverseIdentifierTypeEnumLoginInverse);
            DatabindingAdapter.setVisible(this.txtIdentifierStatus, IdentifierTypeEnumLoginInverseIdentifierTypeEnumLoginInverse);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtIdentifierStatus, identifierStatusTxtNotVerifiedIdentiStatusTxtVerified);
            // The colour is resolved through getColorFromResource on the status view: red when not
            // validated (including a null flag or a null identifier), green when validated is
            // true.
            this.txtIdentifierStatus.setTextColor(identifierStatusColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtIdentifierTitle, identifierTitleTxtIdentity);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
