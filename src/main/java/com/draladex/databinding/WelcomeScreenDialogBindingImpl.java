/*
 * Fills the welcome dialog from a WelcomeScreenModel. setModel records the model, sets dirty bit
 * 0x1 and requests a rebind, and executeBindings later copies the model's title, description,
 * button texts and cover into the views. A second bit, 0x2, is set by invalidateAll, and so by the
 * constructor; it triggers the model pass as well as the system-window inset padding. The view
 * tree is mapped once into an eight-slot array at construction, and mDirtyFlags, guarded by the
 * instance lock, carries pending work from the setters to the next executeBindings.
 */
package com.draladex.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.draladex.R;
import com.draladex.app.welcomesectionscreen.WelcomeScreenModel;

public class WelcomeScreenDialogBindingImpl extends WelcomeScreenDialogBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only card_view is found by id, at slot 7. Slots 0 to 6 are filled by mapBindings without an
     * id entry.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.card_view, 7);
    }
    // views
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Slot 3 receives the model title and slot 4 the description. Neither has a public field, so
     * only this class holds them.
     */
    private final com.draladex.widget.TextView mboundView3;
    private final com.draladex.widget.TextView mboundView4;

    public WelcomeScreenDialogBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private WelcomeScreenDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.draladex.widget.Button) bindings[6]
            , (com.draladex.widget.Button) bindings[5]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        // The tags that located these views during mapping are cleared once the fields hold the
        // views.
        this.btnBack.setTag(null);
        this.btnGetStarted.setTag(null);
        this.conLinear.setTag(null);
        this.header.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.draladex.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.draladex.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2 alone. That bit still reaches the model pass,
                // because executeBindings tests that pass with mask 0x3.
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
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // A value of another type under the model id fails the cast with a ClassCastException; any
        // other id returns false.
        if (com.draladex.BR.model == variableId) {
            setModel((WelcomeScreenModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(WelcomeScreenModel Model) {
        // The field is written before the flag is set, so a pass that sees bit 0x1 also reads this
        // model.
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners of the model change before the rebind is scheduled.
        notifyPropertyChanged(com.draladex.BR.model);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int modelCover = 0;
        java.lang.String modelTitle = null;
        java.lang.String modelDescription = null;
        java.lang.String modelStartButtonText = null;
        // The model is read once up front, so every view in this pass is filled from the same
        // instance even if setModel runs meanwhile.
        com.draladex.app.welcomesectionscreen.WelcomeScreenModel model = mModel;
        java.lang.String modelBackButtonText = null;

        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after construction the flags are 0x2, and 0x2 & 0x3 is nonzero, so both the
        // texts and the insets are applied. A later setModel leaves 0x1, which refreshes the texts
        // and the cover but skips the padding block, so the padding is not added twice.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the strings stay null and the cover stays 0, and these
                // defaults are still passed to the views below, so clearing the model blanks the
                // texts.
                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.description
                    modelDescription = model.getDescription();
                    // read model.startButtonText
                    modelStartButtonText = model.getStartButtonText();
                    // read model.backButtonText
                    modelBackButtonText = model.getBackButtonText();
                    // read model.cover
                    modelCover = model.getCover();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnBack, modelBackButtonText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.btnGetStarted, modelStartButtonText);
            com.draladex.databinding.DatabindingAdapter.setImageResource(this.header, modelCover);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, modelTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, modelDescription);
        }
        // The insets go on the root at both top and bottom, but on conLinear only at the bottom.
        if ((dirtyFlags & 0x2L) != 0) {

            com.draladex.view.extensions.ViewKt.addSystemWindowInsetToPadding(this.conLinear, "bottom");
            com.draladex.view.extensions.ViewKt.addSystemWindowInsetToPadding(this.mboundView0, "top|bottom");
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
