/*
 * Locates the seven views of the wizard's final screen, clears the tags of the two bound ones, and
 * turns on haptic click for the next button. Its only dirty bit, 0x1, is set by invalidateAll,
 * which the constructor calls. executeBindings takes and clears that bit under the lock, so the
 * haptic setup runs once per invalidation. Because the screen has no variables, nothing else sets
 * the bit.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;

public class BudgetWizardAllsetBindingImpl extends BudgetWizardAllsetBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 2 to 6 are views found by id; slot 0 (the root) and slot 1 (the next button) come
        // from their layout tags.
        sViewsWithIds.put(R.id.textView15, 2);
        sViewsWithIds.put(R.id.textView16, 3);
        sViewsWithIds.put(R.id.animationView, 4);
        sViewsWithIds.put(R.id.guideline5, 5);
        sViewsWithIds.put(R.id.viewKonfetti, 6);
    }

    public BudgetWizardAllsetBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, one slot for each index cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private BudgetWizardAllsetBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.airbnb.lottie.LottieAnimationView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.draladex.widget.TextView) bindings[2]
            , (com.draladex.widget.TextView) bindings[3]
            , (nl.dionsegijn.konfetti.KonfettiView) bindings[6]
            );
        this.btnNext.setTag(null);
        this.relativeLayout2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            return variableSet;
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
        if ((dirtyFlags & 0x1L) != 0) {

            com.draladex.view.extensions.ViewKt.setHaptickClick(this.btnNext, true);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
