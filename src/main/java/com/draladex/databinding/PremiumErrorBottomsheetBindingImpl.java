/*
 * Binds the premium billing error bottom sheet to one nullable Boolean, isOnHold, which chooses
 * between an on-hold look and an in-grace look. The constructor maps the inflated tree into an
 * eight-slot array, passes the named views to the base class, keeps the unnamed picture in
 * mboundView1 and then calls invalidateAll. setIsOnHold and setVariable store the value, set dirty
 * bit 0x1 and request a rebind. executeBindings later copies and clears the flags under the lock.
 * If bit 0x1 or the full-refresh bit 0x2 is set, it resolves the title string, picture, button
 * tint and text color from resources and pushes them to the views.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ImageViewBindingAdapter;

import com.draladex.R;
import com.draladex.widget.Button;
import com.draladex.widget.TextView;

public class PremiumErrorBottomsheetBindingImpl extends PremiumErrorBottomsheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views listed here have ids but no binding expressions. mapBindings places each one at
        // the given index, after slots 0 to 4, which hold the tagged views that executeBindings
        // updates.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imgHandle, 6);
        sViewsWithIds.put(R.id.nestedScrollView, 5);
        sViewsWithIds.put(R.id.txtDescription, 7);
    }

    @NonNull
    private final ImageView mboundView1;

    public PremiumErrorBottomsheetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0 to 4 for tagged views and 5 to 7 for the id-only views from
        // sViewsWithIds. The private constructor casts each slot to a fixed view type, so the
        // indices there and in sViewsWithIds must agree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private PremiumErrorBottomsheetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (Button) bindings[3]
                , (LinearLayout) bindings[0]
                , (ImageView) bindings[6]
                , (NestedScrollView) bindings[5]
                , (TextView) bindings[7]
                , (android.widget.TextView) bindings[4]
                , (TextView) bindings[2]
                );
        // Clearing the tags removes the binding markers the layout placed on these views, which
        // frees each view's tag slot.
        this.bottomButton.setTag(null);
        this.conRoot.setTag(null);
        this.mboundView1 = (ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.txtLater.setTag(null);
        this.txtTitle.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit, so the first executeBindings pass fills every bound view even
        // if isOnHold was never set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough because bit 0x2 on its own makes every expression block
            // in executeBindings run.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only isOnHold is accepted. For any other id the value is ignored, and false tells the
        // caller it was not taken. A value that is not a Boolean fails the cast with
        // ClassCastException.
        if (com.draladex.BR.isOnHold == variableId) {
            setIsOnHold((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsOnHold(@Nullable Boolean IsOnHold) {
        this.mIsOnHold = IsOnHold;
        synchronized(this) {
            // Bit 0x1 marks isOnHold as changed. The OR keeps any bits already pending from
            // earlier calls.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.isOnHold);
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
            // The flags are copied and zeroed inside the lock. A setter that runs during this pass
            // then sets fresh bits and schedules another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String txtTitleStringResourceIdTxtTitleAndroidStringPremiumIngraceDialogTitleTxtTitleAndroidStringPremiumOnholdDialogTitle = null;
        boolean isOnHold = false;
        java.lang.Boolean isOnHold1 = mIsOnHold;
        int bottomButtonBackgroundTintColor = 0;
        int txtLaterTextColor = 0;
        android.graphics.drawable.Drawable imgPictureADrawableImgPictureContextGetDrawableImgPictureIsOnHoldR_drawable_premium_billing_dialog_picture_onholdImgPictureIsOnHoldR_drawable_premium_billing_dialog_picture_ingrace = null;

        // Mask 0x3 covers both the isOnHold bit and the full-refresh bit. A null isOnHold falls
        // back to false. For example, a fresh sheet with no value shows the in-grace title, the
        // in-grace picture and premium_feature_color on both the button tint and the later text.
        // True switches all four to the on-hold title, the on-hold picture and common_primary.
        if ((dirtyFlags & 0x3L) != 0) {



                if (isOnHold1 != null) {
                    // read isOnHold
                    isOnHold = isOnHold1;
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(isOnHold) {
                        dirtyFlags |= 0x2a8L;
                }
                else {
                        dirtyFlags |= 0x154L;
                }
            }


                // read isOnHold ? @string/premium_onhold_dialog_title : @string/premium_ingrace_dialog_title
                txtTitleStringResourceIdTxtTitleAndroidStringPremiumIngraceDialogTitleTxtTitleAndroidStringPremiumOnholdDialogTitle = isOnHold ? txtTitle.getResources().getString(R.string.premium_onhold_dialog_title) : txtTitle.getResources().getString(R.string.premium_ingrace_dialog_title);
                // read isOnHold ? @drawable/premium_billing_dialog_picture_onhold : @drawable/premium_billing_dialog_picture_ingrace
                imgPictureADrawableImgPictureContextGetDrawableImgPictureIsOnHoldR_drawable_premium_billing_dialog_picture_onholdImgPictureIsOnHoldR_drawable_premium_billing_dialog_picture_ingrace = isOnHold ? AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.premium_billing_dialog_picture_onhold) : AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.premium_billing_dialog_picture_ingrace);
                // read isOnHold ? @color/common_primary : @color/premium_feature_color
                bottomButtonBackgroundTintColor = isOnHold ? getColorFromResource(bottomButton, R.color.common_primary) : getColorFromResource(bottomButton, R.color.premium_feature_color);
                // read isOnHold ? @color/common_primary : @color/premium_feature_color
                txtLaterTextColor = isOnHold ? getColorFromResource(txtLater, R.color.common_primary) : getColorFromResource(txtLater, R.color.premium_feature_color);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 21
            if (getBuildSdkInt() >= 21) {

                // View.setBackgroundTintList exists only from API 21, so on older devices the
                // button keeps its own background.
                this.bottomButton.setBackgroundTintList(Converters.convertColorToColorStateList(bottomButtonBackgroundTintColor));
            }
            ImageViewBindingAdapter.setImageDrawable(this.mboundView1, imgPictureADrawableImgPictureContextGetDrawableImgPictureIsOnHoldR_drawable_premium_billing_dialog_picture_onholdImgPictureIsOnHoldR_drawable_premium_billing_dialog_picture_ingrace);
            this.txtLater.setTextColor(txtLaterTextColor);
            // TextViewBindingAdapter.setText skips the update when the new text equals the current
            // one.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.txtTitle, txtTitleStringResourceIdTxtTitleAndroidStringPremiumIngraceDialogTitleTxtTitleAndroidStringPremiumOnholdDialogTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
