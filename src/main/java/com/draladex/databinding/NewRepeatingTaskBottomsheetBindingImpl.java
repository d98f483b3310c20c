/*
 * Sets a bottom-sheet button's text from a nullable isPremium flag, using common_got_it for true
 * and repeating_tasks_announcement_try_btn for false or null. The constructor maps four view
 * slots, passes them to NewRepeatingTaskBottomsheetBinding and requests a full refresh.
 * setIsPremium stores the flag and raises dirty bit 0x1, and invalidateAll sets 0x2.
 * executeBindings snapshots and clears the bits under the object's lock before updating the
 * button.
 */
package com.draladex.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.draladex.R;

public class NewRepeatingTaskBottomsheetBindingImpl extends NewRepeatingTaskBottomsheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only slots 2 and 3 are found by id; slots 0 and 1 are the two views whose tags the
        // constructor clears.
        sViewsWithIds.put(R.id.imgNormal, 2);
        sViewsWithIds.put(R.id.descNormal, 3);
    }

    public NewRepeatingTaskBottomsheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 4 is the array length, one past the highest slot, 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NewRepeatingTaskBottomsheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.draladex.widget.Button) bindings[1]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            );
        this.bottomButton.setTag(null);
        this.conRoot.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2; because executeBindings tests 0x3, this alone refreshes the
                // button text.
                mDirtyFlags = 0x2L;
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
        // Only BR.isPremium is handled; other ids return false. A non-Boolean value throws
        // ClassCastException at the cast.
        boolean variableSet = true;
        if (com.draladex.BR.isPremium == variableId) {
            setIsPremium((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setIsPremium(@Nullable java.lang.Boolean IsPremium) {
        this.mIsPremium = IsPremium;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.isPremium);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes never trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setIsPremium call during the update raises a
        // new bit instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean isPremium = mIsPremium;
        java.lang.String isPremiumTxtGotItTxtTryBtn = null;
        boolean isPremiumJavaLangBooleanValueOfIsPremium = false;

        // Example: true selects common_got_it, while false or null selects
        // repeating_tasks_announcement_try_btn.
        if ((dirtyFlags & 0x3L) != 0) {
                // read safeUnbox(isPremium)
                isPremiumJavaLangBooleanValueOfIsPremium = ViewDataBinding.safeUnbox(isPremium);


            if((dirtyFlags & 0x3L) != 0) {
                if(isPremiumJavaLangBooleanValueOfIsPremium) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read safeUnbox(isPremium) ? @string/common_got_it : @string/repeating_tasks_announcement_try_btn
                isPremiumTxtGotItTxtTryBtn = ((isPremiumJavaLangBooleanValueOfIsPremium) ? (java.lang.String) bottomButton.getResources().getString(R.string.common_got_it) : (java.lang.String) bottomButton.getResources().getString(R.string.repeating_tasks_announcement_try_btn));
        }

        if ((dirtyFlags & 0x3L) != 0) {

                // Runs only when 0x1 or 0x2 was set, so the button keeps its current text
                // otherwise.
                TextViewBindingAdapter.setText(this.bottomButton, isPremiumTxtGotItTxtTryBtn);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
