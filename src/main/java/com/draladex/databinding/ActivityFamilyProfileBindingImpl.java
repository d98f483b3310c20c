/*
 * Implements the family profile binding. It maps the inflated views into an array, remembers the
 * selected tab and the family, and turns them into view state on each rebind. Setters and
 * invalidateAll set bits in mDirtyFlags under a lock and request a rebind. executeBindings later
 * copies and clears those bits, then recomputes only the groups whose inputs changed. The family
 * controls the member-count text and the invite icon's visibility. The tab index controls the text
 * colours and indicator backgrounds of the two tab headers. Bit 0x4 means a full rebind and forces
 * every group to run.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.draladex.R;
import com.dranero.fiz.api.account.AccountStateBean;
import com.dranero.fiz.api.auth.PremiumRightBean;
import com.dranero.fiz.api.auth.PremiumRightFlagEnum;
import com.dranero.fiz.api.server.ExtendedFamilyBean;

import java.util.Set;

public class ActivityFamilyProfileBindingImpl extends ActivityFamilyProfileBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps view ids to their slots in the bindings array. Slots 0 to 6 hold the views that carry
     * binding expressions, and slots 7 to 15 hold these id-only views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.conAppBar, 7);
        sViewsWithIds.put(R.id.appbar, 8);
        sViewsWithIds.put(R.id.conHeader, 9);
        sViewsWithIds.put(R.id.coverMask, 10);
        sViewsWithIds.put(R.id.imgCover, 11);
        sViewsWithIds.put(R.id.toolbar, 12);
        sViewsWithIds.put(R.id.conNestedScroll, 13);
        sViewsWithIds.put(R.id.titles, 14);
        sViewsWithIds.put(R.id.pager, 15);
    }

    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.view.View mboundView5;
    @NonNull
    private final android.view.View mboundView6;

    // currentPendingBindings
    private long mDirtyFlags = -1L;

    public ActivityFamilyProfileBindingImpl(DataBindingComponent bindingComponent, android.view.View root) {
        // 16 is the size of the mapped array, with one slot for each index used by the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }

    private ActivityFamilyProfileBindingImpl(DataBindingComponent bindingComponent, android.view.View root, Object[] bindings) {
        super(bindingComponent, root, 0
              , (com.google.android.material.appbar.CollapsingToolbarLayout) bindings[8]
              , (com.draladex.widget.IconView) bindings[2]
              , (com.google.android.material.appbar.AppBarLayout) bindings[7]
              , (android.widget.RelativeLayout) bindings[9]
              , (androidx.core.widget.NestedScrollView) bindings[13]
              , (android.view.View) bindings[10]
              , (android.widget.ImageView) bindings[11]
              , (androidx.viewpager.widget.ViewPager) bindings[15]
              , (android.widget.LinearLayout) bindings[14]
              , (androidx.appcompat.widget.Toolbar) bindings[12]
              , (android.widget.TextView) bindings[3]
              , (android.widget.TextView) bindings[4]
            );
        // The tags only let mapBindings find these views, so they are cleared. The root then gets
        // the binding tag, and invalidateAll schedules the first full binding.
        this.btnInvite.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.view.View) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.txtMembers.setTag(null);
        this.txtUsage.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. A full rebind replaces any pending partial bits,
                // including the all-ones starting value of the field.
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
        // Unknown ids return false, so generic callers can tell that the variable does not belong
        // to this layout.
        boolean variableSet = true;
        // 127: selectedTab, 45: family
        if (com.draladex.BR.selectedTab == variableId) {
            setSelectedTab((java.lang.Integer) variable);
        }
        else if (com.draladex.BR.family == variableId) {
            setFamily((com.dranero.fiz.api.server.ExtendedFamilyBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSelectedTab(@Nullable Integer SelectedTab) {
        this.mSelectedTab = SelectedTab;
        synchronized(this) {
            // Flag 0x1 marks only the tab-driven group for recomputation. It is set before
            // requestRebind so that the scheduled pass sees it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.selectedTab);
        super.requestRebind();
    }
    @Override
    public void setFamily(@Nullable ExtendedFamilyBean Family) {
        this.mFamily = Family;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.family);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields are tracked and no field change ever
        // triggers a rebind.
        return false;
    }

    // Dirty flags: 0x1 selectedTab changed, 0x2 family changed, 0x4 full rebind
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock. A setter that runs during this pass
            // therefore schedules a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer selectedTab = mSelectedTab;
        com.dranero.fiz.api.server.ExtendedFamilyBean family = mFamily;
        boolean selectedTabNull = false;
        boolean selectedTabNotNull = false;

        // Runs when the tab changed or on a full rebind. Based on whether the tab is null, this
        // sets exactly one of 0x10000 and 0x8000 and exactly one of 0x8 and 0x10. These bits steer
        // the later tab checks in this pass.
        if ((dirtyFlags & 0x5L) != 0) {
            selectedTabNull = (selectedTab == null);
            selectedTabNotNull = (selectedTab != null);
            if (selectedTabNull) {
                dirtyFlags |= 0x10000L;
            }
            else {
                dirtyFlags |= 0x8000L;
            }
            if (selectedTabNotNull) {
                dirtyFlags |= 0x10L;
            }
            else {
                dirtyFlags |= 0x8L;
            }
        }
        if ((dirtyFlags & 0x4L) != 0) {
            dirtyFlags |= 0x400L;
        }

        java.lang.String membersCountText = null;
        int btnInviteVisibility = 0;
        // Runs when the family changed or on a full rebind. Each getter in the chain is
        // null-guarded. A null family, state or premium therefore leaves a count of 0 and
        // canInvite as null. Because null differs from KO_HIDE, the invite icon stays visible in
        // that case.
        if ((dirtyFlags & 0x6L) != 0) {
            AccountStateBean familyState = null;
            Set familyMembers = null;
            if (family != null) {
                familyState = family.getState();
                familyMembers = family.getExtendedFamilyMembers();
            }
            PremiumRightBean familyStatePremium = null;
            if (familyState != null) {
                familyStatePremium = familyState.getPremium();
            }
            int familyMembersSize = 0;
            if (familyMembers != null) {
                familyMembersSize = familyMembers.size();
            }
            PremiumRightFlagEnum canInvite = null;
            if (familyStatePremium != null) {
                canInvite = familyStatePremium.getCanInvite();
            }
            // Example: with three members, getQuantityString picks the plural form for 3 and
            // formats it with 3. With no family, it uses 0.
            membersCountText = mboundView1.getResources()
                    .getQuantityString(R.plurals.family_pick_txtDetails, familyMembersSize, Integer.valueOf(familyMembersSize));
            boolean inviteShown = canInvite != PremiumRightFlagEnum.KO_HIDE;
            dirtyFlags |= inviteShown ? 0x4000L : 0x2000L;
            btnInviteVisibility = inviteShown ? View.VISIBLE : View.GONE;
        }

        boolean membersTabSelected = false;
        boolean usageTabSelected = false;
        // This is reached only for a non-null tab, because 0x8000 and 0x10 are set only in that
        // case. Tab 0 selects members, tab 1 selects usage, and any other value selects neither.
        if ((dirtyFlags & 0x8010L) != 0) {
            int selectedTabValue = ViewDataBinding.safeUnbox(selectedTab);
            membersTabSelected = (dirtyFlags & 0x8000L) != 0 && selectedTabValue == 0;
            usageTabSelected = (dirtyFlags & 0x10L) != 0 && selectedTabValue == 1;
        }

        int usageTextColor = 0;
        int usageIndicatorColor = 0;
        int membersTextColor = 0;
        int membersIndicatorColor = 0;
        // Example: tab 1 gives usage text in black_85 with a common_primary indicator on
        // mboundView6. The members text gets black_50 with a transparent indicator on mboundView5.
        // Tab 2 leaves both headers in the unselected colours.
        if ((dirtyFlags & 0x5L) != 0) {
            // no selected tab means the members tab is shown
            boolean usageSelected = selectedTabNotNull ? usageTabSelected : false;
            boolean membersSelected = selectedTabNull ? true : membersTabSelected;
            dirtyFlags |= usageSelected ? 0x40040L : 0x20020L;
            dirtyFlags |= membersSelected ? 0x1100L : 0x880L;
            usageTextColor = usageSelected ? getColorFromResource(txtUsage, R.color.black_85)
                    : getColorFromResource(txtUsage, R.color.black_50);
            usageIndicatorColor = usageSelected ? getColorFromResource(mboundView6, R.color.common_primary)
                    : getColorFromResource(mboundView6, android.R.color.transparent);
            membersTextColor = membersSelected ? getColorFromResource(txtMembers, R.color.black_85)
                    : getColorFromResource(txtMembers, R.color.black_50);
            membersIndicatorColor = membersSelected ? getColorFromResource(mboundView5, R.color.common_primary)
                    : getColorFromResource(mboundView5, android.R.color.transparent);
        }

        // Views are written only after all values are computed. Each group touches its views only
        // when its flag is set, so a tab change alone leaves the invite icon and the member text
        // untouched.
        if ((dirtyFlags & 0x6L) != 0) {
            btnInvite.setVisibility(btnInviteVisibility);
            TextViewBindingAdapter.setText(mboundView1, membersCountText);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            ViewBindingAdapter.setBackground(mboundView5, Converters.convertColorToDrawable(membersIndicatorColor));
            ViewBindingAdapter.setBackground(mboundView6, Converters.convertColorToDrawable(usageIndicatorColor));
            txtMembers.setTextColor(membersTextColor);
            txtUsage.setTextColor(usageTextColor);
        }
        // A full rebind forces the usage indicator and the usage title to be visible. Partial
        // rebinds never change their visibility.
        if ((dirtyFlags & 0x4L) != 0) {
            mboundView6.setVisibility(View.VISIBLE);
            txtUsage.setVisibility(View.VISIBLE);
        }
    }
}
