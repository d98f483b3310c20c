/*
 * Binds an empty-state layout to three variables: an animation switch, a flat-button switch and an
 * EmptyScreenViews holder of texts. Each setter stores its value, sets one bit in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits under the lock, then
 * updates only the views whose bit group is set. The animation switch picks which of the animation
 * and the still illustration is visible. The button switch picks the action text's background and
 * colour. The holder supplies the title, message and action texts.
 */
package com.draladex.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.draladex.R;
import com.draladex.widget.EmptyScreenViews;

public class EmptyScreenViewBindingImpl extends EmptyScreenViewBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Starts with every bit set, so the binding counts as pending from the moment it exists. Bit
     * 0x1 is the animation switch, 0x2 the button switch, 0x4 the text holder and 0x8 a full
     * refresh.
     */
    private long mDirtyFlags = -1L;

    public EmptyScreenViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots are mapped and no id table is given, so all six views are located through
        // their layout tags rather than by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private EmptyScreenViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable fields are watched. The array indexes follow the tag numbers: for
        // example, the root LinearLayout is slot 0 and the animation is slot 2.
        super(bindingComponent, root, 0
                , (LottieAnimationView) bindings[2]
                , (LinearLayout) bindings[0]
                , (ImageView) bindings[1]
                , (TextView) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
        );
        // Clears the tags once the views are mapped, so setTag is free for other uses of these
        // views.
        this.animationView.setTag(null);
        this.conRoot.setTag(null);
        this.imgEmptyIllustration.setTag(null);
        this.txtEmptyAction.setTag(null);
        this.txtEmptyMessage.setTag(null);
        this.txtEmptyTitle.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings fill every view, even if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {


        synchronized (this) {
            // Replaces the bits rather than ORing them. Because 0x8 is in each of the masks 0x9,
            // 0xa and 0xc, one full refresh updates all three view groups.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {

        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {

        // An id this layout does not declare returns false, so the caller can tell the variable
        // was not taken. A value of the wrong type makes the cast throw.
        if (com.draladex.BR.isLottieAnimation == variableId) {
            setIsLottieAnimation((Boolean) variable);
        }
        else if (com.draladex.BR.isButtonFlat == variableId) {
            setIsButtonFlat((Boolean) variable);
        }
        else if (com.draladex.BR.emptyScreen == variableId) {
            setEmptyScreen((EmptyScreenViews) variable);
        }
        else {
            return false;
        }
        return true;
    }

    @Override
    public void setIsLottieAnimation(Boolean IsLottieAnimation) {

        this.mIsLottieAnimation = IsLottieAnimation;
        synchronized (this) {
            // Only bit 0x1 is set, so of the three groups just the visibility block runs: 0x1 &
            // 0xa and 0x1 & 0xc are both zero.
            mDirtyFlags |= 0x1L;
        }
        // Listeners are told before the rebind is requested. The views themselves change only when
        // executeBindings runs.
        notifyPropertyChanged(com.draladex.BR.isLottieAnimation);
        super.requestRebind();
    }

    @Override
    public void setIsButtonFlat(Boolean IsButtonFlat) {

        this.mIsButtonFlat = IsButtonFlat;
        synchronized (this) {
            // With bit 0x2 alone, only the mask 0xa block passes, because 0x2 & 0x9 and 0x2 & 0xc
            // are zero.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(com.draladex.BR.isButtonFlat);
        super.requestRebind();
    }

    @Override
    public void setEmptyScreen(@Nullable EmptyScreenViews EmptyScreen) {

        this.mEmptyScreen = EmptyScreen;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(com.draladex.BR.emptyScreen);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {

        // No observable fields are registered here, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {

        long dirtyFlags = 0;
        // Copying and clearing the bits in one locked step means a setter running during this
        // update sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each variable once into a local, so every view in this pass sees the same values.
        Boolean isLottieAnimation = mIsLottieAnimation;
        Boolean isButtonFlat = mIsButtonFlat;
        EmptyScreenViews emptyScreen = mEmptyScreen;
        boolean androidxDatabindingViewDataBindingSafeUnboxIsLottieAnimation = false;
        boolean showIllustration = false;
        Drawable txtEmptyActionBackground = null;
        int txtEmptyActionTextColor = 0;
        String emptyScreenTxtActionMessage = null;
        String emptyScreenTxtEmptyTitle = null;
        String emptyScreenTxtEmptyMessage = null;

        if ((dirtyFlags & 0x9L) != 0) {
            // safeUnbox turns a null Boolean into false, so an unset switch hides the animation
            // and shows the illustration.
            androidxDatabindingViewDataBindingSafeUnboxIsLottieAnimation = ViewDataBinding.safeUnbox(isLottieAnimation);
            // the illustration is shown only when the animation is not
            showIllustration = !androidxDatabindingViewDataBindingSafeUnboxIsLottieAnimation;
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // A null button switch also counts as false, which selects the rounded background and
            // white text.
            boolean androidxDatabindingViewDataBindingSafeUnboxIsButtonFlat = ViewDataBinding.safeUnbox(isButtonFlat);

            if (androidxDatabindingViewDataBindingSafeUnboxIsButtonFlat) {
                dirtyFlags |= 0xa0L;
            }
            else {
                dirtyFlags |= 0x50L;
            }


            // read isButtonFlat ? @drawable/transparent : @drawable/rounded_corner_button
            txtEmptyActionBackground = ((androidxDatabindingViewDataBindingSafeUnboxIsButtonFlat) ? (AppCompatResources.getDrawable(txtEmptyAction.getContext(), R.drawable.transparent)) : (AppCompatResources.getDrawable(txtEmptyAction.getContext(), R.drawable.rounded_corner_button)));
            // read isButtonFlat ? @color/common_primary : @color/common_white
            txtEmptyActionTextColor = ((androidxDatabindingViewDataBindingSafeUnboxIsButtonFlat) ? (getColorFromResource(txtEmptyAction, R.color.common_primary)) : (getColorFromResource(txtEmptyAction, R.color.common_white)));
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // With no holder, the three strings stay null and the three texts are set to null
            // below.
            if (emptyScreen != null) {
                // read com.draladex.widget.EmptyScreenViews.txtActionMessage
                emptyScreenTxtActionMessage = emptyScreen.getTxtActionMessage();
                // read com.draladex.widget.EmptyScreenViews.txtEmptyTitle
                emptyScreenTxtEmptyTitle = emptyScreen.getTxtEmptyTitle();
                // read com.draladex.widget.EmptyScreenViews.txtEmptyMessage
                emptyScreenTxtEmptyMessage = emptyScreen.getTxtEmptyMessage();
            }
        }

        // Every value is computed first and the views are written afterwards, grouped by the same
        // masks as the reads.
        if ((dirtyFlags & 0x9L) != 0) {

            // The two views always get opposite flags, so setVisible receives true for one and
            // false for the other.
            DatabindingAdapter.setVisible(this.animationView, androidxDatabindingViewDataBindingSafeUnboxIsLottieAnimation);
            DatabindingAdapter.setVisible(this.imgEmptyIllustration, showIllustration);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            ViewBindingAdapter.setBackground(this.txtEmptyAction, txtEmptyActionBackground);
            // The colour is resolved from the action view's own context, the same context used for
            // the drawable lookups above.
            this.txtEmptyAction.setTextColor(txtEmptyActionTextColor);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.txtEmptyAction, emptyScreenTxtActionMessage);
            TextViewBindingAdapter.setText(this.txtEmptyMessage, emptyScreenTxtEmptyMessage);
            TextViewBindingAdapter.setText(this.txtEmptyTitle, emptyScreenTxtEmptyTitle);
        }
    }

    /* flag mapping
        flag 0 (0x1L): isLottieAnimation
        flag 1 (0x2L): isButtonFlat
        flag 2 (0x4L): emptyScreen
        flag 3 (0x8L): null
    flag mapping end*/
}
