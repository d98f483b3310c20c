/*
 * Binds a Features.Feature and two Boolean flags, showViewButton and isBigCard, to a feature card.
 * Title and body come from the feature's string resource ids, and isBigCard chooses the root
 * background, the inner padding and, together with showViewButton, whether moreInfoIcon is
 * visible. The setters set bit 0x1 for feature, 0x2 for showViewButton and 0x4 for isBigCard, and
 * invalidateAll sets 0x8. executeBindings takes and clears those bits and redoes only the groups
 * whose masks match: 0x9 for the texts, 0xc for background and padding, and 0xe for the icon.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class ItemFeatureBindingImpl extends ItemFeatureBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These id-only views fill slots 5 to 7 and are passed as the first ImageView and the two
        // Guidelines; no binding expression writes to them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView9, 5);
        sViewsWithIds.put(R.id.guideline3, 6);
        sViewsWithIds.put(R.id.guideline4, 7);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public ItemFeatureBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 is the root RelativeLayout, 1 the inner ConstraintLayout, 2 moreInfoIcon,
        // 3 and 4 the title and body, and 5 to 7 come from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemFeatureBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.moreInfoIcon.setTag(null);
        this.textView12.setTag(null);
        this.textView13.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is part of every mask tested in executeBindings, so it refreshes all three
                // groups.
                mDirtyFlags = 0x8L;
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
        // Any id other than the three declared variables returns false.
        boolean variableSet = true;
        if (com.draladex.BR.feature == variableId) {
            setFeature((com.draladex.app.premium.Features.Feature) variable);
        }
        else if (com.draladex.BR.showViewButton == variableId) {
            setShowViewButton((java.lang.Boolean) variable);
        }
        else if (com.draladex.BR.isBigCard == variableId) {
            setIsBigCard((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFeature(@Nullable com.draladex.app.premium.Features.Feature Feature) {
        this.mFeature = Feature;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.feature);
        super.requestRebind();
    }
    @Override
    public void setShowViewButton(@Nullable java.lang.Boolean ShowViewButton) {
        this.mShowViewButton = ShowViewButton;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.showViewButton);
        super.requestRebind();
    }
    @Override
    public void setIsBigCard(@Nullable java.lang.Boolean IsBigCard) {
        this.mIsBigCard = IsBigCard;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.draladex.BR.isBigCard);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.draladex.app.premium.Features.Feature feature = mFeature;
        int featureBodyResId = 0;
        int featureTitleResId = 0;
        java.lang.Boolean showViewButton = mShowViewButton;
        boolean isBigCard = false;
        boolean showViewButtonValue = false;
        java.lang.Boolean isBigCard1 = mIsBigCard;
        float mboundView1Padding = 0;
        android.graphics.drawable.Drawable mboundView01DrawableDrawableRoundedCornerButtonPremiumFeatureGreyBorder = null;
        boolean showViewButtonAndIsBigCard = false;

        // 0x9 means the feature changed or a full refresh is due. A null feature leaves both
        // resource ids at 0.
        if ((dirtyFlags & 0x9L) != 0) {



                if (feature != null) {
                    // read feature.titleResId
                    featureTitleResId = feature.getTitleResId();
                    // read feature.bodyResId
                    featureBodyResId = feature.getBodyResId();
                }
        }
        if ((dirtyFlags & 0xeL) != 0) {



                // read safeUnbox(isBigCard)
                isBigCard = androidx.databinding.ViewDataBinding.safeUnbox(isBigCard1);
                // 0xa0 or 0x50 records the big or small branch for background and padding. 0x200
                // or 0x100 below records the side of the &&, so that showViewButton is read only
                // when it matters.
                if((dirtyFlags & 0xcL) != 0) {
                    if(isBigCard) {
                            dirtyFlags |= 0xa0L;
                    }
                    else {
                            dirtyFlags |= 0x50L;
                    }
                }
                if((dirtyFlags & 0xeL) != 0) {
                    if(isBigCard) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }
                if((dirtyFlags & 0xcL) != 0) {
                    if(isBigCard) {
                        // the grey border is only drawn around big cards
                        mboundView01DrawableDrawableRoundedCornerButtonPremiumFeatureGreyBorder = AppCompatResources.getDrawable(this.mboundView0.getContext(), R.drawable.rounded_corner_button_premium_feature_grey_border);
                    }
                    // read safeUnbox(isBigCard) ? @dimen/premium_border_item_big_card_padding : @dimen/premium_border_item_small_card_padding
                    mboundView1Padding = this.mboundView1.getResources().getDimension(isBigCard ? R.dimen.premium_border_item_big_card_padding : R.dimen.premium_border_item_small_card_padding);
                }
        }
        // 0x200 is set only on the big-card branch, so showViewButton is unboxed only when
        // isBigCard is true. Example: isBigCard false and showViewButton null means the flag is
        // never read and the icon stays hidden.
        if ((dirtyFlags & 0x200L) != 0) {
            // read safeUnbox(showViewButton)
            showViewButtonValue = androidx.databinding.ViewDataBinding.safeUnbox(showViewButton);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // read safeUnbox(isBigCard) && safeUnbox(showViewButton)
            showViewButtonAndIsBigCard = ((isBigCard)) ? (showViewButtonValue) : (false);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.mboundView0, mboundView01DrawableDrawableRoundedCornerButtonPremiumFeatureGreyBorder);
            // The one padding value is applied to all four sides of the inner layout.
            androidx.databinding.adapters.ViewBindingAdapter.setPadding(this.mboundView1, mboundView1Padding);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            com.draladex.databinding.DatabindingAdapter.setVisible(this.moreInfoIcon, showViewButtonAndIsBigCard);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            // setText(int) looks up each string resource by its id.
            this.textView12.setText(featureTitleResId);
            this.textView13.setText(featureBodyResId);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
