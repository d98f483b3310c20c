/*
 * Keeps the premium FAQ item's title and description texts in step with its faq variable. setFaq
 * stores the item, sets bit 0x1 in mDirtyFlags and requests a rebind; invalidateAll sets 0x2 for a
 * full refresh. executeBindings snapshots and clears the bits under the lock and, when either bit
 * is set, writes the faq title and description to the two text views.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draladex.R;

public class ItemPremiumFaqBindingImpl extends ItemPremiumFaqBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 3 to 7 hold views captured only by id; slots 0 to 2 are the root motion layout and
        // the two bound text views.
        sViewsWithIds.put(R.id.chevron, 3);
        sViewsWithIds.put(R.id.separator, 4);
        sViewsWithIds.put(R.id.guidelineTop, 5);
        sViewsWithIds.put(R.id.guidelineStart, 6);
        sViewsWithIds.put(R.id.guidelineEnd, 7);
    }

    public ItemPremiumFaqBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots cover indices 0 to 7 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ItemPremiumFaqBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0 means no observable fields are watched; the motion layout at slot 0
        // is the root view itself.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (com.draladex.widget.TextView) bindings[2]
            , (androidx.constraintlayout.widget.Guideline) bindings[7]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (androidx.constraintlayout.widget.Guideline) bindings[5]
            , (androidx.constraintlayout.motion.widget.MotionLayout) bindings[0]
            , (android.view.View) bindings[4]
            , (com.draladex.widget.TextView) bindings[1]
            );
        this.description.setTag(null);
        this.motionLayout.setTag(null);
        this.text.setTag(null);
        setRootTag(root);
        // First full bind, so the texts are set even before setFaq is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x2 clears stale bits and matches the 0x3 mask in executeBindings.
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
        boolean variableSet = true;
        // Only the faq id is accepted; any other id returns false without changing the binding.
        if (com.draladex.BR.faq == variableId) {
            setFaq((com.draladex.app.premium.suggest.PremiumFAQ) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFaq(@Nullable com.draladex.app.premium.suggest.PremiumFAQ Faq) {
        this.mFaq = Faq;
        synchronized(this) {
            // Or-ing keeps a pending full refresh bit while adding the faq bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.draladex.BR.faq);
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
            // Clearing inside the lock means a setFaq call during the rest of this pass schedules
            // another pass.
            mDirtyFlags = 0;
        }
        com.draladex.app.premium.suggest.PremiumFAQ faq = mFaq;
        // faq.title
        java.lang.String faqTitle = null;
        // faq.desc
        java.lang.String faqDesc = null;

        if ((dirtyFlags & 0x3L) != 0) {


            // A null faq leaves both strings null, so the two text views are given null text.
            if (faq != null) {
                // read faq.title
                faqTitle = faq.getTitle();
                // read faq.desc
                faqDesc = faq.getDesc();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Writes only when the faq or a full refresh is pending; description gets faq.desc and
            // text gets faq.title.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.description, faqDesc);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.text, faqTitle);
        }
    }
    /**
     * Starts with all bits set until the constructor's invalidateAll sets 0x2.
     */
    private  long mDirtyFlags = -1L;
}
