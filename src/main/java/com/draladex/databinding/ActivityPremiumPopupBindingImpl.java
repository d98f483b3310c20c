/*
 * Concrete binding for the premium popup: the public constructor maps the inflated views into a
 * 30-slot array and passes the typed ones to the base class. It keeps the root and eight image
 * views privately, because only binding expressions touch them. Dirty bits in mDirtyFlags record
 * what changed: 0x2 for the accent color and 0x4 for a full invalidate. setAccentColor or
 * invalidateAll sets a bit and requests a rebind; executeBindings then copies and clears the bits
 * under the lock and reapplies the accent tint when either bit is set.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;

import com.draladex.R;
import com.draladex.app.premium.Features;

public class ActivityPremiumPopupBindingImpl extends ActivityPremiumPopupBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids go to slots 11 to 29; slots 0 to 10 hold the views that carry binding
        // expressions, which mapBindings finds without an id (0 is the root, 1 limitedOfferText, 2
        // to 9 the images, 10 txtStart).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iconClose, 11);
        sViewsWithIds.put(R.id.nestedScrollView, 12);
        sViewsWithIds.put(R.id.skeleton, 13);
        sViewsWithIds.put(R.id.backgroundImageWebView, 14);
        sViewsWithIds.put(R.id.tagText, 15);
        sViewsWithIds.put(R.id.upgradeText, 16);
        sViewsWithIds.put(R.id.offerDescription, 17);
        sViewsWithIds.put(R.id.featureSpecialDays, 18);
        sViewsWithIds.put(R.id.featureListTimetable, 19);
        sViewsWithIds.put(R.id.featureListMealPlanner, 20);
        sViewsWithIds.put(R.id.featureListRepeatingTasks, 21);
        sViewsWithIds.put(R.id.featureListBudgetTracker, 22);
        sViewsWithIds.put(R.id.featureListDocuments, 23);
        sViewsWithIds.put(R.id.featureListCalendarSync, 24);
        sViewsWithIds.put(R.id.featureListOtherFeatures, 25);
        sViewsWithIds.put(R.id.bottom_sheet, 26);
        sViewsWithIds.put(R.id.priceTextOld, 27);
        sViewsWithIds.put(R.id.priceTextNew, 28);
        sViewsWithIds.put(R.id.txtPriceBottom, 29);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    @NonNull
    private final android.widget.ImageView mboundView4;
    @NonNull
    private final android.widget.ImageView mboundView5;
    @NonNull
    private final android.widget.ImageView mboundView6;
    @NonNull
    private final android.widget.ImageView mboundView7;
    @NonNull
    private final android.widget.ImageView mboundView8;
    @NonNull
    private final android.widget.ImageView mboundView9;

    public ActivityPremiumPopupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is the slot count, one more than the highest index, 29, used above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ActivityPremiumPopupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable object is watched, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[18]
            , (com.google.android.material.floatingactionbutton.FloatingActionButton) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[12]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[27]
            , (com.airbnb.lottie.LottieAnimationView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[16]
            );
        // Each bound view gets its tag cleared after mapping, so the marker the framework used to
        // find it does not stay on the view.
        this.limitedOfferText.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.ImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.ImageView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.ImageView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.ImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.ImageView) bindings[9];
        this.mboundView9.setTag(null);
        this.txtStart.setTag(null);
        // Stores this binding on the root view so a later bind on the same root can find it.
        setRootTag(root);
        // Sets the full-invalidate bit, so the first pass applies the tint even if setAccentColor
        // is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, because 0x4 already forces every binding in
                // executeBindings to run.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, whether it is the accent bit or the invalidate bit.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches on BR ids and returns false for an id this layout does not declare; a value of
     * the wrong type throws ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (com.draladex.BR.feature == variableId) {
            setFeature((Features.Feature) variable);
        }
        else if (com.draladex.BR.accentColor == variableId) {
            setAccentColor((Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeature(@Nullable Features.Feature Feature) {
        // Only stores the value; no dirty bit is set and executeBindings never reads mFeature, so
        // this changes no view.
        this.mFeature = Feature;
    }

    /**
     * Several calls before the next frame share one executeBindings pass, because each only ORs in
     * 0x2 and requests a rebind.
     */
    @Override
    public void setAccentColor(@Nullable Integer accentColor) {
        this.mAccentColor = accentColor;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Lets observers registered through the binding's callback registry react to the new
        // color.
        notifyPropertyChanged(com.draladex.BR.accentColor);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during the pass sets a
        // fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // safeUnbox gives 0 for an accent color not set yet, as the int converter needs a value.
        int accentColor = androidx.databinding.ViewDataBinding.safeUnbox(mAccentColor);
        // accent color changed, or a full rebind is pending
        if ((dirtyFlags & 0x6L) != 0) {
            // View.setBackgroundTintList needs API 21, so on older builds the two containers keep
            // their own backgrounds and only the image tints change.
            if (getBuildSdkInt() >= 21) {
                this.limitedOfferText.setBackgroundTintList(Converters.convertColorToColorStateList(accentColor));
                this.txtStart.setBackgroundTintList(Converters.convertColorToColorStateList(accentColor));
            }
            // For example, with the color never set, safeUnbox gives 0, so every image gets a
            // one-color state list of 0x00000000, which is fully transparent.
            DatabindingAdapter.setTint(this.mboundView2, Converters.convertColorToColorStateList(accentColor));
            DatabindingAdapter.setTint(this.mboundView3, Converters.convertColorToColorStateList(accentColor));
            DatabindingAdapter.setTint(this.mboundView4, Converters.convertColorToColorStateList(accentColor));
            DatabindingAdapter.setTint(this.mboundView5, Converters.convertColorToColorStateList(accentColor));
            DatabindingAdapter.setTint(this.mboundView6, Converters.convertColorToColorStateList(accentColor));
            DatabindingAdapter.setTint(this.mboundView7, Converters.convertColorToColorStateList(accentColor));
            DatabindingAdapter.setTint(this.mboundView8, Converters.convertColorToColorStateList(accentColor));
            DatabindingAdapter.setTint(this.mboundView9, Converters.convertColorToColorStateList(accentColor));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
